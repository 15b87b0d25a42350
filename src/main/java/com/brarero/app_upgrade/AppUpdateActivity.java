/*
 * Checks a server for a newer build of this app and installs it. onCreate fills the header from
 * the app's own icon and version, sets up the networking library and runs check. check fetches
 * version.json into a cache folder, parses it into newest and shows one state: no info, a newer
 * version with a start button, or up to date. A network failure opens the error panel, whose retry
 * reruns check. The start button runs download, which fetches the APK named by newest into the
 * same folder under a blocking progress dialog and then hands it to the system installer.
 */
package com.brarero.app_upgrade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

/**
 * 应用升级: the app's own update screen.
 * <p>
 * Update server (system property "app.update.address", a folder URL ending in "/"): it serves
 * {@code version.json}, e.g. {@code {"versionCode":2,"versionName":"1.1","apk":"app-1.1.apk"}},
 * naming the newest version and its APK file, which is downloaded from the same folder. A newer
 * versionCode than the app's is offered; the downloaded APK goes to Android's installer through
 * the FileProvider (xml/file_paths).
 */
public class AppUpdateActivity extends AppCompatActivity {

    /**
     * File names are appended straight to this value, so it must end in a slash, e.g. the folder
     * URL followed by "version.json".
     */
    private final String address = System.getProperty("app.update.address", "https://updates.example/app/");

    private ImageView ivSuccess;
    private TextView tvTip;
    private Button btnStart;
    private LinearLayout llError;
    /**
     * cache/upgrade, which holds both version.json and the downloaded APK.
     */
    private File dir;
    /**
     * Set by each check and read by download; the start button is shown only when newest parsed
     * with an apk and a higher versionCode.
     */
    private VersionInfo newest;

    /**
     * The server's version.json.
     */
    static class VersionInfo {
        /**
         * Compared with the installed versionCode; only a strictly greater value offers an update.
         */
        int versionCode;
        String versionName;
        /**
         * Path of the APK relative to the server folder.
         */
        String apk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        TitleBar titleBar = findViewById(R.id.tb_titleBar);
        ImageView ivIcon = findViewById(R.id.iv_icon);
        TextView tvVersion = findViewById(R.id.tv_version);
        ivSuccess = findViewById(R.id.iv_success);
        tvTip = findViewById(R.id.tv_tip);
        btnStart = findViewById(R.id.btn_start);
        llError = findViewById(R.id.ll_error);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });
        ivIcon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        tvVersion.setText("V" + packageInfo().versionName);
        btnStart.setOnClickListener(v -> download());
        findViewById(R.id.btn_retry).setOnClickListener(v -> check());
        dir = new File(getCacheDir(), "upgrade");
        // The library has to be initialised before the first request, so this comes before check.
        AndroidNetworking.initialize(getApplicationContext());
        check();
    }

    private PackageInfo packageInfo() {
        try {
            // Looks up the app's own package, which is installed while it runs, so the checked
            // exception is rethrown unchecked rather than handled.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 检查更新
     */
    private void check() {
        // Resets every state panel so a retry starts from the loading tip alone.
        llError.setVisibility(View.GONE);
        ivSuccess.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
        tvTip.setText(R.string.loading);
        AndroidNetworking.download(address + "version.json", dir.getPath(), "version.json")
                .setTag("version")
                .setPriority(Priority.HIGH)
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Any read or parse error is treated like missing data and gives the
                        // no-info tip instead of a crash.
                        try (Reader reader = new FileReader(new File(dir, "version.json"))) {
                            newest = new Gson().fromJson(reader, VersionInfo.class);
                        } catch (Exception e) {
                            newest = null;
                        }
                        // A file without apk gives nothing to download, so it counts as no info
                        // too.
                        if (newest == null || newest.apk == null) {
                            tvTip.setText(R.string.tip_no_info);
                        } else if (newest.versionCode > packageInfo().versionCode) {
                            tvTip.setText(getString(R.string.have_new_version) + " V" + newest.versionName);
                            btnStart.setVisibility(View.VISIBLE);
                        } else {
                            ivSuccess.setVisibility(View.VISIBLE);
                            tvTip.setText(R.string.latest_version);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        showError(getString(R.string.fail_check_network));
                    }
                });
    }

    /**
     * 下载并安装
     */
    private void download() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.title_download);
        progressDialog.setMessage(getString(R.string.tip_download));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog can't be cancelled, so the user can't leave it or start a second download
        // while this one runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Saved under its file name alone, so it stays in the upgrade folder.
        String apkName = new File(newest.apk).getName();
        AndroidNetworking.download(address + newest.apk, dir.getPath(), apkName)
                .setTag("apk")
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                    // An unknown size gives totalBytes 0 or less and is skipped. The percent is
                    // computed in long before the cast, e.g. 5,000,000 of 20,000,000 bytes gives
                    // 25.
                    if (totalBytes > 0) {
                        progressDialog.setProgress((int) (bytesDownloaded * 100 / totalBytes));
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        progressDialog.dismiss();
                        // The authority must match the provider declared for this package, or
                        // getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(AppUpdateActivity.this,
                                getPackageName() + ".fileprovider", new File(dir, apkName));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The read grant lets the installer open the content URI; without it the
                        // install screen can't read the file.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        showError(getString(R.string.tip_download_error));
                    }
                });
    }

    /**
     * Hides the start button, so after a failed download the user must go through retry, which
     * rechecks, before trying again.
     */
    private void showError(String tip) {
        btnStart.setVisibility(View.GONE);
        tvTip.setText(tip);
        llError.setVisibility(View.VISIBLE);
    }
}
