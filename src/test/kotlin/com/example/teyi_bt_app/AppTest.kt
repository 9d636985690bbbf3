package com.example.teyi_bt_app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.heaton.blelibrary.ble.Ble
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.example.teyi_bt_app.util.ble.DeviceType
import com.example.teyi_bt_app.util.USBManager
import com.example.teyi_bt_app.util.ble.BleManager
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.BleNode
import standin.BleNodes
import standin.Dongles
import java.io.File
import java.time.Duration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import androidx.core.content.FileProvider
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import standin.Dongle

/**
 * Base of the app's tests: a fresh stand-in radio and dongle port, Bluetooth on and the app's
 * permissions granted; the app's singletons are reset afterwards.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Read on each access, since Robolectric gives each test a new Application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Every launched activity in launch order, so that teardown can end them newest first.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun standIns() {
        // FileProvider keeps the folders of the first test's app; each test has its own
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        BleNodes.clear()
        Dongles.clear()
        // Scans end after 1500 ms, well inside waitUntil's 15 000 ms default.
        Ble.scanPeriodMs = 1500
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Granted up front; refusing takes one of them back within a test.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE
        )
    }

    @After
    fun resetSingletons() {
        // Newest first, each in its own runCatching, so one failing teardown skips neither the
        // others nor the resets below.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        BleManager.disconnectAll()
        BleManager.currentDevice = null
        BleManager.mConnectCall = null
        BleManager.fileLog = null
        USBManager.openTag = false
        USBManager.port = null
        (BleManager::class.java.getDeclaredField("messageCalls").apply { isAccessible = true }.get(BleManager) as MutableList<*>).clear()
    }

    /** Starts the activity as Android would, to resumed; it is destroyed after the test. */
    fun <T : Activity> launch(cls: Class<T>, intent: android.content.Intent? = null): T {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(controller)
        // one frame, so that the spinners report their first selection
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return controller.get()
    }

    /** Ends the activity as Android does when the user leaves it. */
    fun destroy(activity: Activity) {
        // first throws if the activity did not come from launch or has already been destroyed.
        val controller = controllers.first { it.get() === activity }
        controller.pause().stop().destroy()
        controllers.remove(controller)
    }

    /**
     * Makes [permission] refused until asked for, then answers the request that [click] makes as a
     * user who refuses it and allows the rest.
     */
    fun refusing(permission: String, activity: Activity, click: () -> Unit) {
        // Denied before the click, so the permission check the click makes sees it refused and
        // asks.
        shadowOf(app).denyPermissions(permission)
        click()
        idle()
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("no permission asked for")
        // Answers follow the request's own order; every permission other than the refused one is
        // granted.
        val answers = request.requestedPermissions.map { if (it == permission) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers.toIntArray())
        // Idling after the answer lets the activity's reaction to the result run.
        idle()
    }

    /** Launches the activity that [from] started last, as Android would. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so a second follow needs another
        // start.
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")
        if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component?.className}")
        return launch(cls, intent)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Links BleManager to the node, as the scan screens do. */
    fun linkTo(node: BleNode, type: DeviceType = DeviceType.DefaultDevice) {
        var ready = false
        BleManager.connect(node.device(), object : BleConnectCallback<BleDevice>() {
            override fun onConnectionChanged(device: BleDevice?) {}
            override fun onReady(device: BleDevice?) {
                ready = true
            }
        }, type)
        // Waits up to the 15 000 ms default. Only onReady counts; connection changes are ignored.
        waitUntil("the link to ${node.name}") { ready }
    }

    /** Runs the main looper, its clock in step with real time, until cond holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Each turn moves looper time by 10 ms and sleeps 5 ms in real time, so other threads
            // can deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /** Lets time pass on the main looper and in real time alike. */
    fun pass(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // The timeout is ms plus 5 000, so the wait cannot time out before the time has passed;
        // pass(1000) allows 6 000 ms.
        waitUntil("time to pass", ms + 5_000) { System.currentTimeMillis() >= end }
    }

    /** A file that the app's content provider serves, with its name and size. */
    fun providedFile(name: String, bytes: ByteArray): Uri {
        // The file is written in the app's external "log" folder. getUriForFile throws unless the
        // provider's paths include that folder.
        val file = File(app.getExternalFilesDir("log"), name).apply { writeBytes(bytes) }
        // The authority must match the one the app's provider is declared with.
        return FileProvider.getUriForFile(app, "com.lorsaren.device.tool.app.provider", file)
    }

    /** Plugs the dongle into the phone's USB port, permission given. */
    fun plugIn(dongle: Dongle) {
        val device = Shadow.newInstanceOf(UsbDevice::class.java)
        // getDeviceName returns mName, which is the name Dongles.attach files the dongle under.
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002")
        // true grants USB permission for the device.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        Dongles.attach(device.deviceName, dongle)
    }

    /** Picks the file in the activity's picker that button opens. */
    fun pick(activity: Activity, button: View, uri: Uri) {
        button.performClick()
        // This answers the intent the button started, so the click must start an activity first.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, android.content.Intent().setData(uri))
        idle()
    }

    /** Taps row pos of the list, once it is laid out. */
    fun RecyclerView.clickItem(pos: Int) {
        layOut()
        // Null means the row is not bound even at the 2000 px height.
        val holder = findViewHolderForAdapterPosition(pos) ?: throw AssertionError("no row $pos")
        holder.itemView.performClick()
        idle()
    }

    /** The texts that a view tree shows, one line each, spinners with their entries. */
    fun screenText(view: View): String {
        val sb = StringBuilder()
        fun walk(v: View) {
            // Hidden subtrees are skipped, INVISIBLE and GONE alike.
            if (v.visibility != View.VISIBLE) return
            when (v) {
                is TextView -> if (v.text.isNotEmpty()) sb.append(v.text).append('\n')
                is Spinner -> sb.append((0 until (v.adapter?.count ?: 0)).joinToString(" | ", "[", "]\n") { v.adapter.getItem(it).toString() })
                is RecyclerView -> {
                    // Its children are only the bound rows, so the list is laid out first. The
                    // return skips the ViewGroup pass below.
                    v.layOut()
                    for (i in 0 until v.childCount) walk(v.getChildAt(i))
                    return
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return sb.toString()
    }

    /** Lays the list out tall enough for all its rows to be bound. */
    fun RecyclerView.layOut() {
        // Exactly 480 x 2000 px; rows below 2000 px stay unbound.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
    }
}
