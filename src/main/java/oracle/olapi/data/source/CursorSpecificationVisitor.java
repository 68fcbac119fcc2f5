package oracle.olapi.data.source;

/**
  A CursorSpecificationVisitor combines visits from different subclasses
  into one. Callers needing to distinguish between different
  subclasses of CursorSpecification should arrange their own visitor
  objects.

 */
public abstract
class CursorSpecificationVisitor
{
  protected CursorSpecificationVisitor()
  {
  }

  /**
     This method will be called for each cursor specification
     encountered during the visitor pattern traversal. If the passed
     cursor specification falls into a subclass category, the
     specific visit method will be called for it, otherwise this
     method will be called and the cursor specification provided.
   */
  public Object visitCursorSpecification(CursorSpecification cursorSpecification,
                                         Object data)
  {
    // Base case of the visitor; a subclass that overrides nothing gets null back for every
    // specification.
    return null;
  }

  /**
     This method will be called for each compound cursor specification
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.
   */
  public Object visitCompoundCursorSpecification(CompoundCursorSpecification cursorSpecification,
                                                 Object data)
  {
    // Compound specifications fall through to the generic visit unless this method is overridden.
    return visitCursorSpecification(cursorSpecification, data);
  }

  /**
     This method will be called for each value cursor specification
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.
   */
  public Object visitValueCursorSpecification(ValueCursorSpecification cursorSpecification,
                                              Object data)
  {
    // Value specifications fall through to the generic visit unless this method is overridden.
    return visitCursorSpecification(cursorSpecification, data);
  }
}
