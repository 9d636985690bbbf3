/*
 * Inflates or wraps the dialog_loading_lay layout and holds typed references to its root
 * container, its text view, its inner container and its image view. Both inflate overloads end in
 * bind, which looks up each required child by id and only then calls the private constructor, so a
 * built binding never holds a null field. If a child cannot be found, bind throws instead of
 * returning.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class DialogLoadingLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contextTv;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final AppCompatImageView loadingImg;

  private DialogLoadingLayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contextTv, @NonNull ConstraintLayout loadingContainer,
      @NonNull AppCompatImageView loadingImg) {
    this.rootView = rootView;
    this.contextTv = contextTv;
    this.loadingContainer = loadingContainer;
    this.loadingImg = loadingImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always done separately below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_loading_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching. A break out of this labeled block
    // therefore leaves id naming the first child not found, in the order checked here.
    missingId: {
      id = R.id.context_tv;
      AppCompatTextView contextTv = ViewBindings.findChildViewById(rootView, id);
      if (contextTv == null) {
        break missingId;
      }

      id = R.id.loading_container;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_img;
      AppCompatImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogLoadingLayBinding((ConstraintLayout) rootView, contextTv, loadingContainer,
          loadingImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
