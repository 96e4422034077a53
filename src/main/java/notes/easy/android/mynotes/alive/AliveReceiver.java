/*
 * Broadcast receiver that does nothing with what it receives except log the intent's action, or
 * note that the intent was null.
 */
package notes.easy.android.mynotes.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AliveReceiver extends BroadcastReceiver {

	final String TAG = "AliveReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, TAG+":"+((intent != null)? intent.getAction() : "intent is null."));

	}

}
