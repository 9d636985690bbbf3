/*
 * Wraps the item_cmd_lay layout: an image view and a text view found by id, plus the root
 * ConstraintLayout. The same root object is stored twice, as the private rootView returned by
 * getRoot and as the public itemLay, so callers reach it under either name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ItemCmdLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemCmdIma;

  @NonNull
  public final TextView itemCmdTv;

  @NonNull
  public final ConstraintLayout itemLay;

  private ItemCmdLayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemCmdIma,
      @NonNull TextView itemCmdTv, @NonNull ConstraintLayout itemLay) {
    this.rootView = rootView;
    this.itemCmdIma = itemCmdIma;
    this.itemCmdTv = itemCmdTv;
    this.itemLay = itemLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCmdLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCmdLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while attaching false lets the root take layout params suited to the
    // parent. It is still added only once, by addView, when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cmd_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCmdLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_cmd_ima;
      ImageView itemCmdIma = ViewBindings.findChildViewById(rootView, id);
      if (itemCmdIma == null) {
        break missingId;
      }

      id = R.id.item_cmd_tv;
      TextView itemCmdTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCmdTv == null) {
        break missingId;
      }

      // No lookup is needed for itemLay because it is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the constructor call.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      return new ItemCmdLayBinding((ConstraintLayout) rootView, itemCmdIma, itemCmdTv, itemLay);
    }
    // Reached only by a break. At that point id holds whichever of item_cmd_ima or item_cmd_tv was
    // not found, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
