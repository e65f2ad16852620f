/*
 * Holds one file's metadata as a tree leaf. Nodes sort by name, locale-aware and case-insensitive,
 * and two nodes are equal when size, name and path all match; hashCode uses the same three fields,
 * so the two methods agree.
 */
package ds.operator.trees;

import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.tree.MutableTreeNode;

import messaging.api.abstractapi.MessageHandler;
import app.util.locale.LocaleComparator;

public final class FileNode extends TreeItem {

  public long size;
  public String path;
  public String type;
  public int kind;

  public String owner;

  public String  name;
  public long    flags;

  Date modified;
  long createdTime;
  long accessedTime;
  long changedTime;

  public ClientNode details;
  /**
   * The client and the id of the file as the scan directory panel reads them.
   */
  public ClientNode client;
  public long id;

  ImageIcon icon;

  public FileNode(MutableTreeNode parent, MessageHandler com) {
    super(parent, com);
    // Marks the children as already loaded, so this node never asks for children.
    childrenLoaded=true;
  }

  @Override
public final int compareTo(Object obj) {
    if (obj instanceof FileNode) {
      FileNode o = (FileNode) obj;

      // sort on filename
      return LocaleComparator.compareIgnoreCase(name, o.name);
    } else {
      // Any other kind of object is compared by TreeItem's own ordering.
      return super.compareTo(obj);
    }
  }

  @Override
public final String toString() {
    return name;
  }

  /**
   * The arguments map in order to the created, accessed and changed times; the modified Date is
   * not set here.
   */
  public final void setTimes(long c, long a, long m) {
    createdTime=c;
    accessedTime=a;
    changedTime=m;
  }

  @Override
public final boolean equals(Object obj) {
    if (obj instanceof FileNode) {
      FileNode e = (FileNode) obj;
      if (e.size==size
          && (name==null ? e.name==null : name.equals(e.name))
          && (path==null ? e.path==null : path.equals(e.path))) {
        return true;
      }
    }
    return false;
  }

  @Override
public final int hashCode() {
    // Folds the high and low 32 bits of size into one int before mixing in name and path.
    int h = (int) (size ^ (size >>> 32));
    h = 31*h + (name==null ? 0 : name.hashCode());
    h = 31*h + (path==null ? 0 : path.hashCode());
    return h;
  }


}
