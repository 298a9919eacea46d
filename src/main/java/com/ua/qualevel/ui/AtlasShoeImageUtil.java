package com.ua.qualevel.ui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ua.dalnelia.DeviceLog;
import com.fennora.core.util.Strings;

import java.util.List;

/**
 * Builds image URLs sized to a view by replacing the width and height placeholders.
 */
public class AtlasShoeImageUtil {

    public static final String DEFAULT_URL = "";
    public static final String IMAGE_URL_COMMA = ",";
    public static final String IMAGE_URL_WIDTH_PARAM = "w_{{width}}";
    public static final String IMAGE_URL_HEIGHT_PARAM = "h_{{height}}";
    public static final int STARTING_POSITION = 0;
    /**
     * Character counts of "{{width}}" (9) and "{{height}}" (10). These are the parts cut off
     * before the measured size is appended.
     */
    public static final int SIZE_OF_WIDTH_PLACE_HOLDER = 9;
    public static final int SIZE_OF_HEIGHT_PLACE_HOLDER = 10;
    public static final int EXPECTED_LENGTH_OF_SPLITS = 5;
    /**
     * Length of "h_{{height}}" (12), the full expected second segment.
     */
    public static final int SECOND_PART_EXPECTED_LENGTH = 12;
    private static final String TAG = AtlasShoeImageUtil.class.getSimpleName();

    /**
     * Generates a formatted {@Link String} that references a place within the returned {@Link String}
     * where in the format:
     *
     *  w_{{width}},h_{{height}} is the part that will be modified to fit the size of the passed in
     *  {@Link ImageView}
     * @param inputUrl The non formatted url that has the query parameters for the height and the width.
     * @param imageView The {@link ImageView} used to retrieve the height and the width.
     * @return The {@link String} with the {width} and {height} values replaced with values from
     * the ImageView. An empty {@Link String} will be returned if there is a failure to create the
     * formatted url.
     */
    public static String getFormattedImageUrl(@Nullable String inputUrl, @Nullable ImageView imageView) {
        // Stays empty when either input is null, so the caller always gets a non-null string.
        String url = "";
        if (imageView != null && inputUrl != null) {

            // Since the string is constructed in the raw format. We will perform the following.
            // 1. Split the string based on a delimiter (comma). This will expose the area with
            //    the correct values that needs to be replaced. If the input url scheme changes,
            //    then we will need to readjust.
            // 2. We will want to verify that the splits look as expected.
            // 3. Once verified, we will get the indexes from the splits around the correct index.
            // 4. Reconstruct the new url
            List<String> splits = Strings.split(inputUrl, IMAGE_URL_COMMA);
            // The URL must split into exactly five comma parts, otherwise the result is empty.
            if (splits.size() != EXPECTED_LENGTH_OF_SPLITS) {
                DeviceLog.error(TAG + ": Unexpected number of splits");
                return "";
            }

            String firstSplit = splits.get(0);
            String secondSplit = splits.get(1);
            String thirdSplit = splits.get(2);
            String fourthSplit = splits.get(3);
            String fifthSplit = splits.get(4);

            // Throws StringIndexOutOfBoundsException if the first part is shorter than
            // "w_{{width}}" (11 chars).
            String targetWidthString = firstSplit.substring(firstSplit.length() - IMAGE_URL_WIDTH_PARAM.length(), firstSplit.length());
            // The length check is strict. The match check passes when either the width placeholder
            // or the height placeholder matches.
            if (secondSplit.length() != SECOND_PART_EXPECTED_LENGTH
                    || !(targetWidthString.equals(IMAGE_URL_WIDTH_PARAM) || secondSplit.equals(IMAGE_URL_HEIGHT_PARAM))) {
                DeviceLog.error(TAG + ": Unexpected split length or width/height params do not match");
                return "";
            }

            // Example: "a/w_{{width}}" becomes "a/w_" followed by the measured width, such as
            // "a/w_300".
            int firstLength = firstSplit.length() - SIZE_OF_WIDTH_PLACE_HOLDER;
            firstSplit = firstSplit.substring(0, firstLength) + imageView.getMeasuredWidth();
            // "h_{{height}}" becomes "h_" followed by the measured height. Sizes are 0 if the view
            // has not been measured yet.
            secondSplit = secondSplit.substring(STARTING_POSITION, secondSplit.length() - SIZE_OF_HEIGHT_PLACE_HOLDER) + imageView.getMeasuredHeight();

            url = firstSplit + IMAGE_URL_COMMA + secondSplit + IMAGE_URL_COMMA + thirdSplit
                    + IMAGE_URL_COMMA + fourthSplit + IMAGE_URL_COMMA + fifthSplit;
        } else {
            DeviceLog.error(TAG + ": ImageView or image url is null");
        }

        return url;
    }

    /**
     * Load the shoe image of the desired size with the given width and height of the imageview.
     * @param context ApplicationContext.
     * @param noFormattedImageUrl The un-formatted image url with width and height parameters
     *                            that need to be replaced.
     * @param imageView The image view used in loading the shoe image.
     * @param fallbackImage A placeholder image shown while the image is loading.
     */
    public static void loadShoeImage(final Context context, final String noFormattedImageUrl, final ImageView imageView,
                                     final @DrawableRes int fallbackImage) {
        // Add a PreDrawListener so that we can get the imageView width and height
        // up front in time for loading the shoe image.
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the load runs only once, on the first pre-draw after layout,
                // when measured sizes are set.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                String formattedImageUrl = AtlasShoeImageUtil.getFormattedImageUrl(noFormattedImageUrl, imageView);
                RequestOptions requestOptions = new RequestOptions().placeholder(fallbackImage);
                // An empty formatted URL still goes to Glide, which then shows the placeholder.
                Glide.with(context).load(formattedImageUrl).apply(requestOptions).into(imageView);
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }
}
