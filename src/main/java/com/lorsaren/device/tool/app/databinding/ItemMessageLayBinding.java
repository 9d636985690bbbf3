/*
 * Binds the item_message_lay layout's root ConstraintLayout and its single message_tv text view.
 * With only one required child, bind checks it directly instead of using a labeled block. It
 * throws NullPointerException with the view's resource name when message_tv is absent.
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

public final class ItemMessageLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTv;

  private ItemMessageLayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageTv) {
    this.rootView = rootView;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLayBinding bind(@NonNull View rootView) {
    // id is kept in a local so the same value drives both the lookup and the resource name in the
    // failure message.
    int id = R.id.message_tv;
    TextView messageTv = ViewBindings.findChildViewById(rootView, id);
    if (messageTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemMessageLayBinding((ConstraintLayout) rootView, messageTv);
  }
}
