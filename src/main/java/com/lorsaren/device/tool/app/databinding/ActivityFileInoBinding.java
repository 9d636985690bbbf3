/*
 * Gives typed access to the activity_file_ino layout: its root, a back image and two text views.
 * bind looks up three IDs in order and returns a new immutable binding only when each is present.
 * The inflate overloads feed it a freshly inflated root.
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

public final class ActivityFileInoBinding implements ViewBinding {
  /**
   * Returned by getRoot, and main below holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final TextView fileTv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView titleTv;

  private ActivityFileInoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIma,
      @NonNull TextView fileTv, @NonNull ConstraintLayout main, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.fileTv = fileTv;
    this.main = main;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileInoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileInoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching is left to the addView call and only happens
    // on request.
    View root = inflater.inflate(R.layout.activity_file_ino, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileInoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup share one error path, with id naming the lookup
    // that failed.
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.file_tv;
      TextView fileTv = ViewBindings.findChildViewById(rootView, id);
      if (fileTv == null) {
        break missingId;
      }

      // main is the root itself, so no lookup can fail for it.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityFileInoBinding((ConstraintLayout) rootView, backIma, fileTv, main,
          titleTv);
    }
    // If file_tv is missing, back_ima has already been found, id holds R.id.file_tv, and title_tv
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
