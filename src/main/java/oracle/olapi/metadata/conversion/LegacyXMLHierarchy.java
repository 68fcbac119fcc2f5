/*
 * Represents a hierarchy within a dimension, whose ordered list of level associations defines
 * parent and child levels by position. Its type string chooses which kind of MDM hierarchy
 * conversion creates. The created hierarchy is stored as the convert-to object that
 * getMdmHierarchy reads back. Sub-objects call validateSubDimRefs to report the hierarchy and
 * level references they carry as ignored.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

final class LegacyXMLHierarchy extends LegacyXMLAWObject {
   final boolean getIsDefault(){
      return getPropertyBooleanValue( LegacyXMLTags.IS_DEFAULT );
   }
   final String getType(){
      return getPropertyStringValue( LegacyXMLTags.HIERARCHY_TYPE );
   }
   final LegacyXMLAttribute getDefaultOrder(){
      return (LegacyXMLAttribute)getPropertyObjectValue( LegacyXMLTags.DEFAULT_ORDER_REF );
   }
   final List<LegacyXMLHierarchyLevelAssociation> getHierarchyLevelAssociations(){
      return getPropertyListValues( LegacyXMLTags.HIERARCHY_LEVEL_ASSOCIATIONS );
   }
   final LegacyXMLDimension getDimension(){
      return (LegacyXMLDimension)getContainedByObject();
   }
   /**
    * Returns the entry just before the given association, matched by identity. With levels A, B
    * and C, the parent of B is A, while A or an unlisted association gives null.
    */
   final LegacyXMLHierarchyLevelAssociation getParentLevel(LegacyXMLHierarchyLevelAssociation level){
      LegacyXMLHierarchyLevelAssociation parentLevel = null;
      for(LegacyXMLHierarchyLevelAssociation hla : getHierarchyLevelAssociations()){
         if(hla == level){
            return parentLevel;
         }
         parentLevel = hla;
      }
      return null;
   }
   /**
    * Returns the entry just after the given association, matched by identity. With A, B and C, the
    * child of B is C, while C or an unlisted association gives null.
    */
   final LegacyXMLHierarchyLevelAssociation getChildLevel(LegacyXMLHierarchyLevelAssociation level){
      boolean prevSet = false;
      for(LegacyXMLHierarchyLevelAssociation hla : getHierarchyLevelAssociations()){
         if(prevSet){
            return hla;
         }
         if(hla == level){
            prevSet = true;
         }
      }
      if(prevSet){
         return null;
      }
      return null;
   }
   /**
    * Matches the level by identity and returns the first association that holds it, or null if
    * none does.
    */
   final LegacyXMLHierarchyLevelAssociation getHierarchyLevelAssociation(LegacyXMLLevel level){
      for(LegacyXMLHierarchyLevelAssociation hla : getHierarchyLevelAssociations()){
         if(hla.getLevel() == level){
            return hla;
         }
      }
      return null;
   }
   /**
    * A null or any other type string yields false here, and convertToMdm then builds a level
    * hierarchy.
    */
   final boolean isValueHierarchy(){
      return "VALUE".equals(getType());
   }
   final boolean isLevelHierarchy(){
      return "LEVEL".equals(getType());
   }

   final MdmHierarchy getMdmHierarchy(){
      return (MdmHierarchy)getConvertToObject();
   }

  protected LegacyXMLHierarchy(BaseMetadataProvider mp){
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
      return LegacyXMLTags.HIERARCHY_TAG;
   }

   /**
    * Reports a set default order as ignored and returns true without running the superclass
    * checks.
    */
   protected boolean validateState(LegacyXMLConverter converter){
      if(getDefaultOrder() != null)
         converter.reportIgnoredProperty( LegacyXMLTags.DEFAULT_ORDER_REF,getDefaultOrder().getID(),this );
      return true;
   }

   /**
    * Relies on the containing dimension's MdmPrimaryDimension being available. The hierarchy is
    * obtained from it by this object's name, made the default when IS_DEFAULT is set, and stored
    * before the superclass conversion runs.
    */
   protected void convertToMdm(LegacyXMLConverter converter){
      LegacyXMLDimension dim = getDimension();
      MdmPrimaryDimension pDim = dim.getMdmPrimaryDimension();
      MdmHierarchy mdmHier = null;
      String hierName = getName();
      if(isValueHierarchy()){
         mdmHier = pDim.findOrCreateValueHierarchy(hierName);
      }else{
         mdmHier = pDim.findOrCreateLevelHierarchy(hierName);
      }
      if(getIsDefault()) pDim.setDefaultHierarchy(mdmHier);
      setMdmHierarchy(mdmHier);
      super.convertToMdm(converter);
   }

   /**
    * The hierarchy reference is reported as ignored only when it names another hierarchy, and a
    * non-null level always is, with ref given as the object holding them.
    */
   void validateSubDimRefs(LegacyXMLConverter converter,LegacyXMLHierarchy hier,LegacyXMLLevel level,LegacyXMLBaseObject ref){
      if(this != hier){
         converter.reportIgnoredProperty( LegacyXMLTags.HIERARCHY_REF,hier,ref );
      }
      if(null != level){
         converter.reportIgnoredProperty( LegacyXMLTags.LEVEL_REF,level,ref );
      }
   }

   private void setMdmHierarchy(MdmHierarchy h){
      setConvertToObject(h);
   }

   private static final XMLTag[] LOCAL_TAGS = {
      LegacyXMLTags.IS_DEFAULT,
      LegacyXMLTags.HIERARCHY_TYPE,
      LegacyXMLTags.DEFAULT_ORDER_REF,
      LegacyXMLTags.HIERARCHY_LEVEL_ASSOCIATIONS
   };

}
