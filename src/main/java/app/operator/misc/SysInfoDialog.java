/*
 * Shows server system information in a modal, read-only two-column table and lets a permitted user
 * send a new license file to the server. The constructor that takes a connection builds the
 * components, sets the license button from the session permissions, then calls loadInfo, which
 * runs a SysInfoRequest and fills the table from its entries plus two local version rows. After a
 * license upload, the license and the main window status are reloaded and loadInfo fills the table
 * again.
 */
package app.operator.misc;

import wire.api.DataBlock;
import wire.api.LicenseRequest;
import forms.beans.IconButton;
import ds.operator.DSOperator;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog zur Anzeige von Informationen zum DS-Server.
 */

public final  class SysInfoDialog extends ds.util.windows.HelpDialog
{
  /**
   * Both columns hold Strings and no cell can be edited, so the table only displays what loadInfo
   * puts in.
   */
  private DefaultTableModel tableModel = new DefaultTableModel(new Object[][] { },
    new String[] {ds.errmsg.Messages.get("table.dssysinfo.item"),
                  ds.errmsg.Messages.get("table.dssysinfo.value")}) {
    Class[] types = new Class[] {String.class, String.class};

    @Override
    public Class getColumnClass(int column)
    {
      return types[column];
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
      return false;
    }
  };

  private JScrollPane scrollPane = new JScrollPane();
  private JTable table = new JTable();
  private JButton closeButton = new IconButton();

  /**
   * Used by checkPermissions, loadInfo and the license upload; only the constructor with a
   * connection argument sets it.
   */
  messaging.api.abstractapi.MessageHandler connection;

  private JButton updateLicenseButton = new IconButton();

  /**
   * Setzt den Updatelicence Button aktiv/inaktiv je nach User Rechten
   */
  private void checkPermissions(){
    // Only bit value 1 of the session's "Permissions" enables the license update button. The login
    // puts no such entry, and a session without one is not restricted, as in DSOperator.hasPermission.
    Object rights = connection.getProperties().get("Permissions");
    int permission = rights == null ? 1 : ((Integer) rights).intValue();
    // A stored 3 has bit 1 set and enables the button; a stored 2 disables it.
    if((permission & 1)!= 0)
      updateLicenseButton.setEnabled(true);
    else
      updateLicenseButton.setEnabled(false);

    // Visibility is decided separately from enabling, so a button may be visible but disabled.
    updateLicenseButton.setVisible(!DSOperator.isRestricted(connection));
  }

  public SysInfoDialog()
  {
    initComponents();
    checkPermissions();
    pack();
  }

  /**
   * Erzeugt den Dialog und zeigt die Informationen des Servers an.
   * @param connection Verbindung zum Server
   */
  public SysInfoDialog(Dialog parent, boolean modal, messaging.api.abstractapi.MessageHandler connection)
  {
    super(parent, true);
    this.connection = connection;
    initComponents();
    checkPermissions();
    pack();

    /*
     * Informationen über den DS Server holen und ausgeben.
     */

    loadInfo();

    // Packs again after the rows are added, so the scroll pane has a real width before it is read
    // below.
    pack();

    // If the scroll pane ends up 505 wide, the columns get 252 - 75 = 177 and 252 + 55 = 307
    // pixels.
    table.getColumnModel().getColumn(0).
      setPreferredWidth(scrollPane.getWidth() / 2 - 75);
    table.getColumnModel().getColumn(1).
      setPreferredWidth(scrollPane.getWidth() / 2 + 55);
  }

  @Override
  public String getHelpId()
  {
    return ds.help.HelpTopics.SYS_INFO;
  }

  /**
   * Holt die Informationen vom Server und füllt damit die Tabelle.
   */
  final void loadInfo(){

    /*
     * Zunächst bestehende Tabelleninhalte löschen.
     */

    while (tableModel.getRowCount() > 0) {
      // Removes rows from the end until none are left, because loadInfo also runs after a license
      // update and must not append to the old rows.
      tableModel.removeRow(tableModel.getRowCount() - 1);
    }

    try
    {
      /*Infos über den Server*/
      wire.api.SysInfoRequest serverInfo = new wire.api.SysInfoRequest();
      // The request is filled in by the server call; reportError then shows any error it carries.
      connection.execute(serverInfo, wire.api.SysInfoRequest.GET_INFO);
      ds.errmsg.ErrorDialogs.reportError(SysInfoDialog.this, serverInfo);

      // The entries list is cast without a check. Each element must be an HtmlExportUtils, whose label
      // and text fill one row.
      for (ds.export.html.HtmlExportUtils string : (ArrayList<ds.export.html.HtmlExportUtils>) serverInfo.responses) {
        // Server rows come first, then the two local version rows below; an exception leaves the
        // table with the rows added so far.
        tableModel.addRow(new Object[] {
          string.label,
          string.text});
      }

      tableModel.addRow(new Object[] {"DS-Operator", ds.operator.Version.version});
      tableModel.addRow(new Object[] {"Min. DS-System", ds.operator.Version.baseVersion});
      }
    catch (Exception e){
      ds.errmsg.ExceptionHandler.handle(e);
    }
    // Runs whether or not the request failed, so the context menu for saving the table as text is
    // always attached.
    ds.export.html.HtmlExportUtils.addContextMenu(SysInfoDialog.this, table, "DSSysInfo.txt", null);
  }

  /**
   * Baut die Dialogkomponenten auf.
   */
  private void initComponents()  {
    getContentPane().setLayout(new GridBagLayout());

    /*
     * Titel.
     */

    setTitle(ds.errmsg.Messages.get("dssysinfo.title"));

    /*
     * Schließaktion "Abfangen"
     */

    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        setVisible(false);
        dispose();
      }
    });

    /*
     * Anzeigebereich für Resultate.
     */

    scrollPane.setPreferredSize(new Dimension(505, 270));
    table.setModel(tableModel);
    // With automatic resizing off, the preferred widths set in the constructor hold and wide
    // content scrolls sideways.
    table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
    scrollPane.setViewportView(table);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0d;
    c.weighty = 1.0d;
    c.insets = new Insets(4, 4, 4, 4);
    // The table area spans both columns of the first grid row and takes all extra space when the
    // dialog grows.
    getContentPane().add(scrollPane, c);

    /*
     * Schließen-Button.
     */
    closeButton.setIcon(ds.pictures.IconCatalog.buttonCancelAlt);
    closeButton.setText(ds.errmsg.Messages.get("button.close"));
    closeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });

    c = new GridBagConstraints();
    c.gridx = 1;
    c.gridy = 1;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(4, 4, 4, 4);
    // Sits at the right of the second row, below the table.
    getContentPane().add(closeButton, c);

    /*
     * Lizenz-Button: Lizenzdatei auswählen und an den Server senden.
     */
     updateLicenseButton.setIcon(ds.pictures.IconCatalog.menuRegister);
    updateLicenseButton.setText(ds.errmsg.Messages.get("button.update.license"));
    updateLicenseButton.addActionListener(new ActionListener(){

      @Override
      public void actionPerformed(ActionEvent e)
      {
        JFileChooser chooser = new JFileChooser();
        chooser.setAccessory(new LicensePreviewPanel(chooser));
        // The loop reopens the chooser after an invalid file; cancelling the chooser ends it.
        while (chooser.showOpenDialog(SysInfoDialog.this) == JFileChooser.APPROVE_OPTION)
        {
          if (!LicensePreviewPanel.isValidLicenseFile(chooser.getSelectedFile()))
          {
            ds.errmsg.ErrorDialogs.showMessage(SysInfoDialog.this,
                                             ds.errmsg.Messages.get("licprev.notsyslic"));
            continue;
          }

          try
          {
            LicenseRequest request = new LicenseRequest();
            try (BufferedInputStream stream = new BufferedInputStream(
                   new FileInputStream(chooser.getSelectedFile())))
            {
              // Each read is copied into an array of exactly that length, so a 70000-byte file
              // read in full chunks becomes blocks of 32000, 32000 and 6000 bytes.
              byte[] buffer = new byte[32000];
              while (true)
              {
                // A block is created before the end-of-file check; on the final pass it is dropped
                // without being added.
                DataBlock block = new DataBlock();
                int read = stream.read(buffer);
                if (read == -1)
                  break;
                block.data = new byte[read];
                for (int i = 0; i < read; i++)
                  block.data[i] = buffer[i];
                request.requests.add(block);
              }
            }
            connection.execute(request, LicenseRequest.UPDATE_LICENSE);
            // The license is reloaded and the status refreshed only when reportError does not
            // return 1.
            if (ds.errmsg.ErrorDialogs.reportError(SysInfoDialog.this, request) != 1)
            {
              DSOperator.reloadLicense(connection, SysInfoDialog.this);
              // The main window's status is refreshed whether the About box or Reports > License
              // opened this dialog.
              DSOperator.instance.refreshStatus();
            }
          }
          catch(Exception ex)
          {
            ds.errmsg.ExceptionHandler.handle(ex);
          }
          // Refills the table after either outcome, and the break keeps the chooser from
          // reopening.
          loadInfo();
          break;
        }
      }

    });

    c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(5,5,5,5);
    // Sits at the left of the second row, across from the close button.
    getContentPane().add(updateLicenseButton, c);
  }
}
