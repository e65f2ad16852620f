package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import java.util.ArrayList;
import java.util.List;

/**
 * A virtual machine entry of a restore configuration (host) with the disk entries that follow it
 * in the listing (items).
 */
public final class ServerFolder {
    public AccountRecord13 host;
    public List items = new ArrayList();
    /** The restore panels fill the disk entries under this name. */
    public List dependents = items;

    public ServerFolder(AccountRecord13 host) {
        this.host = host;
    }
}
