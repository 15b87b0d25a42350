/*
 * Fills the shell's device grid from a list it shares with its caller, reading it on each getCount
 * and getView instead of copying it. Each cell shows the icon found by name among the app's mipmap
 * resources, the device name and a badge for its connection type. A tap passes the position to the
 * callback set through setItemOnClick; with no callback set, it does nothing.
 */
package com.brarero.appmerge.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.brarero.appmerge.R
import com.brarero.appmerge.model.DeviceItemModel
import com.brarero.appmerge.model.DeviceType

/**
 * The chosen devices in the shell's grid. It keeps the caller's list, which the caller changes in
 * place before notifyDataSetChanged.
 */
class DeviceItemAdapter(
    private val context: Context,
    private val dataList: MutableList<DeviceItemModel>
) : BaseAdapter() {

    private var itemOnClick: ItemOnClick? = null

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.main_item_device, parent, false)
        val model = dataList[position]
        // The icon is looked up by resource name at draw time, so deviceIcon must name a mipmap in
        // this package.
        view.findViewById<ImageView>(R.id.iv_icon).setImageResource(
            context.resources.getIdentifier(model.deviceIcon, "mipmap", context.packageName)
        )
        view.findViewById<TextView>(R.id.tv_name).text = model.deivceName
        val ivType = view.findViewById<ImageView>(R.id.iv_type)
        // Visibility is set on every bind because cells are reused.
        ivType.visibility = if (model.deivceType == DeviceType.NONE) View.GONE else View.VISIBLE
        when (model.deivceType) {
            DeviceType.BT -> ivType.setImageResource(R.drawable.main_icon_bt)
            DeviceType.WIFI -> ivType.setImageResource(R.drawable.main_icon_wifi)
            DeviceType.TYPEC -> ivType.setImageResource(R.drawable.main_icon_typec)
            DeviceType.NONE -> {}
        }
        // The listener is set again on each bind so a reused cell reports its current position.
        view.findViewById<View>(R.id.rl_item).setOnClickListener { itemOnClick?.click(position) }
        return view
    }

    fun setItemOnClick(itemOnClick: ItemOnClick) {
        this.itemOnClick = itemOnClick
    }

    interface ItemOnClick {
        fun click(position: Int)
    }
}
