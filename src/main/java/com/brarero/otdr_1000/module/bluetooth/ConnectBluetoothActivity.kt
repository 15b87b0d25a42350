/*
 * Drives a screen that finds Bluetooth devices and connects to one, as the view half of a
 * presenter contract. The presenter pushes found devices into a list adapter and asks this screen
 * to open and close its progress dialogs. Connection and search are requested back through the
 * presenter field. A search runs only after the coarse-location permission is granted and
 * Bluetooth is on. Each failed step stops with a toast instead of going on.
 */
package com.brarero.otdr_1000.module.bluetooth

import android.Manifest
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarero.otdr_1000.BaseActivity
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.databinding.Fho1000BluetoothActivityBinding
import com.brarero.otdr_1000.util.CacheUtil
import com.brarero.otdr_1000.util.TipDialogUtil
import com.dalrevex.sdk_1000.bluetooth.BluetoothDeviceDTO
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine
import com.dalrevex.sdk_1000.util.LogcatUtil
import com.dalrevex.sdk_1000.util.ToastUtil

/**
 * Keeps the presenter, the device list adapter and the current search dialog as nullable fields
 * that are used with !!, so they must be set before the presenter calls back.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class ConnectBluetoothActivity : BaseActivity(), View.OnClickListener,
    ConnectBluetoothContract.View {
    /**
     * Tags the runtime permission request so onRequestPermissionsResult can tell this request
     * apart from others.
     */
    private val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 12
    private var bluetoothRecyclerView: RecyclerView? = null
    private var mainBluetoothAdapter: MainBluetoothAdapter? = null
    /**
     * Only setPersenter assigns this, so building the presenter must call setPersenter before any
     * use, or the !! calls throw.
     */
    private var persenter: ConnectBluetoothContract.Persenter? = null
    /**
     * Holds the last search dialog shown, so dissSearchDialog can close it later.
     */
    private var progressDialog: ProgressDialog? = null
    lateinit var mBinding: Fho1000BluetoothActivityBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = Fho1000BluetoothActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        supportActionBar!!.setHomeButtonEnabled(true) //设置返回键可用
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The presenter is not stored here; it is expected to register itself through
        // setPersenter.
        ConnectBluetoothPersenter(this)
        // initView runs before start so the adapter exists when the presenter begins adding
        // devices.
        initView()
        persenter!!.start()
        checkPermissionAndBluetooth()
    }

    /**
     * 检测权限和蓝牙
     */
    private fun checkPermissionAndBluetooth() {
        // Runtime permissions exist only from API 23 (M); older versions go straight to the
        // Bluetooth check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When false, a permission request is pending and onRequestPermissionsResult resumes
            // with checkBluetooth.
            if (checkPermission()) {
                checkBluetooth()
            }
        } else {
            checkBluetooth()
        }
    }

    /**
     * 检测蓝牙
     */
    private fun checkBluetooth() {
        //蓝牙未开启
        if (!BluetoothEngine.getBluetoothEngine().isOpen()) {
            val mContext = this@ConnectBluetoothActivity
            LayoutInflater.from(mContext)
                .inflate(R.layout.fho1000_bluetooth_dialog_bluetooth, null)
            // The dialog cannot be cancelled, so the user must choose to turn Bluetooth on or skip
            // the search.
            val dialog: AlertDialog.Builder = AlertDialog.Builder(mContext)
            dialog.setTitle(getString(R.string.fho1000_tip))
            dialog.setMessage(getString(R.string.fho1000_bluetooth_is_open))
            dialog.setCancelable(false)
            dialog.setPositiveButton(getString(R.string.fho1000_ok),
                DialogInterface.OnClickListener { dialogInterface, i -> persenter!!.openBluetooth() })
            dialog.setNegativeButton(getString(R.string.fho1000_server_cancelbtn),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    ToastUtil.getInstance().toastShowS(getString(R.string.fho1000_bluetooth_not_search))
                })
            dialog.show()
        } else {
            // Bluetooth is already on, so searching starts at once.
            persenter!!.searchBluetooth()
        }
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        val istAuto = CacheUtil.getInstance().getAutoBT()
        // The switch shows the stored auto-connect setting, and each toggle is written back to
        // CacheUtil at once.
        mBinding.svAuto.setChecked(istAuto)
        mBinding.svAuto.setOnClickCheckedListener { status ->
            CacheUtil.getInstance().setAutoBT(status)
        }
        // The label adds the last Bluetooth value stored in CacheUtil after two spaces.
        mBinding.tvAuto.text =
            resources.getString(R.string.fhw350_auto_bt) + "  " + CacheUtil.getInstance()
                .getLastBT()
        bluetoothRecyclerView = findViewById(R.id.main_bluetooth_recycler_view)
        mainBluetoothAdapter = MainBluetoothAdapter()
        mainBluetoothAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(o: Any?) {
                // The tapped item goes to the presenter untyped, so the presenter must know what
                // the adapter passes.
                persenter!!.connectBluetooth(o)
            }
        })
        bluetoothRecyclerView!!.setLayoutManager(LinearLayoutManager(this))
        bluetoothRecyclerView!!.setAdapter(mainBluetoothAdapter)
    }

    override fun onClick(view: View) {}
    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release what it holds and stop calling back into a destroyed screen.
        persenter!!.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fho1000_search_blue, menu) //加载menu文件到布局
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search_blue) {
            LogcatUtil.d("搜索蓝牙")
            // A new search empties the list first, so devices from the last search do not stay
            // listed.
            mainBluetoothAdapter!!.clear()
            showSearchDialog()
            checkPermissionAndBluetooth()
            // The title stays on the searching text until dissSearchDialog switches it to the
            // select-device text.
            supportActionBar!!.setTitle(getString(R.string.fho1000_bluetooth_searching))
            return super.onOptionsItemSelected(item)
        } else if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun checkPermission(): Boolean {
        try {
            val list: MutableList<String> = ArrayList()
            // Coarse location is the only permission checked here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (list.size > 0) {
                ActivityCompat.requestPermissions(
                    this, list.toTypedArray(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                )
                // Returns false so the caller waits for the permission result instead of searching
                // now.
                return false
            }
        } catch (e: Exception) {
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BluetoothEngine.OPEN_BLUETOOTH) {
            if (resultCode == RESULT_OK) {
                LogcatUtil.d("打开蓝牙")
                persenter!!.searchBluetooth()
            } else {
                LogcatUtil.d("未打开蓝牙")
                ToastUtil.getInstance().toastShowS(getString(R.string.fho1000_bluetooth_refuse))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // Only one permission is ever requested, so the first grant result decides.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkBluetooth()
            } else {
                ToastUtil.getInstance().toastShowS(getString(R.string.fho1000_bluetooth_refused))
            }
        }
    }

    override fun setPersenter(persenter: ConnectBluetoothContract.Persenter) {
        this.persenter = persenter
    }

    override fun addBluetoothDevice(bluetoothDeviceDTO: BluetoothDeviceDTO) {
        mainBluetoothAdapter!!.addBluetoothDevice(bluetoothDeviceDTO)
    }

    override fun addBluetoothDevices(bluetoothDeviceDTOS: List<BluetoothDeviceDTO>) {
        mainBluetoothAdapter!!.addBluetoothDevices(bluetoothDeviceDTOS)
    }

    override fun showSearchDialog() {
        // A new dialog is built on each call and takes the place of the old one in the field.
        val progressDialog = ProgressDialog(this)
        this.progressDialog = progressDialog
        progressDialog.setTitle(getString(R.string.fho1000_tip))
        progressDialog.setMessage(getString(R.string.fho1000_bluetooth_scaning))
        progressDialog.setCancelable(false)
        progressDialog.setButton(
            ProgressDialog.BUTTON_NEGATIVE,
            getString(R.string.fho1000_server_cancelbtn),
            object : DialogInterface.OnClickListener {
                // The empty listener still shows a Cancel button; a dialog button closes its
                // dialog by default.
                override fun onClick(dialog: DialogInterface?, which: Int) {
                }
            })
        progressDialog.show()
    }

    override fun dissSearchDialog() {
        // The ?. means nothing happens when no search dialog was shown.
        progressDialog?.dismiss()
        supportActionBar!!.setTitle(getString(R.string.fho1000_bluetooth_select_connect))
    }

    override fun showConnectBluetoothDialog() {
        // The loading tip goes through the shared TipDialogUtil instance, and
        // dissConnectBluetoothDialog closes it through that same instance.
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.fho1000_bluetooth_scan))
    }

    override fun dissConnectBluetoothDialog() {
        TipDialogUtil.getInstance().dismiss()
    }
}
