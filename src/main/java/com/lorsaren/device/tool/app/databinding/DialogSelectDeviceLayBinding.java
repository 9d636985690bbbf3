/*
 * Wraps the dialog_select_device_lay layout, exposing its ConstraintLayout root and three required
 * text views as final fields. Callers either inflate the layout here, optionally adding it to a
 * parent, or pass an already inflated root to bind. In both cases bind checks la66_text, lb_text
 * and nb_text in that order and throws on the first one it cannot find.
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

public final class DialogSelectDeviceLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView la66Text;

  @NonNull
  public final TextView lbText;

  @NonNull
  public final TextView nbText;

  private DialogSelectDeviceLayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView la66Text, @NonNull TextView lbText, @NonNull TextView nbText) {
    this.rootView = rootView;
    this.la66Text = la66Text;
    this.lbText = lbText;
    this.nbText = nbText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeviceLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeviceLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards, so addView is the
    // only attach step. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_device_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if lb_text is absent, id holds R.id.lb_text at the break. The exception message then
   * ends with that id's resource name as returned by getResourceName.
   */
  @NonNull
  public static DialogSelectDeviceLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.la66_text;
      TextView la66Text = ViewBindings.findChildViewById(rootView, id);
      if (la66Text == null) {
        break missingId;
      }

      id = R.id.lb_text;
      TextView lbText = ViewBindings.findChildViewById(rootView, id);
      if (lbText == null) {
        break missingId;
      }

      id = R.id.nb_text;
      TextView nbText = ViewBindings.findChildViewById(rootView, id);
      if (nbText == null) {
        break missingId;
      }

      return new DialogSelectDeviceLayBinding((ConstraintLayout) rootView, la66Text, lbText,
          nbText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
