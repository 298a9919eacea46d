/*
 * Binds the activity_atlas_education_main layout to typed fields for its next button, background
 * image, logo and ViewPager. The layout declares no binding variables, so a rebind only resets the
 * pending flag. Callers get an instance through inflate or bind. bind checks the root view's
 * layout tag, and the constructor maps the listed views into array slots by id.
 */
package com.ua.qualevel.ui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ua.qualevel.ui.R;

public class ActivityAtlasEducationMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ImageView imgBgEducation;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView uaLogo;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 1, and executeBindings
     * resets it to 0, which is the state hasPendingBindings reports as settled.
     */
    private long pendingFlags = -1L;

    static {
        viewsWithIds.put(R.id.img_bg_education, 1);
        viewsWithIds.put(R.id.ua_logo, 2);
        viewsWithIds.put(R.id.view_pager, 3);
        viewsWithIds.put(R.id.btn_next, 4);
    }

    public ActivityAtlasEducationMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        btnNext = (Button) bindings[4];
        imgBgEducation = (ImageView) bindings[1];
        rootView = (FrameLayout) bindings[0];
        // The layout tag is cleared once bind has checked it; setRootTag below then attaches this
        // binding to the root view.
        rootView.setTag(null);
        uaLogo = (ImageView) bindings[2];
        viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        // Schedules executeBindings, which with no variables only resets pendingFlags.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings clears the
            // flag.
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
    public static ActivityAtlasEducationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAtlasEducationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource comes from the cn.ua.run R class, not com.ua.qualevel.ui.R, so both
        // must keep the same layout name.
        return (ActivityAtlasEducationMainBinding) DataBindingUtil.inflate(inflater, cn.ua.run.R.layout.activity_atlas_education_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAtlasEducationMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAtlasEducationMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check below still
        // applies.
        return bind(inflater.inflate(cn.ua.run.R.layout.activity_atlas_education_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAtlasEducationMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAtlasEducationMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted; any other view, including one
        // inflated from a different layout, raises RuntimeException naming the tag it found.
        if ("layout/activity_atlas_education_main_0".equals(view.getTag())) {
            return new ActivityAtlasEducationMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
