// Stand-in for an e-paper price tag (hardware, not rebuilt): it takes the picture's bytes without
// answering; they are kept in received, in order.
package standin;

import java.util.ArrayList;
import java.util.List;

public class PriceTagNode extends BleNode {
    public PriceTagNode(String name, String address) {
        super(name, address, null);
    }

    @Override
    public List<byte[]> answer(byte[] data) {
        return new ArrayList<>();
    }
}
