/*
 * Converts a legacy derived measure, defined by expression text, into an MDM derived measure on
 * its cube. validateState reports the bean properties it drops and checks that the expression text
 * is present and parses. convertToMdm parses the text again, this time requiring every referenced
 * object to have a converted counterpart, and sets the result as the measure expression.
 * parseExpression replaces dotted object references with the IDs of their converted objects. If
 * the result is not valid syntax, it wraps the text in OLAP_DML_EXPRESSION with the measure's SQL
 * type.
 */
package oracle.olapi.metadata.conversion;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SQLDataType;

final class LegacyXMLDerivedMeasure extends LegacyXMLMeasure
{
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[]
  {
    LegacyXMLTags.EXPRESSION_TEXT,
    LegacyXMLTags.BI_BEANS_DEFINITION,
    LegacyXMLTags.BEAN_INPUT,
    LegacyXMLTags.IS_VALID,
    LegacyXMLTags.OPERATOR
  };
  
  protected LegacyXMLDerivedMeasure(BaseMetadataProvider inMetadataProvider)
  {
    super(inMetadataProvider);
  }

  String getExpressionText()
  {
    return getPropertyStringValue(LegacyXMLTags.EXPRESSION_TEXT);
  }

  String getBIBeansDefinition()
  {
    return getPropertyStringValue(LegacyXMLTags.BI_BEANS_DEFINITION);
  }

  String getBeanInput()
  {
    return getPropertyStringValue(LegacyXMLTags.BEAN_INPUT);
  }

  boolean getIsValid()
  {
    return getPropertyBooleanValue(LegacyXMLTags.IS_VALID);
  }

  LegacyXMLOperator getOperator()
  {
    return (LegacyXMLOperator)getPropertyObjectValue(LegacyXMLTags.OPERATOR);
  }
  
  protected XMLTag getPropertyXMLTag(String namespace, String localPart)
  {
    XMLTag xmlTag = findXMLTag(namespace, localPart, LOCAL_TAGS);
    
    if ( null == xmlTag )
    {
      xmlTag = super.getPropertyXMLTag(namespace, localPart);
    }
    
    return xmlTag;
  }

  protected XMLTag getXMLTag()
  {
    return LegacyXMLTags.DERIVED_MEASURE_TAG;
  }

  protected boolean validateState(LegacyXMLConverter inConverter)
  {
    boolean isValid = super.validateState(inConverter);

    if ( isValid )
    {
      // A non-empty bean definition or bean input has no MDM counterpart, so each is reported as
      // ignored rather than failing validation.
      if ( null != getBIBeansDefinition() && getBIBeansDefinition().length() > 0 )
      {
        inConverter.reportIgnoredProperty(LegacyXMLTags.BI_BEANS_DEFINITION, getBIBeansDefinition(), this, false);
      }

      if ( null != getBeanInput() && getBeanInput().length() > 0 )
      {
        inConverter.reportIgnoredProperty(LegacyXMLTags.BEAN_INPUT, getBeanInput(), this, false);
      }

      inConverter.validateRequiredProperty(LegacyXMLTags.EXPRESSION_TEXT, getExpressionText(), this);
      // Text that cannot be parsed, even through the fallback, is reported as ignored. Validation
      // still returns the superclass result.
      if ( null != getExpressionText() && null == parseExpression(inConverter, getExpressionText(), true) )
      {
        inConverter.reportIgnoredProperty(LegacyXMLTags.EXPRESSION_TEXT, getExpressionText(), this, false);
      }
    }
    
    return isValid;
  }
  
  protected void convertToMdm(LegacyXMLConverter inConverter)
  {
    MdmDerivedMeasure mdmDerivedMeasure = getCube().getMdmCube().findOrCreateDerivedMeasure(getName());

    // Here parsing returns null if any referenced object lacks a converted counterpart, which
    // leaves the measure without an expression.
    Expression expr = parseExpression(inConverter, getExpressionText(), false);

    if ( null != expr )
    {
      mdmDerivedMeasure.setMeasureExpression(expr);
    }
    
    setMdmDerivedMeasure(mdmDerivedMeasure);

    super.convertToMdm(inConverter);
  }
  
  private void setMdmDerivedMeasure(MdmDerivedMeasure inMdmDerivedMeasure)
  {
    setMdmMeasure(inMdmDerivedMeasure);
  }

  /**
   * When inReportErrors is true (validation), unconverted references are left as written and
   * parsing continues. When it is false (conversion), the first unconverted reference makes the
   * method return null.
   */
  private Expression parseExpression(LegacyXMLConverter inConverter, String expressionText, boolean inReportErrors)
  {
    // Replace references to AW objects in the expression text with the IDs of their converted objects
    
    // First split the string word by word so we can get the possible AW objects
    String[] possObjRefs = expressionText.split(" ");
    ArrayList containedObjects = new ArrayList();
    ArrayList objectReferences = new ArrayList();
    
    // Tokens are split on single spaces only, so a reference next to a parenthesis or comma, as in
    // SUM(A.B), is looked up as the whole token. A period at position 0 does not count.
    for ( int i = 0; i < possObjRefs.length; i++ )
    {
      // If it has a period in it it may be referring to an AW object
      if ( 0 < possObjRefs[i].indexOf('.') )
      {
        // Try to get the object from the objrefs
        LegacyXMLObject obj = inConverter.getMetadataReader().lookupObjectReference(possObjRefs[i]);
        
        // Each distinct reference is recorded once, and the two lists stay index-aligned for the
        // replacement loop.
        if ( null != obj && !objectReferences.contains(possObjRefs[i]) )
        {
          // Remember it for the replacement below
          objectReferences.add(possObjRefs[i]);
          containedObjects.add(obj);
        }
      }
    }
    
    // If we have some object references, replace them with the IDs of their converted objects
    if ( objectReferences.size() > 0 )
    {
      String tempExpressionText = expressionText;
      String objRef;
      
      for ( int i = 0; i < objectReferences.size(); i++ )
      {
        objRef = (String)objectReferences.get(i);
        
        BaseMetadataObject mdmObj = ((LegacyXMLObject)containedObjects.get(i)).getConvertToObject();
        
        if ( null != mdmObj )
        {
          // The lookarounds match the reference only where it is bounded by spaces or the ends of
          // the text, so A.B is not replaced inside A.BC. Quoting keeps regex characters in the
          // reference or ID literal. Example: "A.B + A.B" becomes "X + X" when A.B converted to ID
          // X.
          tempExpressionText = tempExpressionText.replaceAll("(?<![^ ])" + Pattern.quote(objRef) + "(?![^ ])", Matcher.quoteReplacement(mdmObj.getID()));          
        }
        else if ( !inReportErrors )
        {
          // There were some object refs that did not convert, so we can't create the expression
          return null;
        }
      }
      
      expressionText = tempExpressionText;
    }

    Expression expr = null;
    boolean parseFailed = false;

    try
    {
      // Any Throwable from parsing, not only a syntax error, sends the text to the OLAP DML
      // fallback.
      expr = toSyntaxExpression(expressionText);
    }
    catch(Throwable inIgnored)
    {
      parseFailed = true;
    }
    
    if ( parseFailed )
    {
      // Create the expression using OLAP_DML_EXPRESSION
      SQLDataType sqlDataType = LegacyXMLConverter.getSQLDataType(getDataType());
      
      // Without a SQL type for the measure's data type the fallback cannot be built, so the method
      // returns null.
      if ( null == sqlDataType )
      {
        return null;
      }

      // Escape any single quotes
      expressionText = expressionText.replaceAll("'", "''");
      // Quotes were doubled so the text survives as a SQL string literal; for example, NAME = 'X'
      // becomes NAME = ''X''.
      String exprText = "OLAP_DML_EXPRESSION('" + expressionText + "', " + sqlDataType.getSQLText() + ")";
      
      // This second parse is outside the try, so a failure here propagates to the caller.
      expr = toSyntaxExpression(exprText);
    }
    
    return expr;
  }
}
