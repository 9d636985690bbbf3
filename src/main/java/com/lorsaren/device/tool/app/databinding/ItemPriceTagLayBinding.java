/*
 * Binds the item_price_tag_lay layout: a cut_view, five text views for mac, name, size, status and
 * type, and the root ConstraintLayout, stored both as rootView and as itemLay. Either inflate
 * overload builds the tree and passes it to bind. bind looks up the six children in order, casts
 * the root, and calls the private constructor only after all lookups succeed; otherwise it throws
 * with the first id not found.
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

public final class ItemPriceTagLayBinding implements ViewBinding {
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
  public final TextView sizeTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView typeTv;

  private ItemPriceTagLayBinding(@NonNull ConstraintLayout rootView, @NonNull View cutView,
      @NonNull ConstraintLayout itemLay, @NonNull TextView macTv, @NonNull TextView nameTv,
      @NonNull TextView sizeTv, @NonNull TextView statusTv, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.cutView = cutView;
    this.itemLay = itemLay;
    this.macTv = macTv;
    this.nameTv = nameTv;
    this.sizeTv = sizeTv;
    this.statusTv = statusTv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceTagLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceTagLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the root parent-based
    // layout params in both cases but attaches it only when asked. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_price_tag_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceTagLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cut_view;
      View cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      // itemLay needs no lookup and cannot trigger a break; it is the root cast, the same object
      // getRoot returns.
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

      id = R.id.size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // type_tv is the last check, so when it alone is absent, the other five lookups have all run
      // and id is R.id.type_tv at the break.
      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      return new ItemPriceTagLayBinding((ConstraintLayout) rootView, cutView, itemLay, macTv,
          nameTv, sizeTv, statusTv, typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
