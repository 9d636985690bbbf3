/*
 * Binds the views of the activity_upgrade layout to final fields. inflate builds the layout and
 * passes its root to bind; bind finds each required child by id and hands them to the private
 * constructor; getRoot returns the root. The root must be a ConstraintLayout, which is also
 * exposed as main. Every other field is non-null once an instance exists.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.teyi_bt_app.customview.MySpinner;
import com.lorsaren.device.tool.app.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  /**
   * Root view passed to bind, cast to ConstraintLayout there and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIma;

  @NonNull
  public final TextView deviceFileTv;

  @NonNull
  public final TextView fileTv;

  @NonNull
  public final EditText inputImeiEd;

  @NonNull
  public final EditText inputPwdEd;

  /**
   * Same object as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button selectDeviceFileBt;

  @NonNull
  public final Button selectFileBt;

  @NonNull
  public final MySpinner selectImeiSpinner;

  @NonNull
  public final Button startBt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView wikiTv;

  /**
   * Private, so the only way in is bind, which has already checked each argument for null.
   */
  private ActivityUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIma,
      @NonNull TextView deviceFileTv, @NonNull TextView fileTv, @NonNull EditText inputImeiEd,
      @NonNull EditText inputPwdEd, @NonNull ConstraintLayout main,
      @NonNull Button selectDeviceFileBt, @NonNull Button selectFileBt,
      @NonNull MySpinner selectImeiSpinner, @NonNull Button startBt, @NonNull TextView titleTv,
      @NonNull TextView wikiTv) {
    this.rootView = rootView;
    this.backIma = backIma;
    this.deviceFileTv = deviceFileTv;
    this.fileTv = fileTv;
    this.inputImeiEd = inputImeiEd;
    this.inputPwdEd = inputPwdEd;
    this.main = main;
    this.selectDeviceFileBt = selectDeviceFileBt;
    this.selectFileBt = selectFileBt;
    this.selectImeiSpinner = selectImeiSpinner;
    this.startBt = startBt;
    this.titleTv = titleTv;
    this.wikiTv = wikiTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates with attachToRoot false, so the returned view is the layout's own root and not the
    // parent; bind needs that root.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    // Attaches by hand after inflation. A true attachToRoot with a null parent throws a
    // NullPointerException from addView.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in field order and stops at the first null, leaving that lookup's id in id
   * for the message. Example: with select_file_bt absent, the five lookups before it and the root
   * cast have already run, id holds select_file_bt's id at the break, and the exception names it.
   */
  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.back_ima;
      ImageView backIma = ViewBindings.findChildViewById(rootView, id);
      if (backIma == null) {
        break missingId;
      }

      id = R.id.device_file_tv;
      TextView deviceFileTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceFileTv == null) {
        break missingId;
      }

      id = R.id.file_tv;
      TextView fileTv = ViewBindings.findChildViewById(rootView, id);
      if (fileTv == null) {
        break missingId;
      }

      id = R.id.input_imei_ed;
      EditText inputImeiEd = ViewBindings.findChildViewById(rootView, id);
      if (inputImeiEd == null) {
        break missingId;
      }

      id = R.id.input_pwd_ed;
      EditText inputPwdEd = ViewBindings.findChildViewById(rootView, id);
      if (inputPwdEd == null) {
        break missingId;
      }

      // The cast comes after five successful lookups, so a tree missing one of those views reports
      // that id before the root's type is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.select_device_file_bt;
      Button selectDeviceFileBt = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceFileBt == null) {
        break missingId;
      }

      id = R.id.select_file_bt;
      Button selectFileBt = ViewBindings.findChildViewById(rootView, id);
      if (selectFileBt == null) {
        break missingId;
      }

      id = R.id.select_imei_spinner;
      MySpinner selectImeiSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectImeiSpinner == null) {
        break missingId;
      }

      id = R.id.start_bt;
      Button startBt = ViewBindings.findChildViewById(rootView, id);
      if (startBt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wiki_tv;
      TextView wikiTv = ViewBindings.findChildViewById(rootView, id);
      if (wikiTv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityUpgradeBinding((ConstraintLayout) rootView, backIma, deviceFileTv, fileTv,
          inputImeiEd, inputPwdEd, main, selectDeviceFileBt, selectFileBt, selectImeiSpinner,
          startBt, titleTv, wikiTv);
    }
    // Converts the failing id into its resource name. This throws Resources.NotFoundException if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no partly filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
