/*
 * Stores a point's two timestamps and its field values in an insertion-ordered map keyed by field
 * id, filled through the setters or directly by DataPointTypeAdapter, and copies all three to and
 * from an Android Parcel.
 */
package com.ua.zenvenix.datapoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A data point whose values are kept by field id.
 */
public class DataPointImpl implements DataPoint {

    Date datetime;
    Date startDatetime;
    /**
     * Insertion order is kept, so the JSON serializer writes fields in the order they were set; a
     * field with no entry reads as null.
     */
    final LinkedHashMap<String, Number> values = new LinkedHashMap<>();

    public DataPointImpl() {
    }

    @Override
    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    @Override
    public Date getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(Date startDatetime) {
        this.startDatetime = startDatetime;
    }

    @Override
    public Double getValueDouble(DataField field) {
        // The stored Number is converted on read, so a value set as a Long can be read as a Double
        // and the reverse; for example 7.9 read through getValueLong gives 7.
        Number value = values.get(field.getId());
        return value == null ? null : value.doubleValue();
    }

    @Override
    public Long getValueLong(DataField field) {
        Number value = values.get(field.getId());
        return value == null ? null : value.longValue();
    }

    /**
     * Sets the field's value; null removes it.
     */
    public void setValue(DataField field, Double value) {
        setValue(field.getId(), value);
    }

    public void setValue(DataField field, Long value) {
        setValue(field.getId(), value);
    }

    void setValue(String fieldId, Number value) {
        // A null value removes the entry rather than storing null, so the map never holds nulls
        // and the getters' null check covers every missing field.
        if (value == null) {
            values.remove(fieldId);
        } else {
            values.put(fieldId, value);
        }
    }

    Map<String, Number> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null date; the Parcel constructor reads the two longs and then the map back
        // in this exact order.
        dest.writeLong(datetime == null ? -1 : datetime.getTime());
        dest.writeLong(startDatetime == null ? -1 : startDatetime.getTime());
        dest.writeMap(values);
    }

    @SuppressWarnings("unchecked")
    private DataPointImpl(Parcel in) {
        long time = in.readLong();
        datetime = time == -1 ? null : new Date(time);
        time = in.readLong();
        startDatetime = time == -1 ? null : new Date(time);
        in.readMap(values, DataPointImpl.class.getClassLoader());
    }

    public static final Parcelable.Creator<DataPointImpl> CREATOR = new Parcelable.Creator<DataPointImpl>() {
        public DataPointImpl createFromParcel(Parcel source) {
            return new DataPointImpl(source);
        }

        public DataPointImpl[] newArray(int size) {
            return new DataPointImpl[size];
        }
    };
}
