/*
 * Lists the files in the app's external "log" directory and lets the user open one in
 * FileInoActivity or hand it to another app. onCreate wires the list and its callbacks in
 * initView, then fills the adapter in initData; a missing, non-directory or empty folder shows the
 * empty-state text and image instead.
 */
package com.example.teyi_bt_app.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.teyi_bt_app.adapter.ReyFileAdapter
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityLogFileBinding

class LogFileActivity : AppCompatActivity() {
    /**
     * Stays null until onCreate inflates it, which is why every access uses safe calls.
     */
    var mbinding: ActivityLogFileBinding? = null
    val adapter = ReyFileAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mbinding = ActivityLogFileBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mbinding?.root)
        // findViewById runs after setContentView, so R.id.main must exist in the inflated layout;
        // its padding follows the system bar insets for edge-to-edge display.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        initData()
    }

    private fun initData() {
        val fileDir = getExternalFilesDir("log")
        if (fileDir != null && fileDir.exists() && fileDir.isDirectory) {
            // For example, three files give a count of 3 and show the list, while zero files fall
            // to the empty state.
            val fileCount = fileDir.listFiles().size
            if (fileCount > 0) {
                mbinding?.fileRey?.visibility = View.VISIBLE
                mbinding?.noHaveDataTv?.visibility = View.GONE
                mbinding?.noHaveDataIma?.visibility = View.GONE
                // Entries are added in the reverse of the listFiles order to whatever the adapter
                // already holds, then the whole list redraws.
                adapter.getData().addAll(fileDir.listFiles().reversed())
                adapter.notifyDataSetChanged()
            } else {
                mbinding?.fileRey?.visibility = View.GONE
                mbinding?.noHaveDataTv?.visibility = View.VISIBLE
                mbinding?.noHaveDataIma?.visibility = View.VISIBLE
            }
        } else {
            mbinding?.fileRey?.visibility = View.GONE
            mbinding?.noHaveDataTv?.visibility = View.VISIBLE
            mbinding?.noHaveDataIma?.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        mbinding?.backIma?.setOnClickListener {
            this.finish()
        }
        mbinding?.fileRey?.layoutManager = LinearLayoutManager(this)
        mbinding?.fileRey?.adapter = adapter
        adapter.setItemOnClick {
            val intent = Intent(this, FileInoActivity::class.java)
            intent.putExtra("name", it.name)
            intent.putExtra("path", it.absolutePath)
            startActivity(intent)
        }
        adapter.setShareClick {
            val shareIntent = Intent().apply {
                // ACTION_VIEW with a text/plain type asks another app to open the file; the
                // authority must match this app's declared FileProvider, and the read flag lets
                // the receiver open the URI.
                action = Intent.ACTION_VIEW
                val shareUri =
                    FileProvider.getUriForFile(
                        this@LogFileActivity,
                        "com.lorsaren.device.tool.app.provider",
                        it
                    )
                setDataAndType(shareUri, "text/plain")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(shareIntent)
        }
    }
}
