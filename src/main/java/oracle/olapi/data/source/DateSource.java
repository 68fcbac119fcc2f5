package oracle.olapi.data.source;

import java.util.Date;

/**
  A DateSource is a Source of Dates.  It inherits most of the functionality of
  Source and includes some methods for combining sources appropriate to dates.

  @see Source
*/
public final
class DateSource
  extends Source
{
  /**
    Constructs a DateSource based on the specified SourceDefinition.

    @param   sourceDefinition - the SourceDefinition that will describe this
             DateSource.
  */
  public DateSource(SourceDefinition sourceDefinition)
  {
    super(sourceDefinition);
  }

  /**
    Creates a new DateSource with a new value appended.

    @param   date  - the appended Date.

    @return  A DateSource that includes all the input values plus the new
             date.
  */
  public final DateSource appendValue(Date date)
  {
    // A single date is wrapped in a one element array so it follows the same path as appendValues.
    return appendValues(new Date[] {date});
  }

  /**
    Creates a new DateSource with new values appended.

    The new DateSource will have the specified date values appended in the
    order in which specified.

    @param dates - The Date objects to be appended.

    @return resultant object, which has the appended values in the order
            specified.
  */
  public final DateSource appendValues(Date[] dates)
  {
    // The cast holds only if appending to a DateSource yields a DateSource.
    return (DateSource)appendValues(getDataProvider().createListSource(dates));
  }

  /**
    Creates a DateSource based on the specified SourceDefinition.

    @param sourceDefinition the SourceDefinition that will describe this
           DateSource.

   */
  Source createInstance(SourceDefinition sourceDefinition)
  {
    return new DateSource(sourceDefinition);
  }

  /**
    Compares this Source with a Date on an element-by-element basis.

    @param value Date. Value to compare.

    @return a new Source that contains a BooleanValue at every
            position where this DateSource is equal to the specified Date.

  */
  public final BooleanSource eq(Date value)
  {
    // The date becomes a one element list source, so the comparison runs element by element
    // against that single value.
    return eq(getDataProvider().createListSource(new Date[]{value}));
  }


  /**
    Compares this Source with a Date on an element-by-element basis.

    @param value Date. Value to compare.

    @return a new Source that contains a BooleanValue at every
            position where this DateSource is greater than or equal to
            the specified Date.

  */
  public final BooleanSource ge(Date value)
  {
    return ge(getDataProvider().createListSource(new Date[]{value}));
  }

  /**
    {@inheritDoc}
  */
  public Source getDataType()
  {
    return getDataProvider().getFundamentalMetadataProvider().getDateDataType().getSource();
  }

  /**
    Compares this Source with a Date on an element-by-element basis.

    @param value Date. Value to compare.

    @return a new Source that contains a BooleanValue at every
            position where this DateSource is greater than the specified
            Date.

  */
  public final BooleanSource gt(Date value)
  {
    return gt(getDataProvider().createListSource(new Date[]{value}));
  }

  /**
    Compares this Source with a Date on an element-by-element basis.

    @param value Date. Value to compare.

    @return a new Source that contains a BooleanValue at every
            position where this DateSource is less than or equal to
            the specified Date.

  */
  public final BooleanSource le(Date value)
  {
    return le(getDataProvider().createListSource(new Date[]{value}));
  }

  /**
    Compares this Source with a Date on an element-by-element basis.

    @param value Date. Value to compare.

    @return a new Source that contains a BooleanValue at every
            position where this DateSource is less than the specified
            Date.

  */
  public final BooleanSource lt(Date value)
  {
    return lt(getDataProvider().createListSource(new Date[]{value}));
  }

  /**
    Compares this Source with a Date on an element-by-element basis.

    @param value Date. Value to compare.

    @return a new Source that contains a BooleanValue at every
            position where this DateSource is not equal to
            the specified Date.

  */
  public final BooleanSource ne(Date value)
  {
    return ne(getDataProvider().createListSource(new Date[]{value}));
  }


  /**
    Adds a set number of days to every value in a DateSource.  This method calls
    {@link #plusDays(NumberSource)}

    @param days the number of days to add.

    @return a new Source that contains a Date at every position with days added.
  */
  public final DateSource plusDays(int days)
  {
    // The int becomes a one element list source; for example plusDays(7) adds 7 days to each date.
    return plusDays(getDataProvider().createListSource(new int[] {days}));
  }

  /**
    Adds a varying number of days to every value in a DateSource.

    @param days A NumberSource of days to add.

    @return a new Source that contains a Date at every position with days added.
  */
  public final DateSource plusDays(NumberSource days)
  {
    // Date arithmetic is built by the data provider's expression factory rather than here.
    return getSourceExpressionFactory().plusDays(this, days);
  }

  /**
    Adds a set number of months to every value in a DateSource.  This method calls
    {@link #plusMonths(NumberSource)}

    @param months the number of months to add.

    @return a new Source that contains a Date at every position with months added.
  */
  public final DateSource plusMonths(int months)
  {
    // Like plusDays, the month count becomes a one element list source before delegating.
    return plusMonths(getDataProvider().createListSource(new int[] {months}));
  }

  /**
    Adds a varying number of months to every value in a DateSource.

    @param months A NumberSource of months to add.

    @return a new Source that contains a Date at every position with months added.
  */
  public final DateSource plusMonths(NumberSource months)
  {
    return getSourceExpressionFactory().plusMonths(this, months);
  }
  

  /**
    Gets the position of the specified value in this DateSource.

    @param value Date. Date whose position is to be found.

    @return NumberSource. Source with position of the specified value.

  */
  public final NumberSource positionOfValue(Date value)
  {
    return positionOfValues(new Date[] {value});
  }

  /**
    Gets the positions of the specified values in this DateSource.

    @param values Date[]. Dates whose positions are to be found.

    @return NumberSource. Source with position of the specified value.
  */
  public final NumberSource positionOfValues(Date[] values)
  {
    return positionOfValues(getDataProvider().createListSource(values));
  }

  /**
    Creates a copy of this DateSource with a specified value removed.

    @param value Date. Value to remove.

    @return DateSource

  */
  public final DateSource removeValue(Date value)
  {
    return removeValues(new Date[] {value});
  }

  /**
    Creates a copy of this DateSource with specified values removed.

    @param values Date[]. Values to remove.

    @return DateSource
  */
  public final DateSource removeValues(Date[] values)
  {
    // The cast relies on removeValues keeping the DateSource subtype.
    return (DateSource)removeValues(getDataProvider().createListSource(values));
  }

  /**
    Creates a copy of this DateSource with only one specified value selected.

    @param value Date. Value to select.

    @return DateSource
  */
  public final DateSource selectValue(Date value)
  {
    return selectValues(new Date[] {value});
  }

  /**
    Creates a copy of this DateSource with only specified values selected.

    @param values Date[]. Values to select.

    @return DateSource
  */
  public final DateSource selectValues(Date[] values)
  {
    // The cast relies on selectValues keeping the DateSource subtype.
    return (DateSource)selectValues(getDataProvider().createListSource(values));
  }
}
