/*
 * Holds typed references to the views of the fho1000_backclip_layout_ai_event_line layout: a
 * LinearLayout, a RelativeLayout and a plain View, all under a RelativeLayout root. Both inflate
 * overloads inflate the layout and delegate to bind, which can also wrap an existing root. bind
 * resolves rl_interval, rl_root and view_line in that order. It stops at the first one it cannot
 * find and throws with that ID, so an instance exists only when all three are present.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fho1000BackclipLayoutAiEventLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rlInterval;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final View viewLine;

  private Fho1000BackclipLayoutAiEventLineBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rlInterval, @NonNull RelativeLayout rlRoot, @NonNull View viewLine) {
    this.rootView = rootView;
    this.rlInterval = rlInterval;
    this.rlRoot = rlRoot;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BackclipLayoutAiEventLineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BackclipLayoutAiEventLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below on request, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fho1000_backclip_layout_ai_event_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BackclipLayoutAiEventLineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.rl_interval;
      // The found view is assigned to a LinearLayout variable, so if the layout puts a different
      // view type under rl_interval, a ClassCastException is raised here rather than the
      // missing-view error.
      LinearLayout rlInterval = ViewBindings.findChildViewById(rootView, id);
      if (rlInterval == null) {
        break missingId;
      }

      // Unlike in the item event line binding, rl_root is looked up as a child here instead of
      // being taken from the root.
      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new Fho1000BackclipLayoutAiEventLineBinding((RelativeLayout) rootView, rlInterval,
          rlRoot, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
