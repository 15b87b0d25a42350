/*
 * Wraps the fhw500_activity_sor_file layout so callers reach its nine required child views through
 * typed final fields instead of repeated view lookups. Either inflate overload builds the view
 * tree and hands it to bind, which looks up every child by id and constructs the object only once
 * all of them are found. Callers that obtained the view tree some other way can call bind
 * directly. The root must be a LinearLayout, and the object holds nothing but these view
 * references.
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

import com.brarero.fhw500.widget.OTDRDetailView;
import com.brarero.otdr_1000.R;

public final class Fhw500ActivitySorFileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btA;

  @NonNull
  public final Button btB;

  @NonNull
  public final LinearLayout llV;

  /**
   * bind assigns the found view straight to this custom type, so an odv_view element of any other
   * class fails with ClassCastException.
   */
  @NonNull
  public final OTDRDetailView odvView;

  @NonNull
  public final Button otdrDevice;

  @NonNull
  public final Button otdrEvent;

  @NonNull
  public final Button otdrLocal;

  @NonNull
  public final Button otdrResult;

  @NonNull
  public final Button otdrSetting;

  private Fhw500ActivitySorFileBinding(@NonNull LinearLayout rootView, @NonNull Button btA,
      @NonNull Button btB, @NonNull LinearLayout llV, @NonNull OTDRDetailView odvView,
      @NonNull Button otdrDevice, @NonNull Button otdrEvent, @NonNull Button otdrLocal,
      @NonNull Button otdrResult, @NonNull Button otdrSetting) {
    this.rootView = rootView;
    this.btA = btA;
    this.btB = btB;
    this.llV = llV;
    this.odvView = odvView;
    this.otdrDevice = otdrDevice;
    this.otdrEvent = otdrEvent;
    this.otdrLocal = otdrLocal;
    this.otdrResult = otdrResult;
    this.otdrSetting = otdrSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fhw500ActivitySorFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fhw500ActivitySorFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so both cases end in the same bind
    // call. A given parent still supplies layout params for the root. attachToParent true requires
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fhw500_activity_sor_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fhw500ActivitySorFileBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id holding
    // the first id that was not found. Later lookups are skipped, so only that one is reported: if
    // bt_A exists but bt_B does not, id ends as R.id.bt_B.
    missingId: {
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

      id = R.id.ll_v;
      LinearLayout llV = ViewBindings.findChildViewById(rootView, id);
      if (llV == null) {
        break missingId;
      }

      id = R.id.odv_view;
      OTDRDetailView odvView = ViewBindings.findChildViewById(rootView, id);
      if (odvView == null) {
        break missingId;
      }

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

      id = R.id.otdr_setting;
      Button otdrSetting = ViewBindings.findChildViewById(rootView, id);
      if (otdrSetting == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root that is not a LinearLayout fails
      // here with ClassCastException rather than with the missing-view message.
      return new Fhw500ActivitySorFileBinding((LinearLayout) rootView, btA, btB, llV, odvView,
          otdrDevice, otdrEvent, otdrLocal, otdrResult, otdrSetting);
    }
    // getResourceName returns the package:id/entry form, so the message names the missing entry,
    // for example ending in id/bt_B.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
