// Stand-in for a node's firmware bootloader (hardware, not rebuilt): it takes the upgrade frames
// that the app sends inside AT+TX lines (FE, command, 8-byte id, length, payload, CRC32, EF), checks
// them, keeps the flashed image and answers each with a frame of its own.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

public class Bootloader {
    /** The 8-byte id, as 16 hex digits, that the bootloader answers to. */
    public final String id;
    /** The answer to a frame for another id; null answers nothing. */
    public final String wrongId;
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();
    public int erasedSize = -1;
    public boolean rebooted;
    public int frames;

    public Bootloader(String id, String wrongId) {
        this.id = id;
        this.wrongId = wrongId;
    }

    /** The id that UpGradeWork derives from a password: its bytes in hex, padded or cut to 16 digits. */
    public static String idOfPassword(String password) {
        StringBuilder sb = new StringBuilder();
        for (byte b : password.trim().getBytes()) {
            sb.append(String.format("%02x", b));
        }
        while (sb.length() < 16) {
            sb.append('0');
        }
        return sb.substring(0, 16);
    }

    /** The answer to one AT+TX line, or null when the frame is broken or not answered. */
    public synchronized String answer(String line) {
        String hex = line.substring(line.indexOf(',') + 1).trim();
        byte[] f = new byte[hex.length() / 2];
        for (int i = 0; i < f.length; i++) {
            f[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        if (f.length < 17 || (f[0] & 0xFF) != 0xFE || (f[f.length - 1] & 0xFF) != 0xEF) {
            return null;
        }
        ByteBuffer bb = ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN);
        CRC32 crc = new CRC32();
        crc.update(f, 0, f.length - 5);
        if (bb.getInt(f.length - 5) != (int) crc.getValue()) {
            return null;
        }
        int cmd = f[1] & 0xFF;
        String frameId = hex.substring(4, 20);
        if (!frameId.equalsIgnoreCase(id)) {
            return wrongId;
        }
        int len = bb.getShort(10) & 0xFFFF;
        frames++;
        int status = 0;
        if (cmd == 0x04) {
            erasedSize = bb.getInt(16);
        } else if (cmd == 0x03) {
            image.write(f, 20, bb.getInt(16));
        } else if (cmd == 0x0c) {
            rebooted = true;
        } else if (cmd == 0x13) {
            status = 0x00000201; // bootloader version 1.2.0.0, little-endian
        } else if (cmd != 0x01 || len != 15) {
            return null;
        }
        ByteBuffer reply = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        reply.put((byte) 0xFE).put((byte) cmd).put(f, 2, 8).putShort((short) 4).putInt(status);
        CRC32 replyCrc = new CRC32();
        replyCrc.update(reply.array(), 0, 16);
        reply.putInt((int) replyCrc.getValue()).put((byte) 0xEF);
        // The answer's hex takes the case of the id that the app looks for: lowercase for the
        // node's password id (UpGradeWork), uppercase for a dongle's typed id.
        String format = id.equals(id.toUpperCase()) ? "%02X" : "%02x";
        StringBuilder sb = new StringBuilder("RX:");
        for (byte b : reply.array()) {
            sb.append(String.format(format, b & 0xFF));
        }
        return sb.append("\r\n").toString();
    }
}
