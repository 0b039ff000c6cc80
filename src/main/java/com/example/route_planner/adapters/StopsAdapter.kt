/*
 * Shows an editable, ordered list of stops. Each row is numbered by its position and shows the
 * address, plus optional time, duration and notes that are hidden when empty. As a
 * SwipeCallback.SwipeListener it reorders stoplist in place during a drag, and tints the held row
 * before restoring it. As a ConfirmDialog.ConfirmListener it deletes the confirmed row and then
 * calls stopListener. The popup menu reads context, which is set only when the first row is
 * created.
 */
package com.example.route_planner.adapters

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.dialogs.ConfirmDialog
import com.example.route_planner.interface_.StatusCallback
import com.example.route_planner.model.StopsModel
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import java.util.Collections

class StopsAdapter(
    val stoplist: MutableList<StopsModel>,
    val stopListener: StatusCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeCallback.SwipeListener, ConfirmDialog.ConfirmListener {

    /**
     * Set in onCreateViewHolder; onItemSelected and showStopMenu throw if they run before any row
     * has been created.
     */
    lateinit var context: Context

    /**
     * Shifts the item one step at a time, so every item in between moves by one. Moving 1 to 3 in
     * [A,B,C,D] swaps (1,2) and then (2,3), giving [A,C,D,B]. When from equals to, the downTo
     * range is empty and nothing changes.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(stoplist, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(stoplist, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Safe calls skip the tint when no holder is passed, but the full refresh still runs.
     */
    override fun onItemSelected(holder: StopViewHolder?) {
        holder?.itemView?.setBackgroundColor(
            ContextCompat.getColor(context, R.color.stoplistcolor));
        notifyDataSetChanged()
    }

    override fun onItemCleared(holder: StopViewHolder?) {
        // Always resets to plain white.
        holder?.itemView?.setBackgroundColor(Color.WHITE);
        // A move does not rebind: the rows take their new numbers and positions on the drop.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stopholder: StopViewHolder = holder as StopViewHolder
        val stopName = stoplist[position].address
        stopholder.stopName.text = stopName
        // The number comes only from the row's position, so it follows the list order and is not
        // stored in StopsModel.
        stopholder.number.text = (position + 1).toString()
        val time = stoplist[position].timer
        // Each optional field sets its visibility in both branches, because a recycled row may
        // still be hidden or showing from earlier. GONE also frees the space the field would take.
        if (time.isNotEmpty()) {
            stopholder.timer.text = time
            stopholder.timer.visibility = View.VISIBLE
        } else {
            stopholder.timer.visibility = View.GONE
        }
        val duration = stoplist[position].stopduration
        if (duration.isNotEmpty()) {
            stopholder.stopDuration.text = duration
            stopholder.stopDuration.visibility = View.VISIBLE
        } else {
            stopholder.stopDuration.visibility = View.GONE
        }
        val notes = stoplist[position].notes
        if (notes.isNotEmpty()) {
            stopholder.notes.text = notes
            stopholder.notes.visibility = View.VISIBLE
        } else {
            stopholder.notes.visibility = View.GONE
        }
        // The position is captured at bind time and stays out of date after a move until the next
        // full refresh.
        stopholder.itemView.setOnClickListener(RecyclerClickListener(this, position, 2))
        stopholder.moreButton.setOnClickListener( RouteItemClickListener(position, stopholder, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.stopslistitem, parent, false)
        context = parent.context
        return StopViewHolder(view)
    }

    /**
     * Removes the confirmed row; onDone refreshes the editor's stop count.
     */
    override fun onConfirm(position: Int) {
        // The position must still be a valid index, or removeAt throws IndexOutOfBoundsException.
        // The removal comes before onDone so the callback sees the shorter list.
        stoplist.removeAt(position)
            stopListener.onDone()
        // A full refresh renumbers every row below the removed one and rebinds their listeners
        // with the new positions.
        notifyDataSetChanged()

    }



    override fun getItemCount(): Int {
        return stoplist.size
    }

    class StopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stopName: TextView = itemView.findViewById(R.id.stopname)
        val number: TextView = itemView.findViewById(R.id.number)
        val stopDuration: TextView = itemView.findViewById(R.id.stopduration)
        val timer: TextView = itemView.findViewById(R.id.timer)
        val moreButton: ImageView = itemView.findViewById(R.id.more)
        val notes: TextView = itemView.findViewById(R.id.notes)
    }

    companion object {
        /**
         * Callable from Java as StopsAdapter.showStopMenu without going through Companion.
         */
        @JvmStatic
        fun showStopMenu(adapt: StopsAdapter, holder: StopViewHolder, position: Int, view: View) {
            val mpop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                PopupMenu(adapt.context, view, Gravity.END, 0, R.style.MyPopupMenu)
            } else {
                PopupMenu(adapt.context, view, Gravity.END)
            }

            // The listener gets the same position and holder as the row whose button opened the
            // menu.
            mpop.setOnMenuItemClickListener(ItemMenuClickListener(position, holder, adapt))
            mpop.inflate(R.menu.stopmenu)
            mpop.show()
        }
    }

}
