/*
 * Shows a title-less modal that fills the window on a transparent background, with a message line
 * and an image that spins while the dialog is visible. Layout and views are bound once in
 * onCreate, show starts the endless rotation, and dismiss runs the optional callback before
 * closing the dialog and stopping the rotation.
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
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.lorsaren.device.tool.app.R

class LoadingDialog(context: Context, text: String = "") : Dialog(context) {
    lateinit var textView: TextView
    lateinit var loadingImage: ImageView
    var content = text
    /**
     * Pivots at half the image's own width and height, so it turns about its centre; speed and
     * repetition are set in show.
     */
    val rotateAnimation: RotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    var dismissCall:(()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Only valid after onCreate has run, since textView is assigned there.
     */
    fun updateContent(text: String){
        content = text
        textView.text = content
    }

    private fun init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading_lay)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        textView = findViewById(R.id.context_tv)
        loadingImage = findViewById(R.id.loading_img)
        // An empty text leaves whatever the layout itself holds.
        if(content.isNotEmpty()){
            textView.text = content
        }
    }

    override fun show() {
        super.show()
        rotateAnimation.duration = 1000
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = Animation.INFINITE
        loadingImage.startAnimation(rotateAnimation)
    }

    /**
     * The callback fires before the window closes, on every dismiss.
     */
    override fun dismiss() {
        dismissCall?.invoke()
        super.dismiss()
        rotateAnimation.cancel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
