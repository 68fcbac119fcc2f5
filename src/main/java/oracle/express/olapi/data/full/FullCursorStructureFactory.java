package oracle.express.olapi.data.full;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.express.olapi.data.CountHolder;
import oracle.express.olapi.data.CursorStructure;
import oracle.express.olapi.data.RandomAccessCompoundCursorStructure;
import oracle.express.olapi.data.SequentialAccessCompoundCursorStructure;
import oracle.express.olapi.data.ValueCursorStructure;
import oracle.olapi.data.source.CompoundCursorSpecification;
import oracle.olapi.data.source.CursorManagerSpecification;
import oracle.olapi.data.source.CursorManagerSpecificationExpiredException;
import oracle.olapi.data.source.CursorSpecification;
import oracle.olapi.data.source.CursorSpecificationVisitor;
import oracle.olapi.data.source.ValueCursorSpecification;

/**
 * The class creates the equivalent cursor structures for cursor specifications.  
 * FullCursorStructureFactory implements a Singleton pattern, accessible only to the full data package.
 */
final class FullCursorStructureFactory extends CursorSpecificationVisitor
{
  // Singleton pattern.
  private static FullCursorStructureFactory _sInstance;
  
  /**
   * This lazy initialisation is not synchronized, so two threads can each create an instance. That
   * is harmless only because the instance holds no state; all per-call state lives in the Context.
   */
  private static FullCursorStructureFactory _getInstance()
  {
    if (_sInstance == null)
    {
      _sInstance = new FullCursorStructureFactory();
    }
    return _sInstance;
  }
  
  // private constructor for singleton implementation 
  private FullCursorStructureFactory()  {};
  
  
  
  /**
   * Checks that a cursor manager specification has not expired, and creates and returns the
   * equivalent cursor structures.
   * 
   * @param managerSpec   the cursor manager specification to convert to a cursor structure
   * @param count   a generator for id values for the cursor structure
   * @return  the equivalent cursor structure for the specified cursor manager specification
   * @throws CursorManagerSpecificationExpiredException  if the specification has expired
   */
  public static final CursorStructure createCursorStructure (
                CursorManagerSpecification managerSpec,
                CountHolder                count)
  throws CursorManagerSpecificationExpiredException
  {
    // An expired specification is rejected before any id is drawn from the counter.
    if (managerSpec.isExpired())
    {
      throw new CursorManagerSpecificationExpiredException();
    }
    CursorSpecification cursorSpec = managerSpec.getRootCursorSpecification();
    return createCursorStructure(cursorSpec, count);
  }
  
  /**
   * Creates and returns the equivalent cursor structures for a cursor specification.
   * 
   * @param cursorSpec   the cursor specification to convert to a cursor structure
   * @param count   a generator for id values for the cursor structure
   * @return  the equivalent cursor structure for the specified cursor specification
   */
  public static final CursorStructure createCursorStructure (
                CursorSpecification cursorSpec,
                CountHolder         count)
  throws CursorManagerSpecificationExpiredException
  {              
    // Conversion starts in sequential mode. Only a compound node with a fetch size other than -1
    // switches it to random access.
    return (CursorStructure)cursorSpec.acceptVisitor(_getInstance(), new Context(count, false));
  }


  /**
   * Creates and returns a cursor structure for a compound cursor specification for invoking on 
   * the server.
   * 
   * @param spec   the CompoundCursorSpecification to convert to a cursor structure
   * @param arg    the current context, specifying the counter and whether random access is necessary
   */
  public final Object visitCompoundCursorSpecification(CompoundCursorSpecification spec, Object arg)
  {
    Context context = (Context)arg;
    // The compound node takes its id before its children do, so ids follow pre-order. For example,
    // a compound with two value outputs gets 1, the outputs get 2 and 3, and the value cursor gets
    // 4, if the counter starts from 1.
    int count = context.getCountHolder().incrementCount();
    if (spec.getDefaultFetchSize() != -1)
    {
      // By definition, everything below a non-sequential compound does random access
      context.setRandomAccess();      
    }
    
    // The flag is read before the children are visited. Setting it inside a child therefore does
    // not change the structure type of this node.
    boolean random = context.isRandomAccess();
    List outputs = spec.getOutputs();
    ArrayList outs = new ArrayList(outputs.size());
    for (Iterator it = outputs.iterator(); it.hasNext();)
    {
      CursorSpecification output = (CursorSpecification)it.next();
      Object cs = output.acceptVisitor(this, arg);
      outs.add(cs);
    }
    
    ValueCursorSpecification vspec = spec.getValueCursorSpecification();
    ValueCursorStructure cursor = (ValueCursorStructure)vspec.acceptVisitor(this, arg);
    if (random)
    {
      return new RandomAccessCompoundCursorStructure(count, 
                                   spec.getSource(), 
                                   spec.isExtentCalculationSpecified(), 
                                   spec.isParentStartCalculationSpecified(), 
                                   spec.isParentEndCalculationSpecified(),
                                   spec.getDefaultFetchSize(),
                                   cursor, outs);
    }
    else
    {
      return new SequentialAccessCompoundCursorStructure(count, 
                                   spec.getSource(), 
                                   spec.isExtentCalculationSpecified(), 
                                   spec.isParentStartCalculationSpecified(), 
                                   spec.isParentEndCalculationSpecified(),
                                   spec.getDefaultFetchSize(),
                                   cursor, outs);
    }    
  }
  
  /**
   * Creates and returns a cursor structure for a value cursor specification for invoking on 
   * the server.
   * 
   * @param spec   the ValueCursorSpecification to convert to a cursor structure
   * @param arg    the current context, specifying a counter and whether random access is necessary
   */
  public final Object visitValueCursorSpecification(ValueCursorSpecification spec, Object arg)
  {
    int count = ((Context)arg).getCountHolder().incrementCount();
    return new ValueCursorStructure(count, 
                                    spec.getSource(), 
                                    spec.isExtentCalculationSpecified(), 
                                    spec.isParentStartCalculationSpecified(), 
                                    spec.isParentEndCalculationSpecified(),
                                    spec.getDefaultFetchSize());
  }  
  
    
  /**
   * Per-conversion state that is shared across the whole traversal: the id counter and a
   * random-access flag that can only go from false to true.
   */
  private static final class Context
  {
    private CountHolder _countHolder;
    private boolean _randomAccess;
    
    public Context(CountHolder countholder, boolean randomAccess)
    {
      _countHolder = countholder;
      _randomAccess = randomAccess;
    }
    
    public final CountHolder getCountHolder()
    {
      return _countHolder;
    }
    
    public final boolean isRandomAccess()
    {
      return _randomAccess;
    }
    
    public final void setRandomAccess()
    {
      _randomAccess = true;
    }
    
  }

}
