/*
 * Hosts one SyncAdapter shared by the whole process: onCreate builds it lazily, and onBind returns
 * its binder to the sync framework, so onCreate must run before onBind.
 */
package notes.easy.android.mynotes.alive.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter = null;
    final String TAG="SyncService";

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d(TAG, "onBind SyncService");
        return sSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        // The static lock and null check ensure only one adapter is built, even if several service
        // instances are created.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                // Using the application context means the adapter keeps no reference to this
                // service.
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy SyncService");
        super.onDestroy();
    }

}
