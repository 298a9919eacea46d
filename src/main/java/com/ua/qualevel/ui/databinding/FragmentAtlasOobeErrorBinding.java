/*
 * Data binding class for the pairing error layout. It finds the tagged views once, stores an error
 * payload, and on each rebind pass copies the payload's image, texts and typefaces into those
 * views. setPayload and invalidateAll set dirty bits in pendingFlags under the object's lock and
 * request a rebind. executeBindings takes and clears those bits in one step before it touches any
 * view. Instances come from the static inflate and bind factories, which check the root tag before
 * constructing. The countdown ring view is found and exposed, but executeBindings never touches
 * it.
 */
package com.ua.qualevel.ui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.UaCountDownRing;
import com.ua.qualevel.ui.oobe.AtlasOobePairingErrorPayload;
import com.ua.qualevel.ui.oobe.scanning.fragment.AtlasNoShoeFoundFragment;

/**
 * Binding for fragment_atlas_oobe_error. The image, title and description are filled from an
 * AtlasOobePairingErrorPayload (resource ids and fonts); views the layout does not hold stay null.
 */
public class FragmentAtlasOobeErrorBinding extends ViewDataBinding {
    /**
     * The layout has no included layouts, so mapBindings has no includes to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns. Slot 0 is the root, which is
     * why the constructor asks for 5 slots for these 4 ids.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @Nullable
    public final UaCountDownRing countdownRing;
    @Nullable
    public final TextView description;
    @Nullable
    public final ImageView image;
    @NonNull
    private final ViewGroup rootView;
    @Nullable
    public final TextView title;
    @Nullable
    private AtlasOobePairingErrorPayload payload;
    /**
     * Starts with every bit set. The constructor's invalidateAll then overwrites it with 2, which
     * still counts as pending.
     */
    private long pendingFlags = -1L;

    static {
        viewsWithIds.put(R.id.image, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.description, 3);
        viewsWithIds.put(R.id.countdown_ring, 4);
    }

    public FragmentAtlasOobeErrorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and places each view with a mapped id into its slot. A view the
        // layout lacks leaves its slot null, which is why every view field is nullable and
        // null-checked later.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        image = (ImageView) bindings[1];
        title = (TextView) bindings[2];
        description = (TextView) bindings[3];
        countdownRing = (UaCountDownRing) bindings[4];
        rootView = (ViewGroup) bindings[0];
        // Clears the plain layout tag that bind checked, so a later bind on this same root fails
        // the tag check. setRootTag then attaches this binding to the root.
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks the payload as changed and bit 2 a full rebind.
            pendingFlags = 2L;
        }
        // Schedules executeBindings through the ViewDataBinding base class instead of binding the
        // views right away.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the full-rebind bit set at construction.
            return pendingFlags != 0;
        }
    }

    /**
     * Returns false for unknown ids, so a generic caller can tell the variable does not belong to
     * this layout. Passing id 1 with an object that is not a payload fails the cast with a
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the payload variable id (BR.payload).
        if (1 == variableId) {
            setPayload((AtlasOobePairingErrorPayload) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPayload(@Nullable AtlasOobePairingErrorPayload payload) {
        // Only the dirty bit is guarded by the lock; the field itself is assigned outside it.
        this.payload = payload;
        synchronized (this) {
            this.pendingFlags |= 1;
        }
        // Observers of this binding learn that the payload property changed before the rebind is
        // requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AtlasOobePairingErrorPayload getPayload() {
        return this.payload;
    }

    /**
     * Always returns false, because the super constructor was given 0 observed local fields, so no
     * field change has to trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags together under the lock means a setPayload that
            // arrives during a pass sets a fresh bit. That bit triggers another pass instead of
            // being wiped out.
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        // Reads the field once, so every view in this pass uses the same payload even if
        // setPayload runs at the same time.
        AtlasOobePairingErrorPayload payloadModel = payload;
        // Mask 3 covers both the payload bit and the full-rebind bit. With a null payload nothing
        // is written, and the views keep whatever they showed before.
        if ((dirtyFlags & 3) != 0 && payloadModel != null) {
            // A zero resource id or a null typeface is skipped, so the layout's own value stays.
            // For example, a payload whose title is 0 leaves the existing title text in place.
            if (image != null && payloadModel.getImageResource() != 0) {
                AtlasNoShoeFoundFragment.setImageViewResource(image, payloadModel.getImageResource());
            }
            if (title != null) {
                if (payloadModel.getTitle() != 0) {
                    title.setText(payloadModel.getTitle());
                }
                if (payloadModel.getTitleTypeface() != null) {
                    title.setTypeface(payloadModel.getTitleTypeface());
                }
            }
            if (description != null) {
                if (payloadModel.getDescription() != 0) {
                    description.setText(payloadModel.getDescription());
                }
                if (payloadModel.getDescriptionTypeface() != null) {
                    description.setTypeface(payloadModel.getDescriptionTypeface());
                }
            }
        }
    }

    @NonNull
    public static FragmentAtlasOobeErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component argument fall back to DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAtlasOobeErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAtlasOobeErrorBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_atlas_oobe_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAtlasOobeErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAtlasOobeErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the result directly, so the
        // returned root belongs to no parent.
        return bind(inflater.inflate(R.layout.fragment_atlas_oobe_error, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAtlasOobeErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAtlasOobeErrorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag string is the layout tag placed on the root of this layout. A view from any
        // other layout, or a root already bound here, fails the check and throws.
        if ("layout/fragment_atlas_oobe_error_0".equals(view.getTag())) {
            return new FragmentAtlasOobeErrorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
