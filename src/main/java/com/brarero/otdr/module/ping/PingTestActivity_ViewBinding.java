/*
 * Binds the nine views of a ping-test layout to a PingTestActivity's fields, following the same
 * pattern. The one-argument constructor searches the window's decor view. Each lookup fails at
 * once if an id is missing or of the wrong type. unbind can run only once.
 */
package com.brarero.otdr.module.ping;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarero.otdr.R;

/**
 * PingTestActivity 与 xml 的布局绑定关系
 */
public class PingTestActivity_ViewBinding implements Unbinder {
  private PingTestActivity target;

  @UiThread
  public PingTestActivity_ViewBinding(PingTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingTestActivity_ViewBinding(PingTestActivity target, View source) {
    this.target = target;

    // The toolbar is found by its id anywhere under the root, so it may sit inside an included
    // layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etData = Utils.findRequiredViewAsType(source, R.id.etData, "field 'etData'", EditText.class);
    target.ipaddress = Utils.findRequiredViewAsType(source, R.id.ipaddress, "field 'ipaddress'", EditText.class);
    target.pingDropDown = Utils.findRequiredViewAsType(source, R.id.ping_drop_down, "field 'pingDropDown'", ImageView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", Button.class);
    target.stop = Utils.findRequiredViewAsType(source, R.id.stop, "field 'stop'", Button.class);
    target.quit = Utils.findRequiredViewAsType(source, R.id.quit, "field 'quit'", Button.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingTestActivity target = this.target;
    // The first unbind nulled the target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the views do not stay reachable through the
    // activity.
    target.toolbar = null;
    target.etData = null;
    target.ipaddress = null;
    target.pingDropDown = null;
    target.start = null;
    target.stop = null;
    target.quit = null;
    target.save = null;
    target.remove = null;
  }
}
