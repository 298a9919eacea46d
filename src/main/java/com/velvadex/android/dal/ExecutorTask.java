package com.velvadex.android.dal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.test.VisibleForTesting;

import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Built using the same principles as android's AsyncTask but adds
 * some mmf features such as debugging, safety net and better testing. <br>
 * <p/>
 * ExecutorTask enables proper and easy use of the UI thread. This class allows you
 * to perform background operations and publish results on the UI thread without
 * having to manipulate threads and /or handlers.
 * </p>
 * ExecutorTask is designed to be a helper class around {@link Thread} and
 * {@link android.os.Handler} and does not constitute a generic threading
 * framework. ExecutorTask should ideally be used for short operations (a few
 * seconds at most.) If you need to keep threads running for long periods of
 * time, it is highly recommended you use the various APIs provided by the
 * {@code java.util.concurrent} package such as {@link Executor},
 * {@link ThreadPoolExecutor} and {@link FutureTask}.
 * </p>
 * ExecutorTask tracks how long tasks have been running and logs a warning
 * if the task queue appears to be stalled.
 * </p>
 * ExecutorTask provides a testing option, allowing unit tests to swap in
 * alternate versions of the core threading abstractions. This is done by
 * calling the appropriate methods of this class for initializing,
 * pausing and resuming the message handling mechanism.
 * </p>
 * An asynchronous task is defined by a computation that runs on a background
 * thread and whose result is published on the UI thread. An asynchronous task
 * is defined by 3 generic types, called {@code Params}, {@code Progress} and
 * {@code Result}, and 4 steps, called {@code onPreExecute}, {@code onExecute},
 * {@code onProgressUpdate} and {@code onPostExecute}.
 * <p/>
 * See {@link android.os.AsyncTask} for usage instructions.
 */

public abstract class ExecutorTask<Params, Progress, Result> {
	private static final String TAG = "ExecutorTask";

	// ---------------------------------------------------------------------------
	// STATIC VARIABLES
	// ---------------------------------------------------------------------------

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	private static final long PROGRESS_WARNING_THRESHOLD = 2000; // In milliseconds
	/**
	 * The pool keeps at least 16 core threads. For example, 2 CPUs give max(16, 8) = 16, and 8
	 * CPUs give max(16, 32) = 32.
	 */
	private static final int CORE_POOL_SIZE = Math.max(16, CPU_COUNT * 4);
	/**
	 * Two extra threads are allowed above the core size. They are only created once the 128-slot
	 * work queue is full.
	 */
	private static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE + 2;
	private static final int KEEP_ALIVE_SECONDS = 30;

	private static final Object LOCK = new Object();

	/**
	 * The queue is bounded at 128. Once it and all MAXIMUM_POOL_SIZE threads are busy, execute()
	 * throws RejectedExecutionException. executeOnExecutor catches that and routes it to
	 * onException.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "ExecutorTask #" + mCount.getAndIncrement());
		}
	};

	/**
	 * Standard executor
	 */
	public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
			MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

	static {
		// Core threads are allowed to exit after KEEP_ALIVE_SECONDS of idleness, so an idle app
		// holds no pool threads.
		THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
	}

	/**
	 * Executor to use when ExecutorTask should be executed serially
	 */
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;

	private static final InternalHandler sHandler = new InternalHandler();
	/**
	 * This map is keyed by hashCode(), so two live tasks with equal hash codes overwrite each
	 * other's entry. It is guarded by synchronizing on itself.
	 */
	private static final SparseArray<ExecutorTask> sTasks = new SparseArray<ExecutorTask>();
	/**
	 * Updated only in processResult, on result and progress messages alike. checkQueueProgress
	 * uses it to measure time since the queue last made progress.
	 */
	private static long sCompletionTimestamp = SystemClock.elapsedRealtime();

	// Static injection of testing objects for executing tasks and receiving
	// messages back in a non-UI situation
	private static TestingModeExecutor sTestingModeExecutor;
	private static TestingModeInternalHandler sTestingModeHandler;
	private static boolean sTestingModeEnabled;


	// ---------------------------------------------------------------------------
	// INSTANCE VARIABLES
	// ---------------------------------------------------------------------------

	// Used for debugging in order to determine if this task was started
	// and how long it's been taking
	private long mStartTime;
	/**
	 * This is set by cancel() before the future is cancelled, so finish() and publishProgress see
	 * it even if the worker is still running.
	 */
	private final AtomicBoolean mCancelled = new AtomicBoolean();
	/**
	 * This becomes true as soon as the worker starts. The future's done() then knows the worker
	 * has already posted its own result, which avoids a second delivery.
	 */
	private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	private Executor mAssignedExecutor;

	// Controls the current state of the task
	private volatile Status mStatus = Status.PENDING;

	private final WorkerRunnable<Params, Result> mWorker;
	private final FutureTask<Result> mFuture;


    /**
	 * Indicates the current status of the task. Each status will be set only once
	 * during the lifetime of a task.
	 */
	public enum Status {
		/**
		 * Indicates that the task has not been executed yet.
		 */
		PENDING,

		/**
		 * Indicates that the task is running.
		 */
		RUNNING,

		/**
		 * Indicates that {@link com.velvadex.android.dal.ExecutorTask#onPostExecute(Object)} has finished.
		 */
		FINISHED,
	}

	// ---------------------------------------------------------------------------
	// PUBLIC INITIALIZATION METHODS
	// ---------------------------------------------------------------------------

	/**
	 * Creates a new asynchronous task.
	 */
	public ExecutorTask() {
		mWorker = new WorkerRunnable<Params, Result>() {
			public Result call() throws Exception {
				// This must be set first. A cancel racing with the start would otherwise post from
				// done() as well as here.
				mTaskInvoked.set(true);

				Result result = null;
				Exception uncaughtEx = null;

				// Run the background work at background thread priority.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

				try {
					result = onExecute(mParams);
				}
				catch (Exception ex) {
					// Exceptions are captured rather than thrown, so they reach onException on the
					// handler thread. Errors (non-Exception Throwables) are not caught here.
					uncaughtEx = ex;
				}

				// The result is posted even if the task was cancelled. finish() then picks
				// onCancelled over onPostExecute.
				return postResult(result, uncaughtEx);
			}
		};

		mFuture = new FutureTask<Result>(mWorker) {
			@Override
			protected void done() {

				try {
					// Only posts a result if the worker never ran,
					// e.g. when the task was cancelled before it started.
					postResultIfNotInvoked(get(), null);
				}
				catch (InterruptedException e) {
					postResultIfNotInvoked(null, e);
				}
				catch (ExecutionException e) {
					// The cause is unwrapped from ExecutionException and rewrapped, so the
					// reported stack points at onExecute.
					Exception wrappedEx = new RuntimeException("An error occurred while executing onExecute()", e.getCause());
					postResultIfNotInvoked(null, wrappedEx);

				}
				catch (CancellationException e) {
					postResultIfNotInvoked(null, e);
				}
				catch (Exception e) {
					postResultIfNotInvoked(null, e);
				}
			}
		};
	}


	public static void init() {
		// Touching the handler forces the class to load on the calling thread, so the static
		// handler binds to that thread's Looper. Call this from the UI thread.
		sHandler.getLooper();
	}


	@VisibleForTesting
	public static void pauseForTesting() {
		// Pause and reset must be paired. Calling pause twice would silently drop the queued work
		// of the first executor.
		if (sTestingModeEnabled) {
			throw new RuntimeException("ExecutorTask.pauseForTesting() was "
				+ "already called or someone forgot to call "
				+ "ExecutorTask.resetForTesting(), this is probably a bug.");
		}

		sTestingModeEnabled = true;
		sTestingModeExecutor = new TestingModeExecutor();
		sTestingModeHandler = new TestingModeInternalHandler();
	}


	/**
	 * NOTE: Be sure to call pauseForTesting at the start of your test!!!
	 */
	@VisibleForTesting
	public static void resumeForTesting() {
		if (!sTestingModeEnabled) {
			throw new RuntimeException("ExecutorTask.pauseForTesting() was "
				+ "not invoked before, this is probably a bug.");
		}

		// Run all queued work, waiting until it is complete
		while (sTestingModeExecutor.hasQueuedWork() || sTestingModeHandler.hasQueuedWork()) {
			// Processing a result may spawn another Task and thus
			// modify our queue. So repeatedly run this until all tasks
			// are complete. Swap here to clear the current queue
			TestingModeExecutor readyExecutor = sTestingModeExecutor;
			// The executor is replaced before processing. Work queued during processing lands in
			// the new instance and is picked up on the next pass, since a Thread can only be
			// started once.
			sTestingModeExecutor = new TestingModeExecutor();
			readyExecutor.processAndWait(0);

			TestingModeInternalHandler readyHandler = sTestingModeHandler;
			sTestingModeHandler = new TestingModeInternalHandler();
			// Results are processed on the main looper and this call blocks until done. A timeout
			// of 0 means wait indefinitely. If called on the main thread itself, the posted
			// runnable could never run.
			readyHandler.processAndWait(Looper.getMainLooper(), 0);
		}

		// Testing mode is left once the queues are drained.
		resetForTesting();
	}


	// ---------------------------------------------------------------------------
	// TESTING METHODS
	// ---------------------------------------------------------------------------

	@VisibleForTesting
	public static void resetForTesting() {
		if (sTestingModeEnabled) {
			sTestingModeExecutor.cancel();
			sTestingModeHandler.cancel();

			sTestingModeExecutor = null;
			sTestingModeHandler = null;

			sTestingModeEnabled = false;
		}
	}


	// ---------------------------------------------------------------------------
	// HELPER METHODS
	// ---------------------------------------------------------------------------

	public static Executor getParallelExecutor() {
		// Synchronized with the testing-mode switches, so callers see either the test executor or
		// the real one, never a half-set state.
		synchronized (LOCK) {
			Executor answer;

			if (sTestingModeEnabled) {
				answer = sTestingModeExecutor;
			}
			else {
				answer = THREAD_POOL_EXECUTOR;
			}

			return answer;
		}
	}


	public static Executor getSerialExecutor() {
		synchronized (LOCK) {
			Executor answer;

			if (sTestingModeEnabled) {
				answer = sTestingModeExecutor;
			}
			else {
				answer = SERIAL_EXECUTOR;
			}

			return answer;
		}
	}


	private static Handler getHandler() {
		synchronized (LOCK) {
			Handler answer;

			if (sTestingModeEnabled) {
				answer = sTestingModeHandler;
			}
			else {
				answer = sHandler;
			}

			return answer;
		}
	}


	/**
	 * The exception argument is ignored. When the worker never ran, only a result with no
	 * exception is posted, so a task cancelled before it started ends in onCancelled, not
	 * onException.
	 */
	private void postResultIfNotInvoked(Result result, Exception exception) {
		boolean wasTaskInvoked = mTaskInvoked.get();
		if (!wasTaskInvoked) {
			postResult(result, null);
		}
	}


	private Result postResult(Result result, Exception exception) {
		Handler handler = getHandler();
		// Every message uses `what` 0. The real type travels in ExecutorTaskResult.mType.
		Message message = handler.obtainMessage(0, new ExecutorTaskResult<Result>(MESSAGE_POST_RESULT, ExecutorTask.this, exception, result));
		message.sendToTarget();
		return result;
	}


	/**
	 * Returns the current status of this task.
	 *
	 * @return The current status.
	 */
	public final Status getStatus() {
		return mStatus;
	}


	public final boolean isRunning() {
		// Returns true for PENDING as well, meaning anything not yet finished counts as running.
		return mStatus != Status.FINISHED;
	}


	/**
	 * Called before execution in the UI thread.
	 */
	protected void onPreExecute() {
	}


    /**
	 * Override this method to perform a computation on a background thread. The
	 * specified parameters are the parameters passed to {@link com.velvadex.android.dal.ExecutorTask#execute}
	 * by the caller of this task.
	 * <p/>
	 * This method can call {@link com.velvadex.android.dal.ExecutorTask#publishProgress} to publish updates
	 * on the UI thread.
	 *
	 * @param params
	 * 		The parameters of the task.
	 * @return A result, defined by the subclass of this task.
	 * @see com.velvadex.android.dal.ExecutorTask#onPreExecute()
	 * @see com.velvadex.android.dal.ExecutorTask#onPostExecute
	 * @see com.velvadex.android.dal.ExecutorTask#publishProgress
	 */
	protected abstract Result onExecute(Params... params);

	/**
	 * Runs on the UI thread after {@link com.velvadex.android.dal.ExecutorTask#onExecute} in line with normal
	 * completion of task
	 * <p/>
	 * The specified result is the value returned by {@link com.velvadex.android.dal.ExecutorTask#onExecute}.
	 * <p/>
	 * <p>This method won't be invoked if the task was cancelled or an exception occurred</p>
	 *
	 * @param result
	 * 		The result of the operation computed by {@link com.velvadex.android.dal.ExecutorTask#onExecute}.
	 * @see com.velvadex.android.dal.ExecutorTask#onException
	 * @see com.velvadex.android.dal.ExecutorTask#onFinally
	 */
	protected void onPostExecute(Result result) {
	}


	/**
	 * Runs on the UI thread after {@link com.velvadex.android.dal.ExecutorTask#publishProgress} is invoked.
	 * <p/>
	 * The specified values are the values passed to {@link com.velvadex.android.dal.ExecutorTask#publishProgress}.
	 *
	 * @param values
	 * 		The values indicating progress.
	 * @see com.velvadex.android.dal.ExecutorTask#publishProgress
	 * @see com.velvadex.android.dal.ExecutorTask#onExecute
	 */
	protected void onProgressUpdate(Progress... values) {
	}


	/**
	 * Runs on the UI thread after {@link com.velvadex.android.dal.ExecutorTask#cancel(boolean)} or
	 * {@link com.velvadex.android.dal.ExecutorTask#cancel()} is invoked.
	 *
	 * @param result
	 * 		The result, if any, computed in {@link com.velvadex.android.dal.ExecutorTask#onExecute(Object...)},
	 * 		can be null
	 * @see com.velvadex.android.dal.ExecutorTask#cancel(boolean)
	 * @see #isCancelled()
	 */
	protected void onCancelled(Result result) {
		// The default delegates to the no-argument form, so subclasses can override either one.
		onCancelled();
	}

	/**
	 * Runs on the UI thread after {@link com.velvadex.android.dal.ExecutorTask#cancel(boolean)} or
	 * {@link com.velvadex.android.dal.ExecutorTask#cancel()} is invoked.
	 *
	 * @see com.velvadex.android.dal.ExecutorTask#cancel(boolean)
	 * @see #isCancelled()
	 */
	protected void onCancelled() {
	}


	/**
	 * Returns true if this task was cancelled  before it completed
	 * normally. If you are calling {@link com.velvadex.android.dal.ExecutorTask#cancel(boolean)} on the task,
	 * the value returned by this method should be checked periodically from
	 * {@link com.velvadex.android.dal.ExecutorTask#onExecute(Object...)} to end the task as soon as possible.
	 *
	 * @return {@code true} true if task was cancelled before it completed, otherwise false
	 * @see com.velvadex.android.dal.ExecutorTask#cancel(boolean)
	 */
	public final boolean isCancelled() {
		return mCancelled.get();
	}


	/**
	 * Uh oh.  This task threw an exception.  This method is invoked in the
	 * UI thread and is a good place to report any caught exceptions.  It is
	 * recommended that you also stop the task here.
	 * <p/>
	 * Note: If you encounter exceptions in the onException execution block, please
	 * check your code.  This should not happen.
	 * <p/>
	 * Default implementation will log and send a bug report.
	 *
	 * @param ex
	 * 		The offending exception
	 * @see com.velvadex.android.dal.ExecutorTask#onPostExecute(Object)
	 */
	protected void onException(Exception ex) {
		MmfLogger.reportError("Caught unhandled ExecutorTask exception", ex);
	}

	/**
	 * Invoked in all cases when the task is done.
	 * <p/>
	 * This method can be used to free up locks, resources, etc.
	 *
	 * @see com.velvadex.android.dal.ExecutorTask#onException(Exception)
	 */
	protected void onFinally() {
	}

	/**
	 * Internal use Only. Dispatches to onException and logs any exception thrown
	 * while doing so.
	 *
	 * @param ex
	 * 		The offending Exception
	 * @see com.velvadex.android.dal.ExecutorTask#onException(Exception)
	 */
	private void onExceptionInternal(Exception ex) {
		try {
			onException(ex);
		}
		catch (Exception doubleTrouble) {
			MmfLogger.error("Exception while dispatching onException.", doubleTrouble);
		}
	}

	/**
	 * Internal use Only. Dispatches to onFinally and logs any exception thrown
	 * while doing so.
	 */
	private void onFinallyInternal() {
		try {
			onFinally();
		}
		catch (Exception ex) {
			MmfLogger.error("Exception while dispatching onFinally.", ex);
		}
	}

	/**
	 * Attempts to cancel execution of this task.  This attempt will fail if the task has already completed, already
	 * been cancelled, or could not be cancelled for some other reason.
	 * <p/>
	 * If successful, and this task has not started when
	 * {@code cancel} is called, this task should never run. If
	 * the task has already started, then the
	 * {@code mayInterruptIfRunning} parameter determines
	 * whether the thread executing this task should be interrupted in an
	 * attempt to stop the task.
	 * <p/>
	 * <p>Note that calling this method will result in onCancelled() being invoked on the UI thread after
	 * onExecute() has finished
	 * <p/>
	 * @param mayInterruptIfRunning
	 * 		True if the thread executing this task should be interrupted; otherwise, in-progress tasks are allowed to complete.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled.set(true);
		// If the future already completed, this returns false, but mCancelled stays set anyway.
		return mFuture.cancel(mayInterruptIfRunning);
	}


	/**
	 * Attempts to cancel execution of this task.  This method is equivalent to {@link com.velvadex.android.dal.ExecutorTask#cancel(boolean)}} and passes true.
	 * It is highly recommended that client uses this method.
	 *
	 * @see com.velvadex.android.dal.ExecutorTask#cancel(boolean)
	 */
	public final boolean cancel() {
		return cancel(true);
	}


	/**
	 * Waits if necessary for the computation to complete, and then retrieves its result. This method will block until
	 * onExecute() completes
	 *
	 * @return The computed result.
	 */
	public final Result get() throws InterruptedException, ExecutionException {
		return mFuture.get();
	}


	/**
	 * Waits if necessary for at most the given time for the computation to complete, and then retrieves its result, if
	 * available.
	 *
	 * @param timeout
	 * 		Maximum time to wait.
	 * @param unit
	 * 		The time unit for the timeout.
	 * @return The computed result.
	 */
	public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return mFuture.get(timeout, unit);
	}

	/**
	 * Executes the task with the specified parameters. The task returns itself (this) so that the caller can keep a
	 * reference to it.
	 * <p/>
	 * All uncaught RuntimeException's will be propagated to onException. You should be sure to catch all Exceptions in onException
	 * to prevent crashes.
	 * <p/>
	 * Warning: This method must be invoked on the UI thread. <br/>
	 *
	 * @param params
	 * 		The parameters of the task.
	 * @return This instance of ExecutorTask.
	 */
	public ExecutorTask<Params, Progress, Result> execute(Params... params) {
		// The executor is stored only for the stall debug listing.
		mAssignedExecutor = ExecutorTask.getParallelExecutor();
		return executeOnExecutor(mAssignedExecutor, params);
	}


	/**
	 * Executes the task with the specified parameters. The task returns itself (this) so that the caller can keep a
	 * reference to it. Execution of this task will be in line with any for other tasks that have the same serial
	 * execution flag set.
	 * <p/>
	 * All uncaught RuntimeException's will be propagated to onException. You should be sure to catch all Exceptions in onException
	 * to prevent crashes.
	 * <p/>
	 * Warning: This method must be invoked on the UI thread. <br/>
	 *
	 * @param params
	 * 		The parameters of the task.
	 * @return This instance of ExecutorTask.
	 */

	public ExecutorTask<Params, Progress, Result> executeSerial(Params... params) {
		mAssignedExecutor = ExecutorTask.getSerialExecutor();
		return executeOnExecutor(mAssignedExecutor, params);
	}

	/**
	 * Executes the task with the specified parameters. The task returns itself (this) so that the caller can keep a
	 * reference to it.
	 * <p/>
	 * All uncaught RuntimeException's will be propagated to onException. You should be sure to catch all Exceptions in
	 * onException to prevent crashes.
	 * <p/>
	 * Warning: This method must be invoked on the UI thread. <br/>
	 *
	 * @param exec
	 * 		The executor to use. {@link com.velvadex.android.dal.ExecutorTask#THREAD_POOL_EXECUTOR} is the
	 * 		default and what is used in {@link #execute execute}.
	 * @param params
	 * 		The parameters of the task.
	 * @return This instance of ExecutorTask.
	 * @see com.velvadex.android.dal.ExecutorTask#execute
	 */
	private ExecutorTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {

		// Each task runs at most once. Both RUNNING and FINISHED reject a second call.
		if (mStatus != Status.PENDING) {
			switch (mStatus) {
				case RUNNING:
					throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
				case FINISHED:
					throw new IllegalStateException("Cannot execute task:" + " the task has already been executed " + "(a task can be executed only once)");
				default:
					break;
			}
		}

		mStartTime = SystemClock.elapsedRealtime();
		// The status changes before onPreExecute, so a re-entrant execute() from inside it throws.
		mStatus = Status.RUNNING;

		try {
			checkQueueProgress();
			onPreExecute();

			// The parameters must be set before the future is handed to the executor, or the
			// worker could read null.
			mWorker.mParams = params;
			exec.execute(mFuture);
		}
		catch (Exception ex) {
			// e.g. a rejected execution or a failing onPreExecute
			mStatus = Status.FINISHED;
			// When the task is rejected here, onFinally is not called. Only results delivered
			// through processResult trigger it.
			onExceptionInternal(ex);
		}

		return this;
	}


	private void checkQueueProgress() {
		synchronized (sTasks) {
			// The task is registered before submission, so it appears in the debug list and is
			// removed when its first message is processed.
			sTasks.put(hashCode(), this);
			// This checks only THREAD_POOL_EXECUTOR, even when tests or serial execution use
			// another executor.
			int activeCount = THREAD_POOL_EXECUTOR.getActiveCount();
			long now = SystemClock.elapsedRealtime();
			// This is the time since any task last delivered a message. For example, 5000 ms is
			// logged as 5 seconds once 2000 ms has passed with a full pool.
			long amT = now - sCompletionTimestamp;

			// A full pool that has not completed any task for a while is considered a stall.
			if ((activeCount >= CORE_POOL_SIZE) && (amT >= PROGRESS_WARNING_THRESHOLD)) {
				MmfLogger.warn(getClass().getSimpleName() + " may become stalled. "
						+ "The ExecutorTask queue has not made progress for " + (amT / 1000) + " seconds with " + activeCount + " of " + CORE_POOL_SIZE + " tasks." + getDebugTaskList());
			}
		}

	}


	private String getDebugTaskList() {
		long now = SystemClock.elapsedRealtime();
		StringBuilder tasksString = new StringBuilder();

		for (int i = 0; i < sTasks.size(); i++) {
			ExecutorTask task = sTasks.valueAt(i);
			tasksString.append("\n    ").append(task.getClass().getSimpleName()).append(" - ").append(now - task.mStartTime).append("ms ").append(task.mTaskInvoked.get() ? "Invoked" : "Waiting");
			// mAssignedExecutor is set only through execute and executeSerial, which are the only
			// callers of executeOnExecutor.
			tasksString.append(" ").append(task.mAssignedExecutor.getClass().getSimpleName());
		}

		return tasksString.toString();
	}


	/**
	 * This method can be invoked from {@link com.velvadex.android.dal.ExecutorTask#onExecute(Object...)} to
	 * publish updates on the UI thread while the background computation is still running. Each call to this method will
	 * trigger the execution of
	 * {@link com.velvadex.android.dal.ExecutorTask#onProgressUpdate(Object...)} on the UI thread.
	 *
	 * @see com.velvadex.android.dal.ExecutorTask#onProgressUpdate
	 * @see com.velvadex.android.dal.ExecutorTask#onExecute
	 */
	@SuppressWarnings({"unchecked", "varargs"})
	protected final void publishProgress(Progress... values) {
		// Skip progress updates once the task is cancelled. (Note: updates already posted
		// will still reach onProgressUpdate, even on a cancelled task.)
		if (!isCancelled()) {
			getHandler().obtainMessage(0, new ExecutorTaskResult<Progress>(MESSAGE_POST_PROGRESS, ExecutorTask.this, null, values)).sendToTarget();
		}
	}


	private void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		}
		else {
			onPostExecute(result);
		}

		// FINISHED is set after the callback, so isRunning() stays true inside onPostExecute and
		// onCancelled.
		mStatus = Status.FINISHED;
	}


	/**
	 * This method is invoked on the ui thread
	 */
	private void processResult(ExecutorTaskResult result) {
		synchronized (sTasks) {
			// A progress message also removes the task and resets the completion timestamp, so the
			// first progress update already counts as progress.
			sTasks.remove(hashCode());
			sCompletionTimestamp = SystemClock.elapsedRealtime();
		}

		if (result.mException != null) {
			// Delivery goes through result.mTask, the task that posted the message. processResult
			// is always invoked on that same task, so this equals `this`.
			result.mTask.onExceptionInternal(result.mException);
			result.mTask.mStatus = Status.FINISHED;
			result.mTask.onFinallyInternal();
		}
		else {
			switch (result.mType) {
				case MESSAGE_POST_RESULT:
					try {
						// There is only one result, so we return the first one returned by onExecute
						result.mTask.finish(result.mData[0]);
					}
					catch (Exception e) {
						result.mTask.onExceptionInternal(e);
					}
					finally {
						result.mTask.onFinallyInternal();
					}
					break;
				case MESSAGE_POST_PROGRESS:
					try {
						// Progress failures go to onException but do not call onFinally, because
						// the task is not finished yet.
						result.mTask.onProgressUpdate(result.mData);
					}
					catch (Exception e) {
						result.mTask.onExceptionInternal(e);
					}
					break;
			}
		}
	}


	// ---------------------------------------------------------------------------
	// PRIVATE CLASS OBJECTS
	// ---------------------------------------------------------------------------

	/**
	 * Holder to hold the callable runnable that will run in the background thread We use generics here to enforce
	 * typing without actually saving the typed values
	 */
	private static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
		Params[] mParams;
	}

	/**
	 * @param <Data>
	 * 		Can be Params, Result, or Progress
	 */
	private static class ExecutorTaskResult<Data> {
		final int mType;
		final ExecutorTask mTask;
		final Data[] mData;
		final Exception mException;


		ExecutorTaskResult(int type, ExecutorTask task, Exception exception, Data... data) {
			mType = type;
			mTask = task;
			mData = data;
			mException = exception;
		}
	}

	private static class SerialExecutor implements Executor {
		/**
		 * Access is synchronized on the executor. Only one wrapper is in the pool at a time.
		 */
		final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
		Runnable mActive;


		@Override
		public synchronized void execute(final Runnable r) {
			mTasks.offer(new Runnable() {
				@Override
				public void run() {
					try {
						r.run();
					}
					finally {
						// The next task is chained in finally, so a throwing task does not stall
						// the serial queue.
						scheduleNext();
					}
				}
			});

			// A task starts only when none is in flight. Otherwise the running wrapper picks up
			// the next one.
			if (mActive == null) {
				scheduleNext();
			}
		}


		protected synchronized void scheduleNext() {
			if ((mActive = mTasks.poll()) != null) {
				THREAD_POOL_EXECUTOR.execute(mActive);
			}
		}
	}

	private static class InternalHandler extends Handler {
		@SuppressWarnings({"unchecked"})
		@Override
		public void handleMessage(Message msg) {
			ExecutorTaskResult result = (ExecutorTaskResult) msg.obj;
			result.mTask.processResult(result);
		}
	}

	/**
	 * This executor queues work and runs it on its own thread only when processAndWait starts it.
	 * It is single-use because a Thread starts once.
	 */
	private static class TestingModeExecutor extends Thread implements Executor {
		private Queue<Runnable> mTasks = new LinkedList<Runnable>();
		private boolean mDone;


		@Override
		public void execute(Runnable command) {
			mTasks.add(command);
		}


		@Override
		public void run() {
			try {
				Runnable task = mTasks.poll();
				while (task != null) {
					if (task instanceof FutureTask && ((FutureTask) task).isCancelled()) {
						MmfLogger.warn("ExecutorTask is cancelled. " + task.toString());
					}
					// Note we're specifically not surrounding this in a try-
					// catch so that uncaught Throwables surface in tests.
					// ExecutorTask already catches exceptions thrown by
					// onExecute and propagates them back on the main thread.
					task.run();
					task = mTasks.poll();
				}
			}
			finally {
				synchronized (this) {
					mDone = true;
					notifyAll();
				}
			}
		}


		public boolean hasQueuedWork() {
			return !mTasks.isEmpty();
		}


		public void cancel() {
			// mDone is read without the monitor, so it reflects only a best-effort check.
			if (!mDone) {
				mTasks.clear();
				this.interrupt();
			}
		}


		public void processAndWait(long timeout) {
			// Start the thread and then wait until we've either been killed or
			// done.
			this.start();

			synchronized (this) {
				if (timeout > 0) {
					long expirationTime = SystemClock.uptimeMillis() + timeout;
					long delay;

					while (!mDone && (delay = expirationTime - SystemClock.uptimeMillis()) > 0) {
						try {
							wait(delay);
						}
						catch (InterruptedException e) {
							// ignore
						}
					}
				}
				else {
					while (!mDone) {
						try {
							wait();
						}
						catch (InterruptedException e) {
							// ignore
						}
					}
				}
			}
		}
	}

	private static class TestingModeInternalHandler extends InternalHandler implements Runnable {
		private Queue<ExecutorTaskResult> mResults = new LinkedList<ExecutorTaskResult>();
		private Handler mHandler;
		private boolean mDone;


		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			// Add the msg to the pending messages and wait to process when
			// asked
			ExecutorTaskResult result = (ExecutorTaskResult) msg.obj;
			mResults.add(result);
			// The message can be recycled because only its obj payload is kept.
			msg.recycle();
			return true;
		}


		@Override
		public void run() {
			try {
				ExecutorTaskResult result = mResults.poll();
				while (result != null) {
					if (result.mTask.isCancelled()) {
						MmfLogger.warn("ExecutorTask is cancelled. " + result.mTask.toString());
					}

					result.mTask.processResult(result);

					result = mResults.poll();
				}
			}
			finally {
				synchronized (this) {
					mDone = true;
					notifyAll();
				}
			}
		}


		public boolean hasQueuedWork() {
			return !mResults.isEmpty();
		}


		public void cancel() {
			if (!mDone) {
				mResults.clear();

				if (mHandler != null) {
					mHandler.removeCallbacks(this);
				}
			}
		}


		public void processAndWait(Looper looper, long timeout) {
			mHandler = new Handler(looper);
			// If the post fails (a dead looper), this returns at once without waiting.
			if (mHandler.post(this)) {
				synchronized (this) {
					if (timeout > 0) {
						long expirationTime = SystemClock.uptimeMillis() + timeout;
						long delay;

						while (!mDone && (delay = expirationTime - SystemClock.uptimeMillis()) > 0) {
							try {
								wait(delay);
							}
							catch (InterruptedException e) {
								// ignore
							}
						}
					}
					else {
						while (!mDone) {
							try {
								wait();
							}
							catch (InterruptedException e) {
								// ignore
							}
						}
					}
				}
			}
		}
	}
}
