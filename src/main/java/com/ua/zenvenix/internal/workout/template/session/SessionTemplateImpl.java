/*
 * A concrete session template that Gson fills from the "name", "parameters" and
 * "segment_templates" keys and that Android can pass as a Parcel. Its list getters and setters
 * never leave a list null. The Parcel constructor must read in the same order writeToParcel
 * writes: base state, then name, parameters and segment templates.
 */
package com.ua.zenvenix.internal.workout.template.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.workout.template.segment.SegmentTemplate;
import com.ua.zenvenix.premium.workout.template.Parameter;

import java.util.ArrayList;
import java.util.List;

public class SessionTemplateImpl extends ApiTransferObject implements SessionTemplate {

    @SerializedName("name")
    String name;

    @SerializedName("parameters")
    List<Parameter> parameters;

    @SerializedName("segment_templates")
    List<SegmentTemplate> segmentTemplates;

    /**
     * Marked transient so Gson neither reads nor writes it; getRef builds it from the "self" link
     * and caches it.
     */
    transient EntityRef<SessionTemplate> selfRef;

    public SessionTemplateImpl() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, after the base class has
     * consumed its own state.
     */
    private SessionTemplateImpl(Parcel in) {
        super(in);
        name = in.readString();
        parameters = in.readArrayList(Parameter.class.getClassLoader());
        segmentTemplates = in.readArrayList(SegmentTemplate.class.getClassLoader());
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<Parameter> getParameters() {
        // A missing list becomes an empty list, so callers can add to it without a null check.
        if(parameters == null){
            parameters = new ArrayList<>();
        }
        return parameters;
    }

    /**
     * Copies into the object's own list instead of keeping the caller's list; passing null leaves
     * the list empty.
     */
    public void setParameters(List<Parameter> parameters) {
        if(this.parameters == null){
            this.parameters = new ArrayList<>();
        }
        this.parameters.clear();
        if (parameters != null) {
            this.parameters.addAll(parameters);
        }
    }

    @Override
    public List<SegmentTemplate> getSegmentTemplates() {
        if(segmentTemplates == null){
            segmentTemplates = new ArrayList<>();
        }
        return this.segmentTemplates;
    }

    public void setSegmentTemplates(List<SegmentTemplate> segmentTemplates) {
        if(this.segmentTemplates == null){
            this.segmentTemplates = new ArrayList<>();
        }
        this.segmentTemplates.clear();
        if (segmentTemplates != null) {
            this.segmentTemplates.addAll(segmentTemplates);
        }
    }

    @Override
    public EntityRef<SessionTemplate> getRef() {
        // Once built, the reference is cached. While no "self" link exists, this returns null and
        // tries again on the next call.
        if (selfRef == null) {
            Link link = getLink("self");
            if (link != null)
                selfRef = new LinkEntityRef<>(link.getId(), link.getHref());
        }
        return selfRef;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        // A null list travels through the Parcel as null, and the getters then replace it with an
        // empty list.
        dest.writeList(parameters);
        dest.writeList(segmentTemplates);
    }

    /**
     * Android uses this creator to rebuild instances from the Parcel constructor.
     */
    public static final Parcelable.Creator<SessionTemplateImpl> CREATOR = new Parcelable.Creator<SessionTemplateImpl>() {
        public SessionTemplateImpl createFromParcel(Parcel source) {
            return new SessionTemplateImpl(source);
        }

        public SessionTemplateImpl[] newArray(int size) {
            return new SessionTemplateImpl[size];
        }
    };
}
