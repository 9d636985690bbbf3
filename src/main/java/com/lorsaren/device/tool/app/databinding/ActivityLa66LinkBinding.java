/*
 * Collects typed references to the children of the activity_la66_link layout so other code can
 * reach them without its own lookups. Either inflate builds the tree from that layout and passes
 * the new root to bind, or a caller hands bind a tree it already has. bind then searches for each
 * required id in a fixed order. The first id that finds nothing is turned into a
 * NullPointerException naming that resource, so the constructor runs only after every lookup has
 * succeeded. The root must be a ConstraintLayout: it is cast once for the main field and once for
 * the private root that getRoot returns, so both point at the same object.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.teyi_bt_app.customview.MySpinner;
import com.lorsaren.device.tool.app.R;

public final class ActivityLa66LinkBinding implements ViewBinding {
    /**
     * Private copy of the root, exposed only through getRoot; bind stores the same object here and
     * in main.
     */
    private final ConstraintLayout rootView;

    public final ImageView backIma;

    public final EditText baudRateEd;

    /**
     * checkRandomCheck and checkSendRepeatedlyCheck share the CheckBox type, so the compiler
     * cannot catch them being passed to the constructor in swapped order.
     */
    public final CheckBox checkRandomCheck;

    public final CheckBox checkSendRepeatedlyCheck;

    public final Button cleanManayCmdBt;

    public final TextView cleanTv;

    public final TextView connectStatusTv;

    public final EditText inputEdTv;

    public final EditText inputSendRepeatedlyNumber;

    /**
     * Not looked up by id: bind sets it to the root view itself cast to ConstraintLayout, so main
     * and getRoot() are the same object for every holder bind returns.
     */
    public final ConstraintLayout main;

    public final ScrollView messageScroll;

    public final TextView messageTv;

    /**
     * The generic findChildViewById result is cast to MySpinner when assigned, so a view with this
     * id but of another class fails with ClassCastException inside bind.
     */
    public final MySpinner selectCmdSpinner;

    public final MySpinner selectDeviceSpinner;

    public final Button sendTv;

    public final TextView titleTv;

    /**
     * Private, so bind is the only way to obtain a holder; it stores the references as given and
     * relies on bind's null checks. Arguments are matched by position, and many share a type
     * (three EditText, four TextView, two Button, two MySpinner, two CheckBox, two
     * ConstraintLayout), so reordering this list without the call in bind would still compile but
     * bind the wrong views.
     */
    private ActivityLa66LinkBinding(
            final ConstraintLayout rootView, final ImageView backImageView, final EditText baudRateEdit,
            final CheckBox checkRandomCheckBox, final CheckBox repeatedlyCheckBox, final Button cleanButton,
            final TextView cleanTextView, final TextView statusTextView, final EditText inputEditText,
            final EditText repeatNumberEdit, final ConstraintLayout main, final ScrollView messageScrollView,
            final TextView messageTextView, final MySpinner selectCmdSpinner, final MySpinner selectDeviceSpinner,
            final Button sendButton, final TextView titleTextView) {
        this.rootView = rootView;
        this.backIma = backImageView;
        this.baudRateEd = baudRateEdit;
        this.checkRandomCheck = checkRandomCheckBox;
        this.checkSendRepeatedlyCheck = repeatedlyCheckBox;
        this.cleanManayCmdBt = cleanButton;
        this.cleanTv = cleanTextView;
        this.connectStatusTv = statusTextView;
        this.inputEdTv = inputEditText;
        this.inputSendRepeatedlyNumber = repeatNumberEdit;
        this.main = main;
        this.messageScroll = messageScrollView;
        this.messageTv = messageTextView;
        this.selectCmdSpinner = selectCmdSpinner;
        this.selectDeviceSpinner = selectDeviceSpinner;
        this.sendTv = sendButton;
        this.titleTv = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The field is final, so repeated calls return the one tree bind was given.
        return rootView;
    }

    /**
     * With no parent the inflater has nothing to build LayoutParams from the root's layout_
     * attributes, and nothing is attached; the caller has to place getRoot() itself.
     */
    public static ActivityLa66LinkBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToRoot is false; with true and a null parent the addView
     * call throws NullPointerException.
     */
    public static ActivityLa66LinkBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                         final boolean attachToRoot) {
        // The inflater is always told false: with true it would return parent instead of the new
        // root, and bind would then search and cast the wrong view. Passing parent still lets the
        // root's layout_ attributes become LayoutParams that fit it.
        final View root = inflater.inflate(R.layout.activity_la66_link, parent, false);
        if (attachToRoot) {
            // Attaching after inflation keeps root pointing at the layout's own top view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a ConstraintLayout holding all fifteen ids looked up below;
     * any extra views in it are ignored.
     */
    public static ActivityLa66LinkBinding bind(final View rootView) {
        // Holds the id of the view currently looked up, reported if it is missing
        int id = R.id.back_ima;
        // findChildViewById returns null when no child under rootView has the id, which each if
        // below tests before moving on. id is reassigned before every lookup, so at any failure it
        // names the lookup that failed.
        final ImageView backIma = ViewBindings.findChildViewById(rootView, id);
        if (null != backIma) {
            id = R.id.baud_rate_ed;
            final EditText baudRateEd = ViewBindings.findChildViewById(rootView, id);
            if (null != baudRateEd) {
                id = R.id.check_random_check;
                final CheckBox checkRandomCheck = ViewBindings.findChildViewById(rootView, id);
                if (null != checkRandomCheck) {
                    id = R.id.check_send_repeatedly_check;
                    final CheckBox checkSendRepeatedlyCheck = ViewBindings.findChildViewById(rootView, id);
                    if (null != checkSendRepeatedlyCheck) {
                        id = R.id.clean_manay_cmd_bt;
                        final Button cleanManayCmdBt = ViewBindings.findChildViewById(rootView, id);
                        if (null != cleanManayCmdBt) {
                            id = R.id.clean_tv;
                            final TextView cleanTv = ViewBindings.findChildViewById(rootView, id);
                            if (null != cleanTv) {
                                id = R.id.connect_status_tv;
                                final TextView connectStatusTv = ViewBindings.findChildViewById(rootView, id);
                                if (null != connectStatusTv) {
                                    id = R.id.input_ed_tv;
                                    final EditText inputEdTv = ViewBindings.findChildViewById(rootView, id);
                                    if (null != inputEdTv) {
                                        id = R.id.input_send_repeatedly_number;
                                        final EditText inputSendRepeatedlyNumber = ViewBindings.findChildViewById(rootView, id);
                                        if (null != inputSendRepeatedlyNumber) {
                                            // The cast sits between lookups, so a root that is not
                                            // a ConstraintLayout throws ClassCastException only
                                            // once the nine earlier views are found; if one of
                                            // them is missing, the NullPointerException at the end
                                            // is thrown instead.
                                            final ConstraintLayout main = (ConstraintLayout) rootView;
                                            id = R.id.message_scroll;
                                            final ScrollView messageScroll = ViewBindings.findChildViewById(rootView, id);
                                            if (null != messageScroll) {
                                                id = R.id.message_tv;
                                                final TextView messageTv = ViewBindings.findChildViewById(rootView, id);
                                                if (null != messageTv) {
                                                    id = R.id.select_cmd_spinner;
                                                    final MySpinner selectCmdSpinner = ViewBindings.findChildViewById(rootView, id);
                                                    if (null != selectCmdSpinner) {
                                                        id = R.id.select_device_spinner;
                                                        final MySpinner selectDeviceSpinner = ViewBindings.findChildViewById(rootView, id);
                                                        if (null != selectDeviceSpinner) {
                                                            id = R.id.send_tv;
                                                            final Button sendTv = ViewBindings.findChildViewById(rootView, id);
                                                            if (null != sendTv) {
                                                                id = R.id.title_tv;
                                                                final TextView titleTv = ViewBindings.findChildViewById(rootView, id);
                                                                if (null != titleTv) {
                                                                    // Casts the same root again; constraintLayout and
                                                                    // main end up as one object.
                                                                    final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                                    // Order must match the constructor parameter list
                                                                    // one for one; see the note there on same-typed
                                                                    // arguments.
                                                                    return new ActivityLa66LinkBinding(
                                                                            constraintLayout,
                                                                            backIma,
                                                                            baudRateEd,
                                                                            checkRandomCheck,
                                                                            checkSendRepeatedlyCheck,
                                                                            cleanManayCmdBt,
                                                                            cleanTv,
                                                                            connectStatusTv,
                                                                            inputEdTv,
                                                                            inputSendRepeatedlyNumber,
                                                                            main,
                                                                            messageScroll,
                                                                            messageTv,
                                                                            selectCmdSpinner,
                                                                            selectDeviceSpinner,
                                                                            sendTv,
                                                                            titleTv
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null, with id still holding that lookup's id. For
        // example, if every view up to connect_status_tv is found but input_ed_tv is not, id
        // equals R.id.input_ed_tv and getResourceName gives its name in package:id/input_ed_tv
        // form.
        final String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so inflate and bind declare no exception; the message
        // carries the resource name rather than the bare integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
