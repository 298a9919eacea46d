/*
 * Carries what a pairing error or tip screen shows between components. The three resource ids and
 * the retry flag travel through a Parcel. The two typefaces are transient, so they stay null after
 * unparceling or after the four-argument constructor until loadFonts is called with a context. The
 * three shared constants are built without a context, so their fonts stay null until some caller
 * loads them; because the objects are shared, one load fills them for every user.
 */
package com.ua.qualevel.ui.oobe;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;

/**
 * What a pairing error or tip screen shows: an image, a title and a description (resource ids),
 * whether to offer a retry, and the fonts, which are loaded with {@link #loadFonts(Context)}.
 */
public class AtlasOobePairingErrorPayload implements Parcelable {

    /**
     * No pod was found: the shoe may have to be set flat to wake its pod.
     */
    public static final AtlasOobePairingErrorPayload NO_SHOES = new AtlasOobePairingErrorPayload(
            R.drawable.shoe_flat_timer,
            R.string.ua_devices_atlas_oobe_carousel_flat_shoe_title,
            R.string.ua_devices_atlas_oobe_carousel_flat_shoe_description,
            true);
    /**
     * Several pods were found at about the same distance: the other shoes must be moved away.
     */
    public static final AtlasOobePairingErrorPayload MULTIPLE_SHOES = new AtlasOobePairingErrorPayload(
            R.drawable.isolate_shoe,
            R.string.ua_devices_atlas_oobe_tip_move_away_title,
            R.string.ua_devices_atlas_oobe_tip_move_away_description,
            true);
    /**
     * The pod's signal is too weak: the shoe must be brought closer.
     */
    public static final AtlasOobePairingErrorPayload WEAK_SIGNAL = new AtlasOobePairingErrorPayload(
            R.drawable.move_shoe,
            R.string.ua_devices_atlas_oobe_carousel_move_shoe_title,
            R.string.ua_devices_atlas_oobe_carousel_move_shoe_description,
            true);

    @DrawableRes
    private final int imageResource;
    @StringRes
    private final int title;
    @StringRes
    private final int description;
    private final boolean showRetry;
    /**
     * Typeface is not Parcelable, so the fonts are rebuilt by loadFonts in each process and after
     * each unparceling.
     */
    private transient Typeface titleTypeface;
    private transient Typeface descriptionTypeface;

    public AtlasOobePairingErrorPayload(@DrawableRes int imageResource, @StringRes int title,
                                        @StringRes int description, boolean showRetry) {
        this.imageResource = imageResource;
        this.title = title;
        this.description = description;
        this.showRetry = showRetry;
    }

    public AtlasOobePairingErrorPayload(Context context, @DrawableRes int imageResource, @StringRes int title,
                                        @StringRes int description, boolean showRetry) {
        // Chains to the plain constructor and then loads the fonts at once, so an object made this
        // way is ready to bind.
        this(imageResource, title, description, showRetry);
        loadFonts(context);
    }

    /**
     * Loads the title and description fonts; call before binding the payload.
     */
    public void loadFonts(Context context) {
        // The title gets the black weight and the description the regular one; calling this again
        // just reassigns both.
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();
        titleTypeface = fontHelper.getArmourBlackTypeface(context);
        descriptionTypeface = fontHelper.getRegularTypeface(context);
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public boolean isShowRetry() {
        return showRetry;
    }

    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public Typeface getDescriptionTypeface() {
        return descriptionTypeface;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the payload holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order of the Parcel constructor: image, title,
        // description, retry. The fonts are not written.
        dest.writeInt(imageResource);
        dest.writeInt(title);
        dest.writeInt(description);
        // The flag travels as an int, 1 or 0, and is read back as "== 1".
        dest.writeInt(showRetry ? 1 : 0);
    }

    protected AtlasOobePairingErrorPayload(Parcel in) {
        // Java evaluates arguments left to right, so the four reads happen in the order they were
        // written.
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt() == 1);
    }

    public static final Parcelable.Creator<AtlasOobePairingErrorPayload> CREATOR =
            new Parcelable.Creator<AtlasOobePairingErrorPayload>() {
                @Override
                public AtlasOobePairingErrorPayload createFromParcel(Parcel source) {
                    return new AtlasOobePairingErrorPayload(source);
                }

                @Override
                public AtlasOobePairingErrorPayload[] newArray(int size) {
                    return new AtlasOobePairingErrorPayload[size];
                }
            };
}
