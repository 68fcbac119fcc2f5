package oracle.olapi.metadata.deployment;

import oracle.olapi.OLAPIRuntimeException;

/**
 * A DeploymentException is the superclass of exceptions thrown by Deployment metadata classes.
 */

public class DeploymentException extends OLAPIRuntimeException
{
  /**
   * Create a Deployment exception with the given message.
   *
   * @param message Message for the deployment exception
   */
  public DeploymentException(String message)
  {
    super(message);
  }

  /**
   * Create a Deployment exception with the given message and
   * argument list.
   *
   * @param message Message for the deployment exception
   * @param arg1 first argument
   */
  public DeploymentException(final String message
                             , final String arg1)
  {
    // Arguments are passed in the given order, to fill the message in that order.
    super(message, arg1);
  }

  /**
   * Create a Deployment exception with the given message and
   * argument list.
   *
   * @param message Message for the deployment exception
   * @param arg1 first argument
   * @param arg2 second argument
   */
  public DeploymentException(final String message
                             , final String arg1
                             , final String arg2)
  {
    super(message, arg1, arg2);
  }

  /**
   * Create a Deployment exception with the given message and
   * argument list.
   *
   * @param message Message for the deployment exception
   * @param arg1 first argument
   * @param arg2 second argument
   * @param arg3 third argument
   */
  public DeploymentException(final String message
                             , final String arg1
                             , final String arg2
                             , final String arg3)
  {
    super(message, arg1, arg2, arg3);
  }

}
