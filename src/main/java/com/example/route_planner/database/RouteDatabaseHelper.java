/*
 * Keeps routes and their stops in a local SQLite database and reads them back as LocationModel and
 * StopsModel objects. insertRoute writes one Route row and re-reads its R_ID. prepareStops then
 * turns each stop's timer text into the Minute and UrgentOn sort keys, optimizeStops may reorder
 * the stops, and insertStops writes them. getRoute returns a route with its stops ordered by those
 * keys. Navigation progress lives in the Navigater columns as "off", "on" or "complete".
 */
package com.example.route_planner.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;

import com.example.route_planner.model.LocationModel;
import com.example.route_planner.model.SpecificLocations;
import com.example.route_planner.model.StopsModel;
import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RouteDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Opened once in the constructor and shared by every instance method; onCreate and onUpgrade
     * work on the db argument they are given instead.
     */
    public final SQLiteDatabase database;

    /**
     * Writes only the Detail text: first on the Route row, then on each stop in the model's list,
     * matched by both R_ID and S_ID so a stop id from another route updates nothing.
     */
    public final void updateDetails(LocationModel route) {
        ContentValues v = new ContentValues();
        v.put("Detail", route.getDetails());
        String[] str = new String[]{String.valueOf(route.getR_id())};
        this.database.update("Route", v, "R_ID = ?", str);
        for (StopsModel m : route.getStoplist()) {
            ContentValues v1 = new ContentValues();
            v1.put("Detail", m.getDetails());
            this.database.update("Stop", v1, "R_ID = ? AND S_ID=?", new String[]{String.valueOf(route.getR_id()), String.valueOf(m.getS_id())});
        }

    }

    /**
     * Only the Route row changes; stop Navigater values keep whatever state they had.
     */
    public final void turnOffNavigation(int routeId) {
        ContentValues values = new ContentValues();
        values.put("Navigater", "off");
        String[] args = new String[]{String.valueOf(routeId)};
        this.database.update("Route", values, "R_ID=? ", args);
    }

    /**
     * The route's Navigater always becomes state, while the given stop is marked "complete" only
     * when state is "on"; with any other state the Stop table is left alone.
     */
    public final void setNavigationState(int routeId, int stopId, String state) {
        ContentValues routeValues = new ContentValues();
        routeValues.put("Navigater", state);
        ContentValues stopValues = new ContentValues();
        stopValues.put("Navigater", "complete");
        if (state.equals("on")) {
            this.database.update("Stop", stopValues, "R_ID=? AND S_ID=?", new String[]{String.valueOf(routeId), String.valueOf(stopId)});
        }

        this.database.update("Route", routeValues, "R_ID = ?", new String[]{String.valueOf(routeId)});
    }

    /**
     * Marks one stop "on" and another "complete" within the route; "==" is plain equality in
     * SQLite. If both ids are equal the second update runs last, so that stop ends "complete".
     */
    public final void setNavigationStops(int routeId, int currentStopId, int completedStopId) {
        ContentValues onValues = new ContentValues();
        onValues.put("Navigater", "on");
        ContentValues completeValues = new ContentValues();
        completeValues.put("Navigater", "complete");
        String[] args = new String[]{String.valueOf(routeId), String.valueOf(currentStopId)};
        this.database.update("Stop", onValues, "R_ID=? AND S_ID=?", args);
        this.database.update("Stop", completeValues, "R_ID=? AND S_ID==?", new String[]{String.valueOf(routeId), String.valueOf(completedStopId)});
    }

    /**
     * Counts rows whose Type is any of the four listed values, so two rows with the same Type both
     * count.
     */
    public final int countDefaultLocations() {
        String[] types = new String[]{"Home", "Work", "Other", "Add Location"};
        Cursor cursor = this.database.rawQuery("SELECT * FROM SpecificLocation where Type=? or Type=? or Type=? or Type=?", types);
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public final void deleteRoute(int routeId) {
        String[] str = new String[]{String.valueOf(routeId)};
        this.database.delete("Route", "R_ID = ?", str);
        this.database.delete("Stop", "R_ID = ?", new String[]{String.valueOf(routeId)});
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Log.d("db_", "on");
        db.execSQL("create table Route(R_ID INTEGER PRIMARY KEY AUTOINCREMENT, S_ShortAddress TEXT NOT NULL,Start_Address TEXT NOT NULL, E_ShortAddress TEXT NOT NULL, End_Address TEXT NOT NULL, Start_Lat TEXT NOT NULL,Start_Long TEXT NOT NULL,End_Lat TEXT NOT NULL,End_Long TEXT NOT NULL,Title  TEXT NOT NULL,Navigater TEXT NOT NULL ,Detail TEXT NOT NULL,RouteTimer Text NOT NULL,NavigateAsEnter Text NOT NULL );");
        db.execSQL("create table Stop(S_ID INTEGER PRIMARY KEY AUTOINCREMENT,R_ID INTEGER , ShortAddress TEXT NOT NULL , Start_Address TEXT NOT NULL,  Start_Lat TEXT NOT NULL,Start_Long TEXT NOT NULL,Navigater TEXT NOT NULL,Detail TEXT NOT NULL,Notes TEXT NOT NULL,Timer TEXT NOT NULL,StopDuration TEXT NOT NULL,CName TEXT NOT NULL,CMobile TEXT NOT NULL,Minute INTEGER,UrgentOn INTEGER);");
        db.execSQL("create table LocationHistory(Name TEXT NOT NULL);");
        db.execSQL("create table SpecificLocation( ID INTEGER PRIMARY KEY AUTOINCREMENT, Type TEXT NOT NULL, Address TEXT NOT NULL, Lat TEXT NOT NULL, Lng TEXT NOT NULL );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("db_", "up");
        this.onCreate(db);
    }

    /**
     * A routeId of -1 selects the route with the highest R_ID; any other id selects that exact
     * row. Returns null when no route row matches.
     */
    public final LocationModel getRoute(int routeId) {
        LocationModel route = new LocationModel();
        ArrayList<StopsModel> stops = new ArrayList<>();
        Cursor routeCursor;
        if (routeId == -1) {
            routeCursor = this.database.rawQuery("SELECT * FROM Route ORDER BY R_ID DESC LIMIT 1", null);
        } else {
            routeCursor = this.database.rawQuery("SELECT * FROM Route WHERE R_ID=?", new String[]{String.valueOf(routeId)});
        }

        // Puts the cursor on the route row so getString(0) below reads its R_ID for the stop
        // query.
        routeCursor.moveToFirst();
        if (routeCursor.getCount() > 0) {
            // Stops sort by Minute, then UrgentOn, then S_ID. Urgent-only stops (-2000) come
            // first, timed ones by minutes from now, and untimed ones (2000) last. S_ID follows
            // insert order, so the list order left by optimizeStops decides ties among untimed
            // stops.
            Cursor stopCursor = this.database.rawQuery("SELECT * FROM Stop WHERE R_ID=? ORDER BY Minute,UrgentOn,S_ID ASC ", new String[]{routeCursor.getString(0)});

            while(stopCursor.moveToNext()) {
                // Indexes follow the Stop table order, but R_ID (1) is passed before S_ID (0), an
                // empty string follows, and Detail (7) is passed ahead of Navigater (6).
                stops.add(new StopsModel(stopCursor.getInt(1), stopCursor.getInt(0), "", stopCursor.getString(2), stopCursor.getString(3), stopCursor.getString(4), stopCursor.getString(5), stopCursor.getString(7), stopCursor.getString(6), stopCursor.getString(8), stopCursor.getString(9), stopCursor.getString(10), stopCursor.getString(11), stopCursor.getString(12), stopCursor.getInt(13), stopCursor.getInt(14),null,false));
            }

            route.setR_id(routeCursor.getInt(0));
            route.setS_shortaddress(routeCursor.getString(1));
            route.setS_Address(routeCursor.getString(2));
            route.setE_shortaddress(routeCursor.getString(3));
            route.setE_Address(routeCursor.getString(4));
            route.setS_Lat(routeCursor.getString(5));
            route.setS_Long(routeCursor.getString(6));
            route.setE_Lat(routeCursor.getString(7));
            route.setE_Long(routeCursor.getString(8));
            route.setTitle(routeCursor.getString(9));
            route.setNavigater(routeCursor.getString(10));
            route.setDetails(routeCursor.getString(11));
            route.setRouteTime(routeCursor.getString(12));
            route.setStoplist(stops);
            routeCursor.close();
            stopCursor.close();
            return route;
        } else {
            routeCursor.close();
            return null;
        }
    }

    /**
     * Returns the first row the query yields for that Type, or null when none exists; further rows
     * with the same Type are ignored.
     */
    public final SpecificLocations getSpecificLocation(String type) {
        String[] str = new String[]{type};
        Cursor cur = this.database.rawQuery("SELECT * FROM SpecificLocation where Type=?", str);
        cur.moveToFirst();
        if (cur.getCount() == 0) {
            cur.close();
            return null;
        } else {
            SpecificLocations location = new SpecificLocations(cur.getInt(0), cur.getString(1), cur.getString(2), cur.getString(3), cur.getString(4));
            cur.close();
            return location;
        }
    }

    /**
     * Returns the new route's row id, or -1 when the Route insert fails, in which case no stops
     * are written. A null end makes a round trip built from start alone.
     */
    public final Long insertRoute(LocationModel start, LocationModel end, List<StopsModel> stops, boolean navigateAsEntered) {
        long rowId;
        Cursor cursor;
        if (end != null) {
            ContentValues values = new ContentValues();
            // Start fields come from start's S_ values and end fields from end's E_ values; title,
            // timer and details always come from start.
            values.put("S_ShortAddress", start.getS_shortaddress());
            values.put("E_ShortAddress", end.getE_shortaddress());
            values.put("Start_Address", start.getS_Address());
            values.put("End_Address", end.getE_Address());
            values.put("Start_Lat", start.getS_Lat());
            values.put("Start_Long", start.getS_Long());
            values.put("End_Lat", end.getE_Lat());
            values.put("End_Long", end.getE_Long());
            values.put("Title", start.getTitle());
            values.put("RouteTimer", start.getRouteTime());
            values.put("Navigater", "off");
            values.put("Detail", start.getDetails());
            if (navigateAsEntered) {
                values.put("NavigateAsEnter", "on");
            } else {
                values.put("NavigateAsEnter", "off");
            }

            rowId = this.database.insert("Route", null, values);
            if (rowId != -1L) {
                // R_ID is AUTOINCREMENT, so the highest R_ID is the row just inserted.
                cursor = this.database.rawQuery("SELECT R_ID FROM Route ORDER BY R_ID DESC LIMIT 1", null);
                cursor.moveToFirst();
                // prepareStops must run first, because optimizeStops only moves stops whose Minute
                // is 2000 and UrgentOn is 1, values that prepareStops sets.
                prepareStops(stops, navigateAsEntered);
                if (!navigateAsEntered) {
                    optimizeStops(start, stops);
                }
                // Stops are inserted in list order, so their S_IDs rise in the order left by
                // optimizeStops.
                this.insertStops(cursor.getInt(0), stops);
                cursor.close();
            }
        } else {
            // Round trip: the route ends where it starts
            ContentValues values = new ContentValues();
            values.put("S_ShortAddress", start.getS_shortaddress());
            values.put("E_ShortAddress", start.getS_shortaddress());
            values.put("Start_Address", start.getS_Address());
            values.put("End_Address", start.getS_Address());
            values.put("Start_Lat", start.getS_Lat());
            values.put("Start_Long", start.getS_Long());
            values.put("End_Lat", start.getS_Lat());
            values.put("End_Long", start.getS_Long());
            values.put("Title", start.getTitle());
            values.put("RouteTimer", start.getRouteTime());
            values.put("Navigater", "off");
            values.put("Detail", start.getDetails());
            if (navigateAsEntered) {
                values.put("NavigateAsEnter", "on");
            } else {
                values.put("NavigateAsEnter", "off");
            }

            rowId = this.database.insert("Route", null, values);
            if (rowId != -1L) {
                cursor = this.database.rawQuery("SELECT R_ID FROM Route ORDER BY R_ID DESC LIMIT 1", null);
                cursor.moveToFirst();
                // Round trips keep stops in the given order; optimizeStops is not applied here.
                prepareStops(stops, navigateAsEntered);
                this.insertStops(cursor.getInt(0), stops);
                cursor.close();
            }
        }
        return rowId;
    }

    public final void insertStops(int routeId, List<StopsModel> stops) {
        for (StopsModel stop : stops) {
            ContentValues values = new ContentValues();
            // Every stop starts with Navigater "off"; Minute and UrgentOn must already have been
            // set by prepareStops.
            values.put("R_ID", routeId);
            values.put("Start_Address", stop.getAddress());
            values.put("Start_Lat", stop.getLat());
            values.put("Start_Long", stop.getLong());
            values.put("ShortAddress", stop.getShortAddress());
            values.put("Navigater", "off");
            values.put("Detail", stop.getDetails());
            values.put("Notes", stop.getNotes());
            values.put("Timer", stop.getTimer());
            values.put("StopDuration", stop.getStopduration());
            values.put("CName", stop.getCname());
            values.put("CMobile", stop.getCmobile());
            values.put("Minute", stop.getMinute());
            values.put("UrgentOn", stop.getUrgent());
            this.database.insert("Stop", null, values);
        }
    }
    /**
     * Greedy pass: for each slot from 0 to size-2 holding an untimed stop (Minute 2000, UrgentOn
     * 1), the nearest stop from that slot onward, of any kind, is swapped in. Slot 0 is measured
     * from the route start, later slots from the stop now before them. Example: untimed stops
     * [far, near] become [near, far].
     */
    public static void optimizeStops(LocationModel route, List<StopsModel> stops) {
        if (stops.size() > 1) {
           if(stops.get(0).getMinute()==2000&&stops.get(0).getUrgent()==1){
               LatLng currentLatLong = new LatLng(Double.parseDouble(route.getS_Lat()), Double.parseDouble(route.getS_Long()));
               moveNearestStop(currentLatLong,stops,0);
           }
            int i=1;
            // The last slot is skipped because only one stop can remain for it.
            while (i < stops.size()-1) {
               if(stops.get(i).getMinute()==2000&&stops.get(i).getUrgent()==1){
                  // The previous stop may itself have just been swapped in, so each choice builds
                  // on the last.
                  LatLng currentLatLong = new LatLng(Double.parseDouble(stops.get(i-1).getLat()), Double.parseDouble(stops.get(i-1).getLong()));
                  moveNearestStop(currentLatLong,stops,i);
               }
               i++;
            }
        }
    }
    // Swaps the stop at index i with the stop from i onwards that lies nearest to currentLatLong
    public static void moveNearestStop(LatLng currentLatLong,List<StopsModel> stops,int i){
        LatLng nextLatLong;
        int t = -1,j = i;
        boolean measured = false;
        double nearestDistance =0.0, nextDistance;
        while (j < stops.size()) {
            nextLatLong = new LatLng(Double.parseDouble(stops.get(j).getLat()), Double.parseDouble(stops.get(j).getLong()));
            Location location1 = new Location("");
            location1.setLatitude(currentLatLong.latitude);
            location1.setLongitude(currentLatLong.longitude);

            Location location2 = new Location("");
            location2.setLatitude(nextLatLong.latitude);
            location2.setLongitude(nextLatLong.longitude);

            // distanceTo gives metres; dividing by 1000 only rescales values that are compared, so
            // it does not change which stop wins.
            nextDistance = (location1.distanceTo(location2) / (float) 1000);

            // The first candidate is stop i itself, so its distance is the baseline and t stays -1
            // unless a later stop is strictly nearer; an equal distance never displaces it.
            if (!measured) {
                nearestDistance = nextDistance;
                measured = true;
            }
            if (nextDistance < nearestDistance) {
                nearestDistance = nextDistance;
                t = j;
            }
            j++;
        }
        // The swap happens only when a different, strictly nearer stop was found.
        if(i!=t&&t!=-1){
            StopsModel temp = stops.get(i);
            stops.set(i,stops.get(t));
            stops.set(t,temp);
        }

    }

    // Derives each stop's sort minute and urgent flag from its "Urgent-time-time" timer text
    public static void prepareStops(List<StopsModel> stops, boolean navigateAsEntered) {
        // With navigateAsEntered every stop gets Minute 2000 and UrgentOn 1, so getRoute falls
        // back to S_ID, the entered order.
        for(StopsModel stopsModel: stops){
            String[] parts = stopsModel.getTimer().split("-");
            if (!navigateAsEntered) {
                if (parts.length > 0) {
                    // First part "Urgent" gives -2000 and UrgentOn 0; anything else gives 2000 and
                    // UrgentOn 1. A second and then a third part overwrite Minute, so the last
                    // time wins. Example: at 08:30 AM, "X-09:00:AM" yields Minute 30, UrgentOn 1.
                    if (parts[0].trim().equals("Urgent")) {
                        stopsModel.setMinute(-2000);
                        stopsModel.setUrgent(0);
                    }
                    else {
                        stopsModel.setMinute(2000);
                        stopsModel.setUrgent(1);
                    }
                    // Times are compared within one day, so results lie between -1439 and 1439 and
                    // a timed stop sorts after urgent-only stops and before untimed ones.
                    if (parts.length > 1) stopsModel.setMinute(minutesFromNow(parts[1]));
                    if (parts.length > 2) stopsModel.setMinute(minutesFromNow(parts[2]));
                } else {
                    // split drops trailing empty strings, so a timer made only of dashes gives no
                    // parts and lands here.
                    stopsModel.setMinute(2000);
                    stopsModel.setUrgent(1);
                }
            } else {
                stopsModel.setMinute(2000);
                stopsModel.setUrgent(1);
            }
        }
    }

    /**
     * Formats the current time as "hh:mm:a" and parses it back so both values sit on the same day
     * with seconds dropped, then divides the millisecond gap by 60000. Example: at 08:30 AM,
     * "09:15:AM" gives 45; at 11:50 PM, "12:10:AM" gives -1420, since no day rollover is applied.
     */
    public static int minutesFromNow(String time) {
        try {
            // Locale.ENGLISH keeps the AM/PM markers fixed whatever the device locale.
            DateFormat format = new SimpleDateFormat("hh:mm:a", Locale.ENGLISH);
            Date now = format.parse(format.format(new Date()));
            return (int)(format.parse(time).getTime() - now.getTime()) / 60000;
        } catch (ParseException e) {
            e.printStackTrace();
            // 1000 sits below the untimed 2000, so a stop with an unreadable time still sorts
            // ahead of untimed stops.
            return 1000;
        }
    }

    public RouteDatabaseHelper(Context context) {
        super(context, "Route Planner.DB", null, 1);
        // Opening the writable database here runs onCreate when the database file does not exist
        // yet, so the tables exist before any other method runs.
        this.database = this.getWritableDatabase();
    }
}
