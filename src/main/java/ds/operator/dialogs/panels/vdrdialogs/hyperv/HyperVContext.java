package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hyper-V restore configuration that the wizard pages share: the restore page fills it, the
 * location page and the schedule dialog read and change it.
 */
public final class HyperVContext
{
    /** The configuration's VDR, agent and object ids, as the entry requests send them. */
    public long offset;
    public long length;
    public long sizeLimit;
    /** The virtual server and datastore stored in the configuration. */
    public long virtualServerId;
    public long datastoreId;
    public String folderPath = "";
    /** The virtual server, datastore and folder chosen in the wizard. */
    public long hostId;
    public long selectedDatastoreId;
    public String globalFolder = "";
    public boolean fullRestore = true;
    public boolean fullRestoreDefault = true;
    /** The delay of the configuration listing. */
    public long position;
    /** The virtual machines (ServerFolder) of the configuration. */
    public List folders = new ArrayList();
}
