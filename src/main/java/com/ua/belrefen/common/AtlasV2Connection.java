/*
 * Turns each GATT service found on an Atlas V2 device into a matching feature object, which
 * createFeature hands back to the BleConnection base class. The FOTA service is matched first by
 * its own UUID. Other services are looked up in AtlasV2ServiceSpec and switched on. The
 * device-info and workout features are linked: whichever of the two is created second passes the
 * device-info feature to the workout feature as its file transfer interface. The link is therefore
 * made in either discovery order, as long as the earlier feature can already be found through
 * getFeature.
 */
package com.ua.belrefen.common;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.ua.qualevel.core.filetransfer.AtlasFileTransferInterface;
import com.ua.belrefen.deviceinfo.AtlasV2DeviceInfoFeature;
import com.ua.belrefen.fota.AtlasV2FotaFeature;
import com.ua.belrefen.fota.spec.AtlasV2FotaServiceSpec;
import com.ua.belrefen.jumptest.AtlasV2JumpTestFeature;
import com.ua.belrefen.spec.AtlasV2ServiceSpec;
import com.ua.belrefen.workout.AtlasV2WorkoutFeature;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.ble.BleConnection;
import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleFeature;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The Atlas connection is where features are managed.
 */
@TargetApi(18)
public class AtlasV2Connection extends BleConnection {

    /**
     * The callback executor handed to each feature built here; it is the same executor the base
     * class receives.
     */
    private Executor executor;

    protected AtlasV2Connection(final BleDevice bleDevice, Context context, DeviceCallback deviceCallback,
                                Executor deviceCallbackExecutor) {
        super(bleDevice, context, deviceCallback, deviceCallbackExecutor);
        this.executor = deviceCallbackExecutor;
    }

    @Override
    protected BleFeature createFeature(BluetoothGattService service){
        // Stays null for a null service, a null UUID, or a UUID that matches no known Atlas
        // service, and null is what the base class gets in those cases.
        BleFeature featureToReturn = null;
        if(service==null){
            return featureToReturn;
        }

        UUID serviceUuid = service.getUuid();

        if(serviceUuid==null){
            return featureToReturn;
        }

        //Check if service is fota
        if(serviceUuid.equals(AtlasV2FotaServiceSpec.ATLAS_V2_FOTA.uuid)){
            // FOTA is tested before the spec lookup because its UUID comes from
            // AtlasV2FotaServiceSpec, not from AtlasV2ServiceSpec.
            featureToReturn = new AtlasV2FotaFeature(service, this, executor);
            return featureToReturn;
        }

        //Check if service is an atlas standard service
        AtlasV2ServiceSpec atlasServiceSpec = AtlasV2ServiceSpec.getServiceFromUuid(serviceUuid);

        // getServiceFromUuid can return null, and switching on a null enum would throw
        // NullPointerException.
        if(atlasServiceSpec!=null){
            switch(atlasServiceSpec){

                case ATLAS_V2_DEVICE_SERVICE:
                    AtlasV2DeviceInfoFeature deviceInfoFeature = new AtlasV2DeviceInfoFeature(service, this, executor);
                    AtlasFileTransferInterface fileTransferInterface = deviceInfoFeature;
                    featureToReturn = deviceInfoFeature;

                    //If work out feature already created pass file transfer reference over. If not, do it when work out creation time
                    AtlasV2WorkoutFeature workoutFeature = getFeature(AtlasV2WorkoutFeature.class);
                    // Handles the case where the workout service was seen first; if it was not,
                    // the workout case below makes the link.
                    if(workoutFeature!=null){
                        workoutFeature.setFileTransferInterface(fileTransferInterface);
                    }
                    break;

                case ATLAS_V2_JUMP_SERVICE:
                    featureToReturn = new AtlasV2JumpTestFeature(service, this, executor);
                    break;

                case ATLAS_V2_WORKOUT_SERVICE:

                    //Check for File Transfer Interface if both work out and device info feature exist
                    AtlasV2DeviceInfoFeature infoFeature = getFeature(AtlasV2DeviceInfoFeature.class);
                    AtlasV2WorkoutFeature workout = new AtlasV2WorkoutFeature(service, this, executor);

                    // Handles the case where device info was seen first; if it was not, the
                    // device-info case above makes the link later.
                    if(infoFeature!=null) {//may return null
                        workout.setFileTransferInterface(infoFeature);
                    }
                    featureToReturn = workout;
                    break;

            }
        }

        return featureToReturn;
    }

}
