/*
 * Sends one AT+COPS command per operator in the shared list, from an IO coroutine. After each
 * write it switches to the main thread to show the current operator and log the command. It then
 * waits three minutes before the next one. Cancelling the caller's job stops the loop.
 */
package com.example.teyi_bt_app.view

import com.example.teyi_bt_app.util.ble.BleManager

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 运营商循环
 */
suspend fun sendOperatorCommands(operators: Ref.ObjectRef<ArrayList<String>>, activity: LinkDeviceActivity) {
    withContext(Dispatchers.IO) {
        for (operator in operators.element) {
            // Checked before each operator, so a cancelled job sends nothing further. The delay
            // below also ends early on cancellation.
            if (!isActive) return@withContext
            // Takes the text after the first colon. For example, "Name:123" gives
            // AT+COPS=1,2,"123". An entry without a colon throws IndexOutOfBoundsException.
            val operatorCode = "AT+COPS=1,2,\"${operator.split(":")[1]}\"\n"
            BleManager.writeData(operatorCode)
            // 切换回主线程更新UI
            withContext(Dispatchers.Main) {
                activity.mBinding.netLay.currentTv.text = "CurrentOperator: $operator"
                activity.adapter.data.add(operatorCode)
                activity.adapter.notifyDataSetChanged()
                // Auto-scroll happens only while downTag is false.
                if (!activity.downTag) {
                    activity.mBinding.messageRey.scrollToPosition(activity.adapter.data.size - 1)
                }
            }
            // 180000 ms is three minutes per operator, so five operators take about fifteen
            // minutes.
            delay(180000)
        }
    }
}
