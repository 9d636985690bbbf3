/*
 * Shows the phone's current Wi-Fi connection and lists gateways that announce themselves as JSON
 * datagrams on UDP port 58888. onCreate inflates the binding, wires the views, asks for
 * permissions and then displays the connection, and starts a coroutine that receives datagrams on
 * the IO dispatcher. Each new GatewayData is added to the adapter's list on the main thread. That
 * list is cleared when the SSID changes or refresh is tapped. Tapping an entry opens a web view at
 * the gateway's IP. The socket field lets onDestroy close the socket, which ends the blocking
 * receive loop.
 */
package com.example.teyi_bt_app.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.teyi_bt_app.adapter.ReyWifiAdapter
import com.example.teyi_bt_app.data.GatewayData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.permissionx.guolindev.PermissionX
import com.lorsaren.device.tool.app.R
import com.lorsaren.device.tool.app.databinding.ActivityGatewaySetingBinding
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GatewaySetingActivity : AppCompatActivity() {
    lateinit var mBinding:ActivityGatewaySetingBinding
    val gatewayAdapter= ReyWifiAdapter()
    /**
     * Kept as a field so onDestroy can close it from the main thread while the IO coroutine is
     * blocked in receive.
     */
    var socket: DatagramSocket?=null
    /**
     * Holds the SSID last shown; updateConnectInfo compares against it to decide whether to empty
     * the gateway list.
     */
    var ssid=""

    lateinit var wifiManager:WifiManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mBinding=ActivityGatewaySetingBinding.inflate(LayoutInflater.from(this))
        initView()
        setContentView(mBinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
         // Assigned before startScan, whose permission callback reads connectionInfo from it.
         wifiManager=getSystemService(WIFI_SERVICE) as WifiManager
         startScan()
        receiveMessage()
    }
    fun receiveMessage()  {
        lifecycleScope.launch{
            withContext(Dispatchers.IO){
                try {
                    // A fixed port; if it cannot be bound, the constructor throws an IOException
                    // that is caught below, and no gateways are ever listed.
                    socket = DatagramSocket(58888)
                    // One buffer serves every packet; a datagram longer than 1024 bytes is cut to
                    // 1024, so its JSON usually fails to parse and is skipped.
                    val buffer = ByteArray(1024)
                    val gson=Gson()

                    // Cancellation alone cannot interrupt the blocking receive; the loop actually
                    // ends when onDestroy closes the socket and receive throws.
                    while (isActive) {
                        val packet = DatagramPacket(buffer, buffer.size)
                        socket?.receive(packet)
                        // Only packet.length bytes are decoded, since the shared buffer may still
                        // hold bytes from an earlier, longer datagram.
                        val message = String(packet.data, 0, packet.length)
                        val data = try {
                            // A null result from Gson also skips the datagram rather than adding
                            // an empty entry.
                            gson.fromJson(message,GatewayData::class.java) ?: continue
                        } catch (e: JsonParseException) {
                            // a datagram that is not a gateway's JSON is skipped
                            continue
                        }
                        // The list is read and changed on the main thread only
                        withContext(Dispatchers.Main){
                            // Repeated announcements are filtered by GatewayData's equality, so a
                            // gateway shows once for as long as its announcements compare equal.
                            if (!gatewayAdapter.data.contains(data)) {
                                gatewayAdapter.data.add(data)
                                gatewayAdapter.notifyDataSetChanged()
                            }
                        }

                        Log.d("TAG", "message  ${message}")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

    }
    private fun startScan() {

        // The callback ignores allGranted and reads connectionInfo whether or not the permissions
        // were given.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.WRITE_SETTINGS
            )
            .request { allGranted, _, _ ->
              val connectInfo= wifiManager.connectionInfo
                updateConnectInfo(connectInfo)
            }
    }

    /**
     * Called on the main thread, either from the permission callback or posted from the network
     * callback, because it touches views and the adapter list.
     */
    private fun updateConnectInfo(connectInfo: WifiInfo) {
        // For example, moving from network A to B empties the list, so gateways seen on A are
        // dropped; re-reading the same SSID keeps the list.
        if (ssid != connectInfo.ssid) {
            ssid=connectInfo.ssid
            gatewayAdapter.data.clear()
            gatewayAdapter.notifyDataSetChanged()
        }
        mBinding.connectWifiNameTv.text = connectInfo.ssid
        mBinding.connectStatusTv.text ="connected"
        mBinding.connectRssiTv.text="Rssi:${connectInfo.rssi}"

    }

    private fun initView() {
        mBinding.backIma.setOnClickListener {
            finish()
        }
        mBinding.availableNetRey.layoutManager=LinearLayoutManager(this)
        // The gateway's gwip is turned into a plain http URL and passed to the web view under the
        // "url" key.
        gatewayAdapter.itemOnclick = {
            val intent=Intent(this,GatewayWebViewActivity::class.java)
            intent.putExtra("url","http://${it.gwip}")
            startActivity(intent)
        }
        mBinding.availableNetRey.adapter=gatewayAdapter
        mBinding.refreshTv.setOnClickListener{
            // Refresh only empties the list; entries come back as gateways send their next
            // datagrams.
            gatewayAdapter.data.clear()
            gatewayAdapter.notifyDataSetChanged()

        }

        mBinding.useLay.setOnClickListener {
            gotoWifiSettings()
        }

    }

    /**
     * Q and later join through a WifiNetworkSpecifier request, while older versions add a saved
     * WifiConfiguration.
     */
    private fun connectToWifi(ssid: ScanResult, password: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectToWifiQAndAbove(ssid, password)
        } else {
            connectToWifiBelowQ(ssid.SSID, password)
        }
    }

    /**
     * Rerunning startScan on resume re-reads the connection after returning from the system Wi-Fi
     * settings.
     */
    override  fun onResume() {
        startScan()
        super.onResume()
    }
    private fun gotoWifiSettings() {
        val intent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun connectToWifiQAndAbove(ssid: ScanResult, password: String) {
        // 创建 WifiNetworkSpecifier
        val specifier =
            if (ssid.capabilities.contains("WPA3")) {
            WifiNetworkSpecifier.Builder()
                .setSsid(ssid.SSID)
                .setWpa3Passphrase(password) // 设置 WPA3 密码
                .build()
        } else {
            WifiNetworkSpecifier.Builder()
                .setSsid(ssid.SSID)
                .setWpa2Passphrase(password) // 设置 WPA2 密码
                .build()
        }



        // 创建网络请求
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifier)
            .build()

        // 使用 ConnectivityManager 请求连接
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The callback is not run on the main thread, which is why the UI update below is posted
        // to a view.
        connectivityManager.requestNetwork(networkRequest, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Wi-Fi 网络已连接
                Toast.makeText(this@GatewaySetingActivity, "连接成功", Toast.LENGTH_LONG).show()

                // 可以将系统网络绑定到应用程序，以便使用该网络
                connectivityManager.bindProcessToNetwork(network)
                val connectInfo= wifiManager.connectionInfo
                mBinding.connectWifiNameTv.post {
                    updateConnectInfo(connectInfo)
                }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                // Wi-Fi 网络无法连接
                Toast.makeText(this@GatewaySetingActivity, "连接失败", Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun connectToWifiBelowQ(ssid: String, password: String) {

        val wifiConfig = WifiConfiguration().apply {
            // WifiConfiguration expects SSID and key wrapped in double quotes, e.g. MyNet becomes
            // "MyNet".
            this.SSID = "\"$ssid\""
            this.preSharedKey = "\"$password\""
        }

        // 添加新的网络配置
        val netId = wifiManager.addNetwork(wifiConfig)
        // addNetwork returns -1 when the configuration is rejected.
        if (netId != -1) {
            wifiManager.disconnect()
            // With attemptConnect set to true, enableNetwork tries to connect to this network;
            // reconnect then restarts the association after the disconnect.
            wifiManager.enableNetwork(netId, true)
            wifiManager.reconnect()
            Toast.makeText(this, "正在连接...", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "添加 Wi-Fi 配置失败", Toast.LENGTH_LONG).show()
        }
    }
    override fun onDestroy() {
        // Closing the socket makes the blocked receive throw, which is caught as an IOException
        // and ends the receive coroutine.
        socket?.close()
        super.onDestroy()
    }

}
