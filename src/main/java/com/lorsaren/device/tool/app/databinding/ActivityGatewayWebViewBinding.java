/*
 * Gives typed access to the activity_gateway_web_view layout's back image, WebView and title, plus
 * the root. bind checks three IDs in order and returns an immutable binding when each is found, or
 * throws naming the first one absent. The inflate overloads supply it a newly inflated root.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ActivityGatewayWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Held as a plain field, and this class only stores the WebView without configuring it.
   */
  @NonNull
  public final WebView myWeb;

  @NonNull
  public final TextView titleTv;

  private ActivityGatewayWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIma, @NonNull ConstraintLayout main, @NonNull WebView myWeb,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.main = main;
    this.myWeb = myWeb;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGatewayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGatewayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters. Adding the root to it happens through
    // addView and only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gateway_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGatewayWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup leaves id pointing at the ID it tried before breaking to the throw.
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      // The root itself, cast, so main and rootView are one object.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.my_web;
      WebView myWeb = ViewBindings.findChildViewById(rootView, id);
      if (myWeb == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityGatewayWebViewBinding((ConstraintLayout) rootView, backIma, main, myWeb,
          titleTv);
    }
    // If my_web cannot be found, back_ima has already passed, title_tv is never looked up, and the
    // message names my_web.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
