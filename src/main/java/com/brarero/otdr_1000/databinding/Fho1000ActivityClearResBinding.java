/*
 * Holds typed references to the views of the fho1000_activity_clear_res layout, whose root is a
 * LinearLayout. inflate turns the layout into views and hands the root to bind. bind finds each
 * required child by ID in a fixed order and passes them all to the private constructor. If any
 * child is absent, bind throws instead of returning a partial binding, so every public field is
 * non-null once a binding exists.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.lighteye_1000.EventListView;
import com.brarero.lighteye_1000.OtdrSimpleChartView;
import com.brarero.lighteye_1000.OtdrSimpleDetailView;
import com.brarero.lighteye_1000.ReplaceSelectorImageView;
import com.brarero.lighteye_1000.TotalEventView;
import com.brarero.otdr_1000.R;

public final class Fho1000ActivityClearResBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final Button btnSwitch;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final EventListView elList;

  @NonNull
  public final OtdrSimpleDetailView osDetail;

  @NonNull
  public final OtdrSimpleChartView osLine;

  @NonNull
  public final ReplaceSelectorImageView riNext;

  @NonNull
  public final ReplaceSelectorImageView riPre;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDetailKey;

  @NonNull
  public final TextView tvDetailValue;

  /**
   * Present only in this layout. The light-eye binding has no tv_end, and this is the only field
   * where the two differ.
   */
  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TotalEventView tvTotal;

  private Fho1000ActivityClearResBinding(@NonNull LinearLayout rootView, @NonNull Button btnSetting,
      @NonNull Button btnSwitch, @NonNull Button btnTest, @NonNull EventListView elList,
      @NonNull OtdrSimpleDetailView osDetail, @NonNull OtdrSimpleChartView osLine,
      @NonNull ReplaceSelectorImageView riNext, @NonNull ReplaceSelectorImageView riPre,
      @NonNull TextView tvDetail, @NonNull TextView tvDetailKey, @NonNull TextView tvDetailValue,
      @NonNull TextView tvEnd, @NonNull TotalEventView tvTotal) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.btnSwitch = btnSwitch;
    this.btnTest = btnTest;
    this.elList = elList;
    this.osDetail = osDetail;
    this.osLine = osLine;
    this.riNext = riNext;
    this.riPre = riPre;
    this.tvDetail = tvDetail;
    this.tvDetailKey = tvDetailKey;
    this.tvDetailValue = tvDetailValue;
    this.tvEnd = tvEnd;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000ActivityClearResBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000ActivityClearResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so its layout params are applied to the root,
    // while attaching is done separately below. Passing attachToParent true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fho1000_activity_clear_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000ActivityClearResBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return, and falls through
    // to the error below. Lookups stop at the first missing view.
    missingId: {
      // Lookup order only decides which missing ID is reported when several are absent.
      id = R.id.btn_setting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      Button btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.el_list;
      EventListView elList = ViewBindings.findChildViewById(rootView, id);
      if (elList == null) {
        break missingId;
      }

      id = R.id.os_detail;
      OtdrSimpleDetailView osDetail = ViewBindings.findChildViewById(rootView, id);
      if (osDetail == null) {
        break missingId;
      }

      id = R.id.os_line;
      OtdrSimpleChartView osLine = ViewBindings.findChildViewById(rootView, id);
      if (osLine == null) {
        break missingId;
      }

      id = R.id.ri_next;
      ReplaceSelectorImageView riNext = ViewBindings.findChildViewById(rootView, id);
      if (riNext == null) {
        break missingId;
      }

      id = R.id.ri_pre;
      ReplaceSelectorImageView riPre = ViewBindings.findChildViewById(rootView, id);
      if (riPre == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_detail_key;
      TextView tvDetailKey = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailKey == null) {
        break missingId;
      }

      id = R.id.tv_detail_value;
      TextView tvDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailValue == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_total;
      // tv_total is the last lookup, so reaching the return means all thirteen required views were
      // found.
      TotalEventView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another type throws ClassCastException even
      // when all children are found.
      return new Fho1000ActivityClearResBinding((LinearLayout) rootView, btnSetting, btnSwitch,
          btnTest, elList, osDetail, osLine, riNext, riPre, tvDetail, tvDetailKey, tvDetailValue,
          tvEnd, tvTotal);
    }
    // getResourceName gives the full package:id/name form. For example, if tv_end is missing, id
    // still holds R.id.tv_end and the message ends with id/tv_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
