package oracle.olapi.data.cursor;

/**
  A Cursor gives the values of the Source of a cursor manager, as fetched from the server.
*/
public
interface Cursor
{
}
