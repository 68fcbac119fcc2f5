/*
 * Carries the source columns holding a member's parent key, inside the dimension map group that
 * contains it. For a level map, it finds the parent level through the hierarchy level association.
 * When the parent level's key columns come from another table, it gives the parent's level map a
 * join condition between the two keys. For a solved hierarchy map, it sets the parent key
 * expression directly. Its convert order number comes from the parent level's key source
 * expression when one exists.
 */
package oracle.olapi.metadata.conversion;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.DimensionMap;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;
import oracle.olapi.metadata.mapping.SolvedHierarchyMap;

final class LegacyXMLHierarchicalParentSourceExpression extends LegacyXMLExternalSourceExpression {
   final String getParentLevelCol(){
      return getPropertyStringValue( LegacyXMLTags.PARENT_LEVEL_COL );
   }

   final LegacyXMLLevel getLevel(){
      return (LegacyXMLLevel)getPropertyObjectValue( LegacyXMLTags.LEVEL_REF );
   }

   final LegacyXMLHierarchy getHierarchy(){
      return (LegacyXMLHierarchy)getPropertyObjectValue( LegacyXMLTags.HIERARCHY_REF );
   }

   /**
    * The containing object must be a dimension map group, otherwise the cast throws
    * ClassCastException.
    */
   final LegacyXMLDimensionMapGroup getDimensionMapGroup(){
      return (LegacyXMLDimensionMapGroup)getContainedByObject();
   }

   /**
    * Returns null unless the map group belongs to a hierarchy level association that has a parent
    * level; otherwise it returns that parent level's map group.
    */
   final LegacyXMLDimensionMapGroup getParentHierLevelMapGroup(){
      LegacyXMLAWObject awo = getDimensionMapGroup().getAWObject();
      if(awo instanceof LegacyXMLHierarchyLevelAssociation == false){
         return null;
      }

      LegacyXMLHierarchyLevelAssociation ref = ((LegacyXMLHierarchyLevelAssociation)awo).getParentLevel();
      if(null == ref)
         return null;
      return ref.getDimensionMapGroup();
   }

   protected LegacyXMLHierarchicalParentSourceExpression(BaseMetadataProvider mp){
      super(mp);
   }

   protected XMLTag getPropertyXMLTag(String name,String pNamespace){
      XMLTag tag = findXMLTag(name,pNamespace,LOCAL_TAGS);
      if(null == tag){
         tag = super.getPropertyXMLTag(name, pNamespace);
      }
      return tag;
   }

   protected XMLTag getXMLTag(){
      return LegacyXMLTags.HIER_PARENT_SOURCE_EXPRESSION_TAG;
   }

   protected boolean validateState(LegacyXMLConverter converter){
      if(!super.validateState(converter))
         return false;
      LegacyXMLDimensionMapGroup dimMapGroup = getDimensionMapGroup();
      LegacyXMLAWObject awo = dimMapGroup.getAWObject();
      // The whole expression is reported as ignored unless its map group belongs to a hierarchy
      // level association or to a value hierarchy. The parent level column and any target object
      // are reported as ignored in every case, and the hierarchy and level references are checked
      // by the owning AW object.
      if(awo instanceof LegacyXMLHierarchyLevelAssociation == false &&
         (awo instanceof LegacyXMLHierarchy == false ||
          ((LegacyXMLHierarchy)awo).isValueHierarchy() == false)){
         converter.reportIgnoredProperty( LegacyXMLTags.HIER_PARENT_SOURCE_EXPRESSION,getID(),dimMapGroup,false);
      }
      converter.reportIgnoredProperty(LegacyXMLTags.PARENT_LEVEL_COL,getParentLevelCol(),this);
      dimMapGroup.getAWObject().validateSubDimRefs( converter,getHierarchy(),getLevel(),this );
      if(getTargetObject() != null){
         converter.reportIgnoredProperty( LegacyXMLTags.TARGET_OBJECT_REF,getTargetObject(),this );
      }
      return true;
   }

   protected void convertToMdm(LegacyXMLConverter converter){
      DimensionMap dimMap = getDimensionMapGroup().getMdmDimensionMap();
      if(dimMap instanceof HierarchyLevelMap){
         LegacyXMLDimensionMapGroup parentHierLevelMapGroup = getParentHierLevelMapGroup();
         // With no parent level, the method returns before super.convertToMdm runs.
         if(null == parentHierLevelMapGroup){
            return;
         }

         LegacyXMLDimensionKeySourceExpression thisKeySrcExpr = getDimensionMapGroup().getDimensionKeySourceExpression();
         LegacyXMLDimensionKeySourceExpression parentKeySrcExpr = parentHierLevelMapGroup.getDimensionKeySourceExpression();

         String thisTable = thisKeySrcExpr.getSourceColumnsQuery().toSyntax();
         String parentTable = parentKeySrcExpr.getSourceColumnsQuery().toSyntax();

         // Tables are compared by the text of the two source-column queries. For example, if this
         // key comes from T1 and the parent key from T2, the parent's level map gets the condition
         // this key = parent key. Matching tables add no condition.
         if(thisTable.equals(parentTable) == false){
            HierarchyLevelMap hlm = (HierarchyLevelMap)parentHierLevelMapGroup.getMdmDimensionMap();
            hlm.setJoinCondition(getSourceColumnsJoinCondition(parentKeySrcExpr.getSourceColumnsKeyExpression()));
         }
      }else if(dimMap instanceof SolvedHierarchyMap){
         ((SolvedHierarchyMap)dimMap).setParentKeyExpression(getSourceColumnsKeyExpression());
      }
      super.convertToMdm(converter);
   }

   /**
    * Falls back to the superclass number when there is no parent level group, or when that group
    * has no dimension key source expression.
    */
   protected int getBaseConvertOrderNumber(LegacyXMLConverter converter){
      LegacyXMLDimensionMapGroup parentHierLevelMapGroup = getParentHierLevelMapGroup();
      if(null == parentHierLevelMapGroup){
         return super.getBaseConvertOrderNumber( converter );
      }
      LegacyXMLDimensionKeySourceExpression key = parentHierLevelMapGroup.getDimensionKeySourceExpression();
      if(null == key){
         return super.getBaseConvertOrderNumber( converter );
      }
      return key.getConvertOrderNumber( converter );
   }

   private static final XMLTag[] LOCAL_TAGS = {
      LegacyXMLTags.PARENT_LEVEL_COL,
      LegacyXMLTags.LEVEL_REF,
      LegacyXMLTags.HIERARCHY_REF
   };
}
