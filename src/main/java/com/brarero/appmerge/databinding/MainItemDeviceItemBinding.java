/*
 * Inflates main_item_device_item and keeps typed handles to its root LinearLayout, the logo, the
 * selection tick and the name text. Building always ends in bind, which requires all three
 * children and throws on the first one it can't find. A returned binding therefore has every field
 * set.
 */
package com.brarero.appmerge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.appmerge.R;

/**
 * Binds main_item_device_item: one device of the drawer's catalogue with its tick.
 */
public final class MainItemDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  private MainItemDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSelect, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated without attaching and added by hand when asked, so bind works on the
    // item's root rather than on the parent.
    View root = inflater.inflate(R.layout.main_item_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block early skips the constructor. id then holds the view that wasn't
    // found, and its resource name goes into the message.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root means the item layout must start with a LinearLayout.
      return new MainItemDeviceItemBinding((LinearLayout) rootView, ivLogo, ivSelect, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
