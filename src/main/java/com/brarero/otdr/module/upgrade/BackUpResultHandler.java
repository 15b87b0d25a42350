/*
 * Reacts to the outcome of the factory-restore backup that UpgradeActivity.backUp() starts. Each
 * callback first dismisses the loading tip. An error result becomes a retry dialog whose confirm
 * button calls backUp() again. An "ok" result shows a wait notice and disconnects Bluetooth, and
 * failures or a lost connection show a failure tip.
 */
package com.brarero.otdr.module.upgrade;

import com.brarero.otdr.R;
import com.brarero.otdr.util.DialogUtil;
import com.brarero.otdr.util.TipDialogUtil;
import com.dalrevex.sdk.bluetooth.BluetoothEngine;
import com.dalrevex.sdk.otdr.OTDRUpgradeOperation;
import com.dalrevex.sdk.util.ToastUtil;

class BackUpResultHandler implements OTDRUpgradeOperation.UpgradeCallBack {
    final UpgradeActivity upgradeActivity;

    BackUpResultHandler(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public void onResult(String result) {
        TipDialogUtil.getInstance().dismiss();
        // An "error" match wins over "ok", so a text with both takes this branch. Only "download"
        // and "power" errors are replaced by a localized message; any other error shows the device
        // text unchanged.
        if (result.contains("error")) {
            if (result.contains("download")) {
                result = upgradeActivity.getString(R.string.tip_download_error);
            } else if (result.contains("power")) {
                result = upgradeActivity.getString(R.string.tip_check_usb_sd);
            }
            DialogUtil.showCommonOkCancelAlertDialog(upgradeActivity,
                    upgradeActivity.getString(R.string.tip),
                    result, upgradeActivity.getString(R.string.tip_upgrade_again),
                    (dialog, which) -> {
                        dialog.dismiss();
                        upgradeActivity.backUp();
                    },
                    (dialog, which) -> {
                        ToastUtil.getInstance().toastShowL(upgradeActivity.getString(R.string.tip_download_cancle));
                    });

        } else if (result.contains("ok")) {
            TipDialogUtil.getInstance().dismiss();
            ToastUtil.getInstance().toastShowL(upgradeActivity.getString(R.string.tip_wait_upgrade));
            // Only a result with "ok" and no "error" reaches this disconnect; any other text just
            // leaves the loading tip dismissed.
            BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
        }
    }

    @Override
    public void onFail(int model, String result) {
        TipDialogUtil.getInstance().dismiss();
        // Model 1 shows the timeout tip and 2 the Bluetooth-failure tip; any other value only
        // dismisses the loading tip.
        if (model == 1) {
            TipDialogUtil.getInstance().tipShowFail(upgradeActivity,upgradeActivity.getString(R.string.tip_timeout));
        } else if (model == 2) {
            TipDialogUtil.getInstance().tipShowFail(upgradeActivity,upgradeActivity.getString(R.string.tip_bluetooth_fail));
        }
    }

    @Override
    public void bluetoothDisconnect() {
        TipDialogUtil.getInstance().dismiss();
        TipDialogUtil.getInstance().tipShowFail(upgradeActivity,upgradeActivity.getResources().getString(R.string.bluetooth_not_connect));
    }
}
