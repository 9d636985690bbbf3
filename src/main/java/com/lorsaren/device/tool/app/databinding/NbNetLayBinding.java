/*
 * Gives typed access to the operator panel's views. Both inflate overloads end in bind, which
 * looks up each required child by id under the root. bind either builds the holder or throws with
 * the name of the first id not found. The root object also serves as the nbNetLay field.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.teyi_bt_app.customview.MySpinner;
import com.lorsaren.device.tool.app.R;

/**
 * Holds the views of R.layout.nb_net_lay, the operator panel that activity_link_device includes
 * as net_lay; bind fills every field or throws, so none is null.
 */
public final class NbNetLayBinding implements ViewBinding {
  /**
   * The layout's top LinearLayout, returned by getRoot and also stored as nbNetLay.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MySpinner countrySpinner;

  @NonNull
  public final TextView currentTv;

  @NonNull
  public final LinearLayout nbNetLay;

  @NonNull
  public final MySpinner operatorSpinner;

  @NonNull
  public final LinearLayout testAllLay;

  @NonNull
  public final ImageView testAllLoadingIma;

  private NbNetLayBinding(@NonNull LinearLayout rootView, @NonNull MySpinner countrySpinner,
      @NonNull TextView currentTv, @NonNull LinearLayout nbNetLay,
      @NonNull MySpinner operatorSpinner, @NonNull LinearLayout testAllLay,
      @NonNull ImageView testAllLoadingIma) {
    this.rootView = rootView;
    this.countrySpinner = countrySpinner;
    this.currentTv = currentTv;
    this.nbNetLay = nbNetLay;
    this.operatorSpinner = operatorSpinner;
    this.testAllLay = testAllLay;
    this.testAllLoadingIma = testAllLoadingIma;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NbNetLayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the panel unattached, with no parent for its root's layout attributes to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NbNetLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; the root is then added by hand when asked.
    View root = inflater.inflate(R.layout.nb_net_lay, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NbNetLayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // view that was missing.
    missingId: {
      id = R.id.country_spinner;
      MySpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.current_tv;
      TextView currentTv = ViewBindings.findChildViewById(rootView, id);
      if (currentTv == null) {
        break missingId;
      }

      // nbNetLay is the root itself: an include gives it the include's id (net_lay), so it is
      // cast rather than looked up.
      LinearLayout nbNetLay = (LinearLayout) rootView;

      id = R.id.operator_spinner;
      MySpinner operatorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (operatorSpinner == null) {
        break missingId;
      }

      id = R.id.test_all_lay;
      LinearLayout testAllLay = ViewBindings.findChildViewById(rootView, id);
      if (testAllLay == null) {
        break missingId;
      }

      id = R.id.test_all_loading_ima;
      ImageView testAllLoadingIma = ViewBindings.findChildViewById(rootView, id);
      if (testAllLoadingIma == null) {
        break missingId;
      }

      return new NbNetLayBinding((LinearLayout) rootView, countrySpinner, currentTv, nbNetLay,
          operatorSpinner, testAllLay, testAllLoadingIma);
    }
    // getResourceName gives the "package:type/name" form; a missing current_tv, for example,
    // yields a message ending in "id/current_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
