/*
 * Binds the auto_fix_lay layout: a finish button, a progress bar, status text, and two
 * RecyclerViews each with a text view, all under a ConstraintLayout root. inflate builds the
 * layout and passes its root to bind, which finds each child by id in a fixed order and builds the
 * instance through the private constructor. getRoot returns the root. No main field is exposed, so
 * the root is reachable only through getRoot.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class AutoFixLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button finishBt;

  @NonNull
  public final ProgressBar fixProgress;

  @NonNull
  public final TextView fixStatusTv;

  @NonNull
  public final RecyclerView foundDeviceRey;

  @NonNull
  public final TextView foundDevicesTv;

  @NonNull
  public final RecyclerView logOutRey;

  @NonNull
  public final TextView logOutTv;

  /**
   * Private, so instances exist only after bind has found all seven children.
   */
  private AutoFixLayBinding(@NonNull ConstraintLayout rootView, @NonNull Button finishBt,
      @NonNull ProgressBar fixProgress, @NonNull TextView fixStatusTv,
      @NonNull RecyclerView foundDeviceRey, @NonNull TextView foundDevicesTv,
      @NonNull RecyclerView logOutRey, @NonNull TextView logOutTv) {
    this.rootView = rootView;
    this.finishBt = finishBt;
    this.fixProgress = fixProgress;
    this.fixStatusTv = fixStatusTv;
    this.foundDeviceRey = foundDeviceRey;
    this.foundDevicesTv = foundDevicesTv;
    this.logOutRey = logOutRey;
    this.logOutTv = logOutTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoFixLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoFixLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates with attachToRoot false so that bind always receives the layout's own root. A given
    // parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.auto_fix_lay, parent, false);
    // A true attachToRoot with a null parent throws a NullPointerException at addView.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seven lookups, in the order finish_bt, fix_progress, fix_status_tv, found_device_rey,
   * found_devices_tv, log_out_rey, log_out_tv. The first null stops the search with that id still
   * in id. Example: if log_out_rey is missing, the first five succeed and the message names
   * log_out_rey, while log_out_tv is never checked.
   */
  @NonNull
  public static AutoFixLayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.finish_bt;
      Button finishBt = ViewBindings.findChildViewById(rootView, id);
      if (finishBt == null) {
        break missingId;
      }

      id = R.id.fix_progress;
      ProgressBar fixProgress = ViewBindings.findChildViewById(rootView, id);
      if (fixProgress == null) {
        break missingId;
      }

      id = R.id.fix_status_tv;
      TextView fixStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (fixStatusTv == null) {
        break missingId;
      }

      id = R.id.found_device_rey;
      RecyclerView foundDeviceRey = ViewBindings.findChildViewById(rootView, id);
      if (foundDeviceRey == null) {
        break missingId;
      }

      id = R.id.found_devices_tv;
      TextView foundDevicesTv = ViewBindings.findChildViewById(rootView, id);
      if (foundDevicesTv == null) {
        break missingId;
      }

      id = R.id.log_out_rey;
      RecyclerView logOutRey = ViewBindings.findChildViewById(rootView, id);
      if (logOutRey == null) {
        break missingId;
      }

      id = R.id.log_out_tv;
      TextView logOutTv = ViewBindings.findChildViewById(rootView, id);
      if (logOutTv == null) {
        break missingId;
      }

      // The cast here is the only check of the root's type. A root that is not a ConstraintLayout
      // fails with a ClassCastException only after all seven lookups succeed.
      return new AutoFixLayBinding((ConstraintLayout) rootView, finishBt, fixProgress, fixStatusTv,
          foundDeviceRey, foundDevicesTv, logOutRey, logOutTv);
    }
    // Converts the failing id into its resource name for the message. An id with no name makes
    // this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
