/*
 * Inflates main_fragment_device and holds typed references to its root LinearLayout, the device
 * GridView, the add icon and the add row. Both inflate forms go through bind, which looks up each
 * required child in turn and fails at once, naming the first one absent. A binding that is built
 * therefore never holds a null view.
 */
package com.brarero.appmerge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.appmerge.R;

/**
 * Binds main_fragment_device: the add button, the device grid and the add prompt.
 */
public final class MainFragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvList;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llAdd;

  private MainFragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull GridView gvList,
      @NonNull ImageView ivAdd, @NonNull LinearLayout llAdd) {
    this.rootView = rootView;
    this.gvList = gvList;
    this.ivAdd = ivAdd;
    this.llAdd = llAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below, so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.main_fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it checks, so a break leaves id on the missing view and the
    // exception below names it.
    missingId: {
      id = R.id.gv_list;
      GridView gvList = ViewBindings.findChildViewById(rootView, id);
      if (gvList == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new MainFragmentDeviceBinding((LinearLayout) rootView, gvList, ivAdd, llAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
