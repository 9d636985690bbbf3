// Stand-in for the LA66 USB radio dongle (hardware, not rebuilt): it talks at one baud rate only,
// answers AT lines, prints its banner when restarted with ATZ, and hands AT+TX upgrade frames to the
// bootloader on the far side, if one is set. One with a password refuses AT lines after a restart
// until the password is given.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Dongle {
    public final int baud;
    public final String banner;
    /** The line that unlocks the dongle; null when it asks for none. */
    public String password;
    public Bootloader bootloader;
    private boolean locked;
    /** AT settings by name ("FREQ" for AT+FREQ). */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** Every line that reached the dongle, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final LinkedBlockingQueue<Byte> out = new LinkedBlockingQueue<>();
    private final StringBuilder pending = new StringBuilder();

    public Dongle(int baud, String banner) {
        this.baud = baud;
        this.banner = banner;
    }

    /** Something the dongle prints by itself, such as a received uplink. */
    public void print(String text) {
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            out.add(b);
        }
    }

    /** Bytes from the phone at the port's baud rate; at another rate they arrive as noise and are lost. */
    public synchronized void write(byte[] data, int length, int portBaud) {
        if (portBaud != baud) {
            return;
        }
        for (char c : new String(data, 0, length, StandardCharsets.UTF_8).toCharArray()) {
            if (c != '\n') {
                pending.append(c);
                continue;
            }
            String line = pending.toString().trim();
            pending.setLength(0);
            if (!line.isEmpty()) {
                received.add(line);
                String reply = answerLine(line);
                if (reply != null) {
                    print(reply);
                }
            }
        }
    }

    /** Up to buffer.length bytes that the dongle printed, waiting at most timeoutMs for the first. */
    public int read(byte[] buffer, int timeoutMs, int portBaud) throws InterruptedException {
        Byte first = out.poll(timeoutMs, TimeUnit.MILLISECONDS);
        if (first == null) {
            return 0;
        }
        int n = 0;
        buffer[n++] = first;
        Byte b;
        while (n < buffer.length && (b = out.poll()) != null) {
            buffer[n++] = b;
        }
        return portBaud == baud ? n : 0;
    }

    protected String answerLine(String line) {
        if (line.equals("ATZ")) {
            locked = password != null;
            return banner;
        }
        if (!line.startsWith("AT")) {
            if (line.equals(password)) {
                locked = false;
                return "Correct Password\r\n";
            }
            return "Incorrect Password\r\n";
        }
        if (locked) {
            return "Incorrect Password\r\n";
        }
        if (line.startsWith("AT+TX=")) {
            return bootloader == null ? "AT_ERROR\r\n" : bootloader.answer(line);
        }
        String command = line.substring(line.startsWith("AT+") ? 3 : 2);
        if (command.endsWith("=?")) {
            String value = settings.get(command.substring(0, command.length() - 2));
            return value == null ? "AT_ERROR\r\n" : value + "\r\nOK\r\n";
        }
        int eq = command.indexOf('=');
        if (eq > 0) {
            settings.put(command.substring(0, eq), command.substring(eq + 1));
        }
        return "OK\r\n";
    }
}
