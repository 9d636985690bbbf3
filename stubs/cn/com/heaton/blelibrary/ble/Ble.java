// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by any registry here): the core
// calls that the app's BleManager and PriceBleManager make. The radio is not rebuilt: the nodes in
// reach are the simulated ones of standin.BleNodes, and all that a node answers comes from it.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import standin.BleNode;
import standin.BleNodes;

public final class Ble<T extends BleDevice> {
    /** Reported to onConnectFailed when the node is out of reach or refuses the link. */
    public static final int CONNECT_FAILED = 2031;
    /** Reported to onWriteFailed when the node is not connected. */
    public static final int NOT_CONNECTED = 2041;
    /** How long a scan runs before it ends by itself with onStop. */
    public static long scanPeriodMs = 3000;

    private static final Ble<BleDevice> INSTANCE = new Ble<>();
    private static final UUID CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Writes and notifications go through one thread, in order, off the main thread. */
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ble-radio");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, BleNotifyCallback<T>> notifies = new ConcurrentHashMap<>();
    private final Map<String, BleConnectCallback<T>> links = new ConcurrentHashMap<>();
    private final Map<String, T> connected = new ConcurrentHashMap<>();
    private Scan scan;

    private Ble() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) INSTANCE;
    }

    /** True when the phone's Bluetooth adapter is switched on. */
    public boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Reports each node in reach once, then ends by itself after scanPeriodMs. */
    @SuppressWarnings("unchecked")
    public synchronized void startScan(BleScanCallback<T> callback) {
        stopScan();
        Scan s = new Scan(callback);
        scan = s;
        long now = SystemClock.uptimeMillis();
        List<BleNode> nodes = BleNodes.all();
        for (int i = 0; i < nodes.size(); i++) {
            BleNode node = nodes.get(i);
            T device = (T) new BleDevice(node.address, node.name, node.deviceType);
            main.postAtTime(() -> callback.onLeScan(device, node.rssi, node.advertisement()), s, now + 100L * (i + 1));
        }
        main.postAtTime(() -> end(s), s, now + scanPeriodMs);
    }

    /** Ends a running scan at once; its onStop still comes, on the main thread. */
    public synchronized void stopScan() {
        Scan s = scan;
        if (s != null) {
            scan = null;
            main.removeCallbacksAndMessages(s);
            main.post(() -> end(s));
        }
    }

    private void end(Scan s) {
        synchronized (this) {
            if (s.ended) {
                return;
            }
            s.ended = true;
            if (scan == s) {
                scan = null;
            }
            main.removeCallbacksAndMessages(s);
        }
        s.callback.onStop();
    }

    /** One scan: its callback, and whether its onStop was delivered. */
    private final class Scan {
        final BleScanCallback<T> callback;
        boolean ended;

        Scan(BleScanCallback<T> callback) {
            this.callback = callback;
        }
    }

    /** Links to the node: onConnectionChanged then onReady, or onConnectFailed. */
    public void connect(T device, BleConnectCallback<T> callback) {
        main.postDelayed(() -> {
            BleNode node = BleNodes.find(device.getBleAddress());
            if (node == null || !node.connectable) {
                callback.onConnectFailed(device, CONNECT_FAILED);
                return;
            }
            connected.put(device.getBleAddress(), device);
            links.put(device.getBleAddress(), callback);
            callback.onConnectionChanged(device);
            main.postDelayed(() -> {
                if (connected.containsKey(device.getBleAddress())) {
                    callback.onReady(device);
                }
            }, 100);
        }, 100);
    }

    public boolean isConnected(T device) {
        return device != null && connected.containsKey(device.getBleAddress());
    }

    /** Drops every link that the app holds; the app's own disconnect reports nothing. */
    public void disconnectAll() {
        connected.clear();
        links.clear();
        notifies.clear();
    }

    /** Notifications of the node go to callback until the link ends. */
    public void enableNotify(T device, boolean enable, BleNotifyCallback<T> callback) {
        if (enable) {
            notifies.put(device.getBleAddress(), callback);
        } else {
            notifies.remove(device.getBleAddress());
        }
    }

    /** Hands the bytes to the node; its answers come back as notifications after the write callback. */
    public void write(T device, byte[] data, BleWriteCallback<T> callback) {
        byte[] copy = data.clone();
        radio.execute(() -> {
            BleNode node = connected.containsKey(device.getBleAddress()) ? BleNodes.find(device.getBleAddress()) : null;
            if (node == null) {
                if (callback != null) {
                    callback.onWriteFailed(device, NOT_CONNECTED);
                }
                return;
            }
            node.received.add(copy);
            List<byte[]> answers = node.answer(copy);
            if (callback != null) {
                callback.onWriteSuccess(device, characteristic(copy));
            }
            for (byte[] answer : answers) {
                BleNotifyCallback<T> notify = notifies.get(device.getBleAddress());
                if (notify != null) {
                    notify.onChanged(device, characteristic(answer));
                }
            }
        });
    }

    /** The node at this address went out of reach: its link callback hears of it. */
    public void linkLost(String address) {
        T device = connected.remove(address);
        BleConnectCallback<T> callback = links.remove(address);
        notifies.remove(address);
        if (device != null && callback != null) {
            main.post(() -> callback.onConnectionChanged(device));
        }
    }

    @SuppressWarnings("deprecation")
    private static BluetoothGattCharacteristic characteristic(byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.setValue(value);
        return c;
    }
}
