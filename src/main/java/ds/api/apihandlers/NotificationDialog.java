/*
 * Shows incoming notifications in one shared modal dialog. On the first call, show2 creates the
 * dialog with the window around the given container as its parent. show2 then adds an entry to the
 * table model on the Swing event thread and shows the dialog if it is hidden. The table reads the
 * model through a TableSorter, so view rows are mapped back to model rows before an entry is
 * looked up. A mouse or key selection refreshes the details panel, and the OK button empties the
 * list and hides the dialog.
 */
package ds.api.apihandlers;

import forms.beans.IconButton;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import util.DSUtils;
import app.util.locale.DateFormatConfig;
import cell.util.table.DateCellRenderer;
import ds.util.table.allsorter.TableSorter;
import ds.util.table.renderer.WrappingRenderer;
import ds.util.windows.AppFrame;
import ds.util.windows.BaseDialog;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public final class NotificationDialog extends BaseDialog
{
    /**
     * Guards the check and creation of instance, so concurrent first calls build a single dialog.
     */
    private static final Object LOCK = new Object();
    /**
     * The one shared dialog. It is set once here and never reset.
     */
    static NotificationDialog instance;
    NotificationTableModel model = new NotificationTableModel();
    /**
     * The sorter, not the model, becomes the table's model in buildLayout, so a view row index can
     * differ from the model row index.
     */
    private TableSorter sorter = new TableSorter ( model );
    private JLabel messageValue;
    private JLabel messageLabel;
    private JPanel detailsPanel;
    private JScrollPane scrollPane;
    JTable table;
    private JButton okButton;
    private JLabel receivedFromValue;
    private JLabel receivedFromLabel;
    private JLabel receivedOnValue;
    private JLabel receivedOnLabel;

    /**
     * Can be called from any thread. Creation runs under LOCK, and the table update runs directly
     * on the event thread or is queued with invokeLater from other threads.
     */
    public static void show2(final Container container, final String from, final String message, final int kind)
    {
        synchronized (LOCK)
        {
            if (instance == null)
            {
                Window c;
                // A Frame container is its own window. Any other container is resolved to its
                // enclosing window, which can be null.
                if (container instanceof Frame)
                {
                    c = (Frame)container;
                }
                else
                {
                    c = SwingUtilities.getWindowAncestor(container);
                }
                // A Dialog parent is checked before a Frame parent. A null or other kind of window
                // falls back to the application frame.
                if (c instanceof Dialog) instance = new NotificationDialog((Dialog)c);
                else if (c instanceof Frame) instance = new NotificationDialog((Frame)c);
                else
                {
                    AppFrame f = AppFrame.getInstance();
                    instance = new NotificationDialog((Frame)f);
                }
            }
        }

        //a kind 1000 notification is dropped when one with the same sender is already listed
        if (kind == 1000)
        {
            // The scan runs on the calling thread before the new entry is queued, so it sees only
            // entries already added to the list.
            NotificationTableModel model = instance.model;
            boolean k = false;
            for (int j=0;j<model.entries.size();j++)
            {
                NotificationEntry entry = (NotificationEntry)model.entries.get(j);
                if (entry.kind != kind) continue;
                // Senders match only on exact, case-sensitive equality.
                if (entry.from.compareTo(from) != 0) continue;
                k = true;
                break;
            }
            if (k) return;
        }

        Runnable doRun = new Runnable()
        {
            public final void run()
            {
                // The selection is saved before the insert and restored after it. With nothing
                // selected, row 0 is used, which is the new entry when the list was empty.
                int selectedRow = instance.table.getSelectedRow();
                if (selectedRow == -1) selectedRow = 0;
                try
                {
                    NotificationDialog dialog = instance;
                    NotificationTableModel tableModel = dialog.model;
                    List entries = tableModel.entries;
                    NotificationEntry entry = new NotificationEntry (new java.util.Date(), from, message, kind);
                    entries.add(entry);
                    tableModel.fireTableRowsInserted (entries.size()-1, entries.size()-1);
                    // Follows the row event with a whole-table change, so every listener treats
                    // all rows as possibly changed.
                    tableModel.fireTableDataChanged();
                    instance.table.setRowSelectionInterval(selectedRow, selectedRow);
                    // Reads the selection that was just restored, so it must run after
                    // setRowSelectionInterval.
                    instance.updateDetails();
                    // The dialog is placed only when it is first shown. Because it is modal,
                    // show() does not return until the dialog is hidden, and entries that arrive
                    // meanwhile only update the table.
                    if (!instance.isVisible())
                    {
                        instance.setLocationRelativeTo(container);
                        instance.show();
                    }
                }
                catch (Exception e) {ExceptionHandler.printException (e);}
            }
        };
        // Running inline on the event thread adds the entry before show2 returns.
        if (SwingUtilities.isEventDispatchThread()) doRun.run();
        else
        {
            try {SwingUtilities.invokeLater (doRun);}
            catch (Exception ex) {ExceptionHandler.printException (ex);}
        }
    }
    /**
     * Both constructors are private and make the dialog modal, so dialogs come only from show2.
     */
    private NotificationDialog(Dialog dialog)
    {
        super ( dialog, true );
        initialize();
    }

    private NotificationDialog(Frame parent)
    {
        super (parent, true);
        initialize();
    }
    private void initialize()
    {
        // buildLayout creates the table, so it must run before the table is set up below.
        buildLayout();

        sorter.setTable(table);
        // The widths 130, 150 and 285 add up to 565, just inside the 575-pixel scroll pane, with
        // auto resize off.
        table.getColumnModel().getColumn(0).setPreferredWidth(130);
        table.getColumnModel().getColumn(1).setPreferredWidth(150);
        table.getColumnModel().getColumn(2).setPreferredWidth(285);
        table.getColumnModel().getColumn(0).getCellRenderer();
        // The model declares the sender and message columns as String, so they get the wrapping
        // renderer. The Date column gets the short date and time format.
        table.setDefaultRenderer(String.class, new WrappingRenderer(300));
        table.setDefaultRenderer(Date.class, new DateCellRenderer( DateFormatConfig.getDateTimeFormat( DateFormat.SHORT, DateFormat.SHORT )));
        HtmlExportUtils.addContextMenu(this, table, "messages", null);
        DSUtils.installLocationTracking ( this );
        // Single selection means updateDetails always deals with exactly one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSubtitle ( null );
    }

    /**
     * Needs a selected row whose entry exists. show2 selects a row just before it calls this
     * method.
     */
    final void updateDetails()
    {
        int selectedRow = table.getSelectedRow();
        NotificationEntry entry = model.getEntry(sorter.toModelRow(selectedRow));
        DateFormat format = DateFormatConfig.getDateTimeFormat ( DateFormat.SHORT, DateFormat.SHORT );
        String dateStr = format.format(entry.receivedOn);
        this.receivedOnValue.setText(dateStr);
        receivedFromValue.setText(entry.from);
        // The message is escaped before it is wrapped in html tags, so the label shows its text
        // literally and can still wrap long lines.
        messageValue.setText("<html>" + escapeHtml(entry.message) + "</html>");
    }

    /**
     * Null gives an empty string; for example a<b becomes a&lt;b.
     */
    private static String escapeHtml(String text)
    {
        if (text == null) return "";
        // The 16 extra characters of capacity leave room for a few entities before the buffer has
        // to grow.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                // All characters are replaced in a single pass, so an entity produced here is
                // never escaped a second time.
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void buildLayout()
    {
        scrollPane = new JScrollPane();
        table = new JTable();
        okButton = new IconButton();
        detailsPanel = new JPanel();
        receivedOnLabel = new JLabel();
        receivedFromLabel = new JLabel();
        messageLabel = new JLabel();
        receivedOnValue = new JLabel();
        receivedFromValue = new JLabel();
        messageValue = new JLabel();

        setTitle(Messages.getString("notiftable.title"));
        getContentPane().setLayout(new GridBagLayout());
        scrollPane.setPreferredSize(new Dimension(575, 200));
        table.setModel(sorter);
        // Columns keep the widths set in initialize, and the scroll pane scrolls sideways if they
        // are too wide.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.addMouseListener(new BClosure2(this));
        table.addKeyListener(new BClosure3(this));
        scrollPane.setViewportView(table);
        GridBagConstraints toReturn2 = new GridBagConstraints();
        toReturn2.fill = GridBagConstraints.BOTH;
        toReturn2.weightx = 1.0;
        toReturn2.weighty = 1.0;
        toReturn2.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, toReturn2);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setMnemonic('O');
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new BClosure4(this));
        GridBagConstraints toReturn = new GridBagConstraints();
        toReturn.gridx = 0;
        // The scroll pane takes row 0, the details panel row 1 and this button row 6. The empty
        // rows in between take no space, so the order runs table, details, button.
        toReturn.gridy = 6;
        toReturn.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(okButton, toReturn);
        detailsPanel.setBorder(BorderFactory.createTitledBorder(HtmlExportUtils.toTitleCase(Messages.getString("notificationDetails"))));
        detailsPanel.setLayout(new GridBagLayout());
        // Each caption label is bold and 2 points larger than its default font.
        receivedOnLabel.setFont(receivedOnLabel.getFont().deriveFont(receivedOnLabel.getFont().getStyle() | java.awt.Font.BOLD, receivedOnLabel.getFont().getSize() + 2));
        receivedOnLabel.setText(Messages.getString("receivedOn") + ":");
        GridBagConstraints toReturn1 = new GridBagConstraints();
        toReturn1.gridx = 0;
        toReturn1.gridy = 0;
        toReturn1.anchor = GridBagConstraints.WEST;
        toReturn1.insets = new Insets(0, 5, 0, 0);
        detailsPanel.add(receivedOnLabel, toReturn1);
        receivedFromLabel.setFont(receivedFromLabel.getFont().deriveFont(receivedFromLabel.getFont().getStyle() | java.awt.Font.BOLD, receivedFromLabel.getFont().getSize() + 2));
        receivedFromLabel.setText(Messages.getString("receivedFrom") + ":");
        GridBagConstraints toReturn3 = new GridBagConstraints();
        toReturn3.gridx = 0;
        toReturn3.gridy = 1;
        toReturn3.anchor = GridBagConstraints.WEST;
        toReturn3.insets = new Insets(5, 5, 0, 0);
        detailsPanel.add(receivedFromLabel, toReturn3);
        messageLabel.setFont(messageLabel.getFont().deriveFont(messageLabel.getFont().getStyle() | java.awt.Font.BOLD, messageLabel.getFont().getSize() + 2));
        messageLabel.setText(Messages.getString("message") + ":");
        GridBagConstraints toReturn4 = new GridBagConstraints();
        toReturn4.gridx = 0;
        toReturn4.gridy = 2;
        toReturn4.anchor = GridBagConstraints.NORTHWEST;
        toReturn4.insets = new Insets(5, 5, 0, 0);
        detailsPanel.add(messageLabel, toReturn4);
        GridBagConstraints toReturn5 = new GridBagConstraints();
        toReturn5.gridx = 1;
        toReturn5.gridy = 0;
        toReturn5.anchor = GridBagConstraints.WEST;
        toReturn5.weightx = 1.0;
        toReturn5.insets = new Insets(0, 5, 0, 5);
        detailsPanel.add(receivedOnValue, toReturn5);
        GridBagConstraints toReturn6 = new GridBagConstraints();
        toReturn6.gridx = 1;
        toReturn6.gridy = 1;
        toReturn6.anchor = GridBagConstraints.WEST;
        toReturn6.weightx = 1.0;
        toReturn6.insets = new Insets(5, 5, 0, 5);
        detailsPanel.add(receivedFromValue, toReturn6);

        messageValue.setVerticalAlignment(JLabel.TOP);
        // The message area is at least 5 and preferably 6 caption heights tall. For example, a
        // 16-pixel label gives 80 and 96 pixels.
        messageValue.setMinimumSize(new Dimension(messageValue.getPreferredSize().width, messageLabel.getPreferredSize().height * 5));
        messageValue.setPreferredSize(new Dimension(messageValue.getPreferredSize().width, messageLabel.getPreferredSize().height * 6));
        GridBagConstraints toReturn7 = new GridBagConstraints();
        toReturn7.gridx = 1;
        toReturn7.gridy = 2;
        // A fill of 2 is GridBagConstraints.HORIZONTAL, so the message value stretches across
        // column 1.
        toReturn7.fill = 2;
        toReturn7.anchor = GridBagConstraints.NORTH;
        toReturn7.weighty = 1.0;
        toReturn7.insets = new Insets(5, 5, 0, 5);
        detailsPanel.add(messageValue, toReturn7);
        GridBagConstraints toReturn8 = new GridBagConstraints();
        toReturn8.gridx = 0;
        toReturn8.gridy = 1;
        toReturn8.fill = 2;
        getContentPane().add(detailsPanel, toReturn8);
        // Sizes the dialog from the preferred sizes set above.
        pack();
    }

    /**
     * Returns the dialog's table.
     */
    static JTable access$100(NotificationDialog dialog)
    {
        return dialog.table;
    }

    /**
     * Refreshes the details from the current selection. The event is not read.
     */
    static void access$300(NotificationDialog dialog, MouseEvent event)
    {
        dialog.updateDetails();
    }

    static void access$400(NotificationDialog dialog, KeyEvent event)
    {
        dialog.updateDetails();
    }

    // clears all listed notifications and hides the dialog
    static void access$500(NotificationDialog dialog, ActionEvent event)
    {
        NotificationTableModel tableModel = dialog.model;
        int size = tableModel.entries.size();
        // The list is cleared only when it has rows, so no delete event with the range 0 to -1 is
        // fired.
        if (size > 0)
        {
            tableModel.entries.clear();
            tableModel.fireTableRowsDeleted(0, size - 1);
        }
        // Hiding the dialog ends the modal show() started in show2.
        dialog.setVisible(false);
    }
}
