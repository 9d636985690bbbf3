/*
 * Binds the dialog_cancel_lay layout: a cancel button, a confirm button and a text view under a
 * ConstraintLayout root. inflate builds the layout without attaching it and passes the root to
 * bind. bind finds the three children by id and stores them in final fields, and getRoot returns
 * the root.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class DialogCancelLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final Button confirmBt;

  @NonNull
  public final TextView contextTv;

  /**
   * Private, so the non-null guarantee of every field rests on the checks in bind.
   */
  private DialogCancelLayBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelBt,
      @NonNull Button confirmBt, @NonNull TextView contextTv) {
    this.rootView = rootView;
    this.cancelBt = cancelBt;
    this.confirmBt = confirmBt;
    this.contextTv = contextTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot false keeps the returned view as the dialog's own root, which bind requires.
    View root = inflater.inflate(R.layout.dialog_cancel_lay, parent, false);
    // A true attachToRoot with a null parent throws a NullPointerException at addView.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cancel_bt, then confirm_bt, then context_tv. Example: if only context_tv is missing, id
   * holds its id at the break and the message names it.
   */
  @NonNull
  public static DialogCancelLayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cancel_bt;
      Button cancelBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelBt == null) {
        break missingId;
      }

      id = R.id.confirm_bt;
      Button confirmBt = ViewBindings.findChildViewById(rootView, id);
      if (confirmBt == null) {
        break missingId;
      }

      id = R.id.context_tv;
      TextView contextTv = ViewBindings.findChildViewById(rootView, id);
      if (contextTv == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed; a root that is not a
      // ConstraintLayout throws a ClassCastException.
      return new DialogCancelLayBinding((ConstraintLayout) rootView, cancelBt, confirmBt,
          contextTv);
    }
    // Reports the first missing view by resource name rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
