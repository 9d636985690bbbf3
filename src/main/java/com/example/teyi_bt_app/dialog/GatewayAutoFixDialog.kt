/*
 * Shows the progress of a gateway repair through a log list, a list of found devices, a progress
 * bar and a finish button. Its add and update methods post their work onto a view's message queue.
 * This lets them be called from background threads while the lists and views are only changed on
 * the UI thread. All of them use mbind, so they work only after the dialog has been created.
 */
package com.example.teyi_bt_app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Window

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.teyi_bt_app.adapter.ReyGatewayAdapter
import com.example.teyi_bt_app.adapter.ReyMessageAdapter
import com.example.teyi_bt_app.util.SSHClient
import com.lorsaren.device.tool.app.databinding.AutoFixLayBinding

class GatewayAutoFixDialog(context: Context): Dialog(context) {
    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mbind: AutoFixLayBinding

     val messageAdapter = ReyMessageAdapter()
    val deviceAdapter = ReyGatewayAdapter()

    /**
     * Counts the devices added so far and feeds the list header text.
     */
    var devicesNum:Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init();
    }



    private fun init(){
        mbind = AutoFixLayBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(mbind.root)
        setCanceledOnTouchOutside(false)
        window?.setLayout(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT)


        mbind.logOutRey.layoutManager = LinearLayoutManager(context)
        mbind.logOutRey.adapter = messageAdapter
        mbind.foundDeviceRey.layoutManager = LinearLayoutManager(context)
        mbind.foundDeviceRey.adapter = deviceAdapter

        mbind.finishBt.setOnClickListener {
            dismiss()
        }
    }

    //添加日志
    fun addMessage(message:String){
        // Posting keeps the adapter data change and notifyDataSetChanged on the UI thread.
        mbind.fixProgress.post(java.lang.Runnable {
            messageAdapter.data.add(message)
            messageAdapter.notifyDataSetChanged()
        })
    }

    fun addDevice(deviceUpdate:SSHClient.DeviceUpdate){
        mbind.fixStatusTv.post(java.lang.Runnable {
            // Incremented inside the posted task, so the header count stays in step with the
            // adapter list.
            devicesNum++
            mbind.foundDevicesTv.text = "Devices List($devicesNum Dragino Device)"
            deviceAdapter.data.add(deviceUpdate)
            deviceAdapter.notifyDataSetChanged()
        })
    }

    /**
     * At 50 or more the status reads "Check Device", and at 100 or more the finish button is
     * enabled. For example, 75 changes the status but leaves the button as it was; lower values
     * only move the bar.
     */
    fun updateProgress(progress:Int){
        Log.d("updateProgress,","updateProgress ${progress}")
        mbind.fixProgress.post(Runnable {
            mbind.fixProgress.progress = progress
            if (progress>=50){
                mbind.fixStatusTv.text = "Check Device"
            }

            if (progress>=100)
                mbind.finishBt.isEnabled = true
        })
    }
}
