/*
 * Holds typed references to the views of the activity_more_devices_config layout, so callers can
 * reach them without looking each one up by id. An instance comes from one of the inflate
 * overloads, which both end in bind, or from calling bind directly on a view already inflated from
 * that layout. bind checks each required child and stops with the name of the first missing id, so
 * any constructed instance has every field set. The root must be a ConstraintLayout; it is exposed
 * through getRoot and also through the main field.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ActivityMoreDevicesConfigBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind stores this same object in main as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final TextView deviceFileTv;

  @NonNull
  public final RecyclerView devicesRey;

  @NonNull
  public final EditText inputEdTv;

  /**
   * Same instance as rootView: bind fills it by casting the root, not by searching among the
   * children.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView messageRey;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final Button selectDeviceFileBt;

  @NonNull
  public final Button startBt;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, after every child lookup has returned a non-null
   * view.
   */
  private ActivityMoreDevicesConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIma, @NonNull TextView deviceFileTv,
      @NonNull RecyclerView devicesRey, @NonNull EditText inputEdTv,
      @NonNull ConstraintLayout main, @NonNull RecyclerView messageRey,
      @NonNull TextView progressTv, @NonNull Button selectDeviceFileBt, @NonNull Button startBt,
      @NonNull TextView statusTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.deviceFileTv = deviceFileTv;
    this.devicesRey = devicesRey;
    this.inputEdTv = inputEdTv;
    this.main = main;
    this.messageRey = messageRey;
    this.progressTv = progressTv;
    this.selectDeviceFileBt = selectDeviceFileBt;
    this.startBt = startBt;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreDevicesConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreDevicesConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build layout params for the root. Attach is false so
    // the call returns the inflated root itself rather than the parent, and bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.activity_more_devices_config, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreDevicesConfigBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.device_file_tv;
      TextView deviceFileTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceFileTv == null) {
        break missingId;
      }

      id = R.id.devices_rey;
      RecyclerView devicesRey = ViewBindings.findChildViewById(rootView, id);
      if (devicesRey == null) {
        break missingId;
      }

      id = R.id.input_ed_tv;
      EditText inputEdTv = ViewBindings.findChildViewById(rootView, id);
      if (inputEdTv == null) {
        break missingId;
      }

      // No lookup is needed here. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException before message_rey or any later id is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.message_rey;
      RecyclerView messageRey = ViewBindings.findChildViewById(rootView, id);
      if (messageRey == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.select_device_file_bt;
      Button selectDeviceFileBt = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceFileBt == null) {
        break missingId;
      }

      id = R.id.start_bt;
      Button startBt = ViewBindings.findChildViewById(rootView, id);
      if (startBt == null) {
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

      return new ActivityMoreDevicesConfigBinding((ConstraintLayout) rootView, backIma,
          deviceFileTv, devicesRey, inputEdTv, main, messageRey, progressTv, selectDeviceFileBt,
          startBt, statusTv, titleTv);
    }
    // Reached only through a break, while id still holds the id whose lookup failed. For example,
    // if back_ima and device_file_tv resolve but devices_rey does not, the exception names the
    // devices_rey resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
