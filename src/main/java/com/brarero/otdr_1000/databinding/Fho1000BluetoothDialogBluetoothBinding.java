/*
 * Wraps the root of the fho1000_bluetooth_dialog_bluetooth layout, a ConstraintLayout, with no
 * child fields at all. The inflate overloads inflate the layout and delegate to bind, which only
 * checks the root for null and casts it. No ID lookups happen, so the missing-view error used by
 * the other bindings cannot occur here.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brarero.otdr_1000.R;

public final class Fho1000BluetoothDialogBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private Fho1000BluetoothDialogBluetoothBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BluetoothDialogBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BluetoothDialogBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only shapes layout params; addView below attaches on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fho1000_bluetooth_dialog_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BluetoothDialogBluetoothBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected explicitly here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new Fho1000BluetoothDialogBluetoothBinding((ConstraintLayout) rootView);
  }
}
