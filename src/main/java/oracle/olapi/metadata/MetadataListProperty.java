package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.data.source.Source;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxObject;

/**
 * This class represents a List properity that is specific to a BaseMetadata subclass instance.
 */
final class MetadataListProperty extends MetadataProperty
{

  /**
   * The m_Objects list is responsible for storing all of the List properties
   * associated with this property.  If the property is of type MetadataObjectHolder then
   * a MetadataObjectHolder may have an unresolved object or a base metadata object associatd
   * with it.  If the property is of type String, then the String exists within the list.
   */
  private List
      m_Objects = null;

  /**
   * The modifications are tracked so that we can script the changes into the XML.
   */
  private List
      m_Modifications = null;

  /**
   * The constructor for the MetadataListProperty instance.
   * @param mpc is the static configuration used to define the MetadataProperty
   */
  MetadataListProperty( XMLTag mpc )
  {
    super( mpc );
    m_Objects = new ArrayList();
    m_Modifications = null;
  }

  /**
   * This is the copy constructor used by cloneProperty. It always copies the objects into a new
   * list, but copies the change history only when isContained is true and the source has recorded
   * changes.
   */
  private MetadataListProperty(MetadataListProperty property, boolean isContained)
  {
    super(property);

    m_Objects = new ArrayList();
    getObjects().addAll( property.getObjects() );
    m_Modifications = null;
    if ( isContained && property.hasModifications() )
    {
      getModifications().addAll( property.getModifications() );
    }
  }

  /**
   * This method adds all of the objects that have been associated with the property
   * and stored as contained objects.
   * @param aMetadataToXMLConverter is the XML converter instance that should be used to assist in writing
   * to the XML handler.
   * @param displayNames the displayNames of objects written
   * @return true if this object is written to XML, false otherwise.
   */
  boolean addChildrenToXMLWriter( MetadataToXMLConverter aMetadataToXMLConverter,
                                  List displayNames)
  {
    boolean retVal = false;

    if( !isMetadataObjectList() )
    {
      return retVal;
    }

    Iterator iterator = getObjects().iterator();
    while(iterator.hasNext())
    {
      MetadataObjectHolder mch = (MetadataObjectHolder) iterator.next();
      // The order of the OR matters: the converter is called for every holder even after retVal
      // becomes true.
      retVal = aMetadataToXMLConverter.addMetadataObject(mch, displayNames) || retVal;
    }

    return retVal;
  }

  /**
   * This method gathers all of the objects contained within the property.  The result should be added
   * to the list.
   * @param objects the object associated with this metadata collection.
   */
  void gatherMetadataObjects(List objects)
  {
    if( !isMetadataObjectList() )
    {
      return;
    }

    Iterator iterator = getObjects().iterator();
    while(iterator.hasNext())
    {
      MetadataObjectHolder mch = (MetadataObjectHolder) iterator.next();
      objects.add(mch);
    }
  }

  /**
   * This method adds the sources referenced by this property to list.
   * @param RefSrcs is the list to which referenced Sources are added.
   */
  void gatherReferencedSources(List RefSrcs)
  {
    if( !isSourceObjectList() )
    {
      return;
    }

    Iterator itr = getObjects().iterator();
    while(itr.hasNext())
    {
      Object src = itr.next();
      RefSrcs.add( src );
    }
  }

  /**
   * This method adds an object to the list.
   * @param obj The object that is added.
   * @param bmo is the BaseMetadata Object that owns this property.
   */
  void addObject( Object obj, BaseMetadataObject bmo )
  {
    addObject(obj, -1, bmo);
  }

  /**
   * This method adds an object to the list at the given position
   * @param obj The object to add.
   * @param pos is the position where the object should be added, -1 to append.
   * @param bmo is the BaseMetadata Object that owns this property.
   */
  void addObject( Object obj, int pos, BaseMetadataObject bmo )
  {
    // The identity check here blocks duplicates for every list type, stricter than the check
    // inside applyModification.
    if( !containsObject(obj) )
    {
      MetadataListModificationStep mutate = MetadataListModificationStep.newAddAction(obj, pos);
      mutate.applyModification( this );
      // Each applied step is recorded so the same change can be replayed by updateFromParent and
      // written as incremental XML.
      getModifications().add(mutate);
    }
  }

  /**
   * This method returns true if the identical object instance is contained in the list.
   * @param obj The object that has been added.
   * @return true if the object has been added, false if it hasn't
   */
  boolean containsObject( Object obj )
  {
    Iterator i = getObjects().iterator();
    while(i.hasNext())
    {
      if(obj == i.next())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * This method removes an object on the list.
   * @param obj The object that was removed.
   * @param bmo is the BaseMetadata Object that owns this property.
   */
  void removeObject( Object obj, BaseMetadataObject bmo )
  {
    // A remove is recorded even when the object was not in the list.
    MetadataListModificationStep mutate = MetadataListModificationStep.newRemoveAction(obj);
    mutate.applyModification( this );
    getModifications().add(mutate);
  }

  /**
   * This method clears all the elements in the list.
   * @param bmo is the BaseMetadata Object that owns this property.
   */
  void clearObjects( BaseMetadataObject bmo )
  {
    MetadataListModificationStep mutate = MetadataListModificationStep.newClearAction();
    mutate.applyModification( this );
    getModifications().add(mutate);
  }

  /**
   * This method appends the XML string being processed.
   * @param mtxc the XML writer.
   * @param bmo The root object  being processed
   */
  void appendXMLString( MetadataToXMLConverter mtxc, BaseMetadataObject bmo )
  {
    Iterator anIterator = getObjects().iterator();
    while(anIterator.hasNext())
    {
      Object obj = anIterator.next();
      if( isMetadataObjectList() )
      {
        MetadataObjectHolder mob = (MetadataObjectHolder)obj;
        if(getPropertyTag().isXMLContainedObject())
        {
          // In full XML, contained objects the converter does not consider writeable are skipped
          // entirely.
          if(!isXMLWriteableContainedObject(mtxc, bmo, mob.getMetadataObject()))
          {
            continue;
          }
        }
      }
      appendObjectXMLString(mtxc, bmo, obj, false);
    }
  }

  private void appendObjectXMLString(MetadataToXMLConverter mtxc, BaseMetadataObject bmo, Object obj, boolean asRef)
  {
    if( isMetadataObjectList() )
    {
      MetadataObjectHolder mob = (MetadataObjectHolder)obj;
      // References are written in 10g mode, for reference-typed tags, or when the caller asks for
      // one. Otherwise only format types 7 and 6 produce output, and any other type writes
      // nothing.
      if( mtxc.getXMLFormat().is10gMode() ||
          getPropertyTag().isXMLObjectReference() || asRef )
      {
        mtxc.appendIDRefElement( getPropertyTag(), mob, bmo );
      }
      else
      {
        if( 7 == getXMLFormatType() )
        {
          mtxc.appendChoiceElement( getPropertyTag(), mob );
        }
        else if( 6 == getXMLFormatType() )
        {
          mtxc.appendElement( getPropertyTag(), mob );
        }
      }
    }
    else if( isSourceObjectList() )
    {
      Source src = (Source)obj;
      mtxc.appendIDRefElement( getPropertyTag(), src, bmo );
    }
    else if( isSyntaxObjectList() )
    {
      SyntaxObject syntaxObj = (SyntaxObject)obj;
      mtxc.appendSyntaxElement( getPropertyTag(), BaseMetadataXMLTags.LIST_VALUE, syntaxObj, bmo );
    }
    else if( isSQLDataTypeList() )
    {
      SQLDataType sdt = (SQLDataType)obj;
      mtxc.beginElement( getPropertyTag() );
      mtxc.appendSQLDataType( BaseMetadataXMLTags.LIST_VALUE, sdt, bmo );
      mtxc.endElement();
    }
    else
    {
      // Any list that is not one of the typed kinds is assumed to hold Strings; anything else
      // causes a ClassCastException.
      String s = (String)obj;
      mtxc.beginElement( getPropertyTag() );
      mtxc.appendAttribute( BaseMetadataXMLTags.LIST_VALUE, s, bmo );
      mtxc.endElement();
    }
  }

  /**
   * This method appends the incremental update XML string for this property
   * @param mtxc the XML writer.
   * @param bmo The root object being processed
   */
  void appendIncrementalXMLString( MetadataToXMLConverter mtxc, BaseMetadataObject bmo )
  {
    boolean write_metadata_objects = false;

    // Contained metadata objects must be written out even when there are no list changes, so that
    // their own updates still reach the XML.
    if(isMetadataObjectList() && getPropertyTag().isXMLContainedObject())
    {
      write_metadata_objects = true;
    }

    // check whether there are any modifications to write
    boolean has_modifications = isModification(mtxc, bmo);

    if(!has_modifications && !write_metadata_objects)
    {
      return;
    }

    ArrayList added = new ArrayList();
    ArrayList removed = new ArrayList();

    if(has_modifications)
    {
      int count = 0;
      Iterator it = getModifications().iterator();
      while(it.hasNext())
      {
        boolean isref = false;
        MetadataListModificationStep step = (MetadataListModificationStep) it.next();
        if(isClientOnly(step))
        {
          continue;
        }
        // The action and position attributes are queued for the next element, so every step must
        // append exactly one element afterwards.
        mtxc.appendAttributeToNextElement(BaseMetadataXMLTags.ACTION,
          step.getActionString());
        if(-1 != step.getPosition())
        {
          mtxc.appendAttributeToNextElement(BaseMetadataXMLTags.LIST_POSITION,
                                            "" + step.getPosition());
        }

        // Classify child object changes as
        // Add, Add Reference or Remove

        if(write_metadata_objects)
        {
          if(MetadataListModificationStep.ADD == step.getAction())
          {
            MetadataObjectHolder holder = (MetadataObjectHolder) step.getObject();
            // An object added twice is written in full only the first time; later adds become
            // references.
            if(added.contains(step.getObject()))
            {
              // This object has already been added to the list of contained objects
              // do not write it again.
              isref = true;
            }
            else if(removed.contains(step.getObject()))
            {
              // is the object being re-added to the list and did we remove it in an earlier step
              if( !isXMLWriteableContainedObject(mtxc, bmo, holder.getMetadataObject()))
              {
                isref = true;
              }
            }

            added.add(step.getObject());
          }
          else if ( MetadataListModificationStep.REMOVE == step.getAction() )
          {
            // A removal only ever writes a reference, never the object's full content.
            isref = true;
            removed.add(step.getObject() );
          }
          else
          {
            // A clear records every cleared object as removed, so a later re-add of one of them is
            // checked for writeability.
            removed.addAll(step.getClearedObjects());
          }
        }
        // Only clear steps carry a null object, so they emit an empty element that still carries
        // the queued attributes.
        if( null == step.getObject() )
        {
          // for clear operation we add a dummy empty element
          mtxc.beginElement(getPropertyTag());
          mtxc.endElement();
        }
        else
        {
          appendObjectXMLString(mtxc,
                                bmo,
                                step.getObject(),
                                isref);
        }
        count++;
      }
    }

    // run the contained objects no longer removed or re-added
    // they are just updated
    if(write_metadata_objects)
    {
      // Objects that are still present but were not added in this batch are written as plain
      // updates.
      Iterator it = getObjects().iterator();
      while(it.hasNext())
      {
        Object obj = it.next();
        if(added.contains(obj))
        {
          continue;
        }

        MetadataObjectHolder holder = (MetadataObjectHolder) obj;
        if(!isXMLWriteableContainedObject( mtxc, bmo, holder.getMetadataObject() ))
        {
          continue;
        }
        appendObjectXMLString(mtxc, bmo, holder, false);
      }
    }
  }

  /**
   * Metadata-object lists are resolved through the provider into aList; every other kind is copied
   * as it stands.
   */
  void getObjects(
    ArrayList aList,
    BaseMetadataProvider mp)
  {
    if( isMetadataObjectList() )
    {
      mp.fetchMetadataObjects(getObjects(), aList);
    }
    else
    {
      aList.addAll( getObjects() );
    }
  }

  List getObjects()
  {
    return m_Objects;
  }

  /**
   * Get the modification list
   * @return  the modification list
   */
  private List getModifications()
  {
    if (null == m_Modifications)
    {
      m_Modifications = new ArrayList();
    }
    return this.m_Modifications;
  }

  /**
   * Has the modification list allocated
   * @return true if the modification list is not null
   */
  private boolean hasModifications()
  {
    return null != m_Modifications;
  }

  boolean isAttribute( MetadataToXMLConverter mtxc, BaseMetadataObject bmo )
  {
    return false;
  }

  private void setObjects( List arr )
  {
    m_Objects = arr;
  }

  /**
   * This method updates from a child instance.
   * @param mp is a MetadataProperty of the same type as this instance that is simply a copy
   * returned from the cloneProperty instance above, except the value has been modified.
   */
  void updateFromChild( MetadataProperty mp )
  {
    MetadataListProperty mlp = (MetadataListProperty)mp;
    // The child's list instance is adopted by reference rather than copied, and its changes are
    // appended to this property's history.
    setObjects(mlp.getObjects());
    if (mlp.hasModifications() )
    {
      getModifications().addAll( mlp.getModifications() );
    }
  }

  /**
   * This method updates from a parent instance.
   * @param mp is a MetadataProperty of the same type as this instance.
   */
  void updateFromParent( MetadataProperty mp )
  {
    MetadataListProperty parent = (MetadataListProperty)mp;

    // The parent state is taken first and the local changes are then replayed on top, so they
    // survive a refresh. Replayed ADD steps with a position can throw if the parent list has
    // become shorter.
    setObjects( new ArrayList( parent.getObjects() ) );

    if ( !hasModifications() ) return;

    Iterator aModIterator = getModifications().iterator();
    while( aModIterator.hasNext() )
    {
      MetadataListModificationStep step =
        (MetadataListModificationStep)aModIterator.next();
      step.applyModification(this);
    }
  }

  /**
   * This method clones the metadata property instance.
   * @param isContained indicates whether the modifications should be copied as well.
   * @return the clone of the current instance.
   */
  MetadataProperty cloneProperty(boolean isContained)
  {
    return new MetadataListProperty( this, isContained);
  }

  boolean isMetadataObjectList()
  {
    return getDataType() == XMLTag.DATA_TYPE_METADATA;
  }

  boolean isSourceObjectList()
  {
    return getDataType() == XMLTag.DATA_TYPE_SOURCE;
  }

  boolean isSyntaxObjectList()
  {
    return getPropertyTag().isSyntaxDataType();
  }

  boolean isSQLDataTypeList()
  {
    return getDataType() == XMLTag.DATA_TYPE_SQL_TYPE;
  }

  private int getDataType()
  {
    return getPropertyTag().getDataType();
  }

  /**
   * A list can only be updated if it is a local copy and has been modified.
   * @param converter is a possible XML converter for a document
   * @param parent is a possible parent object
   * @return true indicates the value is a local copy modified by the client
   */
  boolean isModification(MetadataToXMLConverter converter,
                                BaseMetadataObject parent)
  {
    // A property with no recorded changes is never a modification, whatever the superclass
    // decides.
    return hasModifications() && super.isModification(converter, parent);
  }

  /**
  * Send the property to the server if it has been modified.
  * @param parent is the parent property instance
  * @return true if there are any modifications of objects the server holds, false otherwise
  */
  final boolean isServerSendable(MetadataProperty parent)
  {
    if ( hasModifications() )
    {
      Iterator itr = getModifications().iterator();
      while(itr.hasNext())
      {
        if( !isClientOnly((MetadataListModificationStep)itr.next()) )
          return true;
      }
    }
    return false;
  }

  /**
  * Whether the step adds or removes an object kept on the client only (a custom object, see
  * MetadataFetcher.CLIENT_PERSISTENT_METADATA), which the server does not hold.
  */
  private boolean isClientOnly(MetadataListModificationStep step)
  {
    MetadataObject obj = (isMetadataObjectList() && null != step.getObject())
                         ? ((MetadataObjectHolder)step.getObject()).getMetadataObject() : null;
    return obj instanceof BaseMetadataObject
           && MetadataFetcher.CLIENT_PERSISTENT_METADATA == ((BaseMetadataObject)obj).getPersistenceType();
  }

  /**
  * Gathers any objects being removed from the list.
  * Can be invoked to remove an object that was added
  * to a list when connected.
  * @param set is the set to add any objects that need to be
  * removed.
  */
  void getRemovedElements(Set set)
  {
    // Steps are applied in order, so an ADD after a REMOVE cancels it: removing X and then
    // re-adding X leaves X out of the set.
    if( !hasModifications() || 0 == getModifications().size() )
    {
      return;
    }

    Iterator itr = getModifications().iterator();
    while(itr.hasNext())
    {
      MetadataListModificationStep step = (MetadataListModificationStep)itr.next();
      Iterator objItr = step.getObjects().iterator();
      while(objItr.hasNext())
      {
        Object obj = objItr.next();
        if(obj instanceof MetadataObjectHolder)
        {
          // Holders are unwrapped so the set contains the metadata objects themselves; Strings,
          // Sources and other entries are ignored.
          obj = ((MetadataObjectHolder)obj).getMetadataObject();
        }
        if( !(obj instanceof BaseMetadataObject) )
        {
          continue;
        }

        switch( step.getAction() )
        {
          case MetadataListModificationStep.ADD:
            set.remove(obj);
            break;
          case MetadataListModificationStep.REMOVE:
          case MetadataListModificationStep.CLEAR:
            set.add(obj);
            break;
        }
      }
    }
  }

  /**
  * gets the associated objects with the property.
  * @param dependents list of the objects.
  */
  void getAssociatedObjects(List dependents)
  {
    dependents.addAll(getObjects());
  }

  /**
  * Updates the persistent state of objects in the list.
  * This simply set the persistent state of sub objects
  */
  void updatePersistentState(short state)
  {
    Iterator itr = getObjects().iterator();
    while(itr.hasNext())
    {
      MetadataObjectHolder holder = (MetadataObjectHolder)itr.next();
      // Every element is cast to MetadataObjectHolder, so this must only be called on
      // metadata-object lists.
      if(holder != null && holder.getMetadataObject() instanceof BaseMetadataObject)
      {
        ((BaseMetadataObject)holder.getMetadataObject()).updatePersistentState(state);
      }
    }
  }

  /**
  * This simply revert persistent state of sub objects
  */
  void revertPersistentState()
  {
    Iterator itr = getObjects().iterator();
    while(itr.hasNext())
    {
      MetadataObjectHolder holder = (MetadataObjectHolder)itr.next();
      if(holder != null && holder.getMetadataObject() instanceof BaseMetadataObject)
      {
        ((BaseMetadataObject)holder.getMetadataObject()).revertPersistentState();
      }
    }
  }

  /**
  * Local indicates that the list has been modified locally.
  */
  boolean isLocal()
  {
    return hasModifications();
  }

}
