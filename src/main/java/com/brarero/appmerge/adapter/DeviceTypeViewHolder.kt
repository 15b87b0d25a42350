package com.brarero.appmerge.adapter

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarero.appmerge.R

/**
 * One catalogue row of the device drawer: the mode's title and the grid of its devices.
 */
class DeviceTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val glList: GridLayout = itemView.findViewById(R.id.gl_list)
}
