/*
 * Holds a typed reference to the one child view, view_state, of the fho1000_backclip_item_ai_line
 * layout, under a RelativeLayout root. The inflate overloads inflate the layout and delegate to
 * bind, and bind also accepts an existing root. bind throws a NullPointerException naming
 * view_state if that child is absent, and otherwise returns the holder.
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

public final class Fho1000BackclipItemAiLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View viewState;

  private Fho1000BackclipItemAiLineBinding(@NonNull RelativeLayout rootView,
      @NonNull View viewState) {
    this.rootView = rootView;
    this.viewState = viewState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BackclipItemAiLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BackclipItemAiLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only shapes layout params; attachment is done below by addView
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fho1000_backclip_item_ai_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BackclipItemAiLineBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the error below can name it.
    int id;
    missingId: {
      id = R.id.view_state;
      // Typed as plain View, so the child may be any view class.
      View viewState = ViewBindings.findChildViewById(rootView, id);
      if (viewState == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new Fho1000BackclipItemAiLineBinding((RelativeLayout) rootView, viewState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
