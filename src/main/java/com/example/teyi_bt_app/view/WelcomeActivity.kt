package com.example.teyi_bt_app.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorsaren.device.tool.app.R

class WelcomeActivity : AppCompatActivity() {
    // The no-argument Handler binds to the current thread's looper, which is the main one here.
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_welcome)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        },1500)
    }

    override fun onDestroy() {
        // Leaving the splash early must not open the main screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
