/*
 * Sets a view's alpha and does nothing when the view is null.
 */
package notes.easy.android.mynotes.utils;

import android.view.View;

public class AlphaManager {
	public static void setAlpha(View v, float alpha) {
		if (v != null) {
			v.setAlpha(alpha);
		}
	}
}
