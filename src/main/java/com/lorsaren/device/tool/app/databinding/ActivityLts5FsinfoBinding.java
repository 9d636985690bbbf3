/*
 * Maps the activity_lts5_fsinfo layout onto typed fields: an add button, back and scan images, the
 * mac_ediy text field, a list and a title. bind performs six lookups in order, checks each for
 * null, and throws a NullPointerException naming the first missing id. The root itself is cast to
 * ConstraintLayout and used as both rootView and main. The inflate methods build the tree from the
 * layout and always finish by calling bind on its root.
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

/**
 * Every field is final and non-null once constructed. A new view needs a field, a constructor
 * parameter, an assignment and a lookup in bind.
 */
public final class ActivityLts5FsinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addBt;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final EditText macEdiy;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rey;

  @NonNull
  public final ImageView scanIma;

  @NonNull
  public final TextView titleTv;

  private ActivityLts5FsinfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button addBt,
      @NonNull ImageView backIma, @NonNull EditText macEdiy, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rey, @NonNull ImageView scanIma, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.backIma = backIma;
    this.macEdiy = macEdiy;
    this.main = main;
    this.rey = rey;
    this.scanIma = scanIma;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLts5FsinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLts5FsinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lts5_fsinfo, parent, false);
    // The root is added to parent only after inflating. Passing a parent without attaching
    // therefore lets the parent shape the root's layout params without changing the parent's
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLts5FsinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Worked case: if rey is absent, add_bt, back_ima and mac_ediy are found and main is cast. id
    // then becomes R.id.rey, the null breaks out, and the error names rey, while scan_ima and
    // title_tv stay unchecked.
    missingId: {
      id = R.id.add_bt;
      Button addBt = ViewBindings.findChildViewById(rootView, id);
      if (addBt == null) {
        break missingId;
      }

      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.mac_ediy;
      EditText macEdiy = ViewBindings.findChildViewById(rootView, id);
      if (macEdiy == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, before rey is looked
      // up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rey;
      RecyclerView rey = ViewBindings.findChildViewById(rootView, id);
      if (rey == null) {
        break missingId;
      }

      id = R.id.scan_ima;
      ImageView scanIma = ViewBindings.findChildViewById(rootView, id);
      if (scanIma == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityLts5FsinfoBinding((ConstraintLayout) rootView, addBt, backIma, macEdiy,
          main, rey, scanIma, titleTv);
    }
    // Only the break path reaches here, since a successful bind has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
