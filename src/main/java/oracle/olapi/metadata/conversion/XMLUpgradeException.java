package oracle.olapi.metadata.conversion;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Thrown when an XML upgrade fails.
 */
public final class XMLUpgradeException extends OLAPIRuntimeException
{
  /**
   * Construct an XMLUpgradeException with the default resource string for
   * language localization.
   *
   * @param error is the base error tag of the exception.
   */
  public XMLUpgradeException(String error) {
    // The error is a resource tag looked up for localized text, not literal message text.
    super(error);
  }

  /**
   * Construct an XMLUpgradeException with the specified argument value and
   * the default resource string for language localization.
   *
   * @param error is the base error tag of the exception.
   * @param arg0 is the first substitution argument value.
   */
  public XMLUpgradeException(String error,
                                   String arg0)
  {
    // arg0 fills the first substitution position of the localized message.
    super(error, arg0);
  }

  /**
   * Construct an XMLUpgradeException with the specified argument values and
   * the default resource string for language localization.
   *
   * @param error is the base error tag of the exception.
   * @param arg0 is the first substitution argument value.
   * @param arg1 is the second substitution argument value.
   */
  public XMLUpgradeException(String error,
                                   String arg0,
                                   String arg1)
  {
    // Arguments fill positions in the order given.
    super(error, arg0, arg1);
  }

  /**
   * Construct an XMLUpgradeException with the specified argument values and
   * the default resource string for language localization.
   *
   * @param error is the base error tag of the exception.
   * @param arg0 is the first substitution argument value.
   * @param arg1 is the second substitution argument value.
   * @param arg2 is the third substitution argument value.
   */
  public XMLUpgradeException(String error,
                                   String arg0,
                                   String arg1,
                                   String arg2)
  {
    // Three substitution values, filled in order.
    super(error, arg0, arg1, arg2);
  }

  /**
   * Construct an XMLUpgradeException with the specified argument values and
   * the default resource string for language localization.
   *
   * @param error is the base error tag of the exception.
   * @param substitutionArgs is a String array of substitution argument values.
   */
  public XMLUpgradeException(String error, String[] substitutionArgs)
  {
    // Use this for any number of arguments; array order maps to substitution position.
    super(error, substitutionArgs);
  }
}
