package com.example.teyi_bt_app

import org.apache.sshd.server.Environment
import org.apache.sshd.server.ExitCallback
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.channel.ChannelSession
import org.apache.sshd.server.command.Command
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * A host reachable over SSH for the gateway tests: it checks the user and password and runs the
 * few commands that the app sends (uname -a, dpkg -l | grep -Ew, cat, sed -i) on files it keeps.
 */
class GatewayHost(private val uname: String, val files: MutableMap<String, String>) {
    private val server = SshServer.setUpDefaultServer()

    fun start(address: String, port: Int, user: String, password: String): GatewayHost {
        server.host = address
        server.port = port
        server.keyPairProvider = SimpleGeneratorHostKeyProvider()
        // Only the user and password given to start are accepted; the session argument is ignored.
        server.setPasswordAuthenticator { u, p, _ -> u == user && p == password }
        // Every exec request becomes a Run; commands that run() does not know answer 127 on
        // stderr.
        server.setCommandFactory { _, command -> Run(command) }
        server.start()
        return this
    }

    fun stop() = server.stop(true)

    /** Output, error and exit status of one command line. */
    fun run(command: String): Triple<String, String, Int> {
        // Matches "cat PATH" with an optional "2>/dev/null" and nothing else; other shapes fall
        // through to the later branches.
        val cat = Regex("^cat (\\S+)( 2>/dev/null)?$").find(command)
        return when {
            command == "uname -a" -> Triple("$uname\n", "", 0)
            command.startsWith("dpkg -l | grep -Ew ") -> {
                // The alternatives between the first pair of double quotes, used as one regex:
                // grep -Ew "a|b" gives a|b.
                val words = command.substringAfter('"').substringBefore('"')
                // A hyphen counts as part of a word here, so ui matches a package named ui but not
                // x-ui.
                val pattern = Regex("(?<![\\w-])($words)(?![\\w-])")
                val lines = files["dpkg"].orEmpty().lines().filter { pattern.containsMatchIn(it) }
                // Status 1 when no line matches and 0 otherwise; each kept line ends in a newline.
                Triple(lines.joinToString("") { "$it\n" }, "", if (lines.isEmpty()) 1 else 0)
            }
            // A missing file gives empty output, nothing on stderr, and status 1.
            cat != null -> files[cat.groupValues[1]]?.let { Triple(it, "", 0) } ?: Triple("", "", 1)
            command.startsWith("sed -i ") -> {
                // The file is the last space-separated word of the command.
                val path = command.substringAfterLast(' ')
                var text = files[path] ?: return Triple("", "sed: can't read $path\n", 2)
                // Each 's|from|to|g' is applied in order as a plain-text replace, not a regex; the
                // file is stored once, after all of them.
                Regex("'s\\|([^|]*)\\|([^|]*)\\|g'").findAll(command).forEach { text = text.replace(it.groupValues[1], it.groupValues[2]) }
                files[path] = text
                Triple("", "", 0)
            }
            else -> Triple("", "${command.substringBefore(' ')}: command not found\n", 127)
        }
    }

    /**
     * One exec channel's command; input is ignored because no command here reads stdin.
     */
    private inner class Run(private val command: String) : Command {
        private lateinit var out: OutputStream
        private lateinit var err: OutputStream
        private lateinit var exit: ExitCallback
        override fun setInputStream(input: InputStream) {}
        override fun setOutputStream(output: OutputStream) { out = output }
        override fun setErrorStream(error: OutputStream) { err = error }
        override fun setExitCallback(callback: ExitCallback) { exit = callback }
        override fun start(channel: ChannelSession, env: Environment) {
            // a command answers on a thread of its own, after start has returned; like a real host
            // it takes a moment to run, and its output is on its way before it exits
            Thread {
                Thread.sleep(20)
                val (stdout, stderr, status) = run(command)
                out.write(stdout.toByteArray()); out.flush()
                err.write(stderr.toByteArray()); err.flush()
                Thread.sleep(20)
                exit.onExit(status)
            }.start()
        }
        override fun destroy(channel: ChannelSession) {}
    }

    /**
     * The file maps are ConcurrentHashMaps because sed runs on command threads while the tests
     * read the same files.
     */
    companion object {
        /**
         * gateway() puts this line in three files, so a full repair reports "Fixed 3 files" and
         * changes sources.list.
         */
        const val OLD_SOURCE = "deb http://repo.dragino.com/ dragino-ts main"

        /** A gateway of the kind the app fixes: armv7l, four of its packages, and sources on the old repository. */
        fun gateway() = GatewayHost(
            "Linux dragino-1a2b3c 6.1.63-current-sunxi #1 SMP armv7l GNU/Linux",
            ConcurrentHashMap(
                mapOf(
                    "dpkg" to listOf(
                        "ii  dragino-httpd  2.4.1  armhf  web server", "ii  dragino-ui  2.4.0  all  web pages",
                        "ii  draginofwd  3.1.2  armhf  packet forwarder",
                        "ii  linux-dtb-current-draginohp0z  24.2.1  armhf  device tree", "ii  openssh-server  9.6  armhf  ssh"
                    ).joinToString("\n"),
                    "/var/iot/model.txt" to "LPS8N",
                    "/etc/apt/sources.list" to "$OLD_SOURCE\n",
                    "/etc/apt/sources.list.bak" to "$OLD_SOURCE\n",
                    "/usr/local/dragino/add_new_package/new_packge_add.sh" to "echo \"$OLD_SOURCE\" >> /etc/apt/sources.list\n"
                )
            )
        )

        /** A host with SSH that is no gateway. */
        fun otherHost() = GatewayHost("Linux nas 6.1.0 #1 SMP x86_64 GNU/Linux", ConcurrentHashMap())
    }
}
