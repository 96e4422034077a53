/*
 * Receives sync callbacks from the Android sync framework and uses each one only to start the
 * app's keep-alive job schedule through SyncUtils; no data is read or written through the
 * provider. SyncService creates the single instance and hands its binder to the framework.
 */
package notes.easy.android.mynotes.alive.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.alive.SyncUtils;
import notes.easy.android.mynotes.utils.ScreenUtils;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    ContentResolver mContentResolver;
    Context mContext;
    final String TAG="SyncAdapter";

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        // The resolver is kept from the constructor but is not used by onPerformSync.
        mContentResolver = context.getContentResolver();
        mContext = context;

    }

    @Override
    public void onPerformSync(final Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.d(TAG, "Sync service is running...");
        // The schedule starts only when the lowercased brand does not contain "moto", a context
        // exists and ScreenUtils reports the screen as not landscape; otherwise the sync call does
        // nothing.
        if(!Build.BRAND.toLowerCase().contains("moto") && mContext != null && !ScreenUtils.isScreenOriatationLandscap(mContext)) {
            try {
                SyncUtils.startAliveJobSchedule(App.app);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

}
