// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by any registry here): only the
// members that the app calls.
package cn.com.heaton.blelibrary.ble.callback;

/** Link state of one node, on the main thread: ready once its services can be written. */
public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    public void onReady(T device) {
    }

    public void onConnectFailed(T device, int errorCode) {
    }
}
