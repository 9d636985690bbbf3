/*
 * Binds the item_gateway_info_lay layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to thirteen child views. These are a cut_view, the fix_count_tv and item_ip_tv
 * text views, and five numbered pairs of name and value text views. The pairs are separate fields,
 * not arrays, so code that fills them must address each by its number. inflate creates the view
 * tree and hands it to bind, which checks all thirteen ids in a fixed order and builds the binding
 * only when every one is found.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ItemGatewayInfoLayBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout, and the cast in bind fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cutView;

  @NonNull
  public final TextView fixCountTv;

  @NonNull
  public final TextView itemIpTv;

  /**
   * nameTv1 to nameTv5 and valueTv1 to valueTv5 are filled from name_tv1 to name_tv5 and value_tv1
   * to value_tv5, matched by number.
   */
  @NonNull
  public final TextView nameTv1;

  @NonNull
  public final TextView nameTv2;

  @NonNull
  public final TextView nameTv3;

  @NonNull
  public final TextView nameTv4;

  @NonNull
  public final TextView nameTv5;

  @NonNull
  public final TextView valueTv1;

  @NonNull
  public final TextView valueTv2;

  @NonNull
  public final TextView valueTv3;

  @NonNull
  public final TextView valueTv4;

  @NonNull
  public final TextView valueTv5;

  private ItemGatewayInfoLayBinding(@NonNull LinearLayout rootView, @NonNull View cutView,
      @NonNull TextView fixCountTv, @NonNull TextView itemIpTv, @NonNull TextView nameTv1,
      @NonNull TextView nameTv2, @NonNull TextView nameTv3, @NonNull TextView nameTv4,
      @NonNull TextView nameTv5, @NonNull TextView valueTv1, @NonNull TextView valueTv2,
      @NonNull TextView valueTv3, @NonNull TextView valueTv4, @NonNull TextView valueTv5) {
    this.rootView = rootView;
    this.cutView = cutView;
    this.fixCountTv = fixCountTv;
    this.itemIpTv = itemIpTv;
    this.nameTv1 = nameTv1;
    this.nameTv2 = nameTv2;
    this.nameTv3 = nameTv3;
    this.nameTv4 = nameTv4;
    this.nameTv5 = nameTv5;
    this.valueTv1 = valueTv1;
    this.valueTv2 = valueTv2;
    this.valueTv3 = valueTv3;
    this.valueTv4 = valueTv4;
    this.valueTv5 = valueTv5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGatewayInfoLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGatewayInfoLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params. When attachToParent is true the view is
    // added to parent below, so parent then must not be null.
    View root = inflater.inflate(R.layout.item_gateway_info_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGatewayInfoLayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order written below, so when several views are absent the message
    // names only the earliest. For example, if both name_tv3 and value_tv1 are absent, the break
    // happens at name_tv3 and value_tv1 is never searched.
    missingId: {
      id = R.id.cut_view;
      View cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.fix_count_tv;
      TextView fixCountTv = ViewBindings.findChildViewById(rootView, id);
      if (fixCountTv == null) {
        break missingId;
      }

      id = R.id.item_ip_tv;
      TextView itemIpTv = ViewBindings.findChildViewById(rootView, id);
      if (itemIpTv == null) {
        break missingId;
      }

      id = R.id.name_tv1;
      TextView nameTv1 = ViewBindings.findChildViewById(rootView, id);
      if (nameTv1 == null) {
        break missingId;
      }

      id = R.id.name_tv2;
      TextView nameTv2 = ViewBindings.findChildViewById(rootView, id);
      if (nameTv2 == null) {
        break missingId;
      }

      id = R.id.name_tv3;
      TextView nameTv3 = ViewBindings.findChildViewById(rootView, id);
      if (nameTv3 == null) {
        break missingId;
      }

      id = R.id.name_tv4;
      TextView nameTv4 = ViewBindings.findChildViewById(rootView, id);
      if (nameTv4 == null) {
        break missingId;
      }

      id = R.id.name_tv5;
      TextView nameTv5 = ViewBindings.findChildViewById(rootView, id);
      if (nameTv5 == null) {
        break missingId;
      }

      id = R.id.value_tv1;
      TextView valueTv1 = ViewBindings.findChildViewById(rootView, id);
      if (valueTv1 == null) {
        break missingId;
      }

      id = R.id.value_tv2;
      TextView valueTv2 = ViewBindings.findChildViewById(rootView, id);
      if (valueTv2 == null) {
        break missingId;
      }

      id = R.id.value_tv3;
      TextView valueTv3 = ViewBindings.findChildViewById(rootView, id);
      if (valueTv3 == null) {
        break missingId;
      }

      id = R.id.value_tv4;
      TextView valueTv4 = ViewBindings.findChildViewById(rootView, id);
      if (valueTv4 == null) {
        break missingId;
      }

      id = R.id.value_tv5;
      TextView valueTv5 = ViewBindings.findChildViewById(rootView, id);
      if (valueTv5 == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. Since nearly all of them
      // are TextView, swapping two would still compile but bind the wrong views.
      return new ItemGatewayInfoLayBinding((LinearLayout) rootView, cutView, fixCountTv, itemIpTv,
          nameTv1, nameTv2, nameTv3, nameTv4, nameTv5, valueTv1, valueTv2, valueTv3, valueTv4,
          valueTv5);
    }
    // Reached only through a break. getResourceName turns the id left by the failed lookup into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
