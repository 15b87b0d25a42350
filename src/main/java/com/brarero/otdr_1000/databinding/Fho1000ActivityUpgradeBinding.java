/*
 * Binds the upgrade screen's list and its included top section to typed final fields. Both inflate
 * overloads end in bind, which looks up the list and then the top include. It wraps the include in
 * a nested binding and throws naming the first id that is missing.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fho1000ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvList;

  /**
   * A nested binding from Fho1000LayoutTopBinding.bind, not the raw top view.
   */
  @NonNull
  public final Fho1000LayoutTopBinding top;

  private Fho1000ActivityUpgradeBinding(@NonNull LinearLayout rootView, @NonNull ListView lvList,
      @NonNull Fho1000LayoutTopBinding top) {
    this.rootView = rootView;
    this.lvList = lvList;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only supplies layout params. attachToParent true requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.fho1000_activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000ActivityUpgradeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept in "id" for the error message.
    int id;
    // If lv_list is missing, the search stops there and the top include is never looked up.
    missingId: {
      id = R.id.lv_list;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      Fho1000LayoutTopBinding binding_top = Fho1000LayoutTopBinding.bind(top);

      // The cast requires a LinearLayout root, or ClassCastException is thrown.
      return new Fho1000ActivityUpgradeBinding((LinearLayout) rootView, lvList, binding_top);
    }
    // Reached only via break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
