package oracle.olapi.syntax;

/**
 * Describes the dimension objects a function argument accepts, as a mask of bits: 1 dimension
 * level, 2 primary dimension, 4 hierarchy level, 8 level hierarchy and 0x10 value hierarchy.
 */
public final class FunctionDescriptorDimensionArgument
{
  /**
   * The number of identifier components, namespace left out, of the object named by each bit:
   * {owner, dim, level}, {owner, dim}, {owner, dim, hier, level}, {owner, dim, hier} twice.
   */
  private static final int[] NUM_COMPONENTS = {3, 2, 4, 3, 3};

  private FunctionDescriptorDimensionArgument()
  {
  }

  /**
   * Returns the fewest identifier components of the accepted objects; a mask with none of the
   * bits accepts them all.
   */
  public static int getMinExpectedNumComponents(int acceptableFlags)
  {
    return getExpectedNumComponents(acceptableFlags, false);
  }

  public static int getMaxExpectedNumComponents(int acceptableFlags)
  {
    return getExpectedNumComponents(acceptableFlags, true);
  }

  private static int getExpectedNumComponents(int acceptableFlags, boolean max)
  {
    // The mask (1 << 5) - 1 is 0x1F. A value such as 0x20 has none of these bits and is widened to
    // -1, which gives min 2 and max 4.
    if (0 == (acceptableFlags & ((1 << NUM_COMPONENTS.length) - 1)))
    {
      acceptableFlags = -1;
    }
    // The result starts at the opposite extreme so the first accepted entry replaces it. After the
    // widening step, at least one bit is always set.
    int result = max ? Integer.MIN_VALUE : Integer.MAX_VALUE;
    for (int i = 0; i < NUM_COMPONENTS.length; i++)
    {
      // For example, flags 1|4 = 5 give a minimum of 3 and a maximum of 4.
      if (0 != (acceptableFlags & (1 << i)))
      {
        result = max ? Math.max(result, NUM_COMPONENTS[i]) : Math.min(result, NUM_COMPONENTS[i]);
      }
    }
    return result;
  }
}
