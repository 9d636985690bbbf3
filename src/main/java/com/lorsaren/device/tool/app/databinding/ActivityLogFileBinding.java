/*
 * Gives typed access to the views of the activity_log_file layout: the back image, the file list,
 * and the no_have_data image and text. Instances come only from bind, which the inflate methods
 * call after building the tree. bind throws a NullPointerException naming the first of its four
 * lookups that fails. main is the root cast to ConstraintLayout, the same object getRoot returns.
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

public final class ActivityLogFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final RecyclerView fileRey;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView noHaveDataIma;

  @NonNull
  public final TextView noHaveDataTv;

  /**
   * Private, so every instance has passed bind's null checks. The argument order must match the
   * call at the end of bind.
   */
  private ActivityLogFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIma,
      @NonNull RecyclerView fileRey, @NonNull ConstraintLayout main,
      @NonNull ImageView noHaveDataIma, @NonNull TextView noHaveDataTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.fileRey = fileRey;
    this.main = main;
    this.noHaveDataIma = noHaveDataIma;
    this.noHaveDataTv = noHaveDataTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout root for bind. The root is
    // added to parent separately, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If no_have_data_ima is absent, id has just been set to R.id.no_have_data_ima when the break
    // fires, so the message names that id and no_have_data_tv is never looked up.
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.file_rey;
      RecyclerView fileRey = ViewBindings.findChildViewById(rootView, id);
      if (fileRey == null) {
        break missingId;
      }

      // Cast, not looked up. A root that is not a ConstraintLayout throws ClassCastException here,
      // after back_ima and file_rey have been found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.no_have_data_ima;
      ImageView noHaveDataIma = ViewBindings.findChildViewById(rootView, id);
      if (noHaveDataIma == null) {
        break missingId;
      }

      id = R.id.no_have_data_tv;
      TextView noHaveDataTv = ViewBindings.findChildViewById(rootView, id);
      if (noHaveDataTv == null) {
        break missingId;
      }

      return new ActivityLogFileBinding((ConstraintLayout) rootView, backIma, fileRey, main,
          noHaveDataIma, noHaveDataTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
