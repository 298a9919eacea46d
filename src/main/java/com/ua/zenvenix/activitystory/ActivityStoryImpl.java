/*
 * Holds one story as Gson fills it from the API or as it is built locally, and carries it between
 * Android components through a Parcel. Counts and current-user flags come from the comment, like
 * and repost summaries, and fall back to zero or false when a summary is absent. List refs and the
 * id fallback come from links kept by ApiTransferObject. The place is transient, so it reaches the
 * object only through setPlace or a parcel. writeToParcel and the Parcel constructor must handle
 * fields in the same order.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Source;
import com.ua.zenvenix.checkin.Checkin;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.place.Place;

import java.util.Date;

/**
 * A story as the API sends it. Its comments, likes and reposts come as summaries and as links to
 * their lists; its place is read from "_embedded" by {@link ActivityStoryAdapter}.
 */
public class ActivityStoryImpl extends ApiTransferObject implements ActivityStory {

    /**
     * Link keys looked up in, or written to, the link map kept by ApiTransferObject.
     */
    private static final String LINK_COMMENTS = "comments";
    private static final String LINK_LIKES = "likes";
    private static final String LINK_REPOSTS = "reposts";
    private static final String LINK_CHECKIN = "checkin";

    /**
     * The fields are package-private, so ActivityStoryManagerImpl.newReply can set actor, verb,
     * object and target directly without setters.
     */
    @SerializedName("id")
    String mId;

    @SerializedName("actor")
    ActivityStoryActor mActor;

    @SerializedName("object")
    ActivityStoryObject mObject;

    @SerializedName("verb")
    ActivityStoryVerb mVerb;

    @SerializedName("published")
    Date mPublished;

    @SerializedName("template")
    ActivityStoryTemplateImpl mTemplate;

    @SerializedName("target")
    ActivityStoryTarget mTarget;

    @SerializedName("comments")
    ActivityStoryReplySummaryImpl mComments;

    @SerializedName("likes")
    ActivityStoryReplySummaryImpl mLikes;

    @SerializedName("reposts")
    ActivityStoryRepostSummaryImpl mReposts;

    @SerializedName("attachments")
    Attachments mAttachments;

    @SerializedName("social")
    SocialSettings mSharingSettngs;

    @SerializedName("source")
    StorySource mSource;

    /**
     * Transient, so Gson neither reads nor writes it; it is set through setPlace and carried only
     * by the parcel.
     */
    transient Place mPlace;

    public ActivityStoryImpl() {
    }

    @Override
    public EntityRef<ActivityStory> getRef() {
        String id = getId();
        // Returns null when no id is known, because ActivityStoryRef.Builder.build rejects a
        // missing id.
        return id == null ? null : ActivityStoryRef.getBuilder().setId(id).build();
    }

    @Override
    public String getId() {
        // Without an "id" in the body, the id of the "self" link is used, so a story known only by
        // its links still has an identity. The result is null when neither exists.
        if (mId == null) {
            Link self = getLink("self");
            return self == null ? null : self.getId();
        }
        return mId;
    }

    @Override
    public ActivityStoryActor getActor() {
        return mActor;
    }

    @Override
    public ActivityStoryObject getObject() {
        return mObject;
    }

    public void setObject(ActivityStoryObject object) {
        this.mObject = object;
    }

    @Override
    public ActivityStoryVerb getVerb() {
        return mVerb;
    }

    @Override
    public ActivityStoryTemplate getTemplate() {
        return mTemplate;
    }

    @Override
    public Date getPublished() {
        return mPublished;
    }

    /**
     * @return the story this one is posted on (a comment's or like's story), or null.
     */
    @Override
    public EntityRef<ActivityStory> getTargetRef() {
        // A ref is produced only for a target of type STORY that has an id. Any other target type,
        // or a missing target, yields null.
        if (mTarget == null || mTarget.getType() != ActivityStoryTarget.Type.STORY || mTarget.getId() == null) {
            return null;
        }
        return ActivityStoryRef.getBuilder().setId(mTarget.getId()).build();
    }

    @Override
    public ActivityStoryReplySummary getCommentsSummary() {
        return mComments;
    }

    @Override
    public ActivityStoryReplySummary getLikesSummary() {
        return mLikes;
    }

    @Override
    public ActivityStoryRepostSummary getRepostSummary() {
        return mReposts;
    }

    @Override
    public ActivityStoryListRef getCommmentsRef() {
        return listRef(LINK_COMMENTS);
    }

    @Override
    public ActivityStoryListRef getLikesRef() {
        return listRef(LINK_LIKES);
    }

    @Override
    public ActivityStoryListRef getRepostsRef() {
        return listRef(LINK_REPOSTS);
    }

    private ActivityStoryListRef listRef(String key) {
        Link link = getLink(key);
        // A link without an href yields null rather than a ref with a null href, which would equal
        // every other such ref.
        return link == null || link.getHref() == null ? null : new ActivityStoryListRef(link.getHref());
    }

    @Override
    public boolean isLikedByCurrentUser() {
        // Each flag is false when its summary is absent, as on a reply story built by newReply
        // before it is posted.
        return mLikes != null && mLikes.isReplied();
    }

    @Override
    public boolean isCommentedByCurrentUser() {
        return mComments != null && mComments.isReplied();
    }

    @Override
    public boolean isRepostedByCurrentUser() {
        return mReposts != null && mReposts.isReposted();
    }

    @Override
    public int getLikeCount() {
        // Counts default to 0 when the summary is missing, so callers need no null check.
        return mLikes == null ? 0 : mLikes.getTotalCount();
    }

    @Override
    public int getCommentCount() {
        return mComments == null ? 0 : mComments.getTotalCount();
    }

    @Override
    public int getRepostCount() {
        return mReposts == null ? 0 : mReposts.getTotalCount();
    }

    @Override
    public int getAttachmentCount() {
        return mAttachments == null ? 0 : mAttachments.getCount();
    }

    @Override
    public Attachment getAttachment(int index) throws IndexOutOfBoundsException {
        // With no attachments this reports an empty list. For example, index 2 gives "Index: 2,
        // Size: 0".
        if (mAttachments == null) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
        return mAttachments.getAttachment(index);
    }

    /**
     * Follows the same empty-list rule as getAttachment; the removal itself is delegated to
     * Attachments.
     */
    public Attachment removeAttachment(int index) throws IndexOutOfBoundsException {
        if (mAttachments == null) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
        return mAttachments.removeAttachment(index);
    }

    @Override
    public SocialSettings getSocialSettings() {
        return mSharingSettngs;
    }

    @Override
    public Source getSource() {
        return mSource;
    }

    @Override
    public Place getPlace() {
        return mPlace;
    }

    public void setPlace(Place place) {
        this.mPlace = place;
    }

    /**
     * Ties the story to a check-in, sent as the "checkin" link.
     */
    public void setCheckin(EntityRef<Checkin> ref) {
        // A null ref is ignored, leaving any existing "checkin" link as it was. Otherwise the link
        // reuses the ref's href and id.
        if (ref != null) {
            setLink(LINK_CHECKIN, new Link(ref.getHref(), ref.getId()));
        }
    }

    //=== Parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's state goes first; the Parcel constructor reads it back first through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        dest.writeParcelable(mActor, flags);
        dest.writeParcelable(mObject, flags);
        // writeValue records the verb together with its kind, so readValue in the constructor can
        // restore it, null included.
        dest.writeValue(mVerb);
        // -1 marks a null date, and the constructor maps -1 back to null.
        dest.writeLong(mPublished == null ? -1 : mPublished.getTime());
        dest.writeParcelable(mTemplate, flags);
        dest.writeParcelable(mTarget, flags);
        dest.writeParcelable(mComments, flags);
        dest.writeParcelable(mLikes, flags);
        dest.writeParcelable(mReposts, flags);
        dest.writeParcelable(mAttachments, flags);
        dest.writeParcelable(mSharingSettngs, flags);
        dest.writeParcelable(mSource, flags);
        // A place goes in only when its runtime class is Parcelable. Any other Place is written as
        // null and comes back as null.
        dest.writeParcelable(mPlace instanceof Parcelable ? (Parcelable) mPlace : null, flags);
    }

    protected ActivityStoryImpl(Parcel in) {
        super(in);
        // The class's own loader lets readParcelable find the concrete classes of the nested
        // values, such as the actor and object implementations.
        ClassLoader loader = ActivityStoryImpl.class.getClassLoader();
        mId = in.readString();
        mActor = in.readParcelable(loader);
        mObject = in.readParcelable(loader);
        mVerb = (ActivityStoryVerb) in.readValue(loader);
        long published = in.readLong();
        mPublished = published == -1 ? null : new Date(published);
        mTemplate = in.readParcelable(loader);
        mTarget = in.readParcelable(loader);
        mComments = in.readParcelable(loader);
        mLikes = in.readParcelable(loader);
        mReposts = in.readParcelable(loader);
        mAttachments = in.readParcelable(loader);
        mSharingSettngs = in.readParcelable(loader);
        mSource = in.readParcelable(loader);
        // The cast covers both the null case and any Parcelable Place written above.
        mPlace = (Place) in.readParcelable(loader);
    }

    /**
     * Android rebuilds instances from a parcel through this creator; newArray supplies typed
     * arrays for parcelled arrays.
     */
    public static final Parcelable.Creator<ActivityStoryImpl> CREATOR = new Parcelable.Creator<ActivityStoryImpl>() {
        public ActivityStoryImpl createFromParcel(Parcel source) {
            return new ActivityStoryImpl(source);
        }

        public ActivityStoryImpl[] newArray(int size) {
            return new ActivityStoryImpl[size];
        }
    };

    /**
     * The app or site a story was posted from.
     */
    public static class StorySource implements Source, Parcelable {

        /**
         * Filled by Gson from "id" and "site_name". There are no setters, so values come only from
         * JSON or a parcel.
         */
        @SerializedName("id")
        String id;

        @SerializedName("site_name")
        String siteName;

        public StorySource() {
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getSiteName() {
            return siteName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order the Parcel constructor reads: id, then site name.
            dest.writeString(id);
            dest.writeString(siteName);
        }

        private StorySource(Parcel in) {
            id = in.readString();
            siteName = in.readString();
        }

        public static final Parcelable.Creator<StorySource> CREATOR = new Parcelable.Creator<StorySource>() {
            public StorySource createFromParcel(Parcel source) {
                return new StorySource(source);
            }

            public StorySource[] newArray(int size) {
                return new StorySource[size];
            }
        };
    }
}
