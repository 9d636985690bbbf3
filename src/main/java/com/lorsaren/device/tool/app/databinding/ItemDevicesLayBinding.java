/*
 * Binds the item_devices_lay layout: a cut_view, text views for mac_tv, name_tv and status_tv, and
 * the root ConstraintLayout, which also serves as itemLay. Both inflate overloads lead into bind.
 * Its labeled block runs the four id lookups in order and jumps to a single exception path on the
 * first null, so the constructor runs only when all fields are found.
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

public final class ItemDevicesLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cutView;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final TextView macTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView statusTv;

  private ItemDevicesLayBinding(@NonNull ConstraintLayout rootView, @NonNull View cutView,
      @NonNull ConstraintLayout itemLay, @NonNull TextView macTv, @NonNull TextView nameTv,
      @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.cutView = cutView;
    this.itemLay = itemLay;
    this.macTv = macTv;
    this.nameTv = nameTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here and calling addView separately keeps a single attach path. If
    // attachToParent is true, the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_devices_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: with cut_view and mac_tv present but name_tv absent, id is R.id.name_tv when the
    // break fires. status_tv is never searched, and the message names name_tv.
    missingId: {
      id = R.id.cut_view;
      View cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      // itemLay is the root cast again, so the same view is exposed through both getRoot and this
      // field.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.mac_tv;
      TextView macTv = ViewBindings.findChildViewById(rootView, id);
      if (macTv == null) {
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

      return new ItemDevicesLayBinding((ConstraintLayout) rootView, cutView, itemLay, macTv, nameTv,
          statusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
