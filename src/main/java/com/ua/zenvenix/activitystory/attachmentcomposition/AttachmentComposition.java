/*
 * Describes how a photo attachment is composed, as an ordered list of layers tied to one workout.
 * Only the layers are mapped to JSON; workoutRef, workoutId and index are transient and are used
 * to build the composition's id, href and reference. Parceling writes layers, workoutRef and
 * workoutId in that order, and the private constructor reads them back in the same order.
 */
package com.ua.zenvenix.activitystory.attachmentcomposition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Resource;
import com.ua.zenvenix.internal.LinkEntityRef;

import java.util.ArrayList;

public class AttachmentComposition implements Resource {

    @SerializedName(value = "layers")
    ArrayList<AttachmentCompositionLayer> layers;
    /**
     * These three fields are transient, so Gson's default handling leaves them out of the JSON.
     */
    private transient String workoutRef;
    private transient String workoutId;
    private transient int index = 0;

    public AttachmentComposition() {
        layers = new ArrayList<AttachmentCompositionLayer>();
    }

    private AttachmentComposition(Parcel in) {
        this.layers = in.readArrayList(AttachmentCompositionLayer.class.getClassLoader());
        this.workoutRef = in.readString();
        this.workoutId = in.readString();
    }

    /**
     * Constructor for setting the Reference of the associated Workout
     *
     * @param workoutRef
     */
    public AttachmentComposition(String workoutRef, String workoutId)
    {
        this();
        this.workoutRef = workoutRef;
        this.workoutId = workoutId;
    }

    public ArrayList<AttachmentCompositionLayer> getLayers() {
        return layers;
    }

    public String getWorkoutRef() {
        return workoutRef;
    }

    public void setWorkoutRef(String workoutRef) {
        this.workoutRef = workoutRef;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public Reference getRef() {
        // The reference id and href both derive from getId, so they change whenever workoutId or
        // index changes.
        return new LinkEntityRef<AttachmentComposition>(getId(), getHref());
    }

    public String getHref()
    {
        return String.format("/composition/%s", getId());
    }

    public String getId()
    {
        // Example: workoutId "42" and index 0 give "workout:42:photo:0", and getHref then yields
        // "/composition/workout:42:photo:0"; a null workoutId appears as the text "null".
        return "workout:" + getWorkoutId() + ":photo:" + getIndex();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written element by element in each layer's own Parcelable form; index is not
        // written, so after unparceling it starts at 0.
        dest.writeList(this.layers);
        dest.writeString(this.workoutRef);
        dest.writeString(this.workoutId);
    }

    public static final Parcelable.Creator<AttachmentComposition> CREATOR = new Parcelable.Creator<AttachmentComposition>() {
        public AttachmentComposition createFromParcel(Parcel source) {
            return new AttachmentComposition(source);
        }

        public AttachmentComposition[] newArray(int size) {
            return new AttachmentComposition[size];
        }
    };
}
