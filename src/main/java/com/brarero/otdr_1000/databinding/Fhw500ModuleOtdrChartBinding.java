/*
 * Binds the fhw500_module_otdr_chart layout, exposing its twenty-five required children as typed
 * final fields: buttons, custom image selectors, containers, a list, custom chart and detail
 * views, and many text labels. Control runs from either inflate overload to bind, which resolves
 * every child in a fixed order and then calls the private constructor. bind can also be called
 * directly on a view tree already inflated from this layout. The root must be a LinearLayout, and
 * any one missing child makes the whole bind fail, so no partial binding is ever returned.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.widget.MyLineChart;
import com.brarero.otdr_1000.widget.OtdrSimpleChartView;
import com.brarero.otdr_1000.widget.OtdrSimpleDetailView;
import com.brarero.otdr_1000.widget.ReplaceSelectorImageView;

public final class Fhw500ModuleOtdrChartBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a LinearLayout, the same view the layout was inflated
   * into.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheck;

  /**
   * ivNext and ivPer use the custom ReplaceSelectorImageView type, so the elements with these ids
   * must inflate to that class or bind throws ClassCastException.
   */
  @NonNull
  public final ReplaceSelectorImageView ivNext;

  @NonNull
  public final ReplaceSelectorImageView ivPer;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llResult;

  /**
   * The binding only holds the ListView; it sets no adapter or listener, so callers must configure
   * it.
   */
  @NonNull
  public final ListView lvList;

  @NonNull
  public final OtdrSimpleDetailView osdView;

  @NonNull
  public final OtdrSimpleChartView osvView;

  /**
   * Typed as the custom MyLineChart; the otdr_chart element must be that class for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final MyLineChart otdrChart;

  /**
   * Every TextView field below is required as well. Removing any of these labels from the layout
   * makes bind throw for the whole screen, not just for that label.
   */
  @NonNull
  public final TextView tvAbAtten;

  @NonNull
  public final TextView tvAbDistance;

  @NonNull
  public final TextView tvAbLoss;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvEndDistance;

  @NonNull
  public final TextView tvEndEvents;

  @NonNull
  public final TextView tvEndTloss;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvPulseWidth;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTloss;

  @NonNull
  public final TextView tvWavelength;

  /**
   * A separate view from tvWavelength with its own id, tv_wavelength1; both must be present.
   */
  @NonNull
  public final TextView tvWavelength1;

  /**
   * Private, so bind is the only way to obtain an instance. Its arguments follow the same order as
   * the lookups in bind.
   */
  private Fhw500ModuleOtdrChartBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheck,
      @NonNull ReplaceSelectorImageView ivNext, @NonNull ReplaceSelectorImageView ivPer,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llHead, @NonNull LinearLayout llResult,
      @NonNull ListView lvList, @NonNull OtdrSimpleDetailView osdView,
      @NonNull OtdrSimpleChartView osvView, @NonNull MyLineChart otdrChart,
      @NonNull TextView tvAbAtten, @NonNull TextView tvAbDistance, @NonNull TextView tvAbLoss,
      @NonNull TextView tvDistance, @NonNull TextView tvDistanceUnit,
      @NonNull TextView tvEndDistance, @NonNull TextView tvEndEvents, @NonNull TextView tvEndTloss,
      @NonNull TextView tvEvent, @NonNull TextView tvPulseWidth, @NonNull TextView tvRange,
      @NonNull TextView tvState, @NonNull TextView tvTloss, @NonNull TextView tvWavelength,
      @NonNull TextView tvWavelength1) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.ivNext = ivNext;
    this.ivPer = ivPer;
    this.llDetail = llDetail;
    this.llHead = llHead;
    this.llResult = llResult;
    this.lvList = lvList;
    this.osdView = osdView;
    this.osvView = osvView;
    this.otdrChart = otdrChart;
    this.tvAbAtten = tvAbAtten;
    this.tvAbDistance = tvAbDistance;
    this.tvAbLoss = tvAbLoss;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvEndDistance = tvEndDistance;
    this.tvEndEvents = tvEndEvents;
    this.tvEndTloss = tvEndTloss;
    this.tvEvent = tvEvent;
    this.tvPulseWidth = tvPulseWidth;
    this.tvRange = tvRange;
    this.tvState = tvState;
    this.tvTloss = tvTloss;
    this.tvWavelength = tvWavelength;
    this.tvWavelength1 = tvWavelength1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fhw500ModuleOtdrChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fhw500ModuleOtdrChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then attaches by hand if asked, so a non-null parent is required
    // when attachToParent is true. A parent passed with false still supplies layout params.
    View root = inflater.inflate(R.layout.fhw500_module_otdr_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fhw500ModuleOtdrChartBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so a break leaves id naming the first missing view. For
    // example, if the first ten views exist but tv_ab_atten does not, id ends as R.id.tv_ab_atten
    // and the remaining fifteen lookups never run.
    missingId: {
      id = R.id.btn_check;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ReplaceSelectorImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_per;
      ReplaceSelectorImageView ivPer = ViewBindings.findChildViewById(rootView, id);
      if (ivPer == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.lv_list;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      // osdView and osvView have different custom types; if their ids were swapped in the layout,
      // the typed assignments here would throw ClassCastException.
      id = R.id.osd_view;
      OtdrSimpleDetailView osdView = ViewBindings.findChildViewById(rootView, id);
      if (osdView == null) {
        break missingId;
      }

      id = R.id.osv_view;
      OtdrSimpleChartView osvView = ViewBindings.findChildViewById(rootView, id);
      if (osvView == null) {
        break missingId;
      }

      id = R.id.otdr_chart;
      MyLineChart otdrChart = ViewBindings.findChildViewById(rootView, id);
      if (otdrChart == null) {
        break missingId;
      }

      id = R.id.tv_ab_atten;
      TextView tvAbAtten = ViewBindings.findChildViewById(rootView, id);
      if (tvAbAtten == null) {
        break missingId;
      }

      id = R.id.tv_ab_distance;
      TextView tvAbDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvAbDistance == null) {
        break missingId;
      }

      id = R.id.tv_ab_loss;
      TextView tvAbLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvAbLoss == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_end_distance;
      TextView tvEndDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDistance == null) {
        break missingId;
      }

      id = R.id.tv_end_events;
      TextView tvEndEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvEndEvents == null) {
        break missingId;
      }

      id = R.id.tv_end_tloss;
      TextView tvEndTloss = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTloss == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      // The id keeps its mixed case, and the lookup uses R.id.tv_pulseWidth exactly, so the
      // layout's id must keep that spelling.
      id = R.id.tv_pulseWidth;
      TextView tvPulseWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseWidth == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_tloss;
      TextView tvTloss = ViewBindings.findChildViewById(rootView, id);
      if (tvTloss == null) {
        break missingId;
      }

      id = R.id.tv_wavelength;
      TextView tvWavelength = ViewBindings.findChildViewById(rootView, id);
      if (tvWavelength == null) {
        break missingId;
      }

      id = R.id.tv_wavelength1;
      TextView tvWavelength1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWavelength1 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all twenty-five lookups succeed, so a wrong
      // root type surfaces as ClassCastException here.
      return new Fhw500ModuleOtdrChartBinding((LinearLayout) rootView, btnCheck, ivNext, ivPer,
          llDetail, llHead, llResult, lvList, osdView, osvView, otdrChart, tvAbAtten, tvAbDistance,
          tvAbLoss, tvDistance, tvDistanceUnit, tvEndDistance, tvEndEvents, tvEndTloss, tvEvent,
          tvPulseWidth, tvRange, tvState, tvTloss, tvWavelength, tvWavelength1);
    }
    // Resolves the leftover id to its package:id/entry name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
