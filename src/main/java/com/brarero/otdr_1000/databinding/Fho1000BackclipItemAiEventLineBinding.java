/*
 * Holds typed references to the fho1000_backclip_item_ai_event_line layout: a RelativeLayout root
 * and one child view. The inflate overloads inflate the layout and then call bind, which can also
 * wrap an existing root. bind performs only one ID lookup, for ll_line, and throws with that ID if
 * it is missing. The rlRoot field is not looked up at all; it is the root itself.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fho1000BackclipItemAiEventLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View llLine;

  @NonNull
  public final RelativeLayout rlRoot;

  private Fho1000BackclipItemAiEventLineBinding(@NonNull RelativeLayout rootView,
      @NonNull View llLine, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.llLine = llLine;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BackclipItemAiEventLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BackclipItemAiEventLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView below attaches the view when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fho1000_backclip_item_ai_event_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BackclipItemAiEventLineBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the error below can name it; only ll_line is ever assigned.
    int id;
    missingId: {
      id = R.id.ll_line;
      // The result is kept as a plain View, so any view type carrying this ID is accepted.
      View llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      // rlRoot is the root view itself cast, so rlRoot and getRoot() refer to the same object and
      // cannot cause the missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new Fho1000BackclipItemAiEventLineBinding((RelativeLayout) rootView, llLine, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
