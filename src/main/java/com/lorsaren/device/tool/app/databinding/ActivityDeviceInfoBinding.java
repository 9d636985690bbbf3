/*
 * Gives typed access to the views of the activity_device_info layout, so callers use fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by ID in a fixed order and stops at the first one that is
 * absent. If all are found, it hands them to the private constructor. The instance never changes
 * after that, and its main field and getRoot both yield the inflated root ConstraintLayout.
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

public final class ActivityDeviceInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the single method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final RecyclerView cmdRey;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final Button goDialogBoxBt;

  /**
   * Filled by casting the root itself rather than by an ID lookup, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final EditText pwdEd;

  @NonNull
  public final Button sendBt;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  private ActivityDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIma, @NonNull RecyclerView cmdRey, @NonNull ImageView deviceImage,
      @NonNull Button goDialogBoxBt, @NonNull ConstraintLayout main, @NonNull EditText pwdEd,
      @NonNull Button sendBt, @NonNull TextView statusTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.cmdRey = cmdRey;
    this.deviceImage = deviceImage;
    this.goDialogBoxBt = goDialogBoxBt;
    this.main = main;
    this.pwdEd = pwdEd;
    this.sendBt = sendBt;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot forced to false, so the inflater can build layout
    // parameters for that parent without adding the view; adding is done by hand next. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID before the lookup, so after any break id still holds the ID that was
    // not found. The success path returns inside the block and never reaches the throw below.
    missingId: {
      id = R.id.back_ima;
      // Searches the views under rootView, not rootView itself, and yields null instead of
      // throwing when nothing matches.
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.cmd_rey;
      RecyclerView cmdRey = ViewBindings.findChildViewById(rootView, id);
      if (cmdRey == null) {
        break missingId;
      }

      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.go_dialog_box_bt;
      Button goDialogBoxBt = ViewBindings.findChildViewById(rootView, id);
      if (goDialogBoxBt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pwd_ed;
      EditText pwdEd = ViewBindings.findChildViewById(rootView, id);
      if (pwdEd == null) {
        break missingId;
      }

      id = R.id.send_bt;
      Button sendBt = ViewBindings.findChildViewById(rootView, id);
      if (sendBt == null) {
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

      return new ActivityDeviceInfoBinding((ConstraintLayout) rootView, backIma, cmdRey,
          deviceImage, goDialogBoxBt, main, pwdEd, sendBt, statusTv, titleTv);
    }
    // Only the first gap is named. If back_ima is found but cmd_rey is not, id holds R.id.cmd_rey
    // and its resource name goes into the message, even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
