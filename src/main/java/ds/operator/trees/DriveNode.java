/*
 * Builds one level of a lazily loaded drive and folder tree. The constructor picks the node's icon
 * from the entry's weight, takes its display name from the label, and sets the type mask to -1, so
 * every weight is allowed. doLoadChildren sends a ConfigRecord request keyed by this node's path;
 * the request kind depends on this node's weight. It then keeps only the response entries whose
 * weight bit is set in the mask, turns each into a child DriveNode and sorts the children.
 * setTypeMask must run before loading for the filter to take effect.
 */
package ds.operator.trees;

import wire.api.ConfigRecord;
import wire.api.NameRecord3;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;

import javax.swing.ImageIcon;
import javax.swing.tree.MutableTreeNode;

public final class DriveNode extends TreeItem {

  public String path;
  public NameRecord3 entry;
  private long typeMask;

  private ImageIcon icon = ds.pictures.IconCatalog.emptyIcon;
  
  private boolean showAll=false;

  /**
   * Used only when show-all is on: it is sent as the request revision and copied to each child, so
   * a whole subtree shares one value.
   */
  public long sortOrder = 0;
  
  public DriveNode(MutableTreeNode parent, MessageHandler com, String path, NameRecord3 entry) {
    super(parent, com);

    this.entry = entry;
    if (DSOperator.isShowAll(com)) {
      this.showAll = true;
    }
 
    switch (entry.weight) {
      case 2:
      case 4:
        icon = ds.pictures.IconCatalog.iconHdConnected;
        break;
      case 3:
      case 6:
        icon = ds.pictures.IconCatalog.iconHd;
        break;
      case 5:
        icon = ds.pictures.IconCatalog.iconCd;
        break;
      case 7:
        icon = ds.pictures.IconCatalog.iconSharedFolder;
        break;
      case 16:
        icon = ds.pictures.IconCatalog.iconPc;
        break;
      case 17:
        icon = ds.pictures.IconCatalog.iconFolder;
        break;
      case 19:
        icon = ds.pictures.IconCatalog.iconFile;
        break;
      case 20:
        icon = ds.pictures.IconCatalog.iconNetwork;
        break;
      case 21:
        icon = ds.pictures.IconCatalog.iconNetwork;
        break;
        
      default:
        icon = ds.pictures.IconCatalog.iconInfo;
    }

    this.path = path;

    // The label must be non-null; an empty label falls back to the localized "my computer" text.
    if (entry.label.length() > 0) {
      setDisplayName(entry.label);
    } else {
      setDisplayName(ds.errmsg.Messages.getString("common.my.computer"));
    }

    typeMask = -1;
  }

  public final ImageIcon getIcon() {
    return icon;
  }

  /**
   * Replaces the allow-all mask with one bit per listed weight; for example {2, 17} gives 4 |
   * 131072 = 131076. An empty array gives 0, which filters out every response.
   */
  public final void setTypeMask(int[] masks) {
    int i;

    typeMask = 0;

    for (i = 0; i < masks.length; i++) {
      typeMask|=(1<<masks[i]);
    }
  }


  @Override
  protected final void doLoadChildren() {
    childrenLoaded = true;
    // Clearing first means a reload replaces the children rather than appending to them.
    children.clear();
    ConfigRecord duplet;
    NameRecord3 entry;
    DriveNode child;

    try {

      duplet = new ConfigRecord();
      duplet.key = path;
      if (showAll) {
        duplet.revision = sortOrder;
      }
      // entry types 16, 20 and 21 each use their own request kind
      switch (this.entry.weight) {
        case 16:
          item.sendAndRemove(duplet, ConfigRecord.KIND_BASE);
          break;
        case 20:
          item.sendAndRemove(duplet, ConfigRecord.KIND_FINAL);
          break;
        case 21:
          // Type 21 nodes are keyed by their label instead of their path, which is why their type
          // 21 children are built with an empty path below.
          duplet.key = this.entry.label;
          item.sendAndRemove(duplet, ConfigRecord.KIND_CHECKED);
          break;
        default:
          item.sendAndRemove(duplet, ConfigRecord.KIND_EXTENDED);
      }
      // On a reported error the node stays loaded with no children, since the list was already
      // cleared.
      if (ds.errmsg.ErrorDialogs.reportError(null, duplet) == 1) {
        return;
      }

      for (int i=0; i<duplet.responses.size(); i++) {

        entry = (NameRecord3) duplet.responses.get(i);

        // The bit for the entry's weight is tested against the mask, so with the default of -1
        // every entry passes.
        if ( ((1<<entry.weight) & typeMask) != 0 ) {
          // skip the floppy drives A: and B:
          if ( (entry.weight==2) &&
              (entry.label.equalsIgnoreCase("A:") || (entry.label.equalsIgnoreCase("B:"))) )

            continue;

          // When the reply carries non-empty payload text, it is prefixed to the label to form the
          // child path, for example "X/" plus "y" gives "X/y"; otherwise the label alone is the
          // path.
          if ( (duplet.payloadText!=null) && (!duplet.payloadText.equals("")) ) {
            if (entry.weight == 21) {
              child = new DriveNode(this, item, "", entry);
            } else {
              child = new DriveNode(this, item, duplet.payloadText+entry.label, entry);              
            }
          } else {
            child = new DriveNode(this, item, entry.label, entry);
          }
          if (showAll) {
            child.sortOrder = this.sortOrder;
          }
          this.children.add(child);
        }
      }

      sortChildren(this);

    } catch (Exception ex) {
      ds.errmsg.ExceptionHandler.printException(ex);
    }
  }

}
