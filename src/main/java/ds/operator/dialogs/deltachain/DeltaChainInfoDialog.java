/*
 * A modal, read-only dialog that lists delta chain details for one client, source and chain. The
 * constructor builds a sortable table inside an etched panel with a Close button and stores the
 * three ids. It then attaches the HTML export context menu and the sorter, and calls initialize.
 * initialize packs the ids into a CounterSample, sends it through the handler, reports any error
 * and hands the returned responses to the table model. It runs only once, so the table is not
 * refreshed while the dialog stays open.
 */
package ds.operator.dialogs.deltachain;

import wire.api.CounterSample;
import messaging.api.abstractapi.MessageHandler;

import forms.beans.IconButton;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;

import ds.util.table.allsorter.TableSorter;

import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class DeltaChainInfoDialog
  extends BaseDialog
{
  private JPanel outerPanel;
  private JPanel tablePanel;
  private JScrollPane tableScroll;
  private JTable table;
  /**
   * The table's model is the sorter wrapping this model, so the row order shown in the table can
   * differ from the order of the model's row list.
   */
  private DeltaChainInfoTableModel infoModel = new DeltaChainInfoTableModel();
  private TableSorter sorter = new TableSorter(infoModel);
  private JPanel buttonPanel;
  private JButton closeButton;
  private MessageHandler api;
  /**
   * These stay 0 until the constructor assigns them, and initialize reads them; the assignments
   * must therefore come before the initialize call.
   */
  private long clientId = 0L;
  private long sourceId = 0L;
  private long chainId = 0L;
  
  public DeltaChainInfoDialog(Frame parent, MessageHandler api, String title, long clientId, long sourceId, long chainId) {
    super(parent, true);
    outerPanel = new JPanel();
    tablePanel = new JPanel();
    tableScroll = new JScrollPane();
    table = new JTable();
    buttonPanel = new JPanel();
    closeButton = new IconButton();
    // The windowClosing listener also disposes, which is harmless.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    
    // Placeholder title from the bundle; it is replaced by the caller's title after pack.
    setTitle(ResourceBundle.getBundle("ds/errmsg/OperatorMsg").getString("delta.chain.info.client.title"));
    setMinimumSize(new Dimension(600, 400));
    setModal(true);
    setName("DeltaChainInfo");
    addWindowListener(new WindowAdapter()
    {
      public final void windowClosing(WindowEvent e)
      {
        setVisible(false);
        dispose();
      }
    });
    getContentPane().setLayout(new GridBagLayout());
    outerPanel.setBorder(BorderFactory.createEtchedBorder());
    outerPanel.setLayout(new GridBagLayout());
    tablePanel.setBorder(null);
    tablePanel.setLayout(new GridBagLayout());

    tableScroll.setPreferredSize(new Dimension(420, 400));
    table.setModel(sorter);
    // With auto-resize off, the preferred widths set below are kept as given, and wider content
    // scrolls horizontally inside the scroll pane.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.setEditingColumn(0);
    table.setRowHeight(22);
    tableScroll.setViewportView(table);
    GridBagConstraints scrollConstraints;
    (scrollConstraints = new GridBagConstraints()).gridx = 0;
    scrollConstraints.gridy = 0;
    scrollConstraints.fill = GridBagConstraints.BOTH;
    scrollConstraints.weightx = 1.0D;
    scrollConstraints.weighty = 1.0D;
    scrollConstraints.insets = new Insets(3, 3, 3, 3);
    tablePanel.add(tableScroll, scrollConstraints);
    GridBagConstraints tablePanelConstraints;
    (tablePanelConstraints = new GridBagConstraints()).gridx = 0;
    tablePanelConstraints.gridy = 0;
    tablePanelConstraints.fill = GridBagConstraints.BOTH;
    tablePanelConstraints.weightx = 1.0D;
    tablePanelConstraints.weighty = 1.0D;
    tablePanelConstraints.insets = new Insets(0, 0, 5, 0);
    outerPanel.add(tablePanel, tablePanelConstraints);
    GridBagConstraints outerPanelConstraints;
    (outerPanelConstraints = new GridBagConstraints()).gridx = 0;
    outerPanelConstraints.gridy = 0;
    outerPanelConstraints.fill = GridBagConstraints.BOTH;
    outerPanelConstraints.weightx = 1.0D;
    outerPanelConstraints.weighty = 1.0D;
    outerPanelConstraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(outerPanel, outerPanelConstraints);
    buttonPanel.setLayout(new GridBagLayout());
    closeButton.setIcon(IconCatalog.ICON_BUTTON_CANCEL);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent e)
      {
        setVisible(false);
        dispose();
      }
    });
    GridBagConstraints closeConstraints;
    (closeConstraints = new GridBagConstraints()).gridx = 2;
    closeConstraints.gridy = 0;
    closeConstraints.anchor = GridBagConstraints.EAST;
    closeConstraints.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(closeButton, closeConstraints);
    GridBagConstraints buttonPanelConstraints;
    (buttonPanelConstraints = new GridBagConstraints()).gridx = 0;
    buttonPanelConstraints.gridy = 1;
    buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    buttonPanelConstraints.weightx = 1.0D;
    buttonPanelConstraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(buttonPanel, buttonPanelConstraints);
    // pack runs before the caller's title is applied, so that title does not influence the
    // computed size.
    pack();
    
    setTitle(title);
    this.api = api;
    this.clientId = clientId;
    this.sourceId = sourceId;
    this.chainId = chainId;
    
    HtmlExportUtils.addContextMenu(this, table, "DeltaChainInfo", null);
    
    sorter.attachTo(table);
    // Columns 0 to 2 exist here because setModel created one column for each of the model's three
    // columns.
    table.getColumnModel().getColumn(0).setPreferredWidth(20);
    table.getColumnModel().getColumn(1).setPreferredWidth(300);
    table.getColumnModel().getColumn(2).setPreferredWidth(200);
    
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent e) {}
    });
    
    // Called from the constructor, so the server request completes before the caller can show the
    // dialog.
    initialize();
  }
  
  public final String getDefaultTitle()
  {
    return "Delta_Chain_Info";
  }
  
  private void initialize() {
    try {
      getGlassPane().setVisible(true);
      CounterSample cr = new CounterSample();
      // The three ids travel in the sample's count, total and peak fields, in that order.
      cr.count = clientId;
      cr.total = sourceId;
      cr.peak = chainId;
      api.sendAndRemove(cr, CounterSample.KIND_COUNTER);
      // The result is not checked, so the model receives cr.responses whether or not an error was
      // reported.
      ErrorDialogs.reportError(this, cr);
      // The model casts every element to PairLongRecord, so the response list must hold only that
      // type.
      infoModel.setRows(cr.responses);
    }
    catch (Exception e) {
      // On an exception the model keeps its previous rows, which are empty on the first call.
      ExceptionHandler.printException(e);
      return;
    }
    finally
    {
      getGlassPane().setVisible(false);
    }
  }
}
