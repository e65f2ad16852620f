/*
 * Holds one job's settings as package-visible fields that the table model reads and edits
 * directly; only licensed and incremental are derived, both from rawFlags when the object is
 * built.
 */
package ds.operator.dialogs.panels.vdrdialogs;

final class VdrJob {
  long type;
  boolean licensed;
  boolean incremental;
  String account, client, name, vdr, virtualServer, folder, datastore;
  long schedule, mode, flags, owner;
  private long rawFlags;

  @SuppressWarnings({"ParameterHidesMemberVariable"})
  public VdrJob ( String name, String account, String client, long mode, long flags, long owner, long rawFlags, String vdr, String virtualServer, String folder, String datastore, long schedule, long type ) {
    this.account = account;
    this.client = client;
    this.name = name;
    this.mode = mode;
    this.flags = flags;
    this.owner = owner;
    this.rawFlags = rawFlags;
    this.vdr = vdr;
    this.virtualServer = virtualServer;
    this.folder = folder;
    this.datastore = datastore;
    this.schedule = schedule;
    // The two flags test separate bits, so rawFlags 5 sets both licensed and incremental, while 4
    // sets only incremental.
    licensed = ( rawFlags & 1L ) != 0;
    incremental = ( rawFlags & 4L ) != 0;
    this.type = type;
  }

}// VdrJob
