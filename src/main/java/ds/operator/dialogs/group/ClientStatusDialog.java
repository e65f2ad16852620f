/*
 * Shows a sortable, read-only table of the group's clients and lets the operator check the
 * replication status of the selected ones. At construction, loadClients sends a HeartbeatMessage
 * through the MessageHandler and turns each TaggedLink response into a table row; the Refresh
 * button repeats this. The Check button reads the account id, client id and client number from
 * each selected row and packs them into a CounterMessage with addClient. It sends that message and
 * opens a modal ReplicationStatusDialog on the responses. initialize ties the Check button's
 * enabled state to the selection, and the glass pane is shown around each request.
 */
package ds.operator.dialogs.group;

import wire.api.CounterMessage;
import wire.api.HeartbeatMessage;
import wire.api.SessionRecord7;
import wire.api.TaggedLink;
import forms.beans.IconButton;

import messaging.api.abstractapi.MessageHandler;

import util.DSUtils;
import ds.util.windows.BaseDialog;
import ds.util.windows.CloseHandlers;

import ds.util.table.allsorter.TableSorter;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public final class ClientStatusDialog extends BaseDialog
{

    /**
     * Five read-only columns: the first two hold Long values and the rest hold strings, so the
     * check action can cast the id cells to Long and the client number to String. The check action
     * also uses these header texts as keys to find its columns.
     */
    private DefaultTableModel clientsModel = new DefaultTableModel(new Object[][]{},
    new String [] {Messages.getString("common.account.id"),Messages.getString("common.client.id"), Messages.getString("common.clientno") , Messages.getString("common.accountno"),Messages.getString("common.customername")})
    {
        Class[] columnClasses = {Long.class, Long.class, String.class,String.class,String.class};

        public Class getColumnClass(int columnIndex)
        {
            return columnClasses[columnIndex];
        }


        // Every cell refuses editing, so the table only displays rows and lets the user select
        // them.
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return false;
        }
    };

    /**
     * Wraps clientsModel. initComponents installs this sorter, not the raw model, as the table's
     * model, so clientsTable.getModel() returns the sorter.
     */
    private TableSorter clientsSorter = new TableSorter(clientsModel);



    /**
     * Builds the components only. It leaves api and owner null, loads no clients, and sets none of
     * the widths or listeners that the other constructor adds.
     */
    public ClientStatusDialog()
    {
        initComponents();
    }

    /**
     * Order matters here: initComponents must create the table before the widths, the sorter and
     * the listener can be set, and api must be assigned before loadClients uses it.
     */
    public ClientStatusDialog(final Frame parent, MessageHandler api)
    {
        super(parent, true);
        this.owner =parent;
        this.api = api;
        initComponents();

        // Preferred widths for the five columns in model order. AUTO_RESIZE_OFF, set in
        // initComponents, keeps these widths as given and scrolls horizontally when they exceed
        // the viewport.
        clientsTable.getColumnModel().getColumn(0).setPreferredWidth(70);
        clientsTable.getColumnModel().getColumn(1).setPreferredWidth(70);
        clientsTable.getColumnModel().getColumn(2).setPreferredWidth(120);
        clientsTable.getColumnModel().getColumn(3).setPreferredWidth(120);
        clientsTable.getColumnModel().getColumn(4).setPreferredWidth(180);
        clientsSorter.attachTo(clientsTable);
        // Rows are loaded before the listener exists. loadClients ends with its own initialize
        // call, and the call below sets the button state again.
        loadClients();
        clientsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Any change of selection re-evaluates whether Check can be pressed.
        clientsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                initialize();
            }
        });
        initialize();

        DSUtils.equalizeButtonWidths(new JButton[]
                                     {refreshButton,checkButton,cancelButton});

        String title = Messages.getString("GrpAdmin.clients.status.title");
        // The handler's MachineName property, wrapped in parentheses, is passed with the title to
        // the table's HTML export context menu.
        String computerName = "(" + (String)api.getProperties().get("MachineName") + ")";

        HtmlExportUtils.addContextMenu(this,clientsTable,
                               "clients_status",title,computerName);


    }
    /**
     * Adds a client to the check request: its account id, client id and client number.
     */
    public static void addClient(CounterMessage cm, long accountId, long clientId, String clientNo)
    {
        // The record's generic fields carry the values: sequence holds the account id, flags the
        // client id and title the client number. Requests are appended in the order of the calls.
        SessionRecord7 s7 = new SessionRecord7();
        s7.sequence = accountId;
        s7.flags = clientId;
        s7.title = clientNo;
        cm.requests.add(s7);
    }

    /**
     * Returns the clients-status help topic constant to the base dialog.
     */
    @Override
    public final String getDefaultTitle()
    {
        return  HelpTopics.grpAdminClientsStatus;
    }

    /**
     * Only the two-argument constructor sets this. loadClients and the check action send their
     * messages through it.
     */
    MessageHandler api;

    /**
     * The parent frame, handed on to the ReplicationStatusDialog that the check action opens.
     */
    Frame owner;

    // Enables the check button only while rows are selected
    void initialize()
    {
        // An empty table or a cleared selection gives a count of zero, which disables Check.
        boolean status=clientsTable.getSelectedRowCount()>0;

        checkButton.setEnabled(status);
    }

    /**
     * Replaces every row with the client list from the current response. It is called at
     * construction and by Refresh.
     */
    void loadClients()

    {
        try
        {
            // The glass pane stays up for the whole request, and the finally block hides it again
            // whatever happens.
            this.getGlassPane().setVisible(true);

            HeartbeatMessage hm = null;
            hm = new HeartbeatMessage();
            hm.sequence = 5;

            api.sendAndRemove(hm,HeartbeatMessage.SEQUENCE_FIELD);

            // Any error carried in hm is shown to the user, but the method then goes on and fills
            // the table from whatever responses hm holds.
            ErrorDialogs.reportError(this,hm);

            // Old rows are cleared first so a refresh never duplicates entries. If the send throws
            // before this point, the old rows stay.
            clientsModel.setRowCount(0);

            for (int i=0; i<hm.responses.size(); i++)
            {
                TaggedLink t = (TaggedLink)hm.responses.get(i);
                // Maps a TaggedLink onto the five columns: key is the account id, weight the
                // client id, note the client number, source the account number and target the
                // customer name. The ids are boxed to Long to match the column classes.
                Object[] rowData = new Object[]{Long.valueOf(t.key),Long.valueOf(t.weight),t.note,t.source,t.target};

                clientsModel.addRow(rowData);
            }
        }
        catch(Exception e)
        {
            // Failures are only logged through ExceptionHandler; this method shows no dialog for
            // them.
            ExceptionHandler.printException(e);
        }
        finally
        {
        this.getGlassPane().setVisible(false);
        }

        // Refreshes the Check button after the rows are replaced, even when loading failed.
        initialize();

    }



    private JScrollPane scrollPane;
    JTable clientsTable;
    private JButton checkButton;
    private JButton cancelButton;
    private JButton refreshButton;
    private JPanel buttonPanel;
    /**
     * Holds the ReplicationStatusDialog while it is on screen; close() runs the handlers held
     * here.
     */
    CloseHandlers busyHelper = new CloseHandlers();

    private void initComponents()
    {
        scrollPane = new JScrollPane();
        clientsTable = new JTable();
        buttonPanel = new JPanel();
        checkButton = new IconButton();
        refreshButton = new IconButton();
        cancelButton = new IconButton();

        // Both DISPOSE_ON_CLOSE and the listener below hide and dispose the window when it is
        // closed.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("GrpAdmin.clients.status.title"));
        setModal(true);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                setVisible(false);
                dispose();
            }
        });

        getContentPane().setLayout(new GridBagLayout());

        scrollPane.setPreferredSize(new Dimension(560, 480));
        clientsTable.setModel(clientsSorter);
        clientsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane.setViewportView(clientsTable);

        GridBagConstraints gridBagConstraints35;
        gridBagConstraints35 = new GridBagConstraints();
        // The table spans three grid columns and its weights give it all the extra space. The
        // button panel, added later, goes in the next cell of the same row.
        gridBagConstraints35.gridwidth = 3;
        gridBagConstraints35.fill = GridBagConstraints.BOTH;
        gridBagConstraints35.weightx = 1.0;
        gridBagConstraints35.weighty = 1.0;
        gridBagConstraints35.insets = new Insets(3, 3, 3, 0);
        getContentPane().add(scrollPane, gridBagConstraints35);

        buttonPanel.setMaximumSize(new Dimension(200, 400));
        buttonPanel.setPreferredSize(new Dimension(130, 100));
        buttonPanel.setLayout(new GridBagLayout());

        


        checkButton.setIcon(IconCatalog.buttonApply);
        checkButton.setText(Messages.getString("button.check"));
        checkButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {

                    // Shown before any work is done. The finally block hides it again on every
                    // exit, including the early returns below.
                    getGlassPane().setVisible(true);

                    CounterMessage cm = new CounterMessage();
                    cm.sequence=0;

                    int sequenceCol=-1;
                    int flagsCol=-1;
                    int nameCol=-1;

                    // Columns are found by header text in the table's model, the sorter, rather
                    // than by fixed index. Each header is compared, ignoring case, with the
                    // localized string from Messages.
                    for (int i=0; i<clientsTable.getModel().getColumnCount(); i++)
                    {
                        if (clientsTable.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.account.id")))
                            sequenceCol = i;
                        if (clientsTable.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.client.id")))
                            flagsCol = i;
                        if (clientsTable.getModel().getColumnName(i).equalsIgnoreCase(Messages.getString("common.clientno")))
                            nameCol = i;
                    }

                    // If any of the three headers is not found, nothing is sent and no dialog
                    // opens.
                    if ((sequenceCol<0) || (flagsCol<0) || (nameCol<0))
                        return;

                    // Selected indices refer to the table's view and are read from the model the
                    // table shows, the sorter. Example: selecting rows 0 and 2 adds two requests
                    // in that order, each with that row's account id, client id and client number.
                    int rows[] = clientsTable.getSelectedRows();

                    for (int i=0; i<rows.length; i++)
                    {
                        int row = rows[i];
                            addClient(cm, ((Long)clientsTable.getModel().getValueAt(row,sequenceCol)).longValue(),
                                      ((Long)clientsTable.getModel().getValueAt(row,flagsCol)).longValue(),
                                      ((String)clientsTable.getModel().getValueAt(row,nameCol)));
                    }

                    // The filled CounterMessage goes out through the same handler, and its
                    // responses list is then handed to the result dialog.
                    api.sendAndRemove(cm,CounterMessage.SEQUENCE_FIELD);

                    // When reportError returns 1, the method returns without opening the result
                    // dialog.
                    if (ErrorDialogs.reportError(ClientStatusDialog.this,cm)==1)
                        return;
                    // Hidden here so the glass pane does not cover this dialog while the modal
                    // child is open.
                    getGlassPane().setVisible(false);




                    ReplicationStatusDialog dlg = new ReplicationStatusDialog(owner,api,cm.responses);



                    // The child is registered only while it is shown. show() blocks on the modal
                    // dialog, so unregister runs only after the child closes.
                    busyHelper.register(dlg);
                    dlg.setLocationRelativeTo(ClientStatusDialog.this);
                    dlg.show();
                    busyHelper.unregister(dlg);
                }
                catch(Exception e)
                {
                    // Exceptions, including class cast failures on cell values, are only logged.
                    ExceptionHandler.printException(e);
                }
                finally
                {
                    getGlassPane().setVisible(false);
                }
            }


        });
        GridBagConstraints gridBagConstraints36;
        gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 0;
        gridBagConstraints36.gridy = 0;
        gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints36.anchor = GridBagConstraints.NORTH;
        gridBagConstraints36.insets = new Insets(10, 3, 3, 3);
        buttonPanel.add(checkButton, gridBagConstraints36);


        refreshButton.setIcon(IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.refresh.r"));
        refreshButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Reloads the table. loadClients ends with initialize, so the Check button matches
                // the new rows.
                loadClients();
            }


        });
        GridBagConstraints gridBagConstraints37;
        gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.gridx = 0;
        gridBagConstraints37.gridy = 1;
        gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints37.anchor = GridBagConstraints.NORTH;
        gridBagConstraints37.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(refreshButton, gridBagConstraints37);



        cancelButton.setIcon(IconCatalog.buttonCancelAlt);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
                dispose();
            }


        });
        GridBagConstraints gridBagConstraints38;
        gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 0;
        gridBagConstraints38.gridy = 2;
        gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints38.anchor = GridBagConstraints.NORTH;
        // The last button row takes the panel's extra height through weighty, so with NORTH
        // anchors the three buttons stay at the top.
        gridBagConstraints38.weighty = 1.0;
        gridBagConstraints38.insets = new Insets(3, 3, 3, 3);
        buttonPanel.add(cancelButton, gridBagConstraints38);

        GridBagConstraints gridBagConstraints39;
        gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.fill = GridBagConstraints.BOTH;
        gridBagConstraints39.anchor = GridBagConstraints.NORTH;
        gridBagConstraints39.insets = new Insets(3, 0, 3, 3);
        // Without weights, the panel fills its cell's height while the table's column keeps all
        // the extra width.
        getContentPane().add(buttonPanel, gridBagConstraints39);

        pack();
    }

    @Override
    public final void close()
    {
       // Runs the handlers held by busyHelper, where the check action registers an open result
       // dialog.
       busyHelper.runAll();
    }



}
