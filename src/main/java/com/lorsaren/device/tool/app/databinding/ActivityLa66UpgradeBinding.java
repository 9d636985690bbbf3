/*
 * Gives typed access to the six required children of the activity_la66_upgrade layout plus its
 * ConstraintLayout root. inflate creates the tree and passes its root to bind, which looks each id
 * up in turn and throws a NullPointerException naming the first one it cannot find. The holder is
 * built only after all lookups succeed. The root is exposed both as main and through getRoot,
 * which return the same object.
 */
package com.lorsaren.device.tool.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsaren.device.tool.app.R;

public final class ActivityLa66UpgradeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView backIma;

    public final TextView fileTv;

    public final ConstraintLayout main;

    /**
     * selectFileBt and startBt are both Button, so swapping them in the constructor call would
     * still compile.
     */
    public final Button selectFileBt;

    public final Button startBt;

    public final TextView titleTv;

    public final TextView wikiTv;

    /**
     * Private; only bind calls it, after checking every lookup for null.
     */
    private ActivityLa66UpgradeBinding(
            final ConstraintLayout rootView, final ImageView backImageView, final TextView fileTextView,
            final ConstraintLayout main, final Button selectFileButton, final Button startButton,
            final TextView titleTextView, final TextView wikiTextView) {
        this.rootView = rootView;
        this.backIma = backImageView;
        this.fileTv = fileTextView;
        this.main = main;
        this.selectFileBt = selectFileButton;
        this.startBt = startButton;
        this.titleTv = titleTextView;
        this.wikiTv = wikiTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLa66UpgradeBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot true, parent must be non-null or addView throws. The inflater always gets
     * false, so it returns the new root rather than parent, which is what bind needs.
     */
    public static ActivityLa66UpgradeBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                            final boolean attachToRoot) {
        final View root = inflater.inflate(R.layout.activity_la66_upgrade, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLa66UpgradeBinding bind(final View rootView) {
        // Holds the id of the view currently looked up, reported if it is missing
        int id = R.id.back_ima;
        final ImageView backIma = ViewBindings.findChildViewById(rootView, id);
        if (null != backIma) {
            id = R.id.file_tv;
            final TextView fileTv = ViewBindings.findChildViewById(rootView, id);
            if (null != fileTv) {
                // main is the root cast to ConstraintLayout; a different root type throws
                // ClassCastException here, but only once back_ima and file_tv are found.
                final ConstraintLayout main = (ConstraintLayout) rootView;
                id = R.id.select_file_bt;
                final Button selectFileBt = ViewBindings.findChildViewById(rootView, id);
                if (null != selectFileBt) {
                    id = R.id.start_bt;
                    final Button startBt = ViewBindings.findChildViewById(rootView, id);
                    if (null != startBt) {
                        id = R.id.title_tv;
                        final TextView titleTv = ViewBindings.findChildViewById(rootView, id);
                        if (null != titleTv) {
                            id = R.id.wiki_tv;
                            final TextView wikiTv = ViewBindings.findChildViewById(rootView, id);
                            if (null != wikiTv) {
                                final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                // Arguments follow the constructor order, with main between fileTv
                                // and selectFileBt.
                                return new ActivityLa66UpgradeBinding(
                                        constraintLayout,
                                        backIma,
                                        fileTv,
                                        main,
                                        selectFileBt,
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
        // id names the lookup that returned null; for example, if title_tv is missing after the
        // first four views succeed, id is R.id.title_tv and the message ends with its resource
        // name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
