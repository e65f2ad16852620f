/*
 * Folder node of the selectable tree whose files are fetched lazily. addItem builds child folders
 * from SessionRecord9 records, shortening bracketed labels, extending fullPath and passing down
 * full selection and non-selectability. sortChildren then adds a FilesNode placeholder, which
 * loadChildren later swaps for FileNodes from a query. toggleSelection selects or deselects the
 * whole subtree and then updateParents recomputes tri-state values up the chain of folder
 * ancestors. collectSelections walks the same states to fill a PackageSpec with folder-wide,
 * all-files or per-file entries.
 */
package ds.operator.dialogs.blm.tree;

import wire.api.QueryRequest;
import wire.api.ScheduleEntry;
import wire.api.SessionRecord9;
import wire.api.TreeRequest;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.operator.dialogs.blm.factory.PackageEntry;
import ds.operator.dialogs.blm.factory.PackageSpec;
import ds.operator.views.tree.LoadQueue;
import ds.operator.views.tree.LoadableNode;
import ds.operator.views.tree.TreeCallback;
import app.util.locale.LocaleComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Dynamic tree node which represents a folder in Dynamic Selectable Tree
 */

public final class FolderNode extends BaseNode implements LoadableNode {
  /**
   * 1 selected, 2 not selected, 3 partly selected; only updateParents produces 3.
   */
  public int selectState = 2;
  public String path;
  public String fullPath;
  /**
   * The record this node was built from in addItem; fileSize is copied from its width.
   */
  public SessionRecord9 info;
  public long fileSize = 0;
  private long groupId;
  private long itemId;
  public long kind;
  private String label;
  private TreeCallback callback;
  private boolean loaded = false; // have children been loaded?
  private boolean dirty = false;
  /**
   * Lets a folder selected before loading create its files already selected and still count as
   * fully selected in collectSelections.
   */
  private boolean selectAll = false; // select all files in this folder when loading?
  public boolean selectable = true; // can this be toggled by user?

  public FolderNode(MutableTreeNode parent, MessageHandler api, long groupId, long itemId, int kind, String label, TreeCallback tc) {
    super(parent, api);

    this.groupId = groupId;
    this.itemId = itemId;
    this.kind = kind;
    this.label = label;
    this.callback = tc;
    loaded = itemId == 0; // if itemId == 0, the node doesn't need a query
  }

  @Override
  public boolean isLeaf() {
    return false;
  }

  @Override
  public String toString() {
    return label;
  }

  @Override
  public TreeCallback getCallback() {
    return callback;
  }

  // builds a request describing this node's paths
  @Override
  public TreeRequest createRequest() {
    TreeRequest tr = new TreeRequest();

    tr.path = path;
    tr.fullPath = fullPath;

    return tr;
  }

  @Override
  public void addItem(SessionRecord9 item) {
    // The record's version, serial and mode become the child's groupId, itemId and kind.
    FolderNode node = new FolderNode(this, handler, item.version, item.serial, item.mode, item.label, callback);

    // Does it have a label of the form "[file path] text"
    if ((node.kind == 4L || node.kind == 10L || node.kind == 11L || node.kind == 12L) &&
        node.label.indexOf('[') >= 0 && node.label.indexOf(']') > 0) {
      // If so, re-format the name using a single folder of the bracketed path
      String tmpPath = node.label.substring(node.label.indexOf('[')+1, node.label.indexOf(']'));
      // Example: "[C:\data\sub] notes" gives tmpPath "C:\data\sub" and tmpLabel " notes"; the two
      // trims below reduce the path to "data", giving "[data] notes". A path whose first backslash
      // is at index 0 is left untouched, because each test needs an index above 0.
      String tmpLabel = node.label.substring(node.label.indexOf(']')+1);

      if (tmpPath.indexOf('\\') > 0) { // trim out the leading path part
        tmpPath = tmpPath.substring(tmpPath.indexOf('\\')+1);
      }

      if (tmpPath.indexOf('\\') > 0) { // trim out the following folders
        tmpPath = tmpPath.substring(0, tmpPath.indexOf('\\'));
      }

      node.label = "[" + tmpPath + "]" + tmpLabel;
    }

    // fullPath uses the record's own label, not the shortened display label, and needs
    // this.fullPath to be non-null; an empty parent path yields the bare label.
    node.path = this.path;

    if (this.fullPath.length() > 0) {
      node.fullPath = this.fullPath + "\\" + item.label;
    } else {
      node.fullPath = item.label;
    }

    node.fileSize = item.width;
    node.info = item;

    // Only a fully selected parent passes selection down; a partly selected or unselected parent
    // leaves the child at the default 2.
    if (selectState == 1) {
      node.selectState = 1;
      node.selectAll = true;
    }

    // Non-selectability spreads downward: once a kind 8 or non-selectable folder is reached, every
    // folder and file created beneath it is locked too.
    if (this.kind == 8L || !this.selectable) {
      node.selectable = false;
    }

    children.add(node);
  }

  // adds the "Files" placeholder node
  @Override
  public void sortChildren() {
    // Folders with itemId 0 start out loaded and never query, so they get no placeholder.
    if (itemId != 0) {
      children.add(new FilesNode(this, handler));
    }
  }

  @Override
  public MessageHandler getItem() {
    return handler;
  }

  // queues this node for loading
  @Override
  public void load() {
    // ready is set before queuing so the recursive select and deselect walks will descend into
    // this node from then on.
    this.ready = true;
    LoadQueue.getInstance().process(this, true);
  }

  /**
   * selectAll is set even when not ready, so files created later by loadChildren come out
   * selected; an unready node returns before any model notification.
   */
  private void selectRecursive(SelectableTreeModel stm) {
    selectState = 1;
    selectAll = true;               // select all files in dir when loading

    if (!ready) {
      return;
    }

    for (int i = 0; i < this.getChildCount(); i++) {
      TreeNode child = getChildAt(i);

      if (child instanceof FolderNode) {
        ((FolderNode) child).selectRecursive(stm);
      } else if (child instanceof FileNode) {
        ((FileNode) child).setSelected(true);
        stm.nodeChanged(child);
      }
    }

    stm.nodeChanged(this);
  }

  private void deselectRecursive(SelectableTreeModel stm) {
    selectState = 2;
    selectAll = false;              // don't select files in dir when loading

    if (!ready) {
      return;
    }

    for (int i = 0; i < this.getChildCount(); i++) {
      TreeNode child = getChildAt(i);

      if (child instanceof FolderNode) {
        ((FolderNode) child).deselectRecursive(stm);
      } else if (child instanceof FileNode) {
        ((FileNode) child).setSelected(false);
        stm.nodeChanged(child);
      }
    }

    stm.nodeChanged(this);
  }

  /**
   * Walks from this folder up through each FolderNode ancestor, stopping at the first parent that
   * is not a folder, and sets every folder's state from its direct children.
   */
  protected void updateParents(SelectableTreeModel stm) {
    boolean anySelected, anyUnselected;
    TreeNode node = this;

    while (node != null && node instanceof FolderNode) {
      FolderNode folder = (FolderNode) node;
      // An unloaded folder may still have files to come, so its selectAll flag counts as either a
      // selected or an unselected entry. A loaded folder starts with neither, so a loaded folder
      // with no children ends up as 2.
      anySelected = folder.selectAll ? !folder.loaded : false;
      anyUnselected = !folder.selectAll ? !folder.loaded : false;

      for (int i = 0; i < folder.getChildCount(); i++) {
        TreeNode child = folder.getChildAt(i);

        if (child instanceof FolderNode) {
          if (((FolderNode) child).selectState != 2) {
            if (((FolderNode) child).selectState == 1) {
              anySelected = true;
            } else {
              // A partly selected subfolder counts as both selected and unselected, so the partial
              // state carries upward.
              anyUnselected = true;
              anySelected = true;
            }
          } else {
            anyUnselected = true;
          }
        } else if (child instanceof FileNode) {
          if (((FileNode) child).isSelected()) {
            anySelected = true;
          } else {
            anyUnselected = true;
          }
        }
      }

      // Example: one selected and one unselected file give 3, two selected files give 1, and only
      // unselected children give 2. FilesNode placeholders are not counted.
      if (anySelected == true && anyUnselected == true) {
        folder.selectState = 3;
      } else if (anySelected == true) {
        folder.selectState = 1;
      } else {
        folder.selectState = 2;
      }

      stm.nodeChanged(folder);
      node = node.getParent();
    }
  }

  public void toggleSelection(SelectableTreeModel stm) {
    if (selectState == 2) {
      selectRecursive(stm);
    } else {
      deselectRecursive(stm);
    }

    updateParents(stm);
  }

  /**
   * loaded is set before the query, so a failed query is only logged and is never retried; the
   * folder then stays without files.
   */
  public void loadChildren(SelectableTreeModel stm) {
    if (loaded) {
      return;
    }

    loaded = true;

    // Needs an Integer "PlatformFlag" in the handler's properties; the value 2 switches the
    // separator to "/".
    Integer platformFlag = (Integer) handler.getProperties().get("PlatformFlag");
    String pathSep = "\\";

    if (platformFlag.intValue() == 2) {
      pathSep = "/";
    }

    for (int i = 0; i < this.getChildCount(); i++) {
      TreeNode node = getChildAt(i);

      if (node instanceof FilesNode) {
        children.remove(i);
        stm.nodesWereRemoved(this, new int[]{i}, new TreeNode[]{node});
        // Steps back so the child that shifted into index i after the removal is checked too.
        i--;
      }
    }

    try {
      QueryRequest qr = new QueryRequest();

      // Example: path "root", groupId 5 and itemId 7 with "\" give "root\5\7".
      qr.path = path + pathSep + groupId + pathSep + itemId;
      qr.kind = (int) kind;
      qr.mode = 1;

      handler.sendAndRemove(qr, QueryRequest.KIND_QUERY);
      ErrorDialogs.reportError(null, qr);

      // Sort the returned info
      Object[] arr = qr.responses.toArray();
      // Entries are ordered by label, ignoring case, through the locale-aware comparator before
      // the file nodes are built.
      Arrays.sort(arr, new Comparator() {
        @Override
        final public int compare(Object o1, Object o2) {
          ScheduleEntry dd1 = (ScheduleEntry) o1;
          ScheduleEntry dd2 = (ScheduleEntry) o2;

          return LocaleComparator.compareIgnoreCase(dd1.label, dd2.label);
        }
      });

      // Convert the array back into a list
      qr.responses = new ArrayList(Arrays.asList(arr));

      for (int i = 0; i < qr.responses.size(); i++) {
        ScheduleEntry dd = (ScheduleEntry) qr.responses.get(i);
        // Each new file is selected exactly when the folder's selectAll flag is set, and takes its
        // id from the entry's checksum.
        FileNode node2 = new FileNode(this, handler, dd.label, dd.checksum, selectAll);
        node2.selectable = this.selectable;
        children.add(node2);
        // Each file is appended, so its index is always the last one.
        stm.nodesWereInserted(this, new int[]{children.size() - 1});
      }
    } catch (Exception ex) {
      ExceptionHandler.printException(ex);
    }
  }

  /**
   * Fully selected folders add one folder entry (third argument -1) and do not descend. Unselected
   * folders add nothing, and partly selected folders continue only once ready.
   */
  public void collectSelections(PackageSpec pm) {
    if (selectState == 2) {
      // nothing to do
      return;
    } else if (selectState == 1) {
      // add folder to package
      pm.addEntry(new PackageEntry(groupId, itemId, -1, kind, fullPath, "*"));
      return;
    } else if (!ready) {
      // not ready, return
      return;
    }

    boolean allSelected = true;
    boolean hasFiles = false;

    for (int i = 0; i < this.getChildCount(); i++) {
      TreeNode child = getChildAt(i);

      // Subfolders add their own entries while this loop is still checking whether every file is
      // selected.
      if (child instanceof FolderNode) {
        ((FolderNode) child).collectSelections(pm);
      } else if (child instanceof FileNode) {
        // True once any file child exists; it gates the per-file loop below.
        hasFiles = true;

        // Once one unselected file is seen, allSelected stays false.
        if (!allSelected || !((FileNode) child).isSelected()) {
          allSelected = false;
        }
      }
    }

    // A folder that has not loaded but has selectAll, or a loaded one whose files are all selected
    // (which includes having no files at all), adds a single entry with -2. A folder with itemId 0
    // never adds it.
    if ((!loaded && selectAll) || (loaded && allSelected)) {
      if (itemId != 0) {
        pm.addEntry(new PackageEntry(groupId, itemId, -2, kind, fullPath, "*"));
      }
    } else if (hasFiles) {
      for (int i = 0; i < this.getChildCount(); i++) {
        TreeNode child = getChildAt(i);

        if (child instanceof FileNode) {
          if (((FileNode) child).isSelected()) {
            // Otherwise each selected file adds its own entry with the file's id and name.
            pm.addEntry(new PackageEntry(groupId, itemId, ((FileNode) child).id, kind, fullPath, ((FileNode) child).name));
          }
        }
      }
    }
  }
}
