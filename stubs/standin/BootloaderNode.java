// Stand-in for a BLE node waiting in its bootloader (hardware, not rebuilt): AT+TX upgrade frames go
// to its bootloader, which answers only frames that carry the id of the node's password.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BootloaderNode extends BleNode {
    public final Bootloader bootloader;

    public BootloaderNode(String name, String address, String password) {
        super(name, address, password);
        bootloader = new Bootloader(Bootloader.idOfPassword(password), "password error\r\n");
    }

    @Override
    public List<byte[]> answer(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8).trim();
        List<byte[]> out = new ArrayList<>();
        if (text.startsWith("AT+TX=")) {
            String reply = bootloader.answer(text);
            if (reply != null) {
                out.add(reply.getBytes(StandardCharsets.UTF_8));
            }
            return out;
        }
        return super.answer(data);
    }
}
