package com.sysabex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.sysabex.opencv.core.Mat;

/**
 * Base of the frame processors that FingerActivity drives (getL1Score, checkQuality, ThumbProcessor,
 * FingerCaptureProcessor). The activity calls the first set of names; each of them hands over to
 * the readable hook of the same step (valueOf(int, int, int, boolean) to onLayout, getCaptureTime
 * to onFrame, ...), which FingerCaptureProcessor overrides and the other three leave alone. The
 * state exists under both names, each subclass fills the set it uses.
 */
abstract class FingersProcessor {

    /** Capture time stamp of the last capture; written next to the saved templates. */
    static long getThresold;
    /** Time stamp of the frame a worker is processing. */
    static long FingerAS_2;
    static long frameId;

    // ---- state under the names getL1Score, checkQuality and ThumbProcessor use ----
    StringBuilder closeDialog = new StringBuilder();
    Activity isQualityFailed;
    com.sysabex.d.values getCaptureTime;
    boolean Capture4FActivity;
    long getScore;
    float[] getL3Score = new float[0];
    Hand isAuthSucess;
    boolean ErrorResListener;
    ArrayDeque<Object> getTemplates = new ArrayDeque<>();
    getQualityScore checkQuality_2;
    boolean toString_2;
    boolean getCaptureClass;
    int getNfiq1Score;
    int getQualityScore;
    int getL1Score_2;
    int getMatchingTime;
    int getL2Score;
    Bitmap getSpoofScore_2;
    com.sysabex.ui.d.values Enroll2TActivity;
    org.c.d.FormatException FingersProcessor_2;
    com.sysabex.ui.Attempt onErrorResponse;
    boolean closefDialog_2;
    boolean EnrollThumbActivity;
    boolean CaptureThumbActivity;
    boolean getIdentyQuality_2;
    long getProcessingTime;
    long FingerActivity_2;
    int FingerOutput;
    int CaptureFingersActivity = 4;
    int setSpoofScore;
    int Action_3 = 3;
    double getAttempts = 2.5;
    Mat EnrollFingersActivity;
    HashMap<Pair<Hand, Finger>, RectF> Attempt_2 = new HashMap<>();
    List<org.c.d.values.FormatException> Enroll4FActivity = new LinkedList<>();
    List<Bitmap> FormatException = new ArrayList<>();
    List<Integer> addTemplates = new ArrayList<>();
    Handler getHeight;
    HandlerThread getWidth_2;
    Object setScore_2;

    // ---- what FingerActivity reads after a capture ----
    /** Failed attempts of this capture. */
    int markIntroShown;
    /** Crop time and quality time of the last capture, in ms. */
    long getPreviewClass;
    long markIntroSetting;
    /** Spoof score and the spread of the two motion sample lists of the last capture. */
    float toJson;
    float GuideNoGuideHelper;
    float getRegistrationClass;
    ProgressDialog ERRORS;
    final ScoreBoard scoreBoard = new ScoreBoard();

    // ---- the same state under the names FingerCaptureProcessor uses ----
    StringBuilder log = new StringBuilder();
    Activity activity;
    com.sysabex.d.values callback;
    boolean landscape;
    long scoreTime;
    float[] scores = new float[0];
    Hand hand;
    boolean errorListener;
    ArrayDeque<Object> pendingTemplates = new ArrayDeque<>();
    QualityChecker qualityChecker;
    boolean paused;
    boolean isWide;
    int frameWidth;
    int frameHeight;
    int rotation;
    int minSize;
    int maxSize;
    Bitmap frame;
    org.c.d.FormatException overlayView;
    com.sysabex.ui.d.values drawer;
    com.sysabex.ui.Attempt scannerOverlay;
    boolean stopped;
    boolean thumbPending;
    boolean frameLogged;
    int frameCount;
    int fingerCount;
    int stableCount;
    int maxTemplates = 3;
    double threshold = 2.5;
    long firstDetectionTime;
    Mat currentMat;
    HashMap<Pair<Hand, Finger>, RectF> currentBoxes = new HashMap<>();
    List<org.c.d.values.FormatException> finalDetections = new LinkedList<>();
    List<Bitmap> snapshots = new ArrayList<>();
    List<Integer> templateHistory = new ArrayList<>();
    Handler messageHandler;
    HandlerThread handlerThread;
    Object currentTask;

    private boolean setUp;
    private long workerStart;
    private ExecutorService worker;

    /** Per-finger match scores of the last verification. */
    static final class ScoreBoard {
        final HashMap<Pair<Hand, Finger>, Integer> scores = new HashMap<>();
    }

    FingersProcessor(boolean portrait) {
        this.getCaptureClass = portrait;
        this.isWide = portrait;
    }

    // ---- steps FingerActivity calls, each handing over to its readable hook ----

    /** Sets the processor up for the preview size; see values(). */
    void valueOf(int width, int height, int rotationDegrees, boolean macro) {
        onLayout(width, height, rotationDegrees, macro);
    }

    void onLayout(int width, int height, int rotationDegrees, boolean macro) {
        getNfiq1Score = frameWidth = width;
        getQualityScore = frameHeight = height;
        if (getWidth_2 == null) {
            getWidth_2 = handlerThread = new HandlerThread("FingersProcessor");
            getWidth_2.start();
            getHeight = messageHandler = new Handler(getWidth_2.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onMessage(msg);
                }
            };
        }
        setUp = true;
    }

    /** True once the processor is set up for the preview. */
    final boolean values() {
        return setUp;
    }

    /** One Camera1 preview frame (NV21). */
    final void values(byte[] nv21) {
        putFrame(nv21, getNfiq1Score, getQualityScore);
    }

    /** One Camera2 preview frame (YUV_420_888). */
    final void Attempt(Image image) {
        if (image.getFormat() != ImageFormat.YUV_420_888)
            return;
        putFrame(nv21(image), image.getWidth(), image.getHeight());
    }

    void getCaptureTime() {
        onFrame();
    }

    void onFrame() {
    }

    /** Resumed. */
    void getScore() {
        onReset();
    }

    void onReset() {
    }

    /** Paused. */
    void Attempt() {
        onStop();
    }

    void onStop() {
    }

    /** Starts the search again after a capture or a retry. */
    void getL1Score() {
        onCaptureEnd();
    }

    void onCaptureEnd() {
        closefDialog_2 = stopped = false;
        addTemplates.clear();
        templateHistory.clear();
        getTemplates.clear();
        pendingTemplates.clear();
    }

    /** Stops frame processing until the search starts again. */
    final void getL3Score() {
        closefDialog_2 = stopped = true;
    }

    /** Drops what the last capture kept: its snapshot, its boxes and the timeout clock. */
    final void FormatException() {
        FormatException.clear();
        snapshots.clear();
        Attempt_2.clear();
        currentBoxes.clear();
        FingerActivity_2 = firstDetectionTime = 0;
    }

    /** A frame queued by a worker (message 2) is taken up, message 0 drops the queue. */
    void getMatchingTime() {
        onFrameProcessed();
    }

    void onFrameProcessed() {
    }

    /** The rectangle the camera focuses on. */
    RectF getProcessingTime() {
        return getFirstRect();
    }

    RectF getFirstRect() {
        return null;
    }

    /** The fingers this processor captures. */
    Pair<Hand, Finger>[] getQualityScore() {
        return fingerPairs();
    }

    Pair<Hand, Finger>[] fingerPairs() {
        return new Pair[0];
    }

    List<org.c.d.values.FormatException> Attempt(Mat image, String name) {
        return detectFingers(image, name);
    }

    List<org.c.d.values.FormatException> detectFingers(Mat image, String name) {
        return toString.valueOf(act()).detect(image.FormatException(), side(), (byte) expected(), false);
    }

    /** Puts the detections into the map, in the order of getQualityScore(). */
    float valueOf(HashMap<Pair<Hand, Finger>, RectF> map, List<org.c.d.values.FormatException> detections) {
        return fillMap(map, detections);
    }

    float fillMap(HashMap<Pair<Hand, Finger>, RectF> map, List<org.c.d.values.FormatException> detections) {
        Pair<Hand, Finger>[] pairs = getQualityScore();
        for (int i = 0; i < detections.size() && i < pairs.length; i++)
            map.put(pairs[i], detections.get(i).FormatException());
        return 0;
    }

    /** Released with the activity. */
    void Capture4FActivity() {
        onDestroy();
    }

    void onDestroy() {
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
        if (getWidth_2 != null) {
            getWidth_2.quitSafely();
            getWidth_2 = handlerThread = null;
            getHeight = messageHandler = null;
        }
    }

    /** The other hand was chosen: the guides are laid out again on the next frame. */
    final void isAuthSucess() {
        Hand other = side() == Hand.LEFT ? Hand.RIGHT : Hand.LEFT;
        if (isAuthSucess != null) isAuthSucess = other;
        if (hand != null) hand = other;
        toString_2 = paused = false;
        setUp = false;
    }

    /** Shows a message in the header. */
    final void Attempt(int messageId) {
        if (cb() != null) cb().Action(messageId, false);
    }

    /**
     * The captured picture: the fingers are cut out of it (found again on the picture, else at the
     * preview boxes), and the results go to the activity, which hands them back to valueOf(List)
     * once they pass.
     */
    void FormatException(byte[] grey, byte[] picture, HashMap<Pair<Hand, Finger>, RectF> boxes, boolean flag, List<float[]> motion, List<float[]> vectors, float score, Long time) {
        onFrameData(grey, picture, boxes, flag, motion, vectors, score, time);
    }

    void onFrameData(byte[] grey, byte[] picture, HashMap<Pair<Hand, Finger>, RectF> boxes, boolean flag, List<float[]> motion, List<float[]> vectors, float score, Long time) {
        getThresold = time != null ? time : System.currentTimeMillis();
        toJson = score;
        GuideNoGuideHelper = spread(motion);
        getRegistrationClass = spread(vectors);
        long start = System.currentTimeMillis();
        final List<HashMap<Pair<Hand, Finger>, isQualityFailed>> results = new ArrayList<>();
        results.add(cut(grey, boxes));
        results.add(cut(picture, boxes));
        getPreviewClass = System.currentTimeMillis() - start;
        final boolean passed = !results.get(0).isEmpty() || !results.get(1).isEmpty();
        final byte[] image = picture;
        final com.sysabex.d.values cb = cb();
        if (cb == null) return;
        act().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cb.valueOf(results, passed, false, image, new HashMap<Pair<Hand, Finger>, Float>());
            }
        });
    }

    /** Crops, binarizes and encodes the fingers of the capture, then reports them. */
    void valueOf(List<HashMap<Pair<Hand, Finger>, isQualityFailed>> results) {
        final long start = System.currentTimeMillis();
        WSQCompression compression = WSQCompression.WSQ_10_1;
        boolean nfiq = false;
        float spoofThreshold = Float.MAX_VALUE;
        try {
            compression = IdentySdk.getInstance().getWSQCompression();
            nfiq = IdentySdk.getInstance().isCalculateNFIQ();
            spoofThreshold = IdentySdk.getInstance().getSpoofthresold();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        final boolean spoof = Capture4FActivity && toJson >= spoofThreshold;
        final com.sysabex.d.values cb = cb();
        new com.sysabex.b.MapMerger(act(), results, new com.sysabex.d.valueOf<HashMap<Pair<Hand, Finger>, isQualityFailed>>() {
            @Override
            public void values(HashMap<Pair<Hand, Finger>, isQualityFailed> merged) {
                markIntroSetting = System.currentTimeMillis() - start;
                for (isQualityFailed finger : merged.values())
                    finger.FormatException = finger.getQualityScore();
                if (cb == null) return;
                if (merged.isEmpty())
                    cb.Attempt(merged);
                else
                    cb.values(merged, snapshot(), true, spoof);
            }
        }, compression, nfiq).merge(expected());
    }

    // ---- helpers the subclasses call, under both names ----

    /** Runs a frame's detection off the camera thread, one at a time. */
    final void valueOf(Runnable task) {
        runOnWorker(task);
    }

    final void runOnWorker(Runnable task) {
        if (worker == null)
            worker = Executors.newSingleThreadExecutor();
        worker.execute(task);
    }

    /** Start of a worker's frame. */
    final void getSpoofScore() {
        resetPaused();
    }

    final void resetPaused() {
        workerStart = System.currentTimeMillis();
        FingerAS_2 = frameId = workerStart;
    }

    /** Logs the time spent on the frame so far. */
    final void CaptureFingersActivity() {
        logFrameStart();
    }

    final void logFrameStart() {
        (log != null ? log : closeDialog).append(" +").append(System.currentTimeMillis() - workerStart).append("ms ");
    }

    /** Detection time of one frame. */
    final void values(long time) {
        getScore += time;
        getL3Score = append(getL3Score, time);
    }

    final void addDetectionTime(long time) {
        scoreTime += time;
        scores = append(scores, time);
    }

    /** Keeps the scanning bar moving. */
    final void getL2Score() {
        prepareScanLine();
    }

    final void prepareScanLine() {
        View scanner = onErrorResponse != null ? onErrorResponse : scannerOverlay;
        if (scanner != null) scanner.postInvalidate();
    }

    /** Clears the size and position hint once the fingers are right. */
    final void valueOf() {
        clearFeedback();
    }

    final void clearFeedback() {
        final Activity a = act();
        if (a == null) return;
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View hint = a.findViewById(R.id.middle_info_text);
                if (hint instanceof TextView) ((TextView) hint).setText("");
            }
        });
    }

    /** Asks the activity to take the picture. */
    final void isQualityFailed() {
        startCapture();
    }

    final void startCapture() {
        if (cb() != null) cb().getProcessingTime();
    }

    /** True when the finger's box shows (almost) the same pixels in both frames. */
    final boolean Action(Mat previous, Mat current, double limit, Pair<Hand, Finger> key) {
        return isBoxStable(previous, current, limit, key);
    }

    final boolean isBoxStable(Mat previous, Mat current, double limit, Pair<Hand, Finger> key) {
        RectF box = Attempt_2.containsKey(key) ? Attempt_2.get(key) : currentBoxes.get(key);
        if (previous == null || current == null || box == null)
            return false;
        int left = Math.max(0, (int) box.left), top = Math.max(0, (int) box.top);
        int width = Math.min(current.Attempt(), previous.Attempt()) - left;
        int height = Math.min(current.Action(), previous.Action()) - top;
        width = Math.min(width, (int) box.width());
        height = Math.min(height, (int) box.height());
        if (width <= 0 || height <= 0)
            return false;
        org.sysabex.opencv.core.Attempt roi = new org.sysabex.opencv.core.Attempt(left, top, width, height);
        float[] a = pixels(previous.Action(roi));
        float[] b = pixels(current.Action(roi));
        if (a.length == 0 || a.length != b.length)
            return false;
        double sum = 0;
        for (int i = 0; i < a.length; i++)
            sum += Math.abs(a[i] - b[i]);
        return sum / a.length < limit;
    }

    /** How often value occurs in list. */
    static int Attempt(List<Integer> list, int value) {
        return countOf(list, value);
    }

    static int countOf(List<Integer> list, int value) {
        return Collections.frequency(list, value);
    }

    /** A new capture is being saved: its time stamp. */
    static void Action() {
        getThresold = System.currentTimeMillis();
    }

    /** The verification of the last capture is done. */
    static void onVerified() {
        getThresold = 0;
    }

    /** Writes the match scores of the board into the capture log. */
    final void commitScores() {
        for (Map.Entry<Pair<Hand, Finger>, Integer> e : scoreBoard.scores.entrySet())
            (log != null ? log : closeDialog).append(" score ").append(e.getKey().first).append(' ')
                    .append(e.getKey().second).append(' ').append(e.getValue());
    }

    // ---- internals ----

    private Activity act() {
        return isQualityFailed != null ? isQualityFailed : activity;
    }

    private com.sysabex.d.values cb() {
        return getCaptureTime != null ? getCaptureTime : callback;
    }

    private Hand side() {
        return isAuthSucess != null ? isAuthSucess : hand;
    }

    private int expected() {
        return fingerCount > 0 ? fingerCount : CaptureFingersActivity;
    }

    private Bitmap target() {
        return getSpoofScore_2 != null ? getSpoofScore_2 : frame;
    }

    private void onMessage(Message msg) {
        if (msg.what == 2) {
            getTemplates.add(msg.obj);
            pendingTemplates.add(msg.obj);
            getMatchingTime();
        } else if (msg.what == 0) {
            getTemplates.clear();
            pendingTemplates.clear();
        }
    }

    /** Draws a preview frame into the frame bitmap, unless a worker is still reading it. */
    private void putFrame(byte[] nv21, int width, int height) {
        Bitmap target = target();
        if (target == null || nv21 == null || CaptureThumbActivity || frameLogged || width <= 0 || height <= 0)
            return;
        Bitmap rgb = setScore.Attempt(act(), nv21, width, height);
        new Canvas(target).drawBitmap(rgb, 0, 0, null);
        rgb.recycle();
    }

    private static byte[] nv21(Image image) {
        int width = image.getWidth(), height = image.getHeight();
        byte[] out = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        int rowStride = planes[0].getRowStride(), pos = 0;
        for (int row = 0; row < height; row++) {
            y.position(row * rowStride);
            y.get(out, pos, width);
            pos += width;
        }
        ByteBuffer u = planes[1].getBuffer(), v = planes[2].getBuffer();
        int uvRowStride = planes[1].getRowStride(), uvPixelStride = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int i = row * uvRowStride + col * uvPixelStride;
                out[pos++] = v.get(i);
                out[pos++] = u.get(i);
            }
        }
        return out;
    }

    /** The fingers cut out of one captured picture; empty when there is no picture. */
    private HashMap<Pair<Hand, Finger>, isQualityFailed> cut(byte[] picture, HashMap<Pair<Hand, Finger>, RectF> boxes) {
        HashMap<Pair<Hand, Finger>, isQualityFailed> map = new HashMap<>();
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        Bitmap target = target();
        if (bitmap == null || boxes == null || target == null)
            return map;
        Mat image = new Mat();
        org.sysabex.opencv.android.Utils.values(bitmap, image);
        HashMap<Pair<Hand, Finger>, RectF> found = new HashMap<>();
        try {
            valueOf(found, Attempt(image, "capture"));
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        float scaleX = (float) bitmap.getWidth() / target.getWidth();
        float scaleY = (float) bitmap.getHeight() / target.getHeight();
        for (Map.Entry<Pair<Hand, Finger>, RectF> entry : boxes.entrySet()) {
            RectF box = found.get(entry.getKey());
            if (box == null) {
                box = new RectF(entry.getValue());
                box.left *= scaleX;
                box.right *= scaleX;
                box.top *= scaleY;
                box.bottom *= scaleY;
            }
            int left = Math.max(0, (int) box.left), top = Math.max(0, (int) box.top);
            int width = Math.min((int) box.width(), bitmap.getWidth() - left);
            int height = Math.min((int) box.height(), bitmap.getHeight() - top);
            if (width <= 0 || height <= 0)
                continue;
            isQualityFailed finger = new isQualityFailed(entry.getKey().first, entry.getKey().second);
            finger.valueOf(image.Action(new org.sysabex.opencv.core.Attempt(left, top, width, height)).FormatException());
            finger.getCaptureTime = new Date();
            finger.attempt = markIntroShown;
            finger.spoofScore = toJson;
            finger.outerStd = GuideNoGuideHelper;
            finger.imageStd = getRegistrationClass;
            map.put(entry.getKey(), finger);
        }
        image.valueOf();
        bitmap.recycle();
        return map;
    }

    /** The first stable frame of the capture, else a copy of the current frame. */
    private Bitmap snapshot() {
        List<Bitmap> kept = !FormatException.isEmpty() ? FormatException : snapshots;
        if (!kept.isEmpty())
            return kept.get(0);
        Bitmap target = target();
        return target == null ? null : target.copy(target.getConfig(), false);
    }

    private static float[] pixels(Mat mat) {
        Mat floats = new Mat();
        mat.valueOf(floats, 5);
        float[] pixels = new float[(int) (floats.isQualityFailed() * floats.values())];
        floats.FormatException(pixels);
        floats.valueOf();
        return pixels;
    }

    /** Standard deviation of the magnitudes of the samples. */
    private static float spread(List<float[]> samples) {
        if (samples == null || samples.isEmpty())
            return 0;
        double sum = 0, squares = 0;
        for (float[] sample : samples) {
            double m = 0;
            for (int i = 0; i < Math.min(3, sample.length); i++)
                m += sample[i] * sample[i];
            m = Math.sqrt(m);
            sum += m;
            squares += m * m;
        }
        double mean = sum / samples.size();
        return (float) Math.sqrt(Math.max(0, squares / samples.size() - mean * mean));
    }

    private static float[] append(float[] array, long value) {
        float[] longer = new float[array == null ? 1 : array.length + 1];
        if (array != null) System.arraycopy(array, 0, longer, 0, array.length);
        longer[longer.length - 1] = value;
        return longer;
    }
}
