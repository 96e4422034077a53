/*
 * Screen position plus grid index and whether the pattern includes it.
 */
package notes.easy.android.mynotes.view.lock;

import android.graphics.PointF;

public class PatternPoint extends PointF {
    public int index;
    public boolean isConnect;

    public PatternPoint(int pIndex) {
        index = pIndex;
    }
}
