package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AmountRecord;
import wire.api.TokenRecord5;

/**
 * One entry of a vCenter inventory listing: a datacenter (state 1), a host (state 2), a folder
 * (state 3) or a datastore (state 6); state 4 entries are skipped by the callers.
 * The title is the vCenter's name, path the datacenter the entry belongs to.
 */
public final class ProfileItem implements Comparable {
    public String label = "";
    public String path = "";
    public String title = "";
    public String folder = "";
    public long id;
    public long state;
    /** The folder's node number. */
    public long weight;
    /** The node number of the folder's parent. */
    public int order;

    public ProfileItem() {
    }

    /** An entry of the datacenter listing of the given vCenter. */
    public ProfileItem(TokenRecord5 token, AmountRecord record, String path) {
        this.title = token.key;
        this.label = record.currency;
        this.state = record.amount;
        this.id = (long) record.rate;
        this.path = path;
    }

    /** An entry of the inventory of the given datacenter. */
    public ProfileItem(ProfileItem datacenter, AmountRecord record, String path) {
        this.title = datacenter.title;
        this.label = record.currency;
        this.state = record.amount;
        this.id = (long) record.rate;
        this.path = path;
    }

    /** A folder of the given datacenter. */
    public ProfileItem(ProfileItem datacenter, String path, String label, int weight, int order, int state) {
        this.title = datacenter.title;
        this.id = datacenter.id;
        this.path = path;
        this.label = label;
        this.weight = weight;
        this.order = order;
        this.state = state;
    }

    public final ProfileItem copy() {
        ProfileItem item = new ProfileItem();
        item.label = label;
        item.path = path;
        item.title = title;
        item.folder = folder;
        item.id = id;
        item.state = state;
        item.weight = weight;
        item.order = order;
        return item;
    }

    /** Items sort by label. */
    public final int compareTo(Object o) {
        return label.compareTo(((ProfileItem) o).label);
    }
}
