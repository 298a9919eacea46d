/*
 * Binds the fragment_atlas_education_screen layout and fills its title and subtitle from an
 * AtlasEducationScreenModel. Setting the model through setScreenData, or through setVariable with
 * id 2, marks it dirty and requests a rebind. executeBindings then copies getTitle and getSubTitle
 * into the two text views. pendingFlags uses value 1 for a changed model and value 2 for
 * invalidateAll, and either one triggers the text update; the other views are exposed as fields
 * and are not changed here.
 */
package com.ua.qualevel.ui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.education.AtlasEducationScreenModel;

public class FragmentAtlasEducationScreenBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView img;
    @NonNull
    public final ImageView imgShoe;
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ScrollView scrollTv;
    @NonNull
    public final AppCompatTextView subTitle;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final LinearLayout tvLayout;
    @NonNull
    public final UaCountDownRing uaSpinner;
    /**
     * Model last passed to setScreenData; when null, the next rebind writes null to both texts.
     */
    @Nullable
    private AtlasEducationScreenModel screenData;
    private long pendingFlags = -1L;

    static {
        // title and subTitle take slots 1 and 2 without being listed here; the constructor casts
        // those slots and clears their tags.
        viewsWithIds.put(R.id.img, 3);
        viewsWithIds.put(R.id.ua_spinner, 4);
        viewsWithIds.put(R.id.scrollTv, 5);
        viewsWithIds.put(R.id.tvLayout, 6);
        viewsWithIds.put(R.id.img_shoe, 7);
    }

    public FragmentAtlasEducationScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at index 0, title and subTitle at 1 and 2, and the five listed
        // views at 3 through 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        img = (ImageView) bindings[3];
        imgShoe = (ImageView) bindings[7];
        rootView = (CardView) bindings[0];
        rootView.setTag(null);
        scrollTv = (ScrollView) bindings[5];
        subTitle = (AppCompatTextView) bindings[2];
        subTitle.setTag(null);
        title = (AppCompatTextView) bindings[1];
        title.setTag(null);
        tvLayout = (LinearLayout) bindings[6];
        uaSpinner = (UaCountDownRing) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidate-all bit, separate from bit 1 that setScreenData sets;
            // executeBindings checks both through mask 3.
            pendingFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is recognised; any other id returns false and changes nothing, while a value
        // that is not an AtlasEducationScreenModel throws ClassCastException on the cast.
        if (2 == variableId) {
            setScreenData((AtlasEducationScreenModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setScreenData(@Nullable AtlasEducationScreenModel screenData) {
        this.screenData = screenData;
        synchronized (this) {
            // OR keeps any bit already pending, so after invalidateAll the value goes from 2 to 3.
            this.pendingFlags |= 1;
        }
        // Uses the same id 2 that setVariable accepts for this model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public AtlasEducationScreenModel getScreenData() {
        return this.screenData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        String subTitleScreenData = null;
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset under the lock, so a setScreenData arriving during
            // binding sets fresh bits for the following pass.
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        AtlasEducationScreenModel screenDataModel = screenData;
        String titleScreenData = null;
        // Example: after setScreenData on a settled binding, flags are 1 and 1 & 3 = 1, so both
        // strings are read from the model; with a null model they stay null.
        if ((dirtyFlags & 3) != 0 && screenDataModel != null) {
            titleScreenData = screenDataModel.getTitle();
            subTitleScreenData = screenDataModel.getSubTitle();
        }
        // Texts are written whenever either bit is set, so a null model clears both views rather
        // than leaving old text.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.subTitle, subTitleScreenData);
            TextViewBindingAdapter.setText(this.title, titleScreenData);
        }
    }

    @NonNull
    public static FragmentAtlasEducationScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAtlasEducationScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from cn.ua.run.R, so that class must define
        // fragment_atlas_education_screen.
        return (FragmentAtlasEducationScreenBinding) DataBindingUtil.inflate(inflater, cn.ua.run.R.layout.fragment_atlas_education_screen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAtlasEducationScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAtlasEducationScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies here as
        // well.
        return bind(inflater.inflate(cn.ua.run.R.layout.fragment_atlas_education_screen, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAtlasEducationScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAtlasEducationScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view raises RuntimeException
        // naming its actual tag.
        if ("layout/fragment_atlas_education_screen_0".equals(view.getTag())) {
            return new FragmentAtlasEducationScreenBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
