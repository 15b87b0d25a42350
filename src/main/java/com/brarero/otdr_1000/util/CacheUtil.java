/*
 * Wraps one SharedPreferences file, fho1000_cache, behind a lazily created singleton. Each getter
 * supplies the value used when its key has never been written. The customer model is stored as a
 * JSON string through Gson and parsed back on every read.
 */
package com.brarero.otdr_1000.util;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brarero.otdr_1000.model.PdfCustomerModel;

/**
 * Values the module keeps across launches: Bluetooth auto-connect, the last connected device's
 * MAC and the PDF report's customer data.
 */
public class CacheUtil {

    private static final String AUTO_BT = "autoBT";
    private static final String LAST_BT = "lastBT";
    private static final String PDF_CUSTOMER = "pdfCustomer";
    private static CacheUtil util;
    /**
     * Opened once with the single instance, so all three keys share this one file.
     */
    private final SPUtils sp = SPUtils.getInstance("fho1000_cache");

    private CacheUtil() {
    }

    /**
     * synchronized so two threads calling this first cannot each create an instance.
     */
    public static synchronized CacheUtil getInstance() {
        if (util == null) {
            util = new CacheUtil();
        }
        return util;
    }

    public boolean getAutoBT() {
        // false until setAutoBT has stored a value.
        return sp.getBoolean(AUTO_BT, false);
    }

    public void setAutoBT(boolean autoBT) {
        sp.put(AUTO_BT, autoBT);
    }

    /**
     * "" when no device was connected yet.
     */
    public String getLastBT() {
        return sp.getString(LAST_BT, "");
    }

    public void setLastBT(String mac) {
        sp.put(LAST_BT, mac);
    }

    public PdfCustomerModel getPdfCustomer() {
        String json = sp.getString(PDF_CUSTOMER, "");
        // An empty string means nothing was saved, so a new blank model is returned instead of
        // parsing "".
        return json.isEmpty() ? new PdfCustomerModel() : GsonUtils.fromJson(json, PdfCustomerModel.class);
    }

    public void setPdfCustomer(PdfCustomerModel model) {
        sp.put(PDF_CUSTOMER, GsonUtils.toJson(model));
    }
}
