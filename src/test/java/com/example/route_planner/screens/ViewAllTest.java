/*
 * Robolectric tests that seed the database with two "Add Location" rows, open ViewAll, and work
 * its RecyclerView rows and their popup menus. Tapping a row starts Google Maps navigation to its
 * coordinates. The menu's home, work and other items copy a place into the matching header field,
 * share starts a chooser, and delete asks in a dialog before the row goes. chooseFromMenu lays the
 * list out again after each action, so row holders exist for the next lookup.
 */
package com.example.route_planner.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.example.route_planner.activities.HomeMap;
import com.example.route_planner.activities.ViewAll;
import com.example.route_planner.database.RouteDatabaseHelper;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** View all saved places: navigate, set as Home/Work/Other, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class ViewAllTest {
    /**
     * Both fields are rebuilt before each test by savePlacesAndOpen.
     */
    private ViewAll viewAll;
    private RecyclerView list;

    @Before
    public void savePlacesAndOpen() {
        // The rows are inserted before the activity is built, so the list finds them when it
        // loads.
        RouteDatabaseHelper db = new RouteDatabaseHelper(RuntimeEnvironment.getApplication());
        save(db, "Add Location", "Louvre, Paris, France", "48.8606", "2.3376");
        save(db, "Add Location", "Notre-Dame, Paris, France", "48.8530", "2.3499");
        db.close();
        viewAll = Robolectric.buildActivity(ViewAll.class).setup().get();
        list = viewAll.findViewById(R.id.locations);
        // A RecyclerView under Robolectric has no size until it is measured and laid out. Without
        // this, findViewHolderForAdapterPosition gives null and row() fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /**
     * Writes straight into the SpecificLocation table through the helper's database field. Lat and
     * Lng are stored as text, such as "48.8606", and the navigation and share URIs later carry the
     * same digits.
     */
    private static void save(RouteDatabaseHelper db, String type, String address, String lat, String lng) {
        ContentValues values = new ContentValues();
        values.put("Type", type);
        values.put("Address", address);
        values.put("Lat", lat);
        values.put("Lng", lng);
        db.database.insert("SpecificLocation", null, values);
    }

    /**
     * Works only after a layout: before one, the holder is null.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the row's popup and fires the item by id. It then runs the main looper's queue for
     * updates the action posted and lays out again, because the action can change the adapter and
     * leave the old holders stale.
     */
    private void chooseFromMenu(int position, int item) {
        row(position).findViewById(R.id.popup).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    private String text(int id) {
        return ((TextView) viewAll.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowAndNavigate() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Louvre", ((TextView) row(0).findViewById(R.id.short_address)).getText().toString());
        row(0).performClick();
        Intent navigation = shadowOf(viewAll).getNextStartedActivity();
        // The navigation URI is built from the stored text coordinates, and the Intent is pinned
        // to the Maps package.
        assertEquals("google.navigation:q=48.8606,2.3376", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    @Test
    public void setAsHomeWorkAndOtherMovesTheTag() {
        // Before any place is tagged, the header shows its placeholder.
        assertEquals("Add Home", text(R.id.homeAddress));
        chooseFromMenu(0, R.id.home);
        assertEquals("Louvre, Paris, France", text(R.id.homeAddress));
        chooseFromMenu(1, R.id.home);
        // One Home at a time: the earlier one goes back to the plain list.
        assertEquals("Notre-Dame, Paris, France", text(R.id.homeAddress));
        chooseFromMenu(0, R.id.work);
        assertEquals("Louvre, Paris, France", text(R.id.workAddress));
        // Tagging Louvre as Other takes it off Work, which goes back to "Add Work", so a place
        // holds one tag at a time.
        chooseFromMenu(0, R.id.other);
        assertEquals("Louvre, Paris, France", text(R.id.otherAddress));
        assertEquals("Add Work", text(R.id.workAddress));

        // The header fields are clickable: a filled Other navigates to its place, while an empty
        // Work opens HomeMap instead.
        viewAll.findViewById(R.id.other).performClick();
        assertEquals("google.navigation:q=48.8606,2.3376", shadowOf(viewAll).getNextStartedActivity().getDataString());
        viewAll.findViewById(R.id.work).performClick();
        assertEquals(HomeMap.class.getName(), shadowOf(viewAll).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsAddressAndMapLink() {
        chooseFromMenu(1, R.id.share);
        Intent chooser = shadowOf(viewAll).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND Intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Notre-Dame, Paris, France"));
        assertTrue(text.contains("https://www.google.com/maps/?q=48.8530,2.3499"));
    }

    @Test
    public void deleteAsksThenRemovesTheRow() {
        chooseFromMenu(0, R.id.delete);
        // chooseFromMenu has already run the looper's queue, so the dialog fragment is committed
        // and requireView finds its view.
        DialogFragment sure = (DialogFragment) viewAll.getSupportFragmentManager().findFragmentByTag("deletedialog");
        sure.requireView().findViewById(R.id.yes).performClick();
        // The deletion and list refresh that the yes button posts run here, before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The database's only remaining "Add Location" row is Notre-Dame, so Louvre was removed
        // from storage and not just from the adapter.
        assertEquals("Notre-Dame, Paris, France",
                new RouteDatabaseHelper(viewAll).getSpecificLocation("Add Location").getAddress());
    }
}
