/*
 * Holds one sleep record in the form used when posting it, adding a set of six integer sleep
 * totals to the fields kept by BaseSleepImpl. Gson maps the totals to and from the JSON keys named
 * in the annotations. Parcel moves the record between Android components. Both write methods put
 * the base fields first and then the totals, and each reading constructor reads them back in that
 * same order. A record comes from the builder constructor, from Gson through the empty
 * constructor, or from a Parcel through CREATOR.
 */
package com.ua.zenvenix.sleep;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SleepPostImpl extends BaseSleepImpl {
    @SerializedName("aggregates") PostAggregates    postAggregates;

    /**
     * The six totals, shared through Sleep.Aggregates; each getter returns its field unchanged,
     * and the deprecated getters pass through to the newer ones, so both names return the same
     * number.
     */
    public static class PostAggregates implements Sleep.Aggregates {

        @SerializedName("times_awakened")
        int timesAwakened;

        @SerializedName("time_to_sleep")
        int timeToSleep;

        @SerializedName("total_time_awake")
        int totalTimeAwake;

        @SerializedName("total_deep_sleep")
        int totalDeepSleep;

        @SerializedName("total_light_sleep")
        int totalLightSleep;

        @SerializedName("total_sleep")
        int totalSleep;

        @Override
        public int getTotalSleep() {
            return totalSleep;
        }

        public void setTotalSleep(int totalSleep) {
            this.totalSleep = totalSleep;
        }

        /**
         * Same value as getLightSleep; kept only so callers of the older name still compile.
         */
        @Deprecated
        @Override
        public int getTotalLightSleep() {
            return getLightSleep();
        }

        @Override
        public int getAwake() {
            return totalTimeAwake;
        }

        /**
         * Unlike the other setters, this name does not match its getter: it sets the value
         * returned by getAwake and getTotalTimeAwake.
         */
        public void setTimeAwake(int totalTimeAwake) {
            this.totalTimeAwake = totalTimeAwake;
        }

        @Override
        public int getLightSleep() {
            return totalLightSleep;
        }

        @Deprecated
        @Override
        public int getTotalDeepSleep() {
            return getDeepSleep();
        }

        public void setLightSleep(int totalLightSleep) {
            this.totalLightSleep = totalLightSleep;
        }

        @Override
        public int getDeepSleep() {
            return totalDeepSleep;
        }

        public void setDeepSleep(int totalDeepSleep) {
            this.totalDeepSleep = totalDeepSleep;
        }

        @Override
        public int getTimesAwakened() {
            return timesAwakened;
        }

        public void setTimesAwakened(int timesAwakened) {
            this.timesAwakened = timesAwakened;
        }

        @Override
        public int getTimeToSleep() {
            return timeToSleep;
        }

        @Deprecated
        @Override
        public int getTotalTimeAwake() {
            return getAwake();
        }

        public void setTimeToSleep(int timeToSleep) {
            this.timeToSleep = timeToSleep;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The reading constructor below reads the ints in this same order, so the two must change
         * together; adding a field to one only would shift every value after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.timesAwakened);
            dest.writeInt(this.timeToSleep);
            dest.writeInt(this.totalTimeAwake);
            dest.writeInt(this.totalDeepSleep);
            dest.writeInt(this.totalLightSleep);
            dest.writeInt(this.totalSleep);
        }

        public PostAggregates() {
        }

        /**
         * Reads the six ints in the order writeToParcel wrote them.
         */
        private PostAggregates(Parcel in) {
            this.timesAwakened = in.readInt();
            this.timeToSleep = in.readInt();
            this.totalTimeAwake = in.readInt();
            this.totalDeepSleep = in.readInt();
            this.totalLightSleep = in.readInt();
            this.totalSleep = in.readInt();
        }

        /**
         * Android uses this to rebuild PostAggregates from a Parcel, including when the outer
         * record reads it with readParcelable.
         */
        public static final Creator<PostAggregates> CREATOR = new Creator<PostAggregates>() {
            public PostAggregates createFromParcel(Parcel source) {
                return new PostAggregates(source);
            }

            public PostAggregates[] newArray(int size) {
                return new PostAggregates[size];
            }
        };
    }

    public SleepPostImpl() {

    }

    protected SleepPostImpl(SleepBuilderImpl builder) {
        super(builder);

        // Stores the builder's aggregates object by reference, not a copy of its values.
        this.postAggregates = builder.aggregates;

    }

    @Override
    public Aggregates getAggregates() {
        return postAggregates;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first to match the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);

        // writeParcelable records the class name before the contents, so the reader can find
        // PostAggregates.CREATOR.
        dest.writeParcelable(this.postAggregates, 0);

    }

    protected SleepPostImpl(Parcel in) {
        super(in);
        // The class loader lets the Parcel find the PostAggregates class named in the stream and
        // call its CREATOR.
        this.postAggregates = in.readParcelable(PostAggregates.class.getClassLoader());

    }

    public static final Creator<SleepPostImpl> CREATOR = new Creator<SleepPostImpl>() {
        public SleepPostImpl createFromParcel(Parcel source) {
            return new SleepPostImpl(source);
        }

        public SleepPostImpl[] newArray(int size) {
            return new SleepPostImpl[size];
        }
    };
}
