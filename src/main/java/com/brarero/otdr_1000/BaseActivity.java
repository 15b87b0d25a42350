/*
 * Base for screens that share activity bookkeeping and dialog handling. onCreate hands the
 * activity to ActivityUtils.pushActivity when isAdd is true, and onDestroy hands it to
 * popActivity. Both setContentView overloads set pan mode for the soft keyboard and install a
 * toolbar as the action bar when the layout has one. One ProgressDialog and one
 * AlertDialog.Builder are created lazily and reused by every later call. The show methods skip
 * showing once the activity is finishing.
 */
package com.brarero.otdr_1000;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrevex.sdk_1000.util.ActivityUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Read only in onCreate, so a subclass must set it to false in a field initializer or
     * constructor, before super.onCreate runs, to skip registration.
     */
    public boolean isAdd = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAdd) {
            ActivityUtils.getActivityUtils().pushActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getActivityUtils().popActivity(this);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Looked up after the layout is set, since findViewById only sees inflated views. A layout
        // without R.id.toolbar leaves the action bar as the theme provides it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }


    private ProgressDialog progressDialog;

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle(getString(R.string.fho1000_tip));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog(String message, boolean isCancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle(getString(R.string.fho1000_tip));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        // The cancel flag stays on the reused dialog, so a later call to the one-argument overload
        // keeps whatever value was last set here.
        progressDialog.setCancelable(isCancel);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;

    public void showAlertDialog(String message) {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getString(R.string.fho1000_tip));
        builder.setMessage(message);
        if (!isFinishing()) {
            // show() builds a new dialog on each call and only the latest is kept, so
            // dissAlertDialog can reach only that one.
            alertDialog = builder.show();
        }
    }

    public void dissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
