package com.example.teyi_bt_app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

class App : Application() {

    companion object {
        /**
         * The application context, set once in onCreate; SPUtil, USBManager and the toasts that may
         * outlive their screen read it.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Anything that reads context before this line runs throws, because the lateinit field is
        // still unset.
        context = applicationContext
    }
}
