/*
 * Shows a full-screen, title-less confirmation dialog with a message and two buttons. Both buttons
 * close it, and only the confirm button then runs confirmCall. The text fields are read once when
 * the dialog's view is created, so they and the callback need to be set before the first show.
 */
package com.example.teyi_bt_app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.lorsaren.device.tool.app.R

class CancelDialog(
    context: Context,
    text:String = "",
    cancelText:String = "cancel",
    confirmText:String = "confirm"): Dialog(context) {

    /**
     * Runs after the dialog is dismissed; if left null, confirming just closes the dialog.
     */
    var confirmCall: (()->Unit)? = null

    lateinit var textView: TextView
    lateinit var confirmBt: Button
    lateinit var cancelBt: Button
    var content = text
    var cancelText = cancelText
    var confirmText = confirmText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init(){
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_cancel_lay)
        // A transparent background lets the layout's own shapes and margins show through.
        window?.setBackgroundDrawable(ColorDrawable(0))

        window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        // Only the buttons or the back key close the dialog.
        setCanceledOnTouchOutside(false)
        textView = findViewById(R.id.context_tv)
        confirmBt = findViewById(R.id.confirm_bt)
        cancelBt = findViewById(R.id.cancel_bt)

        confirmBt.text = confirmText
        cancelBt.text = cancelText

        confirmBt.setOnClickListener {
            this.dismiss()
            confirmCall?.invoke()
        }

        cancelBt.setOnClickListener {
            this.dismiss()
        }
        // An empty message leaves whatever text the layout defines.
        if (content.isNotEmpty()){
            textView.text = content
        }

    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

}
