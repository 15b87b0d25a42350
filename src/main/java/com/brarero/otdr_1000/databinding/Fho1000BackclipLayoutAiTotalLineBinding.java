/*
 * Holds typed references to the views of the fho1000_backclip_layout_ai_total_line layout: a
 * RelativeLayout and two TextViews under a RelativeLayout root. Both inflate overloads inflate the
 * layout and call bind, which can also wrap an existing root. bind finds rl_root, tv_end and
 * tv_start in that order and throws with the first missing ID. The private constructor means every
 * instance has all three fields set.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fho1000BackclipLayoutAiTotalLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  private Fho1000BackclipLayoutAiTotalLineBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvEnd, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BackclipLayoutAiTotalLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BackclipLayoutAiTotalLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only shapes layout params; addView below does the attaching,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fho1000_backclip_layout_ai_total_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BackclipLayoutAiTotalLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      // tv_end is checked before tv_start, so if both are missing the error names tv_end.
      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new Fho1000BackclipLayoutAiTotalLineBinding((RelativeLayout) rootView, rlRoot, tvEnd,
          tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
