/*
 * Builds a title-less, full-window dialog that shows content and closes from its confirm button;
 * all setup runs in onCreate, the first time the dialog is shown.
 */
package com.example.teyi_bt_app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorsaren.device.tool.app.databinding.DialogConfirmLayBinding

/**
 * Shows one message with a single confirm button, which closes it.
 */
class ConfirmDialog(context: Context, text: String = "") : Dialog(context) {
    lateinit var mbind: DialogConfirmLayBinding
    /**
     * Read only in init, so a change made before the first show appears, but a change made after
     * it does not.
     */
    var content = text

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mbind = DialogConfirmLayBinding.inflate(layoutInflater)
        setContentView(mbind.root)
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        // A touch outside does not close it, leaving the confirm button or the back key.
        setCanceledOnTouchOutside(false)
        mbind.contextTv.text = content
        mbind.confirmBt.setOnClickListener {
            dismiss()
        }
    }
}
