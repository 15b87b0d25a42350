/*
 * Gives typed access to the 26 required views of the fho1500_activity_otdrsetting layout, whose
 * root is a ScrollView. The inflate overloads create the view tree from that layout and then call
 * bind. bind can also be called directly on a tree that was inflated somewhere else. It finds each
 * child by resource id and passes all of them to the private constructor, so every path to an
 * instance goes through its checks. The finished object holds only final references, which are
 * never reassigned, and getRoot returns the ScrollView for the caller to display.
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
import com.brarero.otdr_1000.R;

/**
 * Implements ViewBinding, so code written against any binding can reach the root through getRoot.
 * The constructor is private, so instances come only from bind.
 */
public final class Fho1500ActivityOtdrsettingBinding implements ViewBinding {
  /**
   * The layout's top-level view is kept private and exposed only through getRoot; bind fills it by
   * casting the view it was given to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is non-null after construction, because bind throws before it reaches the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnStart;

  /**
   * The eight LabelsView fields come from the ids labels_end through labels_wavelength; this class
   * only stores them and sets nothing on them.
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

  /**
   * These four LinearLayouts are looked up by ll_more, ll_puls_width, ll_range and ll_test_time,
   * and they must be descendants of the root, not the root itself.
   */
  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llPulsWidth;

  @NonNull
  public final LinearLayout llRange;

  @NonNull
  public final LinearLayout llTestTime;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRefraction;

  @NonNull
  public final TextView tvReset;

  /**
   * tvSet and tvSet1 to tvSet4 are typed as Button even though their ids begin with tv_, so the
   * view at each of these ids must be a Button or a subclass for the typed assignment in bind to
   * succeed.
   */
  @NonNull
  public final Button tvSet;

  @NonNull
  public final Button tvSet1;

  @NonNull
  public final Button tvSet2;

  @NonNull
  public final Button tvSet3;

  @NonNull
  public final Button tvSet4;

  /**
   * tvSetNumber1 to tvSetNumber4 are plain TextViews, stored separately from the tvSet buttons;
   * this class links the two groups in no way.
   */
  @NonNull
  public final TextView tvSetNumber1;

  @NonNull
  public final TextView tvSetNumber2;

  @NonNull
  public final TextView tvSetNumber3;

  @NonNull
  public final TextView tvSetNumber4;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each argument is
   * already known to be non-null; the constructor just stores the references.
   */
  private Fho1500ActivityOtdrsettingBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
      @NonNull Button btnStart, @NonNull LabelsView labelsEnd, @NonNull LabelsView labelsModel,
      @NonNull LabelsView labelsPlusWidth, @NonNull LabelsView labelsRange,
      @NonNull LabelsView labelsResolution, @NonNull LabelsView labelsTime,
      @NonNull LabelsView labelsType, @NonNull LabelsView labelsWavelength,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llPulsWidth, @NonNull LinearLayout llRange,
      @NonNull LinearLayout llTestTime, @NonNull TextView tvMore, @NonNull TextView tvRefraction,
      @NonNull TextView tvReset, @NonNull Button tvSet, @NonNull Button tvSet1,
      @NonNull Button tvSet2, @NonNull Button tvSet3, @NonNull Button tvSet4,
      @NonNull TextView tvSetNumber1, @NonNull TextView tvSetNumber2,
      @NonNull TextView tvSetNumber3, @NonNull TextView tvSetNumber4) {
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
    this.tvMore = tvMore;
    this.tvRefraction = tvRefraction;
    this.tvReset = tvReset;
    this.tvSet = tvSet;
    this.tvSet1 = tvSet1;
    this.tvSet2 = tvSet2;
    this.tvSet3 = tvSet3;
    this.tvSet4 = tvSet4;
    this.tvSetNumber1 = tvSetNumber1;
    this.tvSetNumber2 = tvSetNumber2;
    this.tvSetNumber3 = tvSetNumber3;
    this.tvSetNumber4 = tvSetNumber4;
  }

  /**
   * Returns the same ScrollView on every call. The narrower return type overrides ViewBinding's
   * View-typed method, so callers get a ScrollView without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and gets no layout
   * parameters derived from a parent.
   */
  @NonNull
  public static Fho1500ActivityOtdrsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it.
   */
  @NonNull
  public static Fho1500ActivityOtdrsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while a
    // non-null parent is still used to generate suitable layout parameters for that root.
    View root = inflater.inflate(R.layout.fho1500_activity_otdrsetting, parent, false);
    // Attaching after inflation adds the root as the last child of parent, and this happens before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only inside root, so its result is the same whether or not the root was
    // attached.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ScrollView with all 26 ids among its descendants. If an id
   * appears more than once, the lookup returns whichever match the search reaches first.
   */
  @NonNull
  public static Fho1500ActivityOtdrsettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // id is reassigned before every lookup, so after a break it names exactly the view that was
    // null, and no later id is looked up.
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

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_set;
      Button tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_set1;
      Button tvSet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSet1 == null) {
        break missingId;
      }

      id = R.id.tv_set2;
      Button tvSet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSet2 == null) {
        break missingId;
      }

      id = R.id.tv_set3;
      Button tvSet3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSet3 == null) {
        break missingId;
      }

      id = R.id.tv_set4;
      Button tvSet4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSet4 == null) {
        break missingId;
      }

      id = R.id.tv_setNumber1;
      TextView tvSetNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNumber1 == null) {
        break missingId;
      }

      id = R.id.tv_setNumber2;
      TextView tvSetNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNumber2 == null) {
        break missingId;
      }

      id = R.id.tv_setNumber3;
      TextView tvSetNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNumber3 == null) {
        break missingId;
      }

      id = R.id.tv_setNumber4;
      TextView tvSetNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNumber4 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ScrollView; with a different root type this
      // throws ClassCastException even though every lookup succeeded.
      return new Fho1500ActivityOtdrsettingBinding((ScrollView) rootView, btnBack, btnStart,
          labelsEnd, labelsModel, labelsPlusWidth, labelsRange, labelsResolution, labelsTime,
          labelsType, labelsWavelength, llMore, llPulsWidth, llRange, llTestTime, tvMore,
          tvRefraction, tvReset, tvSet, tvSet1, tvSet2, tvSet3, tvSet4, tvSetNumber1, tvSetNumber2,
          tvSetNumber3, tvSetNumber4);
    }
    // This is reached only through a break. getResourceName turns the numeric id left by the
    // failed lookup, such as tv_reset, into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view reaches callers of inflate or bind as this exception, never as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
