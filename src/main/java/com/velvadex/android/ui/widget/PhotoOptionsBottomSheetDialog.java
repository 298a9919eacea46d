/*
 * A bottom-sheet menu with three actions for one photo: set it as cover, replace it, or delete it.
 * The host calls init with the photo URI and a listener, and each option passes that URI to the
 * listener and then dismisses the sheet. Without a listener, a tap only dismisses the sheet.
 * onCreateDialogSafe builds the view and the dialog from one themed context, so both share the
 * bottom-sheet style.
 */
package com.velvadex.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import java.util.Map;

import javax.inject.Inject;

public class PhotoOptionsBottomSheetDialog extends BaseDialogFragment {
    /**
     * Held only in memory and set by init, which has to happen before an option is tapped.
     */
    private String imageUri;
    private PhotoOptionsListener listener;

    /**
     * The empty injectable constructor lets the injector create the dialog.
     */
    @Inject
    public PhotoOptionsBottomSheetDialog() {

    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        // The theme wrapper is passed both to the inflated layout and to the BottomSheetDialog.
        final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.MmfBottomSheetDialog);
        View view = View.inflate(contextThemeWrapper, R.layout.bottom_sheet_dialog_photo_options, null);
        View setCover = view.findViewById(R.id.option_set_cover_photo);
        setCover.setOnClickListener(new SetCoverClickListener());

        View replace = view.findViewById(R.id.option_replace);
        replace.setOnClickListener(new ReplaceClickListener());

        View delete = view.findViewById(R.id.option_delete);
        delete.setOnClickListener(new DeleteClickListener());

        Dialog dialog = new BottomSheetDialog(contextThemeWrapper);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    /**
     * Call before the sheet is shown. A later call replaces the URI and the listener for any taps
     * that follow.
     */
    public void init(String imageUri, PhotoOptionsListener listener) {
        this.imageUri = imageUri;
        this.listener = listener;
    }

    private class SetCoverClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(listener != null) {
                // The cover option is reported through onSetHeroPhoto.
                listener.onSetHeroPhoto(imageUri);
            }
            dismiss();
        }
    }

    private class ReplaceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(listener != null) {
                listener.onPhotoReplace(imageUri);
            }
            dismiss();
        }
    }

    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(listener != null) {
                // Only the delete option sends an analytics event, with no properties, before its
                // callback.
                listener.onAnalyticsEvent("photo_deleted", null);
                listener.onPhotoDelete(imageUri);
            }
            dismiss();
        }
    }


    /**
     * Implemented by the host. Each photo callback receives the URI that was passed to init.
     */
    public interface PhotoOptionsListener {
        void onAnalyticsEvent(String eventKey, Map<String, Object> props);
        void onSetHeroPhoto(String imageUri);
        void onPhotoDelete(String imageUri);
        void onPhotoReplace(String imageUri);
    }
}
