/*
 * Binds the fhw500_view_otdr_simple_chart layout, whose RelativeLayout root must contain an
 * ImageView with id iv_select and a RelativeLayout with id rl_root. The inflate overloads build
 * the tree and pass it to bind, which resolves both children before creating the object and throws
 * if either is absent.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fhw500ViewOtdrSimpleChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout rlRoot;

  private Fhw500ViewOtdrSimpleChartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelect, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fhw500ViewOtdrSimpleChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fhw500ViewOtdrSimpleChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fhw500_view_otdr_simple_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fhw500ViewOtdrSimpleChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The lookup searches the root's descendants, not the root itself, so rl_root must name a
      // nested RelativeLayout and rlRoot is a different view from getRoot.
      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      return new Fhw500ViewOtdrSimpleChartBinding((RelativeLayout) rootView, ivSelect, rlRoot);
    }
    // id still holds whichever of iv_select or rl_root was not found first, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
