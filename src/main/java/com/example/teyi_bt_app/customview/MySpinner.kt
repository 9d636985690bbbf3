package com.example.teyi_bt_app.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A Spinner that also reports picking the row that is already selected. A plain Spinner stays
 * silent then, so the first menu entry, selected from the start, could never be opened, nor any
 * entry twice in a row.
 */
class MySpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    override fun setSelection(position: Int) {
        // The comparison is made before super moves the selection to position.
        val same = position == selectedItemPosition
        super.setSelection(position)
        if (same) reselected(position)
    }

    override fun setSelection(position: Int, animate: Boolean) {
        val same = position == selectedItemPosition
        super.setSelection(position, animate)
        if (same) reselected(position)
    }

    private fun reselected(position: Int) {
        // This runs only for an unchanged position. The Spinner itself reports a changed one.
        onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}
