/*
 * Collects the device list, folder image, scan button, type spinner and upgrade layout of the
 * activity_main layout as typed fields of one object. inflate builds the tree from the layout,
 * attaches it to a parent only when asked, and passes the root to bind. bind looks up the five
 * child views in order and throws a NullPointerException naming the first id not found. Otherwise
 * it returns the binding, with the root cast to ConstraintLayout as both rootView and main.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.teyi_bt_app.customview.MySpinner;
import com.lorsaren.device.tool.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicesRey;

  @NonNull
  public final ImageView folderIma;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button scanBleBt;

  @NonNull
  public final MySpinner selectTypeSpinner;

  @NonNull
  public final LinearLayout upgradeLay;

  /**
   * Only bind calls this, so the arguments are already non-null. Their order must match the call
   * at the end of bind.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView devicesRey,
      @NonNull ImageView folderIma, @NonNull ConstraintLayout main, @NonNull Button scanBleBt,
      @NonNull MySpinner selectTypeSpinner, @NonNull LinearLayout upgradeLay) {
    this.rootView = rootView;
    this.devicesRey = devicesRey;
    this.folderIma = folderIma;
    this.main = main;
    this.scanBleBt = scanBleBt;
    this.selectTypeSpinner = selectTypeSpinner;
    this.upgradeLay = upgradeLay;
  }

  /**
   * Returns the same object as main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent, and bind must
    // receive that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. A null parent with attachToParent true throws a
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The select_type_spinner lookup is typed as MySpinner, so a view with that id but another
    // class fails with ClassCastException at the assignment rather than breaking out with null.
    missingId: {
      id = R.id.devices_rey;
      RecyclerView devicesRey = ViewBindings.findChildViewById(rootView, id);
      if (devicesRey == null) {
        break missingId;
      }

      id = R.id.folder_ima;
      ImageView folderIma = ViewBindings.findChildViewById(rootView, id);
      if (folderIma == null) {
        break missingId;
      }

      // Not looked up, so there is no null check and id is unchanged. A later failure still
      // reports the view being sought at that moment.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.scan_ble_bt;
      Button scanBleBt = ViewBindings.findChildViewById(rootView, id);
      if (scanBleBt == null) {
        break missingId;
      }

      id = R.id.select_type_spinner;
      MySpinner selectTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeSpinner == null) {
        break missingId;
      }

      id = R.id.upgrade_lay;
      LinearLayout upgradeLay = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLay == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, devicesRey, folderIma, main,
          scanBleBt, selectTypeSpinner, upgradeLay);
    }
    // For example, a layout lacking upgrade_lay passes four lookups, breaks out with id set to
    // R.id.upgrade_lay, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
