/*
 * Represents a page list as a single href string built by a Builder that accumulates query
 * parameters. The href is the only state: it is written to and read from a Parcel as one string,
 * and getId always returns null. Interests and campaigns are collected lowercased in lists and
 * become parameters only inside build, which also sets the view parameter.
 */
package com.ua.zenvenix;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.page.Page;
import com.ua.zenvenix.page.PageListViewEnum;
import com.ua.zenvenix.page.PageTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class PageListRef implements EntityListRef<Page> {

    /**
     * Parcelable creator methods
     */
    public static Parcelable.Creator<PageListRef> CREATOR = new Parcelable.Creator<PageListRef>() {
        @Override
        public PageListRef createFromParcel(Parcel source) {
            return new PageListRef(source);
        }

        @Override
        public PageListRef[] newArray(int size) {
            return new PageListRef[size];
        }
    };

    private String params = "";

    /**
     * Reads exactly the one string that writeToParcel writes, so the two must stay in step.
     */
    private PageListRef(Parcel in){

        params = in.readString();
    }

    private PageListRef(Builder init) {

        params = init.getHref();
    }

    public PageListRef(String params) {
        this.params = params;
    }

    /**
     * Get a PageListRef Builder.
     *
     * @return The Page List Ref Builder.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return params;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(params);
    }


    public static final class Builder extends BaseReferenceBuilder {

        List<String> interests;

        List<String> campaigns;

        private Builder() {
            super("/v7.2/page/");
        }

        public Builder addSelf(EntityRef<Page> ref) {
            Precondition.isNotNull(ref, "PageRef");
            // ref passes Precondition.isNotNull before its id is used as the self parameter.
            this.addSelfParam(ref.getId());
            return this;
        }

        public Builder setPageType(PageTypeEnum pageType){
            Precondition.isNotNull(pageType,"PageTypeEnum");
            this.setParam("page_type_id",pageType.getName());
            return this;
        }

        public Builder setPageListView(PageListViewEnum pageListView){

            Precondition.isNotNull(pageListView,"PageListViewEnum");
            this.setParam("view",pageListView.getName());
            return this;
        }

        /**
         * The list is created lazily, so a null list in build means no interest was added. Values
         * are stored lowercased; an interest whose toString is RUNNING is stored as running.
         */
        public Builder addPageInterest(PageInterest interest){

            if (interests == null) {
                interests = new ArrayList<>();
            }

            String value = interest.toString().toLowerCase();
            interests.add(value);

            return this;
        }

        public Builder addPageCampaign(String campaign){
            if (campaigns == null) {
                campaigns = new ArrayList<>();
            }

            String value = campaign.toLowerCase();
            campaigns.add(value);

            return this;
        }


        public PageListRef build() {
            // Parameter writes and the href copy happen under a lock on the PageListRef class, so
            // build calls from different builders run one at a time.
            synchronized (PageListRef.class) {

                // View is set from SUGGESTED's lowercased toString here, after any setPageListView
                // call. Interests are joined with commas, so [run, bike] becomes run,bike.
                if(interests != null) {
                    setParam("view", PageListViewEnum.SUGGESTED.toString().toLowerCase());
                    setParam("interests", TextUtils.join(",", interests));
                }

                // Campaigns set the same view value, so having both lists writes it twice with one
                // value.
                if(campaigns != null) {
                    setParam("view", PageListViewEnum.SUGGESTED.toString().toLowerCase());
                    setParam("campaigns", TextUtils.join(",", campaigns));
                }

                return new PageListRef(this);
            }
        }
    }
}
