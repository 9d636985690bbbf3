/*
 * Gives typed access to the children of the activity_price_tag layout. inflate builds the view
 * tree and passes it to bind, which can also be called on an existing view. bind looks up each
 * required child by id, and the first failed lookup ends binding with a NullPointerException
 * naming that id. The resulting instance has every reference set, and main is the root itself.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ActivityPriceTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final RecyclerView devicesRey;

  @NonNull
  public final TextView imageHTv;

  @NonNull
  public final TextView imageWTv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button scanBleBt;

  @NonNull
  public final ImageView scanIma;

  @NonNull
  public final Button selectFileBt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView upgradeIma;

  /**
   * Private so every instance has passed bind's checks; there is no way to build one with a null
   * view.
   */
  private ActivityPriceTagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIma,
      @NonNull RecyclerView devicesRey, @NonNull TextView imageHTv, @NonNull TextView imageWTv,
      @NonNull ConstraintLayout main, @NonNull Button scanBleBt, @NonNull ImageView scanIma,
      @NonNull Button selectFileBt, @NonNull TextView titleTv, @NonNull ImageView upgradeIma) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.devicesRey = devicesRey;
    this.imageHTv = imageHTv;
    this.imageWTv = imageWTv;
    this.main = main;
    this.scanBleBt = scanBleBt;
    this.scanIma = scanIma;
    this.selectFileBt = selectFileBt;
    this.titleTv = titleTv;
    this.upgradeIma = upgradeIma;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriceTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: inflates with no parent, so the root is neither given parent layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriceTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching through the inflater would make it
    // return the parent, so attaching is done below instead.
    View root = inflater.inflate(R.layout.activity_price_tag, parent, false);
    // addView is called on parent, so parent must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriceTagBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.devices_rey;
      RecyclerView devicesRey = ViewBindings.findChildViewById(rootView, id);
      if (devicesRey == null) {
        break missingId;
      }

      id = R.id.image_h_tv;
      TextView imageHTv = ViewBindings.findChildViewById(rootView, id);
      if (imageHTv == null) {
        break missingId;
      }

      id = R.id.image_w_tv;
      TextView imageWTv = ViewBindings.findChildViewById(rootView, id);
      if (imageWTv == null) {
        break missingId;
      }

      // The root doubles as main; a root that is not a ConstraintLayout makes this cast throw
      // before scan_ble_bt is looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.scan_ble_bt;
      Button scanBleBt = ViewBindings.findChildViewById(rootView, id);
      if (scanBleBt == null) {
        break missingId;
      }

      id = R.id.scan_ima;
      ImageView scanIma = ViewBindings.findChildViewById(rootView, id);
      if (scanIma == null) {
        break missingId;
      }

      id = R.id.select_file_bt;
      Button selectFileBt = ViewBindings.findChildViewById(rootView, id);
      if (selectFileBt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.upgrade_ima;
      ImageView upgradeIma = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIma == null) {
        break missingId;
      }

      // All ten views were found, and rootView is passed twice in effect: as the root and again as
      // main.
      return new ActivityPriceTagBinding((ConstraintLayout) rootView, backIma, devicesRey, imageHTv,
          imageWTv, main, scanBleBt, scanIma, selectFileBt, titleTv, upgradeIma);
    }
    // Only the break paths reach here, with id left at the failing lookup. For example, a layout
    // lacking image_h_tv stops right after devices_rey resolves, and the message names image_h_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
