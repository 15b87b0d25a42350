/*
 * Holds typed references to the views of the fho1000_backclip_activity_pdf_setting layout: four
 * EditText fields and a TitleBar under a LinearLayout root. Both inflate overloads inflate the
 * layout and then delegate to bind, and bind can also be called on its own with an existing root.
 * bind looks up each child in a fixed order and builds the instance only when all of them are
 * found. Otherwise it throws a NullPointerException that names the first ID it could not find.
 */
package com.brarero.otdr_1000.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarero.otdr_1000.R;
import com.hjq.bar.TitleBar;

public final class Fho1000BackclipActivityPdfSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContractor;

  @NonNull
  public final EditText etCustomer;

  @NonNull
  public final EditText etJob;

  @NonNull
  public final EditText etOperator;

  @NonNull
  public final TitleBar tbTitleBar;

  private Fho1000BackclipActivityPdfSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContractor, @NonNull EditText etCustomer, @NonNull EditText etJob,
      @NonNull EditText etOperator, @NonNull TitleBar tbTitleBar) {
    this.rootView = rootView;
    this.etContractor = etContractor;
    this.etCustomer = etCustomer;
    this.etJob = etJob;
    this.etOperator = etOperator;
    this.tbTitleBar = tbTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fho1000BackclipActivityPdfSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fho1000BackclipActivityPdfSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent shape the layout params, while the explicit
    // addView below controls attachment; passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fho1000_backclip_activity_pdf_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fho1000BackclipActivityPdfSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // If for example et_contractor is found but et_customer is not, the break happens while id
      // holds R.id.et_customer, so the message names et_customer.
      id = R.id.et_contractor;
      EditText etContractor = ViewBindings.findChildViewById(rootView, id);
      if (etContractor == null) {
        break missingId;
      }

      id = R.id.et_customer;
      EditText etCustomer = ViewBindings.findChildViewById(rootView, id);
      if (etCustomer == null) {
        break missingId;
      }

      id = R.id.et_job;
      EditText etJob = ViewBindings.findChildViewById(rootView, id);
      if (etJob == null) {
        break missingId;
      }

      id = R.id.et_operator;
      EditText etOperator = ViewBindings.findChildViewById(rootView, id);
      if (etOperator == null) {
        break missingId;
      }

      // This ID also appears in the pdf binding, but each lookup searches only the root passed in
      // here, so the two layouts do not interfere.
      id = R.id.tb_titleBar;
      TitleBar tbTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new Fho1000BackclipActivityPdfSettingBinding((LinearLayout) rootView, etContractor,
          etCustomer, etJob, etOperator, tbTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
