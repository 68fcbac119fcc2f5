package oracle.olapi.metadata.conversion;

import oracle.olapi.BatchedException;

/**
 * Thrown during the upgrade process if it fails.
 */
public final class UpgradeException extends BatchedException
{
  /**
   * Constructor.
   *
   * @param errorID is the errorID of the exception.
   */
  public UpgradeException(String errorID) {
    // The error ID is passed to BatchedException unchanged.
    super(errorID);
  }

  /**
   * Constructor.
   *
   * @param errorID is the errorID of the exception.
   * @param args is a String[] of replacment tokens for the error message.
   */
  public UpgradeException(String errorID, String[] args) {
    // Args fill replacement tokens in the message for errorID.
    super(errorID, args);
  }
}
