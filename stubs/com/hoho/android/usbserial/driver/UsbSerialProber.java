// Stand-in for the USB serial library com.hoho.android.usbserial (not served by any registry here):
// only the members that the app calls. Each port carries bytes to and from the simulated dongle
// that standin.Dongles holds for its device; the dongle itself is not rebuilt.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Dongle;
import standin.Dongles;

public class UsbSerialProber {
    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    /** A driver, with one port, for each USB device that Android lists. */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            drivers.add(new SerialDriver(device));
        }
        return drivers;
    }

    private static final class SerialDriver implements UsbSerialDriver {
        private final UsbDevice device;
        private final List<UsbSerialPort> ports;

        SerialDriver(UsbDevice device) {
            this.device = device;
            this.ports = Collections.singletonList(new SerialPort(device));
        }

        @Override
        public UsbDevice getDevice() {
            return device;
        }

        @Override
        public List<UsbSerialPort> getPorts() {
            return ports;
        }
    }

    private static final class SerialPort implements UsbSerialPort {
        private final UsbDevice device;
        private Dongle dongle;
        private volatile int baudRate = 9600;

        SerialPort(UsbDevice device) {
            this.device = device;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) {
                throw new IOException("Device not opened");
            }
            dongle = Dongles.find(device.getDeviceName());
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) {
            this.baudRate = baudRate;
        }

        @Override
        public void write(byte[] src, int length, int timeout) throws IOException {
            if (dongle == null) {
                throw new IOException("Port not open");
            }
            dongle.write(src, length, baudRate);
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (dongle == null) {
                throw new IOException("Port not open");
            }
            try {
                return dongle.read(dest, timeout, baudRate);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }
    }
}
