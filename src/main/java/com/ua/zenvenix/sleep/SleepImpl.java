/*
 * Holds one sleep record: the base fields plus a nested Aggregates object with a total sleep sum
 * and per-phase details (awake, light, deep, times awakened, time to sleep). Gson fills the fields
 * by their serialized names, and the Parcel code copies the same state across processes. In the
 * parcel, the base fields come first and then aggregates; inside Aggregates, sum comes before
 * details. Each read must follow the write order exactly. The phase getters read the sums kept in
 * details, and the setters write those same fields directly.
 */
package com.ua.zenvenix.sleep;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SleepImpl extends BaseSleepImpl {
	@SerializedName("aggregates")
	SleepImpl.Aggregates aggregates;

	public SleepImpl() {}

	@Override
	public Sleep.Aggregates getAggregates() {
		return aggregates;
	}

	/**
	 * Base fields are read first, then aggregates, matching the order writeToParcel uses; swapping
	 * the steps would misread every later value.
	 */
	protected SleepImpl(Parcel in) {
		super(in);
		aggregates = in.readParcelable(Aggregates.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(aggregates, 0);
	}

    public static final Parcelable.Creator<SleepImpl> CREATOR = new Parcelable.Creator<SleepImpl>() {
        @Override
        public SleepImpl createFromParcel(Parcel in) {
            return new SleepImpl(in);
        }

        @Override
        public SleepImpl[] newArray(int size) {
            return new SleepImpl[size];
        }
    };

    /**
     * The getters and setters on the detail phases all go through the details object, while
     * getTotalSleep reports only the separate top-level sum.
     */
    public static class Aggregates implements Sleep.Aggregates {
		@SerializedName("details")
		BaseSleepImpl.AggregateDetails details;

		/**
		 * Total sleep time.
		 */
		@SerializedName("sum")
		int sum;

		/**
		 * Creates an empty details object so the setters have something to write into. Gson
		 * replaces it when the JSON has a "details" value, and the parcel constructor never calls
		 * this constructor.
		 */
		public Aggregates() {
			details = new BaseSleepImpl.AggregateDetails();
		}

        /**
         * Get the total amount of time asleep.
         *
         * @return the total amount of time asleep
         */
        @Override
        public int getTotalSleep() {
            // Returns the stored sum as is, not a total of the detail phases, so setting light or
            // deep sleep does not change it.
            return sum;
        }

        /**
         * Get total light sleep
         * @deprecated Use getLightSleep().
         */
        @Override
        @Deprecated
        public int getTotalLightSleep() {
            return getLightSleep();
        }

		@Override
		public int getAwake() {
			// Each phase getter returns the sum of its matching details entry.
			return details.getAwake().getSum();
		}

		/**
         * Sets the amount of time awake.
		 */
		public void setTimeAwake(int timeAwake) {
			// Writes the awake entry's field directly, so details and its awake entry must already
			// exist.
			details.awake.sum = timeAwake;
		}

		@Override
		public int getLightSleep() {
			return details.getLightSleep().getSum();
		}

		/**
		 * @deprecated Use getDeepSleep().
		 */
		@Override
		@Deprecated
		public int getTotalDeepSleep() {
            return getDeepSleep();
        }

		/**
         * Set the light sleep value.
		 */
		public void setLightSleep(int lightSleep) {
			details.lightSleep.sum = lightSleep;
		}

		/**
         * @return the deep sleep.
		 */
		@Override
		public int getDeepSleep() {
			return details.getDeepSleep().getSum();
		}

		/**
         * Set the deep sleep value.
		 */
		public void setDeepSleep(int deepSleep) {
			details.deepSleep.sum = deepSleep;
		}

		@Override
		public int getTimesAwakened() {
			return details.getTimesAwakened().getSum();
		}

		/**
         * Set the times awakened value.
		 */
		public void setTimesAwakened(int timesAwakened) {
			details.timesAwakened.sum = timesAwakened;
		}

		/**
         * Get the time to sleep.
		 */
		@Override
		public int getTimeToSleep() {
			return details.getTimeToSleep().getSum();
		}

		/**
		 * @deprecated Use getAwake().
		 */
		@Override
		@Deprecated
		public int getTotalTimeAwake() {
            return getAwake();
        }

		/**
         * Set the time to sleep value.
		 */
		public void setTimeToSleep(int timeToSleep) {
			details.timeToSleep.sum = timeToSleep;
		}

		@Override
		public int describeContents() {
			return 0;
		}

        /**
         * Writes sum before details; the private parcel constructor reads them in this same order.
         */
        @Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(sum);
			dest.writeParcelable(details, 0);
		}

		/**
		 * Used only by CREATOR when rebuilding from a parcel.
		 */
		private Aggregates(Parcel in) {
			sum = in.readInt();
			details = in.readParcelable(BaseSleepImpl.AggregateDetails.class.getClassLoader());
		}

        public static final Parcelable.Creator<SleepImpl.Aggregates> CREATOR = new Parcelable.Creator<SleepImpl.Aggregates>() {
            @Override
            public SleepImpl.Aggregates createFromParcel(Parcel in) {
                return new SleepImpl.Aggregates(in);
            }

            @Override
            public SleepImpl.Aggregates[] newArray(int size) {
                return new SleepImpl.Aggregates[size];
            }
        };
    }
}
