/*
 * Shows, in a modal window, the per-client replication status returned by a check request. The
 * constructor builds one sortable table over a ReplicationStatusTableModel, sets widths for its
 * six columns, and registers the coloured renderer and an HTML export menu. Only after that does
 * it hand the response rows to the model. The rows list must hold SessionRecord7 entries, because
 * the model casts each element to that type.
 */
package ds.operator.dialogs.group;

import forms.beans.IconButton;

import messaging.api.abstractapi.MessageHandler;

import ds.util.windows.BaseDialog;

import cell.util.table.ColoredCellRenderer;
import ds.util.table.allsorter.TableSorter;

import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

public final class ReplicationStatusDialog extends BaseDialog
{
    /**
     * The sorter wraps this model, and initComponents installs the sorter as the table's model.
     */
    private ReplicationStatusTableModel model = new ReplicationStatusTableModel();
    private TableSorter sorter = new TableSorter(model);

    private JScrollPane scrollPane;
    private JTable tblLog;
    private JButton closeButton;

    /** Creates new form ReplicationStatusDialog */
    public ReplicationStatusDialog(final Frame parent, MessageHandler api, ArrayList rows)
    {
        // Modal, so a caller's show() blocks until this dialog is closed.
        super(parent, true);

        initComponents();
        // Widths follow the model's column order: a narrow icon column, then system id, client
        // number, a wide backup set column, last backup and status.
        tblLog.getColumnModel().getColumn(0).setPreferredWidth(18);
        tblLog.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblLog.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblLog.getColumnModel().getColumn(3).setPreferredWidth(360);
        tblLog.getColumnModel().getColumn(4).setPreferredWidth(150);
        tblLog.getColumnModel().getColumn(5).setPreferredWidth(80);
        // The renderer is keyed by ColoredCellRenderer.class, the class the model reports for
        // columns 1 to 5. Column 0 reports ImageIcon, which JTable renders as an icon by default.
        tblLog.setDefaultRenderer(ColoredCellRenderer.class, new ColoredCellRenderer());
        sorter.attachTo(tblLog);

        String title = Messages.getString("GrpAdmin.clients.status.title");
        // The handler is used only to read its MachineName property for the export menu's caption.
        String computerName = "(" + (String)api.getProperties().get("MachineName") + ")";

        HtmlExportUtils.addContextMenu(this,tblLog,
                               "replication_status",title,computerName);

        // Rows are set last, after the table and sorter are wired. The model stores this list
        // itself rather than a copy.
        model.setRows(rows);
    }

    private void initComponents()
    {
        scrollPane = new JScrollPane();
        tblLog = new JTable();
        closeButton = new IconButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("GrpAdmin.clients.status.title"));
        setModal(true);
        addWindowListener(new WindowAdapter()
                          {
                              public void windowClosing(WindowEvent evt)
                              {
                                  setVisible(false);
                                  dispose();
                              }
                          }

                          );
        getContentPane().setLayout(new GridBagLayout());

        // The minimum size lets the window shrink to 320 by 200. The preferred 790 by 500 fits the
        // column widths set in the constructor, which sum to 788.
        scrollPane.setMinimumSize(new Dimension(320, 200));
        scrollPane.setPreferredSize(new Dimension(790, 500));
        tblLog.setModel(sorter);
        tblLog.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane.setViewportView(tblLog);

        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.NORTH;
        // The table cell takes all the extra space. The close button sits below it, centred and
        // not stretched.
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        getContentPane().add(scrollPane, gridBagConstraints5);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent evt)
                                          {
                                              setVisible(false);
                                              dispose();
                                          }
                                      }

                                      );
        GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.insets = new Insets(16, 3, 16, 3);
        getContentPane().add(closeButton, gridBagConstraints6);

        pack();
    }

    @Override
    public final String getDefaultTitle()
    {
        // Returns the replication-status help topic constant to the base dialog.
        return HelpTopics.grpAdminReplicationStatus;
    }

    @Override
    public final void close()
    {
        // Runs the handlers in the closeHandlers collection inherited from the base dialog.
        closeHandlers.runAll();
    }

}
