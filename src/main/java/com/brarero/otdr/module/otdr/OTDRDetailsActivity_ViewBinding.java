/*
 * Binds OTDRDetailsActivity's view fields: the constructor looks up fourteen views by id under a
 * root view and assigns each to its field, and unbind sets the same fields back to null.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, naming the
 * quoted field in the message. The one-argument form binds against the whole window, and the
 * two-argument form against any given root.
 */
package com.brarero.otdr.module.otdr;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarero.otdr.R;

public class OTDRDetailsActivity_ViewBinding implements Unbinder {
  private OTDRDetailsActivity target;

  @UiThread
  public OTDRDetailsActivity_ViewBinding(OTDRDetailsActivity target) {
    // Uses the window's decor view as root, so it must run after the activity's content view is
    // set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTDRDetailsActivity_ViewBinding(OTDRDetailsActivity target, View source) {
    this.target = target;

    target.tvWavelength = Utils.findRequiredViewAsType(source, R.id.tv_wavelength, "field 'tvWavelength'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvPulseWidth = Utils.findRequiredViewAsType(source, R.id.tv_pulseWidth, "field 'tvPulseWidth'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.tvAbDistance = Utils.findRequiredViewAsType(source, R.id.tv_ab_distance, "field 'tvAbDistance'", TextView.class);
    target.tvAbLoss = Utils.findRequiredViewAsType(source, R.id.tv_ab_loss, "field 'tvAbLoss'", TextView.class);
    target.tvAbAtten = Utils.findRequiredViewAsType(source, R.id.tv_ab_atten, "field 'tvAbAtten'", TextView.class);
    target.otdrResult = Utils.findRequiredViewAsType(source, R.id.otdr_result, "field 'otdrResult'", Button.class);
    target.tvEndDistance = Utils.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'tvEndDistance'", TextView.class);
    target.tvEndTloss = Utils.findRequiredViewAsType(source, R.id.tv_end_tloss, "field 'tvEndTloss'", TextView.class);
    target.tvEndEvents = Utils.findRequiredViewAsType(source, R.id.tv_end_events, "field 'tvEndEvents'", TextView.class);
    target.otdrEvent = Utils.findRequiredViewAsType(source, R.id.otdr_event, "field 'otdrEvent'", Button.class);
    target.tvTitleDistance = Utils.findRequiredViewAsType(source, R.id.tv_title_distance, "field 'tvTitleDistance'", TextView.class);
    target.tvTitleLoss = Utils.findRequiredViewAsType(source, R.id.tv_title_loss, "field 'tvTitleLoss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTDRDetailsActivity target = this.target;
    // Bindings can be cleared only once: target is nulled before the fields, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound; any of them read after this point is null.
    target.tvWavelength = null;
    target.tvRange = null;
    target.tvPulseWidth = null;
    target.lvList = null;
    target.tvAbDistance = null;
    target.tvAbLoss = null;
    target.tvAbAtten = null;
    target.otdrResult = null;
    target.tvEndDistance = null;
    target.tvEndTloss = null;
    target.tvEndEvents = null;
    target.otdrEvent = null;
    target.tvTitleDistance = null;
    target.tvTitleLoss = null;
  }
}
