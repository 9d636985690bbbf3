/*
 * Gives typed access to the activity_json_device_config layout: a back image, two EditTexts, a
 * RecyclerView, a button, status and title text views, and the root. The inflate overloads create
 * the tree and pass its root to bind. bind resolves seven IDs in field order and throws for the
 * first one absent. Otherwise the private constructor stores them all in final fields.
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

public final class ActivityJsonDeviceConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final EditText inputEdTv;

  /**
   * Set from the root by cast, not by ID, so it matches getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView messageRey;

  @NonNull
  public final EditText pwdEdit;

  @NonNull
  public final Button selectDeviceFileBt;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  private ActivityJsonDeviceConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIma, @NonNull EditText inputEdTv, @NonNull ConstraintLayout main,
      @NonNull RecyclerView messageRey, @NonNull EditText pwdEdit,
      @NonNull Button selectDeviceFileBt, @NonNull TextView statusTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.inputEdTv = inputEdTv;
    this.main = main;
    this.messageRey = messageRey;
    this.pwdEdit = pwdEdit;
    this.selectDeviceFileBt = selectDeviceFileBt;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsonDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsonDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false, so the inflater never attaches. The explicit addView does it
    // on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_json_device_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsonDeviceConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before every lookup keeps the failure path correct: after a break, id names the
    // lookup that returned null.
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.input_ed_tv;
      // input_ed_tv and pwd_edit are separate IDs, and each must exist under the root for bind to
      // succeed.
      EditText inputEdTv = ViewBindings.findChildViewById(rootView, id);
      if (inputEdTv == null) {
        break missingId;
      }

      // ClassCastException arises here if the root element is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.message_rey;
      RecyclerView messageRey = ViewBindings.findChildViewById(rootView, id);
      if (messageRey == null) {
        break missingId;
      }

      id = R.id.pwd_edit;
      EditText pwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdit == null) {
        break missingId;
      }

      id = R.id.select_device_file_bt;
      Button selectDeviceFileBt = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceFileBt == null) {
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

      return new ActivityJsonDeviceConfigBinding((ConstraintLayout) rootView, backIma, inputEdTv,
          main, messageRey, pwdEdit, selectDeviceFileBt, statusTv, titleTv);
    }
    // For example, with everything up to pwd_edit present but select_device_file_bt missing, id
    // holds R.id.select_device_file_bt and that name ends the message. status_tv and title_tv stay
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
