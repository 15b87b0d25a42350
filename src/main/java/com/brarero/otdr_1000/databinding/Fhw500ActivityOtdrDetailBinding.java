/*
 * Binds the fhw500_activity_otdr_detail layout, whose root is a LinearLayout, to nine typed
 * fields: seven Buttons, an inner LinearLayout and an OTDRDetailView. Both inflate overloads end
 * in bind. bind resolves each child by resource id in a fixed order. It then either builds the
 * binding from all of them or throws, naming the first id it could not find. Nothing changes after
 * construction, so one instance serves for the whole life of its view tree.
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

/**
 * Exposes the children as public final fields, so callers reach them without calling findViewById;
 * getRoot returns the LinearLayout root.
 */
public final class Fhw500ActivityOtdrDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btA;

  @NonNull
  public final Button btB;

  @NonNull
  public final Button btnSave;

  /**
   * llV is a separate LinearLayout found by ll_v among the root's descendants. The lookup never
   * matches the root itself.
   */
  @NonNull
  public final LinearLayout llV;

  /**
   * The view at odv_view must be an OTDRDetailView or a subclass, because bind assigns it to this
   * type.
   */
  @NonNull
  public final OTDRDetailView odvView;

  @NonNull
  public final Button otdrAuto;

  @NonNull
  public final Button otdrEvent;

  @NonNull
  public final Button otdrResult;

  @NonNull
  public final Button otdrStart;

  private Fhw500ActivityOtdrDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btA,
      @NonNull Button btB, @NonNull Button btnSave, @NonNull LinearLayout llV,
      @NonNull OTDRDetailView odvView, @NonNull Button otdrAuto, @NonNull Button otdrEvent,
      @NonNull Button otdrResult, @NonNull Button otdrStart) {
    this.rootView = rootView;
    this.btA = btA;
    this.btB = btB;
    this.btnSave = btnSave;
    this.llV = llV;
    this.odvView = odvView;
    this.otdrAuto = otdrAuto;
    this.otdrEvent = otdrEvent;
    this.otdrResult = otdrResult;
    this.otdrStart = otdrStart;
  }

  /**
   * The covariant return type lets callers use the root as a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fhw500ActivityOtdrDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fhw500ActivityOtdrDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself; when parent is null,
    // that root gets no layout parameters derived from a parent.
    View root = inflater.inflate(R.layout.fhw500_activity_otdr_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only the descendants of rootView, in the order bt_A, bt_B, btn_save, ll_v, odv_view,
   * then the four otdr_ ids. For example, if both btn_save and otdr_start are missing, the message
   * names btn_save, because it is checked first.
   */
  @NonNull
  public static Fhw500ActivityOtdrDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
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

      id = R.id.odv_view;
      OTDRDetailView odvView = ViewBindings.findChildViewById(rootView, id);
      if (odvView == null) {
        break missingId;
      }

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

      // Requires the root to be a LinearLayout for this cast to succeed.
      return new Fhw500ActivityOtdrDetailBinding((LinearLayout) rootView, btA, btB, btnSave, llV,
          odvView, otdrAuto, otdrEvent, otdrResult, otdrStart);
    }
    // id still holds the value that was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
