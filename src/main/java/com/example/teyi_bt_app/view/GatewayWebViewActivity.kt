/*
 * Shows a gateway's web page in an embedded WebView, using the address passed in by the starting
 * Intent. onCreate reads the address, sets up the layout and WebView settings, and installs a
 * client that answers HTTP authentication for the gateway's own host. It then loads the page. The
 * back icon and the system back action both step back through the WebView history before leaving
 * the screen.
 */
package com.example.teyi_bt_app.view

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityGatewayWebViewBinding

class GatewayWebViewActivity : AppCompatActivity() {
    lateinit var mbinding: ActivityGatewayWebViewBinding
    var url: String = "http://192.168.0.90"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // If the "url" extra is absent, getStringExtra returns null and toString turns it into the
        // text "null", so url itself is never null.
        url = intent.getStringExtra("url").toString()
        mbinding = ActivityGatewayWebViewBinding.inflate(LayoutInflater.from(this))
        setContentView(mbinding.root)
        // Edge-to-edge drawing is on, so the root is padded by the system bar insets to keep
        // content clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        mbinding.backIma.setOnClickListener {
            if (mbinding.myWeb.canGoBack()) {
                mbinding.myWeb.goBack() // goBack()表示返回WebView的上一页面
            } else {
                super.onBackPressed()
            }
        }

        mbinding.titleTv.setText(url.split("/").last())

        mbinding.myWeb.settings.javaScriptEnabled = true
        mbinding.myWeb.settings.setSupportZoom(true)
        mbinding.myWeb.settings.builtInZoomControls = true
        mbinding.myWeb.settings.displayZoomControls = false
        mbinding.myWeb.settings.allowFileAccess = true
        mbinding.myWeb.settings.cacheMode = WebSettings.LOAD_DEFAULT
        mbinding.myWeb.settings.loadsImagesAutomatically = true
        mbinding.myWeb.settings.domStorageEnabled = true
        mbinding.myWeb.settings.databaseEnabled = true
        mbinding.myWeb.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Log.d("TAG", "weberror  "+error?.errorCode)
                super.onReceivedError(view, request, error)
            }


            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // 这行代码很重要，不需要输入密码，会自动输入
                val gatewayHost = Uri.parse(url).host
                // Credentials are sent only when the challenging host equals the loaded address's
                // host, ignoring case. Other hosts, or an address with no parsable host, get the
                // default WebViewClient handling, which cancels the request.
                if (host != null && gatewayHost != null && host.equals(gatewayHost, ignoreCase = true)) {
                    handler?.proceed("root", "your-password")
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }

        }
        mbinding.myWeb.loadUrl(url)
    }

    override fun onDestroy() {
        // History is cleared and the WebView destroyed before super.onDestroy, while the binding
        // still refers to the view.
        mbinding.myWeb.clearHistory()
        mbinding.myWeb.destroy()
        super.onDestroy()
    }


    override fun onBackPressed() {
        if (mbinding.myWeb.canGoBack()) {
            mbinding.myWeb.goBack() // goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed()
        }
    }
}
