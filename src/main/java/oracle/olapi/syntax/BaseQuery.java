package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.mdm.MdmQuery;
import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.syntax.parser.ExpParser;

/**
 * Represents a reference to the base query object.
 */
public final class BaseQuery extends Query {
    /**
     * The underlying base query object
     */
    private BaseMetadataObjectReference m_MdmQuery;
    /**
     * list of <code>ColumnExpression</code> wrappers for the individual result columns
     */
    private List<ColumnExpression> m_ColumnExpressions = new ArrayList<ColumnExpression>();

    /**
     * Return the column expression corresponding to the supplied query column
     * 
     * @param column
     *                The base query column of interest.
     * @return The column expression corresponding to the supplied query column
     * @see oracle.olapi.syntax.ColumnExpression
     */
    private synchronized ColumnExpression getColumnExpression(MdmQueryColumn column) {
        // Keep already created <code>ColumnExpression</code>
        // objects in a list so we can preserve their identity.
        for (ColumnExpression ce : m_ColumnExpressions) {
            if (ce.getQueryColumn() == column)
                return ce;
        }
        // The new wrapper is cached, so the same column always yields the same ColumnExpression
        // object.
        ColumnExpression result = new ColumnExpression(column, this);
        m_ColumnExpressions.add(result);
        return result;
    }

    protected boolean checkIfDefinitionIsComplete() {
        if (false == m_MdmQuery.isDefinitionComplete())
            return false;
        return super.checkIfDefinitionIsComplete();
    }

    void toSyntax(final SyntaxPrintingContext context) {
        m_MdmQuery.toSyntax(context);
    }

    public BaseQuery(MdmQuery mdmQuery) {
        validateValue(mdmQuery);
        m_MdmQuery = new MetadataObjectReference((BaseMetadataObject)mdmQuery, MdmQuery.class);
        initialize();
    }

    public BaseQuery(ExpParser parser, BaseMetadataObjectReference mdmQuery) {
        m_MdmQuery = mdmQuery;
        initialize();
    }

    public SyntaxObject validate(final ValidationContext context) {
        m_MdmQuery = (BaseMetadataObjectReference)context.validate(m_MdmQuery);
        return this;
    }

    public Object visit(final SyntaxObjectVisitor visitor, final Object param) {
        return visitor.visitBaseQuery(this, param);
    }

    /**
     * @return The associated query object.
     */
    public MdmQuery getMdmQuery() {
        return (MdmQuery)m_MdmQuery.getBaseMetadataObject();
    }

    public String getMdmQueryID() {
        return m_MdmQuery.getIdentifier().toString();
    }

    /**
     * @return The name of the referenced query.
     */
    public String getName() {
        return m_MdmQuery.getIdentifier().toString();
    }

    /**
     * @return Sequence of <code>ColumnExpression</code> objects corresponding 1-1 with the
     *         constituent result columns.
     * @see oracle.olapi.syntax.ColumnExpression
     */
    public synchronized List<ColumnExpression> getColumnExpressions() {
        List cols = getMdmQuery().getQueryColumns();
        List<ColumnExpression> result = new ArrayList<ColumnExpression>();
        for (MdmQueryColumn col : (List<MdmQueryColumn>)cols) {
            result.add(getColumnExpression(col));
        }
        return result;
    }

    /**
     * @return Return the column expression referencing a particular result column.
     * @param name
     *                The name of the column from the base query
     */
    public ColumnExpression getColumnExpression(String name) {
        MdmQueryColumn column = getMdmQuery().getQueryColumn(name);
        if (null == column)
            return null;
        return getColumnExpression(column);
    }

    /**
     * Two BaseQuery objects are equal when they reference the identical MdmQuery object.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof BaseQuery))
            return false;
        BaseQuery otherQuery = (BaseQuery)other;
        return (getMdmQuery() == otherQuery.getMdmQuery());
    }

}
