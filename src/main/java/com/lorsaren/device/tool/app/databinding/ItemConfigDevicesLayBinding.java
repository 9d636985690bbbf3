/*
 * Binds the item_config_devices_lay layout to typed fields: a plain View for cut_view, two text
 * views for the name and status, and the root ConstraintLayout, exposed both through getRoot and
 * as itemLay. Construction goes inflate, then bind, then the private constructor. bind refuses to
 * build the object unless every required child is present.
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

public final class ItemConfigDevicesLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View cutView;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView statusTv;

  private ItemConfigDevicesLayBinding(@NonNull ConstraintLayout rootView, @NonNull View cutView,
      @NonNull ConstraintLayout itemLay, @NonNull TextView nameTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.cutView = cutView;
    this.itemLay = itemLay;
    this.nameTv = nameTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigDevicesLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfigDevicesLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params, and addView below does the attaching. A
    // null parent with attachToParent true therefore throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_config_devices_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigDevicesLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cut_view;
      View cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so itemLay and getRoot() return the same object.
      // This step sits between the cut_view and name_tv checks but cannot itself cause a break.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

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

      return new ItemConfigDevicesLayBinding((ConstraintLayout) rootView, cutView, itemLay, nameTv,
          statusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
