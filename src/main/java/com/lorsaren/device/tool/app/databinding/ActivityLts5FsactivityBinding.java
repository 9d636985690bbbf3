/*
 * Binds the back image, devices list, scan_ble button and title of the activity_lts5_fsactivity
 * layout to typed final fields. The one-argument inflate delegates to the three-argument one with
 * no parent, which inflates, optionally attaches, and ends in bind. bind checks its four lookups
 * in order and throws a NullPointerException naming the first missing id. The root is cast to
 * ConstraintLayout and stored both as rootView and as main.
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

public final class ActivityLts5FsactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final RecyclerView devicesRey;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button scanBleBt;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind, after all four lookups have returned non-null views.
   */
  private ActivityLts5FsactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIma, @NonNull RecyclerView devicesRey, @NonNull ConstraintLayout main,
      @NonNull Button scanBleBt, @NonNull TextView titleTv) {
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
  public static ActivityLts5FsactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, so the
    // caller must place the root where default params suit it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLts5FsactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root.
    // parent.addView below does the attaching and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_lts5_fsactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLts5FsactivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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

      // The root is the view passed in, not one found below it, so it is cast directly and main
      // needs no null check.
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

      return new ActivityLts5FsactivityBinding((ConstraintLayout) rootView, backIma, devicesRey,
          main, scanBleBt, titleTv);
    }
    // id holds the last id assigned before the break. A missing scan_ble_bt therefore yields a
    // message naming scan_ble_bt, and title_tv goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
