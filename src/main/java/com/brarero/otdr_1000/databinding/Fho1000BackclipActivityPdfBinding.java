/*
 * Holds typed references to the views of the fho1000_backclip_activity_pdf layout: a LinearLayout
 * root holding three buttons, a TitleBar and a WebView. Callers either inflate the layout through
 * an inflate overload or hand an already inflated root to bind. Both paths end in bind, which
 * finds each required child by ID and passes them all to the private constructor. If any child is
 * absent, bind throws rather than return a partial object, so every public field of an existing
 * instance is set.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;
import com.hjq.bar.TitleBar;

public final class Fho1000BackclipActivityPdfBinding implements ViewBinding {
  /**
   * Kept private so callers reach it only through getRoot, which returns it typed as LinearLayout
   * rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final Button button;

  @NonNull
  public final TitleBar tbTitleBar;

  @NonNull
  public final WebView webview;

  private Fho1000BackclipActivityPdfBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnSetting, @NonNull Button button,
      @NonNull TitleBar tbTitleBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.button = button;
    this.tbTitleBar = tbTitleBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BackclipActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BackclipActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view. Attaching happens below only on request, and with attachToParent
    // true the parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fho1000_backclip_activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BackclipActivityPdfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // The ID is stored in id before each lookup, so on a null result id names exactly the view
      // that was missing; lookups run in this order and stop at the first miss.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tb_titleBar;
      TitleBar tbTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, since any other root type raises
      // ClassCastException at this cast.
      return new Fho1000BackclipActivityPdfBinding((LinearLayout) rootView, btnBack, btnSetting,
          button, tbTitleBar, webview);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form, so a missing
    // btn_setting gives a message ending in id/btn_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
