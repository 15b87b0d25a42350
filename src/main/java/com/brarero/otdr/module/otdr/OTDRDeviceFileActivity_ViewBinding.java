/*
 * Binds the activity's view fields to the views in its layout, and later clears them. The
 * one-argument constructor takes the window's decor view as the root and passes it to the
 * two-argument constructor. That constructor looks up each required id, casts it and assigns it to
 * the matching field. unbind sets every field to null and works once only: a second call finds
 * target null and throws.
 */
package com.brarero.otdr.module.otdr;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarero.otdr.R;

public class OTDRDeviceFileActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null means the bindings were already cleared.
   */
  private OTDRDeviceFileActivity target;

  @UiThread
  public OTDRDeviceFileActivity_ViewBinding(OTDRDeviceFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTDRDeviceFileActivity_ViewBinding(OTDRDeviceFileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type. A
    // layout change that removes or retypes a view therefore fails at bind time rather than at
    // first use. The quoted text names the field in that error.
    target.tvFilepath = Utils.findRequiredViewAsType(source, R.id.tv_filepath, "field 'tvFilepath'", TextView.class);
    target.btnBackImg = Utils.findRequiredViewAsType(source, R.id.btn_back_img, "field 'btnBackImg'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.layoutGuide, "field 'layoutGuide'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    // divider is looked up as a plain View with no cast, so any view type with this id is
    // accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTDRDeviceFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind hits the check above
    // and throws instead of running again.
    this.target = null;

    target.tvFilepath = null;
    target.btnBackImg = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.toolbar = null;
    target.layoutGuide = null;
    target.scrollView = null;
    target.divider = null;
    target.listview = null;
    target.tvEmpty = null;
  }
}
