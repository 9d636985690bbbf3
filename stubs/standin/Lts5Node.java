// Stand-in for an LTS5-FS node (hardware, not rebuilt): it keeps up to four MAC addresses and
// answers the binary frames A1 00 (list), A0 mac 01 (add) and A0 mac 02 (delete).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Lts5Node extends BleNode {
    public final List<byte[]> macs = new ArrayList<>();
    /** Bit i set: MAC i is connected now. */
    public int connectedMask;

    public Lts5Node(String name, String address) {
        super(name, address, null);
    }

    @Override
    public synchronized List<byte[]> answer(byte[] data) {
        List<byte[]> out = new ArrayList<>();
        if (data.length == 2 && (data[0] & 0xFF) == 0xA1) {
            byte[] list = new byte[2 + 6 * macs.size()];
            list[0] = (byte) macs.size();
            list[1] = (byte) connectedMask;
            for (int i = 0; i < macs.size(); i++) {
                System.arraycopy(macs.get(i), 0, list, 2 + 6 * i, 6);
            }
            out.add(list);
        } else if (data.length == 8 && (data[0] & 0xFF) == 0xA0) {
            byte[] mac = Arrays.copyOfRange(data, 1, 7);
            boolean ok;
            if (data[7] == 1) {
                ok = macs.size() < 4;
                if (ok) {
                    macs.add(mac);
                }
            } else {
                ok = macs.removeIf(m -> Arrays.equals(m, mac));
            }
            out.add(new byte[]{(byte) (ok ? 0 : 1)});
        }
        return out;
    }
}
