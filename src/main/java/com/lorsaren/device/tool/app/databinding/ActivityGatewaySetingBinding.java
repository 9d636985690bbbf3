/*
 * Gives typed access to the activity_gateway_seting layout: a RecyclerView, a back image, four
 * text views, an inner ConstraintLayout and the root. The inflate overloads build the tree and
 * call bind. bind checks eight IDs in the order of the fields and constructs the binding only when
 * all are found. Two fields share the ConstraintLayout type, but only main is the root; useLay is
 * a separate view found by ID.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ActivityGatewaySetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView availableNetRey;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final TextView connectRssiTv;

  @NonNull
  public final TextView connectStatusTv;

  @NonNull
  public final TextView connectWifiNameTv;

  /**
   * Filled by casting the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Looked up by ID under the root, so unlike main it can be absent and make bind throw.
   */
  @NonNull
  public final ConstraintLayout useLay;

  private ActivityGatewaySetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView availableNetRey, @NonNull ImageView backIma,
      @NonNull TextView connectRssiTv, @NonNull TextView connectStatusTv,
      @NonNull TextView connectWifiNameTv, @NonNull ConstraintLayout main,
      @NonNull TextView refreshTv, @NonNull TextView titleTv, @NonNull ConstraintLayout useLay) {
    this.rootView = rootView;
    this.availableNetRey = availableNetRey;
    this.backIma = backIma;
    this.connectRssiTv = connectRssiTv;
    this.connectStatusTv = connectStatusTv;
    this.connectWifiNameTv = connectWifiNameTv;
    this.main = main;
    this.refreshTv = refreshTv;
    this.titleTv = titleTv;
    this.useLay = useLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGatewaySetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGatewaySetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater can build layout parameters for it, while attachToRoot
    // false keeps the view unattached until the addView below. Passing true for attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_gateway_seting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGatewaySetingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block to the throw below. id is set to the current ID
    // before each lookup, so it reports which one failed.
    missingId: {
      id = R.id.available_net_rey;
      RecyclerView availableNetRey = ViewBindings.findChildViewById(rootView, id);
      if (availableNetRey == null) {
        break missingId;
      }

      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.connect_rssi_tv;
      TextView connectRssiTv = ViewBindings.findChildViewById(rootView, id);
      if (connectRssiTv == null) {
        break missingId;
      }

      id = R.id.connect_status_tv;
      TextView connectStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (connectStatusTv == null) {
        break missingId;
      }

      id = R.id.connect_wifi_name_tv;
      TextView connectWifiNameTv = ViewBindings.findChildViewById(rootView, id);
      if (connectWifiNameTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.use_lay;
      // The type comes from the assignment target, so a view with this ID of another type fails
      // with ClassCastException rather than returning null.
      ConstraintLayout useLay = ViewBindings.findChildViewById(rootView, id);
      if (useLay == null) {
        break missingId;
      }

      return new ActivityGatewaySetingBinding((ConstraintLayout) rootView, availableNetRey, backIma,
          connectRssiTv, connectStatusTv, connectWifiNameTv, main, refreshTv, titleTv, useLay);
    }
    // For example, if connect_status_tv is missing, the three earlier lookups succeed, id holds
    // R.id.connect_status_tv, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
