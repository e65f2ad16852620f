/*
 * Shows the storage locations in a sortable table and lets the operator add, edit, retire, delete,
 * scan or empty the trash of the selected location, or open the fill-level limits. reloadRows
 * fetches locations, message batch groups and fill levels through the MessageHandler, fills the
 * row model, and refreshes the renderers and the read-only levels field. Add, edit, delete and the
 * limits button call reloadRows again once their child dialog's show returns. initialize
 * recomputes which buttons apply each time the selection changes. Each child dialog is registered
 * with windowManager only while it is showing, and close() hands off to that manager.
 */
package app.operator.dialogs.extendfs;

import wire.api.CounterBlock;
import wire.api.DoubleValue;
import wire.api.FillLevels;
import wire.api.MessageBatch;
import wire.api.ScanRequest;
import wire.api.StorageLocations;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import cell.util.table.EmphasizedCellRenderer;
import cell.util.table.FixedDecimalRenderer;
import cell.util.table.ProgressCellRenderer;
import cell.util.table.ProgressValue;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;
import ds.util.windows.CloseHandlers;

import java.awt.Frame;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ExtendLocationsDialog extends BaseDialog {

  /**
   * Holds the location rows and the optional total row; the table never uses it directly, only
   * through tableSorter.
   */
  ExtendLocationsTableModel rowModel = new ExtendLocationsTableModel();
  /**
   * Wraps rowModel and is installed as the table's model in initComponents, so selected view
   * indices must pass through toModelIndex before rowModel.getLocation. Field initializers run
   * before either constructor body, so this sorter already exists when initComponents calls
   * table.setModel.
   */
  TableSorter tableSorter = new TableSorter(rowModel);
  /**
   * Channel for every load, update and scan request; it is set only by the two-argument
   * constructor.
   */
  MessageHandler api;
  /**
   * Each child dialog is registered here just before show and unregistered right after, and
   * close() calls runAll on it.
   */
  CloseHandlers windowManager = new CloseHandlers();

  /**
   * Creates new ExtendLocationsDialog
   */
  public ExtendLocationsDialog() {
    // Builds only the components: api stays null and no rows are loaded.
    initComponents();
  }

  /**
   * Creates new ExtendLocationsDialog
   */
  public ExtendLocationsDialog(Frame parent, MessageHandler api) {
    // Passes true as the modal flag, and initComponents sets modal again.
    super(parent, true);
    this.api = api;
    initComponents();
    // Adds the HTML export context menu to the table, using the localized print title.
    HtmlExportUtils.addContextMenu(this, table, "storage",
        Messages.getString("extendlocations.print.title"), "");
    // The width settings address columns 0 to 7, so they rely on the model providing at least
    // eight columns once the sorter is attached.
    table.getColumnModel().getColumn(0).setPreferredWidth(90);
    table.getColumnModel().getColumn(1).setPreferredWidth(30);
    table.getColumnModel().getColumn(2).setPreferredWidth(170);
    table.getColumnModel().getColumn(3).setPreferredWidth(170);
    table.getColumnModel().getColumn(4).setPreferredWidth(170);
    table.getColumnModel().getColumn(5).setPreferredWidth(170);
    table.getColumnModel().getColumn(6).setPreferredWidth(170);
    table.getColumnModel().getColumn(7).setPreferredWidth(170);
    // The sorter is attached before the first reloadRows, so rows arrive already wired to sorting.
    tableSorter.attachTo(table);
    reloadRows();
    table.setRowHeight(22);
    // With single selection, getSelectedRow is the only row any action has to consider.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public final void valueChanged(ListSelectionEvent e) {
        // Every selection change, including a cleared selection that yields -1, recomputes which
        // action buttons are enabled.
        initialize();
      }
    });
    // Sets the initial button state before anything is selected; with sel at -1, every guarded
    // button starts disabled.
    initialize();
    // The browse button is left out because it keeps its fixed 45 by 21 size.
    DSUtils.equalizeButtonWidths(new JButton[]{addButton, closeButton, editButton, refreshButton,
        scanButton, retireButton, deleteButton, emptyTrashButton});
  }

  @Override
  public final String getDefaultTitle() {
    return HelpTopics.extensibleStorageLocations;
  }

  /**
   * Enables the per-location buttons only when a real location row is selected. When the total row
   * is visible it is treated as the last row and excluded: with five rows and the total shown, sel
   * 4 fails sel < 4, while sel 3 passes.
   */
  final void initialize() {
    boolean past = false;
    int row = -1;
    // Converts the view row to a model row; a value of -1 from getSelectedRow is expected to fail
    // the >= 0 test, which leaves past false.
    if ((row = this.tableSorter.toModelIndex(table.getSelectedRow())) >= 0) {
      // A lastAccess of -1 is the value the retire action writes, so past marks a location that is
      // already retired.
      past = rowModel.getLocation(row).lastAccess == -1;
    }


    int sel = table.getSelectedRow();
    int cnt = rowModel.getRowCount();
    this.editButton.setEnabled(sel >= 0 && (sel < cnt - 1 || !rowModel.isTotalRowVisible()));
    // Retire is the only button that also requires the selected location to be not yet retired.
    this.retireButton
        .setEnabled(sel >= 0 && (sel < cnt - 1 || !rowModel.isTotalRowVisible()) && !past);
    this.deleteButton.setEnabled(sel >= 0 && (sel < cnt - 1 || !rowModel.isTotalRowVisible()));
    this.scanButton.setEnabled(sel >= 0 && (sel < cnt - 1 || !rowModel.isTotalRowVisible()));
    this.emptyTrashButton.setEnabled(sel >= 0 && (sel < cnt - 1 || !rowModel.isTotalRowVisible()));
  }

  /**
   * Configure table renderers to show fill level bars and other values.
   */
  private void showFillLevels(float[] levels) {
    // Renderer for showing fill levels
    ProgressCellRenderer progressCellRenderer = new ProgressCellRenderer();
    progressCellRenderer.tickPositions = levels;
    // Cells whose column class is ProgressValue are drawn as bars, with a tick at each fill-level
    // ratio.
    table.setDefaultRenderer(ProgressValue.class, progressCellRenderer);

    // Renderer for the third column
    table.getColumnModel().getColumn(2).setCellRenderer(new EmphasizedCellRenderer());

    // Renderer for numbers without decimals
    table.setDefaultRenderer(Number.class, new FixedDecimalRenderer(0, false));

    table.invalidate();

    // The percent format multiplies by 100 and keeps at most three decimals. For example, levels
    // 0.8 and 0.8125 are written as "80%;81.25%", with the exact symbols depending on the default
    // locale.
    NumberFormat formatter = NumberFormat.getPercentInstance();
    formatter.setMinimumFractionDigits(0);
    formatter.setMaximumFractionDigits(3);
    // The capacity of four characters per level is only an initial size; the buffer grows as
    // needed.
    StringBuffer buffSizeLevels = new StringBuffer(levels.length << 2);
    for (int i = 0; i < levels.length; i++) {
      if (i > 0) {
        buffSizeLevels.append(";");
      }
      buffSizeLevels.append(formatter.format(levels[i]));
    }
    // An empty levels array leaves the field empty.
    levelsField.setText(buffSizeLevels.toString());
  }

  /**
   * Runs the three loads in order: locations and batch groups first, because setData needs both
   * response lists, then fill levels for the renderers.
   */
  final void reloadRows() {
    try {
      // The glass pane is shown for the duration of the blocking requests and hidden in finally,
      // even when a request throws.
      getGlassPane().setVisible(true);

      // Reload storage locations
      StorageLocations locMsg = new StorageLocations();
      // sendAndRemove fills locMsg.responses in place, and those responses are read straight after
      // it returns.
      this.api.sendAndRemove(locMsg, StorageLocations.TYPE_LOAD);
      ErrorDialogs.reportError(this, locMsg);

      // Reload all message batch groups
      MessageBatch batchMsg = new MessageBatch();
      this.api.sendAndRemove(batchMsg, MessageBatch.TYPE_LOAD_GROUPS);
      ErrorDialogs.reportError(this, batchMsg);

      // Store locations
      this.rowModel.setData(locMsg.responses, batchMsg.responses);

      // Reload fill levels
      FillLevels levelsMsg = new FillLevels();
      this.api.sendAndRemove(levelsMsg, FillLevels.TYPE_LOAD_LEVELS);
      ErrorDialogs.reportError(this, levelsMsg);
      float[] values = new float[levelsMsg.responses.size()];
      for (int i = 0; i < levelsMsg.responses.size(); i++) {
        // Each fill-level response is cast to DoubleValue, and its ratio is narrowed to float for
        // the tick positions.
        values[i] = (float) ((DoubleValue) levelsMsg.responses.get(i)).ratio;
      }
      showFillLevels(values);

      // With one location or none, retire and delete are hidden altogether instead of being merely
      // disabled.
      this.retireButton.setVisible(locMsg.responses.size() > 1);
      this.deleteButton.setVisible(locMsg.responses.size() > 1);

    } catch (Exception e) {
      // Any exception is printed, and the remaining steps are skipped, so the table, renderers and
      // button visibility keep their previous state.
      ExceptionHandler.printException(e);
    } finally {
      getGlassPane().setVisible(false);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    scrollPane = new JScrollPane();
    table = new JTable();
    levelsLabel = new JLabel();
    levelsField = new JTextField();
    browseButton = new IconButton(false);
    buttonPanel = new JPanel();
    addButton = new IconButton();
    editButton = new IconButton();
    retireButton = new IconButton();
    deleteButton = new IconButton();
    scanButton = new IconButton();
    emptyTrashButton = new IconButton();
    refreshButton = new IconButton();
    closeButton = new IconButton();
    // Closing the window by any route disposes it; the windowClosing listener below does the same
    // hide-then-dispose as the close button.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("extendlocations.title"));
    setModal(true);
    setName("ExtendLocations");
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
      }
    });

    getContentPane().setLayout(new java.awt.GridBagLayout());

    scrollPane.setMinimumSize(new java.awt.Dimension(320, 200));
    scrollPane.setPreferredSize(new java.awt.Dimension(800, 600));
    // The table shows the sorter, not rowModel, which is why every action maps view rows to model
    // rows.
    table.setModel(tableSorter);
    // Auto-resize is off, so the preferred widths set in the constructor are the real column
    // widths and the scroll pane scrolls sideways when they exceed it.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    scrollPane.setViewportView(table);

    java.awt.GridBagConstraints gridBagConstraints;
    gridBagConstraints = new java.awt.GridBagConstraints();
    // The table spans the three columns used by the label, levels field and browse button in the
    // row below.
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    getContentPane().add(scrollPane, gridBagConstraints);

    // The label is tied to the browse button, not to the read-only field, since the button is the
    // part the operator can act on.
    levelsLabel.setLabelFor(browseButton);
    levelsLabel.setText(Messages.getString("extendlocations.fill.levels"));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    getContentPane().add(levelsLabel, gridBagConstraints);

    levelsField.setEditable(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
    getContentPane().add(levelsField, gridBagConstraints);

    browseButton.setText("...");
    browseButton.setMaximumSize(new java.awt.Dimension(45, 21));
    browseButton.setMinimumSize(new java.awt.Dimension(45, 21));
    browseButton.setPreferredSize(new java.awt.Dimension(45, 21));
    browseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the storage limits editor, then reloads, so changed limits appear in both the
        // levels field and the bar tick marks.
        EditStorageLimitsDialog slDialog =
            new EditStorageLimitsDialog(ExtendLocationsDialog.this, api);
        slDialog.setLocationRelativeTo(ExtendLocationsDialog.this);
        windowManager.register(slDialog);
        slDialog.show();
        windowManager.unregister(slDialog);
        // reloadRows runs once show returns.
        reloadRows();
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
    getContentPane().add(browseButton, gridBagConstraints);

    buttonPanel.setLayout(new java.awt.GridBagLayout());

    addButton.setIcon(IconCatalog.buttonAdd);
    addButton.setText(Messages.getString("button.add"));
    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditExtendLocationDialog editDialog =
            new EditExtendLocationDialog(ExtendLocationsDialog.this, api, null);
        editDialog.setLocationRelativeTo(ExtendLocationsDialog.this);
        windowManager.register(editDialog);
        editDialog.show();
        windowManager.unregister(editDialog);
        reloadRows();
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(addButton, gridBagConstraints);

    editButton.setIcon(IconCatalog.buttonModify);
    editButton.setText(Messages.getString("button.edit"));
    editButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        int row = -1;
        // Edit works on the model row behind the selected view row, so sorting does not change
        // which location is opened.
        if ((row = tableSorter.toModelIndex(table.getSelectedRow())) >= 0) {
          EditExtendLocationDialog editDialog = new EditExtendLocationDialog(
              ExtendLocationsDialog.this, api, rowModel.getLocation(row));
          editDialog.setLocationRelativeTo(ExtendLocationsDialog.this);
          windowManager.register(editDialog);
          editDialog.show();
          windowManager.unregister(editDialog);
          reloadRows();
        }
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(editButton, gridBagConstraints);

    retireButton.setIcon(IconCatalog.buttonUnregister);
    retireButton.setText(Messages.getString("extendlocations.retire"));
    retireButton.setToolTipText(Messages.getString("extendlocatins.retire.tooltips"));
    retireButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        int row = -1;
        // Retire proceeds only for a selected location whose lastAccess is not already -1.
        if ((row = tableSorter.toModelIndex(table.getSelectedRow())) >= 0
            && (rowModel.getLocation(row).lastAccess != -1)) {
          try {
            int r =
                ErrorDialogs.confirm(ExtendLocationsDialog.this, Messages.getFormatted(
                    "extendlocations.retire.question", rowModel.getLocation(row).label));
            // Only a return value of 0 from confirm counts as yes; any other answer cancels before
            // a request is built.
            if (r != 0) {
              return;
            }
            StorageLocations statsMsg = new StorageLocations();
            // The update carries a copy of every field of the selected location, changing only
            // lastAccess to -1, the retired marker that initialize checks.
            CounterBlock counterBlock = new CounterBlock();
            counterBlock.createdAt = rowModel.getLocation(row).createdAt;
            counterBlock.label = rowModel.getLocation(row).label;
            counterBlock.ttl = rowModel.getLocation(row).ttl;
            counterBlock.generation = rowModel.getLocation(row).generation;
            counterBlock.lastAccess = -1;
            counterBlock.reads = rowModel.getLocation(row).reads;
            counterBlock.misses = rowModel.getLocation(row).misses;
            counterBlock.sizeBytes = rowModel.getLocation(row).sizeBytes;
            counterBlock.hits = rowModel.getLocation(row).hits;
            counterBlock.capacity = rowModel.getLocation(row).capacity;
            counterBlock.evictions = rowModel.getLocation(row).evictions;
            statsMsg.requests.add(counterBlock);
            api.sendAndRemove(statsMsg, StorageLocations.TYPE_UPDATE);
            // A result of 1 from reportError stops here, so this dialog stays open and nothing is
            // reloaded.
            if (ErrorDialogs.reportError(ExtendLocationsDialog.this, statsMsg) == 1) {
              return;
            }
            // After a successful retire, this dialog hides, opens RetireStorageDialog, and is
            // disposed once that dialog's show returns, instead of reloading its rows.
            setVisible(false);
            RetireStorageDialog rDialog = new RetireStorageDialog(ExtendLocationsDialog.this, api);
            rDialog.setLocationRelativeTo(ExtendLocationsDialog.this);
            windowManager.register(rDialog);
            rDialog.show();
            windowManager.unregister(rDialog);
            dispose();
          } catch (Exception e1) {
            ExceptionHandler.printException(e1);
          }
        }
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(retireButton, gridBagConstraints);

    deleteButton.setIcon(IconCatalog.buttonRemove);
    deleteButton.setText(Messages.getString("extendlocations.delete"));
    deleteButton.setToolTipText(Messages.getString("extendlocatins.delete.tooltips"));
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        int row = -1;
        // Delete proceeds only for a selected location whose lastAccess is not already -2, the
        // value this action writes.
        if ((row = tableSorter.toModelIndex(table.getSelectedRow())) >= 0
            && (rowModel.getLocation(row).lastAccess != -2)) {
          try {
            int r =
                ErrorDialogs.confirm(ExtendLocationsDialog.this, Messages.getFormatted(
                    "extendlocations.delete.question", rowModel.getLocation(row).label));
            if (r != 0) {
              return;
            }
            StorageLocations statsMsg = new StorageLocations();
            // Built the same way as the retire update, but with lastAccess set to -2.
            CounterBlock counterBlock = new CounterBlock();
            counterBlock.createdAt = rowModel.getLocation(row).createdAt;
            counterBlock.label = rowModel.getLocation(row).label;
            counterBlock.ttl = rowModel.getLocation(row).ttl;
            counterBlock.generation = rowModel.getLocation(row).generation;
            counterBlock.lastAccess = -2;
            counterBlock.reads = rowModel.getLocation(row).reads;
            counterBlock.misses = rowModel.getLocation(row).misses;
            counterBlock.sizeBytes = rowModel.getLocation(row).sizeBytes;
            counterBlock.hits = rowModel.getLocation(row).hits;
            counterBlock.capacity = rowModel.getLocation(row).capacity;
            counterBlock.evictions = rowModel.getLocation(row).evictions;
            statsMsg.requests.add(counterBlock);
            api.sendAndRemove(statsMsg, StorageLocations.TYPE_UPDATE);
            // Returning here skips the reload, as cancelling does; an exception is caught below
            // and still reaches reloadRows.
            if (ErrorDialogs.reportError(ExtendLocationsDialog.this, statsMsg) == 1) {
              return;
            }
          } catch (Exception e1) {
            ExceptionHandler.printException(e1);
          }
          // Reloads after a successful update or a caught exception, so the table reflects
          // whatever the server now holds.
          reloadRows();
        }
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(deleteButton, gridBagConstraints);

    scanButton.setIcon(IconCatalog.buttonFind);
    scanButton.setText(Messages.getString("extendlocations.scan"));
    scanButton.setToolTipText(Messages.getString("extendlocatins.scan.tooltips"));
    scanButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        int row = -1;
        if ((row = tableSorter.toModelIndex(table.getSelectedRow())) >= 0) {
          try {
            ScanOptionsDialog scanOpt = new ScanOptionsDialog(ExtendLocationsDialog.this);
            scanOpt.setLocationRelativeTo(ExtendLocationsDialog.this);
            windowManager.register(scanOpt);
            scanOpt.show();
            windowManager.unregister(scanOpt);
            // The scan request is built only when the options dialog reports confirmation;
            // otherwise the options dialog is simply disposed.
            if (scanOpt.confirmed) {
              ScanRequest scanMsg = new ScanRequest();
              // The location is identified by its createdAt value together with its label.
              scanMsg.id = rowModel.getLocation(row).createdAt;
              scanMsg.label = rowModel.getLocation(row).label;
              scanMsg.threads = scanOpt.getThreadCount();
              // lock is sent as 0 or 1 according to the options checkbox.
              scanMsg.lock = 0;
              if (scanOpt.isLockChecked()) {
                scanMsg.lock = 1;
              }
              api.sendAndRemove(scanMsg, ScanRequest.TYPE_SCAN);
              if (ErrorDialogs.reportError(ExtendLocationsDialog.this, scanMsg) == 1) {
                // The options dialog is disposed on the error path as well as the normal path; a
                // scan never triggers a reload.
                scanOpt.dispose();
                return;
              }
            }
            scanOpt.dispose();
          } catch (Exception e1) {
            ExceptionHandler.printException(e1);
          }
        }
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(scanButton, gridBagConstraints);

    emptyTrashButton.setIcon(IconCatalog.eventEmptyTrash);
    emptyTrashButton.setText(Messages.getString("systemactivities.empty.trash.btn"));
    emptyTrashButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        int row = -1;
        if ((row = tableSorter.toModelIndex(table.getSelectedRow())) >= 0) {
          // The location's createdAt and label go to the trash dialog, which receives api itself;
          // no reload follows.
          EmptyTrashDialog etDialog = new EmptyTrashDialog(ExtendLocationsDialog.this, true, api,
              rowModel.getLocation(row).createdAt, rowModel.getLocation(row).label);
          etDialog.setLocationRelativeTo(ExtendLocationsDialog.this);
          windowManager.register(etDialog);
          etDialog.show();
          windowManager.unregister(etDialog);
        }
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(emptyTrashButton, gridBagConstraints);

    refreshButton.setIcon(IconCatalog.buttonRefresh);
    refreshButton.setText(Messages.getString("button.refresh.r"));
    refreshButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        reloadRows();
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    // The weight and SOUTH anchor on refresh push refresh and close to the bottom of the button
    // panel, below the per-location actions grouped at the top.
    gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(refreshButton, gridBagConstraints);

    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
    gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
    buttonPanel.add(closeButton, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    // The button panel sits to the right and spans both the table row and the levels row.
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weighty = 1.0;
    getContentPane().add(buttonPanel, gridBagConstraints);

    pack();
  }

  private JButton addButton;
  private JButton closeButton;
  private JButton deleteButton;
  private JButton editButton;
  private JButton refreshButton;
  private JButton retireButton;
  private JButton scanButton;
  private JButton emptyTrashButton;
  private JButton browseButton;
  private JLabel levelsLabel;
  private JPanel buttonPanel;
  private JScrollPane scrollPane;
  JTable table;
  private JTextField levelsField;

  @Override
  public final void close() {
    // Closing is handed to windowManager, which holds whichever child dialogs are showing at that
    // moment.
    windowManager.runAll();
  }

}
