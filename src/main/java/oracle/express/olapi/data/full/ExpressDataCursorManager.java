/*
 * Opens cursors for a cursor manager whose specification is kept on the client so it can be sent
 * again. createCursor first commits any hidden incremental transaction and sends changed
 * definitions, then resends the stored specification if a structure change asked for one, prepares
 * the block manager and structure tree if needed, and finally builds the cursor from them and the
 * parameters. Cursors with cursor inputs are not supported.
 */
package oracle.express.olapi.data.full;

import java.util.List;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorManagerInterface;
import oracle.express.olapi.data.CursorFactory;
import oracle.olapi.data.cursor.Cursor;
import oracle.olapi.data.cursor.CursorInput;
import oracle.olapi.data.cursor.SpecificationUpdateNeededException;
import oracle.olapi.data.source.CursorInfoSpecification;
import oracle.olapi.data.source.CursorSpecification;
import oracle.olapi.data.source.Parameter;
import oracle.olapi.data.source.Source;

public class ExpressDataCursorManager extends DataCursorManager
{

    ExpressDataCursorManager(Source source,
                             int fetchSize,
                             CursorInfoSpecification cursorInfoSpecification,
                             CursorManagerInterface sourceRef,
                             long cursorManagerID,
                             DefinitionManager definitionManager,
                             List parameters)
    {
        super(source, sourceRef, cursorManagerID, definitionManager, parameters);
        // Overrides the base default of true, so the first createCursor does not resend the
        // specification.
        setNeedsSpecificationUpdate(false);
        setCursorInfoSpecification(cursorInfoSpecification);
        setFetchSize(fetchSize);
    }

    private void setCursorInfoSpecification(CursorInfoSpecification cursorInfoSpec)
    {
        m_CursorInfoSpec = cursorInfoSpec;
    }

    CursorInfoSpecification getCursorInfoSpecification()
    {
        return m_CursorInfoSpec;
    }

    public final synchronized Cursor createCursor() throws SpecificationUpdateNeededException
    {
        commitIncrementalTransaction();
        updateDefinitions();
        if (isSpecificationUpdateNeeded())
        {
            // A pending update with no stored specification cannot be met here, so the caller must
            // call updateSpecification first.
            if (null == getCursorInfoSpecification())
            {
                throw new SpecificationUpdateNeededException();
            }
            else
            {
                updateSpecification(getCursorInfoSpecification());
            }
        }

        if (!isPreparedForOpenCursor())
        {
            final CursorSpecification cursorSpecification;
            try
            {
                // Only a CursorSpecification can open a cursor; any other CursorInfoSpecification
                // fails the cast and is reported as unsupported.
                cursorSpecification = ((CursorSpecification)getCursorInfoSpecification());
            }
            catch (ClassCastException e)
            {
                // Cursors can only be opened on CursorSpecifications.
                throw new oracle.olapi.UnsupportedOperationException();
            }
            prepareForOpenCursor(cursorSpecification, null);
        }
        Parameter[] params = new Parameter[getParameters().size()];
        getParameters().toArray(params);
        // The structure tree, count and block manager come from prepareForOpenCursor and are
        // reused across cursors until a structure or specification change discards them.
        return CursorFactory.createCursor(getRootCursorStructure(),
                                          getNumCursorStructures(),
                                          getCursorBlockManager(),
                                          params);
    }

    public final void updateSpecification(CursorInfoSpecification cursorInfoSpecification)
      throws IllegalArgumentException
    {
        // Keep the specification so createCursor can apply it again.
        setCursorInfoSpecification(cursorInfoSpecification);
        // The specification is converted with the current fetch size, so a setFetchSize call takes
        // effect at the next conversion.
        updateSpecification(DefinitionManager.convertCursorInfoSpecification(getFetchSize(), cursorInfoSpecification));
    }

    public final int getFetchSize()
    {
        return m_FetchSize;
    }

    public final void setFetchSize(int fetchSize)
    {
        m_FetchSize = fetchSize;
    }

    public final Cursor createCursor(CursorInput[] cursorInputs)
    {
        throw new oracle.olapi.UnsupportedOperationException();
    }

    // ***********************************************************
    // Data members

    private int m_FetchSize = -1;
    private CursorInfoSpecification m_CursorInfoSpec = null;

}
