package com.ua.dalnelia;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Used to store actions and retrieve them when ready to process them. This data structure is a FIFO. Make sure to
 * call completeCurrent action after an action has completed.
 * @param <T> Action Type
 */
public class ActionQueue<T extends Action> {

    /**
     * Prefix passed as the first format argument to every log call in this class.
     */
    private final static String TAG = ActionQueue.class.getSimpleName();
	/**
	 * Queue containing all the actions this queue is processing.
	 */
    private Queue<T> mActionQueue;
	/**
     * Action that is currently waiting to be completed.
     */
    private T mCurrentAction;

    private Callbacks<T> mCallbacks;

    private boolean isBlocked = false;


    private ScheduledFuture scheduledFuture;
    /**
     * A single worker thread runs the timeout task, so at most one timeout handler executes at a
     * time.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
    /**
     * Fires when an action has not been completed within its timeout. It reports the action as
     * failed and frees the queue for the next one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ActionQueue.this) {
                // Cancelled while waiting for the lock: the action already completed.
                if (Thread.interrupted()) {
                    return;
                }
                if (mCurrentAction != null) {
                    DeviceLog.error("%s Action Timeout!!! Name: " + mCurrentAction.getName() + " Type: " +
                                String.valueOf(mCurrentAction.getType()), TAG);
                }
                clearActionAndSendFailure();
            }
        }
    };

    /**
     * Action Queue for storing and retrieving actions.
     */
    public ActionQueue(Callbacks<T> callbacks) {
        mCallbacks = callbacks;
        mActionQueue = new LinkedBlockingDeque<>();
        // The worker thread ends once no timeout has been pending for a second, so a discarded
        // queue leaves no thread behind; the next timeout starts a new one.
        scheduledThreadPoolExecutor.setKeepAliveTime(1, TimeUnit.SECONDS);
        scheduledThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Completing with the same name twice always matches, so the current action is cleared and any
     * pending timeout is cancelled before the failure callback runs.
     */
    private void clearActionAndSendFailure() {
        if (mCurrentAction != null) {
            String actionName = mCurrentAction.getName();
            completeCurrentAction(mCurrentAction.getName(), mCurrentAction.getName());
            mCallbacks.onActionFailed(actionName);
        }
    }

    /**
     * Queue an Action. If the queue is blocked and the given action is the current, no longer blocking action,
     * it is removed from the queue and the queue is unblocked.
     *
     * @param a Action to queue
     * @return always false
     */
    public synchronized boolean queueAction(T a) {
        // Only the same instance as the current action unblocks the queue, and only once it
        // reports itself as no longer blocking. The blocking action is still at the head of the
        // queue, so remove() drops exactly that entry.
        if (isBlocked && !a.isBlockingAction() && mCurrentAction == a) {
            mActionQueue.remove();
            isBlocked = false;
            DeviceLog.debug("%s-%s %s", TAG,"queueAction", "unblock");
        } else {
            mActionQueue.add(a);
            DeviceLog.debug("%s-%s %s Size: %d", TAG, "queueAction", a.getName(), mActionQueue.size());
            // Both branches return false, so callers cannot use the result to tell an enqueue from
            // an unblock.
            return false;
        }
        return false;
    }

    /**
     * Make the next action in the queue ready for sending. This will call back to onNextActionReady method to notify
     * that the next action is ready for retrieval.
     * @return true if next action is ready
     */
    public synchronized boolean processNextAction() {
        boolean isProcessing = false;
        if (mCurrentAction != null) {
            //Action currently processing. Don't change mCurrentAction
            DeviceLog.error("%s Action not null", TAG);
        } else if (!mActionQueue.isEmpty()) {
            //Actions to process.
            if (!isBlocked) {
                //Grab the next action
                mCurrentAction = mActionQueue.peek();
                //Start processing the next action.
                boolean success = mCallbacks.onNextActionReady(mCurrentAction);

                // A blocking action stays at the head of the queue and sets isBlocked. It is
                // removed later, when it is queued again as non-blocking.
                if (success) {
                    if (mCurrentAction != null && mCurrentAction.isBlockingAction()) {
                        isBlocked = mCurrentAction.isBlockingAction();
                    } else {
                        //Currently processing a request. Don't do any other actions until that request completes.
                        isProcessing = true;
                        long timeout = Action.ACTION_TIMEOUT_DURATION;
                        if (mCurrentAction != null) {
                            timeout = mCurrentAction.getTimeout();
                        }
                        // A non-blocking action leaves the queue as soon as it starts. The timeout
                        // is armed only for this case, so blocking actions never time out.
                        mActionQueue.remove();
                        scheduledFuture = scheduledThreadPoolExecutor.schedule(runnable, timeout, TimeUnit.MILLISECONDS);
                    }
                } else {
                    //Error initiating the next action.
                    if (mCurrentAction != null) {
                        DeviceLog.error("%s Action Failed! Type: %s", mCurrentAction.getName(),
                                String.valueOf(mCurrentAction.getType()));
                    }
                    // The failed action is removed before the failure callback, so onActionFailed
                    // sees the queue without it.
                    mActionQueue.remove();
                    //Next action couldn't be processed. Clear out mCurrentAction
                    clearActionAndSendFailure();
                    DeviceLog.info("%s Queue Empty", TAG);
                }
            } else {
                DeviceLog.debug("%s-%s %s", TAG, "processNextAction", "blocked");
                DeviceLog.info("%s Queue Empty", TAG);
            }
        } else {
            DeviceLog.info("%s Queue Empty", TAG);
        }

        // True only when a non-blocking action was started and its timeout was armed.
        return isProcessing;
    }

    /**
     * Get the current Action.
     * @return current action
     */
    public T getCurrentAction() {
        // Not synchronized, so it may be read while another thread is changing the current action.
        return mCurrentAction;
    }

    /**
     * Complete the current action. The action name must match the current action in order to have
     * a successful completion.
     * @param currentActionName name of the current action
     * @param completedActionName name of the completed action
     * @return true if action matches the current action and complete was successful
     */
    public synchronized boolean completeCurrentAction(final String currentActionName, final String completedActionName) {
        boolean isSuccessful = true;

        // On a name mismatch the current action and its timeout are both left in place.
        if (!currentActionName.equals(completedActionName)) {
            isSuccessful = false;
        } else {
            mCurrentAction = null;
            if (scheduledFuture != null) {
                // cancel(true) may interrupt the timeout thread if it is already running.
                scheduledFuture.cancel(true);
                DeviceLog.debug("%s Timeout Canceled", TAG);
            }
        }

        return isSuccessful;
    }

    /**
     * Get the next action.
     * @return next action
     */
    public T getNextAction() {
        // Returns the head without removing it. Under a block this is the blocking action itself.
        return mActionQueue.peek();
    }

    /**
     * Retrieves the size of the queue size.
     * @return Size of the queue
     */
    public synchronized int getQueueSize() {
        return mActionQueue.size();
    }

    /**
     * Clear the action queue.
     */
    public synchronized void clearActions() {
        // The current action and any armed timeout are left untouched.
        mActionQueue.clear();
    }


    /**
     * Callbacks used for when the action queue is ready for next action.
     * @param <T> action type
     */
    public interface Callbacks<T> {

        /**
         * Called when the next Action is ready to begin processing.
         *
         * @param a next action ready for processing
         * @return true if action was successfully processed
         */
        boolean onNextActionReady(T a);

        /**
         * Called when an action could not be started or timed out.
         *
         * @param actionName name of the action that failed
         */
        void onActionFailed(String actionName);

    }
}
