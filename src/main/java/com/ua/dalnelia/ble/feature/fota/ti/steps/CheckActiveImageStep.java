/*
 * Asks the device which firmware image is running, first with the image-A query and, if no answer
 * arrives within a second, with the image-B query. Replies come back through currentImage, and the
 * timeout runnable calls the same method with status 1, so replies and timeouts share one decision
 * path. The step completes only when the reported image differs from the image field, which stays
 * B. It fails on a matching image, on a second timeout, or on any other status.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import android.os.Handler;
import android.os.Looper;

import com.ua.dalnelia.ble.feature.fota.Firmware;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFota;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.ble.feature.fota.ti.callback.TiInternalFotaCallback;

import java.util.concurrent.Executor;

public class CheckActiveImageStep extends TiFotaStep implements TiInternalFotaCallback {

    public static final int TIMEOUT_DELAY = 1000;
    public static final byte IMAGE_A_DATA = 0x00;
    public static final byte IMAGE_B_DATA = 0x01;

    private TiFota fota;
    private FotaStepCallback fotaStepCallback;
    /**
     * The image the device must not be on: a status-0 reply naming B fails the step, while A or
     * null completes it.
     */
    private Image image = Image.B;
    private boolean alreadyCheckedBothImages = false;
    /**
     * Bound to the main looper, so timeouts run on the main thread whatever thread called execute.
     */
    private Handler timeOutTimer = new Handler(Looper.getMainLooper());
    private Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Timed out, check the other image, validate both images have been checked
            currentImage(null, 1);
            alreadyCheckedBothImages = true;
        }
    };

    @Override
    public void execute(FotaManager fotaManager, Firmware firmware, Executor executor,
                        FotaStepCallback callback, int packetBurstAmount, long packetDelay) {
        fotaStepCallback = callback;
        fota = fotaManager.getConnection().getFeature(TiFota.class);
        if (fota == null) {
            fotaStepCallback.onStepFailed(this, 0, "No Fota Feature");
        } else {
            fota.setPacketBurstAmount(packetBurstAmount);
            fota.checkCurrentImage(new byte[]{IMAGE_A_DATA}, this);
            timeOutTimer.postDelayed(timeOutRunnable, TIMEOUT_DELAY);
        }
    }

    @Override
    public String getName() {
        return "Check Active Image";
    }

    @Override
    public void currentImage(Image currentImage, int status) {
        switch (status) {
            case 0:
                // A status-0 reply cancels the pending timeout, so the timer cannot later report a
                // failure on a finished step.
                timeOutTimer.removeCallbacks(timeOutRunnable);
                if (currentImage != image) {
                    // Completed
                    fotaStepCallback.onStepComplete(this);
                } else {
                    // Same image, shouldn't happen
                    fotaStepCallback.onStepFailed(this, 0, "On the wrong image");
                }
                break;
            case 1:
                if (alreadyCheckedBothImages) {
                    // Both images have been checked without an answer, bomb out
                    fotaStepCallback.onStepFailed(this, 0, "Image check timeout");
                } else {
                    fota.checkCurrentImage(new byte[]{IMAGE_B_DATA}, this);
                    timeOutTimer.postDelayed(timeOutRunnable, TIMEOUT_DELAY);
                }
                break;
            default:
                fotaStepCallback.onStepFailed(this, 0, "Something bad happened");
                break;
        }
    }

    public enum Image {
        A,
        B
    }
}
