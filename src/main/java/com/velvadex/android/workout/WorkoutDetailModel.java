/*
 * Collects the entities a workout summary screen needs, each paired with a flag that records
 * whether it has been loaded. Each entity setter stores its value and then sets the matching flag,
 * so callers can check the flags to decide what still needs fetching. resetLoadState clears every
 * flag without dropping the stored objects. The model can be written to an Android Parcel and
 * rebuilt through CREATOR and the protected Parcel constructor, after which initFromParcelable
 * copies the rebuilt state into another instance. Weather data is kept in memory only and is not
 * carried through the parcel.
 */
package com.velvadex.android.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.api.routeCourses.model.RouteCourses;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.internal.weather.association.WeatherAssociation;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;

import javax.inject.Inject;

/**
 * A holder for all the objects that are needed to display the workout summary fragment including the entity objects and
 * a boolean about whether they have been loaded or not.
 */
public class WorkoutDetailModel implements Parcelable {

    /**
     * Entities shown on the summary. Each starts as null and stays null if a setter is given null.
     */
    private Workout workout;
    private WeatherAssociation weatherAssociation;
    private Weather weather;
    private ActivityType activityType;
    private Route route;
    private ActivityStory activityStory;
    private EntityList<ActivityStory> comments;
    private User user;
    private PendingWorkout pendingWorkout;
    private UserGear userGear;
    private RouteCourses courses;

    /**
     * One flag per entity, except adsLoaded, which has no matching object. A true flag means a
     * setter or copy ran, not that the object is non-null.
     */
    private boolean workoutLoaded;
    private boolean activityTypeLoaded;
    private boolean routeLoaded;
    private boolean activityStoryLoaded;
    private boolean commentsLoaded;
    private boolean userLoaded;
    private boolean pendingWorkoutLoaded;
    private boolean userGearLoaded;
    private boolean coursesLoaded;
    private boolean workoutWeatherAssociationLoaded;
    private boolean weatherLoaded;
    private boolean adsLoaded;

    /**
     * Used by the injector to create an empty model, with all entities null and all flags false.
     */
    @Inject
    public WorkoutDetailModel() {

    }

    public Workout getWorkout() {
        return workout;
    }

    /**
     * Every entity setter follows this pattern: store the value, then mark it loaded. Passing null
     * still marks the entity as loaded.
     */
    public void setWorkout(Workout workout) {
        this.workout = workout;
        setWorkoutLoaded(true);
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
        setActivityTypeLoaded(true);
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
        setRouteLoaded(true);
    }

    public ActivityStory getActivityStory() {
        return activityStory;
    }

    public void setActivityStory(ActivityStory activityStory) {
        this.activityStory = activityStory;
        setActivityStoryLoaded(true);
    }

    public EntityList<ActivityStory> getComments() {
        return comments;
    }

    public void setComments(EntityList<ActivityStory> comments) {
        this.comments = comments;
        setCommentsLoaded(true);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        setUserLoaded(true);
    }

    public PendingWorkout getPendingWorkout() {
        return pendingWorkout;
    }

    public void setPendingWorkout(PendingWorkout pendingWorkout) {
        this.pendingWorkout = pendingWorkout;
        setPendingWorkoutLoaded(true);
    }

    public UserGear getUserGear() {
        return userGear;
    }

    public void setUserGear(UserGear userGear) {
        this.userGear = userGear;
        setUserGearLoaded(true);
    }

    public RouteCourses getRouteCourses() {
        return courses;
    }

    /**
     * Stores the value returned by getRouteCourses and sets coursesLoaded, which
     * isCourseInfoLoaded reports.
     */
    public void setCourses(RouteCourses courses) {
        this.courses = courses;
        setCoursesLoaded(true);
    }

    public WeatherAssociation getWeatherAssociation() {
        return weatherAssociation;
    }

    /**
     * Sets workoutWeatherAssociationLoaded, the flag paired with the association object.
     */
    public void setWeatherAssociation(WeatherAssociation weatherAssociation) {
        this.weatherAssociation = weatherAssociation;
        setWorkoutWeatherAssociationLoaded(true);
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
        setWeatherLoaded(true);
    }

    public boolean isWorkoutLoaded() {
        return workoutLoaded;
    }

    /**
     * Flag setters change only the flag and leave the stored entity as it is, so setting false
     * does not clear the object.
     */
    public void setWorkoutLoaded(boolean workoutLoaded) {
        this.workoutLoaded = workoutLoaded;
    }

    public boolean isActivityTypeLoaded() {
        return activityTypeLoaded;
    }

    public void setActivityTypeLoaded(boolean activityTypeLoaded) {
        this.activityTypeLoaded = activityTypeLoaded;
    }

    public boolean isRouteLoaded() {
        return routeLoaded;
    }

    public void setRouteLoaded(boolean routeLoaded) {
        this.routeLoaded = routeLoaded;
    }

    public boolean isActivityStoryLoaded() {
        return activityStoryLoaded;
    }

    public void setActivityStoryLoaded(boolean activityStoryLoaded) {
        this.activityStoryLoaded = activityStoryLoaded;
    }

    public boolean isCommentsLoaded() {
        return commentsLoaded;
    }

    public void setCommentsLoaded(boolean commentsLoaded) {
        this.commentsLoaded = commentsLoaded;
    }

    public boolean isUserLoaded() {
        return userLoaded;
    }

    public void setUserLoaded(boolean userLoaded) {
        this.userLoaded = userLoaded;
    }

    public boolean isPendingWorkoutLoaded() {
        return pendingWorkoutLoaded;
    }

    public void setPendingWorkoutLoaded(boolean pendingWorkoutLoaded) {
        this.pendingWorkoutLoaded = pendingWorkoutLoaded;
    }

    public boolean isUserGearLoaded() {
        return userGearLoaded;
    }

    public void setUserGearLoaded(boolean userGearLoaded) {
        this.userGearLoaded = userGearLoaded;
    }

    public boolean isCourseInfoLoaded() {
        return coursesLoaded;
    }

    public void setCoursesLoaded(boolean coursesLoaded) {
        this.coursesLoaded = coursesLoaded;
    }

    public boolean isWorkoutWeatherAssociationLoaded() {
        return workoutWeatherAssociationLoaded;
    }

    public void setWorkoutWeatherAssociationLoaded(boolean workoutWeatherAssociationLoaded) {
        this.workoutWeatherAssociationLoaded = workoutWeatherAssociationLoaded;
    }

    public boolean isWeatherLoaded() {
        return weatherLoaded;
    }

    public void setWeatherLoaded(boolean weatherLoaded) {
        this.weatherLoaded = weatherLoaded;
    }

    public boolean isAdsLoaded() {
        return adsLoaded;
    }

    /**
     * No entity setter touches this flag. It stays false until this method, initFromParcelable or
     * the Parcel constructor sets it.
     */
    public void setAdsLoaded(boolean adsLoaded) {
        this.adsLoaded = adsLoaded;
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Objects are written first, in a fixed order that the Parcel constructor reads back.
        // pendingWorkout and courses go through Java serialization and the rest as Parcelables. A
        // field added here must be read at the same position there.
        dest.writeParcelable(this.workout, flags);
        dest.writeParcelable(this.activityType, flags);
        dest.writeParcelable(this.route, flags);
        dest.writeParcelable(this.activityStory, flags);
        dest.writeParcelable(this.comments, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeSerializable(this.pendingWorkout);
        dest.writeParcelable(this.userGear, flags);
        dest.writeSerializable(this.courses);
        // Flags follow the objects in the order the fields are declared. The two fixed zeros sit
        // in the positions of workoutWeatherAssociationLoaded and weatherLoaded, matching the read
        // order.
        dest.writeInt(this.workoutLoaded ? 1 : 0);
        dest.writeInt(this.activityTypeLoaded ? 1 : 0);
        dest.writeInt(this.routeLoaded ? 1 : 0);
        dest.writeInt(this.activityStoryLoaded ? 1 : 0);
        dest.writeInt(this.commentsLoaded ? 1 : 0);
        dest.writeInt(this.userLoaded ? 1 : 0);
        dest.writeInt(this.pendingWorkoutLoaded ? 1 : 0);
        dest.writeInt(this.userGearLoaded ? 1 : 0);
        dest.writeInt(this.coursesLoaded ? 1 : 0);
        // The weather and weather association objects are not parcelled, so they are recorded as
        // not loaded and fetched again after restore.
        dest.writeInt(0);
        dest.writeInt(0);
        dest.writeInt(this.adsLoaded ? 1 : 0);
    }

    /**
     * Android finds this static field by name to rebuild models from a parcel. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an empty array of the
     * given size.
     */
    public static final Parcelable.Creator<WorkoutDetailModel> CREATOR = new Parcelable.Creator<WorkoutDetailModel>() {
        public WorkoutDetailModel createFromParcel(Parcel source) {
            return new WorkoutDetailModel(source);
        }

        public WorkoutDetailModel[] newArray(int size) {
            return new WorkoutDetailModel[size];
        }
    };

    @SuppressWarnings("unchecked")
    protected WorkoutDetailModel(Parcel in) {
        // Each Parcelable is read with its own class's loader, so the platform can resolve the
        // concrete class that writeToParcel recorded.
        this.workout = in.readParcelable(Workout.class.getClassLoader());
        this.activityType = in.readParcelable(ActivityType.class.getClassLoader());
        this.route = in.readParcelable(Route.class.getClassLoader());
        this.activityStory = in.readParcelable(ActivityStory.class.getClassLoader());
        this.comments = in.readParcelable(EntityList.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        // The casts assume the serialized objects are the types writeToParcel wrote at these
        // positions. A different order would throw ClassCastException here.
        this.pendingWorkout = (PendingWorkout)in.readSerializable();
        this.userGear = in.readParcelable(UserGear.class.getClassLoader());
        this.courses = (RouteCourses)in.readSerializable();
        this.workoutLoaded = in.readByte() != 0;
        this.activityTypeLoaded = in.readByte() != 0;
        this.routeLoaded = in.readByte() != 0;
        this.activityStoryLoaded = in.readByte() != 0;
        this.commentsLoaded = in.readByte() != 0;
        this.userLoaded = in.readByte() != 0;
        this.pendingWorkoutLoaded = in.readByte() != 0;
        this.userGearLoaded = in.readByte() != 0;
        this.coursesLoaded = in.readByte() != 0;
        // No weather objects are read, so weatherAssociation and weather stay null in a model
        // built by this constructor.
        this.workoutWeatherAssociationLoaded = in.readByte() != 0;
        this.weatherLoaded = in.readByte() != 0;
        this.adsLoaded = in.readByte() != 0;
    }

    /**
     * Copies references from another model, typically one restored from a Parcel, into this
     * injected instance. The objects become shared with the source rather than duplicated.
     */
    public void initFromParcelable(WorkoutDetailModel workoutModel) {
        // Assigns every field, including the weather ones. Copying a model built from a parcel
        // therefore leaves this instance with null weather fields. A null argument throws
        // NullPointerException on the first read.
        this.workout = workoutModel.workout;
        this.activityType = workoutModel.activityType;
        this.route = workoutModel.route;
        this.activityStory = workoutModel.activityStory;
        this.comments = workoutModel.comments;
        this.user = workoutModel.user;
        this.pendingWorkout = workoutModel.pendingWorkout;
        this.userGear = workoutModel.userGear;
        this.courses = workoutModel.courses;
        this.weatherAssociation = workoutModel.weatherAssociation;
        this.weather = workoutModel.weather;
        this.workoutLoaded = workoutModel.workoutLoaded;
        this.activityTypeLoaded = workoutModel.activityTypeLoaded;
        this.routeLoaded = workoutModel.routeLoaded;
        this.activityStoryLoaded = workoutModel.activityStoryLoaded;
        this.commentsLoaded = workoutModel.commentsLoaded;
        this.userLoaded = workoutModel.userLoaded;
        this.pendingWorkoutLoaded = workoutModel.pendingWorkoutLoaded;
        this.userGearLoaded = workoutModel.userGearLoaded;
        this.coursesLoaded = workoutModel.coursesLoaded;
        this.workoutWeatherAssociationLoaded = workoutModel.workoutWeatherAssociationLoaded;
        this.weatherLoaded = workoutModel.weatherLoaded;
        this.adsLoaded = workoutModel.adsLoaded;
    }

    /**
     * Clears all twelve flags but keeps every stored object. Getters still return the old values
     * while the flags report nothing loaded, until the setters overwrite them.
     */
    public void resetLoadState() {
        this.workoutLoaded = false;
        this.activityTypeLoaded = false;
        this.routeLoaded = false;
        this.activityStoryLoaded = false;
        this.commentsLoaded = false;
        this.userLoaded = false;
        this.pendingWorkoutLoaded = false;
        this.userGearLoaded = false;
        this.coursesLoaded = false;
        this.workoutWeatherAssociationLoaded = false;
        this.weatherLoaded = false;
        this.adsLoaded = false;
    }

}
