package oracle.olapi.data.source;

/**
   A Model gives values to a Source through its assignments.
*/
public
interface Model
{
}
