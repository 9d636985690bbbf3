// Stand-in for the USB serial library com.hoho.android.usbserial (not served by any registry here):
// only the members that the app calls.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

public interface UsbSerialPort {
    int DATABITS_8 = 8;
    int STOPBITS_1 = 1;
    int PARITY_NONE = 0;

    void open(UsbDeviceConnection connection) throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Writes length bytes of src, waiting at most timeout ms. */
    void write(byte[] src, int length, int timeout) throws IOException;

    /** Reads into dest, waiting at most timeout ms; returns the count read, 0 when none came. */
    int read(byte[] dest, int timeout) throws IOException;
}
