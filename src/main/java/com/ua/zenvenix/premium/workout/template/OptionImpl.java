/*
 * Parcelable option made of a label, a type and an untyped value that Gson or a parcel fills in.
 * The three value getters convert whatever the value holds into Long, Double or String on each
 * call. writeToParcel and the private parcel constructor must handle the fields in the same order.
 */
package com.ua.zenvenix.premium.workout.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OptionImpl implements Parcelable,
        Option {

    @SerializedName("label")
    String label;

    @SerializedName("type")
    Type type;

    /**
     * Kept as Object, so Gson stores a JSON number as Double and a JSON string as String; the
     * getters convert on read.
     */
    @SerializedName("value")
    Object value;

    /**
     * Creates a new empty <code>OptionImpl</code> instance.
     */
    public OptionImpl() {}

    /*
     * Restores an instance from a parcel.
     */
    private OptionImpl(Parcel in) {
        // Reads label, type, value in exactly the order writeToParcel writes them.
        label = in.readString();
        type = (Type) in.readValue(Type.class.getClassLoader());
        value = in.readValue(Object.class.getClassLoader());
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public Long getValueLong() {
        // Example: a Double 2.9 gives 2, since longValue truncates; a String "abc" throws
        // NumberFormatException; any other type, or null, gives null.
        if(value instanceof Long) {
            return (Long)value;
        }
        else if(value instanceof Double) {
            Double valueDouble = (Double)value;
            return valueDouble.longValue();
        }
        else if(value instanceof String) {
            return Long.parseLong((String)value);
        }
		return null;
    }

    @Override
    public Double getValueDouble() {
        if(value instanceof Double) {
            return (Double)value;
        }
        else if(value instanceof Long) {
            Long valueLong = (Long)value;
            return valueLong.doubleValue();
        }
        else if(value instanceof String) {
            // A non-numeric String throws NumberFormatException, not null.
            return Double.parseDouble((String)value);
        }
        return null;
    }

    @Override
    public String getValueString() {
        if(value instanceof String) {
            return (String)value;
        }
        else if((value instanceof Double) || (value instanceof Long)) {
            // A Double 3.0 becomes "3.0" and a Long 3 becomes "3".
            return value.toString();
        }
        return null;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelable implementation
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the private constructor's read order.
        dest.writeString(label);
        dest.writeValue(type);
        dest.writeValue(value);
    }

    /**
     * Creator Android uses to rebuild instances from a parcel through the private constructor.
     */
    public static final Parcelable.Creator<OptionImpl> CREATOR = new Parcelable.Creator<OptionImpl>() {

        @Override
        public OptionImpl createFromParcel(Parcel source) {
            return new OptionImpl(source);
        }

        @Override
        public OptionImpl[] newArray(int size) {
            return new OptionImpl[size];
        }
    };
}
