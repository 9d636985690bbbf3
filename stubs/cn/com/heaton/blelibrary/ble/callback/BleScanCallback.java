// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by any registry here): only the
// members that the app calls.
package cn.com.heaton.blelibrary.ble.callback;

/** Scan results, on the main thread; a scan ends by itself with onStop. */
public abstract class BleScanCallback<T> {
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStop() {
    }

    public void onScanFailed(int errorCode) {
    }
}
