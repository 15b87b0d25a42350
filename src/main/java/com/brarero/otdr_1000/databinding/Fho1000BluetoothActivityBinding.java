/*
 * Holds typed references to the views of the fho1000_bluetooth_activity layout: a nested binding
 * for the included top layout, a RecyclerView, a SwitchView and a TextView under a LinearLayout
 * root. The inflate overloads inflate the layout and delegate to bind, which can also wrap an
 * existing root. bind finds each child by ID and throws with the first missing one. The top layout
 * is handled differently: its view is found and then passed to Fho1000LayoutTopBinding.bind, and
 * the resulting binding, not the raw view, is stored.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duma.ld.mylibrary.SwitchView;
import com.brarero.otdr_1000.R;

public final class Fho1000BluetoothActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores a nested binding rather than a view, so the top layout's children are reached through
   * layoutTop instead of through fields of this class.
   */
  @NonNull
  public final Fho1000LayoutTopBinding layoutTop;

  @NonNull
  public final RecyclerView mainBluetoothRecyclerView;

  @NonNull
  public final SwitchView svAuto;

  @NonNull
  public final TextView tvAuto;

  private Fho1000BluetoothActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Fho1000LayoutTopBinding layoutTop,
      @NonNull RecyclerView mainBluetoothRecyclerView, @NonNull SwitchView svAuto,
      @NonNull TextView tvAuto) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.mainBluetoothRecyclerView = mainBluetoothRecyclerView;
    this.svAuto = svAuto;
    this.tvAuto = tvAuto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BluetoothActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BluetoothActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below when asked, and with
    // attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fho1000_bluetooth_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BluetoothActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // Anything thrown by the nested bind propagates out immediately, before the remaining
      // lookups run.
      Fho1000LayoutTopBinding binding_layoutTop = Fho1000LayoutTopBinding.bind(layoutTop);

      // id is reassigned only after the nested binding succeeds, so a later miss reports this or a
      // following ID, never layout_top.
      id = R.id.main_bluetooth_recycler_view;
      RecyclerView mainBluetoothRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainBluetoothRecyclerView == null) {
        break missingId;
      }

      id = R.id.sv_auto;
      SwitchView svAuto = ViewBindings.findChildViewById(rootView, id);
      if (svAuto == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new Fho1000BluetoothActivityBinding((LinearLayout) rootView, binding_layoutTop,
          mainBluetoothRecyclerView, svAuto, tvAuto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
