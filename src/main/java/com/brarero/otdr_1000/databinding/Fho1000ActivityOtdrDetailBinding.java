/*
 * Gives typed access to every view of the OTDR detail screen's layout. Both inflate overloads end
 * in bind. bind looks up each required id under the root in a fixed order and stops at the first
 * one that is missing. The nested chart module gets its own binding from
 * Fho1000ModuleOtdrChartBinding.bind, so a view missing inside that module throws from there
 * instead. The layout's root element must be a LinearLayout, because bind casts the view it is
 * given to that type.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.widget.AiEventLineView;
import com.brarero.otdr_1000.widget.AiTotalLineView;

/**
 * Holds the views of fho1000_activity_otdr_detail, including the nested chart binding, and its
 * LinearLayout root; bind throws on any missing view, so no field is null.
 */
public final class Fho1000ActivityOtdrDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AiEventLineView aiEventLine;

  @NonNull
  public final AiTotalLineView aiTotalLine;

  @NonNull
  public final Button btA;

  @NonNull
  public final Button btB;

  @NonNull
  public final Button btnPdf;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout llV;

  /**
   * The binding of the included chart module, built by that module's own bind from the view found
   * under module_otdr_chart.
   */
  @NonNull
  public final Fho1000ModuleOtdrChartBinding moduleOtdrChart;

  @NonNull
  public final Button otdrAuto;

  @NonNull
  public final Button otdrEvent;

  @NonNull
  public final Button otdrResult;

  @NonNull
  public final Button otdrStart;

  /**
   * Private: instances come only from bind, which has already found every view, so the constructor
   * just stores them.
   */
  private Fho1000ActivityOtdrDetailBinding(@NonNull LinearLayout rootView, @NonNull
      AiEventLineView aiEventLine, @NonNull AiTotalLineView aiTotalLine, @NonNull Button btA,
      @NonNull Button btB, @NonNull Button btnPdf, @NonNull Button btnSave, @NonNull LinearLayout
      llV, @NonNull Fho1000ModuleOtdrChartBinding moduleOtdrChart, @NonNull Button otdrAuto,
      @NonNull Button otdrEvent, @NonNull Button otdrResult, @NonNull Button otdrStart) {
    this.rootView = rootView;
    this.aiEventLine = aiEventLine;
    this.aiTotalLine = aiTotalLine;
    this.btA = btA;
    this.btB = btB;
    this.btnPdf = btnPdf;
    this.btnSave = btnSave;
    this.llV = llV;
    this.moduleOtdrChart = moduleOtdrChart;
    this.otdrAuto = otdrAuto;
    this.otdrEvent = otdrEvent;
    this.otdrResult = otdrResult;
    this.otdrStart = otdrStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000ActivityOtdrDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the inflater has no parent to derive the root's
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000ActivityOtdrDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root by hand, so the binding wraps the layout's own
    // root and never the parent. attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fho1000_activity_otdr_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000ActivityOtdrDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Any missing view breaks out of this labeled block; only a complete set of views reaches the
    // return inside it.
    missingId: {
      id = R.id.ai_event_line;
      // findChildViewById searches the views below rootView and returns null when no view has this
      // id.
      AiEventLineView aiEventLine = ViewBindings.findChildViewById(rootView, id);
      if (aiEventLine == null) {
        break missingId;
      }

      id = R.id.ai_total_line;
      AiTotalLineView aiTotalLine = ViewBindings.findChildViewById(rootView, id);
      if (aiTotalLine == null) {
        break missingId;
      }

      id = R.id.bt_A;
      Button btA = ViewBindings.findChildViewById(rootView, id);
      if (btA == null) {
        break missingId;
      }

      id = R.id.bt_B;
      Button btB = ViewBindings.findChildViewById(rootView, id);
      if (btB == null) {
        break missingId;
      }

      id = R.id.btn_pdf;
      Button btnPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnPdf == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ll_v;
      LinearLayout llV = ViewBindings.findChildViewById(rootView, id);
      if (llV == null) {
        break missingId;
      }

      id = R.id.module_otdr_chart;
      View moduleOtdrChart = ViewBindings.findChildViewById(rootView, id);
      if (moduleOtdrChart == null) {
        break missingId;
      }
      // A view missing inside the chart module makes its bind throw, naming that module's id,
      // rather than breaking out here.
      Fho1000ModuleOtdrChartBinding binding_moduleOtdrChart =
          Fho1000ModuleOtdrChartBinding.bind(moduleOtdrChart);

      id = R.id.otdr_auto;
      Button otdrAuto = ViewBindings.findChildViewById(rootView, id);
      if (otdrAuto == null) {
        break missingId;
      }

      id = R.id.otdr_event;
      Button otdrEvent = ViewBindings.findChildViewById(rootView, id);
      if (otdrEvent == null) {
        break missingId;
      }

      id = R.id.otdr_result;
      Button otdrResult = ViewBindings.findChildViewById(rootView, id);
      if (otdrResult == null) {
        break missingId;
      }

      id = R.id.otdr_start;
      Button otdrStart = ViewBindings.findChildViewById(rootView, id);
      if (otdrStart == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new Fho1000ActivityOtdrDetailBinding((LinearLayout) rootView, aiEventLine,
          aiTotalLine, btA, btB, btnPdf, btnSave, llV, binding_moduleOtdrChart, otdrAuto, otdrEvent,
          otdrResult, otdrStart);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // reads as a name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
