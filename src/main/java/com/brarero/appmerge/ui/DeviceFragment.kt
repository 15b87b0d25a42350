/*
 * Shows the selected devices in gvList through a DeviceItemAdapter built over the fragment's own
 * dataList. updateSelectDevice refills that list in place and notifies the adapter. Tapping an
 * item navigates with ARouter to a path built from the item's deviceModule, passing its name and
 * OEM. The add icon asks the hosting MainActivity to show its drawer, and llAdd replaces the grid
 * while the list is empty. updateSelectDevice depends on adapter and mBinding, so it may only be
 * called after onCreateView has run.
 */
package com.brarero.appmerge.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.brarero.appmerge.MainActivity
import com.brarero.appmerge.adapter.DeviceItemAdapter
import com.brarero.appmerge.databinding.MainFragmentDeviceBinding
import com.brarero.appmerge.model.DeviceItemModel

class DeviceFragment : Fragment() {

    private lateinit var mBinding : MainFragmentDeviceBinding

    private val dataList = mutableListOf<DeviceItemModel>()
    private var adapter : DeviceItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = MainFragmentDeviceBinding.inflate(layoutInflater)
        initView()
        return mBinding.root
    }

    private fun initView() {
        // The adapter gets this fragment's dataList, which updateSelectDevice clears and refills
        // rather than replacing.
        adapter = DeviceItemAdapter(requireContext(), this@DeviceFragment.dataList)
        adapter!!.setItemOnClick(object  : DeviceItemAdapter.ItemOnClick{
            // The route is "/" + deviceModule + "/main"; for example, deviceModule "abc" yields
            // "/abc/main", with deivceName and deviceOEM passed as the "name" and "oem" extras.
            override fun click(position: Int) {
                // Route to the device module's main page
                ARouter.getInstance()
                    .build("/"+ dataList[position].deviceModule + "/main")
                    .withString("name", dataList[position].deivceName)
                    .withString("oem", dataList[position].deviceOEM)
                    .navigation()
            }
        })
        ClickUtils.applyPressedViewAlpha(mBinding.ivAdd, 0.3f)
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException on tap.
        mBinding.ivAdd.setOnClickListener {
            (activity as MainActivity).showDrawLayout()
        }
        mBinding.gvList.adapter = adapter
    }

    /**
     * Swaps the whole list, then toggles between the placeholder and the grid based on whether
     * anything remains.
     */
    fun updateSelectDevice(mUpdateList : List<DeviceItemModel>) {
        dataList.clear()
        dataList.addAll(mUpdateList)
        adapter!!.notifyDataSetChanged()
        if (dataList.isEmpty()) {
            mBinding.llAdd.visibility = View.VISIBLE
            mBinding.gvList.visibility = View.GONE
        } else {
            mBinding.llAdd.visibility = View.GONE
            mBinding.gvList.visibility = View.VISIBLE
        }
    }
}
