// Stand-in for the camera preview that the fingerprint SDK carries renamed (org.camera.preview);
// its code is not in the project and no registry serves that package. It runs the back camera
// through android.hardware.Camera (never Camera2): the preview in a SurfaceView added to the given
// parent, frames to the activity (a Camera.PreviewCallback) through a callback buffer, focus on an
// area, exposure compensation, and the picture, announced by the broadcast getCaptureTime.Attempt.
package org.camera.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.cameracontroller.FormatException;

public class valueOf implements SurfaceHolder.Callback {
    /** The last picture (JPEG) until the activity clears it. */
    public byte[] getQualityScore;
    /** The finger boxes when the picture was asked for. */
    public HashMap<Pair<Hand, Finger>, RectF> isQualityFailed;
    /** When the picture was taken (ms). */
    public Long getCaptureTime_2;
    /** Set by the activity before a focus request; this stand-in does not read it. */
    public int values;

    private final Activity activity;
    private final SurfaceView surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private Camera camera;
    private boolean resumed;
    private boolean hasSurface;
    private boolean previewStarted;

    /** applicationInterface is the SDK's own; this stand-in only needs the parent's activity. */
    public valueOf(Object applicationInterface, ViewGroup parent) {
        this.activity = (Activity) parent.getContext();
        this.surface = new SurfaceView(activity);
        surface.getHolder().addCallback(this);
        parent.addView(surface);
    }

    /** Opens the camera and starts the preview (on resume, and after a picture). */
    public void getL3Score() {
        resumed = true;
        FormatException();
    }

    /** Opens the camera if it isn't open (e.g. once the permission is granted) and starts the preview. */
    public void FormatException() {
        if (!resumed)
            return;
        if (camera == null) {
            try {
                camera = Camera.open(0);
                Camera.getCameraInfo(0, info);
                Camera.Parameters p = camera.getParameters();
                for (String mode : new String[] {Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                        Camera.Parameters.FOCUS_MODE_MACRO, Camera.Parameters.FOCUS_MODE_AUTO}) {
                    if (p.getSupportedFocusModes().contains(mode)) {
                        p.setFocusMode(mode);
                        break;
                    }
                }
                camera.setParameters(p);
            } catch (RuntimeException e) {
                // no permission yet, or the camera is in use
                Capture4FActivity();
                return;
            }
        }
        if (!hasSurface || previewStarted)
            return;
        try {
            camera.setPreviewDisplay(surface.getHolder());
        } catch (Exception e) {
            return;
        }
        getQualityScore();
        if (activity instanceof Camera.PreviewCallback) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) activity);
            camera.addCallbackBuffer(new byte[size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
        }
        camera.startPreview();
        previewStarted = true;
    }

    /** Stops the preview and releases the camera (on pause). */
    public void isAuthSucess() {
        resumed = false;
        Capture4FActivity();
    }

    /** Releases the camera. */
    public void Capture4FActivity() {
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewStarted = false;
    }

    /** Turns the preview with the display (after a configuration change). */
    public void getQualityScore() {
        if (camera == null)
            return;
        int degrees = 90 * activity.getWindowManager().getDefaultDisplay().getRotation();
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
    }

    /** Gives up a focus lock: back to the focus mode chosen when the camera opened. */
    public void getTemplates() {
        if (camera != null && previewStarted)
            camera.cancelAutoFocus();
    }

    /** Focuses (and meters) on rect, given in preview-frame pixels; callback is told the outcome. */
    public void FormatException(RectF rect, final FormatException.valueOf callback, boolean unused) {
        if (camera == null || !previewStarted)
            return;
        Camera.Parameters p = camera.getParameters();
        Camera.Size size = p.getPreviewSize();
        // Camera areas run from -1000 to 1000 across the frame.
        Rect area = new Rect(scale(rect.left, size.width), scale(rect.top, size.height),
                scale(rect.right, size.width), scale(rect.bottom, size.height));
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(area, 1000));
        if (p.getMaxNumFocusAreas() > 0)
            p.setFocusAreas(areas);
        if (p.getMaxNumMeteringAreas() > 0)
            p.setMeteringAreas(areas);
        camera.setParameters(p);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                callback.Attempt(success);
            }
        });
    }

    private static int scale(float v, int extent) {
        return Math.max(-1000, Math.min(1000, Math.round(v / extent * 2000 - 1000)));
    }

    /**
     * Takes the picture delay ms from now, keeping boxes with it. The focus rect and the device
     * flag are not used by this stand-in.
     */
    public void Action(HashMap<Pair<Hand, Finger>, RectF> boxes, RectF focusRect, boolean deviceFlag, int delay) {
        isQualityFailed = boxes;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (camera == null || !previewStarted)
                    return;
                previewStarted = false;
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera c) {
                        getQualityScore = data;
                        getCaptureTime_2 = System.currentTimeMillis();
                        activity.sendBroadcast(new Intent(com.sysabex.getCaptureTime.Attempt));
                    }
                });
            }
        }, delay);
    }

    /** Sets the exposure compensation. */
    public void Action(int compensation) {
        if (camera == null)
            return;
        Camera.Parameters p = camera.getParameters();
        p.setExposureCompensation(compensation);
        camera.setParameters(p);
    }

    /** Lowest exposure compensation. */
    public int getL1Score() {
        return camera == null ? 0 : camera.getParameters().getMinExposureCompensation();
    }

    /** Highest exposure compensation. */
    public int getSpoofScore() {
        return camera == null ? 0 : camera.getParameters().getMaxExposureCompensation();
    }

    /** Current exposure compensation. */
    public int getProcessingTime() {
        return camera == null ? 0 : camera.getParameters().getExposureCompensation();
    }

    /** The preview size. */
    public FormatException.getQualityScore getMatchingTime() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new FormatException.getQualityScore(size.width, size.height);
    }

    /** The focus mode, e.g. "focus_mode_macro". */
    public String CaptureFingersActivity() {
        return camera == null ? "" : "focus_mode_" + camera.getParameters().getFocusMode().replace('-', '_');
    }

    /** How far the camera's image is turned from the device's natural orientation (degrees). */
    public int getNfiq1Score() {
        return info.orientation;
    }

    /** Whether the preview runs. */
    public boolean closeDialog() {
        return previewStarted;
    }

    /** Whether Camera2 is used: never here. */
    public boolean getL2Score() {
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        FormatException();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        if (camera != null) {
            camera.stopPreview();
            previewStarted = false;
        }
    }
}
