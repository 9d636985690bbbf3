// Stand-in for the nodes in radio reach (hardware, not rebuilt): the start command and the tests
// add simulated nodes here, and the stand-in BLE library scans and links only these.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class BleNodes {
    private static final List<BleNode> NODES = new ArrayList<>();

    private BleNodes() {
    }

    public static synchronized void add(BleNode node) {
        NODES.add(node);
    }

    public static synchronized void clear() {
        NODES.clear();
    }

    public static synchronized List<BleNode> all() {
        return new ArrayList<>(NODES);
    }

    public static synchronized BleNode find(String address) {
        for (BleNode node : NODES) {
            if (node.address.equals(address)) {
                return node;
            }
        }
        return null;
    }
}
