/*
 * Declares the contract between an op and the engine. sync does one run of the work and answers
 * with a Result; getName labels the op in progress text and failure reports. A Result can be made
 * only through its three factories, and only retry can carry an error to report.
 */
package com.fennora.sync.engine;

/**
 * One step of a schedule. The engine runs a schedule's ops in order; each tells it, through its
 * {@link Result}, whether it is done, wants another turn, or failed and should be retried.
 */
public interface UacfScheduleOp {

    /**
     * A null return counts as Completed. A thrown UacfScheduleException counts as a retry with
     * that exception, and any other exception fails the op at once.
     */
    Result sync(UacfScheduleContext context, Progress progress) throws UacfScheduleException;

    String getName();

    /**
     * Lets an op report how far along it is.
     */
    interface Progress {
        void update(int progress, int total, String text);
    }

    final class Result {

        public enum Status {
            /** The op is done. */
            Completed,
            /** The op has more to do: it runs again after the ops behind it. */
            Yield,
            /** The op failed: it is run again, up to the engine's attempt limit. */
            Retry
        }

        private final Status status;
        private final UacfScheduleException error;

        private Result(Status status, UacfScheduleException error) {
            this.status = status;
            this.error = error;
        }

        public static Result completed() {
            return new Result(Status.Completed, null);
        }

        public static Result yield() {
            return new Result(Status.Yield, null);
        }

        public static Result retry(UacfScheduleException error) {
            return new Result(Status.Retry, error);
        }

        public Status getStatus() {
            return status;
        }

        public UacfScheduleException getError() {
            return error;
        }

        @Override
        public String toString() {
            // Gives, for example, "Completed", or "Retry" followed by the error in parentheses.
            return status + (error != null ? " (" + error + ")" : "");
        }
    }
}
