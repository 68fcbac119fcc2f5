package oracle.olapi.data.source;

/**
  A ParameterVisitor combines visits from different subclasses of
  Parameter into one. Callers needing to distinguish between different
  subclasses should arrange their own visitor objects.
*/
public abstract
class ParameterVisitor
{
  protected ParameterVisitor()
  {
  }

  /**
     Called for each parameter that falls into no subclass category.
  */
  public Object visitParameter(Parameter parameter, Object data)
  {
    // The default for every kind is null unless a subclass overrides this.
    return null;
  }

  public Object visitDateParameter(DateParameter parameter, Object data)
  {
    // Each specific visit falls back to visitParameter, so a subclass overrides only the kinds it
    // treats apart.
    return visitParameter(parameter, data);
  }

  public Object visitStringParameter(StringParameter parameter, Object data)
  {
    return visitParameter(parameter, data);
  }

  public Object visitNumberParameter(NumberParameter parameter, Object data)
  {
    return visitParameter(parameter, data);
  }

  public Object visitBooleanParameter(BooleanParameter parameter, Object data)
  {
    return visitParameter(parameter, data);
  }
}
