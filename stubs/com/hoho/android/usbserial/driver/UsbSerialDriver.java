// Stand-in for the USB serial library com.hoho.android.usbserial (not served by any registry here):
// only the members that the app calls.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
