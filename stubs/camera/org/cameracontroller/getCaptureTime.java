// Stand-in for the Camera2 probe that the fingerprint SDK carries renamed (org.cameracontroller);
// its code is not in the project and no registry serves that package. It asks the system's
// CameraManager.
package org.cameracontroller;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class getCaptureTime {
    private final CameraManager manager;

    public getCaptureTime(Activity activity) {
        this.manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }

    /** Number of cameras Camera2 sees; 0 when it can't tell. */
    public int FormatException() {
        try {
            return manager.getCameraIdList().length;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the first camera supports Camera2 beyond the legacy level. */
    public boolean values() {
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0)
                return false;
            Integer level = manager.getCameraCharacteristics(ids[0]).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            return level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        } catch (Exception e) {
            return false;
        }
    }
}
