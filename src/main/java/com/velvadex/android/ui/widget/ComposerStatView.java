/*
 * Shows one composer statistic as an icon, value and label, or as a map image or route icon for
 * map stats. The layout is inflated once, and colors come from styled attributes or updateColor.
 * setStat sets the texts, resets child visibility, then picks the icon and visibility by stat
 * type. Map images load through a supplied ImageCache, and through the listener set by
 * setSocialShareCallback when one was set earlier. updateColor tints the icon according to whether
 * the value is visible, so setStat calls it again after changing visibility.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.velvadex.android.R;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.ui.model.ComposerStatModel;

public class ComposerStatView extends FrameLayout {

    private final ImageView statIcon;
    private final ImageView routeIcon;
    private final TextView statValue;
    private final TextView statLabel;
    private final ImageView mapImage;
    /**
     * Used only for MAP stats, and only if set before setStat is called.
     */
    private RequestListener<Bitmap> mapCallback;

    private ComposerStatModel stat;
    /**
     * Stored and returned for the caller; nothing in this view reads it.
     */
    private int position;
    private int mainColor;
    private int accentColor;

    public ComposerStatView(Context context) {
        this(context, null);
    }

    public ComposerStatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComposerStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComposerStatView, defStyleAttr, 0);

        // styleable indexes: 1 = main color, 0 = accent color
        mainColor = a.getColor(1, Color.BLACK);
        // The accent color defaults to the drawerItemIcon color, the main color to black.
        accentColor = a.getColor(0, ContextCompat.getColor(context, R.color.drawerItemIcon));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.composer_stat_view, this, true);
        statIcon = (ImageView) view.findViewById(R.id.composer_stat_icon);
        routeIcon = (ImageView) view.findViewById(R.id.composer_route_icon);
        statValue = (TextView) view.findViewById(R.id.composer_stat_value);
        statLabel = (TextView) view.findViewById(R.id.composer_stat_label);
        mapImage = (ImageView) view.findViewById(R.id.composer_stat_map);

        // Colors are applied once here using the visibility the inflated layout starts with.
        updateColor(mainColor, accentColor);

        // The typed array is recycled only after every attribute read is done.
        a.recycle();
    }

    public ComposerStatModel getStat() {
        return stat;
    }

    public void setStat(ComposerStatModel stat, boolean showEmptyAsBlank) {
        // No image cache is passed, so a MAP stat always ends in the route-icon branch.
        setStat(stat, showEmptyAsBlank, null);
    }

    public void setSocialShareCallback(RequestListener<Bitmap> callback){
        this.mapCallback = callback;
    }

    public void setStat(ComposerStatModel stat, boolean showEmptyAsBlank, ImageCache imageCache) {
        this.stat = stat;

        // Each call resets the visibility of every child view before the switch below adjusts it.
        statValue.setText(stat.value);
        statLabel.setText(stat.label);
        statIcon.setVisibility(VISIBLE);
        statValue.setVisibility(VISIBLE);
        statLabel.setVisibility(VISIBLE);
        mapImage.setVisibility(GONE);
        routeIcon.setVisibility(GONE);

        switch(stat.type) {
            case DISTANCE:
                statIcon.setImageResource(R.drawable.ic_distance_gry);
                break;
            case DURATION:
                statIcon.setImageResource(R.drawable.ic_duration_gry);
                break;
            case CALORIES:
                statIcon.setImageResource(R.drawable.ic_cal_gry);
                break;
            case AVG_PACE:
            case AVG_SPEED:
                statIcon.setImageResource(R.drawable.ic_pace_speed_gry);
                break;
            case AVG_CADENCE:
                statIcon.setImageResource(R.drawable.ic_cadence_gry);
                break;
            case AVG_HR:
                statIcon.setImageResource(R.drawable.ic_hr_gry);
                break;
            case INTENSITY:
                statIcon.setImageResource(R.drawable.ic_intensity_gry);
                break;
            case MAP:
                statValue.setVisibility(GONE);
                // MAP has three outcomes: a rounded image loaded with the callback, a rounded
                // image with a loading placeholder, or the route icon when the URL or cache is
                // missing.
                if (mapCallback != null && stat.imageURL != null && imageCache != null) {
                    mapImage.setVisibility(VISIBLE);
                    statLabel.setVisibility(GONE);
                    statIcon.setVisibility(GONE);
                    imageCache.loadRoundedCornerImageWithCallback(mapImage, stat.imageURL, 4, mapCallback);
                } else if (stat.imageURL != null && imageCache != null) {
                    mapImage.setVisibility(VISIBLE);
                    statLabel.setVisibility(GONE);
                    statIcon.setVisibility(GONE);
                    imageCache.loadRoundedCornerImage(mapImage, stat.imageURL, 4, R.drawable.loading_photo);
                } else {
                    statIcon.setVisibility(GONE);
                    mapImage.setVisibility(GONE);
                    routeIcon.setVisibility(VISIBLE);
                }
                break;
            case EMPTY:
                // INVISIBLE keeps each child's space so a blank cell lines up with its neighbors,
                // while the other branch uses GONE to drop the value.
                if (showEmptyAsBlank) {
                    statIcon.setVisibility(INVISIBLE);
                    statLabel.setVisibility(INVISIBLE);
                    statValue.setVisibility(INVISIBLE);
                } else {
                    statIcon.setImageResource(R.drawable.remove_circle_outline);
                    statValue.setVisibility(GONE);
                }
                break;
            default:
                break;
        }

        // Rerun because the switch may have hidden the value: a MAP stat tints its icon with the
        // main color, a DISTANCE stat with the accent color.
        updateColor(mainColor, accentColor);
    }

    public void setViewPosition(int position) {
        this.position = position;
    }

    public int getViewPosition() {
        return position;
    }

    public final void updateColor(@ColorInt int mainColor, @ColorInt int accentColor) {
        this.mainColor = mainColor;
        this.accentColor = accentColor;

        // The icon takes the accent color beside a visible value and the main color otherwise.
        if(statValue.getVisibility() == VISIBLE) {
            statIcon.setColorFilter(accentColor);
        } else {
            statIcon.setColorFilter(mainColor);
        }
        routeIcon.setColorFilter(mainColor);
        statValue.setTextColor(mainColor);
        statLabel.setTextColor(accentColor);
    }

    public void setSmallText(boolean smallText) {
        // Sizes are given in sp, the default unit of setTextSize(float).
        statValue.setTextSize(smallText ? 16 : 22);
        statLabel.setTextSize(smallText ? 8 : 10);
    }
}
