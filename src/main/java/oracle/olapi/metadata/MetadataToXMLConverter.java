package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.transaction.Transaction;

/**
 * Write the metadata as XML.
 *
 */
public abstract class MetadataToXMLConverter
{
    private XMLWriter m_Writer = null;

    private Transaction m_Transaction = null;
    // support for appendAttributeToNextElement
    private ArrayList m_NextAttrNames = null;
    private ArrayList m_NextAttrValues = null;

    private boolean m_InAttributes = false;

    // Maps IDs read from the XML to the IDs they are renamed to;
    // created on demand.
    private Map<Identifier, Identifier> m_RenameMapXMLIDToNewID = null;

    /**
     * Returns the XMLWriter associated with this helper to write the XML.
     */
    public final XMLWriter getWriter()
    {
        return m_Writer;
    }

    protected final void setWriter(XMLWriter writer)
    {
        m_Writer = writer;
    }

    /**
     * Returns the map that contains all ID renaming at the time when
     * the XML is being written out.
     *
     * If there is no renaming map, it will be created at this point.
     *
     * @return the current ID rename map
     */
    protected Map<Identifier, Identifier> getIDRenameMap()
    {
        return getIDRenameMap(true);
    }

    /** 
     * Returns the map that specifies ID renames.  If there is no
     * such map, it will optionally create a new empty map.
     *
     * @param create instructs this function to construct an empty
     * map if one does not exist
     *
     * @return the ID rename map, or null if there is none and
     * create is false
     */
    protected Map<Identifier, Identifier> getIDRenameMap(boolean create)
    {
        if (null == m_RenameMapXMLIDToNewID &&
            create) {
            m_RenameMapXMLIDToNewID = new HashMap();
        }
        return m_RenameMapXMLIDToNewID;
    }

    /** 
     * Returns the ID that identifier id is being renamed to
     * if it, or any of its parent components, has been renamed.
     *
     * If the object has not been renamed, this function will return NULL
     *
     * @param id the identifier of the object to be looked up
     * @return the ID that the object is being renamed to or NULL
     * if the object has not been renamed
     */
    public Identifier getRenamedIDFromXMLID(Identifier id)
    {
        Map renamedIDs = getIDRenameMap(false);
        if (null == renamedIDs || renamedIDs.isEmpty()) {
            return null;
        }
        // Components up to and including the owner index are kept unchanged; only the components
        // after the owner are checked against the rename map.
        int index = id.getOwnerIndex();
        Identifier renamed = new Identifier(id);
        // Trim the copy back to the owner prefix, e.g. an ID with 4 components and owner index 1
        // keeps components 0 and 1 here.
        while (renamed.getNumComponents() > (index+1)) {
            renamed.removeLastComponent();
        }
        // lookup grows one original component at a time, so each key tried is a prefix of the XML
        // ID, while renamed collects the replacement components.
        Identifier lookup = new Identifier(renamed);
        boolean foundrename = false;
        for (int i = index+1;i < id.getNumComponents();++i) {
            String comp = id.getComponent(i);
            lookup.addComponent(comp);
            // A rename of a parent prefix applies to its children: once a prefix matches, its new
            // component at position i replaces the original one, and later components are still
            // checked separately.
            if (renamedIDs.containsKey(lookup)) {
                foundrename = true;
                Identifier tmp = (Identifier) renamedIDs.get(lookup);
                // The renamed ID is assumed to have at least i+1 components, matching the length
                // of the lookup key that found it.
                comp = tmp.getComponent(i);
            }
            renamed.addComponent(comp);
        }
        // Returns null instead of a copy identical to the input so callers can tell that no rename
        // applies.
        if (!foundrename) {
            return null;
        }
        return renamed;
    }

    /**
     * Returns the version expected to be the result of converting the metadata to xml and back again.  
     */
    public String getXMLVersion()
    {
        return "0.1";
    }

    /**
     * Begins the given tag to the XMLWriter.
     */
    public final void beginElement(XMLTag tag)
    {
        // The element name depends on the format version, so one XMLTag can be written under
        // different names by different converters.
        String versionstr = tag.getVersionedValue(getXMLFormat().getVersion());
        if (null == versionstr) {
            // A tag with no name for this format is a programming error; writing a nameless
            // element would produce malformed XML.
            throw new RuntimeException("Missing name in " + tag.toString());
        }
        getWriter().beginElement(versionstr);
        // Attributes queued by appendAttributeToNextElement are written onto this element and then
        // cleared, so each queued attribute goes to exactly one element.
        if (m_NextAttrNames != null) {
            for (int i = 0; i < m_NextAttrNames.size(); i++) {
                // m_NextAttrNames and m_NextAttrValues are parallel lists filled together, so
                // index i in one always pairs with index i in the other.
                getWriter().appendAttribute((String) m_NextAttrNames.get(i),
                                            (String) m_NextAttrValues.get(i));
            }
            m_NextAttrNames.clear();
            m_NextAttrValues.clear();
        }
    }

    /** 
     * Sometimes the code wants to start a new element in between
     * writing out two attributes.  Attributes can't be written out
     * once the element is closed, so we need to provide a mechanism
     * for closing the current tag and starting the attributes of a
     * new attribute.  This method does that function.
     */
    public final void closeTag()
    {
        getWriter().closeTag();
    }
    
    /**
     * Ends an element that has already been opened.
     */
    public final void endElement()
    {
        getWriter().endElement();
    }
    
    /**
     * Ends the given tag from the XMLWriter.
     */
    public final void endElement(XMLTag tag)
    {
        // No null check here, unlike beginElement; a tag that could be opened has a name for this
        // version.
        String versionstr = tag.getVersionedValue(getXMLFormat().getVersion());
        getWriter().endElement(versionstr);
    }

    /**
     * Terminates the currentline.
     */
    public final void newLine()
    {
        getWriter().newLine();
    }

     /**
      * Appends the given string out as CDATA.  This function is used to write 
      * out information that may contain special characters that need to be output
      * without any modification.  
      *
      * @param cdata String - the input data to write into the output file
      */
    public final void appendCData(String cdata)
    {
        getWriter().appendCData(cdata);
    }

     /**
      * Appends the given string out as CDATA.  This is particularly useful
      * for writing out formula syntax, which may contain line breaks
      *
      * Opens an xml element with the given name, writes the cdata element, 
      * then closes the element.  This function does _NOT_ support attributes.
      *
      * @param tag The tag to be used for the CDATA node
      * @param cdata String - the data to be written into the output file
      */
    public final void appendCDataElement(XMLTag tag,
                                         String cdata)
    {
        // closeTag is needed before the CDATA so the text lands inside the element body and not in
        // its start tag, which is why no attributes can follow.
        beginElement(tag);
        closeTag();
        appendCData(cdata);
        endElement(tag);
    }

    /**
     * Appends value as an attributing using the given tag.  Nothing is appended if the attribute is suppressed
     * or the tag is not writable for the file format this converter is generating. The value is &-escaped if
     * escape is set.
     */
    public final void appendAttribute(XMLTag tag, String value, BaseMetadataObject obj, boolean escape)
    {
        // Suppression is checked before the name lookup, so a suppressed attribute never raises
        // the missing-name error.
        if (tag.allowsSuppression() &&
            suppressAttribute(tag, value, obj)) {
            return;
        }        

        String versionstr = tag.getVersionedValue(getXMLFormat().getVersion());
        if (null == versionstr) {
            throw new RuntimeException("Missing name in " + tag.toString());
        }

        // The name must exist even when the tag is not writable for this version, so a missing
        // name still throws.
        if (tag.isWritableForVersion(this)) {
            getWriter().appendAttribute(versionstr, value, escape);
        }        
    }

    /**
     * Appends value as an attributing using the given tag.  Nothing is appended if the attribute is suppressed
     * or the tag is not writable for the file format this converter is generating. The value is &-escaped.
     */
    public final void appendAttribute(XMLTag tag, 
                                      String value, 
                                      BaseMetadataObject obj)
    {
        appendAttribute(tag, value, obj, true);
    }

    /**
     * Appends value as an attributing using the given tag.  Nothing is appended if the attribute is suppressed
     * or the tag is not writable for the file format this converter is generating. The value is &-escaped.
     */
    public final void appendAttribute(XMLTag tag, 
                                      String value)
    {
        appendAttribute(tag, value, null);
    }

    /**
     * Appends SyntaxObject using the given attribute XMLTag that is not 
     * part of an element.  Goes through special logic to handle
     * suppression so if the tag isn't an attribute use the method
     * that allows the element to be passed in, otherwise the owner
     * name suppression logic will not work.
     */
    public final void appendSyntax(XMLTag attributeTag, 
                                   SyntaxObject syntaxObj,
                                   BaseMetadataObject obj)
    {
        // A null syntax object is written as an empty string attribute, not left out.
        String syntax = "";
        if (null != syntaxObj) {
            String ownerName = null;
            if (suppressOwnerName(attributeTag, syntaxObj, obj)) {
                ownerName = obj.getOwnerName();
            }
            syntax = toSyntax(syntaxObj, ownerName);
            
            // The ".." check is a quick test for a namespace prefix; the syntax is rendered a
            // second time only when one may be present and this converter chooses to drop it.
            if (syntax.contains("..") && 
                suppressNamespace(attributeTag, syntaxObj, obj)) {
                syntax = toSyntax(syntaxObj, ownerName, true);
            }
        }

        // Multi-line syntax in a 1.1 or later format is written as a CDATA element using the
        // attribute tag as element name, because line breaks in attribute values are not kept by
        // XML parsers.
        if (isMetadataXMLVersionSameOrLaterThan("1.1") && needsCDataFormatting(syntax)) {
            appendCDataElement(attributeTag, syntax);
        } else {
            appendAttribute(attributeTag, syntax, obj);
        }
    }

    /**
     * Appends SyntaxObject using the given attribute XMLTag that is part of an element.
     */
    public final void appendSyntaxElement(XMLTag eltTag,
                                   XMLTag attributeTag, 
                                   SyntaxObject syntaxObj,
                                   BaseMetadataObject obj)
    {
        // Same owner-name and namespace handling as appendSyntax, but the plain form is wrapped in
        // its own element eltTag.
        String syntax = "";
        if (null != syntaxObj) {
            String ownerName = null;
            if (suppressOwnerName(attributeTag, syntaxObj, obj)) {
                ownerName = obj.getOwnerName();
            }
            syntax = toSyntax(syntaxObj, ownerName);
            
            if (syntax.contains("..") && 
                suppressNamespace(attributeTag, syntaxObj, obj)) {
                syntax = toSyntax(syntaxObj, ownerName, true);
            }
        }
            
        if (isMetadataXMLVersionSameOrLaterThan("1.1") && needsCDataFormatting(syntax)) {
            appendCDataElement(eltTag, syntax);
        } else {
            // endElement() with no tag closes the element just opened by beginElement(eltTag).
            beginElement(eltTag);
            appendAttribute(attributeTag, syntax, obj);
            endElement();
        }
    }
    /**
     * Convert the given SyntaxObject to an SQL string suitable for use as a text element
     * in XML.
     *
     * @param syntaxObj SyntaxObject - The object to convert to a string
     * @return String - the syntax-specific string
     */
    public final String toSyntax(SyntaxObject syntaxObj)
    {
        return toSyntax(syntaxObj, null);
    }

    /**
     * Convert the given SyntaxObject to an SQL string suitable for use
     * as a text element in XML.  The owner name will be suppressed if
     * it matches the one given.  No namespace prefixes will be suppressed.
     *
     * @param syntaxObj SyntaxObject - The object to convert to a string
     * @return String the syntax-specific string
     */
    public final String toSyntax(SyntaxObject syntaxObj, 
                                 String suppressedOwnerName)
    {
        return toSyntax(syntaxObj, suppressedOwnerName, false);
    }
        
    /**
     * Convert the given SyntaxObject to an SQL string suitable for use
     * as a text element in XML.  Configuration information is allowed to
     * select whether namespaces should be suppressed or not.  
     * 
     * @param syntaxObj SyntaxObject - The object to convert to a string
     * @return String the syntax-specific string
     */
    public final String toSyntax(SyntaxObject syntaxObj, 
                                 String suppressedOwnerName,
                                 boolean suppressNamespaces)
    {
        StringBuffer buffer = new StringBuffer();
        // The converter passes itself so the syntax object can ask it for ID renames and
        // version-dependent output.
        syntaxObj.toSyntax(buffer, 
                           suppressedOwnerName,
                           (List)null,
                           suppressNamespaces,
                           this);
        return buffer.toString();
    }
    
    /**
     * Writes a sql representation of the given SQLDataType as an attribute.
     * @param tag - the name of the attribute tag to use.
     * @param dataType - will be used to generate the sql text. Can be null.
     * @param obj - the metadata object for checking suppressed values.
     */
    public final void appendSQLDataType(XMLTag tag,
                                        SQLDataType dataType,
                                        BaseMetadataObject obj)
    {
        String syntax = "";
        if (null != dataType) {
            syntax  = dataType.getSQLText();
        }

        appendAttribute(tag, syntax, obj); 
    }

    /**
     * Append attributes to the NEXT element (as opposed to normal
     * appendAttribute which appends to the CURRENT element).
     */
    public final void appendAttributeToNextElement(XMLTag tag, 
                                                   String value)
    {
        // The name is resolved now, against the current format version, and stored as a plain
        // string until the next beginElement.
        String versionstr = tag.getVersionedValue(getXMLFormat().getVersion());
        if (null == versionstr) {
            throw new RuntimeException("Missing name in " + tag.toString());
        }
        appendAttributeToNextElement(versionstr, value);
    }
    
    /**
     * Append attributes to the NEXT element (as opposed to normal appendAttribute which appends to the CURRENT element).
     */
    public final void appendAttributeToNextElement(String attrName, String value)
    {
        // The two lists are created together and stay the same length; resetState depends on this
        // by clearing m_NextAttrValues whenever m_NextAttrNames exists.
        if (m_NextAttrNames == null) {
            m_NextAttrNames = new ArrayList(3);
        }
        m_NextAttrNames.add(attrName);
        if (m_NextAttrValues == null) {
            m_NextAttrValues = new ArrayList(3);
        }
        m_NextAttrValues.add(value);
    }

    /**
     * Appends the object ID held by the given holder as an attribute.
     * Nothing is appended if holder is null.
     */
    final void appendAttribute(XMLTag tag, MetadataObjectHolder holder)
    {
        if (null == holder) {
            return;
        }

        String versionstr = tag.getVersionedValue(getXMLFormat().getVersion());
        if (null == versionstr) {
            throw new RuntimeException("Missing name in " + tag.toString());
        }
        
        // Unlike the other appendAttribute forms, this one does not check suppression or
        // isWritableForVersion.
        getWriter().appendAttribute(versionstr, holder.getObjectID());
    }

    /**
     * Returns a string formatted for use as an ID.
     *
     * By default the string is entity-escaped.
     *
     * @param tag the tag that will be used in conjunction with this string
     * @param id   the string to be converted to an entity-escaped string
     * @param topLevelObj to object that this ID will be used with in the context
     * of the call
     */         
    public String getIDValue(XMLTag tag, String id, BaseMetadataObject topLevelObj)
    {
        // Subclasses may override this to reformat or drop IDs; a null return makes
        // appendIDAttribute write nothing.
        return escapeString(id);
    }

    /**
     * Returns a string formatted for use as an ID.
     */
    public final String getIDValue(String id, BaseMetadataObject topLevelObj)
    {
        return getIDValue(BaseMetadataXMLTags.NAME, id, topLevelObj);
    }

    /**
     * Returns id suitable for use as a value in an XML document.
     */
    public final String escapeString(String id)
    {
        // The returned writer is not used; escaping goes through the static
        // XMLWriter.escapeString.
        getWriter();
        return XMLWriter.escapeString(id);
    }

    /**
     * Appends the name of the object held by holder as the id associated with
     * this element, or an object reference if it is in another top level object.
     */
    public final void appendIDAttribute(XMLTag tag, MetadataObjectHolder holder, 
                                        BaseMetadataObject topLevelObj)
    {
        // Holders whose object is not an MdmObject, including ones not yet loaded, write nothing.
        if (holder.getMetadataObject() instanceof MdmObject) {
            MdmObject mdmobj = (MdmObject)holder.getMetadataObject();
            /*
             * add an attribute if valueObject is in the same file,
             * otherwise give the objectRef (may resolve to IDRef instead)
             */
            if (topLevelObj.getTopLevelObject() == mdmobj.getTopLevelObject()) {
                appendIDAttribute(tag,
                                  mdmobj.getName(),
                                  mdmobj);
                
            } else {
                mdmobj.appendObjectRefXMLString(topLevelObj,
                                                tag, 
                                                this);
            }
        }
    }

    /**
     * Appends the string as the id associated with this element (specifically 
     * makes the contents of the ID'd attribute be valueStr).
     */
    public final void appendIDAttribute(XMLTag tag, String valueStr, 
                                        BaseMetadataObject obj)
    {
        if (tag.allowsSuppression() &&
            suppressAttribute(tag, valueStr, obj)) {
            return;
        }

        // getIDValue has already escaped the value, so the writer is told not to escape it again
        // below.
        valueStr = getIDValue(tag, valueStr, obj);

        if (null == valueStr) {
            return;
        }
        
        String versionstr = tag.getVersionedValue(getXMLFormat().getVersion());
        if (null == versionstr) {
            throw new RuntimeException("Missing name in " + tag.toString());
        }
                               
        getWriter().appendAttribute(versionstr, valueStr, false);
    }

    /**
     * Appends the ID of the given Source as an attribute.
     * Nothing is appended if source is null.
     */
    final void appendAttribute(XMLTag tag, Source source)
    {
        if (null == source) {
            return;
        }

        String versionstr = tag.getVersionedValue(getXMLFormat().getVersion());
        if (null == versionstr) {
            throw new RuntimeException("Missing name in " + tag.toString());
        }

        // No suppression or version-writability check is done for Source IDs.
        getWriter().appendAttribute(versionstr, source.getID());
    }


    /**
     * Appends an Element with the XMLTag tag.  This represents an object 
     * on the other side of a non-reference (non-IDRef) composite link.
     * The tag is passed to the held object's appendXMLString.
     */
    final void appendElement(XMLTag tag, MetadataObjectHolder holder)
    {
        // The held object writes its own element using the tag given; objects of other types are
        // skipped without output.
        if (holder.getMetadataObject() instanceof BaseMetadataObject) {
            BaseMetadataObject obj = 
                (BaseMetadataObject)holder.getMetadataObject();

            obj.appendXMLString(this, tag);
        }

    }

    /**
     * Appends an Element with the XMLTag tag.  This represents an object 
     * on the other side of a non-reference (non-IDRef) choice composite link.
     * The tag is written around the held object, which is itself written
     * without a tag of its own.
     */
    final void appendChoiceElement(XMLTag tag, MetadataObjectHolder holder)
    {
        if (holder.getMetadataObject() instanceof BaseMetadataObject) {
            BaseMetadataObject obj = 
                (BaseMetadataObject)holder.getMetadataObject();

            // For a choice link the wrapper tag is written here and the object is written with a
            // null tag, so it uses its own element name inside.
            beginElement(tag);
            closeTag();

            obj.appendXMLString(this, null);
            endElement(tag);
        }
    }

    /**
     * Appends an IDRef Element with the XMLTag tag.
     */
    final void appendIDRefElement(XMLTag tag,
                                  MetadataObjectHolder holder,
                                  BaseMetadataObject currentMdmObj)
    {
        if (null == holder) return;

        Object val = holder.getMetadataObject();
        // An object not loaded yet is fetched through the current object's provider; with no
        // current object it stays null and nothing is written.
        if (val == null  &&
            currentMdmObj != null) {
            currentMdmObj.getBaseMetadataProvider().fetchMetadataObject(holder);
            val = holder.getMetadataObject();
        }

        if (!(val instanceof BaseMetadataObject)) return;
        
        ((BaseMetadataObject)val).appendObjectRefXMLString(currentMdmObj,
                                                           tag,
                                                           this);
    }

    /**
     * Appends an IDRef Element with the XMLTag tag.
     */
    final void appendIDRefElement(XMLTag tag,
                                  Source val,
                                  BaseMetadataObject currentMdmObj)
    {
        // val is passed on without a null check; the attribute helper skips a null Source, leaving
        // an empty element.
        beginElement(tag);
        appendAttribute(BaseMetadataXMLTags.REF_ID,
                        val);
        endElement();
    }

    /**
     * Begins a DOCTYPE element with the given XMLTag.
     */
    public final void beginDocType(XMLTag tag)
    {
        String versionstr = tag.getVersionedValue(getXMLFormat().getVersion());
        if (null == versionstr) {
            throw new RuntimeException("Missing name in " + tag.toString());
        }
        getWriter().beginDocType(versionstr, null);
    }

    /**
     * Ends the DOCTYPE element.
     */
    public final void endDocType()
    {
        getWriter().endDocType();
    }

    /**
     * Appends a parameter entity declaration.
     */
    public final void appendParameterEntityDecl(String name, 
                                                String pubId, 
                                                String systemId)
    {
        getWriter().appendParameterEntityDecl(name, pubId, systemId);
    }

    /**
     * Appends a parameter entity reference.
     */
    public final void appendParameterEntityRef(String name)
    {
        getWriter().appendParameterEntityRef(name);
    }

     /**
      * Accepts an input SyntaxObject and returns true if its
      * syntax contains a new line.
      *
      * This function will return FALSE if this xml format
      * does not support CDATA sections.
      *
      * @param syntaxObj SyntaxObject - the object to be checked
      */
    public final boolean needsCDataFormatting(SyntaxObject syntaxObj)
    {
        // Formats before 1.1 cannot hold CDATA sections, so false is returned before the object is
        // rendered.
        if (!isMetadataXMLVersionSameOrLaterThan("1.1") ||
            null == syntaxObj) {
            return false;
        }

        String syntaxStr = toSyntax(syntaxObj);
        return needsCDataFormatting(syntaxStr);
    }

     /**
      * Accepts an input String and returns true if it
      * contains a new line.
      *
      * @param str String - the string to be checked
      */
    public final boolean needsCDataFormatting(String str)
    {
        // Only '\n' is tested; a string with only '\r' line breaks does not count as multi-line.
        if (str.indexOf('\n') >= 0) {
            return true;
        }
        
        return false;
    }

    /**
     * Returns whether or not the given MetadataObjectHolder can be
     * written to the XML file as an IDRef attribute that's being 
     * processed as parts of the given XMLTag from the given current 
     * object.  Returns FALSE for formats before 1.2.  Otherwise returns
     * TRUE if the object is in the same top level object as topLevelObj,
     * or has the same owner and no namespace that this converter would
     * have to write, and FALSE otherwise.
     *
     * @param tag the tag whose attribute is being written out
     * @param holder the object ref that is being checked to
     see if it can be written as attributes for this tag
     * @param topLevelObj the current object that contains tag as 
     * a sub element
     *
     * @return TRUE if the object can be written as an attribute
     * here, FALSE otherwise.
     */
    public final boolean canWriteObjectRefAsAttribute(XMLTag tag,
                                                      MetadataObjectHolder holder,
                                                      BaseMetadataObject topLevelObj)
    {
        // Formats before 1.2 always write object references as elements.
        if (!isMetadataXMLVersionSameOrLaterThan("1.2")) {
            return false;
        }
            

        // A null holder has nothing to reference, so it is reported as writable as an attribute
        // and the caller writes nothing.
        if (null == holder) {
            return true;
        }
            
        Object val = holder.getMetadataObject();
        if (val == null  &&
            topLevelObj != null) {
            topLevelObj.getBaseMetadataProvider().fetchMetadataObject(holder);
            val = holder.getMetadataObject();
        }

        // An object that cannot be loaded or is of another type cannot be written as an attribute.
        if (!(val instanceof BaseMetadataObject)) return false;
        
        BaseMetadataObject tmp = 
            ((BaseMetadataObject)val).getTopLevelObject();

        if (null != topLevelObj &&
            topLevelObj.getTopLevelObject() == tmp) {
            return true;
        }
        
        /*
         * detail: we need to check two things here.  
         *
         *  1) topLevelObj must have the same owner as tmp
         *  2) tmp must not have a namespace if this converter supports namespaces
         */

        MdmSchema owner = tmp.getOwner();
        if (null == topLevelObj ||
            topLevelObj.getOwner() != owner) {
            return false;
        }

        String namespace = tmp.getPropertyStringValue(BaseMetadataXMLTags.NAMESPACE);
        // A non-empty namespace blocks attribute form only when this format writes namespaces;
        // older formats drop them.
        if (null != namespace &&
            namespace.length() > 0 &&
            supportsNamespaces()) {
            return false;
        }
        
        return true;
    }

    /**
     * Returns true if the metadata XML format supports namespaces and
     * false if it does not.
     */
    public final boolean supportsNamespaces()
    {
        if (isMetadataXMLVersionSameOrLaterThan("1.1")) {
            return true;
        } 
        return false;
    }

     /**
     * Returns whether we are processing within an Attributes call or not.
     */
    public final boolean isInAttributes() 
    {
        return m_InAttributes;
    }

    /**
     * Used to mark the converter that we are processing
     * within an Attributes call or not.
     */
    final void setInAttributes(boolean attrs) 
    {
        m_InAttributes = attrs;
    }

    /**
     * Adds the mdo and all of its contained children to the list objs 
     * using the configuration data given to control optional/required values.
     */
    final boolean addMetadataObject(MetadataObjectHolder holder,
                                    List objs)
    {
        // Null holders and non-metadata values count as not modified.
        if (null == holder) return false;
        if (!(holder.getMetadataObject() instanceof BaseMetadataObject)) {
            return false;
        }

        return addMetadataObjectAndChildren
            ((BaseMetadataObject)holder.getMetadataObject(),
             objs);
    }

    /**
     * Adds the mdo and all of its contained children to the list objs 
     * using the configuration data given to control optional/required values.
     */
    public final boolean addMetadataObject(BaseMetadataObject mdo,
                                           List objs)
    {
        return addMetadataObjectAndChildren(mdo, objs);
    }
    
    /**
     * Adds the mdo and all of its contained children to the internal data 
     * structure using the configuration data given to control optional/required values.
     */
    public final boolean addMetadataObject(BaseMetadataObject mdo)
    {
        // The referenced sources gathered into this new list are dropped; only the converter's own
        // accumulated state is kept.
        return addMetadataObjectAndChildren(mdo, new LinkedList());
    }

    protected abstract boolean addMetadataObjectAndChildren(BaseMetadataObject mdo, List objs);

    /**
     * Write out the contents of the accumulator to the given writer.
     */
    public abstract void generateXML(XMLWriter writer);

    final Transaction getTransaction()
    {
        return m_Transaction;
    }
    
    /**
     * Clears the pending next-element attributes and the in-attributes flag.
     */
    public void resetState()
    {
        // m_NextAttrValues exists whenever m_NextAttrNames does, because both are created on the
        // first queued attribute.
        if (m_NextAttrNames != null) {
            m_NextAttrNames.clear();
            m_NextAttrValues.clear();
        }
        setInAttributes(false); 
    }


    /**
     * Subclasses which keep persistent state, but support transactions,
     * may need this method to return the state to what it was before
     * the transaction began.
     */
    public void rollbackState()
    {
    }

    /**
     * Sets the transaction into which all modifications are to be applied, and resets the
     * converter's state.
     */     
    public final void setTransaction(Transaction transaction)
    {
        m_Transaction = transaction;
        
        // Pending attributes and the in-attributes flag from a previous transaction must not carry
        // into the new one.
        resetState();
    }
    
    public abstract MetadataXMLFormat getXMLFormat(); 

    /**
     * Returns true if the converter thinks the given MDO has been changed.
     * 
     * @param mdo The object to check for modification status.
     */
    abstract boolean isModifiedObject(BaseMetadataObject mdo);
    
    /**
     * Compares the baseline version to the same or later version (generally the 
     * one written out by the converter) and returns true if the converter 
     * represents the same level or later.  This is saying that if this 
     * converter is genearting xml version 1.1 files and comparisonVersion is "1.0", 
     * the function will return true because 1.1 is the same or later than 1.0.
     */
    public final boolean isMetadataXMLVersionSameOrLaterThan(String comparisonVersion)
    {
        // Every version-dependent choice in this class comes from the format returned by the
        // subclass, so that format sets the output for the whole converter.
        return getXMLFormat().isSameOrLaterThan(comparisonVersion);
    }

    /** 
     * Returns a state that holds previously saved state information about
     * this object to support incremental transfers.
     *
     * @param mdo the object to get the state for
     * @return the object that contains the information for the function.  If there is
     * no information, NULL is returned.
     */
    public BaseMetadataObjectState getIncrementalSendState(BaseMetadataObject mdo)
    {
        return null;
    }

    /**
     * Returned whether or not the given tag allows or should allow
     * the owner name of the given object references to be
     * omitted when writing an attribute or a string.
     */
    boolean suppressOwnerName(XMLTag tag, 
                              SyntaxObject syntaxObj,
                              BaseMetadataObject topLevelObj)
    {
        // by default, we are always allowed to suppress
        return true;
    }

    /**
     * Returns whether or not we should omit this attribute.
     */
    boolean suppressAttribute(XMLTag tag, 
                              String value,
                              BaseMetadataObject obj)
    {
        return false;
    }

    /**
     * Returns whether or not the given string or syntax object contains a 
     * namespace prefix that should be suppressed.
     */
    boolean suppressNamespace(XMLTag tag, 
                              SyntaxObject obj,
                              BaseMetadataObject topLevelObj)
    {
        // by default, namespace prefixes are kept
        return false;
    }
}
