/*
 * Gives typed access to the chart module's views, whether the module is inflated on its own or
 * bound from the view that includes it, as Fho1000ActivityOtdrDetailBinding does. Both inflate
 * overloads inflate detached, add the root to a parent only on request, and then call bind. bind
 * looks up all sixteen ids in a fixed order. It throws NullPointerException naming the first id it
 * cannot find, so a binding is only ever built complete. The view passed to bind is cast to
 * LinearLayout, so the module's root must be one.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.widget.MyLineChart;

/**
 * Holds the views of fho1000_module_otdr_chart (chart, event table, summary and A/B readout)
     and its
 * LinearLayout root; bind throws on any missing view, so no field is null.
 */
public final class Fho1000ModuleOtdrChartBinding implements ViewBinding {
  /**
   * The view bind was given; when bound from an include, this is the included view inside the
   * outer layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final MyLineChart otdrChart;

  @NonNull
  public final TextView tvAbAtten;

  @NonNull
  public final TextView tvAbDistance;

  @NonNull
  public final TextView tvAbLoss;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEndDistance;

  @NonNull
  public final TextView tvEndEvents;

  @NonNull
  public final TextView tvEndTloss;

  @NonNull
  public final TextView tvPulseWidth;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvTitleDistance;

  @NonNull
  public final TextView tvTitleLoss;

  @NonNull
  public final TextView tvTloss;

  @NonNull
  public final TextView tvWavelength;

  /**
   * Private: only bind calls it, after every lookup has succeeded, so each stored view is
   * non-null.
   */
  private Fho1000ModuleOtdrChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout
      llResult, @NonNull ListView lvList, @NonNull MyLineChart otdrChart, @NonNull TextView
      tvAbAtten, @NonNull TextView tvAbDistance, @NonNull TextView tvAbLoss, @NonNull TextView
      tvDistance, @NonNull TextView tvEndDistance, @NonNull TextView tvEndEvents, @NonNull TextView
      tvEndTloss, @NonNull TextView tvPulseWidth, @NonNull TextView tvRange, @NonNull TextView
      tvTitleDistance, @NonNull TextView tvTitleLoss, @NonNull TextView tvTloss, @NonNull TextView
      tvWavelength) {
    this.rootView = rootView;
    this.llResult = llResult;
    this.lvList = lvList;
    this.otdrChart = otdrChart;
    this.tvAbAtten = tvAbAtten;
    this.tvAbDistance = tvAbDistance;
    this.tvAbLoss = tvAbLoss;
    this.tvDistance = tvDistance;
    this.tvEndDistance = tvEndDistance;
    this.tvEndEvents = tvEndEvents;
    this.tvEndTloss = tvEndTloss;
    this.tvPulseWidth = tvPulseWidth;
    this.tvRange = tvRange;
    this.tvTitleDistance = tvTitleDistance;
    this.tvTitleLoss = tvTitleLoss;
    this.tvTloss = tvTloss;
    this.tvWavelength = tvWavelength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the module's own root, not the screen that includes it.
    return rootView;
  }

  @NonNull
  public static Fho1000ModuleOtdrChartBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000ModuleOtdrChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the binding wraps this layout's root; the root is added to the parent
    // only when asked, which then must not be null.
    View root = inflater.inflate(R.layout.fho1000_module_otdr_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000ModuleOtdrChartBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor and leads to the exception below.
    missingId: {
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

      id = R.id.otdr_chart;
      // findChildViewById is generic, so if a view of another type had this id, the assignment
      // would throw ClassCastException rather than return null.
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

      // The lookup uses the layout's id exactly as spelled, tv_pulseWidth; renaming the id in the
      // layout changes this constant and the field name.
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

      id = R.id.tv_title_distance;
      TextView tvTitleDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDistance == null) {
        break missingId;
      }

      id = R.id.tv_title_loss;
      TextView tvTitleLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLoss == null) {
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

      // The cast assumes the module's root element is a LinearLayout.
      return new Fho1000ModuleOtdrChartBinding((LinearLayout) rootView, llResult, lvList,
          otdrChart, tvAbAtten, tvAbDistance, tvAbLoss, tvDistance, tvEndDistance, tvEndEvents,
          tvEndTloss, tvPulseWidth, tvRange, tvTitleDistance, tvTitleLoss, tvTloss, tvWavelength);
    }
    // getResourceName gives the missing view's full resource name for the message instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
