package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.TypedExpression;

/**
 * Measure computed from an expression, carrying loop settings and a flag for whether compiling the
 * expression failed.
 */
public class MdmDerivedMeasure extends MdmMeasure {
	private static final XMLTag[] LOCAL_TAGS = {
		MdmXMLTags.MEASURE_EXPRESSION,
        MdmXMLTags.DERIVED_MEASURE_SQL_DATA_TYPE,
        MdmXMLTags.LOOP_VAR_OVERRIDE,
        MdmXMLTags.LOOP_DENSE_OVERRIDE,
        MdmXMLTags.LOOP_TYPE,
        MdmXMLTags.FAILED_COMPILE
	};
    /**
     * Constant values a caller may store through setLoopType; the setter itself does not check
     * them.
     */
    public static final String LOOP_TYPE_INNER = "INNER";
    public static final String LOOP_TYPE_OUTER = "OUTER";
    public static final String LOOP_TYPE_DENSE = "DENSE";

    MdmDerivedMeasure(MdmMetadataProvider mp) {
        super(mp);
    }

    MdmDerivedMeasure(String name,
            short persistenceType,
            MdmCube parentCube) {
        super(name, persistenceType, parentCube);
    }

    @Override
    protected XMLTag getXMLTag() {
        return MdmXMLTags.DERIVED_MEASURE_TAG;
    }

    @Override
    protected XMLTag getPropertyXMLTag(String classTag, String attributeName) {
		XMLTag	retval = findXMLTag(classTag,attributeName,LOCAL_TAGS);

		if (null==retval)
			retval = super.getPropertyXMLTag(classTag, attributeName);
		return retval;
    }

    @Override
    public Object acceptVisitor(MdmObjectVisitor visitor, Object cookie) {
        // Visitors without derived-measure support fall back to the generic measure callback.
        if (visitor instanceof Mdm11_ObjectVisitor) {
            Mdm11_ObjectVisitor v = (Mdm11_ObjectVisitor) visitor;

            return v.visitMdmDerivedMeasure(this, cookie);
        } else {
            return visitor.visitMdmMeasure(this, cookie);
        }
    }
	
	/**
	*  Returns the expression associated with this Measure.
	*/
	public final Expression getMeasureExpression( )
	{
		return ( (Expression)( getPropertyObjectValue( MdmXMLTags.MEASURE_EXPRESSION ) ) );
	}
	
	/**
	 *  Set the expression that describes how this measure is created.
	 */
	public final void setMeasureExpression( Expression aValue )
	{
		setPropertyObjectValue( MdmXMLTags.MEASURE_EXPRESSION, aValue );
	}

    /**
     * Returns the current SQL data type for a particular SQL metadata object.
     * <p>
     * For some implementations of this interface, the SQL data type may change
     * between the time the metadata object is constructed and the actual use
     * of the object. In those cases, this getter provides the capability to
     * provide a "dynamic" data type.
     *
     * @return the SQL data type
     */
    @Override
    public final SQLDataType getSQLDataType() {
        Expression expr = getMeasureExpression();

        // Without an expression the explicitly stored SQL type is used, and NUMBER when none was
        // stored.
        if (null==expr) {
            SQLDataType type = (SQLDataType)getPropertyObjectValue(MdmXMLTags.DERIVED_MEASURE_SQL_DATA_TYPE);
            return (null==type) ? DataType.NUMBER.toSQLDataType() : type;
        } if (expr instanceof Condition) {
            return DataType.NUMBER.toSQLDataType();
        } else {
            // Non-condition expressions must be TypedExpression or this cast throws.
            return ((TypedExpression)expr).getDataType().toSQLDataType();
        }
    }
	
	public final String getLoopVarOverride() {
	   return getPropertyStringValue(MdmXMLTags.LOOP_VAR_OVERRIDE);
	}
	
	public final void setLoopVarOverride(String s) {
	   setPropertyStringValue(MdmXMLTags.LOOP_VAR_OVERRIDE, s);
	}
	
	public final String getLoopType() {
	   return getPropertyStringValue(MdmXMLTags.LOOP_TYPE);
	}
	
	public final void setLoopType(String s) {
	   setPropertyStringValue(MdmXMLTags.LOOP_TYPE, s);
	}
	
	/**
	 * There is no setter in this class, so this flag is only set through the generic property
	 * mechanism.
	 */
	public final boolean getFailedCompile()
	{
		return getPropertyBooleanValue(MdmXMLTags.FAILED_COMPILE);
	}
	
	public final String getLoopDenseOverride() {
	   return getPropertyStringValue(MdmXMLTags.LOOP_DENSE_OVERRIDE);
	}
	
	public final void setLoopDenseOverride(String s) {
	   setPropertyStringValue(MdmXMLTags.LOOP_DENSE_OVERRIDE, s);
	}
    
    /**
     * Returns the column in an ET Query that represents this measure.
     *
     * @return the measure column for this metadata object, if available. If no
     * such column is available, null is returned
     */
    @Override
    public final MdmViewColumn getETMeasureColumn() {
        // A measure whose expression failed to compile has no query column, and callers must
        // handle the null result.
        if (getFailedCompile()) {
            return null;
        } else {
            return super.getETMeasureColumn();
        }
    }


}
