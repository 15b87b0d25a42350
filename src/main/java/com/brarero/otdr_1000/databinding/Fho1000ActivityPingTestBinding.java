/*
 * Binds the views of the ping test layout to typed final fields so callers reach each widget
 * without their own lookups. Both inflate overloads end in bind, and bind can also be handed a
 * root that was inflated elsewhere. bind fetches each required child in a fixed order and wraps
 * the included top section in its own binding. It fails with an exception naming the first id it
 * cannot find.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fho1000ActivityPingTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etData;

  @NonNull
  public final EditText ipaddress;

  @NonNull
  public final ImageView pingDropDown;

  @NonNull
  public final Button quit;

  @NonNull
  public final Button remove;

  @NonNull
  public final Button save;

  @NonNull
  public final Button start;

  @NonNull
  public final Button stop;

  /**
   * A nested binding made by Fho1000LayoutTopBinding.bind from the view with id top, not that raw
   * view itself.
   */
  @NonNull
  public final Fho1000LayoutTopBinding top;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private Fho1000ActivityPingTestBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etData, @NonNull EditText ipaddress, @NonNull ImageView pingDropDown,
      @NonNull Button quit, @NonNull Button remove, @NonNull Button save, @NonNull Button start,
      @NonNull Button stop, @NonNull Fho1000LayoutTopBinding top) {
    this.rootView = rootView;
    this.etData = etData;
    this.ipaddress = ipaddress;
    this.pingDropDown = pingDropDown;
    this.quit = quit;
    this.remove = remove;
    this.save = save;
    this.start = start;
    this.stop = stop;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000ActivityPingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and the inflater has no container from
    // which to derive layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000ActivityPingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it but leaves
    // attaching to the step below. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fho1000_activity_ping_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000ActivityPingTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept in "id" for the error message.
    int id;
    // Lookups stop at the first gap and later ids are never checked. If etData is found but
    // ipaddress is not, id holds R.id.ipaddress, and the message ends with id/ipaddress.
    missingId: {
      id = R.id.etData;
      EditText etData = ViewBindings.findChildViewById(rootView, id);
      if (etData == null) {
        break missingId;
      }

      id = R.id.ipaddress;
      EditText ipaddress = ViewBindings.findChildViewById(rootView, id);
      if (ipaddress == null) {
        break missingId;
      }

      id = R.id.ping_drop_down;
      ImageView pingDropDown = ViewBindings.findChildViewById(rootView, id);
      if (pingDropDown == null) {
        break missingId;
      }

      id = R.id.quit;
      Button quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      id = R.id.remove;
      Button remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // The include is first found as a plain View and only then bound as a nested binding.
      Fho1000LayoutTopBinding binding_top = Fho1000LayoutTopBinding.bind(top);

      // The root given to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new Fho1000ActivityPingTestBinding((LinearLayout) rootView, etData, ipaddress,
          pingDropDown, quit, remove, save, start, stop, binding_top);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
