package oracle.olapi.metadata.mtm;

import oracle.olapi.internal.CopyException;
import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.internal.Copyable;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * Base class of the mapping objects of the 0.1 metadata format; each concrete class dispatches to
 * its own method of an MtmObjectVisitor.
 */
abstract public class MtmObject extends BaseMetadataObject implements Copyable
{
  MtmObject(BaseMetadataProvider baseMetadataProvider)
  {
    super(baseMetadataProvider);
  }

  /**
   * Each concrete class calls its own visit method, so a new concrete class needs a matching
   * method in MtmObjectVisitor.
   */
  public abstract Object acceptVisitor(MtmObjectVisitor v, Object x);

  /**
   * @see Copyable
   */
  public Object copyLocal(CopyPolicy policy) throws CopyException {
    return MtmCopyVisitor.createCopy(this, policy);
  }
}
