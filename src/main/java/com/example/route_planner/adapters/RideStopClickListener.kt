/*
 * Handles the action buttons on ride rows: the "end" token dials the stop's contact number, and
 * any other token advances navigation. Advancing first updates the navigater fields on the
 * in-memory model, then persists the change on an IO coroutine and notifies the listener without
 * waiting for the database write.
 */
package com.example.route_planner.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.example.route_planner.database.RouteDatabaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RideStopClickListener(private val position:Int, private val adapter: RideAdapter, private val token: String) : View.OnClickListener {
    override fun onClick(v: View?) {


                when(token){
                    "end" -> {

                        try {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                // A tel: URI with ACTION_VIEW opens a dialer rather than placing
                                // the call. The catch shows a toast when no app can handle it.
                                data =
                                    Uri.parse("tel:" + adapter.locationModel.stoplist[position - 2].cmobile)
                            }

                            adapter.context.startActivity(intent)
                        }
                        catch (e:Exception){
                            Toast.makeText(adapter.context, "No app found to open this ", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {


                        val activity = adapter.context
                        val databaseHandler = RouteDatabaseHelper(activity)
                        // Rows map to stoplist[position - 2]. With 3 stops, position 5 finishes
                        // the ride and position 4 completes the last stop. Position 2 or 3
                        // completes that stop and turns the next one on.
                        if(position == adapter.locationModel.stoplist.size+2) {
                            adapter.locationModel.navigater = "done"

                            CoroutineScope(Dispatchers.IO).launch {
                                markRideDone(databaseHandler,adapter)
                            }

                        }
                        else if(position == adapter.locationModel.stoplist.size+1) {
                            adapter.locationModel.stoplist[position-2].navigater = "complete"
                            adapter.locationModel.navigater = "on"


                            CoroutineScope(Dispatchers.IO).launch {
                                markStopOn(position,adapter,databaseHandler)
                            }


                        }
                        else {
                            adapter.locationModel.stoplist[position-2].navigater = "complete"
                            adapter.locationModel.stoplist[position-1].navigater = "on"

                            CoroutineScope(Dispatchers.IO).launch {
                                StopNavigationUpdater(databaseHandler,adapter,position).execute()
                            }

                        }

                        // Both callbacks run for every branch, right after the model change.
                        adapter.listener.onRouteStatusChanged()

                        adapter.listener.onStopSelected(position)

                    }
                }



    }
}
