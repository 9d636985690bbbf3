// Stand-in for what is plugged into the phone's USB port (hardware, not rebuilt): the start command
// and the tests attach a simulated dongle under the name of the UsbDevice that Android lists.
package standin;

import java.util.HashMap;
import java.util.Map;

public final class Dongles {
    private static final Map<String, Dongle> DONGLES = new HashMap<>();

    private Dongles() {
    }

    public static synchronized void attach(String deviceName, Dongle dongle) {
        DONGLES.put(deviceName, dongle);
    }

    public static synchronized Dongle find(String deviceName) {
        return DONGLES.get(deviceName);
    }

    public static synchronized void clear() {
        DONGLES.clear();
    }
}
