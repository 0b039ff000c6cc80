/*
 * Lists the choices of one setting and marks with an icon the row whose text equals selecttxt.
 * Tapping a row makes OptionOrLocationClickListener replace selecttxt and rebind the list, which
 * moves the icon. Binding the matching row also writes its index into SettingDialog.selectedIndex.
 */
package com.example.route_planner.adapters

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.route_planner.dialogs.SettingDialog
import com.gpsroutefinder.routemap.gpsnavigation.maps.R

class SettingOptionAdapter(val list: Array<String>, var selecttxt:String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as OptionViewHolder

        holder.title.text = list[position]
        // Matching is by exact string. If the list held the same text twice, both rows would show
        // the icon, and selectedIndex would keep the position of whichever matching row was bound
        // last.
        if(selecttxt == list[position]) {
            holder.selectedIcon.visibility = View.VISIBLE
            // SettingDialog starts selectedIndex at the stored option; binding the row that
            // matches the choice keeps it in step.
            SettingDialog.selectedIndex = position
        }else{

            holder.selectedIcon.visibility = View.GONE
        }
        // Code 0 routes the click to the settings-option branch of OptionOrLocationClickListener.
        holder.itemView.setOnClickListener(OptionOrLocationClickListener(this,position,0))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.settingdialoglistitem, parent, false)
        return OptionViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)
        val selectedIcon: ImageView =
            itemView.findViewById<ImageView>(R.id.selectoron)

    }

}
