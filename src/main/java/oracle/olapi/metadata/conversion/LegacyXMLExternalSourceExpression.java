/*
 * Describes a mapping expression built from a list of source columns and an optional target
 * object, and turns those columns into query syntax for subclasses. The key expression uses every
 * column, while the data expression and the query use only the first column, the query being built
 * from that column's table ID. Validation and convert ordering walk the same list, and validation
 * expects all columns to share one table.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.ValueComparisonCondition;

abstract class LegacyXMLExternalSourceExpression extends LegacyXMLBaseObject {
   final List<LegacyXMLSourceColumn> getSourceColumns(){
      return getPropertyListValues( LegacyXMLTags.SOURCE_COLUMNS );
   }

   final LegacyXMLBaseObject getTargetObject(){
      return (LegacyXMLBaseObject)getPropertyObjectValue( LegacyXMLTags.TARGET_OBJECT_REF );
   }

   /**
    * Joins the column texts with SQL concatenation and an underscore separator before parsing. For
    * example, columns A, B and C give A || '_' || B || '_' || C.
    */
   final TypedExpression getSourceColumnsKeyExpression(){
      StringBuffer buf = new StringBuffer();
      List<LegacyXMLSourceColumn> data = getSourceColumns();
      if(data != null){
         boolean first = true;

         for(LegacyXMLSourceColumn sc : data){
            if(first){
               first = false;
            }else{
               buf.append(" || '_' || ");
            }
            buf.append( sc.getColumn() );
         }
      }
      return (TypedExpression)toSyntaxExpression( buf.toString() );
   }

   /**
    * Only the first source column feeds the data expression, and null is returned when there are
    * no columns.
    */
   final TypedExpression getSourceColumnsDataExpression(){
      List data = getSourceColumns();
      if(data == null || data.size() == 0){
         return null;
      }
      LegacyXMLSourceColumn sc = (LegacyXMLSourceColumn)data.get(0);
      return (TypedExpression)toSyntaxExpression( sc.getColumn() );
   }

   /**
    * The first column's table ID is handed to toSyntaxQuery as the SQL text, and null is passed
    * when there are no columns.
    */
   final Query getSourceColumnsQuery(){
      String sql = null;
      List<LegacyXMLSourceColumn> data = getSourceColumns();
      if(data != null && data.size() > 0){
         LegacyXMLSourceColumn sc = (LegacyXMLSourceColumn)data.get(0);
         sql = sc.getTableID();
      }
      return toSyntaxQuery(sql);
   }

   /**
    * Builds key = keyExpression, with this object's concatenated source-column key on the left.
    */
   final Condition getSourceColumnsJoinCondition(TypedExpression keyExpression){
      return new ValueComparisonCondition(getSourceColumnsKeyExpression(),"=",keyExpression);
   }

   protected LegacyXMLExternalSourceExpression(BaseMetadataProvider mp){
      super(mp);
   }

   protected XMLTag getPropertyXMLTag(String name,String pNamespace){
      XMLTag tag = findXMLTag(name,pNamespace,LOCAL_TAGS);
      if(null == tag){
         tag = super.getPropertyXMLTag(name, pNamespace);
      }
      return tag;
   }

   /**
    * Returns false only when the superclass or a source column fails validation. A column whose
    * table differs from the first known table ID, or that has none once one is known, gets an
    * error report, but the loop continues and true is returned. For example, tables T, T, U give
    * one report, for the third column.
    */
   protected boolean validateState(LegacyXMLConverter converter){
      if(!super.validateState(converter))
         return false;
      List<LegacyXMLSourceColumn> data = getSourceColumns();
      converter.validateRequiredProperty(LegacyXMLTags.SOURCE_COLUMNS,data,this);
      if(data == null)
         return true;
      String tableID = null;
      for(LegacyXMLSourceColumn sc : data){
         if(!sc.validate( converter,false)){
            return false;
         }
         String scTableID = sc.getTableID();
         if(tableID == null){
            tableID = scTableID;
         }else if(scTableID == null || scTableID.equals( tableID ) == false){
            // all source columns must come from the same table
            converter.reportError("UnsupportedSourceColumnsConversion",getID());
         }
      }
      return true;
   }

   /**
    * Takes the largest convert order number among the source columns, starting from -1, so orders
    * 2, 5 and 3 give 5. Without columns, the superclass number is used.
    */
   protected int getBaseConvertOrderNumber(LegacyXMLConverter converter){
      List<LegacyXMLSourceColumn> data = getSourceColumns();
      if(data != null && data.size() > 0){
         int result = -1;
         for( LegacyXMLSourceColumn col : data){
            int order = col.getConvertOrderNumber( converter,false );
            if(order > result){
               result = order;
            }
         }
         return result;
      }
      return super.getBaseConvertOrderNumber(converter);
   }

   private static final XMLTag[] LOCAL_TAGS = {
      LegacyXMLTags.SOURCE_COLUMNS,
      LegacyXMLTags.TARGET_OBJECT_REF
   };
}
