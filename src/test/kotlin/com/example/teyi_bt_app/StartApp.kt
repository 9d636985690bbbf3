package com.example.teyi_bt_app

import com.example.teyi_bt_app.view.MainActivity
import android.app.Activity
import org.junit.Test
import standin.BleNode
import standin.BleNodes

/**
 * Starts the app under Robolectric as Android does (the launcher intent), waits out the splash,
 * scans with two simulated nodes in reach and prints what the main screen shows. Run it with the
 * README's start command.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        println(startAndScan())
    }
}

/** The splash's and then the main screen's text, after the start and one scan. */
fun AppTest.startAndScan(): String {
    BleNodes.add(BleNode("LTC2-NB-0001", "C0:00:00:00:00:01", "123456"))
    BleNodes.add(BleNode("LHT65N-0002", "C0:00:00:00:00:02", "123456"))
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val welcome = launch(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher)
    val before = screenText(welcome.window.decorView)
    pass(1500)
    val main = follow(welcome, MainActivity::class.java)
    check(welcome.isFinishing) { "the splash stays" }
    main.mBinding.scanBleBt.performClick()
    waitUntil("the scan to end") { main.mBinding.scanBleBt.isEnabled }
    return "== splash ==\n$before== main screen ==\n" + screenText(main.window.decorView)
}
