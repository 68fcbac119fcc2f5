/*
 * Models a legacy XML aggregation element that targets a dimension, a list of hierarchies of one
 * dimension, or both, with an optional precompute clause. getPropertyXMLTag resolves the three
 * reference tags itself and defers any other name to LegacyXMLAggregation. validateState checks
 * the referenced objects and that they agree on one dimension. getBaseConvertOrderNumber places
 * this element after everything it references. createAggregationCommand then builds the
 * AggregationCommand, taking its hierarchies and primary dimension either from the hierarchy list
 * or, when that is empty, from the dimension.
 */
package oracle.olapi.metadata.conversion;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.AggregationCommand;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.FunctionArgument;

/*
 * Aggregation over a dimension or a list of hierarchies of one dimension,
 * with an optional precompute clause.
 */

final class LegacyXMLAggregationHierarchySpecification
  extends LegacyXMLAggregation 
{

  /**
   * Tags this class resolves before falling back to the parent; a name listed here takes
   * precedence over the same name in a superclass.
   */
  private static final XMLTag[] LOCAL_TAGS = {
    LegacyXMLTags.DIMENSION_REF,
    LegacyXMLTags.HIERARCHIES_REF,
    LegacyXMLTags.PRE_COMPUTE_CLAUSE
  };


  LegacyXMLDimension
  getDimension()
  {
    return (LegacyXMLDimension)this.getPropertyObjectValue(
                                                    LegacyXMLTags.DIMENSION_REF);
  }
  

  List<LegacyXMLHierarchy>
  getHierarchies()
  {
    return this.getPropertyListValues(LegacyXMLTags.HIERARCHIES_REF);
  }


  LegacyXMLPreComputeClause
  getPreComputeClause()
  {
    return (LegacyXMLPreComputeClause)this.getPropertyObjectValue(
                                                 LegacyXMLTags.PRE_COMPUTE_CLAUSE);
  }
 

  protected LegacyXMLAggregationHierarchySpecification(BaseMetadataProvider mp)
  {
    super(mp);
  }


  protected XMLTag
  getPropertyXMLTag(String namespace,
                    String localName)
  {
    XMLTag xmlTag = LegacyXMLAggregationHierarchySpecification.findXMLTag(
                                     namespace,
                                     localName,
                                     LOCAL_TAGS);

    if (null == xmlTag)
    {
      xmlTag = super.getPropertyXMLTag(namespace, localName);
    }

    return xmlTag;
  }


  protected XMLTag
  getXMLTag()
  {
    return LegacyXMLTags.AGGREGATION_HIER_SPECIFICATION_TAG;
  }

  protected boolean
  validateState(LegacyXMLConverter converter)
  {
    if(!super.validateState(converter))
    {
      return false;
    }
    LegacyXMLDimension d = getDimension();
    if(null != d)
    {
      if(!d.isValid())
      {
        return false;
      }
    }

    // With no hierarchies (a null or empty list), the dimension is the only target, so it goes
    // through the converter's required-property check.
    List<LegacyXMLHierarchy> hie = getHierarchies();
    if(null == hie || hie.size() == 0)
    {
      // must have a dimension
      converter.validateRequiredProperty(LegacyXMLTags.DIMENSION_REF,
                                         d, this);
    } else {
      // all hierarchies must belong to the same dimension
      for(LegacyXMLHierarchy h : hie)
      {
        if(!h.isValid())
        {
          return false;
        }
        // When a dimension is given, each hierarchy's dimension must be the same object (compared
        // by reference). Otherwise the first hierarchy's dimension becomes the reference. Example:
        // no dimension, H1 of D1, then H2 of D2: d becomes D1, H2 mismatches, is reported as
        // ignored, and validation returns false.
        if(null != d)
        {
          if(h.getDimension() != d)
          {
            converter.reportIgnoredProperty(LegacyXMLTags.HIERARCHIES_REF,
                                            h, this);
            return false;
          }
        } else {
          d = h.getDimension();
        }
      }
    }
    // The precompute clause is optional; when present, it must pass its own validation, called
    // with false.
    if(null != getPreComputeClause() &&
      !getPreComputeClause().validate(converter, false))
    {
      return false;
    }
    return true;
  }

  /**
   * Returns the highest convert order number among the hierarchies, the dimension and the
   * precompute clause, so this element converts no earlier than any of them. Example: hierarchies
   * at 3 and 5 and a dimension at 2 give 5. If nothing is referenced, rc stays -1 and the parent's
   * number is used.
   */
  protected int
  getBaseConvertOrderNumber(LegacyXMLConverter converter)
  {
    int rc = -1;
    List<LegacyXMLHierarchy> hie = getHierarchies();
    if(null != hie)
    {
      for(LegacyXMLHierarchy h : hie)
      {
        int n = h.getConvertOrderNumber(converter);
        if(n > rc) rc = n;
      }
    }
    if(null != getDimension())
    {
      int n = getDimension().getConvertOrderNumber(converter);
      if(n > rc) rc = n;
    }
    if(null != getPreComputeClause())
    {
      int n = getPreComputeClause().getConvertOrderNumber(converter, false);
      if(n > rc) rc = n;
    }
    if(-1 == rc) return super.getBaseConvertOrderNumber(converter);
    return rc;
  }

  /**
   * Delegates to the precompute clause and returns null when there is none.
   */
  Condition
  createPrecomputeCondition()
  {
    if(null != getPreComputeClause())
      return getPreComputeClause().createPrecomputeCondition();
    return null;
  }

  /**
   * Prefers the explicit dimension; otherwise it takes the first hierarchy's dimension, which
   * validateState has matched against the rest. Returns null when neither is set.
   */
  LegacyXMLDimension
  getAggregationDimension()
  {
    if(null != getDimension()) return getDimension();
    List<LegacyXMLHierarchy> hie = getHierarchies();
    if(null != hie && hie.size() > 0)
    {
      // return the first one in the list
      return hie.get(0).getDimension();
    }
    return null;
  }

  /**
   * Hierarchies take priority: mh holds their Mdm hierarchies in list order, and pd comes from the
   * first one's primary dimension, so the explicit dimension is not consulted. With no
   * hierarchies, mh stays null and a dimension must be present, because getDimension() is
   * dereferenced directly.
   */
  AggregationCommand
  createAggregationCommand(String bar,
                         FunctionArgument[] args,
                         boolean force,
                         boolean byNK,
                         boolean pctChgAgg,
                         boolean calcInvalid)
  {
    MdmPrimaryDimension pd = null;
    MdmHierarchy mh[] = null;
    List<LegacyXMLHierarchy> legHie = getHierarchies();
    if(null != legHie && legHie.size() > 0)
    {
      mh = new MdmHierarchy[legHie.size()];
      int ctr = 0;
      for(LegacyXMLHierarchy h : legHie)
      {
        mh[ctr] = h.getMdmHierarchy();
        if(null == pd) pd = mh[ctr].getPrimaryDimension();
        ctr++;
      }
    } else {
      // no hierarchies, so the dimension is required
      pd = getDimension().getMdmPrimaryDimension();
    }
    return new AggregationCommand(bar,
                                  args,
                                  null,
                                  pd,
                                  mh,
                                  force,
                                  byNK,
                                  pctChgAgg,
                                  calcInvalid);
  }
  
}
