/*
 * Fills a settings row without view ids. It walks the row's view tree depth first, takes the first
 * two TextViews as the title and subtitle, and uses the first CompoundButton and ImageView as the
 * switch and the image. Every field is set or cleared on each bind, because the holder is reused
 * for other items.
 */
package com.ua.dalnelia.ui.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a settings row: a title, a subtitle, an image and a switch, found as the first
 * views of those kinds in the row.
 */
public class SettingsListItemViewHolder extends SettingsListViewHolder {

    public SettingsListItemViewHolder(View itemView, SettingsListAdapterCallback callback) {
        super(itemView, callback);
    }

    @Override
    protected final void setup() {
        setupListItem();
    }

    /**
     * Fills the row from {@link #listItem}: its first texts show the title and the subtitle, the
     * switch follows the item's switch state.
     */
    protected void setupListItem() {
        // Texts are collected in layout order, depth first, so the title must come before the
        // subtitle in the row's layout.
        java.util.List<TextView> texts = new java.util.ArrayList<>();
        collect(view, texts);
        if (listItem.getTitleId() != 0 && texts.size() > 0) {
            texts.get(0).setText(listItem.getTitleId());
        } else if (texts.size() > 0) {
            texts.get(0).setText(null);
        }
        if (listItem.getSubtitleId() != 0 && texts.size() > 1) {
            texts.get(1).setText(listItem.getSubtitleId());
        } else if (texts.size() > 1) {
            texts.get(1).setText(null);
        }
        // The switch is hidden when the item doesn't enable it, but its checked state is still
        // set.
        CompoundButton switchView = findFirst(view, CompoundButton.class);
        if (switchView != null) {
            switchView.setVisibility(listItem.isSwitchEnabled() ? View.VISIBLE : View.GONE);
            switchView.setChecked(listItem.getSwitchState());
        }
        ImageView imageView = findFirst(view, ImageView.class);
        // An image id of 0 clears any image left from a previous item.
        if (imageView != null && listItem.getImgId() != 0) {
            imageView.setImageResource(listItem.getImgId());
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Depth first. A Button or CompoundButton is a TextView too, so a switch placed before the
     * title would be taken as the title.
     */
    private static void collect(View root, java.util.List<TextView> texts) {
        if (root instanceof TextView) {
            texts.add((TextView) root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                collect(((android.view.ViewGroup) root).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the root itself if it matches; otherwise it returns the first match in child order,
     * or null. Subclasses match too; for example, an ImageButton counts as an ImageView.
     */
    private static <T extends View> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
