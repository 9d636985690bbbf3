/*
 * Lists the device's own IPv4 networks and, given a list of host addresses, logs into each host
 * over SSH with one password credential. It identifies a particular gateway type from the host's
 * uname output, then either reports that host's installed packages or rewrites a repository line
 * in its apt source files. Each host gets a fresh JSch session, and the caller disconnects it when
 * done. runCommand opens one exec channel per command on that session and reads stdout and stderr
 * on two threads tied together by a latch. autoFix sends progress, log lines and per-device
 * results to an UpdateCallback as it goes, and also collects them in the CommandResult it returns.
 * The subnet helpers turn an address and a mask into the list of usable host addresses.
 */
package com.example.teyi_bt_app.util

import android.util.Log

import com.jcraft.jsch.ChannelExec
import com.jcraft.jsch.JSch
import com.jcraft.jsch.JSchException
import com.jcraft.jsch.Session

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.util.Properties
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no connection state between calls: every scan creates its sessions locally, so the members
 * are constants, the helper types below and the methods.
 */
class SSHClient {

    // 数据类
    data class SshCreds(
        val username: String,
        val password: String,
        val port: Int
    )

    /**
     * One IPv4 address of a non-loopback interface together with its dotted netmask, as built by
     * getNetworkInterfaces.
     */
    data class InterfaceInfo(
        val name: String,
        val ip: String,
        val netmask: String
    )

    /**
     * Result of one exec channel. exitStatus stays -1 when the command could not be run, and
     * stderr may carry a timeout or failure message written by runCommand rather than by the
     * remote command.
     */
    data class CommandOutput(
        val stdout: String,
        val stderr: String,
        val exitStatus: Int
    )

    /**
     * autoFix sets the last field to true on each update it emits.
     */
    data class DeviceUpdate(
        val ip: String,
        val status: String,
        val info: String,
        val isDragino: Boolean? = null
    )

    /**
     * percent runs from 0 to 100. stage is scan, fix or complete in the calls made by autoFix.
     */
    data class ProgressUpdate(
        val phase: String,
        val percent: Float,
        val stage: String
    )

    /**
     * Collects what autoFix reports: updates and logs mirror the callback calls in the same order,
     * and found holds every address passed in, whether or not it answered SSH.
     */
    data class CommandResult(
        var updates: MutableList<DeviceUpdate> = mutableListOf(),
        var logs: MutableList<String> = mutableListOf(),
        var found: MutableList<String> = mutableListOf()
    ) {
        /**
         * Appends the other result's entries after this one's, keeping their order; the other
         * result is left unchanged.
         */
        fun merge(other: CommandResult) {
            updates.addAll(other.updates)
            logs.addAll(other.logs)
            found.addAll(other.found)
        }
    }

    /**
     * autoFix calls these from inside withContext(Dispatchers.IO), so they arrive on a background
     * thread, not the main thread.
     */
    interface UpdateCallback {
        fun onProgress(progress: ProgressUpdate)
        fun onDeviceUpdate(update: DeviceUpdate)
        fun onLog(log: String)
    }

    /**
     * Log tag for every Log.d call in this class. The timeouts below are in milliseconds, and
     * POLL_INTERVAL is the sleep step used while waiting for a channel to close.
     */
    val TAG = "SSHClient"

    //Channel 连接超时
    private val CHANNEL_CONNECT_TIMEOUT = 5000
    //流读取超时
    private val STREAM_READ_TIMEOUT = 30000
    //Channel 关闭超时
    private val CHANNEL_CLOSE_TIMEOUT = 5000
    //轮询间隔
    private val POLL_INTERVAL = 10

    /**
     * Charset readStream uses to decode both remote output streams.
     */
    private val DEFAULT_CHARSET = "UTF-8"

    /**
     * Keeps each IPv4 address that is not loopback, link-local (169.254.x.x) or the wildcard
     * address, and whose prefix gives a non-zero mask. An interface with several such addresses
     * contributes one entry per address.
     */
    fun getNetworkInterfaces(): List<InterfaceInfo> {
        val interfaces = mutableListOf<InterfaceInfo>()

        val enumeration = NetworkInterface.getNetworkInterfaces()
        while (enumeration.hasMoreElements()) {
            val networkInterface = enumeration.nextElement()

            // 跳过回环接口
            if (networkInterface.isLoopback) continue
            // Also skips any interface whose lower-cased name contains loopback, even when
            // isLoopback is false.
            if (networkInterface.name.lowercase().contains("loopback")) continue

            val inetAddresses = networkInterface.inetAddresses

            while (inetAddresses.hasMoreElements()) {
                val inetAddress = inetAddresses.nextElement()

                if (inetAddress is Inet4Address) {
                    val ip = inetAddress.hostAddress

                    if (!inetAddress.isLoopbackAddress &&
                        !inetAddress.isLinkLocalAddress &&
                        !inetAddress.isAnyLocalAddress) {

                        // 获取子网掩码
                        val netmask = getNetmask(inetAddress, networkInterface)

                        if (netmask != null && netmask != "0.0.0.0") {
                            interfaces.add(
                                InterfaceInfo(
                                    name = networkInterface.name,
                                    ip = ip,
                                    netmask = netmask
                                )
                            )
                        }
                    }
                }
            }
        }
        return interfaces
    }

    /**
     * 获取子网掩码
     */
    private fun getNetmask(addr: Inet4Address, iface: NetworkInterface): String? {
        // Looks up the InterfaceAddress entry for this exact address, because one interface can
        // carry several addresses with different prefixes.
        val interfaceAddresses = iface.interfaceAddresses

        var interfaceAddress: InterfaceAddress? = null
        for (ia in interfaceAddresses) {
            if (ia.address == addr) {
                interfaceAddress = ia
                break
            }
        }

        if (interfaceAddress != null) {
            val prefix = interfaceAddress.networkPrefixLength.toInt()
            // 由前缀长度逐字节计算掩码
            val octets = IntArray(4)
            var remainingBits = prefix
            for (i in 0 until 4) {
                if (remainingBits >= 8) {
                    octets[i] = 0xFF
                    remainingBits -= 8
                } else if (remainingBits > 0) {
                    octets[i] = (0xFF shl (8 - remainingBits)) and 0xFF
                    remainingBits = 0
                } else {
                    octets[i] = 0
                }
            }
            return "${octets[0]}.${octets[1]}.${octets[2]}.${octets[3]}"
        }

        return null
    }

    /**
     * 扫描设备（只扫描，不修复）
     */
    suspend fun getGatewayVersion(
        devices: List<String>,
        creds: SshCreds
    ): ArrayList<Pair<String, String>> = ArrayList<Pair<String, String>>().apply {
        // Hosts are tried one after another. Every failure (no session, command error,
        // non-matching uname) logs and moves on, so the list only holds hosts that matched both
        // markers and printed at least one package line, each as (ip, dpkg output). After a
        // successful connect, the session is disconnected on every path.
        for (ip in devices){
            // 1. 尝试 SSH 握手
            val session = try {
                // connectSsh returns null for JSch errors and lets other exceptions through; both
                // cases skip the host.
                connectSsh(ip, creds)
            } catch (e: Exception) {
                //失败日志
                Log.d(TAG,"${ip}  ssh error ${e}")
                continue
            } ?: continue

            //成功日志
            Log.d(TAG,"${ip}  ssh connect")

            // 2. 收集信息
            val commandOutput = try {
                runCommand(
                    session,
                    "uname -a"
                )
            } catch (e: Exception) {
                //失败日志
                Log.d(TAG,"${ip}  runCommand(session, \"uname -a\") error ${e}")

                //断开session
                session.disconnect()

                continue
            }

            Log.d(TAG,"${ip}  runCommand(session, \"uname -a\") success")

            // Lower-cased so the marker checks ignore case. uname -a includes the machine type,
            // and armv7l is the 32-bit ARM machine name.
            val output = commandOutput.stdout.lowercase()

            //拿到的结果
            Log.d(TAG,"${ip}  $output")

            //是否是dragino
            val isDragino = output.contains("dragino")

            //是否是 armv7l 架构
            val isARM32 = output.contains("armv7l")

            // Both markers must appear; a host with only one of them is handled like an unrelated
            // host.
            if (isDragino && isARM32) { // Dragino 设备

                val packageOutput = try {
                    // grep -Ew matches any of the listed package names as whole words in the dpkg
                    // listing. Empty stdout means none is installed, and such hosts are left out
                    // of the result.
                    runCommand(
                        session,
                        "dpkg -l | grep -Ew \"dragino-httpd|dragino-ui|draginofwd|draginoups|linux-dtb-current-draginohp0z\""
                    )
                } catch (e: Exception) {
                    //失败日志
                    Log.d(TAG,"${ip}  runcmd dpkg -l | grep -Ew \"dragino-httpd|dragino-ui|draginofwd|draginoups|linux-dtb-current-draginohp0z\" error")

                    session.disconnect()
                    continue
                }

                Log.d(TAG,"${ip}  runcmd dpkg -l | grep -Ew \"dragino-httpd|dragino-ui|draginofwd|draginoups|linux-dtb-current-draginohp0z\" success ${packageOutput.stdout}")

                if (!packageOutput.stdout.isBlank()) {

                    add(Pair(ip, packageOutput.stdout))
                }

                session.disconnect()
            } else {
                session.disconnect()
                //失败日志
                Log.d(TAG,"${ip}  no dragino")
                continue
            }
        }
    }


    /**
     * 扫描并修复
     */
    suspend fun autoFix(
        devices: List<String>,
        creds: SshCreds,
        callback: UpdateCallback
    ): CommandResult = withContext(Dispatchers.IO) {
        // Everything sent through pushLog and pushUpdate lands both in this result and in the
        // callback.
        val result = CommandResult()

        emitProgress(callback, "Starting scan...", 0f, "scan")
        pushLog(result, "========================================", callback)
        pushLog(result, "Starting Auto Fix...", callback)
        pushLog(result, "========================================", callback)
        pushLog(result, "[Phase 1/2] Scanning network for devices...", callback)
        emitProgress(callback, "Checking devices...", 45f, "scan")

        // Every input address is recorded as found up front, before any connection attempt.
        result.found.addAll(devices)

        var draginoCount = 0

        // Phase 2: Check and Fix Devices
        pushLog(result, "[Phase 2/2] Checking and fixing Dragino devices...", callback)
        emitProgress(callback, "Checking and fixing devices...", 50f, "fix")

        val totalDevices = devices.size
        for ((index, ip) in devices.withIndex()) {
            // Per-host progress fills the range from 50 to 100: with 4 hosts, index 1 gives 50 +
            // 0.25 * 50 = 62.5. For an empty list the loop body never runs, so there is no
            // division by zero, and 100 is only sent after the loop.
            val progress = 50f + (index.toFloat() / totalDevices) * 50f
            emitProgress(callback, "Checking device...", progress, "fix")

            // 1. 尝试 SSH 握手
            val session = try {
                connectSsh(ip, creds)
            } catch (e: Exception) {
                //失败日志
                Log.d(TAG,"${ip}  ssh error ${e}")


                continue
            } ?: continue

            Log.d(TAG,"${ip}  ssh connect")

            // 2. 收集信息
            val commandOutput = try {
                runCommand(
                    session,
                    "uname -a"
                )
            } catch (e: Exception) {
                //失败日志
                Log.d(TAG,"${ip}  runCommand(session, \"uname -a\") error ${e}")
                session.disconnect()
                continue
            }

            Log.d(TAG,"${ip}  runCommand(session, \"uname -a\") success")

            val output = commandOutput.stdout.lowercase()

            //拿到的结果
            Log.d(TAG,"${ip}  $output")

            //是否是dragino
            val isDragino = output.contains("dragino")

            //是否是 armv7l 架构
            val isARM32 = output.contains("armv7l")


            // Only hosts matching both markers are counted and edited. Other hosts are
            // disconnected with a debug log and get no DeviceUpdate or user-visible log line.
            if (isDragino && isARM32) {
                // The host name comes from the original-case stdout, because extractHostname
                // compares the first word with Linux, which the lower-cased copy would never
                // match.
                draginoCount++
                var hostname = extractHostname(commandOutput.stdout) ?: "Dragino Device"

                pushLog(result, "$ip: Dragino Device (armv7l) - $hostname", callback)

                // 配置文件列表
                val configFiles = listOf("sources.list", "sources.list.bak")

                // 统计无需修改的文件数量
                var noFixNeededCount = 0
                var fixedCount = 0

                // Each file is read with cat and errors are discarded, so a missing file gives
                // blank stdout and is skipped silently. A file holding the old suite line is
                // rewritten in place with sed, a file already holding the new suite line counts as
                // needing no fix, and any other content is only debug-logged.
                for (fileName in configFiles) {
                    val filePath = "/etc/apt/$fileName"

                    var cmd =
                        "cat $filePath 2>/dev/null"

                    Log.d(TAG,"${ip}  runcmd ${cmd} start")

                    val fileOutput = try {
                        // A read failure skips just this file; the session stays open for the next
                        // one.
                        runCommand(
                            session,
                            cmd
                        )
                    } catch (e: Exception) {
                        //失败日志
                        Log.d(TAG,"${ip}  runcmd ${cmd} error")
                        continue
                    }

                    Log.d(TAG,"${ip}  runcmd ${cmd} success ${fileOutput.stdout}")

                    if (fileOutput.stdout.isBlank()) {

                    } else if (fileOutput.stdout.contains("deb http://repo.dragino.com/ dragino-ts main")
                    ) {


                        cmd =
                            "sed -i 's|deb http://repo.dragino.com/ dragino-ts main|deb http://repo.dragino.com/ jammy main|g' $filePath"

                        // 执行修复命令
                        val fixOutput = try {
                            // sed -i replaces every occurrence on the remote host. The file only
                            // counts as fixed when the command exits 0 and writes nothing to
                            // stderr; otherwise nothing is logged for it.
                            runCommand(
                                session,
                                cmd
                            )
                        } catch (e: Exception) {
                            pushLog(
                                result,
                                "$ip: Failed to fix $fileName - ${e.message}",
                                callback
                            )
                            continue
                        }

                        Log.d(TAG,"${ip}  runcmd ${cmd} success")

                        if (fixOutput.exitStatus == 0 && fixOutput.stderr.isBlank()) {
                            fixedCount++

                            pushLog(result, "$ip: Fixed $fileName", callback)
                        }

                    } else if (fileOutput.stdout.contains("deb http://repo.dragino.com/ jammy main")
                    ) {

                        noFixNeededCount++
                    } else {
                        Log.d(TAG,"waibushebei ${fileOutput.stdout}")

                    }
                }

                // 修复完成后统一更新 UI（追加式显示，只添加有意义的信息）
                if (fixedCount > 0) {
                    // Fixed takes precedence: a host where one file was fixed and the other was
                    // already correct reports OK. A host where neither line matched gets no update
                    // at all, but is still counted in the final device total.
                    pushUpdate(
                        result,
                        DeviceUpdate(ip, "OK", "$hostname [Fixed $fixedCount files]", true),
                        callback
                    )
                } else if (noFixNeededCount > 0) {
                    pushUpdate(
                        result,
                        DeviceUpdate(ip, "No Fix Needed", "$hostname [No Fix Needed]", true),
                        callback
                    )
                    pushLog(
                        result,
                        "$ip: $hostname - No fix needed, configuration is already correct",
                        callback
                    )
                }

                // 断开连接
                session.disconnect()
            } else {
                session.disconnect()
                //失败日志
                Log.d(TAG,"${ip}  no dragino")
            }
        }

        // The summary count covers every host that matched both markers, whether or not any file
        // was changed.
        emitProgress(callback, "Complete!", 100f, "complete")

        pushLog(result, "========================================", callback)
        pushLog(result, "Auto Fix complete! Found $draginoCount Dragino devices.", callback)
        pushLog(result, "========================================", callback)

        result
    }

    /**
     * Progress goes only to the callback; it is not kept in the CommandResult.
     */
    private fun emitProgress(callback: UpdateCallback, phase: String, percent: Float, stage: String) {
        callback.onProgress(ProgressUpdate(phase, percent, stage))
    }

    /**
     * Prefixes every message with "> ", so the stored log and the callback see the same string.
     */
    private fun pushLog(result: CommandResult, message: String, callback: UpdateCallback) {
        val log = "> $message"
        result.logs.add(log)
        callback.onLog(log)
    }

    /**
     * The callback is told first and the update is stored after, so an exception from the callback
     * leaves the update out of the result.
     */
    private fun pushUpdate(result: CommandResult, update: DeviceUpdate, callback: UpdateCallback) {
        callback.onDeviceUpdate(update)
        result.updates.add(update)
    }


    /**
     * Chooses Windows or Unix ping flags from os.name and sends a single echo request. The host
     * counts as reachable only if the process ends within one second with exit code 0; an
     * exception while starting it returns false.
     */
    private fun pingHost(ip: String): Boolean {
        val os = System.getProperty("os.name")
        val isWindows = os.lowercase().contains("win")

        val command = mutableListOf<String>().apply {
            add(if (isWindows) "ping" else "/bin/ping")
            if (isWindows) {
                addAll(listOf("-n", "1", "-w", "500"))
            } else {
                addAll(listOf("-c", "1", "-W", "1"))
            }
            add(ip)
        }

        return try {
            val process = ProcessBuilder(command)
                .redirectOutput(ProcessBuilder.Redirect.PIPE)
                .redirectError(ProcessBuilder.Redirect.PIPE)
                .start()

            process.waitFor(1, TimeUnit.SECONDS) && process.exitValue() == 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * SSH 连接
     */
    private fun connectSsh(ip: String, creds: SshCreds): Session? {
        // A new JSch instance per connection, so nothing configured on it carries over between
        // hosts.
        val factory = JSch()



        return try {
            val session = factory.getSession(creds.username, ip, creds.port)
            session.setPassword(creds.password)
            val config = Properties()
            // Host keys are not checked, so connecting to an address never seen before does not
            // fail on an unknown key.
            config["StrictHostKeyChecking"] = "no"
            session.setConfig(config)
            // Socket timeout of 5000 ms, applied to the connect and to later reads on this
            // session.
            session.timeout = 5000
            session.connect()
            // Returns null instead of a session when connect finishes without a live connection;
            // callers treat that like a failure.
            if (session.isConnected) session else null
        } catch (e: JSchException) {
            null
        }
    }

    /**
     * 运行 SSH 命令
     */
    fun runCommand(session: Session, cmd: String): CommandOutput {
        // The reader threads write these locals; the caller gets the defaults if a thread never
        // stores its value.
        var stdout = ""
        var stderr = ""
        var channel: ChannelExec? = null // 用于 finally 中关闭通道
        var exitCode = -1

        try {
            // One exec channel per call, so several commands can run one after another on the same
            // session. The session itself is never closed here.
            channel = session.openChannel("exec") as ChannelExec

            channel.setCommand(cmd)
            // The streams are taken before connecting: output that arrives before them is lost.
            val stdoutStream = channel.inputStream
            val stderrStream = channel.errStream
            // Waits at most CHANNEL_CONNECT_TIMEOUT (5000 ms) for the channel to open; a failure
            // lands in the catch below.
            channel.connect(CHANNEL_CONNECT_TIMEOUT)

            //等待 stdout 和 stderr 两个读取线程结束
            val latch = CountDownLatch(2)

            // Both streams are drained at the same time, so one of them cannot fill up and stall
            // the remote command while the other is being read.
            val stdoutThread = Thread {

                stdout = readStream(stdoutStream, latch)
            }
            val stderrThread = Thread {

                stderr = readStream(stderrStream, latch)
            }

            stdoutThread.start()
            stderrThread.start()

            // Blocks for up to 30 s until both readers reach end of stream.
            val countDownLatchFinished = latch.await(STREAM_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)


            if (!countDownLatchFinished) {
                // 如果流读取超时，尝试中断读取线程
                stdoutThread.interrupt()
                stderrThread.interrupt()

                // On timeout, stderr is replaced by the timeout message, and stdout keeps whatever
                // value it already holds, usually the empty default.
                stderr = "流读取超时，超时时间：$STREAM_READ_TIMEOUT 毫秒"

            } else {
                // readStream counts down before its result is stored: wait for the stores too
                stdoutThread.join()
                stderrThread.join()
            }
            // 等待 Channel 关闭并返回退出状态码
            if (channel.isConnected) {
                // Polls every 10 ms for up to 5000 ms, at most 500 sleeps, so the channel can
                // close before its exit status is read.
                var waitTime = CHANNEL_CLOSE_TIMEOUT
                val pollInterval = POLL_INTERVAL
                while (!channel.isClosed && waitTime > 0) {
                    Thread.sleep(pollInterval.toLong())
                    waitTime -= pollInterval
                }
                if (!channel.isClosed) {
                    // A close timeout is appended to any existing stderr text rather than
                    // replacing it.
                    stderr += if (stderr.isBlank()) {
                        "通道关闭超时"
                    } else {
                        "；通道关闭超时"
                    }
                }
            }

            exitCode = channel.exitStatus
        } catch (e: Exception) {
            // Any exception, including a failed channel connect, overwrites stderr with the
            // message or the exception class name; stdout keeps whatever was already stored.
            stderr = "执行命令失败：${e.message ?: e.javaClass.simpleName}"
            // exitCode 默认 -1
        } finally {
            // 确保 Channel 被关闭，无论发生什么
            if (channel?.isConnected == true) {
                // Disconnects only the channel; the session stays open for the caller.
                channel?.disconnect()
            }
        }

        return CommandOutput(stdout, stderr, exitCode)
    }

    /**
     * 读取输入流
     */
    private fun readStream(inputStream: InputStream, latch: CountDownLatch): String {
        // readText reads to end of stream; any read error gives an empty string.
        return try {
            BufferedReader(InputStreamReader(inputStream, DEFAULT_CHARSET)).use { reader ->
                reader.readText()
            }
        } catch (e: Exception) {
            ""
        } finally {

            // The latch is counted down on every path, so await in runCommand never waits for a
            // reader that has failed.
            latch.countDown()
        }
    }

    /**
     * 提取主机名
     */
    private fun extractHostname(output: String): String? {
        // Example: "Linux gw01 5.10.0 ... armv7l" gives gw01. Output that does not start with the
        // word Linux, or has fewer than two space-separated parts, gives null.
        val parts = output.split(" ")
        return if (parts.size >= 2 && parts[0] == "Linux") {
            parts[1]
        } else null
    }

    // ==================== IP 地址计算 ====================

    /**
     * 计算网络地址
     */
    private fun calculateNetwork(ip: Inet4Address, netmask: Inet4Address): Inet4Address {
        val ipBytes = ip.address
        val maskBytes = netmask.address
        val networkBytes = ByteArray(4)
        for (i in 0..3) {
            networkBytes[i] = (ipBytes[i].toInt() and maskBytes[i].toInt()).toByte()
        }
        return Inet4Address.getByAddress(networkBytes) as Inet4Address
    }

    /**
     * 计算广播地址
     */
    private fun calculateBroadcast(ip: Inet4Address, netmask: Inet4Address): Inet4Address {
        val ipBytes = ip.address
        val maskBytes = netmask.address
        val broadcastBytes = ByteArray(4)
        for (i in 0..3) {
            broadcastBytes[i] = (ipBytes[i].toInt() or (maskBytes[i].toInt() xor 0xFF)).toByte()
        }
        return Inet4Address.getByAddress(broadcastBytes) as Inet4Address
    }

    /**
     * 生成网络中的所有主机地址
     */
    private fun generateHostsInNetwork(ip: Inet4Address, netmask: Inet4Address): List<String> {
        val network = calculateNetwork(ip, netmask)
        val broadcast = calculateBroadcast(ip, netmask)

        // 转换为整数
        val networkInt = ipToInt(network)
        val broadcastInt = ipToInt(broadcast)

        // 生成主机范围
        val hosts = mutableListOf<String>()
        for (hostInt in (networkInt + 1) until broadcastInt) {
            hosts.add(intToIp(hostInt))
        }

        return hosts
    }

    /**
     * IP 转整数
     */
    private fun ipToInt(ip: Inet4Address): Int {
        val bytes = ip.address
        return (bytes[0].toInt() shl 24) or
                (bytes[1].toInt() shl 16) or
                (bytes[2].toInt() shl 8) or
                (bytes[3].toInt())
    }

    /**
     * 整数转 IP
     */
    private fun intToIp(int: Int): String {
        // Shifts each octet down and masks it to the range 0 to 255, so 0x0A000002 prints as
        // 10.0.0.2.
        return "${(int shr 24) and 0xFF}.${(int shr 16) and 0xFF}.${(int shr 8) and 0xFF}.${int and 0xFF}"
    }
}
