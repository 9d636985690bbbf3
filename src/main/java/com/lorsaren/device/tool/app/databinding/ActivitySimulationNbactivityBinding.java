/*
 * Holds direct references to the views of the activity_simulation_nbactivity layout, so callers
 * read fields instead of searching the view tree. A caller gets an instance in one of two ways:
 * inflate builds the layout and hands the new root to bind, or bind is called on a tree that
 * already exists. bind looks up every required child by id and passes them all to the private
 * constructor. All fields are final and set once, so an instance reflects the tree as it was at
 * bind time, and getRoot returns the same ConstraintLayout that is also exposed as main.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.teyi_bt_app.customview.MySpinner;
import com.lorsaren.device.tool.app.R;

public final class ActivitySimulationNbactivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts it to ConstraintLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText BatteryEdit;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final CheckBox checkSendRepeatedlyCheck;

  @NonNull
  public final MySpinner deviceTypeSpinner;

  @NonNull
  public final EditText imeiEdit;

  @NonNull
  public final EditText imsiEdit;

  @NonNull
  public final EditText inputSendRepeatedlyNumber;

  @NonNull
  public final MySpinner linkTypeSpinner;

  /**
   * Same object as rootView. bind assigns it from the cast root rather than from an id lookup, so
   * no child with a matching id is needed.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ScrollView messageScroll;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final EditText portNumberEdit;

  @NonNull
  public final EditText pwdEdit;

  @NonNull
  public final LinearLayout pwdLay;

  @NonNull
  public final EditText serverAddressEdit;

  @NonNull
  public final EditText signalEdit;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText topicEdit;

  @NonNull
  public final LinearLayout topicLay;

  @NonNull
  public final MySpinner uploadTypeSpinner;

  @NonNull
  public final EditText userEdit;

  @NonNull
  public final LinearLayout userLay;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null; the constructor only stores references.
   */
  private ActivitySimulationNbactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText BatteryEdit, @NonNull ImageView backIma,
      @NonNull CheckBox checkSendRepeatedlyCheck, @NonNull MySpinner deviceTypeSpinner,
      @NonNull EditText imeiEdit, @NonNull EditText imsiEdit,
      @NonNull EditText inputSendRepeatedlyNumber, @NonNull MySpinner linkTypeSpinner,
      @NonNull ConstraintLayout main, @NonNull ScrollView messageScroll,
      @NonNull TextView messageTv, @NonNull EditText portNumberEdit, @NonNull EditText pwdEdit,
      @NonNull LinearLayout pwdLay, @NonNull EditText serverAddressEdit,
      @NonNull EditText signalEdit, @NonNull TextView statusTv, @NonNull TextView titleTv,
      @NonNull EditText topicEdit, @NonNull LinearLayout topicLay,
      @NonNull MySpinner uploadTypeSpinner, @NonNull EditText userEdit,
      @NonNull LinearLayout userLay) {
    this.rootView = rootView;
    this.BatteryEdit = BatteryEdit;
    this.backIma = backIma;
    this.checkSendRepeatedlyCheck = checkSendRepeatedlyCheck;
    this.deviceTypeSpinner = deviceTypeSpinner;
    this.imeiEdit = imeiEdit;
    this.imsiEdit = imsiEdit;
    this.inputSendRepeatedlyNumber = inputSendRepeatedlyNumber;
    this.linkTypeSpinner = linkTypeSpinner;
    this.main = main;
    this.messageScroll = messageScroll;
    this.messageTv = messageTv;
    this.portNumberEdit = portNumberEdit;
    this.pwdEdit = pwdEdit;
    this.pwdLay = pwdLay;
    this.serverAddressEdit = serverAddressEdit;
    this.signalEdit = signalEdit;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
    this.topicEdit = topicEdit;
    this.topicLay = topicLay;
    this.uploadTypeSpinner = uploadTypeSpinner;
    this.userEdit = userEdit;
    this.userLay = userLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent from which to build layout params for
   * the root, and nothing is attached.
   */
  @NonNull
  public static ActivitySimulationNbactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimulationNbactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is always passed to the inflater as false, because inflate would otherwise
    // return the parent rather than the layout's own root, and bind needs the layout's root. A
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_simulation_nbactivity, parent, false);
    // Attaching is done by hand after inflation. With attachToRoot true the parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and keeps the id of the current lookup in id, so
   * the code after the block knows which lookup failed. Only the first missing view is reported;
   * later ones are never searched. Example: if check_send_repeatedly_check is absent, the first
   * two lookups succeed, id holds that view's id when the break fires, and the exception message
   * ends with its resource name.
   */
  @NonNull
  public static ActivitySimulationNbactivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.Battery_edit;
      EditText BatteryEdit = ViewBindings.findChildViewById(rootView, id);
      if (BatteryEdit == null) {
        break missingId;
      }

      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.check_send_repeatedly_check;
      CheckBox checkSendRepeatedlyCheck = ViewBindings.findChildViewById(rootView, id);
      if (checkSendRepeatedlyCheck == null) {
        break missingId;
      }

      id = R.id.device_type_spinner;
      MySpinner deviceTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeSpinner == null) {
        break missingId;
      }

      id = R.id.imei_edit;
      EditText imeiEdit = ViewBindings.findChildViewById(rootView, id);
      if (imeiEdit == null) {
        break missingId;
      }

      id = R.id.imsi_edit;
      EditText imsiEdit = ViewBindings.findChildViewById(rootView, id);
      if (imsiEdit == null) {
        break missingId;
      }

      id = R.id.input_send_repeatedly_number;
      EditText inputSendRepeatedlyNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputSendRepeatedlyNumber == null) {
        break missingId;
      }

      id = R.id.link_type_spinner;
      MySpinner linkTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linkTypeSpinner == null) {
        break missingId;
      }

      // Taken from the root rather than looked up. The cast runs only after the first eight
      // lookups succeed, so a tree missing one of those views reports the missing id even if its
      // root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.message_scroll;
      ScrollView messageScroll = ViewBindings.findChildViewById(rootView, id);
      if (messageScroll == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.port_number_edit;
      EditText portNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (portNumberEdit == null) {
        break missingId;
      }

      id = R.id.pwd_edit;
      EditText pwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdit == null) {
        break missingId;
      }

      id = R.id.pwd_lay;
      LinearLayout pwdLay = ViewBindings.findChildViewById(rootView, id);
      if (pwdLay == null) {
        break missingId;
      }

      id = R.id.server_address_edit;
      EditText serverAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (serverAddressEdit == null) {
        break missingId;
      }

      id = R.id.signal_edit;
      EditText signalEdit = ViewBindings.findChildViewById(rootView, id);
      if (signalEdit == null) {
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

      id = R.id.topic_edit;
      EditText topicEdit = ViewBindings.findChildViewById(rootView, id);
      if (topicEdit == null) {
        break missingId;
      }

      id = R.id.topic_lay;
      LinearLayout topicLay = ViewBindings.findChildViewById(rootView, id);
      if (topicLay == null) {
        break missingId;
      }

      id = R.id.upload_type_spinner;
      MySpinner uploadTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (uploadTypeSpinner == null) {
        break missingId;
      }

      id = R.id.user_edit;
      EditText userEdit = ViewBindings.findChildViewById(rootView, id);
      if (userEdit == null) {
        break missingId;
      }

      id = R.id.user_lay;
      LinearLayout userLay = ViewBindings.findChildViewById(rootView, id);
      if (userLay == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so every field of the new binding is
      // set.
      return new ActivitySimulationNbactivityBinding((ConstraintLayout) rootView, BatteryEdit,
          backIma, checkSendRepeatedlyCheck, deviceTypeSpinner, imeiEdit, imsiEdit,
          inputSendRepeatedlyNumber, linkTypeSpinner, main, messageScroll, messageTv, portNumberEdit,
          pwdEdit, pwdLay, serverAddressEdit, signalEdit, statusTv, titleTv, topicEdit, topicLay,
          uploadTypeSpinner, userEdit, userLay);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
