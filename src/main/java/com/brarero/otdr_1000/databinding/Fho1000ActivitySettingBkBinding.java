/*
 * Binds the scrollable settings layout to typed final fields: two wavelength check boxes, three
 * label views, nine containers and four text views. The two inflate overloads inflate this layout
 * and pass the root to bind, which can also be called directly. bind resolves eighteen ids in a
 * fixed order and returns a binding only if all of them are present. Otherwise it throws an
 * exception that names the first id found missing. There are no nested bindings here, so every
 * field holds a view taken directly from the layout.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.brarero.otdr_1000.R;

public final class Fho1000ActivitySettingBkBinding implements ViewBinding {
  /**
   * Unlike the other screen bindings, this root is a ScrollView, and getRoot returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox cbWavelength1;

  @NonNull
  public final AppCompatCheckBox cbWavelength2;

  @NonNull
  public final LabelsView labelsSplitter;

  @NonNull
  public final LabelsView labelsSplitter2;

  @NonNull
  public final LabelsView labelsSplitter3;

  /**
   * R.id.ll_end is the same constant the setting binding uses. Lookups are confined to this root,
   * so the two layouts do not interfere.
   */
  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llLoss;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llSplitter1;

  @NonNull
  public final LinearLayout llSplitter2;

  @NonNull
  public final LinearLayout llSplitter3;

  @NonNull
  public final LinearLayout llWave;

  @NonNull
  public final LinearLayout llWavelength;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMoreTitle;

  @NonNull
  public final TextView tvRefraction;

  @NonNull
  public final TextView tvReset;

  /**
   * Private; bind is the only caller and has already checked all eighteen views for null.
   */
  private Fho1000ActivitySettingBkBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox cbWavelength1, @NonNull AppCompatCheckBox cbWavelength2,
      @NonNull LabelsView labelsSplitter, @NonNull LabelsView labelsSplitter2,
      @NonNull LabelsView labelsSplitter3, @NonNull LinearLayout llEnd,
      @NonNull LinearLayout llLoss, @NonNull LinearLayout llMore, @NonNull LinearLayout llSetting,
      @NonNull LinearLayout llSplitter1, @NonNull LinearLayout llSplitter2,
      @NonNull LinearLayout llSplitter3, @NonNull LinearLayout llWave,
      @NonNull LinearLayout llWavelength, @NonNull TextView tvMore, @NonNull TextView tvMoreTitle,
      @NonNull TextView tvRefraction, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.cbWavelength1 = cbWavelength1;
    this.cbWavelength2 = cbWavelength2;
    this.labelsSplitter = labelsSplitter;
    this.labelsSplitter2 = labelsSplitter2;
    this.labelsSplitter3 = labelsSplitter3;
    this.llEnd = llEnd;
    this.llLoss = llLoss;
    this.llMore = llMore;
    this.llSetting = llSetting;
    this.llSplitter1 = llSplitter1;
    this.llSplitter2 = llSplitter2;
    this.llSplitter3 = llSplitter3;
    this.llWave = llWave;
    this.llWavelength = llWavelength;
    this.tvMore = tvMore;
    this.tvMoreTitle = tvMoreTitle;
    this.tvRefraction = tvRefraction;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000ActivitySettingBkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which yields a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000ActivitySettingBkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is left to the explicit addView
    // below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fho1000_activity_setting_bk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000ActivitySettingBkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept in "id" for the error message.
    int id;
    // Order matters for the error. A layout holding everything except ll_wave fails at the
    // thirteenth check, reports the ll_wave name, and never looks for ll_wavelength or the four
    // text views.
    missingId: {
      id = R.id.cb_wavelength1;
      AppCompatCheckBox cbWavelength1 = ViewBindings.findChildViewById(rootView, id);
      if (cbWavelength1 == null) {
        break missingId;
      }

      id = R.id.cb_wavelength2;
      AppCompatCheckBox cbWavelength2 = ViewBindings.findChildViewById(rootView, id);
      if (cbWavelength2 == null) {
        break missingId;
      }

      id = R.id.labels_splitter;
      // The generic lookup casts to LabelsView on assignment, so a view with this id of another
      // class throws ClassCastException.
      LabelsView labelsSplitter = ViewBindings.findChildViewById(rootView, id);
      if (labelsSplitter == null) {
        break missingId;
      }

      id = R.id.labels_splitter2;
      LabelsView labelsSplitter2 = ViewBindings.findChildViewById(rootView, id);
      if (labelsSplitter2 == null) {
        break missingId;
      }

      id = R.id.labels_splitter3;
      LabelsView labelsSplitter3 = ViewBindings.findChildViewById(rootView, id);
      if (labelsSplitter3 == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_loss;
      LinearLayout llLoss = ViewBindings.findChildViewById(rootView, id);
      if (llLoss == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_splitter1;
      LinearLayout llSplitter1 = ViewBindings.findChildViewById(rootView, id);
      if (llSplitter1 == null) {
        break missingId;
      }

      id = R.id.ll_splitter2;
      LinearLayout llSplitter2 = ViewBindings.findChildViewById(rootView, id);
      if (llSplitter2 == null) {
        break missingId;
      }

      id = R.id.ll_splitter3;
      LinearLayout llSplitter3 = ViewBindings.findChildViewById(rootView, id);
      if (llSplitter3 == null) {
        break missingId;
      }

      id = R.id.ll_wave;
      LinearLayout llWave = ViewBindings.findChildViewById(rootView, id);
      if (llWave == null) {
        break missingId;
      }

      id = R.id.ll_wavelength;
      LinearLayout llWavelength = ViewBindings.findChildViewById(rootView, id);
      if (llWavelength == null) {
        break missingId;
      }

      // The tv_more, ll_setting and ll_end constants recur in the setting binding. Each binding
      // only finds them inside its own root.
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_more_title;
      TextView tvMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTitle == null) {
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

      // bind's argument must be a ScrollView, or this cast throws ClassCastException.
      return new Fho1000ActivitySettingBkBinding((ScrollView) rootView, cbWavelength1, cbWavelength2,
          labelsSplitter, labelsSplitter2, labelsSplitter3, llEnd, llLoss, llMore, llSetting,
          llSplitter1, llSplitter2, llSplitter3, llWave, llWavelength, tvMore, tvMoreTitle,
          tvRefraction, tvReset);
    }
    // Reached only after a break. getResourceName gives the full package:type/name string used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
