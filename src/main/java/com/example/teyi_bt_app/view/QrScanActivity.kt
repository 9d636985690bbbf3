/*
 * Subclasses the journeyapps barcode scanner CaptureActivity and adds nothing beyond calling the
 * parent's onCreate.
 */
package com.example.teyi_bt_app.view

import android.os.Bundle

import com.journeyapps.barcodescanner.CaptureActivity

class QrScanActivity : CaptureActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
