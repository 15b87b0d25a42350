/*
 * Binds the views of the activity's layout to the fields of a SorFileActivity and releases them
 * again. The one-argument constructor passes the window's decor view to the two-argument one,
 * which finds each required view by its resource id and casts it to the field's type. unbind drops
 * the held activity and then nulls every field the constructor set. It may be called only once per
 * binding.
 */
package com.brarero.otdr.module.otdr;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarero.otdr.R;
import com.brarero.otdr.widget.MyLineChart;

/**
 * SorFileActivity 与 xml 的绑定关系
 */
public class SorFileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is null after unbind, which is how a second unbind
   * is detected.
   */
  private SorFileActivity target;

  @UiThread
  public SorFileActivity_ViewBinding(SorFileActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs, or none of the lookups can succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SorFileActivity_ViewBinding(SorFileActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field name goes into the error thrown when the view is missing or of another type, so a
    // layout lacking any of these ids fails here rather than on first use.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTloss = Utils.findRequiredViewAsType(source, R.id.tv_tloss, "field 'tvTloss'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    // The chart is cast to the app's own MyLineChart, so the otdr_chart element in the layout must
    // be of that class.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.otdr_chart, "field 'mLineChart'", MyLineChart.class);
    target.otdrDevice = Utils.findRequiredViewAsType(source, R.id.otdr_device, "field 'otdrDevice'", Button.class);
    target.otdrLocal = Utils.findRequiredViewAsType(source, R.id.otdr_local, "field 'otdrLocal'", Button.class);
    target.btA = Utils.findRequiredViewAsType(source, R.id.bt_A, "field 'btA'", Button.class);
    target.btB = Utils.findRequiredViewAsType(source, R.id.bt_B, "field 'btB'", Button.class);
    target.otdrResult = Utils.findRequiredViewAsType(source, R.id.otdr_result, "field 'otdrResult'", Button.class);
    target.llV = Utils.findRequiredViewAsType(source, R.id.ll_v, "field 'llV'", LinearLayout.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvWavelength = Utils.findRequiredViewAsType(source, R.id.tv_wavelength, "field 'tvWavelength'", TextView.class);
    target.tvPulseWidth = Utils.findRequiredViewAsType(source, R.id.tv_pulseWidth, "field 'tvPulseWidth'", TextView.class);
    target.tvAbDistance = Utils.findRequiredViewAsType(source, R.id.tv_ab_distance, "field 'tvAbDistance'", TextView.class);
    target.tvAbLoss = Utils.findRequiredViewAsType(source, R.id.tv_ab_loss, "field 'tvAbLoss'", TextView.class);
    target.tvAbAtten = Utils.findRequiredViewAsType(source, R.id.tv_ab_atten, "field 'tvAbAtten'", TextView.class);
    target.tvEndDistance = Utils.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'tvEndDistance'", TextView.class);
    target.tvEndTloss = Utils.findRequiredViewAsType(source, R.id.tv_end_tloss, "field 'tvEndTloss'", TextView.class);
    target.tvEndEvents = Utils.findRequiredViewAsType(source, R.id.tv_end_events, "field 'tvEndEvents'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.otdrEvent = Utils.findRequiredViewAsType(source, R.id.otdr_event, "field 'otdrEvent'", Button.class);
    target.tvTitleDistance = Utils.findRequiredViewAsType(source, R.id.tv_title_distance, "field 'tvTitleDistance'", TextView.class);
    target.tvTitleLoss = Utils.findRequiredViewAsType(source, R.id.tv_title_loss, "field 'tvTitleLoss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SorFileActivity target = this.target;
    // A second call finds the target already cleared and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so this binding no longer holds the activity.
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the views are not kept reachable
    // through the activity. Any field added to the constructor needs a matching line here.
    target.tvDistance = null;
    target.tvTloss = null;
    target.llResult = null;
    target.mLineChart = null;
    target.otdrDevice = null;
    target.otdrLocal = null;
    target.btA = null;
    target.btB = null;
    target.otdrResult = null;
    target.llV = null;
    target.tvRange = null;
    target.tvWavelength = null;
    target.tvPulseWidth = null;
    target.tvAbDistance = null;
    target.tvAbLoss = null;
    target.tvAbAtten = null;
    target.tvEndDistance = null;
    target.tvEndTloss = null;
    target.tvEndEvents = null;
    target.lvList = null;
    target.otdrEvent = null;
    target.tvTitleDistance = null;
    target.tvTitleLoss = null;
  }
}
