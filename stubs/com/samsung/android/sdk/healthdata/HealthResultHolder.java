// Stand-in for the Samsung Health SDK's HealthResultHolder (not served): the answer to a request,
// which await returns.
package com.samsung.android.sdk.healthdata;

public class HealthResultHolder<T extends HealthResultHolder.BaseResult> {

    private final T result;

    HealthResultHolder(T result) {
        this.result = result;
    }

    /**
     * Returns at once; the SDK's await blocks until Samsung Health answers.
     */
    public T await() {
        return result;
    }

    public static class BaseResult {
        public static final int STATUS_SUCCESS = 1;
        static final int STATUS_FAILED = 4;

        private final int status;
        private final int count;

        BaseResult(int status, int count) {
            this.status = status;
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        /**
         * How many records the request read, wrote or deleted.
         */
        public int getCount() {
            return count;
        }
    }
}
