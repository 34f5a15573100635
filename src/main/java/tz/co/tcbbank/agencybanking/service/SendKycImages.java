/*
 * Runs as an Android service that takes an ArrayList of finger requests from the "fingers" extra
 * of its start intent, sorts them by finger code and prints each to standard output. onCreate
 * caches the notification manager that onDestroy uses to cancel the notification with id
 * NOTIFICATION before showing a "stopped" toast. onBind returns a LocalBinder that hands
 * same-process clients this service instance.
 */
package tz.co.tcbbank.agencybanking.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import tz.co.tcbbank.agencybanking.R;
import tz.co.tcbbank.agencybanking.model.NidaRequest;

public class SendKycImages extends Service {
    private NotificationManager mNM;

    @Override
    public void onCreate() {
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("SendKycImagesService", "Received start id " + startId + ": " + intent);
        // A null intent skips all work and goes straight to the return.
        if (intent != null) {
            ArrayList<NidaRequest> fingers = (ArrayList<NidaRequest>) intent.getSerializableExtra("fingers");
            if (!fingers.isEmpty()) {
                // Sorts the list in place, ascending by the natural compareTo order of
                // getFingerCode.
                Collections.sort(fingers, (o1, o2) -> o1.getFingerCode().compareTo(o2.getFingerCode()));
            }
            // List.forEach needs API level 24 (N), so on older devices nothing is printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fingers.forEach(System.out::println);
            }
        }
        // After the system kills the service, it is not recreated unless start intents are still
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mNM.cancel(NOTIFICATION);
        Toast.makeText(this, R.string.local_service_stopped, Toast.LENGTH_SHORT).show();
    }

    /**
     * The notification id reuses the int resource id of a string, so it stays the same on every
     * run.
     */
    private final int NOTIFICATION = R.string.local_service_started;
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        SendKycImages getService() {
            return SendKycImages.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
