/*
 * Binds the settings activity's view fields to its layout views, and later clears them. The
 * one-argument constructor uses the window's decor view as the root for the two-argument
 * constructor. That constructor finds each required id and casts it to the field's type. unbind
 * sets the fields to null and may run only once, because a second call finds target null and
 * throws.
 */
package com.brarero.otdr.module.otdr;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarero.otdr.R;

public class OTDRSaveSettingActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null marks the bindings as cleared.
   */
  private OTDRSaveSettingActivity target;

  @UiThread
  public OTDRSaveSettingActivity_ViewBinding(OTDRSaveSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTDRSaveSettingActivity_ViewBinding(OTDRSaveSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or has the wrong type, so layout
    // changes fail here when binding.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.tvFilepath = Utils.findRequiredViewAsType(source, R.id.tv_filepath, "field 'tvFilepath'", TextView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    // tvSelect is cast to Button to match its field type in the activity. A text view with this id
    // would fail the cast.
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", Button.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rgRadio = Utils.findRequiredViewAsType(source, R.id.rg_radio, "field 'rgRadio'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTDRSaveSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of repeating the work.
    this.target = null;

    target.switch1 = null;
    target.tvSwitch = null;
    target.tvFilepath = null;
    target.llSetting = null;
    target.tvSelect = null;
    target.btnBack = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgRadio = null;
  }
}
