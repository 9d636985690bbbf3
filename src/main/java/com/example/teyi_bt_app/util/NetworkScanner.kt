/*
 * Finds reachable IPv4 hosts on the device's current subnet by pinging each address between the
 * network and broadcast address. scanNetwork gets the local address and netmask from
 * getCurrentNetworkInfo and turns both into 32-bit ints to derive the host range. It then launches
 * one ping coroutine per host on a dispatcher that runs at most 50 at once. Hits go into a
 * mutex-guarded list and atomic counters, and progress is emitted on progressFlow scaled to 0–45.
 */
package com.example.teyi_bt_app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 异步的局域网扫描工具类。
 *
 * 扫描阶段的进度占总任务的 0% -> 45%。
 */
class NetworkScanner(private val context: Context) {
    /**
     * Caps the number of blocking ping processes running at once at 50 on the IO pool.
     */
    private val scanDispatcher = Dispatchers.IO.limitedParallelism(50)
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * There is no replay buffer, so only collectors subscribed during a scan see its updates.
     */
    private val _progressFlow = MutableSharedFlow<SSHClient.ProgressUpdate>()
    val progressFlow: SharedFlow<SSHClient.ProgressUpdate> = _progressFlow

    suspend fun scanNetwork(): ScanResult = withContext(Dispatchers.IO) {
        val result = ScanResult()
        val networkInfo = getCurrentNetworkInfo() ?: throw IllegalStateException("无法获取网络接口信息")
        val (localAddress, netmask) = networkInfo

        val localIp = inetAddressToInt(localAddress)
        val subnetMask = inetAddressToInt(netmask)
        val networkAddress = localIp and subnetMask
        val broadcastAddress = networkAddress or subnetMask.inv()
        val cidr = getCidrFromNetmask(netmask)

        val subnet = "${localAddress.hostAddress}/$cidr"
        result.logs.add("Scanning network: $subnet (Local: ${localAddress.hostAddress})")

        // Excludes the network and broadcast addresses: a /24 gives 255 - 0 - 1 = 254 hosts, while
        // a /31 or /32 gives zero and returns early with only log lines.
        val hostCount = (broadcastAddress - networkAddress - 1).coerceAtLeast(0)
        if (hostCount == 0) {
            result.logs.add("网段内无可用主机")
            return@withContext result
        }

        val foundCount = AtomicInteger(0)
        val scannedCount = AtomicInteger(0)
        // Many coroutines write to this list at once, so every add goes through the mutex.
        val discoveredIps = mutableListOf<String>()
        val mutex = Mutex()

        // cancelScan cancels coroutineScope, and with it the pings of this scan
        val cancelHandle = coroutineScope.coroutineContext.job.invokeOnCompletion { cancel() }
        val jobs = mutableListOf<Job>()
        for (i in (networkAddress + 1) until broadcastAddress) {
            val ip = intToInetAddress(i).hostAddress ?: continue
            jobs += launch(scanDispatcher) {
                if (pingHost(ip)) {
                    foundCount.incrementAndGet()
                    mutex.withLock { discoveredIps.add(ip) }
                }

                // Counts every probed host whether or not it answered, so the last one to finish
                // sees hostCount.
                val currentScanned = scannedCount.incrementAndGet()

                // 扫描阶段进度占比：0.0 ~ 45.0
                // 算法：(已扫数 / 总数) * 45.0f
                val scanProgress = (currentScanned.toFloat() / hostCount) * 45.0f

                // 减少进度更新频率：每 10 个更新一次，或者最后一个
                if (currentScanned % 10 == 0 || currentScanned == hostCount) {
                    // For 254 hosts this emits at 10, 20, … 250 and 254, the last with 45.0;
                    // coroutines that finish at the same time can emit out of order.
                    _progressFlow.emit(
                        SSHClient.ProgressUpdate(
                            "Scanning...",
                            scanProgress,
                            "scan"
                        )
                    )
                }
            }
        }
        // Waits for every ping before building the result, so discoveredIps is complete and no
        // longer changing.
        jobs.joinAll()
        cancelHandle.dispose()


        return@withContext result.copy(discoveredIps = discoveredIps, foundCount = foundCount.get())
    }

    private suspend fun getCurrentNetworkInfo(): Pair<Inet4Address, Inet4Address>? =
        withContext(Dispatchers.IO) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val activeNetwork = connectivityManager.activeNetwork
            val linkProperties = activeNetwork?.let { connectivityManager.getLinkProperties(it) }

            // The first choice is the first non-loopback IPv4 address of the active network, with
            // its prefix length turned into a mask.
            linkProperties?.linkAddresses?.forEach { linkAddress ->
                val inetAddress = linkAddress.address
                if (inetAddress is Inet4Address && !inetAddress.isLoopbackAddress) {
                    val netmask = getNetmaskFromLinkAddress(linkAddress.prefixLength)
                    return@withContext Pair(inetAddress, netmask)
                }
            }

            // Fallback when there is no active network or it has no IPv4 address: the first
            // non-loopback IPv4 address of any interface, paired with the Wi-Fi DHCP netmask.
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val iface = interfaces.nextElement()
                val addrs = iface.inetAddresses
                while (addrs.hasMoreElements()) {
                    val addr = addrs.nextElement()
                    if (addr is Inet4Address && !addr.isLoopbackAddress) {
                        val wifiManager =
                            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val dhcpInfo = wifiManager.dhcpInfo
                        if (dhcpInfo != null) {
                            // dhcpInfo.netmask holds its first byte lowest, while intToInetAddress
                            // writes the high byte first, so the bytes are reversed before.
                            val netmask = intToInetAddress(Integer.reverseBytes(dhcpInfo.netmask)) as Inet4Address
                            return@withContext Pair(addr, netmask)
                        }
                    }
                }
            }
            null
        }


    private fun pingHost(ip: String): Boolean {
        // Sends one echo request with a one-second reply timeout; exit status 0 means the host
        // answered, and any exception while starting or waiting counts as unreachable.
        return try {
            // 每次 ping 都会启动一个新进程
            val process = Runtime.getRuntime().exec("ping -c 1 -W 1 $ip")
            (process.waitFor() == 0).also { process.destroy() }
        } catch (e: Exception) {
            false
        }
    }

    private fun inetAddressToInt(addr: InetAddress): Int {
        val bytes = addr.address
        return ((bytes[0].toInt() and 0xFF) shl 24) or
                ((bytes[1].toInt() and 0xFF) shl 16) or
                ((bytes[2].toInt() and 0xFF) shl 8) or
                (bytes[3].toInt() and 0xFF)
    }

    private fun intToInetAddress(i: Int): InetAddress {
        val bytes = byteArrayOf(
            ((i shr 24) and 0xFF).toByte(),
            ((i shr 16) and 0xFF).toByte(),
            ((i shr 8) and 0xFF).toByte(),
            (i and 0xFF).toByte()
        )
        return Inet4Address.getByAddress(bytes)
    }

    private fun getNetmaskFromLinkAddress(prefixLength: Int): Inet4Address {
        // Sets the top prefixLength bits: 24 shifts -1 left by 8, giving 0xFFFFFF00, which is
        // 255.255.255.0.
        val mask = -1 shl (32 - prefixLength)
        return intToInetAddress(mask) as Inet4Address
    }

    private fun getCidrFromNetmask(netmask: InetAddress): Int {
        val mask = inetAddressToInt(netmask)
        return Integer.bitCount(mask)
    }

    fun cancelScan() {
        // A running scan is cancelled with this scope; scanNetwork then throws CancellationException.
        coroutineScope.cancel()
    }
}
