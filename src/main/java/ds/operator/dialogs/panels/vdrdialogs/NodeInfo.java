package ds.operator.dialogs.panels.vdrdialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the vCenter tree before it becomes a FolderNode: count is the node's number, order
 * the number of its parent.
 */
final class NodeInfo {
    String name;
    int count;
    int order;
    List children = new ArrayList();

    NodeInfo(String name, int count, int order) {
        this.name = name;
        this.count = count;
        this.order = order;
    }
}
