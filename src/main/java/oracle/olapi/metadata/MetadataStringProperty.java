package oracle.olapi.metadata;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmXMLTags;

/** 
 * This class handles single String properties such as GID/name.  Most all of 
 * the String properties use this class. 
 *
 * This implementation handles "un-modifiable" attributes too. These may not
 * have their property value changed once they are initially set. 
 *
 * Local (see MetadataProperty) semantics are handled here by allowing the user
 * of the class to set the property local at the appropriate time. Only a local
 * property is written as a modification in incremental XML.  When cloning, the
 * caller is in control of that setting and can choose to keep the local flag or not.
 * 
 */

final class MetadataStringProperty extends MetadataProperty {

  private String m_PropertyValue = null;
  private boolean m_Local = false;
  private boolean m_IsFixedValue = false;
  
  /**
   * The default value is forced in because the fixed-value flag has not been cleared yet; a null
   * default is stored as the empty string.
   */
  MetadataStringProperty(XMLTag name, String defaultValue) {
    super(name);
    setPropertyValue(defaultValue, true, null);
    setLocal(false);
    setIsFixedValue(false);
  }
  
  /**
   * A copy constructor. This code is called by the cloneProperty method declared below.
   * 
   * @param lik The parent from which to clone.
   */
  
  private MetadataStringProperty(MetadataStringProperty lik, boolean clonedByUser) {
    super(lik);
    // The value is forced because the flag copied below would otherwise make the assignment throw
    // on a fixed property.
    setPropertyValue(lik.getPropertyValue(), true, null);
    if(clonedByUser) {
      setLocal(lik.isLocal());
    } else
      // not cloned by user, so the copy starts out non-local
      setLocal(false);
    // The fixed flag is copied last so the forced value assignment above cannot trip it.
    setIsFixedValue(lik.isFixedValue());
  }
  
  @Override
  boolean addChildrenToXMLWriter(MetadataToXMLConverter converter, List list) {
    return false;
  }
  
  @Override
  void gatherReferencedSources(List list) {
    return;
  }
  
  @Override
  void appendXMLString(MetadataToXMLConverter converter, BaseMetadataObject parent) {
     // if the property value is not set or it is set to the empty string or
	   // it is the "is list dim" property then don't do anything (ie NULL
	   // PROPERTY)
    if(null == getPropertyValue() || getPropertyValue().length() == 0 ||
    getPropertyTag() == MdmXMLTags.IS_92_LIST_DIMENSION)
      return;

    // In 10g mode every string property is written as a plain attribute; otherwise format type 2
    // writes an attribute and type 3 writes an ID attribute, and any other type writes nothing.
    if(converter.getXMLFormat().is10gMode()
    || 2 == getXMLFormatType()) {
      converter.appendAttribute(getPropertyTag(), getPropertyValue(), parent);
      
    } else if (3 == getXMLFormatType()) {
      converter.appendIDAttribute(getPropertyTag(), getPropertyValue(), parent); 

    }
  }
  
  @Override
  void appendIncrementalXMLString(MetadataToXMLConverter converter, BaseMetadataObject parent) {
    // Type 3 properties are written even when unchanged, but appendXMLString still drops a null or
    // empty value.
    if(3 == getXMLFormatType()) {
      
      // Global ID should always be written 
      appendXMLString(converter, parent);

    } else if(!isModification(converter, parent)) {

      // Attribute was not modify so don't write it!
      return;

    } else if(null == getPropertyValue() || getPropertyValue().length() == 0) {

      // Attribute was changed but is now null (or has length 0), so write an empty
      // attribute.
      converter.appendAttribute(getPropertyTag(), "", parent);

    } else {
      appendXMLString(converter, parent);
    }
  }
  
  String getPropertyValue() {
    return m_PropertyValue;
  }
 
   @Override
  boolean isAttribute(MetadataToXMLConverter converter, BaseMetadataObject parent) {
    return true;
  }
  
  @Override
  public boolean isLocal() {
    return m_Local;
  }
  
  public void setLocal(boolean local) {
    m_Local = local;
  }
  
  void setPropertyValue(String value, BaseMetadataObject parent) {
    setPropertyValue(value, false, parent); 
  }
  
  /**
   * Null is stored as "", so getPropertyValue never returns null after construction and "" and
   * null count as the same value. Setting an unchanged value never throws, even on a fixed
   * property. When the value changes on a fixed property without forceModify, parent must be
   * non-null, since its ID goes into the exception.
   */
  void setPropertyValue(String propv, boolean forceModify, BaseMetadataObject parent) {
    // don't allow null input to get in the system
    if(null == propv)
        propv = "";
    
    // if value is unchanged, then just return
    if(propv.equals(m_PropertyValue))
      return;
    
    // if the new value is different from the old value, then ensure that 
    // the attribute is modifiable
    if(isFixedValue() && !forceModify) {
      throw new MetadataModificationException("UnmodifiableAttribute", getPropertyTag().getDefaultName(), parent.getID());
    }
    
    m_PropertyValue = propv;
  }

  @Override
  MetadataProperty cloneProperty(boolean force) {
    return new MetadataStringProperty(this, force);
  }

  @Override
  void updateFromChild(MetadataProperty mdp) {
    // cast...
    MetadataStringProperty msp = (MetadataStringProperty) mdp;
    // A child's value always wins and is forced past the fixed flag; localness is only ever turned
    // on here, never cleared.
    setPropertyValue(msp.getPropertyValue(), true, null);
    if(msp.isLocal()) setLocal(true);
    return;
  }
  
  @Override
  void updateFromParent(MetadataProperty mdp) {

    // if I am local keep my own value
    if(isLocal()) {
      return;
    }

    // I am not local so sync up to the parent
    MetadataStringProperty msp = (MetadataStringProperty) mdp;
    // Forced so that a fixed property still follows its non-local parent.
    setPropertyValue(msp.getPropertyValue(), true, null);
    return;
  }

  private boolean isFixedValue() {
    return m_IsFixedValue;
  } 
  
  void setIsFixedValue(boolean val) {
    m_IsFixedValue = val;
  }

  @Override
  boolean isModification(MetadataToXMLConverter converter, BaseMetadataObject parent) {
    // A non-local property is never reported as modified, so incremental XML never writes it.
    return isLocal() && super.isModification(converter, parent);
  }
  
  @Override
  final boolean isServerSendable(MetadataProperty Lik) {
    //For a String, if it is local then it should be sent to server...   
    boolean ss = true;    
    // Only local strings are sent to the server; the argument is ignored.
    if(!isLocal())
        ss = false;

    return ss;                        
  }
}
