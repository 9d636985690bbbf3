// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by any registry here): only the
// members that the app calls.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/** What a node notifies, on the radio thread; the characteristic holds the bytes. */
public abstract class BleNotifyCallback<T> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);
}
