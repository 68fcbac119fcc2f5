package oracle.olapi.data.source;

/**
   A Qualification selects the values of a dimension that an Assignment applies to.
*/
public abstract
class Qualification
{
}
