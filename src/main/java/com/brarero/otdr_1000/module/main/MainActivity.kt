/*
 * Hosts the main screen: a list whose clicks go to a MainPersenter, an action-bar menu for
 * connecting or dropping Bluetooth, and an optional automatic reconnect to the last cached device.
 * onCreate builds the presenter and calls start, then initView, which wires the list and asks the
 * presenter to setData. The activity hands itself to the presenter as MainContract.View, whose
 * setAdapter2 and startActivity fill the list and open screens. The reconnect only runs when
 * checkPermission finds every needed permission already granted. onDestroy tears down Bluetooth
 * links and tells the service to disconnect its socket.
 */
package com.brarero.otdr_1000.module.main

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.wandersnail.bluetooth.BTManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarero.otdr_1000.BaseActivity
import com.brarero.otdr_1000.MyApplication
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.module.bluetooth.ConnectBluetoothActivity
import com.brarero.otdr_1000.util.CacheUtil
import com.brarero.otdr_1000.util.DialogUtil
import com.brarero.otdr_1000.util.TipDialogUtil
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine
import com.dalrevex.sdk_1000.service.ServiceEngine
import com.dalrevex.sdk_1000.service.serviceread.DisConnectSocketReadMsg
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

@Route(path = "/FHO1000/main")
class MainActivity : BaseActivity(), MainContract.View {

    /**
     * Set in initView and null until then, so setAdapter2 depends on initView having run first.
     */
    private var listView: ListView? = null


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.fho1000_test_engine, menu)
        return true
    }

    /**
     * Handles the two Bluetooth entries and then always returns the superclass result, so every
     * other item gets the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.connect_blue) {
            this.startActivity(Intent(this, ConnectBluetoothActivity::class.java))
        }else if (id == R.id.diss_connect_blue){
            BluetoothEngine.getBluetoothEngine().disConnectBluetooth()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Created in onCreate before initView, which dereferences it with !!, as do the list click
     * handlers.
     */
    var persenter: MainPersenter? = null

    @Volatile
    private var first = true
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        first =false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces day mode app-wide before super.onCreate, so this screen and later ones inflate
        // with non-night resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        isAdd = false;
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fho1000_main_activity)
        val name = intent.getStringExtra("name")
        // If reading the extra throws, the exception is swallowed and MyApplication.oem keeps its
        // previous value.
        try {
            MyApplication.oem = intent.getStringExtra("oem")
        }catch (ex:Exception){
        }
        // Throws if the theme provides no action bar; a missing name extra gives a null title.
        supportActionBar!!.title = name
        persenter = MainPersenter(this)
        persenter!!.start()
        initView()

        show()

        // Auto-connect is only attempted when no permission request was needed; when the system
        // prompt is shown, this block is skipped for this creation.
        if (checkPermission()){
            val isAutoConnect = CacheUtil.getInstance().autoBT
            if (isAutoConnect){
                val lastDeviceName = CacheUtil.getInstance().lastBT
                // An empty cached name means there is no earlier device, so no connection is
                // attempted.
                if (lastDeviceName.isNotEmpty()){
                    TipDialogUtil.getInstance().tipShowLoading(this,resources.getString(R.string.fho1000_bluetooth_scan))
                    // The loading tip stays up until one of these callbacks replaces it with a
                    // success tip or dismisses it.
                    BluetoothEngine.getBluetoothEngine().connectBluetooth(lastDeviceName, object : BluetoothEngine.DoConnectBluetoothListener {
                        override fun connectSuccess() {
                            TipDialogUtil.getInstance().tipShowSuccess(this@MainActivity,resources.getString(R.string.fho1000_succe))
                        }
    
                        override fun connectFail() {
                            TipDialogUtil.getInstance().dismiss()
                            // Offers to open ConnectBluetoothActivity so the user can pick a
                            // device manually; cancelling only closes the popup.
                            XPopup.Builder(this@MainActivity).asConfirm(resources.getString(R.string.fho1000_tip),resources.getString(R.string.fho1000_faile),"",resources.getString(R.string.fhw350_connect_bt),
                                OnConfirmListener {
                                    val intent = Intent(this@MainActivity, ConnectBluetoothActivity().javaClass)
                                    startActivity(intent)
                                }, OnCancelListener{

                                },true).show()
                        }

                    })
                }
            }
        }
    }

    private fun show() {
        if (first) {
            first = false
        }
    }

    private fun initView() {
        listView = findViewById(R.id.listView)
        // Position 2 needs USB power, so the presenter only receives that click after the user
        // confirms the tip dialog; every other position goes straight to the presenter.
        listView!!.setOnItemClickListener { _, _, position, _ ->
            if (position == 2) {
                DialogUtil.showTipUpgradeDialog(
                    this,
                    getString(R.string.fho1000_tip_need_power_usb),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            persenter!!.onClick(position)
                        }
                    })
            } else {
                persenter!!.onClick(position)
            }
        }

        persenter!!.setData()
    }

    override fun setPersenter(persenter: MainContract.Persenter) {

    }

    private val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 12
    /**
     * Collects every permission not yet granted and requests them all in one call, returning false
     * if anything was requested and true otherwise. For example, on an API 30 device with nothing
     * granted, the list holds the two storage and two location permissions, and the result is
     * false. The three Bluetooth runtime permissions are only checked on API S and later, and any
     * exception yields true.
     */
    private fun checkPermission():Boolean{
        try {
            val permissionsNeeded = mutableListOf<String>()
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission( this, Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
                permissionsNeeded.add( Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            if (ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
                permissionsNeeded.add( Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            if (ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
                permissionsNeeded.add( Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission( this, Manifest.permission.BLUETOOTH_SCAN ) != PackageManager.PERMISSION_GRANTED ) {
                    permissionsNeeded.add( Manifest.permission.BLUETOOTH_SCAN)
                }

                if (ContextCompat.checkSelfPermission( this, Manifest.permission.BLUETOOTH_CONNECT ) != PackageManager.PERMISSION_GRANTED ) {
                    permissionsNeeded.add( Manifest.permission.BLUETOOTH_CONNECT)
                }
                if (ContextCompat.checkSelfPermission( this, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED ) {
                    permissionsNeeded.add( Manifest.permission.BLUETOOTH_ADVERTISE)
                }
            }


            if (permissionsNeeded.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, permissionsNeeded.toTypedArray<String>(),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                );
                return false;
            }
        }catch (ex:Exception){

        }
        return true
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (permissions.size == 1 &&    grantResults[0] ==  PackageManager.PERMISSION_GRANTED ) {

            }
            if (permissions.size == 2 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    /**
     * Fulfils the View contract's navigation hook by opening the given class with an explicit
     * intent.
     */
    override fun startActivity(c: Class<*>?) {
        this.startActivity(Intent(this, c))
    }

    /**
     * Swaps in a new MyListAdapter over the given titles each time it is called.
     */
    override fun setAdapter2(list: MutableList<TitleDTO>?) {
        listView!!.setAdapter(MyListAdapter(this, list))
    }

    /**
     * Drops every BTManager connection and sends a disconnect message to the service, so no link
     * outlives this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        BTManager.getInstance().disconnectAllConnections()
        ServiceEngine.getServiceEngine().sendDataToService(DisConnectSocketReadMsg())
    }


}
