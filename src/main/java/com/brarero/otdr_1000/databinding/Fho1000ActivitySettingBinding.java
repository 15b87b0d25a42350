/*
 * Binds the setting layout's check boxes, spinners, containers and text view to typed final
 * fields. Both inflate overloads inflate the layout and then call bind, and bind can also take a
 * root inflated elsewhere. bind looks up eleven ids in a fixed order with no nested bindings. It
 * returns a binding only when all eleven are found, and otherwise throws naming the first one
 * missing.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.lighteye_1000.view.MoreSettingView;
import com.brarero.otdr_1000.R;

public final class Fho1000ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbOption1;

  @NonNull
  public final AppCompatCheckBox cbOption2;

  @NonNull
  public final AppCompatCheckBox cbOption3;

  @NonNull
  public final AppCompatCheckBox cbOption4;

  @NonNull
  public final AppCompatCheckBox cbWavelength;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final MoreSettingView msSetting;

  @NonNull
  public final Spinner spRef;

  @NonNull
  public final Spinner spSpinner;

  @NonNull
  public final TextView tvMore;

  /**
   * Private, so the only way in is bind, which passes non-null views for every parameter.
   */
  private Fho1000ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbOption1, @NonNull AppCompatCheckBox cbOption2,
      @NonNull AppCompatCheckBox cbOption3, @NonNull AppCompatCheckBox cbOption4,
      @NonNull AppCompatCheckBox cbWavelength, @NonNull LinearLayout llEnd,
      @NonNull LinearLayout llSetting, @NonNull MoreSettingView msSetting, @NonNull Spinner spRef,
      @NonNull Spinner spSpinner, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.cbOption1 = cbOption1;
    this.cbOption2 = cbOption2;
    this.cbOption3 = cbOption3;
    this.cbOption4 = cbOption4;
    this.cbWavelength = cbWavelength;
    this.llEnd = llEnd;
    this.llSetting = llSetting;
    this.msSetting = msSetting;
    this.spRef = spRef;
    this.spSpinner = spSpinner;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here. Attaching happens separately, and
    // calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fho1000_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000ActivitySettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept in "id" for the error message.
    int id;
    // The eleven checks run in declared order. A layout lacking only sp_ref passes the first eight
    // checks, stops at spRef with id set to R.id.sp_ref, and never looks up sp_spinner or tv_more.
    missingId: {
      id = R.id.cb_option1;
      AppCompatCheckBox cbOption1 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption1 == null) {
        break missingId;
      }

      id = R.id.cb_option2;
      AppCompatCheckBox cbOption2 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption2 == null) {
        break missingId;
      }

      id = R.id.cb_option3;
      AppCompatCheckBox cbOption3 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption3 == null) {
        break missingId;
      }

      id = R.id.cb_option4;
      AppCompatCheckBox cbOption4 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption4 == null) {
        break missingId;
      }

      id = R.id.cb_wavelength;
      AppCompatCheckBox cbWavelength = ViewBindings.findChildViewById(rootView, id);
      if (cbWavelength == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = ViewBindings.findChildViewById(rootView, id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ms_setting;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but of another class raises ClassCastException rather than a null.
      MoreSettingView msSetting = ViewBindings.findChildViewById(rootView, id);
      if (msSetting == null) {
        break missingId;
      }

      id = R.id.sp_ref;
      Spinner spRef = ViewBindings.findChildViewById(rootView, id);
      if (spRef == null) {
        break missingId;
      }

      id = R.id.sp_spinner;
      Spinner spSpinner = ViewBindings.findChildViewById(rootView, id);
      if (spSpinner == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The outer view must itself be a LinearLayout; any other root type fails this cast.
      return new Fho1000ActivitySettingBinding((LinearLayout) rootView, cbOption1, cbOption2,
          cbOption3, cbOption4, cbWavelength, llEnd, llSetting, msSetting, spRef, spSpinner,
          tvMore);
    }
    // Only reached by a break. By then id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
