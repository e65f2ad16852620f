package ds.operator.views.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import ds.pictures.IconCatalog;
import ds.errmsg.Messages;
import util.DSUtils;

/**
 * Chooses icon, text and colour per node class; nodeType is fixed for the renderer and overrides
 * the per-item type in setIconForType.
 */
public final class NodeCellRenderer extends DefaultTreeCellRenderer
{
  private int nodeType;

  public NodeCellRenderer(int paramInt)
  {
    this.nodeType = paramInt;
  }

  @Override
  public final Component getTreeCellRendererComponent(JTree paramJTree, Object paramObject, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, int paramInt, boolean paramBoolean4)
  {
    // The super call resets the selection colours first; the colours set below then override them.
    super.getTreeCellRendererComponent(paramJTree, paramObject, paramBoolean1, paramBoolean2, paramBoolean3, paramInt, paramBoolean4);
    if ((paramObject instanceof FolderNode)) {
      FolderNode localFolderNode = (FolderNode)paramObject;
      setText(localFolderNode.title);
      setIconForType(localFolderNode.iconType);
      if (localFolderNode.state == 2) {
        setForeground(Color.magenta);
      }
      return this;
    }if ((paramObject instanceof FolderNode2)) {
      FolderNode2 localFolderNode2 = (FolderNode2)paramObject;

      setText(localFolderNode2.displayName);
      // A match goes by type code or by a localized display-name prefix; the first matching branch
      // wins.
      if ((localFolderNode2.fileType == 50L) || (localFolderNode2.displayName.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareGoogleApps")) == 0)) {
        setIcon(iconForVirtualPath(localFolderNode2.displayName));
      } else if ((localFolderNode2.fileType == 57L) || (localFolderNode2.displayName.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareExchangeOnline")) == 0)) {
        setIcon(IconCatalog.exchangeOnline);
      } else if ((localFolderNode2.fileType == 64L) || (localFolderNode2.displayName.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareSharePointOnline")) == 0)) {
        setIcon(IconCatalog.sharePointOnline);
      } else if ((DSUtils.isFunctionKey((int)localFolderNode2.fileType)) || (localFolderNode2.displayName.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareOffice365Groups")) == 0)) {
        setIcon(iconForNetworkPath(localFolderNode2.displayName));
      } else if (localFolderNode2.shared) {
        setIcon(IconCatalog.sharedFolder);
      } else {
        setIcon(IconCatalog.folder);
      }

      if (localFolderNode2.state == 1) {
        setForeground(Color.red);
      } else if (localFolderNode2.state == 2) {
        setForeground(Color.magenta);
      }
      return this;
    }if ((paramObject instanceof RootNode)) {
      RootNode localObject1 = (RootNode)paramObject;
      setText(localObject1.toString());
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
    }if ((paramObject instanceof ItemNode)) {
      ItemNode localObject1 = (ItemNode)paramObject;

      // ItemNode mostly tests fullPath, but the Office 365 Groups test also checks displayName2.
      if ((localObject1.resourceType == 50L) || (localObject1.fullPath.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareGoogleApps")) == 0)) {
        setIcon(iconForVirtualPath(localObject1.fullPath));
      } else if ((localObject1.resourceType == 57L) || (localObject1.fullPath.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareExchangeOnline")) == 0)) {
        setIcon(IconCatalog.exchangeOnline);
      } else if ((localObject1.resourceType == 64L) || (localObject1.fullPath.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareSharePointOnline")) == 0)) {
        setIcon(IconCatalog.sharePointOnline);
      } else if ((DSUtils.isFunctionKey((int)localObject1.resourceType)) || (localObject1.displayName2.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareOffice365Groups")) == 0) || (localObject1.fullPath.indexOf(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareOffice365Groups")) == 0)) {
        setIcon(iconForNetworkPath(localObject1.fullPath));
      } else if (localObject1.fullPath.indexOf('\\') < 0)
      {
        setIconForType(localObject1.resourceType); } else { if (localObject1.shared) {
          setIcon(IconCatalog.sharedFolder);
        } else {
          setIcon(IconCatalog.folder);
        }
      }
      // Any non-zero colour code other than 6 shows red.
      if (localObject1.colorCode != 0L)
        if (localObject1.colorCode == 6L)
          setForeground(Color.magenta);
        else {
          setForeground(Color.red);
        }
      if (this.nodeType == 42)
        setText(localObject1.toString().replaceAll("VirtualShare:Office 365", "VirtualShare:Microsoft 365"));
      else {
        setText(localObject1.toString());
      }
      return this;
    }setText(paramObject.toString());
    return this;
  }

  /**
   * The renderer's nodeType is checked first; paramLong matters only for type 36 and the default
   * case.
   */
  private void setIconForType(long paramLong)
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
      if ((paramLong == 57L) || (paramLong == 58L) || (paramLong == 59L) || (paramLong == 61L) || (paramLong == 62L) || (paramLong == 63L))
      {
        setIcon(IconCatalog.exchangeOnline);
      } else if ((paramLong == 64L) || (paramLong == 65L) || (paramLong == 66L) || (paramLong == 67L))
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
      if (paramLong == 2L)
        setIcon(IconCatalog.itemType2);
      else if (paramLong == 3L)
        setIcon(IconCatalog.itemType3);
      else if (paramLong == 1L)
        setIcon(IconCatalog.itemType1);
      else if (paramLong == 6L)
        setIcon(IconCatalog.itemType1);
      else if (paramLong == 7L)
        setIcon(IconCatalog.itemType7);
      else if (paramLong == 8L)
        setIcon(IconCatalog.itemType1);
      else
        setIcon(IconCatalog.folder);
    }
  }

  /**
   * A trailing "*" or "\" drops the last segment first. For example, "A\B\*" gives "B" and "A\B"
   * gives "B".
   */
  private static String baseName(String paramString)
  {
    String str = paramString != null ? paramString : "";
    if ((str.length() > 0) && ((str.charAt(str.length() - 1) == '*') || (str.charAt(str.length() - 1) == '\\')) && (str.lastIndexOf('\\') >= 0)) {
      str = str.substring(0, str.lastIndexOf('\\'));
    }

    if (str.lastIndexOf('\\') >= 0) {
      str = str.substring(str.lastIndexOf('\\') + 1);
    }
    return str;
  }

  /**
   * Returns the paramInt-th backslash segment, counting from 1. For example, "\\S\G\x\y" with 6
   * segments gives "y", since the leading "\\" yields two empty segments; if there are too few
   * segments, the last one is returned.
   */
  private static String truncatePath(String paramString, int paramInt) {
    String str1 = paramString != null ? paramString : "";
    if ((str1.length() > 0) && ((str1.charAt(str1.length() - 1) == '*') || (str1.charAt(str1.length() - 1) == '\\')) && (str1.lastIndexOf('\\') >= 0)) {
      str1 = str1.substring(0, str1.lastIndexOf('\\'));
    }

    for (int i = 1; (str1.indexOf("\\") >= 0) && (i < paramInt); ) {
      i++;
      str1 = str1.substring(str1.indexOf("\\") + 1);
    }

    String str2 = str1;
    if (str1.indexOf("\\") >= 0) str2 = str2.substring(0, str2.indexOf("\\"));
    return str2;
  }

  /**
   * Gives the number of backslash-separated segments after the same trailing trim; "\\S\G" counts
   * as 4.
   */
  private static int countSegments(String paramString)
  {
    String str = paramString != null ? paramString : "";
    if ((str.length() > 0) && ((str.charAt(str.length() - 1) == '*') || (str.charAt(str.length() - 1) == '\\')) && (str.lastIndexOf('\\') >= 0)) {
      str = str.substring(0, str.lastIndexOf('\\'));
    }

    int i = 1;
    for (; str.indexOf("\\") >= 0; str = str.substring(str.indexOf("\\") + 1)) {
      i++;
    }
    return i;
  }

  /**
   * An empty name or the share root gets the share icon; known folder names get specific icons;
   * anything else gets the generic folder icon.
   */
  private ImageIcon iconForVirtualPath(String paramString)
  {
    String str = baseName(paramString);

    if ((!str.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareGoogleApps"))) && (!str.isEmpty())) {
      if (str.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Documents"))) {
        return IconCatalog.googleDocuments;
      }if (str.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Calendars"))) {
        return IconCatalog.googleCalendars;
      }if (str.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Contacts"))) {
        return IconCatalog.googleContacts;
      }if (str.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Mails"))) {
        return IconCatalog.googleMails;
      }if (str.equals(Messages.getString("dialogs.newset.SelectItemOptions.VirtualFolder.GoogleApps.Sites"))) {
        return IconCatalog.googleSites;
      }return IconCatalog.googleFolder;
    }
    return IconCatalog.googleApps;
  }

  private static ImageIcon iconForNetworkPath(String paramString) {
    int i = countSegments(paramString);
    String str1 = paramString;

    // Relative paths are expanded to the full groups share path before the segment is checked
    if (!str1.startsWith("\\\\")) {
      String str2 = "\\\\" + Messages.getString("dialogs.newset.SelectNetwork.GraphIOServer").toUpperCase() + "\\" + Messages.getString("dialogs.newset.SelectItemOptions.VirtualShareOffice365Groups");
      if (!str1.startsWith("\\")) str2 = str2 + "\\";
      if (!str1.contains("\\")) {
        str2 = str2 + Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Reserved") + "\\";
        i += 2;
      }
      str1 = str2 + str1;
      i += 3;
    }

    // The sixth segment is the group's folder category under "\\server\share\...", and it selects
    // the icon below.
    String str3 = truncatePath(str1, 6);

    // Depth 5 or less is the share or group level, so the generic groups icon is used.
    if (i <= 5) return IconCatalog.office365Groups;

    if ((str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Drive"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Files"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Driveitems"))))
    {
      return IconCatalog.groupFiles;
    }if ((str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Plans"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Buckets"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Tasks"))))
    {
      return IconCatalog.groupPlans;
    }if (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Events"))) {
      return IconCatalog.groupEvents;
    }if (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Groupphoto"))) {
      return IconCatalog.groupPhoto;
    }if (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.OwnerIDlist"))) {
      return IconCatalog.groupOwners;
    }if (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.MemberIDlist"))) {
      return IconCatalog.groupMembers;
    }if ((str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Conversations"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Conversationsthreads"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Posts"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.AcceptedsenderIDlist"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.RejectedsenderIDlist"))))
    {
      return IconCatalog.groupConversations;
    }if ((str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Notes"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Sectiongroups"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Sections"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Pages"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Notes.Root"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Sectiongroups.Root"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Sections.Root"))) || (str3.equals(Messages.getString("dialogs.newset.SelectItemOptions.RootFolder.Groups.Pages.Root"))))
    {
      return IconCatalog.groupNotes;
    }

    return IconCatalog.office365Groups;
  }
}
