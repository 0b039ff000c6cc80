/*
 * Launches NearByPlaces and works its category list through the view binding. The test checks the
 * 12 categories and their section headers, and filters them by typing into the search box. It then
 * taps the result, which starts an ACTION_VIEW intent whose query ends with the category name and
 * "near me".
 */
package com.example.route_planner.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.route_planner.activities.NearByPlaces;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nearby places: the categories, filtered by the search box; a tap searches the maps app. */
@RunWith(RobolectricTestRunner.class)
public class NearByPlacesTest {

    /**
     * Measures the list and lays it out at 1000×4000 px, so that rows far down the list get view
     * holders. findViewHolderForAdapterPosition returns null for a row that has not been laid out,
     * and the dereference would then throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void filterThenOpenACategory() throws Exception {
        NearByPlaces screen = Robolectric.buildActivity(NearByPlaces.class).setup().get();
        RecyclerView list = screen.binding.resultsList;
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Emergency Services", text(row(list, 0), R.id.header));
        assertEquals("Other Places", text(row(list, 4), R.id.header));
        // Only the first row of a section shows a header: row 0 starts Emergency Services, row 1
        // hides its header, and row 4 starts Other Places.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.header).getVisibility());

        // The filter ignores case, so "BANK" leaves only the Bank row. It applies after the text
        // change returns, which is why the test waits.
        screen.binding.searchInput.setText("BANK");
        Screens.await(() -> list.getAdapter().getItemCount() == 1);
        View bank = row(list, 0);
        assertEquals("Bank", text(bank, R.id.title));

        bank.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The query is form-encoded, so the spaces in "Bank near me" become plus signs.
        assertEquals(true, open.getDataString().endsWith("?q=Bank+near+me"));
    }

    @Test
    public void backLeavesTheScreen() {
        NearByPlaces screen = Robolectric.buildActivity(NearByPlaces.class).setup().get();
        // The back button finishes the activity.
        screen.binding.backButton.performClick();
        assertEquals(true, screen.isFinishing());
    }
}
