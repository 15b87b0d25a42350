/*
 * Holds a typed reference to the single TextView of the fho1000_backclip_item_ai_event_interval
 * layout, plus its LinearLayout root. The inflate overloads inflate the layout and delegate to
 * bind, which can also be called directly on an existing root. bind looks up tv_text and throws
 * with that ID if it is absent, so tvText is set on every instance.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fho1000BackclipItemAiEventIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private Fho1000BackclipItemAiEventIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BackclipItemAiEventIntervalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BackclipItemAiEventIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout params, and attachToParent true
    // needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.fho1000_backclip_item_ai_event_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BackclipItemAiEventIntervalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // With a single lookup, any failure can only name tv_text.
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout throws ClassCastException at this cast.
      return new Fho1000BackclipItemAiEventIntervalBinding((LinearLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
