// Stand-in for a BLE sensor node (hardware, not rebuilt): its name, its address, and what it answers
// to what is written to it. It speaks the nodes' text protocol: a password line, then AT commands.
package standin;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleNode {
    public final String name;
    public final String address;
    public int rssi = -60;
    public int deviceType = BluetoothDevice.DEVICE_TYPE_LE;
    /** False: the node refuses every link. */
    public boolean connectable = true;
    public String password;
    /** AT settings by name ("TDC" for AT+TDC), in the order AT+CFG lists them. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** Every write that reached the node, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    private final StringBuilder pending = new StringBuilder();

    public BleNode(String name, String address, String password) {
        this.name = name;
        this.address = address;
        this.password = password;
    }

    public byte[] advertisement() {
        return name.getBytes(StandardCharsets.UTF_8);
    }

    /** The notifications that answer one write, in order; text comes line by line. */
    public List<byte[]> answer(byte[] data) {
        List<byte[]> out = new ArrayList<>();
        for (char c : new String(data, StandardCharsets.UTF_8).toCharArray()) {
            if (c != '\n') {
                pending.append(c);
                continue;
            }
            String line = pending.toString().trim();
            pending.setLength(0);
            if (!line.isEmpty()) {
                out.add(answerLine(line).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** The answer to one line. */
    protected String answerLine(String line) {
        if (!line.startsWith("AT")) {
            return line.equals(password) ? "Correct\r\n" : "Incorrect\r\n";
        }
        if (line.equals("AT+CFG")) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : settings.entrySet()) {
                sb.append("AT+").append(e.getKey()).append('=').append(e.getValue()).append("\r\n");
            }
            return sb.append("OK\r\n").toString();
        }
        String command = line.substring(line.startsWith("AT+") ? 3 : 2);
        if (command.endsWith("=?")) {
            String value = settings.get(command.substring(0, command.length() - 2));
            return value == null ? "AT_ERROR\r\n" : value + "\r\nOK\r\n";
        }
        if (command.endsWith("?")) {
            String key = command.substring(0, command.length() - 1);
            String value = settings.get(key);
            return value == null ? "AT_ERROR\r\n" : "+" + key + ":" + value + "\r\nOK\r\n";
        }
        int eq = command.indexOf('=');
        if (eq > 0) {
            settings.put(command.substring(0, eq), command.substring(eq + 1));
        }
        return "OK\r\n";
    }
}
