/*
 * Builds a printable OTDR test report by filling a bundled HTML page in a WebView and handing the
 * page to the Android print service. initView copies the HTML asset to app storage, reads the
 * trace data passed in the launch Intent (markers, task strings, events, overview model) and loads
 * the page. onResume sets isFinishLoad and reloads, and the WebViewClient's onPageFinished then
 * calls the add* methods. Each of those builds key and value lists and sends them to JavaScript
 * functions through evaluateJavascript. The print button prints whatever the WebView currently
 * shows.
 */
package com.brarero.otdr_1000.module.pdf

import android.annotation.SuppressLint
import android.content.Intent
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import com.blankj.utilcode.util.GsonUtils
import com.brarero.otdr_1000.R
import com.brarero.otdr_1000.base.BaseActivity
import com.brarero.otdr_1000.databinding.Fho1000BackclipActivityPdfBinding
import com.brarero.otdr_1000.model.PdfViewModel
import com.brarero.otdr_1000.model.otdr.OTDREvents
import com.brarero.otdr_1000.util.CacheUtil
import com.brarero.otdr_1000.util.FileUtil
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import java.io.File
import java.util.Date
import java.util.Locale

/**
 * Report screen; its state is filled once from the Intent in initView and then read again on every
 * page load.
 */
class PdfActivity : BaseActivity<Fho1000BackclipActivityPdfBinding>() {
    var modelView: PdfViewModel = PdfViewModel()
    var pdfPath: String? = null
    var button: Button? = null
    var webview: WebView? = null
    var resultStr: String? = null
    /**
     * Only rendered when non-null; addTopTable1 and addTopTable2 are emitted from these in
     * onPageFinished.
     */
    var onuPDF: PDFDataModel? = null
    var oltPDF:PDFDataModel?=null
    var eventArray: MutableList<OTDREvents> = mutableListOf()
    var taskArray: MutableList<String> = mutableListOf()
    /**
     * Each entry is read as [distance, loss]; index 0 fills row A and index 1 fills row B in
     * addMakerInfo.
     */
    var makerArray: MutableList<Array<Float>> = mutableListOf()
    /**
     * True when marker distances are already in km; otherwise addMakerInfo treats them as metres
     * and divides by 1000.
     */
    var isKm = false
    /**
     * Gate for onPageFinished, so page loads that finish before onResume has set it are ignored.
     */
    var isFinishLoad = false
    override fun getRootView(): View {
        // Android requires window features to be requested before content is added, so this comes
        // before the inflate below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mBinding = Fho1000BackclipActivityPdfBinding.inflate(layoutInflater)
        return mBinding.root
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        var file = getExternalFilesDir("")
        if (file != null) {
            var file1 = file.absolutePath
            file1 += "/pdf"
            file = File(file1)
            if (!file.exists()) file.mkdirs()
            // The target path must match the URL built for loadUrl below.
            FileUtil.copyAsset2File(this@PdfActivity, "foh1000_pdf.html", file1 + "/foh1000_pdf.html")
        }
        (mBinding as Fho1000BackclipActivityPdfBinding).btnBack.setOnClickListener {
             finish()
        }
        (mBinding as Fho1000BackclipActivityPdfBinding).btnSetting.setOnClickListener {
            // PdfSettingActivity is reached both from this button and from the title bar's right
            // action.
            val intent = Intent(this, PdfSettingActivity().javaClass)
            startActivity(intent)
        }
        (mBinding as Fho1000BackclipActivityPdfBinding).tbTitleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
            override fun onRightClick(titleBar: TitleBar) {
                super.onRightClick(titleBar)
                val intent = Intent(this@PdfActivity, PdfSettingActivity().javaClass)
                startActivity(intent)
            }
        })
        webview = findViewById(R.id.webview)
        webview!!.clearCache(true)
        button = findViewById(R.id.button)
        val webSettings = webview!!.settings
        webview!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.javaScriptEnabled = true //启用js
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.useWideViewPort = true  //将图片调整到适合webView的大小
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
        webSettings.setSupportZoom(true)  //支持缩放
        webSettings.builtInZoomControls = true  //设置内置的缩放控件。
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        // The current time as a query parameter makes each URL distinct, alongside LOAD_NO_CACHE
        // and clearCache, so a stale copy is not shown.
        webview!!.loadUrl("file://" + getExternalFilesDir("") + "/pdf/foh1000_pdf.html?timestarp=" + Date().time)
        // Exposes this activity to the page's scripts under the name android.
        webview!!.addJavascriptInterface(this, "android")

        resultStr = intent.getStringExtra("result")


        var maker = intent.getStringExtra("maker")
        // Gson parses the extras as JSON lists. An absent extra leaves the empty defaults in
        // place, and later code relies on their sizes.
        if (maker != null) makerArray = GsonUtils.fromJson(maker, GsonUtils.getListType(Array<Float>::class.java))
        var task = intent.getStringExtra("task")
        if (task != null) taskArray = GsonUtils.fromJson(task, GsonUtils.getListType(String::class.java))
        var event = intent.getStringExtra("events")
        isKm = intent.getBooleanExtra("isKm", false)
        if (event != null) eventArray = GsonUtils.fromJson(event, GsonUtils.getListType(OTDREvents::class.java))
        var overview = intent.getStringExtra("viewModel")
        if (overview != null) modelView = GsonUtils.fromJson(overview, PdfViewModel::class.java)
        webview!!.webViewClient = object : WebViewClient() {
            // Runs after every load, including each reload from onResume, so the whole report is
            // rebuilt from current data every time.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!isFinishLoad) return
                // Empties the page first. The calls that follow append sections in this order,
                // which becomes the order in the report.
                webview!!.evaluateJavascript("clearAllData()", null)
                webview!!.evaluateJavascript("setTitle(${jsString(resources.getString(R.string.fho1000_backclip_otdr_report))})", null)
                addTaskInfo()
                addOverView()
                addImage()
                addMakerInfo()
                addThreshold()
                if (eventArray.size > 0) addEvents()
                // Stamps the time of rendering, not the test date; the test date comes from
                // taskArray in addTaskInfo.
                webview!!.evaluateJavascript("setDate(${jsString(Date().toString())})", null)
                if (oltPDF!=null) {
                    webview!!.evaluateJavascript("addTopTable1(${jsString(oltPDF!!.title.uppercase(Locale.getDefault()))}," +
                            "${jsString(GsonUtils.toJson(oltPDF!!.keyStr))},${jsString(GsonUtils.toJson(oltPDF!!.valStr))})", null)
                }
                if (onuPDF!=null) {
                    webview!!.evaluateJavascript("addTopTable2(${jsString(onuPDF!!.title.uppercase(Locale.getDefault()))}," +
                            "${jsString(GsonUtils.toJson(onuPDF!!.keyStr))},${jsString(GsonUtils.toJson(onuPDF!!.valStr))})", null)
                }
            }
        }
        // createPrintDocumentAdapter prints the WebView's current content, so the report must
        // already be rendered when this is pressed.
        button!!.setOnClickListener {
            //创建PrintManager对象
            val printManager = getSystemService(PRINT_SERVICE) as PrintManager
            //创建PrintDocumentAdapter对象
            val printAdapter =webview!!.createPrintDocumentAdapter("OTDR Document")
            // Margins(左边距、顶边距、右边距、底边距)
            val margins = PrintAttributes.Margins(0, 0, 0, 0)
            //创建打印所使用的参数对象
            val attributes = PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4) // A4纸张
                .setResolution(PrintAttributes.Resolution("id", "print", 300, 300)) // 设置分辨率
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR) // 选择彩印
                .setMinMargins(margins)  // 设置边界
                .build()
            // The page is printed at A4 size, in colour, at 300 dpi and with zero minimum margins.
            printManager.print("OTDR Document", printAdapter, attributes)
        }
    }

    /**
     * This also runs when returning from PdfSettingActivity, so the report is redrawn with
     * whatever CacheUtil holds then.
     */
    override fun onResume() {
        super.onResume()
        isFinishLoad = true
        webview!!.reload()
    }

    /**
     * Sends two two-column tables, overview and configuration. Each value list is kept the same
     * length as its key list, padded with empty strings when the model has no data.
     */
    fun addOverView() {
        var keyArr : MutableList<String> = mutableListOf()
        var valArr : MutableList<String> = mutableListOf()
        keyArr.add(resources.getString(R.string.fho1000_backclip_total_length) + ":")
        keyArr.add(resources.getString(R.string.fho1000_backclip_event) + ":")
        keyArr.add(resources.getString(R.string.fho1000_backclip_total_loss) + ":")
        keyArr.add(resources.getString(R.string.fho1000_backclip_avg_loss) + ":")
        // A null or empty totalLength means no overview values. All four cells stay blank so keys
        // and values still pair up.
        if (modelView.totalLength!=null&&modelView.totalLength.length>0){
            valArr.add(modelView.totalLength)
            valArr.add(modelView.events.toString())
            valArr.add(modelView.totalLoss.toString() + "(dB)")
            // Locale.US keeps a dot decimal separator, so avgLoss 0.2 becomes "0.200(dB/Km)".
            var str = String.format(Locale.US,"%.3f", modelView.avgLoss)
            str +=("(dB/Km)")
            valArr.add(str)
        }else{
            valArr.add("")
            valArr.add("")
            valArr.add("")
            valArr.add("")
        }
        webview!!.evaluateJavascript("addTable2Col(${jsString(resources.getString(R.string.fho1000_backclip_over_view))},${jsString(GsonUtils.toJson(keyArr))},${jsString(GsonUtils.toJson(valArr))})", null)


        keyArr = mutableListOf()
        valArr = mutableListOf()
        keyArr.add(resources.getString(R.string.fho1000_backclip_wavelength_nm) + ":")
        keyArr.add(resources.getString(R.string.fho1000_backclip_pulse_width) + ":")
        keyArr.add(resources.getString(R.string.fho1000_backclip_range) + ":")
        keyArr.add(resources.getString(R.string.fho1000_backclip_test_time) + "(s):")
        keyArr.add(resources.getString(R.string.fho1000_backclip_title_test_end) + "(dB):")
        keyArr.add(resources.getString(R.string.fho1000_backclip_title_test_ior) + ":")
        // Two blank keys pad the table to eight cells; valArr always receives eight matching
        // entries.
        keyArr.add("")
        keyArr.add("")
        if (!modelView.testWavelength.isNullOrEmpty()){
            valArr.add(modelView.testWavelength.toString())
            var pw = modelView.pulseWidth.toString() + "(ns)"
            // Widths above 1000 are shown as pulseWidth/1000 with a (us) suffix. For example,
            // 20000 becomes a value based on 20. Exactly 1000 stays "1000(ns)".
            if (modelView.pulseWidth>1000) pw = "${modelView.pulseWidth/1000}(us)"
            valArr.add(pw)
            valArr.add(modelView.range)
            valArr.add(modelView.testTime.toString())
            valArr.add(modelView.endThreshold.toString())
            valArr.add(modelView.refraction.toString())
            valArr.add("")
            valArr.add("")
        }else{
            valArr.add("")
            valArr.add("")
            valArr.add("")
            valArr.add("")
            valArr.add("")
            valArr.add("")
            valArr.add("")
            valArr.add("")
        }
        webview!!.evaluateJavascript("addTable2Col(${jsString(resources.getString(R.string.fho1000_backclip_configuration))},${jsString(GsonUtils.toJson(keyArr))},${jsString(GsonUtils.toJson(valArr))})", null)
    }

    fun addThreshold() {
    }

    /**
     * Gson encodes the text as a quoted, escaped JSON string literal, so it can be spliced into a
     * JavaScript call. JSON lists passed through this arrive in JavaScript as strings of JSON
     * text, not as arrays.
     */
    private fun jsString(value: String): String = GsonUtils.toJson(value)


    fun addImage() {

        // The image names are relative, so they are resolved against the folder the HTML was
        // loaded from.
        webview!!.evaluateJavascript("addTableImage(${jsString(resources.getString(R.string.fho1000_backclip_trace))},'otdr.png')", null)
        webview!!.evaluateJavascript("addTable3Image(${jsString(resources.getString(R.string.fho1000_backclip_link_map))},'event.png','line.png')", null)
    }


    /**
     * Customer fields are read from CacheUtil on each render. taskArray supplies the file name at
     * index 0 and the test date at index 1, with "" when absent.
     */
    fun addTaskInfo() {
        val customer = CacheUtil.getInstance().pdfCustomer
        var keyArr = mutableListOf<String>()
        var valArr = mutableListOf<String?>()
        keyArr.add(resources.getString(R.string.fho1000_backclip_job_id) + ":")
        valArr.add(customer.jobId)
        keyArr.add(resources.getString(R.string.fho1000_backclip_contractor) + ":")
        valArr.add(customer.contractor)
        keyArr.add(resources.getString(R.string.fho1000_backclip_customer) + ":")
        valArr.add(customer.customer)
        keyArr.add(resources.getString(R.string.fho1000_backclip_file_name) + ":")
        if (taskArray.size>0) valArr.add(taskArray[0]) else valArr.add("")
        keyArr.add(resources.getString(R.string.fho1000_backclip_test_date) + ":")
        if (taskArray.size>1) valArr.add(taskArray[1]) else valArr.add("")
        keyArr.add(resources.getString(R.string.fho1000_backclip_operator) + ":")
        valArr.add(customer.operator)

        webview!!.evaluateJavascript("addTable2Col(${jsString(resources.getString(R.string.fho1000_backclip_task))},${jsString(GsonUtils.toJson(keyArr))},${jsString(GsonUtils.toJson(valArr))})", null)
    }

    /**
     * Sends a three-column marker table with three rows (A, B, A-B). Each branch adds exactly six
     * values so they line up with the six keys, and "--" marks missing data.
     */
    fun addMakerInfo() {

        val keyArr = mutableListOf<String>()
        val valArr = mutableListOf<String>()
        keyArr.add("A:")
        keyArr.add("")
        keyArr.add("B:")
        keyArr.add("")
        keyArr.add("A-B:")
        keyArr.add("")
        if (makerArray.size>0){
            // Guards against a null entry that Gson may leave in the list and against an array too
            // short to hold a loss.
            if (makerArray[0]!=null&&makerArray[0].size>1){
                // With isKm false, [1500, -3.2] gives "1.500Km" and "-3.20dB".
                var distance = String.format(Locale.US,"%.3f",if (isKm) makerArray[0][0] else makerArray[0][0] / 1000)
                distance += "Km"
                valArr.add(distance)
                var loss = String.format(Locale.US,"%.2f",makerArray[0][1])
                loss +="dB"
                valArr.add(loss)
            }else{
                valArr.add("--")
                valArr.add("--")
            }
            if (makerArray.size>1){
                // markerA is index 1 (row B) and markerB is index 0 (row A). The A-B row is
                // computed as index 1 minus index 0.
                val markerA = makerArray[1]
                val markerB = makerArray[0]
                if (markerA!=null){
                    var str = String.format(Locale.US,"%.3f",if (isKm) makerArray[1][0] else makerArray[1][0] / 1000)
                    str +="Km"
                    valArr.add(str)
                    var loss = String.format(Locale.US,"%.2f",makerArray[1][1])
                    loss += "dB"
                    valArr.add(loss)
                }else{
                    valArr.add("--")
                    valArr.add("--")
                }
                if (markerA!=null&&markerB!=null){
                    val disStr = String.format(Locale.US,"%.3f",if (isKm) (markerA[0] - markerB[0]) else (markerA[0] - markerB[0]) / 1000)
                    valArr.add("$disStr Km")
                    // Loss and slope share one cell, joined by "||". With row A [1500,-3.2], row B
                    // [4500,-4.0] and isKm false, this gives "3.000 Km" and "0.800 dB||0.267
                    // dB/Km".
                    val lossStr = String.format(Locale.US,"%.3f",(markerA[1] - markerB[1]) * -1) + " dB"
                    var value = lossStr
                    // Equal distances skip the division and report "0.000 dB/Km" instead of
                    // dividing by zero.
                    if (markerA[0]-markerB[0] != 0f){
                        // distances not in km are given in metres
                        val disDb = if (!isKm) (markerA[0]-markerB[0]) / 1000 else (markerA[0]-markerB[0])
                        val lossDB = String.format(Locale.US,"%.3f",((markerB[1] - markerA[1])/disDb))
                        value += "||$lossDB dB/Km"
                    }else{
                        val distance =String.format(Locale.US,"%.3f",0f)
                        value += "||$distance dB/Km"
                    }
                    valArr.add(value)
                }else{
                    valArr.add("--")
                    valArr.add("--")
                }
            }else{
                valArr.add("--")
                valArr.add("--")
                valArr.add("--")
                valArr.add("--")
            }
        }else{
            valArr.add("--")
            valArr.add("--")
            valArr.add("--")
            valArr.add("--")
            valArr.add("--")
            valArr.add("--")
        }
        webview!!.evaluateJavascript("addTable3Col(${jsString(resources.getString(R.string.fho1000_backclip_maker))},${jsString(GsonUtils.toJson(keyArr))},${jsString(GsonUtils.toJson(valArr))})", null)
    }

    /**
     * Builds one list per column plus a parallel style list holding 0 for every cell, so all lists
     * have one entry per event.
     */
    fun addEvents() {
        val name = mutableListOf<String>()
        val nStyle = mutableListOf<Int>()
        val type = mutableListOf<String>()
        val tStyle = mutableListOf<Int>()
        val distance = mutableListOf<String>()
        val dStyle = mutableListOf<Int>()
        val loss = mutableListOf<String>()
        val lStyle = mutableListOf<Int>()
        val reflect = mutableListOf<String>()
        val rStyle = mutableListOf<Int>()
        val slope = mutableListOf<String>()
        val sStyle = mutableListOf<Int>()
        val total = mutableListOf<String>()
        val tlStyle = mutableListOf<Int>()
        eventArray.forEach {
            val nameValue = it.number
            name.add(nameValue)
            nStyle.add(0)
            // Type codes S, F, E and G map to localized labels; any other code is shown as it is.
            val typeValue = when {
                it.type == "S" -> resources.getString(R.string.fho1000_backclip_event_s)
                it.type == "F" -> resources.getString(R.string.fho1000_backclip_event_f)
                it.type == "E" -> resources.getString(R.string.fho1000_backclip_event_e)
                it.type == "G" -> resources.getString(R.string.fho1000_backclip_event_g)
                else -> it.type
            }
            type.add(typeValue)
            tStyle.add(0)
            val distanceValue = it.distance
            distance.add(distanceValue)
            dStyle.add(0)
            val lossValue = it.loss
            loss.add(lossValue)
            lStyle.add(0)
            val slopeValue = it.attenCoofficent
            slope.add(slopeValue)
            sStyle.add(0)
            val reflectValue = it.relflect
            reflect.add(reflectValue)
            rStyle.add(0)
            val totalValue = it.tLoss
            total.add(totalValue)
            tlStyle.add(0)
        }
        // Unlike the other tables, these lists are spliced in as raw JSON arrays rather than
        // through jsString. The arguments are ordered with slope before reflect, and this order
        // must match what addTableEvents expects.
        webview!!.evaluateJavascript("addTableEvents(${jsString(resources.getString(R.string.fho1000_backclip_event))}," +
                "${GsonUtils.toJson(name)},${GsonUtils.toJson(nStyle)},${GsonUtils.toJson(type)},${GsonUtils.toJson(tStyle)},${GsonUtils.toJson(distance)},${GsonUtils.toJson(dStyle)}," +
                "${GsonUtils.toJson(loss)},${GsonUtils.toJson(lStyle)},${GsonUtils.toJson(slope)},${GsonUtils.toJson(sStyle)}," +
                "${GsonUtils.toJson(reflect)},${GsonUtils.toJson(rStyle)},${GsonUtils.toJson(total)},${GsonUtils.toJson(tlStyle)})", null)
    }


    /**
     * Clears the WebView's cache and history when the screen is destroyed, leaving no cached
     * report content behind.
     */
    override fun onDestroy() {
        super.onDestroy()
        (mBinding as Fho1000BackclipActivityPdfBinding).webview.clearCache(true)
        (mBinding as Fho1000BackclipActivityPdfBinding).webview.clearHistory()
    }

}
