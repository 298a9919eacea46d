/*
 * Holds an offer's campaign id and dialog texts. Gson reads them from JSON through the snake_case
 * @SerializedName keys, and the class is Parcelable so it can travel in a fragment's arguments.
 * writeToParcel and the private Parcel constructor must use the same order for the five strings,
 * since a Parcel stores them by position; writeString and readString carry null through unchanged.
 */
package com.velvadex.android.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfferConfigModel implements Parcelable {

    /**
     * Passed to EmailMarketingManager.subscribeUser when the user accepts the offer.
     */
    @SerializedName("campaign_id")
    private String campaignId;

    @SerializedName("dialog_title")
    private String dialogTitle;

    @SerializedName("dialog_message")
    private String dialogMessage;

    @SerializedName("button_positive")
    private String buttonPositive;

    @SerializedName("button_negative")
    private String buttonNegative;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(campaignId);
        dest.writeString(dialogTitle);
        dest.writeString(dialogMessage);
        dest.writeString(buttonPositive);
        dest.writeString(buttonNegative);
    }

    public static final Parcelable.Creator<OfferConfigModel> CREATOR = new Creator<OfferConfigModel>() {

        @Override
        public OfferConfigModel createFromParcel(Parcel source) {
            return new OfferConfigModel(source);
        }

        @Override
        public OfferConfigModel[] newArray(int size) {
            // Returns an array of nulls for the Parcel machinery to fill.
            return new OfferConfigModel[size];
        }
    };

    public String getCampaignId() {
        return campaignId;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getButtonPositive() {
        return buttonPositive;
    }

    public String getButtonNegative() {
        return buttonNegative;
    }

    private OfferConfigModel(Parcel in) {
        campaignId = in.readString();
        dialogTitle = in.readString();
        dialogMessage = in.readString();
        buttonPositive = in.readString();
        buttonNegative = in.readString();
    }

}
