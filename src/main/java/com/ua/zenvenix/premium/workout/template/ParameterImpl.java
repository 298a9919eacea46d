/*
 * Parcelable parameter holding an id, label, description, type, a list of options, and untyped
 * default and current values. Default and value are stored as Object, as Gson or a parcel provides
 * them, and are converted to Long, Double or String by the matching getters on each call. The
 * options list is created lazily, so the getter never returns null. The parcel constructor reads
 * fields in the order writeToParcel writes them.
 */
package com.ua.zenvenix.premium.workout.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ParameterImpl implements Parcelable,
        Parameter {

    @SerializedName("id")
    String id;

    @SerializedName("label")
    String label;

    @SerializedName("description")
    String description;

    @SerializedName("type")
    Type type;

    /**
     * Null after Gson parsing when the JSON has no options; getOptions and setOptions replace the
     * null with an empty list.
     */
    @SerializedName("options")
    List<Option> options;

    // default is a reserved keyword in java therefore deefault
    @SerializedName("default")
    Object deefault;

    /**
     * Like the default, a JSON number arrives as Double and a JSON string as String.
     */
    @SerializedName("value")
    Object value;

    /**
     * Creates a new empty <code>ParameterImpl</code> instance.
     */
    public ParameterImpl() {}

    /*
     * Restores an instance from a parcel.
     */
    private ParameterImpl(Parcel in) {
        // The read order must match writeToParcel: id, label, description, type, options, default,
        // value.
        id = in.readString();
        label = in.readString();
        description = in.readString();
        type = (Type) in.readValue(Type.class.getClassLoader());
        // Elements are rebuilt with Option's class loader, which works for OptionImpl elements
        // since they are Parcelable.
        options = in.readArrayList(Option.class.getClassLoader());
        deefault = in.readValue(Object.class.getClassLoader());
        value = in.readValue(Object.class.getClassLoader());
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public List<Option> getOptions() {
        // Creates the list on first access; the returned list is the live field, so changes made
        // by callers are kept.
        if (this.options == null) {
            options = new ArrayList<>();
        }
        return this.options;
    }

    public void setOptions(List<Option> options) {
        // Copies the given elements into this object's own list instead of keeping the caller's
        // list; a null argument throws NullPointerException in addAll.
        if (this.options == null) {
            this.options = new ArrayList<>();
        }
        this.options.clear();
        this.options.addAll(options);
    }

    @Override
    public Long getDefaultLong() {
        // Example: a Double 10.7 gives 10; a String "5" gives 5; a non-numeric String throws
        // NumberFormatException; a missing default gives null.
        if(deefault instanceof Long) {
            return (Long)deefault;
        }
        else if(deefault instanceof Double) {
            Double valueDouble = (Double)deefault;
            return valueDouble.longValue();
        }
        else if(deefault instanceof String) {
            return Long.parseLong((String)deefault);
        }
        return null;
    }

    @Override
    public Double getDefaultDouble() {
        if(deefault instanceof Double) {
            return (Double)deefault;
        }
        else if(deefault instanceof Long) {
            Long valueLong = (Long)deefault;
            return valueLong.doubleValue();
        }
        else if(deefault instanceof String) {
            // A non-numeric String throws NumberFormatException, not null.
            return Double.parseDouble((String)deefault);
        }
        return null;
    }

    @Override
    public String getDefaultString() {
        if(deefault instanceof String) {
            return (String)deefault;
        }
        else if((deefault instanceof Double) || (deefault instanceof Long)) {
            // Numbers use their toString form, so a Double default of 30 reads as "30.0".
            return deefault.toString();
        }
        return null;
    }

    public void setDefault(Object deefault) {
        this.deefault = deefault;
    }

    @Override
    public Long getValueLong() {
        // Same conversions as getDefaultLong, applied to the current value.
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
            // A Long value 4 reads as "4"; types other than String, Double and Long give null.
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
        dest.writeString(id);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeValue(type);
        // writeList writes each element with its own type, which the list read in the parcel
        // constructor relies on.
        dest.writeList(options);
        dest.writeValue(deefault);
        dest.writeValue(value);
    }

    public static final Parcelable.Creator<ParameterImpl> CREATOR = new Parcelable.Creator<ParameterImpl>() {

        @Override
        public ParameterImpl createFromParcel(Parcel source) {
            return new ParameterImpl(source);
        }

        @Override
        public ParameterImpl[] newArray(int size) {
            return new ParameterImpl[size];
        }
    };
}
