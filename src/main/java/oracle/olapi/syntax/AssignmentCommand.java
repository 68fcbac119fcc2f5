/*
 * Builds a SET command that assigns a typed expression to a dimensioned object (a measure or an
 * attribute), with an optional list of qualifiers. The public constructors either wrap a metadata
 * object in a new MetadataObjectReference or, on the parser path, keep a reference they are given;
 * both store a copy of the qualifiers (never null) and call initialize last. validate hands the
 * qualifiers, the target and the right-hand side to the ValidationContext and keeps the objects it
 * returns. toSyntax prints the command back as text, and checkIfDefinitionIsComplete requires
 * every part to be complete.
 */
package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmDimensionedObject;
import oracle.olapi.syntax.parser.ExpParser;

/**
 * A command that assigns an expression to a measure or attribute (SET target = expression)
 */
public final class AssignmentCommand extends SimpleCommand
{

    /**
     * Held as a reference rather than the object itself; getTarget resolves it on each call, and
     * validate may replace it.
     */
    private BaseMetadataObjectReference m_Target; // (measure or attribute)
    /**
     * Once constructed this holds a copy or an empty array, so toSyntax and getQualifiers read its
     * length without a null check.
     */
    private Qualifier[] m_Qualifiers = null;
    private TypedExpression m_Rhs = null;

    /**
     * Returns the stored array itself, so changes made through it alter this command;
     * getQualifiers hands out a copy instead.
     */
    public Qualifier[] getQualifiersInternal()
    {
        return m_Qualifiers;
    }

    /**
     * A null list maps to null, which the private constructors then turn into an empty array.
     */
    private static Qualifier[] createQualifierArray(List<Qualifier> qualifiers)
    {
        if (null == qualifiers)
            return null;
        Qualifier[] qualifierArray = new Qualifier[qualifiers.size()];
        qualifiers.toArray(qualifierArray);
        return qualifierArray;
    }

    /**
     * Cloning the array means later changes to the caller's array do not reach this command; all
     * fields are set before initialize runs.
     */
    private AssignmentCommand(MdmDimensionedObject target, Qualifier[] qualifiers, boolean bParam1, TypedExpression rhs)
    {
        validateValue(target);
        validateValue(rhs);
        if (null != qualifiers)
            m_Qualifiers = qualifiers.clone();
        else
            m_Qualifiers = new Qualifier[0];
        m_Target = new MetadataObjectReference(target,MdmDimensionedObject.class);
        m_Rhs = rhs;
        initialize();
    }

    /**
     * Parser path: the supplied reference is stored as given instead of wrapping a metadata
     * object.
     */
    private AssignmentCommand(ExpParser parse, BaseMetadataObjectReference target, Qualifier[] qualifiers, boolean bParam1, TypedExpression rhs)
    {
        validateValue(target);
        validateValue(rhs);
        if (null != qualifiers)
            m_Qualifiers = qualifiers.clone();
        else
            m_Qualifiers = new Qualifier[0];
        m_Target = target;
        m_Rhs = rhs;
        initialize();
    }

    public AssignmentCommand(MdmBaseMeasure target, Qualifier[] qualifiers, TypedExpression rhs)
    {
        // The cast picks the private constructor that wraps the object in a
        // MetadataObjectReference.
        this((MdmDimensionedObject)target, qualifiers, true, rhs);
    }

    public AssignmentCommand(MdmBaseMeasure target, List<Qualifier> qualifiers, TypedExpression rhs)
    {
        this((MdmDimensionedObject)target, createQualifierArray(qualifiers), false, rhs);
    }

    public AssignmentCommand(MdmBaseAttribute target, Qualifier[] qualifiers, TypedExpression rhs)
    {
        this((MdmDimensionedObject)target, qualifiers, true, rhs);
    }

    public AssignmentCommand(MdmBaseAttribute target, List<Qualifier> qualifiers, TypedExpression rhs)
    {
        this((MdmDimensionedObject)target, createQualifierArray(qualifiers), false, rhs);
    }

    public AssignmentCommand(ExpParser parse, BaseMetadataObjectReference target, List<Qualifier> qualifiers, TypedExpression rhs)
    {
        this(parse, target, createQualifierArray(qualifiers), false, rhs);
    }

    @Override
    public Object visit(final SyntaxObjectVisitor visitor, final Object param)
    {
        return visitor.visitAssignmentCommand(this,param);
    }

    /**
     * Returns null when the resolved target is not a measure, for example when it is an attribute.
     */
    public MdmBaseMeasure getBaseMeasure()
    {
        if (getTarget() instanceof MdmBaseMeasure)
            return (MdmBaseMeasure)getTarget();
        return null;
    }

    public MdmBaseAttribute getBaseAttribute()
    {
        if (getTarget() instanceof MdmBaseAttribute)
            return (MdmBaseAttribute)getTarget();
        return null;
    }


    public MdmDimensionedObject getTarget()
    {
        // Resolves through the reference each time, so the result follows any reference installed
        // by validate.
        return (MdmDimensionedObject)m_Target.getBaseMetadataObject();
    }

    public String getTargetID()
    {
        return m_Target.getIdentifier().toString();
    }

    public Qualifier[] getQualifiers()
    {
        // Copying protects the internal array from callers.
        return getQualifiersInternal().clone();
    }

    public TypedExpression getRHSExpression()
    {
        return m_Rhs;
    }

    //
    // Syntax generation
    //
    @Override
    public SyntaxObject validate(final ValidationContext context)
    {
        // Pushing before validating the parts and popping afterwards keeps this command on the
        // context stack while they are checked.
        context.push(this);
        context.validateComponents(this, getQualifiersInternal());
        m_Target = (BaseMetadataObjectReference) context.validate(m_Target);
        m_Rhs = (TypedExpression)context.validate(m_Rhs);
        context.pop();
        return this;
    }

    @Override
    void toSyntax(final SyntaxPrintingContext context)
    {
        context.append("SET ");
        m_Target.toSyntax(context);
        // The brackets appear only when there are qualifiers: with q1 and q2 the output is "SET
        // t[q1, q2] = e", and with none it is "SET t = e".
        if (getQualifiersInternal().length > 0)
        {
            context.append("[");
            for (int i = 0; i < getQualifiersInternal().length; i++)
            {
                if (0 != i)
                    context.append(", ");
                context.print(getQualifiersInternal()[i]);
            }
            context.append("]");
        }
        context.append(" = ");
        context.print(getRHSExpression());
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // Returns false at the first incomplete part (right-hand side, then qualifiers, then
        // target) before deferring to the superclass.
        if (false == getRHSExpression().isDefinitionComplete())
            return false;
        if (false == areComponentsComplete(getQualifiersInternal()))
            return false;
        if (false == m_Target.isDefinitionComplete())
            return false;
        return super.checkIfDefinitionIsComplete();
    }

}
