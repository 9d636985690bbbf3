/*
 * Collects typed references to sixteen required children of the activity_lbupgrade layout and to
 * its ConstraintLayout root. inflate creates the tree from that layout and passes the new root to
 * bind. bind checks each id in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that carries its resource name. Only when every lookup has returned a view
 * does bind call the private constructor, which stores the references as given. The root appears
 * twice, as main and behind getRoot, and both are the same object.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.teyi_bt_app.customview.MySpinner;
import com.lorsaren.device.tool.app.R;

public final class ActivityLbupgradeBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind puts the same root here and in main.
     */
    private final ConstraintLayout rootView;

    public final ImageView backIma;

    public final TextView fileTv;

    public final TextView fre1Tv;

    public final EditText fre2Ed;

    /**
     * freTvLay, poweLay and selectFreqLay are all LinearLayout, and bind passes them to the
     * constructor by position, so a swap among them compiles but binds the wrong container.
     */
    public final LinearLayout freTvLay;

    /**
     * freqSpinner is typed MySpinner while powerSpinner is android.widget.Spinner. Each lookup's
     * result is cast to its declared type on assignment, so a view of another class under that id
     * fails with ClassCastException in bind.
     */
    public final MySpinner freqSpinner;

    public final EditText inputImeiEd;

    public final EditText inputPwdEd;

    /**
     * Not searched for by id; it is the root view cast to ConstraintLayout.
     */
    public final ConstraintLayout main;

    public final LinearLayout poweLay;

    public final Spinner powerSpinner;

    public final TextView powerTv;

    public final Button selectFileBt;

    public final LinearLayout selectFreqLay;

    public final Button startBt;

    public final TextView titleTv;

    public final TextView wikiTv;

    /**
     * Private, so holders come only from bind. Parameters are positional and several share a type:
     * five TextView, three EditText, three LinearLayout, two Button and two ConstraintLayout. Keep
     * this list and the call in bind in the same order.
     */
    private ActivityLbupgradeBinding(
            final ConstraintLayout rootView, final ImageView backImageView, final TextView fileTextView,
            final TextView frequencyTextView, final EditText frequencyEdit, final LinearLayout frequencyTextLayout,
            final MySpinner frequencySpinner, final EditText imeiEdit, final EditText passwordEdit,
            final ConstraintLayout main, final LinearLayout powerLayout, final Spinner powerSpinner,
            final TextView powerTextView, final Button selectFileButton, final LinearLayout frequencySelectLayout,
            final Button startButton, final TextView titleTextView, final TextView wikiTextView) {
        this.rootView = rootView;
        this.backIma = backImageView;
        this.fileTv = fileTextView;
        this.fre1Tv = frequencyTextView;
        this.fre2Ed = frequencyEdit;
        this.freTvLay = frequencyTextLayout;
        this.freqSpinner = frequencySpinner;
        this.inputImeiEd = imeiEdit;
        this.inputPwdEd = passwordEdit;
        this.main = main;
        this.poweLay = powerLayout;
        this.powerSpinner = powerSpinner;
        this.powerTv = powerTextView;
        this.selectFileBt = selectFileButton;
        this.selectFreqLay = frequencySelectLayout;
        this.startBt = startButton;
        this.titleTv = titleTextView;
        this.wikiTv = wikiTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent: nothing is attached, and the root's layout_ attributes get no
     * parent to resolve LayoutParams against.
     */
    public static ActivityLbupgradeBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot true requires a non-null parent, since addView is then called on it.
     */
    public static ActivityLbupgradeBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                                   final boolean attachToRoot) {
        // false is passed even when attaching, so the inflater returns the layout's own root. With
        // true it would return parent, and bind would search in, and cast, the wrong view.
        final View root = inflater.inflate(R.layout.activity_lbupgrade, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree built elsewhere as long as its root is a ConstraintLayout containing all
     * sixteen ids; other views in it are ignored.
     */
    public static ActivityLbupgradeBinding bind(final View rootView) {
        // Holds the id of the view currently looked up, reported if it is missing
        int id = R.id.back_ima;
        // Each lookup returns null when no child of rootView has the id. id is updated just before
        // each lookup so the failure message can name the one that failed.
        final ImageView backIma = ViewBindings.findChildViewById(rootView, id);
        if (null != backIma) {
            id = R.id.file_tv;
            final TextView fileTv = ViewBindings.findChildViewById(rootView, id);
            if (null != fileTv) {
                id = R.id.fre1_tv;
                final TextView fre1Tv = ViewBindings.findChildViewById(rootView, id);
                if (null != fre1Tv) {
                    id = R.id.fre2_ed;
                    final EditText fre2Ed = ViewBindings.findChildViewById(rootView, id);
                    if (null != fre2Ed) {
                        id = R.id.fre_tv_lay;
                        final LinearLayout freTvLay = ViewBindings.findChildViewById(rootView, id);
                        if (null != freTvLay) {
                            id = R.id.freq_spinner;
                            final MySpinner freqSpinner = ViewBindings.findChildViewById(rootView, id);
                            if (null != freqSpinner) {
                                id = R.id.input_imei_ed;
                                final EditText inputImeiEd = ViewBindings.findChildViewById(rootView, id);
                                if (null != inputImeiEd) {
                                    id = R.id.input_pwd_ed;
                                    final EditText inputPwdEd = ViewBindings.findChildViewById(rootView, id);
                                    if (null != inputPwdEd) {
                                        // The cast is placed after eight lookups: a root of
                                        // another type raises ClassCastException here only if
                                        // those eight succeed. Otherwise the missing-view
                                        // NullPointerException at the end comes first.
                                        final ConstraintLayout main = (ConstraintLayout) rootView;
                                        id = R.id.powe_lay;
                                        final LinearLayout poweLay = ViewBindings.findChildViewById(rootView, id);
                                        if (null != poweLay) {
                                            id = R.id.power_spinner;
                                            final Spinner powerSpinner = ViewBindings.findChildViewById(rootView, id);
                                            if (null != powerSpinner) {
                                                id = R.id.power_tv;
                                                final TextView powerTv = ViewBindings.findChildViewById(rootView, id);
                                                if (null != powerTv) {
                                                    id = R.id.select_file_bt;
                                                    final Button selectFileBt = ViewBindings.findChildViewById(rootView, id);
                                                    if (null != selectFileBt) {
                                                        id = R.id.select_freq_lay;
                                                        final LinearLayout selectFreqLay = ViewBindings.findChildViewById(rootView, id);
                                                        if (null != selectFreqLay) {
                                                            id = R.id.start_bt;
                                                            final Button startBt = ViewBindings.findChildViewById(rootView, id);
                                                            if (null != startBt) {
                                                                id = R.id.title_tv;
                                                                final TextView titleTv = ViewBindings.findChildViewById(rootView, id);
                                                                if (null != titleTv) {
                                                                    id = R.id.wiki_tv;
                                                                    final TextView wikiTv = ViewBindings.findChildViewById(rootView, id);
                                                                    if (null != wikiTv) {
                                                                        // Second cast of the same root; constraintLayout and
                                                                        // main are one object.
                                                                        final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                                        // Arguments follow the constructor order, with main
                                                                        // placed between inputPwdEd and poweLay.
                                                                        return new ActivityLbupgradeBinding(
                                                                                constraintLayout,
                                                                                backIma,
                                                                                fileTv,
                                                                                fre1Tv,
                                                                                fre2Ed,
                                                                                freTvLay,
                                                                                freqSpinner,
                                                                                inputImeiEd,
                                                                                inputPwdEd,
                                                                                main,
                                                                                poweLay,
                                                                                powerSpinner,
                                                                                powerTv,
                                                                                selectFileBt,
                                                                                selectFreqLay,
                                                                                startBt,
                                                                                titleTv,
                                                                                wikiTv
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
        }
        // Reached when any lookup comes back null. For example, if every view through start_bt is
        // found but title_tv is not, id holds R.id.title_tv and getResourceName returns its name
        // in package:id/title_tv form for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so bind and both inflate methods declare none; callers that
        // can tolerate a missing view must catch it themselves.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
