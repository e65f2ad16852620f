/*
 * Draws tree cells for FolderNode, FolderNode2, RootNode and ItemNode values, choosing text, icon
 * and text color for each. Any other value shows only its toString text over the default icon. The
 * constructor's nodeType selects root icons and the per-type icons in setIconForType. Virtual
 * share cells are recognised by a numeric type or by a name or path starting with a localized
 * share name from Messages; the first matching branch wins. The path helpers split on backslashes,
 * cutting at the last backslash when a path ends in '*' or '\'.
 */
package ds.operator.views.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import ds.pictures.IconCatalog;
import ds.errmsg.Messages;
import util.DSUtils;

public final class NodeCellRenderer extends DefaultTreeCellRenderer
{
  /**
   * Selects the icon set. Values 35, 36, 42, 43 and 44 also give the root its own icon; any other
   * value gives the plain root icon.
   */
  private int nodeType;

  public NodeCellRenderer(int nodeType)
  {
    this.nodeType = nodeType;
  }

  @Override
  public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // The super call resets text, icon and the selected or unselected colors for this row, so
    // changes made below do not carry over from the previous cell drawn with this shared
    // component.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if ((value instanceof FolderNode)) {
      FolderNode folder = (FolderNode)value;
      setText(folder.title);
      setIconForType(folder.iconType);
      // Only state 2 recolors a FolderNode; other states keep the default color.
      if (folder.state == 2) {
        setForeground(Color.magenta);
      }
      return this;
    }if ((value instanceof FolderNode2)) {
      FolderNode2 folder = (FolderNode2)value;

      setText(folder.displayName);
      // Each branch tests the numeric type before the name. E.g. fileType 57 gives the
      // exchangeOnline icon whatever the name, while fileType 0 with a name starting with the
      // Google share name gets a Google icon.
      if ((folder.fileType == 50L) || (folder.displayName.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareGoogleApps")) == 0)) {
        setIcon(iconForVirtualPath(folder.displayName));
      } else if ((folder.fileType == 57L) || (folder.displayName.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareExchangeOnline")) == 0)) {
        setIcon(IconCatalog.exchangeOnline);
      } else if ((folder.fileType == 64L) || (folder.displayName.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareSharePointOnline")) == 0)) {
        setIcon(IconCatalog.sharePointOnline);
      } else if ((DSUtils.isFunctionKey((int)folder.fileType)) || (folder.displayName.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareOffice365Groups")) == 0)) {
        setIcon(iconForNetworkPath(folder.displayName));
      } else if (folder.shared) {
        setIcon(IconCatalog.sharedFolder);
      } else {
        setIcon(IconCatalog.folder);
      }

      // State 1 is red and state 2 magenta; any other state keeps the default color.
      if (folder.state == 1) {
        setForeground(Color.red);
      } else if (folder.state == 2) {
        setForeground(Color.magenta);
      }
      return this;
    }if ((value instanceof RootNode)) {
      RootNode root = (RootNode)value;
      setText(root.toString());
      // Root icons depend only on the renderer's nodeType, not on the root's own data.
      if (this.nodeType == 35)
        setIcon(IconCatalog.googleApps);
      else if (this.nodeType == 36)
        setIcon(IconCatalog.nodeType36);
      else if (this.nodeType == 42)
        setIcon(IconCatalog.office365Groups);
      else if (this.nodeType == 43)
        setIcon(IconCatalog.nodeType43);
      else if (this.nodeType == 44)
        setIcon(IconCatalog.nodeType44);
      else
        setIcon(IconCatalog.root);
      return this;
    }if ((value instanceof ItemNode)) {
      ItemNode item = (ItemNode)value;

      // Items are matched on fullPath rather than the shown name; only the groups test also checks
      // displayName2.
      if ((item.resourceType == 50L) || (item.fullPath.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareGoogleApps")) == 0)) {
        setIcon(iconForVirtualPath(item.fullPath));
      } else if ((item.resourceType == 57L) || (item.fullPath.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareExchangeOnline")) == 0)) {
        setIcon(IconCatalog.exchangeOnline);
      } else if ((item.resourceType == 64L) || (item.fullPath.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareSharePointOnline")) == 0)) {
        setIcon(IconCatalog.sharePointOnline);
      } else if ((DSUtils.isFunctionKey((int)item.resourceType)) || (item.displayName2.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareOffice365Groups")) == 0) || (item.fullPath.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareOffice365Groups")) == 0)) {
        setIcon(iconForNetworkPath(item.fullPath));
      } else if (item.fullPath.indexOf('\\') < 0)
      {
        setIconForType(item.resourceType); } else { if (item.shared) {
          setIcon(IconCatalog.sharedFolder);
        } else {
          setIcon(IconCatalog.folder);
        }
      }
      // colorCode 0 keeps the default color, 6 is magenta and any other value is red.
      if (item.colorCode != 0L)
        if (item.colorCode == 6L)
          setForeground(Color.magenta);
        else {
          setForeground(Color.red);
        }
      // For nodeType 42, only the shown text is rewritten; fullPath and the label used in requests
      // keep the original share prefix.
      if (this.nodeType == 42)
        setText(item.toString().replaceAll("VirtualShare:Office 365", "VirtualShare:Microsoft 365"));
      else {
        setText(item.toString());
      }
      return this;
    }setText(value.toString());
    return this;
  }

  /**
   * The renderer's nodeType is checked first; itemType matters only for type 36 and the default
   * case.
   */
  private void setIconForType(long itemType)
  {
    switch (this.nodeType) {
    case 5:
      setIcon(IconCatalog.nodeType5); break;
    case 3:
      setIcon(IconCatalog.nodeType3); break;
    case 9:
      setIcon(IconCatalog.nodeType9); break;
    case 1:
      setIcon(IconCatalog.nodeType1); break;
    case 7:
      setIcon(IconCatalog.nodeType7); break;
    case 16:
      setIcon(IconCatalog.nodeType16); break;
    // Several nodeTypes share one icon: 4, 12 and 27 here, and below 24 with 32, and 20 with 29.
    case 4:
    case 12:
    case 27:
      setIcon(IconCatalog.nodeType4); break;
    case 17:
      setIcon(IconCatalog.nodeType17); break;
    case 10:
      setIcon(IconCatalog.nodeType10); break;
    case 15:
      setIcon(IconCatalog.nodeType15); break;
    case 11:
      setIcon(IconCatalog.nodeType11); break;
    case 6:
      setIcon(IconCatalog.nodeType6); break;
    case 30:
      setIcon(IconCatalog.nodeType30); break;
    case 31:
      setIcon(IconCatalog.nodeType31); break;
    case 25:
      setIcon(IconCatalog.nodeType25); break;
    case 26:
      setIcon(IconCatalog.nodeType26); break;
    case 28:
      setIcon(IconCatalog.nodeType28); break;
    case 23:
      setIcon(IconCatalog.nodeType23); break;
    case 21:
      setIcon(IconCatalog.nodeType21); break;
    case 22:
      setIcon(IconCatalog.nodeType22); break;
    case 24:
    case 32:
      setIcon(IconCatalog.nodeType24); break;
    case 34:
      setIcon(IconCatalog.nodeType34); break;
    case 18:
      setIcon(IconCatalog.nodeType18); break;
    case 20:
    case 29:
      setIcon(IconCatalog.nodeType20); break;
    case 35:
      setIcon(IconCatalog.googleApps); break;
    case 38:
      setIcon(IconCatalog.nodeType38); break;
    case 36:
      // For nodeType 36, the item type picks exchangeOnline (57-59, 61-63) or sharePointOnline
      // (64-67). Any other type, 60 included, gets the nodeType36 icon.
      if ((itemType == 57L) || (itemType == 58L) || (itemType == 59L) || (itemType == 61L) || (itemType == 62L) || (itemType == 63L))
      {
        setIcon(IconCatalog.exchangeOnline);
      } else if ((itemType == 64L) || (itemType == 65L) || (itemType == 66L) || (itemType == 67L))
      {
        setIcon(IconCatalog.sharePointOnline);
      } else
        setIcon(IconCatalog.nodeType36);
      break;
    case 42:
      setIcon(IconCatalog.office365Groups); break;
    case 43:
      setIcon(IconCatalog.nodeType43); break;
    case 44:
      setIcon(IconCatalog.nodeType44); break;
    default:
      // Other nodeTypes choose by item type: 1, 6 and 8 share one icon, 2, 3 and 7 have their own,
      // and anything else gets the folder icon.
      if (itemType == 2L)
        setIcon(IconCatalog.itemType2);
      else if (itemType == 3L)
        setIcon(IconCatalog.itemType3);
      else if (itemType == 1L)
        setIcon(IconCatalog.itemType1);
      else if (itemType == 6L)
        setIcon(IconCatalog.itemType1);
      else if (itemType == 7L)
        setIcon(IconCatalog.itemType7);
      else if (itemType == 8L)
        setIcon(IconCatalog.itemType1);
      else
        setIcon(IconCatalog.folder);
    }
  }

  private static String baseName(String path)
  {
    // Null is read as empty, which gives an empty name.
    String str = path != null ? path : "";
    // A path ending in '*' or '\' loses everything from its last backslash, and then the last
    // remaining segment is returned. E.g. "a\b\c\" gives "c", "a\b\*" gives "b" and "a\b*" gives
    // "a".
    if ((str.length() > 0) && ((str.charAt(str.length() - 1) == '*') || (str.charAt(str.length() - 1) == '\\')) && (str.lastIndexOf('\\') >= 0)) {
      str = str.substring(0, str.lastIndexOf('\\'));
    }

    if (str.lastIndexOf('\\') >= 0) {
      str = str.substring(str.lastIndexOf('\\') + 1);
    }
    return str;
  }

  /**
   * Returns the index-th backslash segment, counting from 1. For example, "\\S\G\x\y" with 6
   * segments gives "y", since the leading "\\" yields two empty segments; if there are too few
   * segments, the last one is returned.
   */
  private static String truncatePath(String path, int index) {
    String rest = path != null ? path : "";
    // Same trailing cut as baseName, so "x\y\*" is treated as "x\y".
    if ((rest.length() > 0) && ((rest.charAt(rest.length() - 1) == '*') || (rest.charAt(rest.length() - 1) == '\\')) && (rest.lastIndexOf('\\') >= 0)) {
      rest = rest.substring(0, rest.lastIndexOf('\\'));
    }

    // Each step drops one leading segment, until index-1 segments are gone or no backslash is
    // left.
    for (int i = 1; (rest.indexOf("\\") >= 0) && (i < index); ) {
      i++;
      rest = rest.substring(rest.indexOf("\\") + 1);
    }

    String segment = rest;
    if (rest.indexOf("\\") >= 0) segment = segment.substring(0, segment.indexOf("\\"));
    return segment;
  }

  private static int countSegments(String path)
  {
    String str = path != null ? path : "";
    if ((str.length() > 0) && ((str.charAt(str.length() - 1) == '*') || (str.charAt(str.length() - 1) == '\\')) && (str.lastIndexOf('\\') >= 0)) {
      str = str.substring(0, str.lastIndexOf('\\'));
    }

    // The count is one plus the number of backslashes left after the trailing cut. E.g. \\S\G\x
    // counts 5, because the leading pair gives two empty segments; an empty or null path counts 1.
    int count = 1;
    for (; str.indexOf("\\") >= 0; str = str.substring(str.indexOf("\\") + 1)) {
      count++;
    }
    return count;
  }

  private ImageIcon iconForVirtualPath(String path)
  {
    String name = baseName(path);

    // The Google share itself, or an empty name, gets the googleApps icon. A known subfolder name
    // gets its own icon, and any other name gets the generic Google folder icon.
    if ((!name.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareGoogleApps"))) && (!name.isEmpty())) {
      if (name.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Documents"))) {
        return IconCatalog.googleDocuments;
      }if (name.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Calendars"))) {
        return IconCatalog.googleCalendars;
      }if (name.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Contacts"))) {
        return IconCatalog.googleContacts;
      }if (name.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Mails"))) {
        return IconCatalog.googleMails;
      }if (name.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Sites"))) {
        return IconCatalog.googleSites;
      }return IconCatalog.googleFolder;
    }
    return IconCatalog.googleApps;
  }

  private static ImageIcon iconForNetworkPath(String path) {
    // depth is counted on the path as given and then raised by fixed amounts for what the
    // expansion below adds.
    int depth = countSegments(path);
    String fullPath = path;

    // Relative paths are expanded to the full groups share path before the segment is checked
    if (!fullPath.startsWith("\\\\")) {
      String sharePath = "\\\\" + Messages.getString("dialogs.newset.SelectNetwork.GraphIOServer").toUpperCase() + "\\" + Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareOffice365Groups");
      // A path that already starts with one backslash needs no separator after the share name.
      if (!fullPath.startsWith("\\")) sharePath = sharePath + "\\";
      // A bare name gets the reserved root folder inserted before it, which adds 2 to depth. E.g.
      // "Team" counts 1 and ends at 1+2+3 = 6.
      if (!fullPath.contains("\\")) {
        sharePath = sharePath + Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Reserved") + "\\";
        depth += 2;
      }
      fullPath = sharePath + fullPath;
      depth += 3;
    }

    // The category is the sixth backslash segment of the expanded path, e.g. "Files" in
    // \\S\G\g\Files, which counts 6.
    String category = truncatePath(fullPath, 6);

    // Paths of five or fewer segments, such as \\S\G\g, keep the plain groups icon.
    if (depth <= 5) return IconCatalog.office365Groups;

    // Each set of category names maps to one icon; a category that matches none falls back to the
    // groups icon.
    if ((category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Drive"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Files"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Driveitems"))))
    {
      return IconCatalog.groupFiles;
    }if ((category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Plans"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Buckets"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Tasks"))))
    {
      return IconCatalog.groupPlans;
    }if (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Events"))) {
      return IconCatalog.groupEvents;
    }if (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Groupphoto"))) {
      return IconCatalog.groupPhoto;
    }if (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.OwnerIDlist"))) {
      return IconCatalog.groupOwners;
    }if (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.MemberIDlist"))) {
      return IconCatalog.groupMembers;
    }if ((category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Conversations"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Conversationsthreads"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Posts"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.AcceptedsenderIDlist"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.RejectedsenderIDlist"))))
    {
      return IconCatalog.groupConversations;
    }if ((category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Notes"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Sectiongroups"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Sections"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Pages"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Notes.Root"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Sectiongroups.Root"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Sections.Root"))) || (category.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Pages.Root"))))
    {
      return IconCatalog.groupNotes;
    }

    return IconCatalog.office365Groups;
  }
}
