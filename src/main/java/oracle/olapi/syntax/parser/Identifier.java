package oracle.olapi.syntax.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.deployment.AW;

public final class Identifier 
{
  private List<String> m_Components = new ArrayList<String>();
  private boolean m_HasNamespace = false;
  
  private Class m_ObjectType = null;

  private Identifier subID(int firstComponent,int lastComponent)
  {
    // Both bounds are inclusive, so subID(1, 3) copies three components.
    String[] substrings = new String[(lastComponent - firstComponent) + 1];
    for (int i = 0; i < substrings.length; i++)
    {
      substrings[i] = getComponent(firstComponent + i);
    }
    // The namespace is always component 0, so the slice keeps the namespace flag only when it
    // starts at 0.
    boolean hasNamespace = hasNamespace();
    if (firstComponent != 0)
      hasNamespace = false;
    return new Identifier(substrings, hasNamespace);
  }
  /**
   * The argument is a count, not an index: subID(2) keeps components 0 and 1.
   */
  private Identifier subID(int lastComponent)
  {
    return subID(0, lastComponent - 1);
  }
  
  public Identifier()
  {
  }

  Identifier(String id)
  {
    this(id, false);
  }

    /**
     * Creates an identifier from a single component name
     * @param id The name
     */
    Identifier(String id, boolean hasNamespace) 
    {
        this.addComponent(id);
        this.setHasNamespace(hasNamespace);
    }

    /**
     * Creates an identifier from an array of component names
     * @param ids The names
     */
    Identifier(String [] ids, boolean hasNamespace) 
    {
      for (int i = 0; i < ids.length; i++)
        this.addComponent(ids[i]);
      this.setHasNamespace(hasNamespace);
    }

    /**
     * Copy constructor
     * @param id The identifier to copy
     */
    public Identifier(Identifier id) 
    {
      this.setValue(id);
    }

  public void addComponent(String component)
  {
    this.getComponents().add(component);
  }
  
  void addComponent(int position,String component)
  {
    this.getComponents().add(position,component);
  }
  void removeComponent(int position)
  {
    this.getComponents().remove(position);
  }
  
  
  List<String> getComponents()
  {
    return m_Components;
  }

  public int getNumComponents()
  {
    return getNumComponents(true);
  }
  public int getNumComponents(boolean includeNamespace)
  {
    int size = getComponents().size();
    // Leaves out the namespace component, so NS..OWNER.NAME counts as 2.
    if (!includeNamespace && hasNamespace())size--; 
    return size;
  }

  public String getComponent(int position)
  {
    return (String) this.getComponents().get(position);
  }

  public void setComponent(int position,String component)
  {
    this.getComponents().set(position, component);
  }

    public String getName() 
    {
        return this.getComponent(this.getNameIndex());
    }

    public void setName(java.lang.String name) 
    {
        this.setComponent(this.getNameIndex(), name);
    }
    
    public void trimToContainerID()
    {
      // Example: NS..OWNER.NAME has owner index 1 and name index 2, so one component is removed,
      // leaving NS..OWNER. If the name index is at or before the owner index, every component is
      // removed.
      int nameIndex = getNameIndex();
      //n.b. name will be all components trimmed off if equal to owner index
      if (nameIndex <= getOwnerIndex() )
        nameIndex = 0;
      
        
      removeLastNComponents(getNumComponents() - nameIndex);
    }
    
    public void removeLastComponent()
    {
      this.removeComponent(this.getNumComponents() - 1);
    }

    public String getLastComponent()
    {
      return this.getComponent(this.getNumComponents() - 1);
    }
    
    public void removeLastNComponents(int numToRemove)
    {
      // numToRemove must not exceed the component count. If it does, the list throws once it is
      // empty.
      for (int i = 0; i < numToRemove; i++)
        removeLastComponent();
    }

    public String getOwner() 
    {
        return this.getComponent(this.getOwnerIndex());
    }

    void setOwner(java.lang.String owner) 
    {
        this.setComponent(this.getOwnerIndex(), owner);
    }
    
    void addOwner(java.lang.String owner) 
    {
      // Inserts at the owner position, so the old owner and everything after it shift one place
      // right.
      this.addComponent(this.getOwnerIndex(),owner);
    }

    public String getNamespace() 
    {
      if(this.hasNamespace())
      {
        return this.getComponent(0);
      }
      else
      {
        // There is no namespace component, so null is returned rather than component 0.
        return null;
      }
    }

    /**
     * Set the namespace of this identifier to the specified string.
     * If the string is NULL this method will remove the namespace 
     * component, if one is present.
     * @param namespace The namespace of the identifier.
     */
    public void setNamespace(String namespace) 
    {
      // if the id already has a namespace, replace it with the given
      // one, or remove it if the given one is null
      if(this.hasNamespace())
      {
        if(null != namespace)
        {
          this.setComponent(0, namespace);
        }
        else
        {
          this.removeComponent(0);
          this.setHasNamespace(false);
        }
      }
      else
      {
        // this identifer dose not have a namespace so if want to set it
        // we have to make it
        if(null != namespace)
        {
          this.addComponent(0,namespace);
          this.setHasNamespace(true);
        }
      }
    }
    
    public void setObjectType(Class objectType)
    {
      m_ObjectType = objectType;
    }
    public Class getObjectType()
    {
      return m_ObjectType;
    }
    public boolean isAWID()
    {
      // Subclasses of AW also count, because the check uses isAssignableFrom.
      if (null != getObjectType()
          && AW.class.isAssignableFrom(getObjectType()))
        return true;
      return false;
    }

    /**
     * Copies the value of another identifier to this identifier.
     * @param id The identifier to copy
     */
    void setValue(Identifier id) 
    {
        // Without this guard, clear() would empty the source list before addAll could copy from
        // it.
        if (id == this)
          return;
        
        this.getComponents().clear();
        this.getComponents().addAll(id.getComponents());
        this.setHasNamespace(id.hasNamespace());
        
        this.setObjectType(id.getObjectType());
    }

    /**
     * The following methods convert component position to
     * index into component name array.
     */
    public int getOwnerIndex() 
    {
        return this.hasNamespace() ? 1 : 0;
    }

    public int getNameIndex() 
    {
      // For an AW identifier the name is the second-to-last component rather than the last.
      // Example: with four components the name index is 2 instead of 3.
      return this.isAWID() ?  getNumComponents() - 2 : getNumComponents() - 1;
    }
    

    /**
     * Returns true if this identifier includes the namespace component,
     * or false otherwise
     */
    public boolean hasNamespace() 
    {
        return m_HasNamespace;
    }
    
    void setHasNamespace(boolean hasNamespace)
    {
      m_HasNamespace = hasNamespace;
    }

    /**
     * Compare two identifiers for equality.
     * @param obj The object to compare with.
     * @return true if and only if the object is an identifier and each of its
     * components are equal identically to the components of this identifier, 
     * false otherwise.
     */
    public boolean equals(Object obj) 
    {
        if (!(obj instanceof Identifier)) return false;

        Identifier id = (Identifier) obj;
        
        if(this.getNumComponents() != id.getNumComponents()) return false;
        if(this.hasNamespace() != id.hasNamespace()) return false;
        
        for (int i=0; i < this.getNumComponents(); i++) 
        {
            if (!this.getComponent(i).equals(id.getComponent(i))) return false;
        }
        return true;
    
    }

    /**
     * Convert the identifier to a string by converting all of its components
     * to strings and putting a dot between adjacent components.
     * @return The dotted string representation of the identifier
     */
    public String toString() 
    {
      return toString(getNumComponents());
    }
    
    public String toString(int numberOfComponents) 
    {
      StringBuffer sb = new StringBuffer();

      // Writes ".." before component 1 when there is a namespace, so the output reads back through
      // parseID. Example: NS, OWNER, NAME gives "NS..OWNER.NAME".
      for (int i = 0; i < this.getNumComponents() && i < numberOfComponents; i++) 
      {
        // if there is a name space just put .. in its position
        if(1 == i && this.hasNamespace()) sb.append("..");
        // do not put a . in before the first component or before the namespace
        // for other components put a . before them
        else if(0 != i) sb.append(".");
        sb.append(this.getComponent(i));
      }
      return sb.toString();
    }
    
    public int hashCode() 
    {
        // Equal identifiers have the same components and namespace flag, so they give the same
        // string, which keeps hashCode consistent with equals.
        return toString().hashCode();    
    }

    /**
     * Find the number of common components of this id with the given id.
     * @param id An identifier to compare with.
     * @return The number of consecutive, common components from the left (left being index 0)
     */
    public int getNumCommonComponents(Identifier id)
    {
      int i = 0;
      //check if only one of the identifiers has a namespace
      if(this.hasNamespace() != id.hasNamespace() )
      {
        i = 0; // no common components no names space on one id
      }
      else // both ids have the same name space
      {
        for (; i < this.getNumComponents() 
          && i < id.getNumComponents() 
          && this.getComponent(i).equals(id.getComponent(i)); i++);
      }
      
      
      return i;
    }
    
    /**
     * Determine if this identifier contains another identifier within it.  This is done by testing
     * all of the beginning components of this id for equality with the components of 
     * the containing id.
     * @param id The identifier to test inside
     * @return true if and only if all consecutive components of this id starting at index
     * zero are equal identically to components of the given id.  false otherwise.
     */
    public boolean contains(Identifier id)
    {
      //only test for containment if this identifer has at least the same
      //number of components as the sub-id
      if (id.getNumComponents() > this.getNumComponents()) 
        return false;
        
      // True when the given id is a leading prefix of this one, including the case where the two
      // are equal.
      if (this.getNumCommonComponents(id) == id.getNumComponents()) 
          return true;
      
      return false;
    }

        
    /**
     * Identify the parent.
     * @param numComponents The number of leading components to keep.
     * @return an id made of the first numComponents components.
     * For example, A.B's parent is A.
     */
    public Identifier getParentID (int numComponents)
    {
      return subID(numComponents);
    }

    public Identifier getParentID ()
    {
      // Drops only the last component, so A.B gives A.
      return getParentID(getNumComponents() - 1);
    }

    public Identifier getTopLevelObjectID()
    {
      // Keeps everything up to and including the owner: OWNER, or NS..OWNER.
      return subID(getOwnerIndex() + 1);
    }
    public static Identifier parseID (String unparsedID)
    {
      return parseID(unparsedID,null);
    }

  public static Identifier parseID (String unparsedID, Class objectType)
  {
    // Splitting "NS..OWNER.NAME" on dots gives ["NS", "", "OWNER", "NAME"], so an empty second
    // element marks a namespace. Empty elements are dropped below, leaving NS, OWNER, NAME with
    // the namespace flag set. A string made only of dots splits to no elements, so null is
    // returned.
    String[] components = unparsedID.split("\\.");

    // Check for namespace, which looks like an empty component after split
    boolean hasNamespace = false;
    if (components.length > 1 && components[1].length() == 0)
    {
      // Has namespace
      hasNamespace = true;
    }

    Identifier id = null;
    if (components.length > 0)
    {
      id = new Identifier();
      for (int i = 0; i < components.length; i++)
      {
        if (components[i].length() > 0)
        {
          id.addComponent(components[i]);
        }
      }
      id.setHasNamespace(hasNamespace);
      id.setObjectType(objectType);
    }
    return id;
  }
  
}
