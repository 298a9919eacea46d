/*
 * Represents one layer of an attachment composition: a type, a key and a list of stat values, each
 * mapped to JSON through Gson SerializedName names. Type and key are parceled as enum names and
 * the value list as a Serializable, then read back in that order.
 */
package com.ua.zenvenix.activitystory.attachmentcomposition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;

import java.util.ArrayList;

public class AttachmentCompositionLayer implements Resource {

    @SerializedName(value = "type")
    Type type;

    @SerializedName(value = "key")
    Key key;

    @SerializedName(value = "values")
    ArrayList<Value> values;

    public AttachmentCompositionLayer() {
        values = new ArrayList<Value>();
    }

    private AttachmentCompositionLayer(Parcel in) {
        this.type = Type.valueOf(in.readString());
        this.key = Key.valueOf(in.readString());
        this.values = (ArrayList<AttachmentCompositionLayer.Value>) in.readSerializable();
    }

    public Type getType() {
        return type;
    }

    public Key getKey() {
        return key;
    }

    public ArrayList<Value> getValues() {
        return values;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public void setValues(ArrayList<Value> values) {
        this.values = values;
    }

    @Override
    public Reference getRef() {
        // Layers have no reference of their own and always report null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type and key must be non-null when parceling, since toString is called on each; the
        // strings written are the constant names, for example "SEPIA".
        dest.writeString(this.type.toString());
        dest.writeString(this.key.toString());
        dest.writeSerializable(this.values);
    }

    public static final Parcelable.Creator<AttachmentCompositionLayer> CREATOR = new Parcelable.Creator<AttachmentCompositionLayer>() {
        public AttachmentCompositionLayer createFromParcel(Parcel source) {
            return new AttachmentCompositionLayer(source);
        }

        public AttachmentCompositionLayer[] newArray(int size) {
            return new AttachmentCompositionLayer[size];
        }
    };

    /**
     * On reading, Gson accepts either the main name or the alternate, so "avg_pace" and
     * "average_pace" both become AVG_PACE; on writing it uses the main name, "average_pace". The
     * database stores the constant name, "AVG_PACE", instead.
     */
    public static enum Value {
        @SerializedName("duration")
        DURATION,
        @SerializedName("distance")
        DISTANCE,
        @SerializedName("calories")
        CALORIES,
        @SerializedName(value = "average_pace", alternate = "avg_pace")
        AVG_PACE,
        @SerializedName(value = "average_speed", alternate = "avg_speed")
        AVG_SPEED,
        @SerializedName(value = "average_stride_cadence", alternate = "avg_cadence")
        AVG_STRIDE_CADENCE,
        @SerializedName(value = "average_heart_rate", alternate = "avg_hr")
        AVG_HEART_RATE,
        @SerializedName("intensity")
        INTENSITY,
        @SerializedName("map")
        MAP,
        @SerializedName(value = "empty", alternate = "")
        EMPTY,
    }

    public static enum Type {
        @SerializedName("filter")
        FILTER,
        @SerializedName("layout")
        LAYOUT
    }

    /**
     * JSON uses the quoted names, such as "sepia" for SEPIA, while parcels and the database use
     * the constant names.
     */
    public static enum Key {
        @SerializedName("stats-3s-logo-ne")
        STATS_3_SOUTH_LOGO_NORTHEAST,
        @SerializedName("sepia")
        SEPIA
    }
}
