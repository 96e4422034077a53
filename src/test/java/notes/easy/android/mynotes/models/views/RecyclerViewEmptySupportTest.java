/*
 * Checks that RecyclerViewEmptySupport swaps visibility with its empty view. With no items the
 * empty view is VISIBLE and the list GONE. An insert notification swaps them, and a removal back
 * to zero items swaps them back. The adapter reads its count straight from items, so each change
 * to the list has to be followed by the matching notify call.
 */
package notes.easy.android.mynotes.models.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewEmptySupportTest {

    @Test
    public void emptyViewShowsExactlyWhileTheAdapterHasNoItems() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> items = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(context)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        RecyclerViewEmptySupport list = new RecyclerViewEmptySupport(context);
        View empty = new View(context);
        list.setAdapter(adapter);
        // Setting the empty view after the adapter applies the state at once: visibilities are
        // checked with no layout pass in between.
        list.setEmptyView(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        items.add("note");
        // items grows before the notify, so getItemCount already returns 1 when the change is
        // reported.
        adapter.notifyItemInserted(0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        items.clear();
        adapter.notifyItemRemoved(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
