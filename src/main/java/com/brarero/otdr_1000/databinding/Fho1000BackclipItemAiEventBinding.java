/*
 * Holds typed references to the views of the fho1000_backclip_item_ai_event layout: an ImageView,
 * two RelativeLayouts and a TextView under a LinearLayout root. The inflate overloads produce the
 * view hierarchy and then call bind, and bind can also wrap an existing root. bind resolves the
 * four children in order and fails fast with the missing ID if any is absent. Because the
 * constructor is private, bind is the only way to get an instance.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fho1000BackclipItemAiEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDistance;

  private Fho1000BackclipItemAiEventBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivType, @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.rlContent = rlContent;
    this.rlRoot = rlRoot;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BackclipItemAiEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BackclipItemAiEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; it is attached below just when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fho1000_backclip_item_ai_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BackclipItemAiEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // The ID is assigned before its lookup so that, after a break, id identifies the failed view
      // for the message at the end.
      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // rl_root is found here as a descendant of the root, not taken from the root itself as in
      // the event line binding.
      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new Fho1000BackclipItemAiEventBinding((LinearLayout) rootView, ivType, rlContent,
          rlRoot, tvDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
