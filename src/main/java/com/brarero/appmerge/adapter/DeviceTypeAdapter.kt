/*
 * Renders device groups as rows: each row's title is the deviceMode of the group's first item, and
 * below it a GridLayout holds one inflated view per item. Each item view shows an icon looked up
 * by name among the app's mipmap resources, plus the item's name and a selection mark. The mark
 * starts visible when selectList holds an item with the same deivceName. Tapping an item flips the
 * mark and reports the new state to the callback from setItemSelectCallBack. The adapter never
 * changes selectList, so the caller must track the selection itself.
 */
package com.brarero.appmerge.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.brarero.appmerge.R
import com.brarero.appmerge.databinding.MainItemDeviceItemBinding
import com.brarero.appmerge.model.DeviceItemModel

class DeviceTypeAdapter(
    private val context: Context,
    private val dataList: List<List<DeviceItemModel>>,
    private val selectList: List<DeviceItemModel>
) : RecyclerView.Adapter<DeviceTypeViewHolder>() {

    private var mItemSelectCallBack: ItemSelectCallBack? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceTypeViewHolder {
        return DeviceTypeViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.main_item_device_type, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: DeviceTypeViewHolder, position: Int) {
        // Reads index 0 of the group, so every inner list must be non-empty; an empty group throws
        // IndexOutOfBoundsException here.
        holder.tvTitle.setText(dataList[position][0].deviceMode)
        addDeviceList(holder.glList, dataList[position])
    }

    private fun addDeviceList(list: GridLayout, array: List<DeviceItemModel>) {
        // Holders are recycled, so children left from an earlier bound group are cleared before
        // rebuilding; without this the grid would keep growing on every rebind.
        list.removeAllViews()
        for (deviceItemModel in array) {
            val childView =
                LayoutInflater.from(context).inflate(R.layout.main_item_device_item, list, false)
            val binding = MainItemDeviceItemBinding.bind(childView)
            // deviceIcon must be non-null or the !! throws; a name with no matching mipmap makes
            // getIdentifier return 0.
            binding.ivLogo.setImageResource(
                context.resources.getIdentifier(
                    deviceItemModel.deviceIcon!!,
                    "mipmap",
                    context.getPackageName()
                )
            )
            binding.tvName.setText(deviceItemModel.deivceName)
            list.addView(childView)
            ClickUtils.applyPressedViewAlpha(childView, 0.3f)
            // Selection is matched by deivceName, not object identity, so a different model with
            // an equal name also shows as selected.
            var isContain = false
            for (selectModel in selectList) {
                if (selectModel.deivceName == deviceItemModel.deivceName) {
                    isContain = true
                }
            }
            if (isContain) {
                binding.ivSelect.visibility = View.VISIBLE
            } else {
                binding.ivSelect.visibility = View.INVISIBLE
            }
            // Toggle the selection mark and report the new state
            childView.setOnClickListener { v ->
                var isSelect = false
                // The toggle state lives only in the mark's visibility, so a later rebind resets
                // it from selectList.
                if (binding.ivSelect.visibility == View.VISIBLE) {
                    binding.ivSelect.visibility = View.INVISIBLE
                } else {
                    binding.ivSelect.visibility = View.VISIBLE
                    isSelect = true
                }
                // With no callback set, a tap changes only the mark and nothing else is notified.
                if (mItemSelectCallBack != null) {
                    mItemSelectCallBack!!.onSelect(deviceItemModel, isSelect)
                }
            }
        }
    }

    fun setItemSelectCallBack(mItemSelectCallBack: ItemSelectCallBack) {
        this.mItemSelectCallBack = mItemSelectCallBack
    }

    /**
     * Receives the tapped model and true when its mark became visible, false when it was hidden.
     */
    interface ItemSelectCallBack {
        fun onSelect(mDeviceItemModel: DeviceItemModel, isSelect: Boolean)
    }
}
