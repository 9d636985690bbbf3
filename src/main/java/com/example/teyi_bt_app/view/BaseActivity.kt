package com.example.teyi_bt_app.view

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity

/**
 * Parent of the screens that show a growing message list.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * True while a finger is down on the screen, so new messages do not scroll the list away from
     * what the user is reading.
     */
    var downTag = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // actionMasked means a second finger going down or up leaves the flag alone. Only the last
        // finger up, or a cancel, clears it.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downTag = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> downTag = false
        }
        return super.dispatchTouchEvent(ev)
    }
}
