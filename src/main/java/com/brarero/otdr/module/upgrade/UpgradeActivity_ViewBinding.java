/*
 * Connects UpgradeActivity's toolbar and lvList fields to their views, looking each one up by id
 * under a root view, and clears them again on unbind.
 */
package com.brarero.otdr.module.upgrade;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarero.otdr.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvList = null;
  }
}
