/*
 * Sets each view field of OTDRSettingActivity by looking up its id in a root view and casting it
 * to the field's type, and sets them all back to null on unbind. The one-argument constructor uses
 * the window's decor view as the root, so it works only after setContentView has run. Lookups
 * happen once, in the constructor, and unbind releases both the fields and the reference to the
 * activity.
 */
package com.brarero.otdr.module.otdr;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.brarero.lighteye.view.MoreSettingView;
import com.brarero.otdr.R;

public class OTDRSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets this to null, so a second unbind is detected.
   */
  private OTDRSettingActivity target;

  @UiThread
  public OTDRSettingActivity_ViewBinding(OTDRSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTDRSettingActivity_ViewBinding(OTDRSettingActivity target, View source) {
    this.target = target;

    target.labelsWavelength = Utils.findRequiredViewAsType(source, R.id.labels_wavelength, "field 'labelsWavelength'", LabelsView.class);
    target.labelsResolution = Utils.findRequiredViewAsType(source, R.id.labels_resolution, "field 'labelsResolution'", LabelsView.class);
    target.labelsModel = Utils.findRequiredViewAsType(source, R.id.labels_model, "field 'labelsModel'", LabelsView.class);
    target.labelsEnd = Utils.findRequiredViewAsType(source, R.id.labels_end, "field 'labelsEnd'", LabelsView.class);
    target.labelsTime = Utils.findRequiredViewAsType(source, R.id.labels_time, "field 'labelsTime'", LabelsView.class);
    target.labelsPlusWidth = Utils.findRequiredViewAsType(source, R.id.labels_plusWidth, "field 'labelsPlusWidth'", LabelsView.class);
    target.labelsRange = Utils.findRequiredViewAsType(source, R.id.labels_range, "field 'labelsRange'", LabelsView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", Button.class);
    target.tvRefraction = Utils.findRequiredViewAsType(source, R.id.tv_refraction, "field 'tvRefraction'", TextView.class);
    target.llTestTime = Utils.findRequiredViewAsType(source, R.id.ll_test_time, "field 'llTestTime'", LinearLayout.class);
    target.labelsType = Utils.findRequiredViewAsType(source, R.id.labels_type, "field 'labelsType'", LabelsView.class);
    target.llRange = Utils.findRequiredViewAsType(source, R.id.ll_range, "field 'llRange'", LinearLayout.class);
    target.llPulsWidth = Utils.findRequiredViewAsType(source, R.id.ll_puls_width, "field 'llPulsWidth'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.ms_setting = Utils.findRequiredViewAsType(source, R.id.ms_setting, "field 'ms_setting'", MoreSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTDRSettingActivity target = this.target;
    // A second unbind throws because the target was already cleared. The target is cleared before
    // the fields, so the check applies even if clearing the fields is interrupted.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelsWavelength = null;
    target.labelsResolution = null;
    target.labelsModel = null;
    target.labelsEnd = null;
    target.labelsTime = null;
    target.labelsPlusWidth = null;
    target.labelsRange = null;
    target.btnBack = null;
    target.btnStart = null;
    target.tvSet = null;
    target.tvRefraction = null;
    target.llTestTime = null;
    target.labelsType = null;
    target.llRange = null;
    target.llPulsWidth = null;
    target.tvMore = null;
    target.llMore = null;
    target.ms_setting = null;
  }
}
