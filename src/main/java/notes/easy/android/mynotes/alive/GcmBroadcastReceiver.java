/*
 * Broadcast receiver whose only work is a debug log line per broadcast; the intent and its
 * contents are ignored.
 */
package notes.easy.android.mynotes.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GcmBroadcastReceiver extends BroadcastReceiver {

	public GcmBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("GcmBroadcastReceiver", "onReceive...");
	}

}
