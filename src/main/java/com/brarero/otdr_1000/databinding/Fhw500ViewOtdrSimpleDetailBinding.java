/*
 * Binds the fhw500_view_otdr_simple_detail layout, exposing an ImageView, five TextViews and two
 * plain Views as typed final fields on a RelativeLayout root. The inflate overloads build the tree
 * and pass it to bind, which resolves all eight children in a fixed order. The private constructor
 * then stores them; a missing child aborts with an exception naming its id.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;

public final class Fhw500ViewOtdrSimpleDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvDistance1;

  @NonNull
  public final TextView tvDistance2;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvMsg2;

  /**
   * viewLine1 and viewLine2 are typed as plain View, so any view class with these ids satisfies
   * the lookup.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private; bind is the only caller, passing the views in lookup order.
   */
  private Fhw500ViewOtdrSimpleDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivState, @NonNull TextView tvDistance1, @NonNull TextView tvDistance2,
      @NonNull TextView tvIndex, @NonNull TextView tvMsg1, @NonNull TextView tvMsg2,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvDistance1 = tvDistance1;
    this.tvDistance2 = tvDistance2;
    this.tvIndex = tvIndex;
    this.tvMsg1 = tvMsg1;
    this.tvMsg2 = tvMsg2;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fhw500ViewOtdrSimpleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards only when asked, which requires a non-null parent in
   * that case.
   */
  @NonNull
  public static Fhw500ViewOtdrSimpleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fhw500_view_otdr_simple_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fhw500ViewOtdrSimpleDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the first missing id. For example, with iv_state through tv_index
    // present but tv_msg1 absent, id ends as R.id.tv_msg1, and tv_msg2 and both lines are never
    // looked up.
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_distance1;
      TextView tvDistance1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance1 == null) {
        break missingId;
      }

      id = R.id.tv_distance2;
      TextView tvDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance2 == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_msg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_msg2;
      TextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eight children are found, so a root of
      // another type throws ClassCastException here.
      return new Fhw500ViewOtdrSimpleDetailBinding((RelativeLayout) rootView, ivState, tvDistance1,
          tvDistance2, tvIndex, tvMsg1, tvMsg2, viewLine1, viewLine2);
    }
    // Turns the recorded id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
