/*
 * Binds the activity_atlas_oobe_complete layout to typed fields for its background images, brand
 * image, scrolling text card, title, subtitle, shoe image and get-started button. No binding
 * variables exist, so rebinding only clears the pending flag. Both inflate paths end in the
 * tag-checked constructor, which maps nine listed views plus the root into a ten-slot array and
 * exposes them as public fields.
 */
package com.ua.qualevel.ui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ua.qualevel.ui.R;

public class ActivityAtlasOobeCompleteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView bgColor;
    @NonNull
    public final Button btnGetStarted;
    @NonNull
    public final CardView cardScrView;
    @NonNull
    public final ImageView imgBg;
    @NonNull
    public final ImageView imgShoe;
    @NonNull
    public final ImageView imgUaBrand;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ScrollView srcvwText;
    @NonNull
    public final AppCompatTextView subTitle;
    @NonNull
    public final AppCompatTextView title;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 1 and
     * executeBindings resets it to 0.
     */
    private long pendingFlags = -1L;

    static {
        // Slot numbers here must match the casts in the constructor: slot 1 is cast to ImageView,
        // slot 6 to AppCompatTextView and slot 9 to Button, so a changed number or view type
        // throws ClassCastException at construction.
        viewsWithIds.put(R.id.bg_color, 1);
        viewsWithIds.put(R.id.img_bg, 2);
        viewsWithIds.put(R.id.img_ua_brand, 3);
        viewsWithIds.put(R.id.cardScrView, 4);
        viewsWithIds.put(R.id.srcvw_text, 5);
        // The title id comes from com.ua.qualevel.R, not com.ua.qualevel.ui.R like the other ids; the
        // layout must use the id from that class.
        viewsWithIds.put(com.ua.qualevel.R.id.title, 6);
        viewsWithIds.put(R.id.sub_title, 7);
        viewsWithIds.put(R.id.img_shoe, 8);
        viewsWithIds.put(R.id.btn_get_started, 9);
    }

    public ActivityAtlasOobeCompleteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: index 0 for the root plus indices 1 through 9 from viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        bgColor = (ImageView) bindings[1];
        btnGetStarted = (Button) bindings[9];
        cardScrView = (CardView) bindings[4];
        imgBg = (ImageView) bindings[2];
        imgShoe = (ImageView) bindings[8];
        imgUaBrand = (ImageView) bindings[3];
        rootView = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared after mapping; setRootTag below then attaches this
        // binding to it.
        rootView.setTag(null);
        srcvwText = (ScrollView) bindings[5];
        subTitle = (AppCompatTextView) bindings[7];
        title = (AppCompatTextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        // Schedules executeBindings, which here only resets the flag because the layout has no
        // variables.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between construction or invalidateAll and the next executeBindings.
            return this.pendingFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
    }

    @NonNull
    public static ActivityAtlasOobeCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAtlasOobeCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from cn.ua.run.R, so that class must define
        // activity_atlas_oobe_complete with the same view ids.
        return (ActivityAtlasOobeCompleteBinding) DataBindingUtil.inflate(inflater, cn.ua.run.R.layout.activity_atlas_oobe_complete, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAtlasOobeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAtlasOobeCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the tag check applies here too.
        return bind(inflater.inflate(cn.ua.run.R.layout.activity_atlas_oobe_complete, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAtlasOobeCompleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAtlasOobeCompleteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view raises RuntimeException
        // naming the tag it carried.
        if ("layout/activity_atlas_oobe_complete_0".equals(view.getTag())) {
            return new ActivityAtlasOobeCompleteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
