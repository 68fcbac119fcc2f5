package oracle.olapi.data.source;

/**
  A DataDescriptorDefinitionVisitor combines visits from different
  subclasses into one. Callers needing to distinguish between
  different subclasses of SourceDefinition should arrange
  their own visitor objects.

*/
public abstract
class DataDescriptorDefinitionVisitor
{
  protected DataDescriptorDefinitionVisitor()
  {
  }

  /**
     This method will be called for each data descriptor definition
     encountered during the visitor pattern traversal. If the passed
     data descriptor definition falls into a subclass category, the
     specific visit method will be called for it, otherwise this
     method will be called and the data descriptor definition
     provided.
  */
  public Object visitSourceDefinition(SourceDefinition dataDescriptorDefinition, Object data)
  {
    // Base case of the visitor; every specific visit eventually reaches here and returns null
    // unless overridden.
    return null;
  }

  /**
     This method will be called for each hidden definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitHiddenDefinition(HiddenDefinition dataDescriptorDefinition, Object data)
  {
    // Hidden, dynamic and immutable definitions fall through directly to the generic visit.
    return visitSourceDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each dynamic definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitDynamicDefinition(DynamicDefinition dataDescriptorDefinition, Object data)
  {
    return visitSourceDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each immutable definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitImmutableDefinition(ImmutableDefinition dataDescriptorDefinition, Object data)
  {
    return visitSourceDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each list definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitConstantListDefinition(ConstantListDefinition dataDescriptorDefinition, Object data)
  {
    // Constant list definitions are treated as immutable definitions unless this method is
    // overridden.
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each range definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitRangeDefinition(RangeDefinition dataDescriptorDefinition, Object data)
  {
    // Each immutable subtype below defaults to visitImmutableDefinition, so overriding that one
    // method covers them all.
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each value definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.
   */
  public Object visitValueDefinition(ValueDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each alias definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitAliasDefinition(AliasDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each distinct definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitDistinctDefinition(DistinctDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each join definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitJoinDefinition(JoinDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each extract definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitExtractDefinition(ExtractDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each position definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.
   */
  public Object visitPositionDefinition(PositionDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each recursive join definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitRecursiveJoinDefinition(RecursiveJoinDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each parameterized source definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitParameterizedSourceDefinition(ParameterizedSourceDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each null definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitNullDefinition(NullSourceDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }


  /**
     This method will be called for each model solution definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitModelSolutionDefinition(ModelSolutionDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each query definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitQueryDefinition(QueryDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each expression definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.  */
  public Object visitExpressionDefinition(ExpressionDefinition dataDescriptorDefinition, Object data)
  {
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }

  /**
     This method will be called for each column definition
     encountered during the visitor pattern traversal. The second
     argument is an object provided by the caller to the initial
     visitor method.
  */
  public Object visitColumnDefinition(ColumnDefinition dataDescriptorDefinition, Object data)
  {
    // Column definitions likewise fall back to the immutable visit, then to the generic visit.
    return visitImmutableDefinition(dataDescriptorDefinition, data);
  }


}
