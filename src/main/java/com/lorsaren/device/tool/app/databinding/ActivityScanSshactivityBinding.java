/*
 * Binds the activity_scan_sshactivity layout to typed fields: the text inputs edit_port, edit_pwd
 * and edit_user, two buttons, a RecyclerView and several text and image views. Either inflate
 * overload passes the inflated root to bind, or bind is applied to an existing view. bind resolves
 * each required child in turn and aborts with the resource name of the first missing one, so a
 * built instance never holds a null view. main and getRoot give the same ConstraintLayout root.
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

public final class ActivityScanSshactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final EditText editPort;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final EditText editUser;

  @NonNull
  public final Button fixBt;

  @NonNull
  public final RecyclerView gatewayRey;

  @NonNull
  public final TextView getGatewayTv;

  @NonNull
  public final Button getinfoBt;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityScanSshactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIma, @NonNull EditText editPort, @NonNull EditText editPwd,
      @NonNull EditText editUser, @NonNull Button fixBt, @NonNull RecyclerView gatewayRey,
      @NonNull TextView getGatewayTv, @NonNull Button getinfoBt, @NonNull ConstraintLayout main,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.editPort = editPort;
    this.editPwd = editPwd;
    this.editUser = editUser;
    this.fixBt = fixBt;
    this.gatewayRey = gatewayRey;
    this.getGatewayTv = getGatewayTv;
    this.getinfoBt = getinfoBt;
    this.main = main;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanSshactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanSshactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater set the root's layout params. Keeping attach false makes
    // it return the root instead of the parent, so the cast in bind sees the layout root.
    View root = inflater.inflate(R.layout.activity_scan_sshactivity, parent, false);
    // A true flag requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanSshactivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.edit_port;
      EditText editPort = ViewBindings.findChildViewById(rootView, id);
      if (editPort == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      EditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.edit_user;
      EditText editUser = ViewBindings.findChildViewById(rootView, id);
      if (editUser == null) {
        break missingId;
      }

      id = R.id.fix_bt;
      Button fixBt = ViewBindings.findChildViewById(rootView, id);
      if (fixBt == null) {
        break missingId;
      }

      id = R.id.gateway_rey;
      RecyclerView gatewayRey = ViewBindings.findChildViewById(rootView, id);
      if (gatewayRey == null) {
        break missingId;
      }

      id = R.id.get_gateway_tv;
      TextView getGatewayTv = ViewBindings.findChildViewById(rootView, id);
      if (getGatewayTv == null) {
        break missingId;
      }

      id = R.id.getinfo_bt;
      Button getinfoBt = ViewBindings.findChildViewById(rootView, id);
      if (getinfoBt == null) {
        break missingId;
      }

      // main is taken from the root by cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before title_tv is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityScanSshactivityBinding((ConstraintLayout) rootView, backIma, editPort,
          editPwd, editUser, fixBt, gatewayRey, getGatewayTv, getinfoBt, main, titleTv);
    }
    // Reached by a break with id holding the failed lookup. If back_ima and edit_port resolve but
    // edit_pwd does not, the message reports the edit_pwd resource name and the remaining ids are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
