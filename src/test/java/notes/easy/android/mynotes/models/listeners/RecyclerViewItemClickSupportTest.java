/*
 * Attaches RecyclerViewItemClickSupport to a three-row RecyclerView in a Robolectric activity. A
 * tap must report the row's adapter position to the click listener, and performLongClick must
 * return what the long-click listener returned. A second addTo on the same list must give back the
 * same support object, so a tap is still reported once.
 */
package notes.easy.android.mynotes.models.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewItemClickSupportTest {

    @Test
    public void itemTapsReportTheAdapterPositionAndLongTapsAreConsumed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(activity);
                // Each row is 100 px tall, so all three rows are laid out and getChildAt(0) to
                // getChildAt(2) exist after layout.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        List<Integer> clicked = new ArrayList<>();
        RecyclerViewItemClickSupport support = RecyclerViewItemClickSupport.addTo(list)
                .setOnItemClickListener((recyclerView, position, v) -> clicked.add(position))
                .setOnItemLongClickListener((recyclerView, position, v) -> position == 2);
        activity.setContentView(list);
        // Idling the main looper runs layout, so the rows exist as children before any click.
        ShadowLooper.idleMainLooper();

        list.getChildAt(1).performClick();
        assertEquals(List.of(1), clicked);
        // performLongClick returns true here because the listener returned true for position 2.
        assertTrue(list.getChildAt(2).performLongClick());
        // A second addTo keeps the one support, so taps are not reported twice.
        assertSame(support, RecyclerViewItemClickSupport.addTo(list));
        list.getChildAt(0).performClick();
        // The tap on row 0 adds exactly one entry, giving [1, 0] rather than [1, 0, 0].
        assertEquals(List.of(1, 0), clicked);
    }
}
