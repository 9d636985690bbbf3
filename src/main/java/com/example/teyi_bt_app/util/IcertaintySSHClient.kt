/*
 * Finds local IPv4 interfaces and opens SSH sessions to gateways, either to report their model and
 * package repository state or to rewrite old repository lines to the iCertainty line.
 * getGatewayVersion and autoFix follow the same path for each device. connectSsh opens a JSch
 * session, and runCommand runs "uname -a" to keep only hosts whose kernel string holds both
 * "dragino" and "armv7l". Then the two apt source files and two update scripts are read with cat.
 * getGatewayVersion only counts old repository lines and returns GatewayInfoData items, while
 * autoFix rewrites those lines with sed and streams progress, log lines and per-device results
 * through the UpdateCallback while also collecting them in a CommandResult. runCommand reports
 * channel failures and timeouts in the stderr text of CommandOutput rather than throwing, and the
 * address helpers at the end turn an IPv4 address and mask into the host addresses between network
 * and broadcast.
 */
package com.example.teyi_bt_app.util

import android.util.Log
import com.example.teyi_bt_app.data.GatewayInfoData
import com.example.teyi_bt_app.util.SSHClient.DeviceUpdate
import com.example.teyi_bt_app.util.SSHClient.ProgressUpdate
import com.example.teyi_bt_app.util.SSHClient.SshCreds
import com.example.teyi_bt_app.util.SSHClient.UpdateCallback
import com.jcraft.jsch.ChannelExec
import com.jcraft.jsch.JSch
import com.jcraft.jsch.JSchException
import com.jcraft.jsch.Session
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import java.util.Properties
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The only fields are constants and TAG; every SSH session is opened inside the method that uses
 * it and is never kept in a field.
 */
class IcertaintySSHClient {
    // 常量定义（集中管理，便于维护）
    private val CHANNEL_CONNECT_TIMEOUT = 5000    // 通道连接超时（毫秒）
    /**
     * Bounds the wait for both output readers together in runCommand, not each reader separately.
     */
    private val STREAM_READ_TIMEOUT = 30000       // 流读取超时（毫秒）
    /**
     * Polled in POLL_INTERVAL steps, so 5000 / 10 allows at most 500 checks of channel.isClosed.
     */
    private val CHANNEL_CLOSE_TIMEOUT = 5000      // 通道关闭超时（毫秒）
    private val POLL_INTERVAL = 10                // 轮询间隔（毫秒）
    /**
     * Used to decode both stdout and stderr in readStream.
     */
    private val DEFAULT_CHARSET = "UTF-8"         // 默认字符集

    /**
     * Log tag for every Log call in this class.
     */
    val TAG = "SSHClient"
    /**
     * Returns one entry per usable IPv4 address, so an interface with two IPv4 addresses yields
     * two InterfaceInfo items with the same name; the list is empty when nothing qualifies.
     */
    fun getNetworkInterfaces(): List<InterfaceInfo> {
        val networkInterfacesList = mutableListOf<InterfaceInfo>()

        // 获取所有网络接口
        val networkInterfaces = NetworkInterface.getNetworkInterfaces()

        // 遍历每个网络接口
        while (networkInterfaces.hasMoreElements()) {
            // An interface is skipped either by the loopback flag or by a name containing
            // "loopback" in any letter case.
            val networkInterface = networkInterfaces.nextElement()
            // 只处理非回环的接口
            if (!networkInterface.isLoopback &&
                !networkInterface.name.lowercase().contains("loopback")
            ) {
                // 1. 提取Name、IP、Netmask
                // 遍历该接口下的所有IP地址（仅处理IPv4）
                val inetAddresses: Enumeration<InetAddress> = networkInterface.inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress: InetAddress = inetAddresses.nextElement()
                    // IPv6 addresses are skipped, so the mask math below only ever sees four-byte
                    // addresses.
                    if (inetAddress !is Inet4Address) {
                        continue
                    }
                    // 提取IP地址
                    val ip = inetAddress.hostAddress

                    if (!inetAddress.isLoopbackAddress && !inetAddress.isLinkLocalAddress() && !inetAddress.isAnyLocalAddress()){
                        val maskIp = getNetmask(inetAddress,networkInterface)
                        if (maskIp == null  || maskIp == "0.0.0.0"){
                            continue
                        }

                        networkInterfacesList.add(
                            InterfaceInfo(
                                name = networkInterface.name,
                                ip = ip,
                                netmask = maskIp
                            )
                        )
                    }
                }
            }
        }

        return networkInterfacesList
    }
    // 辅助函数：根据前缀长度（如24）计算子网掩码
    private fun getNetmask(addr: Inet4Address, iface: NetworkInterface): String? {
        // 1. 从接口地址列表中找到当前INet4Address对应的InterfaceAddress
        val intfAddr = iface.interfaceAddresses.firstOrNull { it.address == addr }
        // Takes the prefix length from the InterfaceAddress whose address equals addr and returns
        // null when none matches.
        val prefixLength = intfAddr?.networkPrefixLength?:return null
        var p = prefixLength.toInt()
        val octets = IntArray(4)

        for (i in octets.indices) {
            // Each octet takes up to 8 of the remaining prefix bits: with p=20 the octets come out
            // 255, 255, (255 shl 4) and 0xFF = 240, then 0, giving 255.255.240.0.
            octets[i] = if (p < 8) (255 shl (8 - p)) and 0xFF else 255
            // Once p drops under 8 it is set to 0, so every later octet is (255 shl 8) and 0xFF =
            // 0.
            p = if (p >= 8) p - 8 else 0
        }

        return "${octets[0]}.${octets[1]}.${octets[2]}.${octets[3]}"
    }

    // 数据类：封装命令输出结果（更清晰的返回体）
    data class CommandOutput(
        val stdout: String,       // 标准输出
        val stderr: String,      // 标准错误（含通道错误、超时信息）
        val exitStatus: Int      // 命令退出状态码
    )
    /**
     * One usable IPv4 address on a named interface, with its mask in dotted form as built by
     * getNetmask.
     */
    data class InterfaceInfo(
        val name: String,
        val ip: String,
        val netmask: String
    )

    /**
     * 获取设备版本，网关型号，固件版本等
     */
    suspend fun getGatewayVersion(
        devices: List<String>,
        creds: SshCreds
    ): ArrayList<GatewayInfoData> {
        /**
         * Devices are visited in order, and only those passing every check below add an item, so
         * the result can be shorter than devices and is empty when none qualify.
         */
        var gatewayInfoList = ArrayList<GatewayInfoData>()
        for (deviceOne in devices) {
            var sshSession: Session?
            try{
                // connectSsh returns null for JSch failures, and the catch covers other
                // exceptions; either case skips the device without adding anything.
                sshSession = connectSsh(deviceOne, creds)
            }catch (error: Exception){
                Log.d(TAG,"$deviceOne  ssh error $error")
                continue
            }
            if (sshSession == null){
                continue
            }
            Log.d(TAG,"$deviceOne  ssh connect")
            var unameInfo = ""
            try {
                // Only stdout is used; stderr and exit status are ignored here, so a failed uname
                // leaves empty text and the device is dropped at the check below.
                unameInfo = runCommand(sshSession, "uname -a").stdout
            } catch (error: Exception){
                Log.d(TAG,"$deviceOne  runCommand(session, \"uname -a\") error $error")
                sshSession.disconnect()
                continue
            }

            Log.d(TAG,"$deviceOne  runCommand(session, \"uname -a\") success")

            val unameLower = unameInfo.lowercase()
            Log.d(TAG,"$deviceOne  $unameLower")
            // Both words must be present, and the test runs on lowercased text, so "Dragino" or
            // "ARMV7L" in any case passes.
            val isDragino = "dragino" in unameLower
            val isArmv7l = "armv7l" in unameLower
            var cmd = ""
            if (!isDragino || !isArmv7l) {
                sshSession.disconnect()
                Log.d(TAG,"$deviceOne  no dragino")

                continue
            }
            var packageInfo = ""
            // grep -Ew matches any of the listed package names as whole words; empty stdout means
            // none is installed, and the device reaches the else branch without an entry.
            cmd = "dpkg -l | grep -Ew \"dragino-httpd|dragino-ui|draginofwd|draginoups|linux-dtb-current-draginohp0z\""
            try{
                packageInfo = runCommand(sshSession, cmd).stdout
            }catch (error: Exception){
                Log.w(TAG,"$deviceOne  runcmd $cmd error")
                continue
            }

            Log.d(TAG,"$deviceOne  runcmd $cmd success $packageInfo")
            var model = ""
            if (packageInfo.isNotBlank()) {
                cmd = "cat /var/iot/model.txt"
                try{
                    // The raw stdout goes into the status line as is, including any trailing
                    // newline from the file.
                    model = runCommand(sshSession, cmd).stdout
                }catch (error: Exception){
                    Log.w(TAG,"$deviceOne  runcmd dpkg -l | grep -Ew \"dragino-httpd|dragino-ui|draginofwd|draginoups|linux-dtb-current-draginohp0z\" error")
                    continue
                }

                Log.d(TAG, "$deviceOne  modle " + model)

                // 检查系统更新源，判断是否是iCertatinty

                val sourceList = listOf("sources.list", "sources.list.bak")
                // Counts files still holding the old dragino-ts or jammy repository lines; two apt
                // files and two scripts give a range of 0 to 4.
                var draginoSourceCount = 0
                for (sourceFile in sourceList) {
                    val sourcePath = "/etc/apt/$sourceFile"
                    // 2>/dev/null discards cat's error for a missing file, so such a file reads as
                    // blank stdout.
                    cmd = "cat $sourcePath 2>/dev/null"
                    Log.d(TAG,"$deviceOne  runcmd $cmd start")
                    var sourceCheck = ""
                    try{
                        sourceCheck = runCommand(sshSession, cmd).stdout
                    }catch (error: Exception){
                        Log.d(TAG,"$deviceOne  runcmd $cmd error")
                        continue
                    }
                    Log.d(TAG,"$deviceOne  runcmd $cmd success $sourceCheck")
                    // 检查是否包含Dragino源
                    if (sourceCheck.isNotBlank()) {
                        // Only old lines are counted; a file with the iCertainty line is neither
                        // counted nor logged, and any other non-blank content is logged.
                        if (
                            "deb http://repo.dragino.com/ dragino-ts main" in sourceCheck ||
                            "deb http://repo.dragino.com/ jammy main" in sourceCheck) {
                            draginoSourceCount++
                        } else if ("deb http://repo.dragino.com/ iCertainty main" !in sourceCheck) {
                            Log.d(TAG, "waibushebei $sourceCheck")
                        }
                    }
                }
                // check ota file
                val updateFileList = listOf(
                    "/usr/local/dragino/add_new_package/new_packge_add.sh",
                    "/usr/lib/armbian/armbian-apt-updates"
                )
                // The scripts get the same old-line test; blank or missing output adds nothing.
                for (script_path in updateFileList) {
                    cmd = "cat $script_path 2>/dev/null"
                    var scriptCheck = ""
                    try{
                        scriptCheck = runCommand(sshSession, cmd).stdout
                    }catch (error: Throwable){
                        Log.w(TAG,"$deviceOne  runcmd $cmd error")
                        continue
                    }

                    if (
                        "deb http://repo.dragino.com/ dragino-ts main" in scriptCheck ||
                        "deb http://repo.dragino.com/ jammy main" in scriptCheck
                    ) {
                        draginoSourceCount++
                    }
                }

                // unameParts[1] is the second space-separated field of uname -a, the node name
                // when the output starts with "Linux <host>".
                val unameParts = unameInfo.split(" ")
                val archList = arrayOf("armv7l", "mips", "aarch64", "x86_64")
                var arch = "Unknown"
                // The first name in archList found in the original-case uname text wins, unlike
                // the lowercase test above; with no match arch stays "Unknown".
                for (i in archList) {
                    if (i in unameInfo) {
                        arch = i
                        break
                    }
                }
                var status: String
                // A single old line, for example one only in sources.list.bak, marks the whole
                // device "Fix Needed"; with a count of 0 the source is reported as Icertainty
                // whatever else the files hold.
                if (draginoSourceCount >= 1) {
                    status =
                        "${unameParts[1]} | " +
                                "Model:${model} | " +
                                "Arch:${arch} | " +
                                "Update Fix Checked:Fix Needed" +" | "+
                                "Update:Source:Dragino"
                } else {
                    status =
                        "${unameParts[1]} | " +
                                "Model:${model} | " +
                                "Arch:${arch} | " +
                                "Update Fix Checked:Not Fix Needed" +" | "+
                                "Update:Source:Icertainty"
                }
                // The last field carries the raw count, so callers can see how many of the four
                // files hold an old line.
                val gatewayInfo = GatewayInfoData(deviceOne,status,packageInfo,draginoSourceCount)
                gatewayInfoList.add(gatewayInfo)

                sshSession.disconnect()
            } else {
                // 未安装相关软件包，断开连接
                sshSession.disconnect()
                continue

            }
        }
        return gatewayInfoList
    }

    /**
     * 自动修复：ssh --> 检查存在dragino的设备并更新
     */
    suspend fun autoFix(
        devices: List<String>,
        creds: SshCreds,
        callback: UpdateCallback
    ): CommandResult = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO, so every callback method is invoked from an IO worker thread,
        // not the caller's thread.
        val result = CommandResult()

        // Phase 1: Scanning network (already provided in devices list)
        emitProgress(callback, "Starting scan...", 0f, "scan")
        pushLog(result, "========================================", callback)
        pushLog(result, "Starting Auto Fix...", callback)
        pushLog(result, "========================================", callback)
        pushLog(result, "[Phase 1/2] Scanning network for devices...", callback)
        // The scan phase is only reported: devices is taken as already found and copied into
        // result.found unchanged.
        emitProgress(callback, "Checking devices...", 45f, "scan")
        result.found.addAll(devices)

        // Phase 2: Checking and fixing Dragino devices
        pushLog(result, "[Phase 2/2] Checking and fixing Dragino devices...", callback)
        emitProgress(callback, "Checking and fixing devices...", 50f, "fix")
        val totalDevices = devices.size
        var draginoCount = 0

        devices.forEachIndexed { index, deviceOne ->
            val progress = 50f + (index.toFloat() / totalDevices) * 50f
            emitProgress(callback, "Checking device...", progress, "fix")
            var sshSession: Session?
        try{
            sshSession = connectSsh(deviceOne, creds)
        } catch (error: Exception){
            Log.d(TAG, "$deviceOne  ssh error $error")
            // return@forEachIndexed ends only this device's lambda, and the loop moves on to the
            // next index.
            return@forEachIndexed
        }
            if (sshSession == null){
                return@forEachIndexed
            }
            Log.d(TAG, "$deviceOne  ssh connect")
            var unameInfo = ""
            try {
                unameInfo = runCommand(sshSession, "uname -a").stdout
            } catch (error: Exception){
                Log.d(TAG, "$deviceOne  runCommand(session, \"uname -a\") error $error")
                sshSession.disconnect()
                return@forEachIndexed
            }
            Log.d(TAG, "$deviceOne  runCommand(session, \"uname -a\") success")

            val unameLower = unameInfo.lowercase()
            Log.d(TAG, "$deviceOne  $unameLower")
            val isDragino = "dragino" in unameLower
            val isArmv7l = "armv7l" in unameLower

            if (!isDragino || !isArmv7l) {
                sshSession.disconnect()
                Log.d(TAG, "$deviceOne  no dragino")
                return@forEachIndexed // 跳过该设备
            }

            // Found a Dragino device
            draginoCount++
            val hostname = extractHostname(unameInfo) ?: "Dragino Device"
            pushLog(result, "$deviceOne: Dragino Device (armv7l) - $hostname", callback)

            // Check and fix all sources files
            val sourceList = listOf("sources.list", "sources.list.bak")
            // correctCount counts files already holding the iCertainty line, and fixedCount counts
            // files rewritten successfully; each file adds to at most one of them.
            var correctCount = 0
            var fixedCount = 0

            for (sourceFile in sourceList) {
                val sourcePath = "/etc/apt/$sourceFile"
                val catCmd = "cat $sourcePath 2>/dev/null"
                Log.d(TAG, "$deviceOne  runcmd $catCmd start")
                val sourceCheck: CommandOutput
                try {
                    sourceCheck = runCommand(sshSession, catCmd)
                } catch (error: Exception) {
                    Log.d(TAG, "$deviceOne  runcmd $catCmd error")
                    continue
                }
                Log.d(TAG, "$deviceOne  runcmd $catCmd success ${sourceCheck.stdout}")
                // A missing or empty file is skipped before any check, so it counts in neither
                // total.
                if (sourceCheck.stdout.isBlank()) continue

                // Check which repository is configured
                if ("deb http://repo.dragino.com/ dragino-ts main" in sourceCheck.stdout || "deb http://repo.dragino.com/ jammy main" in sourceCheck.stdout) {
                    // Found old format, fix it
                    val fixCmd =
                        "sed -i -e 's|deb http://repo.dragino.com/ dragino-ts main|deb http://repo.dragino.com/ iCertainty main|g' -e 's|deb http://repo.dragino.com/ jammy main|deb http://repo.dragino.com/ iCertainty main|g' $sourcePath"

                    // One sed call rewrites both old line forms to the iCertainty line in place,
                    // so a file holding both forms is handled in one pass.
                    val fixResult: CommandOutput
                    try {
                        fixResult = runCommand(sshSession, fixCmd)
                    } catch (error: Exception) {
                        pushLog(result, "$deviceOne: Failed to fix $sourceFile - ${error.message}", callback)
                        continue
                    }
                    Log.d(TAG, "$deviceOne  runcmd $fixCmd success")
                    // A rewrite counts only with exit status 0 and empty stderr, so any note
                    // runCommand adds to stderr, such as the close timeout, keeps it from
                    // counting, and no log line is pushed in that case.
                    if (fixResult.exitStatus == 0 && fixResult.stderr.isBlank()) {
                        fixedCount++
                        pushLog(result, "$deviceOne: Fixed $sourceFile", callback)
                    }
                } else if ("deb http://repo.dragino.com/ iCertainty main" in sourceCheck.stdout) {
                    correctCount++
                } else {
                    Log.d(TAG, "waibushebei ${sourceCheck.stdout}")
                }
            }

            // check automation packages ota files
            val otaFileList = listOf("/usr/local/dragino/add_new_package/new_packge_add.sh", "/usr/lib/armbian/armbian-apt-updates")
            // The scripts go through the same test and sed rewrite as the apt files, but blank
            // output is not skipped first; it just matches neither branch.
            for (scriptPath in otaFileList) {
                val catCmd = "cat $scriptPath 2>/dev/null"
                val scriptCheck: CommandOutput
                try {
                    scriptCheck = runCommand(sshSession, catCmd)
                } catch (error: Throwable) {
                    Log.w(TAG, "$deviceOne  runcmd $catCmd error")
                    continue
                }
                // Check which repository is configured
                if ("deb http://repo.dragino.com/ dragino-ts main" in scriptCheck.stdout || "deb http://repo.dragino.com/ jammy main" in scriptCheck.stdout) {
                    // Found old format, fix it
                    val fixCmd =
                        "sed -i -e 's|deb http://repo.dragino.com/ dragino-ts main|deb http://repo.dragino.com/ iCertainty main|g' -e 's|deb http://repo.dragino.com/ jammy main|deb http://repo.dragino.com/ iCertainty main|g' $scriptPath"
                    val fixResult: CommandOutput
                    try {
                        fixResult = runCommand(sshSession, fixCmd)
                    } catch (error: Throwable) {
                        Log.w(TAG, "$deviceOne  runcmd $fixCmd error")
                        pushLog(result, "$deviceOne: Failed to fix $scriptPath - $error", callback)
                        continue
                    }
                    // trim().isEmpty() accepts the same output as isBlank() in the apt-file loop.
                    if (fixResult.exitStatus == 0 && fixResult.stderr.trim().isEmpty()) {
                        fixedCount++
                        pushLog(result, "$deviceOne fix file $scriptPath", callback)
                    }
                } else if ("deb http://repo.dragino.com/ iCertainty main" in scriptCheck.stdout) {
                    correctCount++
                }
            }

            // The outcome is chosen in order: any rewrite gives "OK"; otherwise four correct files
            // give "No Fix Needed"; otherwise at least one gives "Partial", e.g. 3 correct reads
            // "[3/4 files correct]". With no rewrite and no correct file, no DeviceUpdate is sent
            // for the device.
            if (fixedCount > 0) {
                pushUpdate(
                    result,
                    DeviceUpdate(deviceOne, "OK", "$hostname [Fixed $fixedCount files]", true),
                    callback
                )
            } else if (correctCount == 4) {
                pushUpdate(
                    result,
                    DeviceUpdate(deviceOne, "No Fix Needed", "$hostname [No Fix Needed]", true),
                    callback
                )
                pushLog(
                    result,
                    "$deviceOne: $hostname - No fix needed, all files have correct iCertainty configuration",
                    callback
                )
            } else if (correctCount > 0) {
                pushUpdate(
                    result,
                    DeviceUpdate(deviceOne, "Partial", "$hostname [$correctCount/4 files correct]", true),
                    callback
                )
                pushLog(
                    result,
                    "$deviceOne: $hostname - $correctCount/4 files have correct iCertainty configuration",
                    callback
                )
            }

            // Reached for each device that passed the uname test, after all four files were
            // checked.
            sshSession.disconnect()
        }
        // Sent once after the loop, following the last per-device progress step.
        emitProgress(callback, "Complete!", 100f, "complete")
        pushLog(result, "========================================", callback)
        pushLog(result, "Auto Fix complete! Found $draginoCount Dragino devices.", callback)
        pushLog(result, "========================================", callback)

        // The same CommandResult the callback saw, holding every log line and DeviceUpdate in the
        // order they were emitted.
        result
    }

    /**
     * Wraps the values in a ProgressUpdate; in autoFix percent runs from 0 to 100, with stage
     * "scan", "fix" or "complete".
     */
    private fun emitProgress(
        callback: UpdateCallback,
        phase: String,
        percent: Float,
        stage: String
    ) {
        callback.onProgress(
            ProgressUpdate(
                phase,
                percent,
                stage
            )
        )
    }

    /**
     * Prefixes each message with "> " and stores it before handing it to the callback, so
     * result.logs and the callback see identical lines.
     */
    private fun pushLog(
        result: CommandResult,
        message: String,
        callback: UpdateCallback
    ) {
        val line = "> $message"
        result.logs.add(line)
        callback.onLog(line)
    }

    /**
     * Notifies the callback before recording the update, the reverse order of pushLog.
     */
    private fun pushUpdate(
        result: CommandResult,
        update: DeviceUpdate,
        callback: UpdateCallback
    ) {
        callback.onDeviceUpdate(update)
        result.updates.add(update)
    }


    /**
     * Collects autoFix output in mutable, publicly exposed lists that callers may append to.
     */
    data class CommandResult(
        var updates: MutableList<DeviceUpdate> = mutableListOf(),
        var logs: MutableList<String> = mutableListOf(),
        var found: MutableList<String> = mutableListOf()
    ){
        /**
         * Appends the other result's lists in order, keeping duplicates; other itself is left
         * unchanged.
         */
        fun merge(other: CommandResult) {
            updates.addAll(other.updates)
            logs.addAll(other.logs)
            found.addAll(other.found)
        }
    }





    /**
     * ping host by IP Address
     */
    private fun pingHost(ip: String): Boolean {
        // Chooses ping flags by host OS name: "-n 1 -w 500" sends one echo with a 500 ms wait on
        // Windows, "-c 1 -W 1" one echo with a 1 second wait elsewhere.
        val os = System.getProperty("os.name").lowercase()
        val isWindows = os.contains("win")

        val command = mutableListOf<String>()
        command.add(if (isWindows) "ping" else "/bin/ping")
        if (isWindows) {
            command.addAll(listOf("-n", "1", "-w", "500"))
        } else {
            command.addAll(listOf("-c", "1", "-W", "1"))
        }
        command.add(ip)

        return try {
            val process = ProcessBuilder(command)
                .redirectOutput(ProcessBuilder.Redirect.PIPE)
                .redirectError(ProcessBuilder.Redirect.PIPE)
                .start()
            // Waits at most one second for the process; a process still running or any exception
            // while starting it yields false, and only exit code 0 yields true.
            val finished = process.waitFor(1, TimeUnit.SECONDS)
            // check exit number
            if (finished) {
                process.exitValue() == 0
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * create ssh connection
     */
    private fun connectSsh(ip: String, creds: SshCreds): Session? {
        // Password login on creds.port with a 5000 ms timeout. It returns the connected session,
        // which the caller must disconnect, or null when JSch throws or the session is not
        // connected; other exception types reach the caller.
        val jsch = JSch()
        return try {
            val session = jsch.getSession(creds.username, ip, creds.port)
            session.setPassword(creds.password)

            val config = Properties()
            config["StrictHostKeyChecking"] = "no"
            session.setConfig(config)
            session.timeout = 5000

            session.connect()
            if (session.isConnected) session else null
        } catch (e: JSchException) {
            null
        }
    }

    /**
     * 执行仅支持 executable 类型的 SSH 命令
     * 采用异步流读取和轮询关闭
     * @param session 已连接的 SSH Session（需为 connected 状态）
     * @param cmd     待执行的 Shell 命令（如 "ls -l /tmp"）
     * @return CommandOutput 命令结果（标准输出、标准错误、退出状态码）
     */
    fun runCommand(session: Session, cmd: String): CommandOutput {
        // Opens a new exec channel per call, so nothing like a working directory carries over
        // between commands. When setup fails, the error text ends up in stderr and exitStatus
        // stays -1 instead of an exception reaching the caller.
        var channel: ChannelExec? = null
        var stdoutResult = ""
        var stderrResult = ""
        var exitStatus = -1

        try {
            // 1. 创建并配置仅支持 executable 类型的通道（SSH 标准执行类型）
            channel = session.openChannel("exec") as ChannelExec
            channel.setCommand(cmd)
            // The streams are taken before connecting: output that arrives before them is lost.
            val stdoutStream = channel.inputStream
            val stderrStream = channel.errStream
            channel.connect(CHANNEL_CONNECT_TIMEOUT)

            // 2. 异步读取流（支持超时控制）
            val latch = CountDownLatch(2)
            // Separate threads drain stdout and stderr at the same time, so a command filling one
            // stream cannot stall while the other is read to its end.
            val stdoutReader = Thread { stdoutResult = readStream(stdoutStream, latch) }
            val stderrReader = Thread { stderrResult = readStream(stderrStream, latch) }

            stdoutReader.start()
            stderrReader.start()

            // 等待两个线程读完（支持超时）
            val isRead = latch.await(STREAM_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            if (!isRead) {
                // 流读取超时，中断线程
                stdoutReader.interrupt()
                stderrReader.interrupt()
                stderrResult = "流读取超时，超时时间：$STREAM_READ_TIMEOUT 毫秒"
            } else {
                // readStream counts down before its result is stored: wait for the stores too
                stdoutReader.join()
                stderrReader.join()
            }

            // 3. 轮询等待通道关闭
            var timeLeft = CHANNEL_CLOSE_TIMEOUT.toLong()
            // Polls in 10 ms steps for up to 5000 ms for the remote side to close the channel,
            // since the exit status is only final once it has closed.
            if (channel.isConnected) {
                while (timeLeft > 0 && !channel.isClosed) {
                    Thread.sleep(POLL_INTERVAL.toLong())
                    timeLeft -= POLL_INTERVAL
                }

                // 通道未关闭时标记超时（不抛异常，只记录）
                if (!channel.isClosed) {
                    // The note is appended, so a read timeout followed by a close timeout carries
                    // both messages separated by "；".
                    stderrResult += if (stderrResult.isBlank()) "通道关闭超时" else "；通道关闭超时"
                }
            }

            // 4. 获取退出状态码
            exitStatus = channel.exitStatus

        } catch (e: Exception) {
            // 捕获通道创建/连接/通用异常
            stderrResult = "执行命令失败：${e.message ?: e.javaClass.simpleName}"
        } finally {
            // 5. 强制清理资源
            channel?.let {
                // Runs on every path, including exceptions, and disconnects only the channel; the
                // session stays open for the caller.
                if (it.isConnected) it.disconnect()
            }
        }

        return CommandOutput(stdoutResult, stderrResult, exitStatus)
    }

    /**
     * 辅助函数：异步读取流内容
     * @param inputStream 输入流
     * @param latch       闭锁，用于标记读取完成
     * @return 读取到的字符串
     */
    private fun readStream(inputStream: InputStream, latch: CountDownLatch): String {
        // readText reads until the remote side closes the stream, so this blocks for the whole
        // command run. Any read error gives "", and countDown runs in finally so the latch still
        // reaches zero.
        return try {
            BufferedReader(InputStreamReader(inputStream, DEFAULT_CHARSET)).use { reader ->
                reader.readText() // 一次性读完（适合日志、少量输出场景）
            }
        } catch (e: Exception) {
            "" // 忽略读取异常
        } finally {
            latch.countDown() // 标记当前流读取完成
        }
    }

    /**
     * extract Hostname
     */
    private fun extractHostname(output: String): String? {
        // For "Linux gw01 5.10 ..." the result is "gw01"; output not starting with "Linux" returns
        // null.
        val parts = output.split(" ")
        return if (parts.size >= 2 && parts[0] == "Linux") parts[1] else null
    }

    /**
     * 计算网络地址（网络号）
     */
    private fun calculateNetwork(ip: Inet4Address, netmask: Inet4Address): Inet4Address {
        val ipBytes = ip.address
        val maskBytes = netmask.address
        val networkBytes = ByteArray(4)

        for (i in 0 until 4) {
            networkBytes[i] = (ipBytes[i].toInt() and maskBytes[i].toInt()).toByte()
        }

        return InetAddress.getByAddress(networkBytes) as Inet4Address
    }

    /**
     * 计算广播地址
     */
    private fun calculateBroadcast(ip: Inet4Address, netmask: Inet4Address): Inet4Address {
        val ipBytes = ip.address
        val maskBytes = netmask.address
        val broadcastBytes = ByteArray(4)

        for (i in 0 until 4) {
            // Masking to 0..255 before inv() keeps the complement to eight bits: mask byte 240
            // gives 15, so IP byte 37 becomes 37 or 15 = 47.
            val maskByte = maskBytes[i].toInt() and 0xFF // 转为无符号 (0-255)
            val complement = maskByte.inv() and 0xFF
            broadcastBytes[i] = (ipBytes[i].toInt() or complement).toByte()
        }

        return InetAddress.getByAddress(broadcastBytes) as Inet4Address
    }


    private fun generateHostsInNetwork(ip: Inet4Address, netmask: Inet4Address): List<String> {
        val network = calculateNetwork(ip, netmask)
        val broadcast = calculateBroadcast(ip, netmask)

        val startInt = ipToInt(network)
        val endInt = ipToInt(broadcast)

        val hosts = mutableListOf<String>()
        for (current in (startInt + 1) until endInt) {
            hosts.add(intToIp(current))
        }
        return hosts
    }

    /**
     * ip to int
     */
    private fun ipToInt(ip: Inet4Address): Int {
        val bytes = ip.address
        return (((bytes[0].toInt() and 0xFF) shl 24) or
                ((bytes[1].toInt() and 0xFF) shl 16) or
                ((bytes[2].toInt() and 0xFF) shl 8) or
                (bytes[3].toInt() and 0xFF))
    }

    /**
     * int to ip
     */
    private fun intToIp(value: Int): String {
        // Inverse of ipToInt: each byte is shifted down and masked, so 0xC0A80101 prints as
        // 192.168.1.1.
        return "${(value shr 24) and 0xFF}." +
                "${(value shr 16) and 0xFF}." +
                "${(value shr 8) and 0xFF}." +
                "${value and 0xFF}"
    }
}
