package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataModificationException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;

import org.xml.sax.SAXException;

/**
 * Root schema of the ownership tree. It holds primary dimensions, cubes, AWs, organizational
 * schemas and named build processes as contained references, and it is its own owner.
 */
public class MdmDatabaseSchema extends MdmSchema
{
  /**
   * Properties this class reads from XML itself. Any tag not listed here falls through to
   * MdmSchema in getPropertyXMLTag.
   */
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] {
    MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
    MdmXMLTags.AW_REF_CONTAINED,
    MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED,
    MdmXMLTags.CUBE_REF_CONTAINED,
    MdmXMLTags.NAMED_BUILD_PROCESS_REF_CONTAINED,
    MdmXMLTags.OWNER};


  protected MdmDatabaseSchema(MdmMetadataProvider provider)
  {
    super(provider);
  }


  @Override
  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DATABASESCHEMA_TAG;
  }


  @Override
  public Object acceptVisitor(
    MdmObjectVisitor visitor,
    Object context)
  {
    // Only the 11g visitor has a database-schema callback. Every other visitor is handled as a
    // plain MdmSchema.
    if (visitor instanceof Mdm11_ObjectVisitor)
    {
      return ((Mdm11_ObjectVisitor)visitor).visitMdmDatabaseSchema(
        this,
        context);
    }

    return super.acceptVisitor(
      visitor,
      context);
  }


  @Override
  protected XMLTag getPropertyXMLTag(
    String nsuri,
    String localName)
  {
    XMLTag result = findXMLTag(
      nsuri,
      localName,
      LOCAL_TAGS);
    if (null == result)
    {
      result = super.getPropertyXMLTag(
        nsuri,
        localName);
    }
    return result;
  }


  /**
   * The suggested ID is used unchanged.
   */
  public static String generateIDFromXML(
    BaseMetadataObject object,
    XMLTag expectedTag,
    String suggestedID,
    String nsuri,
    String localName,
    MetadataXMLReader reader) throws SAXException
  {
    return suggestedID;
  }


  /**
   * Looks up the name with an empty namespace. The result is null when nothing with that ID
   * exists.
   */
  public BaseMetadataObject getTopLevelObject(
    String name)
  {
    return getTopLevelObject(
      "",
      name);
  }


  /**
   * Returns null for a null name, for an unknown ID, and for any object that is not one of the six
   * top-level kinds tested below.
   */
  public BaseMetadataObject getTopLevelObject(
    String namespace,
    String name)
  {
    BaseMetadataObject result = null;
    if (null != name)
    {
      // Top-level objects are looked up directly by their fully-qualified ID.
      String id = generateNamespaceID(
        namespace,
        new String[] {this.getName(), name});
      MetadataObject candidate = this.getMetadataProvider().fetchMetadataObject(
        id);
      // An object whose ID matches but whose kind is not in this list is reported as absent. The
      // findOrCreate methods would then try to create a new object.
      if (candidate instanceof MdmCube
        || candidate instanceof MdmPrimaryDimension
        || candidate instanceof MdmTable
        || candidate instanceof MdmOrganizationalSchema
        || candidate instanceof AW
        || candidate instanceof MdmNamedBuildProcess)
      {
        result = (BaseMetadataObject)candidate;
      }
    }
    return result;
  }


  public final void addOrganizationalSchema(
    MdmOrganizationalSchema os)
  {
    this.addToListProperty(
      MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
      os);
  }


  /**
   * A sub-schema that is not an MdmOrganizationalSchema is ignored without error.
   */
  @Override
  public final void addSubSchema(
    MdmSchema s)
  {
    if (s instanceof MdmOrganizationalSchema)
    {
      this.addToListProperty(
        MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
        s);
    }
  }


  public final void addNamedBuildProcess(
    MdmNamedBuildProcess bp)
  {
    this.addToListProperty(
      MdmXMLTags.NAMED_BUILD_PROCESS_REF_CONTAINED,
      bp);
  }


  public final void removeOrganizationalSchema(
    MdmOrganizationalSchema os)
  {
    this.removeFromListProperty(
      MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
      os);
  }


  /**
   * Mirrors addSubSchema. Other schema kinds are ignored without error.
   */
  @Override
  public final void removeSubSchema(
    MdmSchema s)
  {
    if (s instanceof MdmOrganizationalSchema)
    {
      this.removeFromListProperty(
        MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
        s);
    }
  }


  public final void removeNamedBuildProcess(
    MdmNamedBuildProcess bp)
  {
    this.removeFromListProperty(
      MdmXMLTags.NAMED_BUILD_PROCESS_REF_CONTAINED,
      bp);
  }


  public final List getOrganizationalSchemas()
  {
    return this.getPropertyListValues(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED);
  }


  /**
   * Returns only organizational schemas that are not nested under another organizational schema of
   * this schema. For example, if A lists B as a child, the result holds A but not B.
   */
  @Override
  public final List getSubSchemas()
  {
    List result = this.getOrganizationalSchemas();
    for (Iterator it = this.getOrganizationalSchemas().iterator(); it.hasNext();)
    {
      MdmOrganizationalSchema curOS = (MdmOrganizationalSchema)it.next();
      List subSchemas = curOS.getOrganizationalSchemas();
      result.removeAll(subSchemas);
    }
    return result;
  }


  public final List getNamedBuildProcesses()
  {
    return this.getPropertyListValues(MdmXMLTags.NAMED_BUILD_PROCESS_REF_CONTAINED);
  }


  /**
   * The database schema is the end of the owner chain, so it returns itself.
   */
  @Override
  public final MdmDatabaseSchema getOwner()
  {
    return this;
  }


  /**
   * Dispatches on the runtime type. Primary dimensions are tested first, and an unsupported type
   * raises MetadataModificationException carrying the object's ID. A null argument fails with
   * NullPointerException in getID().
   */
  public final void addSchemaObject(
    BaseMetadataObject object)
  {
    if (object instanceof MdmPrimaryDimension)
    {
      this.addDimension(
        (MdmPrimaryDimension)object);
    }
    else if (object instanceof MdmCube)
    {
      this.addCube(
        (MdmCube)object);
    }
    else if (object instanceof AW)
    {
      this.addAW(
        (AW)object);
    }
    else if (object instanceof MdmOrganizationalSchema)
    {
      this.addOrganizationalSchema(
        (MdmOrganizationalSchema)object);
    }
    else if (object instanceof MdmNamedBuildProcess)
    {
      this.addNamedBuildProcess(
        (MdmNamedBuildProcess)object);
    }
    else
    {
      throw new MetadataModificationException(
        "InvalidArguments",
        object.getID());
    }
  }


  /**
   * Same type dispatch as addSchemaObject, and it throws for the same unsupported types.
   */
  public final void removeSchemaObject(
    BaseMetadataObject object)
  {
    if (object instanceof MdmPrimaryDimension)
    {
      this.removeDimension(
        (MdmPrimaryDimension)object);
    }
    else if (object instanceof MdmCube)
    {
      this.removeCube(
        (MdmCube)object);
    }
    else if (object instanceof AW)
    {
      this.removeAW(
        (AW)object);
    }
    else if (object instanceof MdmOrganizationalSchema)
    {
      this.removeOrganizationalSchema(
        (MdmOrganizationalSchema)object);
    }
    else if (object instanceof MdmNamedBuildProcess)
    {
      this.removeNamedBuildProcess(
        (MdmNamedBuildProcess)object);
    }
    else
    {
      throw new MetadataModificationException(
        "InvalidArguments",
        object.getID());
    }
  }


  /**
   * Result order is dimensions, cubes, organizational schemas, AWs, then named build processes.
   */
  public final List<BaseMetadataObject> getSchemaObjects()
  {
    List<BaseMetadataObject> result = new ArrayList<BaseMetadataObject>();
    result.addAll(getDimensions());
    result.addAll(getCubes());
    result.addAll(getOrganizationalSchemas());
    result.addAll(getAWs());
    result.addAll(getNamedBuildProcesses());
    return result;
  }


  /**
   * This is a helper method that will look for an existing object with a id
   * that matches [thisschema].[globalObjectID].  If none is found, a new
   * MdmOrganizationalSchema is created and added to this schema.
   *
   * @param globalObjectID A dot-delimited ID fragment that contains no
   * reference to an owning schema.
   */
  public MdmOrganizationalSchema findOrCreateOrganizationalSchema(
    String globalObjectID)
  {
    return findOrCreateOrganizationalSchema(
      globalObjectID,
      "");
  }


  /**
   * Find-or-create with double-checked lookup. The first check runs without the lock. The second
   * runs while holding the metadata provider's monitor, so two threads cannot both create the same
   * ID. An existing object of another kind raises DuplicateMetadataIDException.
   */
  public MdmOrganizationalSchema findOrCreateOrganizationalSchema(
    String globalObjectID,
    String namespace)
  {
    MdmOrganizationalSchema result = null;
    MdmObject object = (MdmObject)this.getTopLevelObject(
      namespace,
      globalObjectID);

    if (null == object)
    {
      synchronized (this.getMetadataProvider())
      {
        // Look again under the lock, this time without a namespace prefix.
        object = (MdmObject)this.getTopLevelObject(
          globalObjectID);
        if (null == object)
        {
          String id = this.generateID(
            new String[] {this.getName(), globalObjectID});
          // The new object is named globalObjectID and gets the ID built from this schema's name
          // and globalObjectID.
          result = new MdmOrganizationalSchema(globalObjectID, id, (short)0, this.getBaseMetadataProvider());
          this.addOrganizationalSchema(
            result);
          result.setOwner(this);
          // Returning from inside the lock means only the creating thread adds and owns the new
          // object.
          return result;
        }
      }
    }

    if (object instanceof MdmOrganizationalSchema)
    {
      result = (MdmOrganizationalSchema)object;
      // A found object is added to this schema's list again, so it is listed here even if it was
      // fetched through the provider alone.
      this.addOrganizationalSchema(
        result);
    }
    else if (null != object)
    {
      throw new DuplicateMetadataIDException(
        object.getID());
    }

    return result;
  }


  /**
   * Same find-or-create pattern as the organizational-schema variant, but the lookup key has ".AW"
   * appended. For example, "SALES" is looked up as "SALES.AW", while the new AW is still named
   * "SALES".
   */
  public AW findOrCreateAW(
    String globalObjectID)
  {
    // AW IDs carry an "AW" suffix.

    AW result = null;
    String suffix = "AW";
    String awID = globalObjectID + "." + suffix;
    BaseMetadataObject object = this.getTopLevelObject(
      awID);

    if (null == object)
    {
      synchronized (this.getMetadataProvider())
      {
        object = this.getTopLevelObject(
          awID);
        if (null == object)
        {
          String id = this.generateID(
            new String[] {this.getName(), awID});
          result = new AW(globalObjectID, id, (short)0, this.getBaseMetadataProvider());
          this.addAW(
            result);
          result.setOwner(this);
          return result;
        }
      }
    }

    if (object instanceof AW)
    {
      result = (AW)object;
      this.addAW(
        result);
    }
    else if (null != object)
    {
      throw new DuplicateMetadataIDException(
        object.getID());
    }

    return result;
  }


  /**
   * This is a helper method that will look for an existing object with a id
   * that matches [thisschema].[globalObjectID].  If none is found, a new
   * MdmStandardDimension named globalObjectID is created and added to this
   * schema.
   *
   * @param globalObjectID A dot-delimited ID fragment that contains no
   * reference to an owning schema.
   */
  public MdmStandardDimension findOrCreateStandardDimension(
    String globalObjectID)
  {
    return findOrCreateStandardDimension(
      globalObjectID,
      "");
  }


  /**
   * Same find-or-create pattern. Only an MdmStandardDimension is accepted as an existing match, so
   * any other dimension kind with that ID raises DuplicateMetadataIDException.
   */
  public MdmStandardDimension findOrCreateStandardDimension(
    String globalObjectID,
    String namespace)
  {
    MdmStandardDimension result = null;
    MdmObject object = (MdmObject)this.getTopLevelObject(
      namespace,
      globalObjectID);

    if (null == object)
    {
      synchronized (this.getMetadataProvider())
      {
        // Look again under the lock, this time without a namespace prefix.
        object = (MdmObject)this.getTopLevelObject(
          globalObjectID);
        if (null == object)
        {
          String id = this.generateID(
            new String[] {this.getName(), globalObjectID});
          result = new MdmStandardDimension(globalObjectID, id, (short)0, this.getBaseMetadataProvider());
          this.addDimension(
            result);
          result.setOwner(this);
          return result;
        }
      }
    }

    if (object instanceof MdmStandardDimension)
    {
      result = (MdmStandardDimension)object;
      this.addDimension(
        result);
    }
    else if (null != object)
    {
      throw new DuplicateMetadataIDException(
        object.getID());
    }

    return result;
  }


  /**
   * This is a helper method that will look for an existing object with a id
   * that matches [thisschema].[globalObjectID].  If none is found, a new
   * MdmTimeDimension named globalObjectID is created and added to this
   * schema.
   *
   * @param globalObjectID A dot-delimited ID fragment that contains no
   * reference to an owning schema.
   */
  public MdmTimeDimension findOrCreateTimeDimension(
    String globalObjectID)
  {
    return findOrCreateTimeDimension(
      globalObjectID,
      "");
  }


  /**
   * Same pattern. An existing non-time dimension with that ID raises DuplicateMetadataIDException.
   */
  public MdmTimeDimension findOrCreateTimeDimension(
    String globalObjectID,
    String namespace)
  {
    MdmTimeDimension result = null;
    MdmObject object = (MdmObject)this.getTopLevelObject(
      namespace,
      globalObjectID);

    if (null == object)
    {
      synchronized (this.getMetadataProvider())
      {
        // Look again under the lock, this time without a namespace prefix.
        object = (MdmObject)this.getTopLevelObject(
          globalObjectID);
        if (null == object)
        {
          String id = this.generateID(
            new String[] {this.getName(), globalObjectID});
          result = new MdmTimeDimension(globalObjectID, id, (short)0, this.getBaseMetadataProvider());
          this.addDimension(
            result);
          result.setOwner(this);
          return result;
        }
      }
    }

    if (object instanceof MdmTimeDimension)
    {
      result = (MdmTimeDimension)object;
      this.addDimension(
        result);
    }
    else if (null != object)
    {
      throw new DuplicateMetadataIDException(
        object.getID());
    }

    return result;
  }


  /**
   * This is a helper method that will look for an existing object with a id
   * that matches [thisschema].[globalObjectID].  If none is found, a new
   * MdmCube named globalObjectID is created and added to this schema.
   *
   * @param globalObjectID A dot-delimited ID fragment that contains no
   * reference to an owning schema.
   */
  public MdmCube findOrCreateCube(
    String globalObjectID)
  {
    return findOrCreateCube(
      globalObjectID,
      "");
  }


  /**
   * Same pattern. An existing non-cube object with that ID raises DuplicateMetadataIDException.
   */
  public MdmCube findOrCreateCube(
    String globalObjectID,
    String namespace)
  {
    MdmCube result = null;
    MdmObject object = (MdmObject)this.getTopLevelObject(
      namespace,
      globalObjectID);

    if (null == object)
    {
      synchronized (this.getMetadataProvider())
      {
        // Look again under the lock, this time without a namespace prefix.
        object = (MdmObject)this.getTopLevelObject(
          globalObjectID);
        if (null == object)
        {
          String id = this.generateID(
            new String[] {this.getName(), globalObjectID});
          result = new MdmCube(globalObjectID, id, (short)0, this.getBaseMetadataProvider());
          this.addCube(
            result);
          result.setOwner(this);
          return result;
        }
      }
    }

    if (object instanceof MdmCube)
    {
      result = (MdmCube)object;
      this.addCube(
        result);
    }
    else if (null != object)
    {
      throw new DuplicateMetadataIDException(
        object.getID());
    }

    return result;
  }


  /**
   * This method looks for an MdmNamedBuildProcess with the ID
   * [thisschema].[globalObjectID] and returns it if found, or a newly
   * created object if not found.
   */
  public MdmNamedBuildProcess findOrCreateNamedBuildProcess(
    String globalObjectID)
  {
    MdmNamedBuildProcess result = null;
    MdmObject object = (MdmObject)this.getTopLevelObject(
      globalObjectID);

    if (null == object)
    {
      synchronized (this.getMetadataProvider())
      {
        object = (MdmObject)this.getTopLevelObject(
          globalObjectID);
        if (null == object)
        {
          String id = this.generateID(
            new String[] {this.getName(), globalObjectID});
          result = new MdmNamedBuildProcess(globalObjectID, id, (short)0, this.getBaseMetadataProvider());
          this.addNamedBuildProcess(
            result);
          result.setOwner(this);
          return result;
        }
      }
    }

    if (object instanceof MdmNamedBuildProcess)
    {
      result = (MdmNamedBuildProcess)object;
      this.addNamedBuildProcess(
        result);
    }
    else if (null != object)
    {
      throw new DuplicateMetadataIDException(
        object.getID());
    }

    return result;
  }


  public final List<AW> getAWs()
  {
    return getPropertyListValues(MdmXMLTags.AW_REF_CONTAINED);
  }


  public final void addAW(
    AW aw)
  {
    addToListProperty(
      MdmXMLTags.AW_REF_CONTAINED,
      aw);
  }


  public final void removeAW(
    AW aw)
  {
    removeFromListProperty(
      MdmXMLTags.AW_REF_CONTAINED,
      aw);
  }


  /**
   * Removes the passed AW.  When cascade is true and this schema owns the AW,
   * its cubes and dimensions, the measures of its cubes in organizational
   * schemas, organizational schemas emptied that way and named build
   * processes that reference only this AW are removed as well.
   *
   * @param aw
   * @param cascade
   */
  public final void removeAW(
    AW aw,
    boolean cascade)
  {
    // Without cascade, only the AW reference is dropped. Its cubes, dimensions and dependent
    // objects stay in this schema.
    if (!cascade)
    {
      /**
       * If cascade is false, just remove the AW.
       */
      removeAW(
        aw);
      return;
    }
    else if (this != aw.getOwner())
    {
      return;
    }
    else
    {
      // Cubes are removed before dimensions, and both before measures are examined.
      List<MdmCube> removed = aw.getCubes();

      /**
       * Start by removing all objects that will definitely no longer be present
       * when the AW is removed.  This includes first: all cubes.
       */
      for (Iterator<MdmCube> i = removed.iterator(); i.hasNext();)
      {
        this.removeCube(
          i.next());
      }

      /**
       * ... and second: all dimensions of the AW.
       */
      for (Iterator<MdmPrimaryDimension> i = aw.getDimensions().iterator(); i.hasNext();)
      {
        this.removeDimension(
          i.next());
      }

      /**
       * Now remove those measures whose cube is organized in the removed AW.
       */
      List<MdmOrganizationalSchema> removedOSs = new ArrayList<MdmOrganizationalSchema>();
      List<MdmOrganizationalSchema> orgSchemas = this.getOrganizationalSchemas();
      for (MdmOrganizationalSchema curOS : orgSchemas)
      {
        List<MdmMeasure> measures = curOS.getMeasures();

        // Counts this schema's own measures that were removed, to decide below whether it became
        // empty.
        int removedCount = 0;
        for (MdmMeasure curMG : measures)
        {
          MdmCube cube = curMG.getCube();
          CubeOrganization co = cube.getOrganization();
          if (co instanceof AWCubeOrganization)
          {
            AW ownerAW = ((AWCubeOrganization)co).getAW();
            if (ownerAW == aw)
            {
              curOS.removeMeasure(
                curMG);
              removedCount++;
            }
          }
        }

        /**
         * Only remove the organizational object if it would be empty after
         * dependent measure removal
         */
        if (measures.size() == removedCount
          && removedCount > 0)
        {
          removedOSs.add(
            curOS);
          this.removeOrganizationalSchema(
            curOS);
        }
      }

      /**
       * Remove the removed organizational schemas as subschemas of the
       * remaining ones.
       */
      orgSchemas.removeAll(removedOSs);
      for (MdmOrganizationalSchema curOS : orgSchemas)
      {
        List<MdmOrganizationalSchema> curSubSchemas = curOS.getSubSchemas();
        for (MdmOrganizationalSchema curSubOS : curSubSchemas)
        {
          if (removedOSs.contains(
            curSubOS))
          {
            curOS.removeSubSchema(
              curSubOS);
          }
        }
      }

      /**
       * Remove named build processes that exclusively build against the removed
       * AW
       */
      List<MdmNamedBuildProcess> buildProcesses = this.getNamedBuildProcesses();
      for (MdmNamedBuildProcess curBP : buildProcesses)
      {
        List<AW> awsReffed = curBP.getReferencedAWs();
        // A build process is removed only when this AW is its single referenced AW, compared by
        // identity. Processes that also build other AWs are kept.
        if (1 == awsReffed.size()
          && awsReffed.get(0) == aw)
        {
          this.removeNamedBuildProcess(
            curBP);
        }
      }

      /**
       * Finally remove the AW itself
       */
      removeAW(
        aw);
    }
  }


  /**
   * Measures are not stored on this schema. They are gathered from its cubes each time.
   */
  @Override
  public List getMeasures()
  {
    List result = new ArrayList();
    this.getMeasures(result);
    return result;
  }


  @Override
  protected void appendXMLString(
    MetadataToXMLConverter converter,
    XMLTag parent)
  {
    // 10g format uses the inherited serialization unchanged.
    if (converter.getXMLFormat().is10gMode())
    {
      super.appendXMLString(
        converter,
        parent);
      return;
    }

    // In partial XML mode, emit removal references for deleted children
    Set deletedChildren = new ArraySet();
    if (converter.getXMLFormat().is11gPartialXMLMode())
    {
      converter.getIncrementalSendState(
        this).getDeletedChildren(
        deletedChildren);
      for (Iterator it = deletedChildren.iterator(); it.hasNext();)
      {
        BaseMetadataObject curObj = (BaseMetadataObject)it.next();

        // The ACTION attribute is attached to the next element written, which is the reference
        // emitted just below.
        converter.appendAttributeToNextElement(
          BaseMetadataXMLTags.ACTION,
          "REMOVE");
        curObj.appendObjectRefXMLString(
          null,
          null,
          converter);
      }
    }
  }


  protected void getMeasures(
    List<MdmMeasure> output)
  {
    List<MdmCube> cubes = this.getCubes();
    for (Iterator<MdmCube> i = cubes.iterator(); i.hasNext();)
    {
      MdmCube c = i.next();
      output.addAll(
        c.getMeasures());
    }
  }


  /**
   * Measures belong to cubes, so adding or removing them directly on the database schema always
   * throws.
   */
  @Override
  public final void addMeasure(
    MdmMeasure measure)
  {
    throw new oracle.olapi.UnsupportedOperationException(
      "MdmDatabaseSchema.addMeasure()");
  }


  @Override
  public final void removeMeasure(
    MdmMeasure measure)
  {
    throw new oracle.olapi.UnsupportedOperationException(
      "MdmDatabaseSchema.removeMeasure()");
  }


  /**
   * The array is sized to the sum of the four collection sizes and filled in order: cubes,
   * dimensions, organizational schemas, named build processes.
   */
  public List getPersistentLanguages()
  {
    // Collect the IDs of all cubes, dimensions, organizational schemas and
    // named build processes in the schema
    String ids[] = new String[getCubes().size() + getDimensions().size()
      + getOrganizationalSchemas().size() + getNamedBuildProcesses().size()];
    List cubesAndDims = new ArrayList();
    addIDs(
      getCubes(),
      cubesAndDims);
    addIDs(
      getDimensions(),
      cubesAndDims);
    addIDs(
      getOrganizationalSchemas(),
      cubesAndDims);
    addIDs(
      getNamedBuildProcesses(),
      cubesAndDims);

    cubesAndDims.toArray(
      ids);

    return PersistentLanguageFetcher.fetchPersistentLanguages(
      ids,
      getMetadataProvider().getDataProvider());
  }


  private void addIDs(
    List list,
    List ids)
  {
    for (Iterator i = list.iterator(); i.hasNext();)
    {
      MdmObject obj = (MdmObject)i.next();
      ids.add(
        obj.getID());
    }
  }


  @Override
  protected String generateInternalID()
  {
    // This schema has no internal ID. The method always returns null.
    return null;
  }
}
