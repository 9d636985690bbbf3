/*
 * Gives typed access to the activity_dmt01_scan layout's back image, device RecyclerView, scan
 * button and title, plus its root. Inflation and binding are separate, so an already inflated view
 * can be wrapped through bind alone. bind checks four IDs in order and fails with the name of the
 * first one missing.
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

public final class ActivityDmt01ScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final RecyclerView devicesRey;

  /**
   * Not an ID lookup: bind stores the root here, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button scanBleBt;

  @NonNull
  public final TextView titleTv;

  private ActivityDmt01ScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIma,
      @NonNull RecyclerView devicesRey, @NonNull ConstraintLayout main, @NonNull Button scanBleBt,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.devicesRey = devicesRey;
    this.main = main;
    this.scanBleBt = scanBleBt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDmt01ScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDmt01ScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, which then needs a non-null
    // parent. Otherwise parent only shapes layout parameters.
    View root = inflater.inflate(R.layout.activity_dmt01_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDmt01ScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back_ima;
      // Returns null rather than throwing when no view under rootView has this ID, and the null
      // check turns that into a break.
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.devices_rey;
      RecyclerView devicesRey = ViewBindings.findChildViewById(rootView, id);
      if (devicesRey == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.scan_ble_bt;
      Button scanBleBt = ViewBindings.findChildViewById(rootView, id);
      if (scanBleBt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityDmt01ScanBinding((ConstraintLayout) rootView, backIma, devicesRey, main,
          scanBleBt, titleTv);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact ID,
    // for instance scan_ble_bt when that lookup breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
