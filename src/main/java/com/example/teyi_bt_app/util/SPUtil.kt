/*
 * Stores string preferences in one private file through a single reused editor; the constants are
 * keys.
 */
package com.example.teyi_bt_app.util

import android.content.Context
import com.example.teyi_bt_app.App

object SPUtil {

    private val sp = App.context.getSharedPreferences("sp", Context.MODE_PRIVATE)

    private val edit = sp.edit()

    const val MORE_CMD = "MORE_CMD"
    const val LA66_MORE_CMD = "LA66_MORE_CMD"
    const val PWD = "PWD"

    fun putString(key: String, value: String) {
        edit.putString(key, value).apply()
    }

    /**
     * A missing key reads as an empty string.
     */
    fun getString(key: String) = "${sp.getString(key, "")}"
}
