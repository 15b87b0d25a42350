/*
 * Binds the SOR file screen to typed final fields: two custom line views, several buttons, a
 * container and an included chart section. The inflate overloads both finish in bind, which may
 * also be called on a root inflated elsewhere. bind checks each id in a fixed order. It turns the
 * chart include into its own nested binding partway through and throws naming the first missing
 * id.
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

public final class Fho1000ActivitySorFileBinding implements ViewBinding {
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
  public final LinearLayout llV;

  /**
   * A nested binding built by Fho1000ModuleOtdrChartBinding.bind from the view with id
   * module_otdr_chart.
   */
  @NonNull
  public final Fho1000ModuleOtdrChartBinding moduleOtdrChart;

  @NonNull
  public final Button otdrDevice;

  @NonNull
  public final Button otdrEvent;

  @NonNull
  public final Button otdrLocal;

  @NonNull
  public final Button otdrResult;

  /**
   * Private, so a binding only exists after bind has found every view and built the chart binding.
   */
  private Fho1000ActivitySorFileBinding(@NonNull LinearLayout rootView,
      @NonNull AiEventLineView aiEventLine, @NonNull AiTotalLineView aiTotalLine,
      @NonNull Button btA, @NonNull Button btB, @NonNull Button btnPdf, @NonNull LinearLayout llV,
      @NonNull Fho1000ModuleOtdrChartBinding moduleOtdrChart, @NonNull Button otdrDevice,
      @NonNull Button otdrEvent, @NonNull Button otdrLocal, @NonNull Button otdrResult) {
    this.rootView = rootView;
    this.aiEventLine = aiEventLine;
    this.aiTotalLine = aiTotalLine;
    this.btA = btA;
    this.btB = btB;
    this.btnPdf = btnPdf;
    this.llV = llV;
    this.moduleOtdrChart = moduleOtdrChart;
    this.otdrDevice = otdrDevice;
    this.otdrEvent = otdrEvent;
    this.otdrLocal = otdrLocal;
    this.otdrResult = otdrResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000ActivitySorFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000ActivitySorFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and attaching is done explicitly below.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fho1000_activity_sor_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000ActivitySorFileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept in "id" for the error message.
    int id;
    // The first missing id ends the search. If bt_B is absent, id holds R.id.bt_B after two
    // successful lookups, and the chart include and later buttons are never checked.
    missingId: {
      id = R.id.ai_event_line;
      // Assignment casts the generic result, so a view with this id but another class throws
      // ClassCastException.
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

      id = R.id.ll_v;
      LinearLayout llV = ViewBindings.findChildViewById(rootView, id);
      if (llV == null) {
        break missingId;
      }

      id = R.id.module_otdr_chart;
      // The include is found as a plain View and bound below. The four button lookups after it
      // only run once that nested bind has returned.
      View moduleOtdrChart = ViewBindings.findChildViewById(rootView, id);
      if (moduleOtdrChart == null) {
        break missingId;
      }
      // Built before otdr_device and the later buttons are checked. If one of those is missing,
      // this nested binding has already been made and is discarded when the exception is thrown.
      Fho1000ModuleOtdrChartBinding binding_moduleOtdrChart = Fho1000ModuleOtdrChartBinding.bind(moduleOtdrChart);

      id = R.id.otdr_device;
      Button otdrDevice = ViewBindings.findChildViewById(rootView, id);
      if (otdrDevice == null) {
        break missingId;
      }

      id = R.id.otdr_event;
      Button otdrEvent = ViewBindings.findChildViewById(rootView, id);
      if (otdrEvent == null) {
        break missingId;
      }

      id = R.id.otdr_local;
      Button otdrLocal = ViewBindings.findChildViewById(rootView, id);
      if (otdrLocal == null) {
        break missingId;
      }

      id = R.id.otdr_result;
      Button otdrResult = ViewBindings.findChildViewById(rootView, id);
      if (otdrResult == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new Fho1000ActivitySorFileBinding((LinearLayout) rootView, aiEventLine, aiTotalLine,
          btA, btB, btnPdf, llV, binding_moduleOtdrChart, otdrDevice, otdrEvent, otdrLocal,
          otdrResult);
    }
    // Only reached via break. id then holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
