package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * Says how a cube is solved.
 */
abstract public class MtmSolveSpecification extends MtmObject
{
  /**
   * The constructor is package-private, so every subclass lives in this package.
   */
  MtmSolveSpecification(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }
}
