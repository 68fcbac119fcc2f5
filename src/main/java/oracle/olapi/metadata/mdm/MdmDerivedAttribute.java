/*
 * Models a single-valued dimension attribute whose values are defined by an expression stored as
 * an object property. Property-tag lookup, visitor dispatch and SQL type resolution are
 * specialised so that the attribute expression is recognised, serialised and typed alongside the
 * inherited attribute properties.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.TypedExpression;

public final class MdmDerivedAttribute extends MdmSingleValuedAttribute {
	private static final XMLTag[] LOCAL_TAGS = {
		MdmXMLTags.ATTRIBUTE_EXPRESSION
	};
	
    MdmDerivedAttribute(MdmMetadataProvider mp) {
        super(mp);
    }

    MdmDerivedAttribute(String name,
            String publicName,
            short persistenceType,
            MdmPrimaryDimension parentDimension) {
        super(name, publicName, persistenceType, parentDimension);
   }

    @Override
    protected XMLTag getXMLTag() {
        return MdmXMLTags.DERIVED_ATTRIBUTE_TAG;
    }

    @Override
    protected XMLTag getPropertyXMLTag(String classTag, String attributeName) {
		// The local tag list is searched first so the expression tag resolves here, and unmatched
		// names fall back to the superclass chain.
		XMLTag	retval = findXMLTag(classTag,attributeName,LOCAL_TAGS);
		if (null==retval)
			retval = super.getPropertyXMLTag(classTag, attributeName);
		return retval;
    }

    @Override
    public Object acceptVisitor(MdmObjectVisitor visitor, Object cookie) {
        // Visitors that are not Mdm11_ObjectVisitor instances see this object as a plain
        // attribute.
        if (visitor instanceof Mdm11_ObjectVisitor) {
            Mdm11_ObjectVisitor v = (Mdm11_ObjectVisitor) visitor;

            return v.visitMdmDerivedAttribute(this, cookie);
        } else {
            return visitor.visitMdmAttribute(this, cookie);
        }
    }
    
	/**
	 *  Returns the expression associated with this attribute.
	 */
	public final Expression getAttributeExpression( )
	{
		return ( (Expression)( getPropertyObjectValue( MdmXMLTags.ATTRIBUTE_EXPRESSION ) ) );
	}

	/**
	 *  Set the expression that describes how this attribute is created.
	 */
	public final void setAttributeExpression( Expression aValue )
	{
		setPropertyObjectValue( MdmXMLTags.ATTRIBUTE_EXPRESSION, aValue );
	}
	
    @Override
    public final SQLDataType getSQLDataType() {
        Expression expr = getAttributeExpression();

        // With no expression, the stored data-type property is converted instead; a Condition
        // yields NUMBER; any other expression must be a TypedExpression or the cast throws.
        if (null==expr) {
            return convertOldDataTypeToSQLDataType((MetadataObject)getPropertyObjectValue(MdmXMLTags.DATA_TYPE));
        } if (expr instanceof Condition) {
            return DataType.NUMBER.toSQLDataType();
        } else {
            return ((TypedExpression)expr).getDataType().toSQLDataType();
        }
    }

}
