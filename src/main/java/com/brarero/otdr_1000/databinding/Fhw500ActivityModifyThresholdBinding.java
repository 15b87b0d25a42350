/*
 * Holds the two required views of the fhw500_activity_modify_threshold layout: a Button and a
 * MoreSettingView under a ScrollView root. inflate builds the view tree and then calls bind. bind
 * looks up both children by id and throws if either is missing, so any instance it returns has
 * both fields set.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.lighteye_1000.view.MoreSettingView;
import com.brarero.otdr_1000.R;

public final class Fhw500ActivityModifyThresholdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final MoreSettingView msSetting;

  /**
   * Private; only bind calls it, and only after both lookups have succeeded.
   */
  private Fhw500ActivityModifyThresholdBinding(@NonNull ScrollView rootView, @NonNull Button btnOk,
      @NonNull MoreSettingView msSetting) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.msSetting = msSetting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Fhw500ActivityModifyThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fhw500ActivityModifyThresholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root, while parent still shapes the root's
    // layout parameters. Attaching happens below only when requested, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.fhw500_activity_modify_threshold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fhw500ActivityModifyThresholdBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ms_setting;
      MoreSettingView msSetting = ViewBindings.findChildViewById(rootView, id);
      if (msSetting == null) {
        break missingId;
      }

      // Casts the root to ScrollView, so a tree with a different root type fails here after both
      // lookups pass.
      return new Fhw500ActivityModifyThresholdBinding((ScrollView) rootView, btnOk, msSetting);
    }
    // Converts the id left by the failed lookup, btn_ok or ms_setting, into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
