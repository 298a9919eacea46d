/*
 * Fetches one keyed value through a subclass's retrieveData and reports it to a ResponseCallback,
 * either as data or as an error status. Subclasses may call setStatus during retrieval, and
 * onPostExecute reads that status together with any caught exception to choose which callback
 * method to call.
 */
package com.velvadex.android.dal;

import android.os.Looper;

import com.velvadex.android.common.MmfLogger;

@Deprecated
public abstract class Retriever<KEY, DATA, CALLBACK extends ResponseCallback<DATA>> extends ExecutorTask<KEY, Void, DATA>
{
    /**
     * Optional; when it is null, the result of a run is dropped without notice.
     */
    private CALLBACK callback;
    /**
     * Values below 0 or at least 400 count as errors; the default 0 counts as success, so a status
     * of 404 ends in onDataError(404).
     */
    private int status = 0;
    private Exception exception = null; 
    private boolean forceRefresh = false;
    
    protected Retriever()
    {
    }
    
    public void setCallback(CALLBACK callback)
    {
        this.callback = callback;
    }

    protected boolean getForceRefresh() {
		return forceRefresh;
	}

	public void setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
	}

	protected void setStatus(int status)
    {
        this.status = status;
    }
    
    @Override
    public ExecutorTask<KEY, Void, DATA> execute(KEY... params) {
    	
    	// Only zero or one key is accepted; retrieveData gets the first key, or null when there is
    	// none.
    	if (params != null && params.length > 1) {
			throw new RuntimeException("Retriever does not support multiple KEY params");
		}
			
		// Without a Looper the task can't run asynchronously, so retrieve on the current thread.
		if (Looper.myLooper() != null) {
			super.execute(params);
		}
		else {
			// On this thread path an exception from retrieveData goes to onException and
			// onPostExecute is skipped, whereas onExecute records the exception instead.
			try {
				DATA result = retrieveData((params.length == 0) ? null : params[0]); 
				onPostExecute(result);
			}
			catch(Exception e) {
				onException(e);
			}
			finally {
				onFinally();
			}
		}
    		
    	return null;
    }

    @Override
    protected DATA onExecute(KEY... params)
    {
        try
        {
            return retrieveData((params.length == 0) ? null : params[0]);
        }
        catch (Exception e)
        {
            // Recording the exception and -1 makes onPostExecute call onDataError(-1) instead of
            // passing on the null result.
            exception = e;
            status = -1;
            MmfLogger.error("Retriever failed. ", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(DATA data)
    {
        if (callback != null)
        {
            if (exception != null || status < 0 || status >= 400)
            {
                callback.onDataError(status);
            }
            else
            {
                callback.onDataReceived(data);
            }
        }
    }

    protected abstract DATA retrieveData(KEY param);
}
