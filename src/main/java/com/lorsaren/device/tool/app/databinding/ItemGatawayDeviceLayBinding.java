/*
 * Binds the item_gataway_device_lay layout to a cut_view and three text views for info, name and
 * status, held with the root ConstraintLayout in final fields. Unlike the other bindings here that
 * have a cut_view, this one exposes no itemLay field, so the root is reachable only through
 * getRoot. bind checks cut_view, info_tv, name_tv and status_tv in that order and throws on the
 * first that is absent.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ItemGatawayDeviceLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cutView;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView statusTv;

  private ItemGatawayDeviceLayBinding(@NonNull ConstraintLayout rootView, @NonNull View cutView,
      @NonNull TextView infoTv, @NonNull TextView nameTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.cutView = cutView;
    this.infoTv = infoTv;
    this.nameTv = nameTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGatawayDeviceLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGatawayDeviceLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens after inflation through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gataway_device_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGatawayDeviceLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cut_view;
      View cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      return new ItemGatawayDeviceLayBinding((ConstraintLayout) rootView, cutView, infoTv, nameTv,
          statusTv);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // the name of the absent view for the message. A NullPointerException is thrown rather than a
    // null binding being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
