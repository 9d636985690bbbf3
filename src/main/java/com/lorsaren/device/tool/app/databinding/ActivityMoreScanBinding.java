/*
 * Binds the activity_more_scan layout to typed fields. Both inflate overloads route into bind,
 * which resolves each required child by id and throws with the resource name of the first one
 * absent. A returned instance therefore has all fields non-null, with main and getRoot referring
 * to the same ConstraintLayout root.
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

public final class ActivityMoreScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final RecyclerView devicesRey;

  @NonNull
  public final TextView fileTv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button scanBleBt;

  @NonNull
  public final Button selectFileBt;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Reachable only from bind, once all seven child lookups have succeeded.
   */
  private ActivityMoreScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIma,
      @NonNull RecyclerView devicesRey, @NonNull TextView fileTv,
      @NonNull ConstraintLayout main, @NonNull Button scanBleBt, @NonNull Button selectFileBt,
      @NonNull TextView statusTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.devicesRey = devicesRey;
    this.fileTv = fileTv;
    this.main = main;
    this.scanBleBt = scanBleBt;
    this.selectFileBt = selectFileBt;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreScanBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it has no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so this returns the layout root, not the parent. bind depends on that, since
    // it casts the returned view to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_more_scan, parent, false);
    // The caller must supply a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreScanBinding bind(@NonNull View rootView) {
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

      id = R.id.file_tv;
      TextView fileTv = ViewBindings.findChildViewById(rootView, id);
      if (fileTv == null) {
        break missingId;
      }

      // main is the root cast, not a child lookup. A root of any other type throws
      // ClassCastException here, after back_ima, devices_rey and file_tv have already been
      // checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.scan_ble_bt;
      Button scanBleBt = ViewBindings.findChildViewById(rootView, id);
      if (scanBleBt == null) {
        break missingId;
      }

      id = R.id.select_file_bt;
      Button selectFileBt = ViewBindings.findChildViewById(rootView, id);
      if (selectFileBt == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityMoreScanBinding((ConstraintLayout) rootView, backIma, devicesRey, fileTv,
          main, scanBleBt, selectFileBt, statusTv, titleTv);
    }
    // id is the last value assigned before the break. If scan_ble_bt is present but select_file_bt
    // is not, the message carries the select_file_bt resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
