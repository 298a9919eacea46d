package com.ua.zenvenix.internal.workoutrating;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.net.GsonFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Campaign as parsed from JSON by the rating Gson. The names and the date window come from fields,
 * while the activity types, the badge list and the campaign's identity come from links kept by
 * ApiTransferObject. Badges are the only field set after parsing. They travel in the Parcel form,
 * but the field is transient, so JSON output leaves them out by Gson's default rules.
 */
public class RatingCampaignImpl extends ApiTransferObject implements RatingCampaign {

    /**
     * Link relation names, looked up in the links that ApiTransferObject holds.
     */
    protected static final String LINK_ACTIVITY_TYPES = "activity_types";
    protected static final String LINK_BADGES = "badges";

    @SerializedName("short_name")
    String shortName;

    @SerializedName("note_autofill_text")
    String noteAutofillText;

    /**
     * A null start or end date leaves the window open on that side in appliesTo.
     */
    @SerializedName("start_datetime")
    Date startDate;

    @SerializedName("end_datetime")
    Date endDate;

    /**
     * Filled by the app after fetching them; not part of the campaign's JSON.
     */
    transient List<RatingBadge> badges;

    public RatingCampaignImpl() {
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public String getNoteAutofillText() {
        return noteAutofillText;
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public List<String> getActivityTypeIds() {
        // Builds a new list on each call, in link order. Links without an id are skipped, and a
        // campaign with no activity_types links gives an empty list, never null.
        List<String> ids = new ArrayList<>();
        List<Link> links = getLinks(LINK_ACTIVITY_TYPES);
        if (links != null) {
            for (Link link : links) {
                if (link.getId() != null) {
                    ids.add(link.getId());
                }
            }
        }
        return ids;
    }

    /**
     * Both bounds are inclusive: with a start of 1000 ms and an end of 2000 ms, the times 1000 and
     * 2000 pass the date checks, while 999 and 2001 fail. Dates are checked first, so the link
     * scan is skipped outside the window. A null activityTypeId never matches.
     */
    @Override
    public boolean appliesTo(String activityTypeId, long timeMs) {
        // An open start or end does not limit the campaign on that side.
        if (startDate != null && timeMs < startDate.getTime()) {
            return false;
        }
        if (endDate != null && timeMs > endDate.getTime()) {
            return false;
        }
        return activityTypeId != null && getActivityTypeIds().contains(activityTypeId);
    }

    @Override
    public EntityListRef<RatingBadge> getBadgesRef() {
        Link badgesLink = getLink(LINK_BADGES);
        // Returns null when the campaign has no badges link, meaning there is nothing to fetch;
        // the ref keeps only the href, not an id.
        return badgesLink == null ? null : new LinkListRef<RatingBadge>(badgesLink.getHref());
    }

    @Override
    public List<RatingBadge> getBadges() {
        // Null until setBadges is called, or after a Parcel round trip of a campaign whose badges
        // were null.
        return badges;
    }

    @Override
    public void setBadges(List<RatingBadge> badges) {
        this.badges = badges;
    }

    @Override
    public EntityRef<RatingCampaign> getRef() {
        Link self = getLink("self");
        // Returns null without a self link; otherwise the ref carries that link's id and href.
        return self == null ? null : new LinkEntityRef<RatingCampaign>(self.getId(), self.getHref());
    }

    @Override
    public String toJson() {
        // Uses the same rating Gson factory as the database and the list parser.
        return GsonFactory.newRatingInstance().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(shortName);
        dest.writeString(noteAutofillText);
        // -1 stands in for a null date, and the Parcel constructor turns -1 back into null.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        // The count is written before the items, and -1 marks a null list, so null and empty lists
        // are told apart after the round trip. With two badges, the Parcel holds 2 and then both
        // badges.
        dest.writeInt(badges == null ? -1 : badges.size());
        if (badges != null) {
            for (RatingBadge badge : badges) {
                // writeParcelable needs a Parcelable type, so RatingBadge must stay Parcelable for
                // this to compile.
                dest.writeParcelable(badge, flags);
            }
        }
    }

    protected RatingCampaignImpl(Parcel in) {
        // Reads in exactly the order writeToParcel writes: parent fields, the two names, the two
        // dates, the count, then the badges.
        super(in);
        shortName = in.readString();
        noteAutofillText = in.readString();
        long tmpStartDate = in.readLong();
        startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        int size = in.readInt();
        // A count of -1 leaves badges null, and a count of 0 gives an empty list.
        if (size >= 0) {
            badges = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // RatingBadgeImpl's class loader is used to find the class that was written for
                // each badge.
                RatingBadge badge = in.readParcelable(RatingBadgeImpl.class.getClassLoader());
                badges.add(badge);
            }
        }
    }

    public static final Parcelable.Creator<RatingCampaignImpl> CREATOR = new Parcelable.Creator<RatingCampaignImpl>() {
        @Override
        public RatingCampaignImpl createFromParcel(Parcel source) {
            return new RatingCampaignImpl(source);
        }

        @Override
        public RatingCampaignImpl[] newArray(int size) {
            return new RatingCampaignImpl[size];
        }
    };
}
