package com.example.route_planner.activities

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.example.route_planner.dialogs.DelayedMessageDialog
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.fragments.ride.RideFragment

class DeferredAction(
    private val type: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (type){
            0->{
                (target as Home).exitApp = false
            }
            1->{
                target as HomeMap
                (target.binding.searchBar.searchInput as EditText).isEnabled = true
                (target.binding.searchBar.searchInput as EditText).requestFocus()
                val imm = target.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(target.binding.searchBar.searchInput as EditText, 0)
            }
            2->{
                val dialogm = target as DelayedMessageDialog
                dialogm.messageShown = true
                try {
                    if (RideFragment.dialogPending && dialogm.isAdded)
                        dialogm.showMessage(first = true, encompassing = false)
                } catch (e: Exception) {}
            }
            3->{
                (target as OnRideMap).showKeyboard()
            }
            else->{
                val installations = target as com.google.firebase.installations.b
                val entry = synchronized(com.google.firebase.installations.b.m) {
                    val app = installations.a
                    app.a()
                    val lock = com.google.android.gms.internal.measurement.a0.a(app.a)
                    try {
                        var current = installations.c.b()
                        val status = current.c
                        // Entries in state 1 or 2 get a fid and are stored again in state 3
                        if (status == 2 || status == 1) {
                            val fid = installations.e(current)
                            val persisted = installations.c
                            val builder = com.google.firebase.installations.local.a.a(current)
                            builder.a = fid
                            builder.b(3)
                            current = builder.a()
                            persisted.a(current)
                        }
                        current
                    } finally {
                        lock?.k()
                    }
                }
                installations.h(entry)
                installations.i.execute(com.google.firebase.installations.a(installations))
            }
        }
    }
}
