/*
 * Renders operator tree nodes as labelled icons with HTML tooltips, choosing text, icon, colour
 * and tooltip by the node's runtime type in getTreeCellRendererComponent. Customer and client
 * nodes get status-dependent foreground colours and stacked overlay icons. Archive and file nodes
 * first refresh their own fields from a settings lookup and then show those values in a table
 * tooltip. Every tooltip passes through setToolTipText, which the tooltipEnabled switch can blank,
 * and free text goes through escapeHtml first. updateUI records in a static flag whether Motif is
 * active, and paint combines that flag with the focus state saved by the last render call.
 */
package ds.operator.trees;

import wire.api.SettingsRecord;
import app.operator.dialogs.panels.UnitsPanel;
import ds.pictures.IconCatalog;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * This is a renderer class that uses icons to display different types of
 * tree items.
 *
 */
public final class OperatorTreeCellRenderer extends BaseCellRenderer {
    /**
     * Foreground for customers with state bit 1 set and for clients with status 2.
     */
    private static final Color darkColor = new Color(189, 66, 0);
    /**
     * Colour of the focus rectangle that paint draws under the Motif look and feel.
     */
    public static final Color highlightColor = new Color(0xFF, 0x71, 0x00);
    /**
     * Static, so one updateUI call sets it for every renderer instance; read by paint.
     */
    public static boolean motifLookAndFeel=false;
    /**
     * When false, setToolTipText discards any text it is given and stores null instead.
     */
    private boolean tooltipEnabled = true;
    /**
     * Holds the hasfocus argument of the latest render call, not isSelected, and decides whether
     * paint draws the Motif focus border.
     */
    private boolean selected = false;

    /**
     * Escape the special html characters in a string.
     * @param orig The string to escape.
     * @return The escaped string.
     */
    public static String escapeHtml(String orig) {
        // Spaces become &nbsp; so runs of spaces survive in HTML tooltips, and newlines become
        // line breaks.
        String ret = "";
        // Each character is examined once and replaced on its own, so the ampersand inside an
        // entity just produced is never escaped again. For example, "a<b c" becomes a&lt;b&nbsp;c.
        for (int i = 0; i < orig.length(); ++i) {
            char c;
            if ((c = orig.charAt(i)) == '&') {
                ret += "&amp;";
            }
            else if (c == '<') {
                ret += "&lt;";
            }
            else if (c == '>') {
                ret += "&gt;";
            }
            else if (c == ' ') {
                ret += "&nbsp;";
            }
            else if (c == '\"') {
                ret += "&quot;";
            }
            else if (c == '\n') {
                ret += "<br>";
            }
            else {
                ret += c;
            }
        }
        return ret;
    }

    /**
     * @return A JToolTip with a limited maximum size.
     */
    public final JToolTip createToolTip() {
        JToolTip t = super.createToolTip();
        // Each tooltip created for this renderer gets a maximum size of 640 by 480 pixels.
        t.setMaximumSize(new Dimension(640, 480));
        return t;
    }

    public final void setTooltipEnabled(boolean enabled) {
        tooltipEnabled = enabled;
        // Disabling also clears any tooltip already set; re-enabling restores nothing until a
        // later render call sets text again.
        if (!enabled) {
            super.setToolTipText(null);
        }
    }

    public final void setToolTipText(String text) {
        // Every tooltip assignment passes through here, including those made by
        // getTreeCellRendererComponent, so while tooltips are disabled they stay null whatever
        // text a node builds.
        if (tooltipEnabled) {
            super.setToolTipText(text);
        }
	else {
	    super.setToolTipText(null);
	}
    }

    /**
     * Remember whether the CDE/Motif look and feel is active, so that
     * paint() can draw the focus border itself.
     */
    public final void updateUI() {
        // The name is trimmed and compared ignoring case, so only the CDE/Motif name sets the
        // flag.
        String lfName=UIManager.getLookAndFeel().getName().trim();
        motifLookAndFeel=(lfName.compareToIgnoreCase("CDE/Motif")==0);
        super.updateUI();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        // Only a focused cell under Motif gets the border; width and height are reduced by one so
        // the rectangle stays inside the component bounds.
        if (selected) {
            if (motifLookAndFeel) {
                g.setColor(highlightColor);
                g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            }
        }
    }

    /**
     * Configure the renderer component based on the type of object that
     * is passed in.
     * @param obj the tree value to display.
     */
    public final Component getTreeCellRendererComponent(Object obj, boolean isSelected, boolean hasfocus) {
        // The renderer is reused for every row, so each call resets what the previous one left. A
        // selected row is drawn transparent, and an unselected row gets the default label
        // foreground back, undoing any status colour set for an earlier node.
        setOpaque(!isSelected);
        selected = hasfocus;
        if (!isSelected) {
            setForeground(UIManager.getDefaults().getColor("Label.foreground"));
        }

        if (obj instanceof CustomerNode) {
            CustomerNode node = (CustomerNode) obj;

            setText(node.name);
            ImageIcon icon = IconCatalog.treeCustomer;
            // Bit 0x20 of flags adds the shared overlay, and the delete-lock overlay is applied
            // after it, so both can stack on the customer icon.
            boolean shared = ((node.flags & 0x20L) != 0);
            if (shared) {
                icon = IconCatalog.overlayIcons(icon, IconCatalog.overlayShared, 1);
            }
            if (node.isDeleteLocked()) {
                icon = IconCatalog.overlayIcons(icon, IconCatalog.overlayLockDelete, 5);
            }
            setIcon(icon);
            
            // The tooltip starts with the escaped name and formatted id, then a right-aligned
            // paragraph holding the escaped account id and the status wording.
            String tipText = "<html>" + escapeHtml(node.name);
            tipText += " (" + ds.errmsg.Messages.getString("common.id") + ": " + NumberFormats.getNumberFormat().format(node.id) +")";
            tipText += "<p align=\"right\">&nbsp;&nbsp;&nbsp; " +
                       ds.errmsg.Messages.getString("customerRenderer.toolTip.customer.account") + " " +
                       escapeHtml(node.accountId);
            // Bit 1 of state selects the locked wording and the dark foreground; otherwise the
            // active wording is used and the colour stays as reset above.
            if ((node.state & 1L) != 0) {
                setForeground(darkColor);
                tipText += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.customer.locked");
            } else {
                tipText += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.customer.active");
            }
            if (node.isDeleteLocked()) {
                tipText += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.client.locked_delete");
            }
            tipText += "</p>";
            tipText += "</html>";
            setToolTipText(tipText);
        } else if (obj instanceof ClientNode) {
            ClientNode node = (ClientNode) obj;
            // A null or whitespace-only description shows the label alone; otherwise the label and
            // description are joined with a dash.
            if (node.description == null || node.description.trim().length()==0) {
                setText(node.label);
            } else {
                setText(node.label + " - " + node.description);
            }

            ImageIcon icon = IconCatalog.treeClient;
            ImageIcon overlay = null;

            // The client type picks either a replacement base icon or an overlay for the generic
            // client icon, and 117 or 118 set both. Any value not listed keeps the plain client
            // icon with no overlay. For example, type 102 keeps the client icon and adds the Linux
            // overlay, while 106 swaps in the notebook icon.
            switch ((int) node.clientType) {
            case 100:
            case 101:
                overlay = IconCatalog.overlayWindows;
                break;
            case 102:
            case 103:
                overlay = IconCatalog.overlayLinux;
                break;
            case 104:
            case 105:
                overlay = IconCatalog.overlayMac;
                break;
            case 106:
            case 107:
                icon = IconCatalog.treeClientNotebook;
                break;
            case 108:
            case 109:
                overlay = IconCatalog.overlayLaptop;
                break;
            case 110:
            case 111:
                icon = IconCatalog.treeClientHalo;
                break;
            case 112:
            case 113:
                icon = IconCatalog.treeClientTablet;
                break;
            case 114:
                icon = IconCatalog.treeClientGrid;
                break;
            case 115:
            case 116:
                icon = IconCatalog.treeClientCloud;
                break;
            case 117:
            case 118:
                icon = IconCatalog.treeClientCloud;
                overlay = IconCatalog.overlayGrid;
                break;
            case 150:
            case 151:
            case 152:
                icon = IconCatalog.treeClientIphone;
                break;
            case 160:
                icon = IconCatalog.treeClientConsumer;
                break;
                 
            default:
                break;
            }

            // The type overlay goes on first, so the shared and delete-lock overlays added next
            // sit on top of it.
            if (overlay != null) {
                icon = IconCatalog.overlayIcons(icon, overlay, 3);
            }

            boolean shared = ((node.flags & 0x20L) != 0);
            if (shared) {
                icon = IconCatalog.overlayIcons(icon, IconCatalog.overlayShared, 1);
            }
            if (node.isDeleteLocked()) {
                icon = IconCatalog.overlayIcons(icon, IconCatalog.overlayLockDelete, 5);
            }
            setIcon(icon);
            String tipText = "<html>" + escapeHtml(node.label);
            tipText += " (" + ds.errmsg.Messages.getString("common.id") + ": " + NumberFormats.getNumberFormat().format(node.id) +")";
            tipText += "<p align=\"right\">";
            // Status chooses the wording and colour. Status 1 keeps the colour reset at the top,
            // and an unlisted status leaves the right-aligned paragraph with only the delete-lock
            // note, if any.
            switch ((int) node.status) {
            case 0:
                tipText += "&nbsp;&nbsp;&nbsp; " + ds.errmsg.Messages.getString("customerRenderer.toolTip.client.unregistered");
                setForeground(Color.blue);
                break;
            case 1:
                tipText += "&nbsp;&nbsp;&nbsp; " + ds.errmsg.Messages.getString("customerRenderer.toolTip.client.active");
                break;
            case 2:
                tipText += "&nbsp;&nbsp;&nbsp; " + ds.errmsg.Messages.getString("customerRenderer.toolTip.client.locked");
                setForeground(darkColor);
                break;
            case 3:
                tipText += "&nbsp;&nbsp;&nbsp; " + ds.errmsg.Messages.getString("customerRenderer.toolTip.client.deactive");
                setForeground(Color.red);
                break;
            case 4:
                tipText += "&nbsp;&nbsp;&nbsp; " + ds.errmsg.Messages.getString("customerRenderer.toolTip.client.deregistered");
                setForeground(new Color(29, 34, 144)); // dark blue
                break;
            default:
                break;
            }

            if (node.isDeleteLocked()) {
                tipText += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.client.locked_delete");
            }
            tipText += "</p>";
            tipText += "</html>";

            setToolTipText(tipText);
        } else if (obj instanceof ClientWrapperNode) {
            // Passing null matters, because otherwise the reused renderer would keep the tooltip
            // built for the previous node.
            ClientWrapperNode node = (ClientWrapperNode) obj;

            setText(node.label);
            setIcon(IconCatalog.treeNode);
            setToolTipText(null);
        } else if (obj instanceof ArchiveNode) {
            ArchiveNode node = (ArchiveNode) obj;
            setText(node.label);
            // The locked state picks the icon variant: 1 when locked and 0 otherwise.
            setIcon(IconCatalog.getTypeIcon(node.type, node.locked ? 1 : 0));

            SettingsRecord sr;
            // The settings found for the node id are written back into the node before the tooltip
            // is built, so rendering refreshes the node itself. A null or non-positive update date
            // leaves the previous lastBackup untouched, while setTimes runs whenever settings are
            // found.
            if ((sr = node.settingsSource.findSettings(node.id)) != null) {
                // Update the date.
                if (sr.updatedDate != null && sr.updatedDate.getTime() > 0) {
                    node.lastBackup = sr.updatedDate;
                }
                node.setTimes(sr.endTime, sr.feeAmount, sr.discountAmount);
            }

            String hovertext = "<html>";
            hovertext += "<table border=\"0\">";
            hovertext += "<tr><td colspan=\"3\" nowrap>";
            hovertext += escapeHtml(node.label + " - " + node.subtitle);
            hovertext += " (" + ds.errmsg.Messages.getString("common.id") + ": " + NumberFormats.getNumberFormat().format(node.id) +")";
            // The else-if chain shows at most one flag note, checked in the order bit 2, bit 0x40,
            // bit 8. A node with bits 2 and 8 set shows only the first.
            if ((node.flags & 2L) != 0) {
                hovertext += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.delete");
            }
            else if ((node.flags & 0x40L) != 0) {
                hovertext += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.recv");
            }
            else if ((node.flags & 8L) != 0) {
                hovertext += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.import");
            }
            hovertext += "</td>\n</tr>";
            String lastbackupstr;
            // A missing date, or one at or before the epoch, shows the unknown-time text instead
            // of a formatted date.
            if (node.lastBackup != null && node.lastBackup.getTime() > 0) {
                lastbackupstr = DateFormatConfig.getDateTimeFormat().format(node.lastBackup);
            } else {
                lastbackupstr = ds.errmsg.Messages.getString("customerRenderer.toolTip.user.time.unknown");
            }
            hovertext += "<tr>";
            hovertext += "<td>" + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.lastBackup") + " </td>";
            hovertext += "<td align=\"right\" nowrap>" +
                         lastbackupstr +
                         "</td>";
            hovertext += "</tr>\n";
            hovertext += "<tr>";
            hovertext += "<td> " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.totalSize") + " </td>";
            // Each size row formats its value with UnitsPanel and appends the unit name it
            // currently reports, so all three rows share one unit.
            hovertext += "<td align=\"right\">" +
                         UnitsPanel.formatActivitySize(node.totalSize) +
                         " " + UnitsPanel.activitiesUnitName() +
                         "</td>";
            hovertext += "</tr>\n";
            hovertext += "<tr>";
            hovertext += "<td> " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.storedsize") + " </td>";
            hovertext += "<td align=\"right\">" +
                         UnitsPanel.formatActivitySize(node.storedSize) +
                         " " + UnitsPanel.activitiesUnitName() +
                         "</td>";
            hovertext += "</tr>\n";
            hovertext += "<tr>";
            hovertext += "<td>" + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.totalDSSize") + " </td>";
            hovertext += "<td align=\"right\">" +
                         UnitsPanel.formatActivitySize(node.totalDsSize) +
                         " " + UnitsPanel.activitiesUnitName() +
                         "</td>";
            hovertext += "</tr>";
            hovertext += "</table>";
            hovertext += "</html>";

            setToolTipText(hovertext);
        } else if (obj instanceof FileNode) {
            FileNode node = (FileNode) obj;
            setText(node.name);
            // A missing icon is filled in with the default user icon and stored on the node, so
            // later renders reuse it.
            setIcon(node.icon != null ? node.icon : (node.icon = IconCatalog.treeUser));

            SettingsRecord sr;
            // This is the same refresh as for archive nodes, but the lookup key is node.size, and
            // a positive update date is written into modified.
            if ((sr = node.details.findSettings(node.size)) != null) {
                // Update the date.
                if (sr.updatedDate != null && sr.updatedDate.getTime() > 0) {
                    node.modified = sr.updatedDate;
                }
                node.setTimes(sr.endTime, sr.feeAmount, sr.discountAmount);
            }

            String hovertext = "<html>";
            hovertext += "<table border=\"0\">";
            hovertext += "<tr><td colspan=\"3\" nowrap>";
            hovertext += escapeHtml(node.path + " - " + node.name);
            // The id shown in parentheses is node.size, the same value used for the lookup above.
            hovertext += " (" + ds.errmsg.Messages.getString("common.id") + ": " + NumberFormats.getNumberFormat().format(node.size) +")";
            if ((node.flags & 2L) != 0) {
                hovertext += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.delete");
            }
            else if ((node.flags & 0x40L) != 0) {
                hovertext += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.recv");
            }
            else if ((node.flags & 8L) != 0) {
                hovertext += " " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.import");
            }
            hovertext += "</td>\n</tr>";
            String lastbackupstr;
            if (node.modified != null && node.modified.getTime() > 0) {
                lastbackupstr = DateFormatConfig.getDateTimeFormat().format(node.modified);
            } else {
                lastbackupstr = ds.errmsg.Messages.getString("customerRenderer.toolTip.user.time.unknown");
            }
            hovertext += "<tr>";
            hovertext += "<td>" + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.lastBackup") + " </td>";
            hovertext += "<td align=\"right\" nowrap>" +
                         lastbackupstr +
                         "</td>";
            hovertext += "</tr>\n";
            hovertext += "<tr>";
            hovertext += "<td> " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.totalSize") + " </td>";
            // The three size rows read createdTime, changedTime and accessedTime through the same
            // size formatter used for archive nodes.
            hovertext += "<td align=\"right\">" +
                         UnitsPanel.formatActivitySize(node.createdTime) +
                         " " + UnitsPanel.activitiesUnitName() +
                         "</td>";
            hovertext += "</tr>\n";
            hovertext += "<tr>";
            hovertext += "<td> " + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.storedsize") + " </td>";
            hovertext += "<td align=\"right\">" +
                         UnitsPanel.formatActivitySize(node.changedTime) +
                         " " + UnitsPanel.activitiesUnitName() +
                         "</td>";
            hovertext += "</tr>\n";
            hovertext += "<tr>";
            hovertext += "<td>" + ds.errmsg.Messages.getString("customerRenderer.toolTip.user.totalDSSize") + " </td>";
            hovertext += "<td align=\"right\">" +
                         UnitsPanel.formatActivitySize(node.accessedTime) +
                         " " + UnitsPanel.activitiesUnitName() +
                         "</td>";
            hovertext += "</tr>";
            hovertext += "</table>";
            hovertext += "</html>";

            setToolTipText(hovertext);
        } else if (obj instanceof ItemNode) {
            ItemNode node = (ItemNode) obj;
            setText(node.label);
            // Item nodes always show the customer root icon and clear any earlier tooltip.
            setIcon(IconCatalog.treeCustomerRoot);
            setToolTipText(null);
        } else {
            // Any other value is shown by its toString text with no tooltip; this branch does not
            // set an icon.
            setText(obj.toString());
            setToolTipText(null);
        }

        // Under the Windows look and feel, selected entries get white text unless the text is red.
        if (isSelected) {
            if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Windows")) {
                // Colours are compared by RGB value, so a red foreground set by client status 3
                // survives selection while the dark and blue status colours turn white.
                if (getForeground().getRGB() != Color.red.getRGB()) {
                    setForeground(Color.white);
                }
            }
        }

        // A value that is itself a Component is returned as the rendered component, after this
        // renderer's own state has already been updated; anything else renders through this label.
        if (obj instanceof Component) {
            return (Component) obj;
        }
        return this;
    }
}
