// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by any registry here): only the
// members that the app calls.
package cn.com.heaton.blelibrary.ble.model;

/** A node seen over the air: its advertised name, its address and its Bluetooth device type. */
public class BleDevice {
    private final String bleAddress;
    private final String bleName;
    private final int deviceType;

    public BleDevice(String bleAddress, String bleName, int deviceType) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
        this.deviceType = deviceType;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
