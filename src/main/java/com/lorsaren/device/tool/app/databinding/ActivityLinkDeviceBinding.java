/*
 * Holds typed references to the views of the activity_link_device layout, so callers reach them as
 * fields instead of repeated id lookups. An instance comes only from bind, called either directly
 * on an existing view tree or through one of the two inflate methods, which build the tree from
 * the layout and hand its root to bind. bind looks up each required view in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so a constructed binding never
 * holds a null field. The view under R.id.net_lay is stored wrapped by NbNetLayBinding.bind rather
 * than as a raw view, and the root ConstraintLayout is held twice, as rootView for getRoot and as
 * main.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.teyi_bt_app.customview.MySpinner;
import com.lorsaren.device.tool.app.R;

/**
 * Implements ViewBinding so code working with any binding can reach the layout root through
 * getRoot. Every public field is final and assigned once in the private constructor, so the
 * references never change for the life of the binding.
 */
public final class ActivityLinkDeviceBinding implements ViewBinding {
  /**
   * Root of the tree. getRoot returns it, and it is also exposed as main, because bind passes the
   * same cast view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MySpinner CellularSpinner;

  @NonNull
  public final TextView CellularTv;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final MySpinner bandSpinner;

  @NonNull
  public final Button cleanManayCmdBt;

  @NonNull
  public final TextView cleanTv;

  @NonNull
  public final MySpinner deviceModelSpinner;

  @NonNull
  public final MySpinner inCommonSpinner;

  @NonNull
  public final EditText inputEdTv;

  @NonNull
  public final LinearLayout iotLay;

  @NonNull
  public final MySpinner iotModelSpinner;

  @NonNull
  public final MySpinner iotServiceSpinner;

  @NonNull
  public final TextView iotServiceTv;

  @NonNull
  public final MySpinner ksBandSpinner;

  @NonNull
  public final MySpinner ksInCommonSpinner;

  @NonNull
  public final LinearLayout ksLay;

  /**
   * Same object as rootView. bind never looks it up by id; it casts the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView messageRey;

  @NonNull
  public final LinearLayout nbCbLay;

  /**
   * Holds the binding object for the nested layout under R.id.net_lay, not the view itself, so
   * views inside it are reached through this object's own members.
   */
  @NonNull
  public final NbNetLayBinding netLay;

  @NonNull
  public final MySpinner selectCmdSpinner;

  @NonNull
  public final LinearLayout selectIotLay;

  @NonNull
  public final TextView selectIotTv;

  @NonNull
  public final View selectIotView;

  @NonNull
  public final LinearLayout selectNetLay;

  @NonNull
  public final TextView selectNetTv;

  @NonNull
  public final View selectNetView;

  @NonNull
  public final Button sendTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private so that only bind can create an instance, and only after every argument has passed its
   * null check. Adding a view means changing the fields, this parameter list, the assignments and
   * the call at the end of bind together, keeping the same order in each.
   */
  private ActivityLinkDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MySpinner CellularSpinner, @NonNull TextView CellularTv,
      @NonNull ImageView backIma, @NonNull MySpinner bandSpinner,
      @NonNull Button cleanManayCmdBt, @NonNull TextView cleanTv,
      @NonNull MySpinner deviceModelSpinner, @NonNull MySpinner inCommonSpinner,
      @NonNull EditText inputEdTv, @NonNull LinearLayout iotLay,
      @NonNull MySpinner iotModelSpinner, @NonNull MySpinner iotServiceSpinner,
      @NonNull TextView iotServiceTv, @NonNull MySpinner ksBandSpinner,
      @NonNull MySpinner ksInCommonSpinner, @NonNull LinearLayout ksLay,
      @NonNull ConstraintLayout main, @NonNull RecyclerView messageRey,
      @NonNull LinearLayout nbCbLay, @NonNull NbNetLayBinding netLay,
      @NonNull MySpinner selectCmdSpinner, @NonNull LinearLayout selectIotLay,
      @NonNull TextView selectIotTv, @NonNull View selectIotView,
      @NonNull LinearLayout selectNetLay, @NonNull TextView selectNetTv,
      @NonNull View selectNetView, @NonNull Button sendTv, @NonNull TextView statusTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.CellularSpinner = CellularSpinner;
    this.CellularTv = CellularTv;
    this.backIma = backIma;
    this.bandSpinner = bandSpinner;
    this.cleanManayCmdBt = cleanManayCmdBt;
    this.cleanTv = cleanTv;
    this.deviceModelSpinner = deviceModelSpinner;
    this.inCommonSpinner = inCommonSpinner;
    this.inputEdTv = inputEdTv;
    this.iotLay = iotLay;
    this.iotModelSpinner = iotModelSpinner;
    this.iotServiceSpinner = iotServiceSpinner;
    this.iotServiceTv = iotServiceTv;
    this.ksBandSpinner = ksBandSpinner;
    this.ksInCommonSpinner = ksInCommonSpinner;
    this.ksLay = ksLay;
    this.main = main;
    this.messageRey = messageRey;
    this.nbCbLay = nbCbLay;
    this.netLay = netLay;
    this.selectCmdSpinner = selectCmdSpinner;
    this.selectIotLay = selectIotLay;
    this.selectIotTv = selectIotTv;
    this.selectIotView = selectIotView;
    this.selectNetLay = selectNetLay;
    this.selectNetTv = selectNetTv;
    this.selectNetView = selectNetView;
    this.sendTv = sendTv;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  /**
   * Returns the root ConstraintLayout, which is the view to put on screen; it is the same object
   * as main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater cannot turn the
   * root's layout_ attributes into layout params, so the caller must give the root suitable params
   * or place it where defaults work.
   */
  @NonNull
  public static ActivityLinkDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies the root's layout params even if attachToParent is false.
   * attachToParent true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityLinkDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than parent, and bind needs
    // that root as its argument.
    View root = inflater.inflate(R.layout.activity_link_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and returns a binding only when all of them are
   * found. rootView must be the root of this layout and a ConstraintLayout, or the casts throw
   * ClassCastException. Each lookup is typed by its local variable, so a view with the right id
   * but the wrong class fails with ClassCastException at the assignment instead of breaking out
   * with null.
   */
  @NonNull
  public static ActivityLinkDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned just before each lookup, so when a null result breaks out, id still holds
    // the id just searched for and the message names exactly that view; views after it are never
    // checked. For example, if Cellular_tv is absent, the Cellular_spinner lookup succeeds, id
    // becomes R.id.Cellular_tv, the null breaks out, and the exception names that resource.
    missingId: {
      id = R.id.Cellular_spinner;
      MySpinner CellularSpinner = ViewBindings.findChildViewById(rootView, id);
      if (CellularSpinner == null) {
        break missingId;
      }

      id = R.id.Cellular_tv;
      TextView CellularTv = ViewBindings.findChildViewById(rootView, id);
      if (CellularTv == null) {
        break missingId;
      }

      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.band_spinner;
      MySpinner bandSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bandSpinner == null) {
        break missingId;
      }

      id = R.id.clean_manay_cmd_bt;
      Button cleanManayCmdBt = ViewBindings.findChildViewById(rootView, id);
      if (cleanManayCmdBt == null) {
        break missingId;
      }

      id = R.id.clean_tv;
      TextView cleanTv = ViewBindings.findChildViewById(rootView, id);
      if (cleanTv == null) {
        break missingId;
      }

      id = R.id.device_model_spinner;
      MySpinner deviceModelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelSpinner == null) {
        break missingId;
      }

      id = R.id.in_common_spinner;
      MySpinner inCommonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inCommonSpinner == null) {
        break missingId;
      }

      id = R.id.input_ed_tv;
      EditText inputEdTv = ViewBindings.findChildViewById(rootView, id);
      if (inputEdTv == null) {
        break missingId;
      }

      id = R.id.iot_lay;
      LinearLayout iotLay = ViewBindings.findChildViewById(rootView, id);
      if (iotLay == null) {
        break missingId;
      }

      id = R.id.iot_model_spinner;
      MySpinner iotModelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (iotModelSpinner == null) {
        break missingId;
      }

      id = R.id.iot_service_spinner;
      MySpinner iotServiceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (iotServiceSpinner == null) {
        break missingId;
      }

      id = R.id.iot_service_tv;
      TextView iotServiceTv = ViewBindings.findChildViewById(rootView, id);
      if (iotServiceTv == null) {
        break missingId;
      }

      id = R.id.ks_band_spinner;
      MySpinner ksBandSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ksBandSpinner == null) {
        break missingId;
      }

      id = R.id.ks_in_common_spinner;
      MySpinner ksInCommonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ksInCommonSpinner == null) {
        break missingId;
      }

      id = R.id.ks_lay;
      LinearLayout ksLay = ViewBindings.findChildViewById(rootView, id);
      if (ksLay == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so main needs no null check and leaves id
      // unchanged. This cast sits between lookups, so a root of another type fails here only after
      // the sixteen views before it have been found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.message_rey;
      RecyclerView messageRey = ViewBindings.findChildViewById(rootView, id);
      if (messageRey == null) {
        break missingId;
      }

      id = R.id.nb_cb_lay;
      LinearLayout nbCbLay = ViewBindings.findChildViewById(rootView, id);
      if (nbCbLay == null) {
        break missingId;
      }

      id = R.id.net_lay;
      // The included layout is first found as a plain View, so its absence is reported through the
      // same break and message as every other view.
      View netLay = ViewBindings.findChildViewById(rootView, id);
      if (netLay == null) {
        break missingId;
      }
      // Wrapping happens only after the view is known to exist. An exception thrown by
      // NbNetLayBinding.bind propagates as is, not through this method's missing-id message.
      NbNetLayBinding binding_netLay = NbNetLayBinding.bind(netLay);

      id = R.id.select_cmd_spinner;
      MySpinner selectCmdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectCmdSpinner == null) {
        break missingId;
      }

      id = R.id.select_iot_lay;
      LinearLayout selectIotLay = ViewBindings.findChildViewById(rootView, id);
      if (selectIotLay == null) {
        break missingId;
      }

      id = R.id.select_iot_tv;
      TextView selectIotTv = ViewBindings.findChildViewById(rootView, id);
      if (selectIotTv == null) {
        break missingId;
      }

      id = R.id.select_iot_view;
      View selectIotView = ViewBindings.findChildViewById(rootView, id);
      if (selectIotView == null) {
        break missingId;
      }

      id = R.id.select_net_lay;
      LinearLayout selectNetLay = ViewBindings.findChildViewById(rootView, id);
      if (selectNetLay == null) {
        break missingId;
      }

      id = R.id.select_net_tv;
      TextView selectNetTv = ViewBindings.findChildViewById(rootView, id);
      if (selectNetTv == null) {
        break missingId;
      }

      id = R.id.select_net_view;
      View selectNetView = ViewBindings.findChildViewById(rootView, id);
      if (selectNetView == null) {
        break missingId;
      }

      id = R.id.send_tv;
      Button sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView is passed cast again and main separately, so both fields end up holding the same
      // object.
      return new ActivityLinkDeviceBinding((ConstraintLayout) rootView, CellularSpinner,
          CellularTv, backIma, bandSpinner, cleanManayCmdBt, cleanTv, deviceModelSpinner,
          inCommonSpinner, inputEdTv, iotLay, iotModelSpinner, iotServiceSpinner, iotServiceTv,
          ksBandSpinner, ksInCommonSpinner, ksLay, main, messageRey, nbCbLay, binding_netLay,
          selectCmdSpinner, selectIotLay, selectIotTv, selectIotView, selectNetLay, selectNetTv,
          selectNetView, sendTv, statusTv, titleTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
