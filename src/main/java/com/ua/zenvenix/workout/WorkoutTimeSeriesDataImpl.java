/*
 * Holds up to eleven workout time series, each null until something creates it. Code in this
 * package assigns the package-private fields directly, and the getters hand out those same
 * instances. trim narrows every series to an offset window and rebases it to 0, building new
 * entries through shift. The Parcel form writes the series in a fixed order that the Parcel
 * constructor must read back identically, and null series come back as null.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The time series of a workout. The series are filled by {@link WorkoutBuilderImpl} and by
 * {@link WorkoutTimeSeriesDataAdapter}; a series never added to stays null.
 */
public class WorkoutTimeSeriesDataImpl implements TimeSeriesData {

    /**
     * These fields are package-private so the adapter and other code in this package can assign
     * whole series.
     */
    TimeSeriesImpl<WorkoutHeartRateEntry> heartRate;
    TimeSeriesImpl<WorkoutSpeedEntry> speed;
    TimeSeriesImpl<WorkoutStrideCadenceEntry> strideCadence;
    TimeSeriesImpl<WorkoutCyclingCadenceEntry> cyclingCadence;
    TimeSeriesImpl<WorkoutPowerEntry> power;
    TimeSeriesImpl<WorkoutTorqueEntry> torque;
    TimeSeriesImpl<WorkoutDistanceEntry> distance;
    TimeSeriesImpl<WorkoutStepsEntry> steps;
    TimeSeriesImpl<WorkoutPositionEntry> position;
    TimeSeriesImpl<WorkoutTimerStopEntry> timerStop;
    TimeSeriesImpl<WorkoutStrideLengthEntry> strideLength;

    public WorkoutTimeSeriesDataImpl() {
    }

    @Override
    public TimeSeries<WorkoutHeartRateEntry> getHeartRateTimeSeries() {
        return heartRate;
    }

    @Override
    public TimeSeries<WorkoutSpeedEntry> getSpeedTimeSeries() {
        return speed;
    }

    @Override
    public TimeSeries<WorkoutStrideCadenceEntry> getStrideCadenceTimeSeries() {
        return strideCadence;
    }

    @Override
    public TimeSeries<WorkoutCyclingCadenceEntry> getCyclingCadenceTimeSeries() {
        return cyclingCadence;
    }

    @Override
    public TimeSeries<WorkoutPowerEntry> getPowerTimeSeries() {
        return power;
    }

    @Override
    public TimeSeries<WorkoutTorqueEntry> getTorqueTimeSeries() {
        return torque;
    }

    @Override
    public TimeSeries<WorkoutDistanceEntry> getDistanceTimeSeries() {
        return distance;
    }

    @Override
    public TimeSeries<WorkoutStepsEntry> getStepsTimeSeries() {
        return steps;
    }

    @Override
    public TimeSeries<WorkoutPositionEntry> getPositionTimeSeries() {
        return position;
    }

    @Override
    public TimeSeries<WorkoutTimerStopEntry> getTimerStopTimeSeries() {
        return timerStop;
    }

    @Override
    public TimeSeries<WorkoutStrideLengthEntry> getStrideLengthTimeSeries() {
        return strideLength;
    }

    /**
     * Keeps only the entries whose offset lies in [startOffset, endOffset] and moves them so the
     * start offset becomes 0.
     */
    void trim(int startOffset, int endOffset) {
        // Each series is replaced, not edited in place, so a series handed out by a getter before
        // the call keeps its old entries.
        heartRate = trim(heartRate, startOffset, endOffset);
        speed = trim(speed, startOffset, endOffset);
        strideCadence = trim(strideCadence, startOffset, endOffset);
        cyclingCadence = trim(cyclingCadence, startOffset, endOffset);
        power = trim(power, startOffset, endOffset);
        torque = trim(torque, startOffset, endOffset);
        distance = trim(distance, startOffset, endOffset);
        steps = trim(steps, startOffset, endOffset);
        position = trim(position, startOffset, endOffset);
        timerStop = trim(timerStop, startOffset, endOffset);
        strideLength = trim(strideLength, startOffset, endOffset);
    }

    /**
     * Returns null for a null series. Otherwise it returns a new series of shifted copies, and a
     * series with no entries in range becomes empty, not null. Both bounds are inclusive.
     */
    @SuppressWarnings("unchecked")
    private static <T extends BaseTimeSeriesEntry> TimeSeriesImpl<T> trim(TimeSeriesImpl<T> series, int startOffset, int endOffset) {
        if (series == null) {
            return null;
        }
        // For example, trim(10, 15) over offsets 5, 10, 15.5 and 20 drops 5 as below the window
        // and 15.5 and 20 as above it. Only the entry at 10 remains, now at offset 0.
        TimeSeriesImpl<T> trimmed = new TimeSeriesImpl<>();
        for (T entry : series) {
            double offset = entry.getOffset();
            if (offset < startOffset || offset > endOffset) {
                continue;
            }
            // The cast is unchecked. shift returns a new entry of the same interface for every
            // known type, and the original entry otherwise.
            trimmed.add((T) shift(entry, offset - startOffset));
        }
        return trimmed;
    }

    /**
     * A copy of the entry at the new offset.
     */
    private static BaseTimeSeriesEntry shift(BaseTimeSeriesEntry entry, double offset) {
        // The first matching interface wins, so for a class that implements more than one, the
        // order of these checks decides the result.
        if (entry instanceof WorkoutHeartRateEntry) {
            return new WorkoutHeartRateEntryImpl(offset, ((WorkoutHeartRateEntry) entry).getBpm());
        } else if (entry instanceof WorkoutSpeedEntry) {
            return new WorkoutSpeedEntryImpl(offset, ((WorkoutSpeedEntry) entry).getInstantaneousSpeed());
        } else if (entry instanceof WorkoutStrideCadenceEntry) {
            return new WorkoutStrideCadenceEntryImpl(offset, ((WorkoutStrideCadenceEntry) entry).getInstantaneousCadence());
        } else if (entry instanceof WorkoutCyclingCadenceEntry) {
            return new WorkoutCyclingCadenceEntryImpl(offset, ((WorkoutCyclingCadenceEntry) entry).getInstantaneousCadence());
        } else if (entry instanceof WorkoutPowerEntry) {
            return new WorkoutPowerEntryImpl(offset, ((WorkoutPowerEntry) entry).getInstantaneousPower());
        } else if (entry instanceof WorkoutTorqueEntry) {
            return new WorkoutTorqueEntryImpl(offset, ((WorkoutTorqueEntry) entry).getInstantaneousTorque());
        } else if (entry instanceof WorkoutDistanceEntry) {
            return new WorkoutDistanceEntryImpl(offset, ((WorkoutDistanceEntry) entry).getDistance());
        } else if (entry instanceof WorkoutStepsEntry) {
            return new WorkoutStepsEntryImpl(offset, ((WorkoutStepsEntry) entry).getSteps());
        } else if (entry instanceof WorkoutPositionEntry) {
            WorkoutPositionEntry position = (WorkoutPositionEntry) entry;
            // Passes elevation before latitude and longitude, the same argument order the adapter
            // uses.
            return new WorkoutPositionEntryImpl(offset, position.getElevation(), position.getLatitude(), position.getLongitude());
        } else if (entry instanceof WorkoutTimerStopEntry) {
            return new WorkoutTimerStopEntryImpl(offset, ((WorkoutTimerStopEntry) entry).getGmtSeconds());
        } else if (entry instanceof WorkoutStrideLengthEntry) {
            return new WorkoutStrideLengthEntryImpl(offset, ((WorkoutStrideLengthEntry) entry).getInstantaneousStrideLength());
        }
        // An entry of any other type comes back unchanged, so it keeps its old, unshifted offset.
        return entry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. writeParcelable writes a marker
        // for null, which readParcelable turns back into null.
        dest.writeParcelable(heartRate, flags);
        dest.writeParcelable(speed, flags);
        dest.writeParcelable(strideCadence, flags);
        dest.writeParcelable(cyclingCadence, flags);
        dest.writeParcelable(power, flags);
        dest.writeParcelable(torque, flags);
        dest.writeParcelable(distance, flags);
        dest.writeParcelable(steps, flags);
        dest.writeParcelable(position, flags);
        dest.writeParcelable(timerStop, flags);
        dest.writeParcelable(strideLength, flags);
    }

    @SuppressWarnings("unchecked")
    private WorkoutTimeSeriesDataImpl(Parcel in) {
        // Each series is read with the class loader of TimeSeriesImpl.
        ClassLoader loader = TimeSeriesImpl.class.getClassLoader();
        heartRate = in.readParcelable(loader);
        speed = in.readParcelable(loader);
        strideCadence = in.readParcelable(loader);
        cyclingCadence = in.readParcelable(loader);
        power = in.readParcelable(loader);
        torque = in.readParcelable(loader);
        distance = in.readParcelable(loader);
        steps = in.readParcelable(loader);
        position = in.readParcelable(loader);
        timerStop = in.readParcelable(loader);
        strideLength = in.readParcelable(loader);
    }

    public static final Parcelable.Creator<WorkoutTimeSeriesDataImpl> CREATOR = new Parcelable.Creator<WorkoutTimeSeriesDataImpl>() {
        @Override
        public WorkoutTimeSeriesDataImpl createFromParcel(Parcel source) {
            return new WorkoutTimeSeriesDataImpl(source);
        }

        @Override
        public WorkoutTimeSeriesDataImpl[] newArray(int size) {
            return new WorkoutTimeSeriesDataImpl[size];
        }
    };
}
