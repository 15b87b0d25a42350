/*
 * Template for screens: onCreate sets the view from getRootView, then calls initView. Nothing here
 * assigns mBinding, so it must be set in getRootView for initView to use it.
 */
package com.brarero.otdr_1000.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity<T> extends AppCompatActivity {
    public T mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootView());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract View getRootView();
    public abstract void initView();
}
