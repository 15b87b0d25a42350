/*
 * Gives typed access to the eighteen required views of the fhw500_activity_otdrsetting layout,
 * whose root is a ScrollView. These are eight LabelsView groups, four LinearLayout rows, a
 * MoreSettingView, two TextViews and three Buttons. inflate creates the tree from that layout and
 * passes it to bind, and bind also accepts a tree inflated elsewhere. bind checks each id in a
 * fixed order and stops at the first one it cannot find, throwing with that id's resource name. As
 * a result, any instance it returns has every field set.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.brarero.lighteye_1000.view.MoreSettingView;
import com.brarero.otdr_1000.R;

/**
 * Instances are immutable holders created only by bind; they keep references to the views and
 * register no listeners.
 */
public final class Fhw500ActivityOtdrsettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnStart;

  /**
   * The eight LabelsView fields are read from the ids labels_end through labels_wavelength; this
   * class only stores them.
   */
  @NonNull
  public final LabelsView labelsEnd;

  @NonNull
  public final LabelsView labelsModel;

  @NonNull
  public final LabelsView labelsPlusWidth;

  @NonNull
  public final LabelsView labelsRange;

  @NonNull
  public final LabelsView labelsResolution;

  @NonNull
  public final LabelsView labelsTime;

  @NonNull
  public final LabelsView labelsType;

  @NonNull
  public final LabelsView labelsWavelength;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llPulsWidth;

  @NonNull
  public final LinearLayout llRange;

  @NonNull
  public final LinearLayout llTestTime;

  /**
   * The view at ms_setting must be a MoreSettingView. bind checks it after the four ll_ rows and
   * before tv_more.
   */
  @NonNull
  public final MoreSettingView msSetting;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRefraction;

  /**
   * tvSet is typed as Button despite its tv_ id, so the view at tv_set must be a Button or a
   * subclass.
   */
  @NonNull
  public final Button tvSet;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private Fhw500ActivityOtdrsettingBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
      @NonNull Button btnStart, @NonNull LabelsView labelsEnd, @NonNull LabelsView labelsModel,
      @NonNull LabelsView labelsPlusWidth, @NonNull LabelsView labelsRange,
      @NonNull LabelsView labelsResolution, @NonNull LabelsView labelsTime,
      @NonNull LabelsView labelsType, @NonNull LabelsView labelsWavelength,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llPulsWidth, @NonNull LinearLayout llRange,
      @NonNull LinearLayout llTestTime, @NonNull MoreSettingView msSetting,
      @NonNull TextView tvMore, @NonNull TextView tvRefraction, @NonNull Button tvSet) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnStart = btnStart;
    this.labelsEnd = labelsEnd;
    this.labelsModel = labelsModel;
    this.labelsPlusWidth = labelsPlusWidth;
    this.labelsRange = labelsRange;
    this.labelsResolution = labelsResolution;
    this.labelsTime = labelsTime;
    this.labelsType = labelsType;
    this.labelsWavelength = labelsWavelength;
    this.llMore = llMore;
    this.llPulsWidth = llPulsWidth;
    this.llRange = llRange;
    this.llTestTime = llTestTime;
    this.msSetting = msSetting;
    this.tvMore = tvMore;
    this.tvRefraction = tvRefraction;
    this.tvSet = tvSet;
  }

  /**
   * Returns the stored ScrollView; the narrower return type spares callers a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Fhw500ActivityOtdrsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static Fhw500ActivityOtdrsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout parameters and
    // return the layout root; attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.fhw500_activity_otdrsetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a ScrollView whose descendants include all eighteen ids, checked in the
   * order written. For example, if only tv_refraction is absent, sixteen lookups succeed and the
   * seventeenth breaks out with tv_refraction in id.
   */
  @NonNull
  public static Fhw500ActivityOtdrsettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // A break leaves id holding the failed lookup's value; falling through to the return means no
    // lookup failed.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.labels_end;
      LabelsView labelsEnd = ViewBindings.findChildViewById(rootView, id);
      if (labelsEnd == null) {
        break missingId;
      }

      id = R.id.labels_model;
      LabelsView labelsModel = ViewBindings.findChildViewById(rootView, id);
      if (labelsModel == null) {
        break missingId;
      }

      id = R.id.labels_plusWidth;
      LabelsView labelsPlusWidth = ViewBindings.findChildViewById(rootView, id);
      if (labelsPlusWidth == null) {
        break missingId;
      }

      id = R.id.labels_range;
      LabelsView labelsRange = ViewBindings.findChildViewById(rootView, id);
      if (labelsRange == null) {
        break missingId;
      }

      id = R.id.labels_resolution;
      LabelsView labelsResolution = ViewBindings.findChildViewById(rootView, id);
      if (labelsResolution == null) {
        break missingId;
      }

      id = R.id.labels_time;
      LabelsView labelsTime = ViewBindings.findChildViewById(rootView, id);
      if (labelsTime == null) {
        break missingId;
      }

      id = R.id.labels_type;
      LabelsView labelsType = ViewBindings.findChildViewById(rootView, id);
      if (labelsType == null) {
        break missingId;
      }

      id = R.id.labels_wavelength;
      LabelsView labelsWavelength = ViewBindings.findChildViewById(rootView, id);
      if (labelsWavelength == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_puls_width;
      LinearLayout llPulsWidth = ViewBindings.findChildViewById(rootView, id);
      if (llPulsWidth == null) {
        break missingId;
      }

      id = R.id.ll_range;
      LinearLayout llRange = ViewBindings.findChildViewById(rootView, id);
      if (llRange == null) {
        break missingId;
      }

      id = R.id.ll_test_time;
      LinearLayout llTestTime = ViewBindings.findChildViewById(rootView, id);
      if (llTestTime == null) {
        break missingId;
      }

      id = R.id.ms_setting;
      MoreSettingView msSetting = ViewBindings.findChildViewById(rootView, id);
      if (msSetting == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_refraction;
      TextView tvRefraction = ViewBindings.findChildViewById(rootView, id);
      if (tvRefraction == null) {
        break missingId;
      }

      id = R.id.tv_set;
      Button tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ScrollView; a mismatch throws ClassCastException
      // after all lookups have passed.
      return new Fhw500ActivityOtdrsettingBinding((ScrollView) rootView, btnBack, btnStart,
          labelsEnd, labelsModel, labelsPlusWidth, labelsRange, labelsResolution, labelsTime,
          labelsType, labelsWavelength, llMore, llPulsWidth, llRange, llTestTime, msSetting, tvMore,
          tvRefraction, tvSet);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as this NullPointerException, never as a null field on a returned
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
