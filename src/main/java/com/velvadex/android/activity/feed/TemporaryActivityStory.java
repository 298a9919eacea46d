/*
 * Builds a client-side ActivityStory for something the current user has just made: either a status
 * post with photo URIs or a finished workout. Each public constructor fills the attachments and a
 * story object, then calls setUserActor, which reads the current user from UserManager to build
 * the actor. Three private nested classes hold the actor and the two object kinds. The story and
 * all three nested classes are Parcelable, and each writeToParcel must keep the same field order
 * as its Parcel constructor. Social, identity and timing getters return null, false or 0.
 */
package com.velvadex.android.activity.feed;

import android.net.Uri;
import android.os.Parcel;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.ImageUrl;
import com.ua.zenvenix.Source;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryActor;
import com.ua.zenvenix.activitystory.ActivityStoryHighlight;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryObject;
import com.ua.zenvenix.activitystory.ActivityStoryReplySummary;
import com.ua.zenvenix.activitystory.ActivityStoryRepostSummary;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.activitystory.ActivityStoryTemplate;
import com.ua.zenvenix.activitystory.ActivityStoryUserActor;
import com.ua.zenvenix.activitystory.ActivityStoryVerb;
import com.ua.zenvenix.activitystory.ActivityStoryWorkoutObject;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.Attachments;
import com.ua.zenvenix.activitystory.SocialSettings;
import com.ua.zenvenix.activitystory.object.ActivityStoryHighlightImpl;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.autocomplete.Mention;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.place.Place;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.privacy.PrivacyHelper;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserManager;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TemporaryActivityStory implements ActivityStory {

    private ActivityStoryActor  storyActor;
    private ActivityStoryObject storyObject;
    private Date                publishedTime;
    private Attachments         attachments;

    /**
     * Builds a status story: each URI in data.photoUris becomes a PHOTO attachment, in list order,
     * and the post text plus the feed privacy id become a TemporaryActivityStoryObject. photoUris
     * and feedSettings must be non-null, because the loop and the getPrivacy call dereference
     * them.
     */
    public TemporaryActivityStory(CreatePostData data, UserManager userManager) {
        attachments = new Attachments();
        for(Uri uri : data.photoUris) {
            attachments.addAttachment(Attachment.Type.PHOTO, uri);
        }
        storyObject = new TemporaryActivityStoryObject(data.post, data.feedSettings.getPrivacy());
        setUserActor(userManager);
    }

    /**
     * Builds a workout story from the workout's own attachments and aggregates. getAggregates(),
     * getActiveTimeTotal() and getMetabolicEnergyTotal() must be non-null because their results
     * are dereferenced. getRef() must return a WorkoutRef, or the cast throws ClassCastException.
     */
    public TemporaryActivityStory(Workout workout, UserManager userManager) {
        attachments = new Attachments();
        // Copies by index so the story holds the same attachments as the workout, in the same
        // order; with zero attachments the loop does not run and the story has none.
        for(int index = 0; index <workout.getAttachmentCount(); index++) {
            attachments.addAttachment(workout.getAttachment(index));
        }
        TemporaryActivityStoryWorkoutObject tempObject = new TemporaryActivityStoryWorkoutObject();
        tempObject.setDistance(workout.getAggregates().getDistanceTotal());
        tempObject.setAveragePace(workout.getAggregates().getSpeedAvg());
        tempObject.setAverageSpeed(workout.getAggregates().getSpeedAvg());
        // longValue() and intValue() narrow the totals; if a total is floating-point, the fraction
        // is dropped, so 1830.7 becomes 1830.
        tempObject.setDuration(workout.getAggregates().getActiveTimeTotal().longValue());
        tempObject.setEnergyBurned(workout.getAggregates().getMetabolicEnergyTotal().intValue());
        tempObject.setTitle(workout.getName());
        tempObject.setNotes(workout.getNotes());
        tempObject.setWorkoutRef((WorkoutRef)workout.getRef());
        storyObject = tempObject;
        setUserActor(userManager);
    }

    /**
     * Copies name, photo and id from the current user into a new actor, so getCurrentUser() must
     * return non-null. The title joins first and last name with one space: "Ana" and "Lee" give
     * "Ana Lee", and a null part is concatenated as the text "null".
     */
    private void setUserActor(UserManager userManager) {
        TemporaryActivityStoryUserActor actor = new TemporaryActivityStoryUserActor();
        actor.setFirstName(userManager.getCurrentUser().getFirstName());
        actor.setLastName(userManager.getCurrentUser().getLastName());
        actor.setTitle(userManager.getCurrentUser().getFirstName()+ " " + userManager.getCurrentUser().getLastName());
        actor.setProfilePhoto(userManager.getCurrentUser().getUserProfilePhoto());
        actor.setId(userManager.getCurrentUser().getId());
        storyActor = actor;
    }

    /**
     * The ref and id are always null here, so callers cannot use them to look up or key this
     * story.
     */
    @Override
    public EntityRef<ActivityStory> getRef() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public ActivityStoryActor getActor() {
        return storyActor;
    }


    @Override
    public ActivityStoryObject getObject() {
        return storyObject;
    }

    @Override
    public ActivityStoryVerb getVerb() {
        return null;
    }

    @Override
    public ActivityStoryTemplate getTemplate() {
        return null;
    }

    @Override
    public Date getPublished() {
        return null;
    }

    @Override
    public EntityRef<ActivityStory> getTargetRef() {
        return null;
    }

    @Override
    public ActivityStoryReplySummary getCommentsSummary() {
        return null;
    }

    @Override
    public ActivityStoryReplySummary getLikesSummary() {
        return null;
    }

    @Override
    public ActivityStoryRepostSummary getRepostSummary() {
        return null;
    }

    @Override
    public ActivityStoryListRef getCommmentsRef() {
        return null;
    }

    @Override
    public ActivityStoryListRef getLikesRef() {
        return null;
    }

    @Override
    public ActivityStoryListRef getRepostsRef() {
        return null;
    }

    /**
     * Interaction flags are always false and counts always 0, so the story reports no likes,
     * comments or reposts.
     */
    @Override
    public boolean isLikedByCurrentUser() {
        return false;
    }

    @Override
    public boolean isCommentedByCurrentUser() {
        return false;
    }

    @Override
    public boolean isRepostedByCurrentUser() {
        return false;
    }

    @Override
    public int getLikeCount() {
        return 0;
    }

    @Override
    public int getCommentCount() {
        return 0;
    }

    @Override
    public int getRepostCount() {
        return 0;
    }

    /**
     * Delegates to the Attachments built in a constructor or read from the parcel; getAttachment
     * passes any index, including an out-of-range one, straight through to Attachments.
     */
    @Override
    public int getAttachmentCount() {
        return attachments.getCount();
    }

    @Override
    public Attachment getAttachment(int i) throws IndexOutOfBoundsException {
        return attachments.getAttachment(i);
    }

    @Override
    public SocialSettings getSocialSettings() {
        return null;
    }

    @Override
    public Source getSource() {
        return null;
    }

    @Override
    public Place getPlace() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes actor, object, publish time and attachments in exactly the order the private Parcel
     * constructor reads them; a null publishedTime is stored as the sentinel -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(storyActor, 0);
        dest.writeParcelable(storyObject, 0);
        dest.writeLong(publishedTime != null ? publishedTime.getTime() : -1);
        dest.writeParcelable(attachments, flags);
    }

    /**
     * Android rebuilds instances from a parcel through this static CREATOR field, which delegates
     * to the private Parcel constructor.
     */
    public static Creator<TemporaryActivityStory> CREATOR = new Creator<TemporaryActivityStory>() {
        public TemporaryActivityStory createFromParcel(Parcel source) {
            return new TemporaryActivityStory(source);
        }

        public TemporaryActivityStory[] newArray(int size) {
            return new TemporaryActivityStory[size];
        }
    };

    /**
     * Reads back in writeToParcel's order; readParcelable takes the concrete nested class name
     * from the parcel and resolves it through the interface's class loader.
     */
    private TemporaryActivityStory(Parcel in) {
        storyActor = in.readParcelable(ActivityStoryActor.class.getClassLoader());
        storyObject = in.readParcelable(ActivityStoryObject.class.getClassLoader());
        long tmpMPublishedTime = in.readLong();
        // -1 is the null marker written by writeToParcel, so it maps back to a null date.
        publishedTime = tmpMPublishedTime == -1 ? null : new Date(tmpMPublishedTime);
        attachments = in.readParcelable(Attachments.class.getClassLoader());
    }

    /**
     * Minimal user actor that holds only what setUserActor copies; gender, MVP flag, user ref and
     * friendship status are always null, and getType always returns USER.
     */
    private static class TemporaryActivityStoryUserActor implements ActivityStoryUserActor {

        private String      id;
        private String      firstName;
        private String      lastName;
        private String      title;
        private ImageUrl    profilePhoto;


        @Override
        public String getFirstName() {
            return firstName;
        }

        @Override
        public String getLastName() {
            return lastName;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public Gender getGender() {
            return null;
        }

        @Override
        public Boolean isMvp() {
            return null;
        }

        @Override
        public EntityRef<User> getUserRef() {
            return null;
        }

        @Override
        public ImageUrl getProfilePhoto() {
            return profilePhoto;
        }

        @Override
        public FriendshipStatus getFriendshipStatus() {
            return null;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProfilePhoto(ImageUrl profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public Type getType() {
            return Type.USER;
        }

        @Override
        public String getId() {
            return this.id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, first name, last name, title and photo; the Parcel constructor reads these
         * five in the same order, so adding a field means changing both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.firstName);
            dest.writeString(this.lastName);
            dest.writeString(this.title);
            dest.writeParcelable(this.profilePhoto, flags);
        }

        public static Creator<TemporaryActivityStoryUserActor> CREATOR = new Creator<TemporaryActivityStoryUserActor>() {
            public TemporaryActivityStoryUserActor createFromParcel(Parcel source) {return new TemporaryActivityStoryUserActor(source);}

            public TemporaryActivityStoryUserActor[] newArray(int size) {return new TemporaryActivityStoryUserActor[size];}
        };

        private TemporaryActivityStoryUserActor(Parcel in) {
            this.id = in.readString();
            this.firstName = in.readString();
            this.lastName = in.readString();
            this.title = in.readString();
            this.profilePhoto = in.readParcelable(ImageUrl.class.getClassLoader());
        }

        public TemporaryActivityStoryUserActor() {}
    }

    /**
     * Status-type story object holding the post text and its privacy; getMentions always returns
     * null.
     */
    private static class TemporaryActivityStoryObject implements ActivityStoryStatusObject {

        private String   text;
        private Privacy  privacy;

        /**
         * Turns the numeric privacy id into a Privacy through PrivacyHelper; a null privacyId
         * throws NullPointerException at intValue().
         */
        TemporaryActivityStoryObject(String text, Long privacyId) {
            this.text = text;
            this.privacy = PrivacyHelper.getPrivacyFromId(privacyId.intValue());
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public Privacy getPrivacy() {
            return privacy;
        }

        @Override
        public Type getType() {
            return Type.STATUS;
        }

        @Override
        public List<Mention> getMentions() {
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Text first, then privacy, matching the read order of the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeParcelable(this.privacy, flags);
        }

        public static Creator<TemporaryActivityStoryObject> CREATOR = new Creator<TemporaryActivityStoryObject>() {
            public TemporaryActivityStoryObject createFromParcel(Parcel source) {
                return new TemporaryActivityStoryObject(source);
            }

            public TemporaryActivityStoryObject[] newArray(int size) {
                return new TemporaryActivityStoryObject[size];
            }
        };

        TemporaryActivityStoryObject(Parcel in) {
            this.text = in.readString();
            this.privacy = in.readParcelable(Privacy.class.getClassLoader());
        }

    }

    /**
     * Workout-type story object filled through setters by the outer workout constructor. Fields
     * that are never set stay null, except mentions, which starts as an empty list.
     */
    private static class TemporaryActivityStoryWorkoutObject implements ActivityStoryWorkoutObject {

        /**
         * Initialized here so getMentions returns an empty list by default, and so the Parcel
         * constructor's readList has a list to append into.
         */
        private List<Mention>                   mentions       = new ArrayList<>(5);
        private Location                        location;
        private Double                          distance;
        private Double                          averagePace;
        private String                          title;
        private String                          notes;
        private Privacy                         privacy;
        private Integer                         steps;
        private Double                          averageSpeed;
        private Integer                         energyBurned;
        private Double                          avgCadence;
        private Long                            duration;
        /**
         * No setter assigns this, so it is null unless restored from a parcel that held at least
         * one highlight.
         */
        private List<ActivityStoryHighlight>    highlights;
        private WorkoutRef                      workoutRef;

        @Override
        public Double getDistance() {
            return distance;
        }

        @Override
        public Double getAveragePace() {
            return averagePace;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getActivityTypeId() {
            return null;
        }

        @Override
        public List<ActivityStoryHighlight> getHighlights() {
            return highlights;
        }

        @Override
        public String getNotes() {
            return notes;
        }

        @Override
        public Privacy getPrivacy() {
            return privacy;
        }

        @Override
        public Integer getSteps() {
            return steps;
        }

        @Override
        public Double getAvgCadence() {
            return avgCadence;
        }

        @Override
        public Double getAverageSpeed() {
            return averageSpeed;
        }

        /**
         * The outer workout constructor always sets duration, and this unboxing to long relies on
         * that.
         */
        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public Integer getEnergyBurned() {
            return energyBurned;
        }

        @Override
        public List<Mention> getMentions() {
            return mentions;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public EntityRef<ActivityType> getActivityTypeRef() {
            return null;
        }

        @Override
        public Type getType() {
            return Type.WORKOUT;
        }

        @Override
        public WorkoutRef getWorkoutRef() {
            return workoutRef;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public void setAveragePace(Double averagePace) {
            this.averagePace = averagePace;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setPrivacy(Privacy privacy) {
            this.privacy = privacy;
        }

        public void setSteps(Integer steps) {
            this.steps = steps;
        }

        public void setAverageSpeed(Double averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public void setDuration(Long duration) {
            this.duration = duration;
        }

        public void setEnergyBurned(Integer energyBurned) {
            this.energyBurned = energyBurned;
        }

        public void setAvgCadence(Double avgCadence) {
            this.avgCadence = avgCadence;
        }

        public void setMentions(List<Mention> mentions) {
            this.mentions = mentions;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public void setWorkoutRef(WorkoutRef workoutRef) {
            this.workoutRef = workoutRef;
        }

        @Override
        public List<WorkoutAttributionRef> getWorkoutAttributionRefList() {
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields go out in a fixed order that the Parcel constructor mirrors. Boxed numbers use
         * writeValue so a null survives the round trip, and highlights and mentions use writeList.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.location, 0);
            dest.writeValue(this.distance);
            dest.writeValue(this.averagePace);
            dest.writeString(this.title);
            dest.writeString(this.notes);
            dest.writeParcelable(this.privacy, flags);
            dest.writeValue(this.steps);
            dest.writeValue(this.averageSpeed);
            dest.writeValue(this.energyBurned);
            dest.writeValue(this.avgCadence);
            dest.writeValue(this.duration);
            dest.writeList(this.highlights);
            dest.writeList(this.mentions);
            dest.writeParcelable(this.workoutRef, flags);
        }

        public static Creator<TemporaryActivityStoryWorkoutObject> CREATOR = new Creator<TemporaryActivityStoryWorkoutObject>() {
            public TemporaryActivityStoryWorkoutObject createFromParcel(Parcel source) {return new TemporaryActivityStoryWorkoutObject(source);}

            public TemporaryActivityStoryWorkoutObject[] newArray(int size) {return new TemporaryActivityStoryWorkoutObject[size];}
        };

        /**
         * Reads each field in writeToParcel's order; reordering either side alone misaligns every
         * later read.
         */
        protected TemporaryActivityStoryWorkoutObject(Parcel in) {
            this.location = in.readParcelable(Location.class.getClassLoader());
            this.distance = (Double) in.readValue(Double.class.getClassLoader());
            this.averagePace = (Double) in.readValue(Double.class.getClassLoader());
            this.title = in.readString();
            this.notes = in.readString();
            this.privacy = in.readParcelable(Privacy.class.getClassLoader());
            this.steps = (Integer) in.readValue(Integer.class.getClassLoader());
            this.averageSpeed = (Double) in.readValue(Double.class.getClassLoader());
            this.energyBurned = (Integer) in.readValue(Integer.class.getClassLoader());
            this.avgCadence = (Double) in.readValue(Double.class.getClassLoader());
            this.duration = (Long) in.readValue(Long.class.getClassLoader());
            this.highlights = new ArrayList<ActivityStoryHighlight>();
            in.readList(this.highlights, ActivityStoryHighlightImpl.class.getClassLoader());
            // writeList writes a null list as length -1, and readList then adds nothing. So a null
            // highlights list and an empty one both come back as null.
            if (this.highlights.isEmpty()) {
                this.highlights  = null;
            }
            // Appends to the list created by the field initializer; a mentions list that was null
            // when written comes back empty.
            in.readList(this.mentions, Mention.class.getClassLoader());
            this.workoutRef= in.readParcelable(WorkoutRef.class.getClassLoader());
        }

        public TemporaryActivityStoryWorkoutObject() {}

    }

}
