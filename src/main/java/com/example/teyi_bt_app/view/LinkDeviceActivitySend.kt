package com.example.teyi_bt_app.view

import android.widget.ArrayAdapter

import com.example.teyi_bt_app.util.SPUtil
import com.example.teyi_bt_app.util.ble.BleManager

import kotlinx.coroutines.delay

/**
 * Runs in the caller's coroutine context. It updates the adapters and views, so that context must
 * be the main thread. The 1000 ms waits suspend the caller between lines.
 */
suspend fun sendDataLines(data: String, activity: LinkDeviceActivity, spinnerAdapter: ArrayAdapter<String>) {
    val lines: List<String> = data.lines()
    // Multi-line mode applies when there are two lines with a non-blank second line, or more than
    // two; "A\n" stays single.
    if ((lines.size == 2 && lines[1].trim().isNotEmpty()) || lines.size > 2) {
        for (line in lines) {
            if (line.trim().isNotEmpty()) {
                // Blank lines are never sent; each line gets its own newline and waits 1000 ms
                // before the next.
                BleManager.writeData("$line\n")
                activity.adapter.data.add("$line\n")
                activity.adapter.notifyDataSetChanged()
                activity.mBinding.messageRey.scrollToPosition(activity.adapter.data.size - 1)
                delay(1000)
            }
        }
    } else {
        // Single-line mode sends the input box text, not data, trimmed and ending in one newline.
        BleManager.writeData(activity.mBinding.inputEdTv.text.toString().trim() + "\n")
        activity.adapter.data.add(activity.mBinding.inputEdTv.text.toString().trim() + "\n")
        activity.adapter.notifyDataSetChanged()
        activity.mBinding.messageRey.scrollToPosition(activity.adapter.data.size - 1)
    }
    // New commands go first in the history and are saved joined with ^, the first one alone so
    // that the history never starts with an empty entry; repeats are neither re-added nor re-saved.
    if (!activity.cmdArray.contains(data)) {
        // Index 0 puts the newest command at the top of the spinner. The saved string appends it
        // at the end instead, so the two orders differ.
        activity.cmdArray.add(0, data)
        spinnerAdapter.notifyDataSetChanged()
        val oldMoreCmd = SPUtil.getString(SPUtil.MORE_CMD)
        // Example: saving "B" after "A" stores "A^B".
        SPUtil.putString(SPUtil.MORE_CMD, if (oldMoreCmd.isEmpty()) data else oldMoreCmd + "^" + data)
    }
}
