package android.databinding;

import android.view.View;

import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.databinding.ActivityAtlasEducationMainBinding;
import com.ua.qualevel.ui.databinding.ActivityAtlasOobeCompleteBinding;
import com.ua.qualevel.ui.databinding.FragmentAtlasEducationScreenBinding;
import com.ua.qualevel.ui.databinding.FragmentAtlasOobeErrorBinding;
import com.ua.qualevel.ui.databinding.FragmentAtlasOobeTroubleshootingErrorBinding;

/**
 * Maps the app's data bound layouts to their binding classes, as data binding 1.3.1 expects the
 * app to provide (its annotation processor would generate this class). A bound layout's root view
 * carries the tag "layout/&lt;layout name&gt;_0".
 */
public class DataBinderMapper {

    public final static int TARGET_MIN_SDK = 16;

    /**
     * BR ids, by index: see com.ua.qualevel.ui.BR.
     */
    private static final String[] BR_NAMES = {"_all", "payload", "screenData"};

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_atlas_education_main) {
            return ActivityAtlasEducationMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_atlas_oobe_complete) {
            return ActivityAtlasOobeCompleteBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_atlas_education_screen) {
            return FragmentAtlasEducationScreenBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_atlas_oobe_error) {
            return FragmentAtlasOobeErrorBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_atlas_oobe_troubleshooting_error) {
            return FragmentAtlasOobeTroubleshootingErrorBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * None of the app's bound layouts has a merge root, so there are no multi-view bindings.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * @param tag root view tag, e.g. "layout/fragment_atlas_oobe_error_0"
     * @return the layout id, or 0 for an unknown tag
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_atlas_education_main_0":
                return R.layout.activity_atlas_education_main;
            case "layout/activity_atlas_oobe_complete_0":
                return R.layout.activity_atlas_oobe_complete;
            case "layout/fragment_atlas_education_screen_0":
                return R.layout.fragment_atlas_education_screen;
            case "layout/fragment_atlas_oobe_error_0":
                return R.layout.fragment_atlas_oobe_error;
            case "layout/fragment_atlas_oobe_troubleshooting_error_0":
                return R.layout.fragment_atlas_oobe_troubleshooting_error;
            default:
                return 0;
        }
    }

    public String convertBrIdToString(int id) {
        if (id < 0 || id >= BR_NAMES.length) {
            return null;
        }
        return BR_NAMES[id];
    }
}
