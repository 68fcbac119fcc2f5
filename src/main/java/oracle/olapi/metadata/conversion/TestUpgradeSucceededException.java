package oracle.olapi.metadata.conversion;

/**
 * This exception signifies that the upgrade was complete, so that processing
 * can be stopped.
 */
public final class TestUpgradeSucceededException extends RuntimeException
{
  /**
   * Constructor.
   */
  public TestUpgradeSucceededException() {
  }
}
