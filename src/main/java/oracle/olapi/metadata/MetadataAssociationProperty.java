/*
 * Holds one property value of a metadata object and writes it as XML; its kind (metadata object
 * holder, Source, syntax object, SQLDataType or String) comes from the property's XMLTag. Each
 * change through setObject is logged as a MetadataAssociationModificationStep. The log decides
 * whether the property counts as local, is sent to the server or appears in incremental XML.
 * updateFromParent replays the log to reapply local changes on top of a parent's value.
 */
package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.data.source.Source;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxObject;

/**
 * An auxillary attribute whose value is stored as a reference to another
 * metadata object, a source object, a syntax object, a SQL data type or
 * a String object.
 */
final class MetadataAssociationProperty extends MetadataProperty
{
  private Object m_Object = null;
  /**
   * Null means nothing was ever logged; hasModifications tests only for null, so even an empty
   * list counts as modified.
   */
  private List   m_Modifications = null;
  
  /**
   * When set, the value can only be changed by a forced set.
   */
  private boolean  m_IsFixedValue = false;

  MetadataAssociationProperty(XMLTag tag, Object value)
  {
    super(tag);
    
    // The initial value goes through the logging path with force, so a non-null initial value is
    // itself logged (null to value), while a null one leaves the log absent.
    setObject(value, true, null);
    setIsFixedValue(false);
  }

  boolean addChildrenToXMLWriter(MetadataToXMLConverter converter, 
                                 List queue)
  {
    if (isMetadataObject())
    {
      return converter.addMetadataObject(
        (MetadataObjectHolder) getObject(), queue);
    }
    return false;
  }

  void gatherMetadataObjects(List<MetadataObjectHolder> metadataObjects)
  {
    if (isMetadataObject())
    {
      metadataObjects.add((MetadataObjectHolder) getObject());
    }
  }

  void gatherReferencedSources(List sources)
  {
    if (isSourceObject())
    {
      sources.add(getObject());
    }
  }

  /**
   * A null holder writes nothing. Contained objects are written only when
   * isXMLWriteableContainedObject allows it. The 10g-mode test comes before the format type, so in
   * that mode every written metadata reference is an attribute. When no branch matches, nothing is
   * written.
   */
  void appendXMLString(MetadataToXMLConverter converter, 
                       BaseMetadataObject owningObj)
  {
    if (isMetadataObject())
    {
      MetadataObjectHolder holder = (MetadataObjectHolder) getObject();
      if (null == holder)
      {
        return;
      }
      if (!getPropertyTag().isXMLContainedObject() ||
          isXMLWriteableContainedObject(converter, owningObj, 
                                        holder.getMetadataObject()))
      {
        if (converter.getXMLFormat().is10gMode() ||
            2 == getXMLFormatType())
        {
          converter.appendAttribute(getPropertyTag(), holder);
        }
        else if (3 == getXMLFormatType())
        {
          converter.appendIDAttribute(getPropertyTag(), holder, owningObj);
        }
        else if (7 == getXMLFormatType())
        {
          converter.appendChoiceElement(getPropertyTag(), holder);
        }
        else if (6 == getXMLFormatType())
        {
          converter.appendElement(getPropertyTag(), holder);
        }
        else if (getPropertyTag().isXMLObjectReference())
        {
          converter.appendIDRefElement(getPropertyTag(), holder, owningObj);
        }
      }
    }
    else if (isSourceObject())
    {
      Source source = (Source) getObject();
      converter.appendAttribute(getPropertyTag(), source);
    }
    else if (isSyntaxObject())
    {
      SyntaxObject syntax = (SyntaxObject) getObject();
      if (null != syntax)
      {
        converter.appendSyntax(getPropertyTag(), syntax, owningObj);
      }
    }
    else if (isSQLDataType())
    {
      SQLDataType type = (SQLDataType) getObject();
      if (null != type)
      {
        converter.appendSQLDataType(getPropertyTag(), type, owningObj);
      }
    }
    else
    {
      String value = (String) getObject();
      converter.appendAttribute(getPropertyTag(), value, owningObj);
    }
  }

  /**
   * Format type 3 always writes the full value. A modified property whose value is now null writes
   * an empty attribute (format type 2, or while the converter is in attributes) or else an element
   * with Action=REMOVE. An unmodified contained metadata object that is writeable is still
   * written.
   */
  void appendIncrementalXMLString(MetadataToXMLConverter converter, 
                                  BaseMetadataObject owningObj)
  {
    if (3 == getXMLFormatType())
    {
      appendXMLString(converter, owningObj);
    }
    else if (isModification(converter, owningObj))
    {
      if (null == getObject())
      {
        if (2 == getXMLFormatType() ||
            converter.isInAttributes())
        {
          converter.appendAttribute(getPropertyTag(), "", owningObj);
        }
        else
        {
          converter.beginElement(getPropertyTag());
          converter.appendAttribute(BaseMetadataXMLTags.ACTION, BaseMetadataXMLTags.REMOVE,
                                    owningObj);
          converter.endElement();
        }
      }
      else
      {
        appendXMLString(converter, owningObj);
      }
    }
    else if (null != getObject() &&
             isMetadataObject() &&
             getPropertyTag().isXMLContainedObject() &&
             isXMLWriteableContainedObject(converter, owningObj, 
                                           ((MetadataObjectHolder) getObject()).getMetadataObject()))
    {
      appendXMLString(converter, owningObj);
    }
  }

  /**
   * Holders are resolved to their metadata object through the provider's fetchMetadataObject; all
   * other kinds, and null, are returned as stored.
   */
  Object getObjectValue(BaseMetadataProvider generator)
  {
    if (isMetadataObject() && null != getObject())
    {
      return generator.fetchMetadataObject(
        (MetadataObjectHolder) getObject());
    }
    else
    {
      return getObject();
    }
  }

  MetadataObjectHolder getObjectHolder()
  {
    if (isMetadataObject())
    {
      return (MetadataObjectHolder) getObject();
    }
    else
    {
      return null;
    }
  }

  Object getObject()
  {
    return m_Object;
  }

  /**
   * The order of the tests matters: format type 3 or 10g mode wins first, and a syntax value
   * needing CDATA becomes an element before the format-type-2 rule is reached.
   */
  boolean isAttribute(MetadataToXMLConverter converter, BaseMetadataObject owningObj)
  {
    if (   (3 == getXMLFormatType())
        || (converter.getXMLFormat().is10gMode()))
    {
      return true;
    }
    
    // is this a syntax - so it goes through the escaping code to determine if
    // it can be an attribute or if it needs to be an element
    if (isSyntaxObject() && converter.needsCDataFormatting((SyntaxObject)getObject()))
    {
      return false;
    }

    // Write this attribute as an element if it is a ObjectRef tag and
    // the converter says it can't be an attribute
    if (isMetadataObject() && getPropertyTag().isXMLObjectReference())
    {
      MetadataObjectHolder holder = (MetadataObjectHolder) getObject();
      if (converter.canWriteObjectRefAsAttribute(getPropertyTag(), holder, owningObj))
      {
         return true;
      }
    }
    
    if (2 == getXMLFormatType())
    {
      return true;
    }
 
    return false;
  }

  void setObject(Object object, BaseMetadataObject ownerObj)
  {
    setObject(object, false, ownerObj);
  }
  
  /**
   * The comparison is by identity, so an equal but distinct object is still logged. The step is
   * applied before it is logged; setting A and then B logs null to A and then A to B. ownerObj is
   * only read to build the exception message.
   */
  void setObject(Object object, boolean force, BaseMetadataObject ownerObj)
  {
    if (getObject() == object)
    {
      return;
    }
    if (isFixedValue() && !force)
    {
      throw new 
        MetadataModificationException("UnmodifiableAttribute", 
                                      getPropertyTag().getDefaultName(),
                                      ownerObj.getID());
    }
    MetadataAssociationModificationStep step = MetadataAssociationModificationStep.newSetAction(
      getObject(), object);
    step.applyModification(this);
    getModifications().add(step);
  }

  void setObjectDirect(Object object)
  {
    m_Object = object;
  }

  MetadataProperty cloneProperty(boolean withServerData)
  {
    MetadataProperty retVal = new MetadataAssociationProperty(this, withServerData);
    return retVal;
  }

  /**
   * Takes the child's value and appends the child's steps to this log.
   */
  void updateFromChild(MetadataProperty child)
  {
    MetadataAssociationProperty dChild = (MetadataAssociationProperty) child;
    setObjectDirect(dChild.getObject());
    if (dChild.hasModifications())
    {
      getModifications().addAll(dChild.getModifications());
    }
  }

  /**
   * Starts from the parent's value and replays local steps in order, so the last step's new value
   * wins. For example, parent X with log [null to A, A to B] ends at B; with no log, X stays.
   */
  void updateFromParent(MetadataProperty parent)
  {
    MetadataAssociationProperty dParent = (MetadataAssociationProperty)parent;
    setObjectDirect(dParent.getObject());
    if (null == m_Modifications)
    {
      return;
    }
    for (Iterator iter =  getModifications().iterator();
         iter.hasNext();)
    {
      MetadataAssociationModificationStep step = (MetadataAssociationModificationStep)iter.next();
      step.applyModification(this);
    }
  }
  
  boolean isMetadataObject()
  {
    return (getDataType() == XMLTag.DATA_TYPE_METADATA);
  }

  boolean isSourceObject()
  {
    return (getDataType() == XMLTag.DATA_TYPE_SOURCE);
  }
  
  boolean isSyntaxObject()
  {
    return getPropertyTag().isSyntaxDataType();
  }
  
  boolean isSQLDataType()
  {
    return (getDataType() == XMLTag.DATA_TYPE_SQL_TYPE);
  }

  private int getDataType()
  {
    return getPropertyTag().getDataType();
  }

  private boolean isFixedValue()
  {
    return m_IsFixedValue;
  }

  void setIsFixedValue(boolean isFixedValue)
  {
    m_IsFixedValue = isFixedValue;
  }
  
  boolean isModification(MetadataToXMLConverter converter, BaseMetadataObject owningObj)
  {
    return hasModifications() && super.isModification(converter, owningObj);
  }

  /**
   * Without server data the copy has no log, so it reads as unmodified even though it holds the
   * same value. With server data the step references are copied into a new list.
   */
  private MetadataAssociationProperty(MetadataAssociationProperty property, 
                                      boolean withServerData)
  {
    super(property);

    setObjectDirect(property.getObject());
    if (withServerData)
    {
      if (property.hasModifications())
      {
        getModifications().addAll(property.getModifications());
      }
    }
    setIsFixedValue(property.isFixedValue());
  }
  
  /**
   * previousValue is not consulted; the result depends only on whether a log exists.
   */
  final boolean isServerSendable(MetadataProperty previousValue)
  {
    boolean retVal = true;
    
    if (!hasModifications())
    {
      retVal = false;
    }
    
    return retVal;
  }
  
  private List getModifications()
  {
    if (null == m_Modifications)
    {
      m_Modifications = new ArrayList();
    }
    return m_Modifications;
  }
  
  private boolean hasModifications()
  {
    return null != m_Modifications;
  }

  /**
   * Steps whose old value is null or identical to the current value are skipped. Holders are
   * unwrapped, and a step is skipped when the current holder wraps the same object. Only
   * BaseMetadataObject instances are added. For example, a log [null to H1, H1 to H2] with current
   * value H2 adds H1's object unless H2 wraps that same object.
   */
  void getRemovedElements(Set removedObjects)
  {
    if (!hasModifications() || getModifications().size() == 0)
    {
      return;
    }

    for (Iterator iter = getModifications().iterator();iter.hasNext();)
    {
      MetadataAssociationModificationStep step = (MetadataAssociationModificationStep)iter.next();
      if(step.getOldObject() == null || step.getOldObject() == getObject())
      {
        continue;
      }
	    
      Object oldObj = step.getOldObject();
 
      if(oldObj instanceof MetadataObjectHolder)
      {
        oldObj = ((MetadataObjectHolder)oldObj).getMetadataObject();
    
        if(getObject() instanceof MetadataObjectHolder)  
        {
          if(((MetadataObjectHolder)getObject()).getMetadataObject() == oldObj)
          {
            continue;
          }
        }
      }
        
      if(oldObj instanceof BaseMetadataObject)
      {
        removedObjects.add(oldObj);
      }
    }
  }
  
  void getAssociatedObjects(List res) 
  {
    if (getObject() != null)
    {
      res.add(getObject());
    }
  }
  
  /**
   * Forwards only when the held object is a BaseMetadataObject; a null holder returns without
   * effect.
   */
  void updatePersistentState(short persistentState) 
  {
    MetadataObjectHolder holder = (MetadataObjectHolder) getObject();

    if(null == holder || !(holder.getMetadataObject() instanceof BaseMetadataObject))
    {
      return;
    }
    ((BaseMetadataObject)holder.getMetadataObject()).updatePersistentState(persistentState);	
  }
  
  void revertPersistentState() 
  {
    MetadataObjectHolder holder = (MetadataObjectHolder) getObject();

    if(null == holder || !(holder.getMetadataObject() instanceof BaseMetadataObject))
    {
      return;
    }
    ((BaseMetadataObject)holder.getMetadataObject()).revertPersistentState();	
  }

  /**
   * True once anything is logged, including a non-null value given to the constructor.
   */
  boolean isLocal()
  {
      return hasModifications();
  }
}
