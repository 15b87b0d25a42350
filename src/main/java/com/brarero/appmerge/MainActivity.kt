/*
 * Builds the drawer's catalogue from the app's device list and keeps the chosen devices in sync
 * with the grid. Catalogue entries are grouped by deviceMode and handed to DeviceTypeAdapter
 * together with selectList. The adapter and the selection callback share that list, and each
 * change is pushed to DeviceFragment as the whole list.
 */
package com.brarero.appmerge

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarero.appmerge.adapter.DeviceTypeAdapter
import com.brarero.appmerge.application.MyApplication
import com.brarero.appmerge.model.DeviceItemModel
import com.brarero.appmerge.ui.DeviceFragment

/**
 * The shell: the device grid (DeviceFragment) and, in a drawer, the catalogue to choose devices
 * from, grouped by mode in catalogue order.
 */
class MainActivity : AppCompatActivity() {

    private val deviceFragment = DeviceFragment()
    private val selectList = mutableListOf<DeviceItemModel>()
    private lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_main)
        drawerLayout = findViewById(R.id.dl_fragment)
        // commitNow attaches the fragment before onCreate goes on, rather than at some later
        // point.
        supportFragmentManager.beginTransaction().replace(R.id.framelayout, deviceFragment).commitNow()
        // Insertion order keeps groups in the order their mode first appears. E.g. modes A, B, A
        // give two groups: A with two models, then B. A null mode forms its own group.
        val groups = LinkedHashMap<String?, MutableList<DeviceItemModel>>()
        for (model in MyApplication.getInstance().deviceTypeList) {
            groups.getOrPut(model.deviceMode) { mutableListOf() }.add(model)
        }
        val adapter = DeviceTypeAdapter(this, groups.values.toList(), selectList)
        adapter.setItemSelectCallBack(object : DeviceTypeAdapter.ItemSelectCallBack {
            override fun onSelect(mDeviceItemModel: DeviceItemModel, isSelect: Boolean) {
                // Removing by name first keeps each device name in the list once; a reselected
                // device moves to the end.
                selectList.removeAll { it.deivceName == mDeviceItemModel.deivceName }
                if (isSelect) {
                    selectList.add(mDeviceItemModel)
                }
                deviceFragment.updateSelectDevice(selectList)
            }
        })
        val rvDevice = findViewById<RecyclerView>(R.id.rv_device)
        rvDevice.layoutManager = LinearLayoutManager(this)
        rvDevice.adapter = adapter
    }

    fun showDrawLayout() {
        drawerLayout.openDrawer(GravityCompat.END)
    }
}
