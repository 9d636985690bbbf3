/*
 * Displays a text file named by the launching intent inside an edge-to-edge layout, padded by the
 * system bar insets.
 */
package com.example.teyi_bt_app.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityFileInoBinding
import java.io.File

/**
 * Shows one log file: its name as the title and its text below; the extras "name" and "path" name
 * the file.
 */
class FileInoActivity : AppCompatActivity() {
    lateinit var mbinding: ActivityFileInoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityFileInoBinding.inflate(LayoutInflater.from(this))
        // initView runs before setContentView, which works because inflate has already created
        // every bound view.
        initView()
        setContentView(mbinding.root)
        // enableEdgeToEdge lets content draw under the system bars, so the root is padded by their
        // insets to keep the title and text clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun initView() {
        mbinding.backIma.setOnClickListener { finish() }
        mbinding.titleTv.text = intent.getStringExtra("name")
        val path = intent.getStringExtra("path")
        // With no "path" extra, or a path that is missing or is a directory, the text view keeps
        // what the layout gave it; otherwise the whole file is read at once as UTF-8.
        if (path != null && File(path).isFile) {
            mbinding.fileTv.text = File(path).readText()
        }
    }
}
