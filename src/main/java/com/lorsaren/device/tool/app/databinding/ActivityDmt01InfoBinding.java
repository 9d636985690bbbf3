/*
 * Gives typed access to the views of the activity_dmt01_info layout: a back image, a title, a
 * RadioGroup, three RadioButtons and the root. The inflate overloads create the tree and delegate
 * to bind. bind resolves six IDs in order and builds the immutable binding only if every one is
 * found.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ActivityDmt01InfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  /**
   * Same object as rootView, because bind fills it by casting the root, not by ID.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RadioButton mode01Bt;

  @NonNull
  public final RadioButton mode02Bt;

  @NonNull
  public final RadioButton mode03Bt;

  @NonNull
  public final RadioGroup modeLay;

  @NonNull
  public final TextView titleTv;

  private ActivityDmt01InfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIma,
      @NonNull ConstraintLayout main, @NonNull RadioButton mode01Bt,
      @NonNull RadioButton mode02Bt, @NonNull RadioButton mode03Bt, @NonNull RadioGroup modeLay,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.main = main;
    this.mode01Bt = mode01Bt;
    this.mode02Bt = mode02Bt;
    this.mode03Bt = mode03Bt;
    this.modeLay = modeLay;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDmt01InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDmt01InfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so adding to parent happens only through the explicit addView
    // below and only when asked. A given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_dmt01_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDmt01InfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any failed lookup jumps past the return to the error code, with id left at the
    // ID that failed.
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      // Each radio button is looked up across the whole subtree under the root, so it is found
      // whether or not it is nested inside mode_lay.
      id = R.id.mode01_bt;
      RadioButton mode01Bt = ViewBindings.findChildViewById(rootView, id);
      if (mode01Bt == null) {
        break missingId;
      }

      id = R.id.mode02_bt;
      RadioButton mode02Bt = ViewBindings.findChildViewById(rootView, id);
      if (mode02Bt == null) {
        break missingId;
      }

      id = R.id.mode03_bt;
      RadioButton mode03Bt = ViewBindings.findChildViewById(rootView, id);
      if (mode03Bt == null) {
        break missingId;
      }

      id = R.id.mode_lay;
      RadioGroup modeLay = ViewBindings.findChildViewById(rootView, id);
      if (modeLay == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityDmt01InfoBinding((ConstraintLayout) rootView, backIma, main, mode01Bt,
          mode02Bt, mode03Bt, modeLay, titleTv);
    }
    // For example, if mode02_bt is absent, id equals R.id.mode02_bt here. The checks for
    // mode03_bt, mode_lay and title_tv never run, so only that one name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
