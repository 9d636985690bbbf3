/*
 * Presents a title-less full-window modal with three tappable labels, one per device type, and
 * reports the choice through selectCall. Each tap passes its fixed index and then closes the
 * dialog, so the listener runs before the dialog goes away. Touches outside the content do not
 * close it.
 */
package com.example.teyi_bt_app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.lorsaren.device.tool.app.R

class SelectDeviceDialog(context: Context) : Dialog(context) {
    lateinit var textViewNB: TextView
    lateinit var textViewLB: TextView
    lateinit var textViewLa66: TextView
    // Called with the picked device type: 0 = NB, 1 = LB, 2 = LA66
    var selectCall:((Int)->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_select_device_lay)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        textViewNB = findViewById(R.id.nb_text)
        textViewLB = findViewById(R.id.lb_text)
        textViewLa66 = findViewById(R.id.la66_text)
        // A null selectCall still closes the dialog, so the choice is simply lost.
        textViewNB.setOnClickListener {
            selectCall?.invoke(0)
            dismiss()
        }
        textViewLB.setOnClickListener {
            selectCall?.invoke(1)
            dismiss()
        }
        textViewLa66.setOnClickListener {
            selectCall?.invoke(2)
            dismiss()
        }
    }
}
