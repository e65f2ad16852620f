/*
 * Shows the replication destinations fetched over a MessageHandler in a sortable table and lets
 * the user add, edit, remove, export to XML and import from XML. Every list, add, modify and
 * remove request is a CounterRecord5 passed to api.sendAndRemove with a different descriptor;
 * after a successful change the dialog calls reloadTable to fetch the list again and refill the
 * model. The table shows the sorted view, while the rows live in entryModel, so each selected view
 * row is mapped back with sortedModel.modelRow before its AddressRecord2 is read. Button handlers
 * share operationGuard and show the glass pane while they work, and every selection change re-runs
 * initialize to enable or disable buttons.
 */
package ds.operator.dialogs.VMReplication;

import wire.api.AddressRecord2;
import wire.api.CounterRecord5;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.operator.DSOperator;
import app.operator.tables.ZeroBlankNumberRenderer;
import util.CancelledException;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Dialog listing the VM replication DS-Client destinations, with add, edit,
 * remove, export and import.
 */

public final class VMReplicationDialog extends BaseDialog {
  /**
   * Gives BaseDialog a constant from ds.help.HelpTopics as this dialog's default title.
   */
  @Override
  public final String getDefaultTitle() {
    return ds.help.HelpTopics.dscGroupQuota;
  }

  /**
   * Shared by the close, add, edit and remove handlers: each one acquires it first and releases it
   * in a finally block, and a CancelledException from acquire ends that handler silently.
   */
  OperationLock operationGuard = new OperationLock();
  /**
   * Holds the AddressRecord2 rows in model order; setRows swaps them all at once, and getEndpoint
   * reads one by model index.
   */
  DestinationTableModel2 entryModel = new DestinationTableModel2();
  /**
   * Sorting wrapper that the JTable actually displays, so view row indexes must go through
   * modelRow before they are used with entryModel.
   */
  TableSorter sortedModel
          = new TableSorter(this.entryModel, true);

  private javax.swing.JButton addButton;
  private javax.swing.JButton editButton;
  private javax.swing.JButton closeButton;
  private javax.swing.JButton exportButton;
  private javax.swing.JButton importButton;
  private javax.swing.JButton removeButton;
  private javax.swing.JLabel countLabel;
  private javax.swing.JLabel infoLabel;
  private javax.swing.JScrollPane tableScroll;
  private javax.swing.JPanel buttonPanel;
  private MaxRestoreButton footerPanel;
  JTable table;

  /**
   * Every request goes through this handler. Only the three-argument constructor sets it.
   */
  MessageHandler api;

  /**
   * Builds the same table and buttons as the full constructor, but with no parent and no api; it
   * also skips the column widths, the centred renderer and the label texts.
   */
  public VMReplicationDialog() {
    super();
    initComponents();

    this.setGlassPane(new GlassPane());
    buttonPanel.setMaximumSize(buttonPanel.getPreferredSize());
    pack();

    // pack must run first because getGraphics returns null until the dialog is displayable, and
    // the font render context is needed to measure the button texts.
    JButton[] b = {closeButton, removeButton, addButton, editButton};
    DSUtils.equalizeButtonWidthsWith(b, addButton.getFont(),
              ((Graphics2D) addButton.getGraphics()).getFontRenderContext());
    table.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
    table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getTableHeader().setPreferredSize(new Dimension(32000, 16));
  // Sorts by column 1 before the first load, so reloadTable's resort already uses that column.
  this.sortedModel.setSortColumn(1);
    reloadTable();
    DSUtils.installLocationTracking(this);

    // Adjusting events arrive while a drag selection is still changing; only the final event
    // re-evaluates the buttons.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public final void valueChanged(ListSelectionEvent event) {
        if(event.getValueIsAdjusting() == false) {
          VMReplicationDialog.this.initialize();
        }
      }
    });

    this.sortedModel.setTable(table);
  }



  /**
   * Modal dialog owned by parent; the boolean argument is not read, and api has to be set before
   * reloadTable runs below.
   */
  public VMReplicationDialog(DSOperator parent, boolean ignored,MessageHandler api) {
    super(parent, true);
    this.api = api;
    initComponents();
    this.setGlassPane(new GlassPane());
    buttonPanel.setMaximumSize(buttonPanel.getPreferredSize());
    pack();

    // Here the widths are equalized without the font-context variant used by the default
    // constructor.
    JButton[] b = {closeButton, removeButton, addButton, editButton};
    DSUtils.equalizeButtonWidths(b);
    table.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
    table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getTableHeader().setPreferredSize(new Dimension(32000, 16));
    this.sortedModel.setSortColumn(1);
    reloadTable();

    DSUtils.installLocationTracking(this);

    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public final void valueChanged(ListSelectionEvent event) {
        if(event.getValueIsAdjusting() == false) {
          VMReplicationDialog.this.initialize();
        }
      }
    });

    this.sortedModel.setTable(table);


    // Auto-resize is off, so these preferred widths are the real starting widths: 897 pixels in
    // total, which is wider than the 780-pixel scroll pane, so a horizontal scroll bar appears.
    table.getColumnModel().getColumn(0).setPreferredWidth(60);
    table.getColumnModel().getColumn(1).setPreferredWidth(80);
    table.getColumnModel().getColumn(2).setPreferredWidth(140);
    table.getColumnModel().getColumn(3).setPreferredWidth(185);
    table.getColumnModel().getColumn(4).setPreferredWidth(432);

    // Column 2 is centred with a plain renderer; Long columns in general use
    // ZeroBlankNumberRenderer, set above.
    DefaultTableCellRenderer dr=new DefaultTableCellRenderer();
    dr.setHorizontalAlignment(SwingConstants.CENTER);
     table.getColumnModel().getColumn(2).setCellRenderer(dr);
    // The count comes from the rows loaded by the reloadTable call above and is set only here.
    this.countLabel.setText(this.entryModel.getRowCount() + " " + ds.errmsg.Messages.getString("vmr.dscg.table.count"));
    this.infoLabel.setText(ds.errmsg.Messages.getString("vmr.dscg.table.info"));
  }


  /**
   * Enables the buttons according to the current table selection.
   */
  public final void initialize() {
    int[] r = this.table.getSelectedRows();
    this.addButton.setEnabled(true);

    // Add stays enabled at all times; with exactly one selected row both edit and remove are
    // enabled, with two or more only remove, and with none neither.
    if((this.table.getRowCount() != 0) && (r.length != 0)) {
      if(r.length == 1) {
        this.editButton.setEnabled(true);
        this.removeButton.setEnabled(true);
      } else {
        this.editButton.setEnabled(false);
        this.removeButton.setEnabled(true);
      }
    } else {
      this.editButton.setEnabled(false);
      this.removeButton.setEnabled(false);
    }
  }

  public final void reloadTable() {
    try {
      this.getGlassPane().setVisible(true);

      // A fresh record sent with DESCRIPTOR_D returns the full current list in q.responses.
      CounterRecord5 q = new CounterRecord5();
      this.api.sendAndRemove(q,q.DESCRIPTOR_D);

      
      // If the reply carries an error, the user is alerted and the table keeps its old rows.
      if(ErrorDialogs.hasMessage(q)) {
        ErrorDialogs.alertMessage(this, q);
        return;
      }
      // The selection is remembered by recordId rather than by index, because replacing the rows
      // and sorting again can move the record to another position.
      int savedRow = this.table.getSelectedRow();
      long savedid = 0;
      if(savedRow >= 0) {
        int x = this.sortedModel.modelRow(savedRow);
        savedid = this.entryModel.getEndpoint(x).recordId;
      }
      // Replaces every row with the response list; rows absent from the reply disappear.
      this.entryModel.setRows(q.responses);
      this.table.repaint();
      // The search below walks view positions in the new sort order, so the sort has to be redone
      // before it.
      this.sortedModel.resort();

      // An id of 0 or below means no selection is restored. For example, if record 17 was selected
      // and now sorts to view row 4, row 4 becomes selected again.
      if(savedid > 0) {
        for(int i = 0; i < this.entryModel.getRowCount(); i++) {
          if(savedid == this.entryModel.getEndpoint(this.sortedModel.modelRow(i)).recordId) {
            this.table.getSelectionModel().setSelectionInterval(i, i);

            break;
          }
        }
      }
      // The selection may have been cleared or restored, so the button states are computed again.
      initialize();
    } catch(Exception exc) {
      // Any failure is only printed; the finally block still hides the glass pane.
      ExceptionHandler.printException(exc);
    } finally {
      this.getGlassPane().setVisible(false);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    infoLabel = new javax.swing.JLabel();
    tableScroll = new javax.swing.JScrollPane();
    table = new javax.swing.JTable();
    buttonPanel = new javax.swing.JPanel();
    closeButton = new IconButton();
    addButton = new IconButton();
    editButton = new IconButton();
    removeButton = new IconButton();
    exportButton = new IconButton();
    importButton = new IconButton();
    countLabel = new javax.swing.JLabel();
    footerPanel = new MaxRestoreButton();

    setTitle(ds.errmsg.Messages.getString("vmr.dscg.title"));
    setModal(true);
    // The window listener routes window events to this dialog; closeDialog is the handler reached
    // through access$000.
    addWindowListener(new CClosure4(this));

    // Content grid: info label on row 0, table and button column on row 1, count label and footer
    // control on row 2.
    getContentPane().setLayout(new java.awt.GridBagLayout());

    java.awt.GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(infoLabel, gridBagConstraints1);

    // The scroll pane sets the starting size of the table area; weights of 1.0 in both directions
    // let it take all extra space when the dialog grows.
    tableScroll.setPreferredSize(new java.awt.Dimension(780, 360));
    table.setModel(sortedModel);
    // Auto-resize is off so the preferred widths set in the constructor hold and wide content
    // scrolls sideways.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    tableScroll.setViewportView(table);

    java.awt.GridBagConstraints gridBagConstraints3;
    gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.weighty = 1.0;
    gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(tableScroll, gridBagConstraints3);

    buttonPanel.setLayout(new java.awt.GridBagLayout());

    // Inside buttonPanel the buttons stack at gridy 1 to 5, and close sits alone at gridy 7,
    // anchored to the bottom.
    closeButton.setIcon(ds.pictures.IconCatalog.buttonCancelAlt);
    closeButton.setText(ds.errmsg.Messages.getString("cdorders.close"));
    closeButton.setMargin(new java.awt.Insets(2, 6, 2, 6));
    // The listener objects created for these buttons are each given this dialog; the matching
    // private handlers are reached through the static access methods at the end of the class.
    closeButton.addActionListener(new CClosure5(this));

    java.awt.GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 7;
    gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.PAGE_END;
    gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(closeButton, gridBagConstraints4);

    addButton.setIcon(ds.pictures.IconCatalog.buttonAdd);
    addButton.setText(ds.errmsg.Messages.getString("vmr.dscg.button.add"));
    addButton.setMargin(new java.awt.Insets(2, 6, 2, 6));
    addButton.addActionListener(new CClosure6(this));

    java.awt.GridBagConstraints gridBagConstraints5;
    gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.PAGE_START;
    gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(addButton, gridBagConstraints5);

    editButton.setIcon(ds.pictures.IconCatalog.buttonModify);
    editButton.setText(ds.errmsg.Messages.getString("vmr.dscg.button.edit"));
    editButton.setMargin(new java.awt.Insets(2, 6, 2, 6));
    editButton.addActionListener(new CClosure7(this));

    java.awt.GridBagConstraints gridBagConstraints6;
    gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.PAGE_START;
    gridBagConstraints6.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(editButton, gridBagConstraints6);

    removeButton.setIcon(ds.pictures.IconCatalog.buttonRemove);
    removeButton.setText(ds.errmsg.Messages.getString("vmr.dscg.button.remove"));
    removeButton.setMargin(new java.awt.Insets(2, 6, 2, 6));
    removeButton.addActionListener(new CClosure8(this));

    java.awt.GridBagConstraints gridBagConstraints7;
    gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 3;
    gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.anchor = java.awt.GridBagConstraints.PAGE_START;
    gridBagConstraints7.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(removeButton, gridBagConstraints7);

    exportButton.setIcon(ds.pictures.IconCatalog.iconExport);
    exportButton.setText(ds.errmsg.Messages.getString("vmr.dscg.button.export"));
    exportButton.setMargin(new java.awt.Insets(2, 6, 2, 6));
    exportButton.addActionListener(new CClosure9(this));

    java.awt.GridBagConstraints gridBagConstraints8;
    gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 4;
    gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.anchor = java.awt.GridBagConstraints.PAGE_START;
    gridBagConstraints8.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(exportButton, gridBagConstraints8);

    importButton.setIcon(ds.pictures.IconCatalog.iconImport);
    importButton.setText(ds.errmsg.Messages.getString("vmr.dscg.button.import"));
    importButton.setMargin(new java.awt.Insets(2, 6, 2, 6));
    importButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        //Handle open button action.
        CounterRecord5 themAdd = new CounterRecord5();
        // Import sorts each valid file entry into one of two batches: themAdd for DS-Clients that
        // are not in the table, and themModify for known ones whose destination differs.
        CounterRecord5 themModify = new CounterRecord5();
        try {
          JFileChooser chooser = new JFileChooser();
          chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
          FileNameExtensionFilter filter = new FileNameExtensionFilter("XML", "xml", "XML");
          chooser.setFileFilter(filter);
          int returnVal = chooser.showOpenDialog(VMReplicationDialog.this);
          if(returnVal == JFileChooser.APPROVE_OPTION) {
            // Document features are set on the factory before newDocumentBuilder, because only
            // builders created afterwards take them.
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations so the file cannot pull in external entities
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbFactory.setXIncludeAware(false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(chooser.getSelectedFile());
            doc.getDocumentElement().normalize();
            // Matches VMReplication elements at any depth, so the VMReplication-Group root that
            // export writes is not required.
            NodeList nList = doc.getElementsByTagName("VMReplication");
            for(int temp = 0; temp < nList.getLength(); temp++) {
              try {
                Node nNode = nList.item(temp);
                if(nNode.getNodeType() == Node.ELEMENT_NODE) {
                  AddressRecord2 rcd = new AddressRecord2();
                  Element eElement = (Element) nNode;
                  NodeList childList = eElement.getChildNodes();
                  // Only element children count; the whitespace text nodes produced by the
                  // indentation in exported files are skipped.
                  for(int i = 0; i < childList.getLength(); i++) {
                    Node child = childList.item(i);
                    if(child.getNodeType() == Node.ELEMENT_NODE) {
                      String name = child.getNodeName().trim();
                      String value = child.getTextContent().trim();
                      // Child names are matched ignoring case and trimmed, and a later duplicate
                      // child overwrites an earlier one. The mapping is DS-Client to street, Port
                      // to county and Destination to town, the same one export uses.
                      if(name.equalsIgnoreCase("DS-Client")) {
                        rcd.street = value;
                      }
                      if(name.equalsIgnoreCase("Port")) {
                        rcd.county = value;
                      }
                      if(name.equalsIgnoreCase("Destination")) {
                        rcd.town = value;
                      }
                    }
                  }
                  // Entries that lack any of the three values are dropped without a message.
                  if(!rcd.street.isEmpty() && !rcd.county.isEmpty() && !rcd.town.isEmpty()) {
                    boolean doAdd = true;
                    // Duplicates are looked up only among the rows already loaded, not among
                    // earlier entries of the same file, so a DS-Client that appears twice in a
                    // file and is not in the table goes into themAdd twice.
                    for(int j = 0; j < VMReplicationDialog.this.entryModel.getRowCount(); j++) {
                      AddressRecord2 obj = VMReplicationDialog.this.entryModel.getEndpoint(j);
                      // DS-Client names must match exactly, including case. Destinations are
                      // compared ignoring case, and the port is never compared.
                      if(obj.street.compareTo(rcd.street) == 0) {
                        doAdd = false;
                        // For example, a file entry whose DS-Client is in the table with a
                        // different destination becomes a modify carrying the existing recordId,
                        // while one whose destination matches is skipped entirely.
                        if(obj.town.compareToIgnoreCase(rcd.town) != 0) {
                          rcd.recordId = obj.recordId;
                          themModify.requests.add(rcd);
                        }
                        break;
                      }
                    }
                    if(doAdd) {
                      themAdd.requests.add(rcd);
                    }
                  }
                }
              } catch(Exception e) {
                // A broken entry is printed and skipped, and the remaining entries are still
                // processed.
                ExceptionHandler.printException(e);
              }
            }
          }
        } catch(Exception e) {
          ExceptionHandler.printException(e);
        }
        // Each batch has its own confirmation, and a confirm result of 0 means go ahead. Both
        // batches stay empty if the chooser was cancelled or parsing failed.
        if(themAdd.requests.size() > 0) {
          if(ErrorDialogs.confirm(VMReplicationDialog.this, ds.errmsg.Messages.getFormatted("vmr.dscg.import.add", Integer.toString(themAdd.requests.size()))) == 0) {
            try {
              getGlassPane().setVisible(true);
              // All new records go in one request with the plain DESCRIPTOR.
              api.sendAndRemove(themAdd,themAdd.DESCRIPTOR);
              // An error on the add batch returns from the handler, so a pending modify batch is
              // neither offered nor sent.
              if(ErrorDialogs.hasMessage(themAdd)) {
              ErrorDialogs.alertMessage(VMReplicationDialog.this, themAdd);
              return; }
              reloadTable();
            } catch(Exception e) {
              ExceptionHandler.printException(e);
            } finally {
              getGlassPane().setVisible(false);
            }
          }
        }
        if(themModify.requests.size() > 0) {
          if(ErrorDialogs.confirm(VMReplicationDialog.this, ds.errmsg.Messages.getFormatted("vmr.dscg.import.update", Integer.toString(themModify.requests.size()))) == 0) {
            try {
              getGlassPane().setVisible(true);
              // Modifications go in one request with DESCRIPTOR_C. Each record carries the
              // recordId copied from the matching table row.
              api.sendAndRemove(themModify,themModify.DESCRIPTOR_C);
              if(ErrorDialogs.hasMessage(themModify)) {
              ErrorDialogs.alertMessage(VMReplicationDialog.this, themModify);
              return; }
              reloadTable();
            } catch(Exception e) {
              ExceptionHandler.printException(e);
            } finally {
              getGlassPane().setVisible(false);
            }
          }
        }
      }
    });


    java.awt.GridBagConstraints gridBagConstraints9;
    gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 5;
    gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.PAGE_START;
    // Import is the last button with weighty 1.0, so it takes the spare vertical space and pushes
    // close to the bottom of the column.
    gridBagConstraints9.weighty = 1.0;
    gridBagConstraints9.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(importButton, gridBagConstraints9);



    // The button column sits at gridx 2 beside the table and stretches only vertically; its
    // maximum size is capped at its preferred size in the constructors.
    java.awt.GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.gridx = 2;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(buttonPanel, gridBagConstraints2);

    java.awt.GridBagConstraints gridBagConstraints10;
    gridBagConstraints10 = new java.awt.GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 2;
    gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(countLabel, gridBagConstraints10);

    // The footer control sits under the button column, in the bottom-right corner, padded by 10
    // pixels each way.
    java.awt.GridBagConstraints gridBagConstraints11;
    gridBagConstraints11 = new java.awt.GridBagConstraints();
    gridBagConstraints11.gridx = 2;
    gridBagConstraints11.gridy = 2;
    gridBagConstraints11.ipadx = 10;
    gridBagConstraints11.ipady = 10;
    gridBagConstraints11.anchor = java.awt.GridBagConstraints.SOUTHEAST;
    gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(footerPanel, gridBagConstraints11);

  }

  /**
   * Closes without taking operationGuard, unlike closeClicked.
   */
  private void closeDialog(java.awt.event.WindowEvent evt) {
    setVisible(false);
    dispose();
  }

  /**
   * Closing waits on operationGuard, so the dialog cannot be disposed while another guarded
   * handler holds the lock.
   */
  private void closeClicked(java.awt.event.ActionEvent evt) {
    try {
      this.operationGuard.acquire();
      this.setVisible(false);
      this.dispose();
    } catch(CancelledException ce) {
    } finally {
      this.operationGuard.release();
    }
  }

  /**
   * Opens the add dialog modally, then reloads the table whether or not it was saved.
   */
  private void addClicked(java.awt.event.ActionEvent evt) {
    try {
      this.operationGuard.acquire();
      getGlassPane().setVisible(true);
      VmrGroupDialog dialog1;
      String returnValue;
      // Only the api is passed, so the child dialog starts blank.
      dialog1 = new VmrGroupDialog(this, true,this.api);
      dialog1.setLocation(DSUtils.centeredOffset(this, dialog1));
      this.registerChild(dialog1);
      // show blocks until the modal child closes, which is why reading saved and calling
      // reloadTable come after it.
      dialog1.show();
      this.unregisterChild(dialog1);
      // The outcome is only printed; it does not change what happens next.
      returnValue = dialog1.saved ? "Add OK" : "Add Cancel";
      System.out.println(returnValue);
      reloadTable();
      getGlassPane().setVisible(false);

    } catch(CancelledException ce) {
    } catch(Exception exc) {
    } finally {
      this.operationGuard.release();
    }
  }

  /**
   * Opens the edit dialog for the selected record, reloads, and then tells the user about any row
   * whose port now differs from the port the record had before the edit.
   */
  private void editClicked(java.awt.event.ActionEvent evt) {
    try {
      this.operationGuard.acquire();
      getGlassPane().setVisible(true);
      VmrGroupDialog dialog2;

      String returnValue;
      // With no selection the first view row is edited. Otherwise the button would be disabled,
      // but a direct call still works.
      int hintSelectedRow = this.table.getSelectedRow();
      if(hintSelectedRow == -1) {
        hintSelectedRow = 0;
      }
      int tableRow = this.sortedModel.modelRow(hintSelectedRow);
      AddressRecord2 work = this.entryModel.getEndpoint(tableRow);
      // The child gets the record and the full row list, so it can check the entry against the
      // other rows.
      dialog2 = new VmrGroupDialog(this, true,this.api,work,this.entryModel.getRows());

      dialog2.setLocation(DSUtils.centeredOffset(this, dialog2));
      this.registerChild(dialog2);
      dialog2.show();
      this.unregisterChild(dialog2);
      returnValue = dialog2.saved ? "Edit OK" : "Edit Cancel";
      System.out.println(returnValue);
      // work still holds the values from before the edit; the loop below compares the reloaded
      // rows against them.
      reloadTable();

    String s;
    // Reads column 3 of the view, whose text is expected to look like "client : port".
    for(int i = 0; i < this.table.getRowCount(); i++) {
      s = table.getValueAt(i, 3).toString();

      // Text without a colon, or one that starts with a colon, is skipped.
      int z = s.indexOf(":");
      if ( z > 0 ) {
         // The code assumes one space on each side of the colon. For "host : 4411", z is 5, part1
         // becomes "host" and part2 becomes "4411".
         String part1 = s.substring(0,z-1);
         String part2 = s.substring(z+2,s.length());

         // A row with the same client name but a different port leads to an information message
         // that names the new port and the client.
         if ( ( part1.compareTo(work.street) == 0 ) && ( part2.compareTo(work.county) != 0 ) ) {
                JOptionPane.showMessageDialog(this,
                   ds.errmsg.Messages.getFormatted("vmr.dscg.detail.port.update",part2,part1),this.getTitle(),
                   JOptionPane.INFORMATION_MESSAGE);
         }
      }


    }
    getGlassPane().setVisible(false);
    }catch(CancelledException ce) {
    } catch(Exception exc) {
    } finally {
      this.operationGuard.release();
    }

  }

  /**
   * Confirms, then deletes every selected record in one request; the work is handed to
   * DSUtils.runLater.
   */
  private void removeClicked(java.awt.event.ActionEvent evt) {

    try {
      this.operationGuard.acquire();

        // A result of 0 means the user confirmed; any other answer leaves the table unchanged.
        int confirmReturn = ErrorDialogs.confirm(this, ds.errmsg.Messages.getString("vmr.dscg.confirm.recall"));
        if (confirmReturn == 0) {
          getGlassPane().setVisible(true);
          // Selected rows are read when the runnable runs, not when the button was clicked.
          // operationGuard is released as soon as this method returns, before the work runs.
          Runnable doWork = new Runnable() {
            @Override
            public final void run() {

              try {

              int[] selectedRows = table.getSelectedRows();
              CounterRecord5 q = new CounterRecord5();

              for(int i = 0; i < selectedRows.length; i++) {
                // View indexes are mapped to model rows first, so deletion works under any sort
                // order.
                int tableRow = sortedModel.modelRow(selectedRows[i]);
                AddressRecord2 work = entryModel.getEndpoint(tableRow);
                q.requests.add(work);
              }

              // All selected records go in one request sent with DESCRIPTOR_B.
              api.sendAndRemove(q, q.DESCRIPTOR_B);
              // On an error message the return also skips reloadTable, so the rows shown stay as
              // they were.
              if(ErrorDialogs.hasMessage(q)) {
                 ErrorDialogs.alertMessage(VMReplicationDialog.this, q);
                 return; }
              } catch(Exception exc) {
              ExceptionHandler.printException(exc);
              } finally {
                getGlassPane().setVisible(false);
              }
              // Runs after the finally block has hidden the glass pane; reloadTable shows and
              // hides it again itself.
              reloadTable();
            }

          };
          DSUtils.runLater(doWork);
        }
    } catch(CancelledException ce) {

    } finally {
      this.operationGuard.release();
    }
  }

  /**
   * Exports the list as XML in the form the import handler reads back.
   */
  private void exportClicked(java.awt.event.ActionEvent evt) {
    String target = "";
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat();
      dateFormat.applyPattern("yyyyMMdd_HHmmss");
      // Suggests a file name with a timestamp down to the second, so repeated exports do not
      // clash.
      String initSelectedFile= "VMReplicationGroup"
              + "-" + dateFormat.format(new Date()) + ".xml";
      JFileChooser last = new JFileChooser();
      last.setFileSelectionMode(JFileChooser.FILES_ONLY);
      FileNameExtensionFilter filter = new FileNameExtensionFilter("XML", "xml", "XML");
      last.setFileFilter(filter);
      last.setSelectedFile(new File(initSelectedFile));
      int returnVal = last.showSaveDialog(this);
      if(returnVal == JFileChooser.APPROVE_OPTION) {
        target = last.getSelectedFile().getAbsolutePath();
      }
    } catch(Exception e) {
    ExceptionHandler.printException(e);
    }
    // An empty target means the chooser was cancelled or failed, so nothing is fetched or written.
    if(target.isEmpty()) return;
    try {
      getGlassPane().setVisible(true);
      CounterRecord5 q = new CounterRecord5();
      // The list is fetched again rather than read from the table, so the export holds the current
      // data, in reply order rather than view order.
      api.sendAndRemove(q,q.DESCRIPTOR_D);
      if(ErrorDialogs.hasMessage(q)) {
      ErrorDialogs.alertMessage(this, q);
      return; }
      // The FileWriter creates or truncates the target before any record is written.
      final XMLStreamWriter writer
              = XMLOutputFactory.newInstance().createXMLStreamWriter(
              new BufferedWriter(new FileWriter(new File(target))));
      // Layout: a VMReplication-Group root holding one VMReplication element per record, each with
      // DS-Client, Port and Destination children, indented by two and four spaces.
      String xroot="VMReplication-Group";
      writer.writeStartDocument("UTF-8","1.0");
      writer.writeCharacters("\n");
      writer.writeStartElement(xroot);
      writer.writeCharacters("\n");
      for(int i = 0; i < q.responses.size(); i++) {
        AddressRecord2 rcd = (AddressRecord2) q.responses.get(i);
        String xname="VMReplication";
        writer.writeCharacters("  ");
        writer.writeStartElement(xname);
        writer.writeCharacters("\n");
        // Field order follows the import mapping: street as DS-Client, county as Port, town as
        // Destination.
        writeElement(writer, "DS-Client", rcd.street);
        writeElement(writer, "Port", rcd.county);
        writeElement(writer, "Destination", rcd.town);
        writer.writeCharacters("  ");
        writer.writeEndElement();
        writer.writeCharacters("\n");
     }

     writer.writeEndElement();
     writer.writeCharacters("\n");
     writer.writeEndDocument();
     writer.close();
    }catch(Exception e) {
     ExceptionHandler.printException(e);
    } finally {
      getGlassPane().setVisible(false);
    }

  }
    /**
     * Writes one indented child element with a newline after it. writeCharacters escapes
     * characters such as < and &, so values survive the round trip through import.
     */
    static void writeElement(
    final XMLStreamWriter writer,
    final String localName,
    final String value) throws XMLStreamException {
    // These four spaces and the newline are text nodes, and import skips them because it only
    // reads element children.
    writer.writeCharacters("    ");
    writer.writeStartElement(localName);
    writer.writeCharacters(value);
    writer.writeEndElement();
    writer.writeCharacters("\n");
    }

  // Entry points used by the listener classes of this dialog
  static void access$000(VMReplicationDialog dialog, WindowEvent evt) {
    // Forwards a window event to the private closeDialog.
    dialog.closeDialog(evt);
  }

  /**
   * Each forwarder takes the dialog as an argument and calls the matching private handler:
   * closeClicked here, then addClicked, editClicked, removeClicked and exportClicked.
   */
  static void access$100(VMReplicationDialog dialog, ActionEvent evt) {
    dialog.closeClicked(evt);
  }

  static void access$200(VMReplicationDialog dialog, ActionEvent evt) {
    dialog.addClicked(evt);
  }

  static void access$300(VMReplicationDialog dialog, ActionEvent evt) {
    dialog.editClicked(evt);
  }

  static void access$400(VMReplicationDialog dialog, ActionEvent evt) {
    dialog.removeClicked(evt);
  }

  static void access$500(VMReplicationDialog dialog, ActionEvent evt) {
    dialog.exportClicked(evt);
  }

}
