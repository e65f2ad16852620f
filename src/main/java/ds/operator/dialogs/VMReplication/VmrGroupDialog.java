/*
 * Modal Swing dialog that builds or edits replication group rows. Each table row holds a group, a
 * source and a target, picked from lists fetched from the messaging service, plus an endpoint list
 * and a port. The constructor taking a group record sets edit mode and fills one row from that
 * record; otherwise rows start at "All" and can be added or deleted. refreshRow resolves the three
 * linked column values and rebuilds that row's target list in targetOptionLists, which reloadData
 * grows by one list per call, so row indexes and list indexes must stay in step. access$800
 * validates, queries existing groups, and sends per-row update or add requests, merging endpoint
 * strings when a group already exists.
 */
package ds.operator.dialogs.VMReplication;

import wire.api.AddressRecord2;
import wire.api.CounterRecord5;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.dialogs.panels.vdrdialogs.ComboCellEditor3;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public final class VmrGroupDialog extends BaseDialog {
   private OperationLock helper = new OperationLock();
   /**
    * Row data lives here; the JTable shows it through sorter, so a view row index must go through
    * sorter.modelIndex before it is used against tableModel or the row lists.
    */
   RouteTableModel tableModel = new RouteTableModel(this);
   private TableSorter sorter = new TableSorter(tableModel, true);
   MessageHandler service;
   AddressRecord2 group;
   /**
    * Entry list passed to the edit-mode constructor; null in add mode.
    */
   private ArrayList initialEntries;
   /**
    * Must be set before setUp runs, because setUp, setTargetEditor, validateRows and the delete
    * and save handlers all branch on it.
    */
   public boolean editMode = false;
   /**
    * Set by validateRows: false when the table has no rows, which makes access$800 ask for
    * confirmation and close without sending anything.
    */
   boolean hasPendingRows = true;
   /**
    * True after a completed save or an empty-table confirmation, false after access$900.
    */
   boolean saved = false;
   /**
    * One record per table row, added by initialize; resolveTargets reads its state and street to
    * decide which target to keep when the source changes.
    */
   ArrayList groupRows;
   /**
    * Every record from the last reloadData response, in response order; each record's country has
    * been overwritten with its "recordId | state" label.
    */
   private ArrayList allEntries;
   /**
    * Distinct "recordId | state" labels, in first-seen order, used to map a source name back to
    * its group label.
    */
   private ArrayList displayNames;
   private ArrayList allGroupIds;
   public ArrayList tableRows;
   public ArrayList currentEntries;
   private ArrayList groupOptions;
   private ArrayList targetOptions;
   /**
    * One target option list per row index; reloadData appends one list per call, and the delete
    * handler removes the list at the deleted model row to keep the indexes aligned.
    */
   ArrayList targetOptionLists;
   private ArrayList sourceOptions;
   /**
    * Accumulates "town:county;" pairs found to repeat an existing endpoint during a merge;
    * access$800 resets it for each row.
    */
   String duplicateInfo = "";
   ArrayList placeholders;
   /**
    * Row used by the Tab-key handler and access$1200 when opening the endpoint editor.
    */
   public int currentRow = 0;
   public int lastRow = 0;
   private TableColumn groupColumn;
   private TableColumn sourceColumn;
   private TableColumn targetColumn;
   private JPanel tablePanel;
   private JPanel buttonPanel;
   private JPanel titlePanel;
   private JPanel statusPanel;
   private JButton addButton;
   private JButton cancelButton;
   private JButton deleteButton;
   JButton modifyButton;
   private JButton okButton;
   private JLabel statusLabel;
   private JScrollPane tableScroll;
   private JLabel titleLabel;
   private MaxRestoreButton maxRestoreButton;
   JTable table;

   @Override
   public final String getDefaultTitle() {
      // The title comes from the help topic constant rather than a message key.
      return HelpTopics.dscGroupQuotaDetail;
   }

   public VmrGroupDialog() {
      this.setUp();
   }

   /**
    * Add mode: setUp leaves one row whose group, source and target are all "All".
    */
   public VmrGroupDialog(JDialog dialog, boolean modal, MessageHandler service) {
      super(dialog, true);
      this.service = service;
      this.setUp();
      this.setTitle(Messages.getString("vmr.dscg.detail.addtitle"));
      DSUtils.equalizeButtonWidths(new JButton[]{this.addButton, this.modifyButton, this.cancelButton, this.okButton, this.deleteButton});
   }

   /**
    * Edit mode: editMode, service, group and initialEntries are assigned before setUp, because
    * setUp reads editMode and group to fill row 0.
    */
   public VmrGroupDialog(JDialog dialog, boolean modal, MessageHandler service, AddressRecord2 group, ArrayList entries) {
      super(dialog, true);
      this.editMode = true;
      this.service = service;
      this.group = group;
      this.initialEntries = entries;
      this.setUp();

      for(int index = 0; index < this.initialEntries.size(); ++index) {
         ComboItem item;
         (item = new ComboItem(String.valueOf(((AddressRecord2)this.initialEntries.get(index)).recordId), ((AddressRecord2)this.initialEntries.get(index)).recordId)).record = (AddressRecord2)this.initialEntries.get(index);
      }

      // The title, button widths and button visibility are set after setUp, so they replace the
      // title that buildLayout set; in edit mode add and delete are hidden, so only the one
      // prefilled row can be changed.
      this.setTitle(Messages.getString("vmr.dscg.detail.edittitle"));
      DSUtils.equalizeButtonWidths(new JButton[]{this.addButton, this.modifyButton, this.cancelButton, this.okButton, this.deleteButton});
      this.addButton.setVisible(!this.editMode);
      this.deleteButton.setVisible(!this.editMode);
   }

   /**
    * Appends one blank record to groupRows; it must run once per table row so that
    * groupRows.get(row) works in clearRow and resolveTargets.
    */
   final void initialize() {
      new AddressRecord2();
      AddressRecord2 entry = new AddressRecord2();
      this.groupRows.add(entry);
   }

   /**
    * Blanks the row's remembered state, street, country, county and town; the row must already
    * exist in groupRows or get throws IndexOutOfBoundsException.
    */
   private void clearRow(int row) {
      AddressRecord2 entry;
      (entry = (AddressRecord2)this.groupRows.get(row)).state = "";
      entry.street = "";
      entry.country = "";
      entry.county = "";
      entry.town = "";
   }

   /**
    * True only when state, street and country are equal, compared with compareTo, so each of those
    * fields must be non-null; town, county and recordId are ignored.
    */
   public static boolean sameGroup(AddressRecord2 first, AddressRecord2 second) {
      boolean same = false;
      if (first.state.compareTo(second.state) == 0 && first.street.compareTo(second.street) == 0 && first.country.compareTo(second.country) == 0) {
         same = true;
      }

      return same;
   }

   /**
    * Called from setUp before any row is added, because addDefaultRow and reloadData write into
    * these lists.
    */
   private void initLists() {
      this.allEntries = new ArrayList();
      this.displayNames = new ArrayList();
      this.allGroupIds = new ArrayList();
      this.tableRows = new ArrayList();
      this.groupOptions = new ArrayList();
      this.sourceOptions = new ArrayList();
      this.targetOptions = new ArrayList();
      this.targetOptionLists = new ArrayList();
      this.groupRows = new ArrayList();
      this.placeholders = new ArrayList();
   }

   /**
    * Order matters: buildLayout creates the table, pack sizes it, initLists must come before
    * addDefaultRow and reloadData, and reloadData plus initialize must come before clearRow(0) so
    * that row 0 has both a target option list and a groupRows entry.
    */
   private void setUp() {
      this.buildLayout();
      this.setGlassPane(new GlassPane());
      this.pack();
      this.table.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
      // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow identifies the single row
      // the delete handler acts on.
      this.table.getSelectionModel().setSelectionMode(0);
      // A 32000-pixel preferred header width lets the header span the whole width when auto-resize
      // is off.
      this.table.getTableHeader().setPreferredSize(new Dimension(32000, 16));
      DSUtils.installLocationTracking(this);
      this.table.getSelectionModel().addListSelectionListener(new EClosure(this));

      // Columns 0 to 4 are sized from RouteTableModel.columnWidths, which therefore needs at least
      // five entries.
      for(int column = 0; column <= 4; ++column) {
         this.table.getColumnModel().getColumn(column).setPreferredWidth(RouteTableModel.columnWidths[column]);
      }

      this.initLists();
      this.addDefaultRow();
      DefaultTableCellRenderer renderer;
      (renderer = new DefaultTableCellRenderer()).setHorizontalAlignment(0);
      this.table.getColumnModel().getColumn(0).setCellRenderer(renderer);
      this.table.getColumnModel().getColumn(1).setCellRenderer(renderer);
      this.table.getColumnModel().getColumn(2).setCellRenderer(renderer);
      this.table.getColumnModel().getColumn(3).setCellRenderer(renderer);
      DSUtils.installLocationTracking(this);
      this.reloadData();
      this.initialize();
      this.clearRow(0);
      this.groupColumn = this.table.getColumnModel().getColumn(0);
      this.sourceColumn = this.table.getColumnModel().getColumn(1);
      this.targetColumn = this.table.getColumnModel().getColumn(2);
      this.statusLabel.setVisible(!this.editMode);
      if (!this.editMode) {
         this.setColumnValues("All", "All", "All", 0);
         this.statusLabel.setText("0 " + Messages.getString("vmr.dscg.table.groupconfigured"));
      } else {
         // The label comes from the first record whose state matches the group's state, formatted
         // "recordId | state" as in reloadData; it stays "All" when none matches.
         String groupName = "All";

         for(int index = 0; index < this.allEntries.size(); ++index) {
            AddressRecord2 entry;
            if ((entry = (AddressRecord2)this.allEntries.get(index)).state.compareTo(this.group.state) == 0) {
               groupName = entry.recordId + " | " + entry.state;
               break;
            }
         }

         // Writes the group's town into column 4 and its county into column 3, then starts editing
         // column 3 of row 0.
         this.setColumnValues(groupName, this.group.state, this.group.street, 0);
         this.tableModel.setValueAt(this.group.town, 0, 4);
         this.tableModel.setValueAt(this.group.county, 0, 3);
         this.table.editCellAt(0, 3);
      }
   }

   /**
    * Installs combo editors and renderers for columns 0 to 2; row selects which target list is
    * used and only matters in edit mode.
    */
   private void setColumnValues(String groupValue, String sourceValue, String targetValue, int row) {
      this.setGroupEditor(groupValue);
      this.setSourceEditor(sourceValue);
      this.setTargetEditor(targetValue, row);
   }

   /**
    * Each element is cast to String, so a non-String element throws ClassCastException; an empty
    * list gives an empty array.
    */
   private static String[] toStringArray(ArrayList list) {
      String[] values = new String[list.size()];

      for(int index = 0; index < list.size(); ++index) {
         values[index] = ((String)list.get(index)).toString();
      }

      return values;
   }

   /**
    * A new editor and a new renderer are built on each call, so the options reflect groupOptions
    * at the moment of the call.
    */
   private void setGroupEditor(String selected) {
      this.groupColumn.setCellEditor(new ComboCellEditor3(toStringArray(this.groupOptions)));
      this.groupColumn.setCellRenderer(this.createChooser(toStringArray(this.groupOptions), selected));
   }

   private void setSourceEditor(String selected) {
      this.sourceColumn.setCellEditor(new ComboCellEditor3(toStringArray(this.sourceOptions)));
      this.sourceColumn.setCellRenderer(this.createChooser(toStringArray(this.sourceOptions), selected));
   }

   /**
    * Only edit mode replaces the target column's editor and renderer; in add mode the column keeps
    * the centred renderer that setUp installed.
    */
   private void setTargetEditor(String selected, int row) {
      if (this.editMode) {
         this.targetColumn.setCellEditor(new ComboCellEditor3(toStringArray((ArrayList)this.targetOptionLists.get(row))));
         this.targetColumn.setCellRenderer(this.createChooser(toStringArray((ArrayList)this.targetOptionLists.get(row)), selected));
      }
   }

   /**
    * The renderer gets the "DO_NOTHING" marker along with the selected value, the same marker the
    * resolve methods return when a column should be left alone.
    */
   public final ReplicationComboRenderer createChooser(String[] options, String selected) {
      ReplicationComboRenderer renderer;
      (renderer = new ReplicationComboRenderer(options)).selectIfDifferent(selected, "DO_NOTHING");
      renderer.addCellListener(new EClosure4(this));
      return renderer;
   }

   /**
    * Fetches the current group records and rebuilds the option lists from them. The glass pane is
    * shown for the duration and hidden in finally, even when the call throws. When the response
    * carries an error message it is shown, and the lists keep their old contents.
    */
   final void reloadData() {
      try {
         this.getGlassPane().setVisible(true);
         CounterRecord5 request = new CounterRecord5();
         this.service.sendAndRemove(request, CounterRecord5.DESCRIPTOR_E);
         if (ErrorDialogs.hasMessage(request)) {
            ErrorDialogs.alertMessage(this, request);
         } else {
            this.groupOptions.clear();
            this.sourceOptions.clear();
            // A fresh list rather than clear(), because the previous list object is still stored
            // in targetOptionLists for an earlier row.
            this.targetOptions = new ArrayList();
            this.allEntries.clear();
            this.allGroupIds.clear();
            this.displayNames.clear();
            this.groupOptions.add("All");
            this.targetOptions.add("All");

            for(int index = 0; index < request.responses.size(); ++index) {
               AddressRecord2 entry = (AddressRecord2)request.responses.get(index);
               this.allEntries.add(entry);
               this.allGroupIds.add(entry.street);
               this.targetOptions.add(entry.street);
               // For example, recordId 7 and state "alpha" give "7 | alpha"; the record's country
               // is overwritten with this label, which resolveValue later returns for column 2.
               String displayName = entry.recordId + " | " + entry.state;
               entry.country = displayName;
               // Deduplicated on the whole label, so two records with the same state but different
               // ids each add that state to sourceOptions.
               if (!this.displayNames.contains(displayName)) {
                  this.displayNames.add(displayName);
                  this.groupOptions.add(entry.country);
                  this.sourceOptions.add(entry.state);
               }
            }

            // Source names are sorted and "All" is put first; group options keep response order
            // after the leading "All".
            Collections.sort(this.sourceOptions);
            this.sourceOptions.add(0, "All");
            // Each call appends exactly one list, which is why access$1000 calls reloadData once
            // for every row it adds.
            this.targetOptionLists.add(this.targetOptions);
            this.placeholders.add("");
            int selectedRow;
            if ((selectedRow = this.table.getSelectedRow()) >= 0) {
               this.tableModel.getRow(this.sorter.modelIndex(selectedRow));
            }
         }
      } catch (Exception exception) {
         ExceptionHandler.printException(exception);
      } finally {
         this.getGlassPane().setVisible(false);
      }

   }

   /**
    * Builds the widgets and the grid: title at (0,0), table panel at (0,1) growing both ways,
    * button column at (1,1), status at (0,2) and the maximise/restore button at (1,2), anchored
    * bottom-right.
    */
   private void buildLayout() {
      this.titlePanel = new JPanel();
      this.titleLabel = new JLabel();
      this.tablePanel = new JPanel();
      this.tableScroll = new JScrollPane();
      this.table = new ReplicationTable(this);
      this.buttonPanel = new JPanel();
      this.okButton = new IconButton();
      this.cancelButton = new IconButton();
      this.addButton = new IconButton();
      this.deleteButton = new IconButton();
      this.modifyButton = new IconButton();
      this.statusPanel = new JPanel();
      this.statusLabel = new JLabel();
      this.maxRestoreButton = new MaxRestoreButton();
      GridBagConstraints constraints;
      this.setTitle(Messages.getString("vmr.dscg.detail.title"));
      // Modality is forced on here whatever modal argument a constructor receives.
      this.setMinimumSize(new Dimension(500, 400));
      this.setModal(true);
      this.addWindowListener(new EClosure5(this));
      this.getContentPane().setLayout(new GridBagLayout());
      this.titlePanel.setMinimumSize(new Dimension(400, 40));
      this.titlePanel.setPreferredSize(new Dimension(400, 40));
      this.titlePanel.setLayout(new GridBagLayout());
      this.titleLabel.setFont(new Font("Tahoma", 0, 12));
      // The title label reads the bundle directly under the key "vmr.dscg.detail.page_addtitle",
      // so edit mode shows the same heading text.
      ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
      this.titleLabel.setText(bundle.getString("vmr.dscg.detail.page_addtitle"));
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 0;
      // Fill 2 is HORIZONTAL and anchor 18 is NORTHWEST in GridBagConstraints.
      constraints.fill = 2;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.titlePanel.add(this.titleLabel, constraints);
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.anchor = 18;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.getContentPane().add(this.titlePanel, constraints);
      this.tablePanel.setPreferredSize(new Dimension(1140, 350));
      this.tablePanel.setLayout(new GridBagLayout());
      this.tableScroll.setPreferredSize(new Dimension(750, 340));
      this.table.setModel(this.sorter);
      // Mode 0 is AUTO_RESIZE_OFF, so the widths set in setUp hold and the scroll pane scrolls
      // horizontally.
      this.table.setAutoResizeMode(0);
      this.table.setRowHeight(22);
      this.table.addKeyListener(new EClosure6(this));
      this.tableScroll.setViewportView(this.table);
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 0;
      // Fill 1 is BOTH, and together with the weights below it lets the table grow with the
      // dialog.
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.tablePanel.add(this.tableScroll, constraints);
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 1;
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.getContentPane().add(this.tablePanel, constraints);
      this.buttonPanel.setLayout(new GridBagLayout());
      this.okButton.setIcon(IconCatalog.buttonOk);
      this.okButton.setText(Messages.getString("button.ok"));
      this.okButton.setMargin(new Insets(2, 6, 2, 6));
      this.okButton.addActionListener(new EClosure7(this));
      (constraints = new GridBagConstraints()).gridx = 0;
      // In the button panel the rows are add 0, modify 1, delete 2, OK 3 and cancel 4; OK's anchor
      // 20 (PAGE_END) and weighty push the lower buttons toward the bottom.
      constraints.gridy = 3;
      constraints.fill = 2;
      constraints.anchor = 20;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.buttonPanel.add(this.okButton, constraints);
      this.cancelButton.setIcon(IconCatalog.buttonCancel);
      this.cancelButton.setText(Messages.getString("button.cancel"));
      this.cancelButton.setMargin(new Insets(2, 6, 2, 6));
      this.cancelButton.addActionListener(new EClosure8(this));
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 4;
      constraints.fill = 2;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.buttonPanel.add(this.cancelButton, constraints);
      this.addButton.setIcon(IconCatalog.buttonAdd);
      this.addButton.setText(Messages.getString("vmr.dscg.button.add"));
      this.addButton.setMargin(new Insets(2, 6, 2, 6));
      this.addButton.addActionListener(new EClosure9(this));
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.buttonPanel.add(this.addButton, constraints);
      this.deleteButton.setIcon(IconCatalog.buttonRemove);
      this.deleteButton.setText(Messages.getString("button.delete"));
      this.deleteButton.setMargin(new Insets(2, 6, 2, 6));
      this.deleteButton.addActionListener(new EClosure2(this));
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 2;
      constraints.fill = 2;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.buttonPanel.add(this.deleteButton, constraints);
      this.modifyButton.setIcon(IconCatalog.buttonAdd);
      this.modifyButton.setText(Messages.getString("button.modifyvmrgroup"));
      this.modifyButton.setMargin(new Insets(2, 6, 2, 6));
      this.modifyButton.addActionListener(new EClosure3(this));
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 1;
      constraints.fill = 2;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.buttonPanel.add(this.modifyButton, constraints);
      (constraints = new GridBagConstraints()).gridx = 1;
      constraints.gridy = 1;
      // Fill 3 is VERTICAL, so the button column stretches to the table's height.
      constraints.fill = 3;
      constraints.anchor = 18;
      constraints.weighty = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.getContentPane().add(this.buttonPanel, constraints);
      this.statusPanel.setMinimumSize(new Dimension(210, 40));
      this.statusPanel.setPreferredSize(new Dimension(400, 40));
      this.statusPanel.setLayout(new GridBagLayout());
      this.statusLabel.setFont(new Font("Tahoma", 0, 12));
      this.statusLabel.setPreferredSize(new Dimension(90, 45));
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.anchor = 18;
      constraints.weightx = 1.0D;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.statusPanel.add(this.statusLabel, constraints);
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 2;
      constraints.fill = 2;
      constraints.anchor = 18;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.getContentPane().add(this.statusPanel, constraints);
      (constraints = new GridBagConstraints()).gridx = 1;
      constraints.gridy = 2;
      constraints.anchor = 14;
      constraints.insets = new Insets(10, 10, 10, 10);
      this.getContentPane().add(this.maxRestoreButton, constraints);
   }

   /**
    * Exact, case-sensitive comparison; "all" does not count as "All".
    */
   private static boolean isAllValue(String value) {
      return value.compareTo("All") == 0;
   }

   /**
    * Returns the value for the group column (0) after a change in the given column. A column-0
    * change without force gives "DO_NOTHING", so the user's pick is kept. A source name in column
    * 1 maps to its label: with displayNames ["7 | alpha"] and value "alpha", the text after " | "
    * is "alpha", so "7 | alpha" is returned. A target in column 2 gives the country label of the
    * first record with that street. Anything unmatched, and column 0 with force, gives "All".
    */
   private String resolveValue(String value, int column, boolean force) {
      String result = "All";
      if (column == 0 && !force) {
         result = "DO_NOTHING";
      } else {
         int index;
         if (column == 1) {
            if (!isAllValue(value)) {
               for(index = 0; index < this.displayNames.size(); ++index) {
                  String displayName = this.displayNames.get(index).toString();
                  if (displayName.substring(displayName.indexOf(" | ") + 3, displayName.length()).compareTo(value) == 0) {
                     return displayName;
                  }
               }
            } else {
               result = "All";
            }
         } else if (column == 2) {
            for(index = 0; index < this.allEntries.size(); ++index) {
               AddressRecord2 entry;
               if ((entry = (AddressRecord2)this.allEntries.get(index)).street.compareTo(value) == 0) {
                  return entry.country;
               }
            }
         }
      }

      return result;
   }

   /**
    * Returns the value for the source column (1). A group label in column 0 gives the text after "
    * | ", so "7 | alpha" gives "alpha". A column-1 change gives "DO_NOTHING", and a target in
    * column 2 gives the state of the first record with that street. No match gives "All".
    */
   private String resolveDisplay(String value, int column) {
      String result = "All";
      if (column == 0) {
         if (!isAllValue(value)) {
            result = value.substring(value.indexOf(" | ") + 3, value.length());
         } else {
            result = "All";
         }
      } else if (column == 1) {
         result = "DO_NOTHING";
      } else if (column == 2) {
         for(int index = 0; index < this.allEntries.size(); ++index) {
            AddressRecord2 entry;
            if ((entry = (AddressRecord2)this.allEntries.get(index)).street.compareTo(value) == 0) {
               return entry.state;
            }
         }
      }

      return result;
   }

   /**
    * Returns the value for the target column (2) and, for column 0 or 1, refills the row's target
    * list in place. A group label is cut down to its source name and handled as a column-1 change.
    * A column-2 change keeps the chosen value.
    */
   private String resolveTargets(String value, int column, int row) {
      String result = "All";
      if (column == 0) {
         String sourceName;
         if (isAllValue(value)) {
            sourceName = "All";
         } else {
            sourceName = value.substring(value.indexOf(" | ") + 3, value.length());
         }

         result = this.resolveTargets(sourceName, 1, row);
      } else if (column == 1) {
         // targetOptions is pointed at the row's own list before clear(), so the rebuild changes
         // the list stored in targetOptionLists for that row.
         this.targetOptions = (ArrayList)this.targetOptionLists.get(row);
         this.targetOptions.clear();
         // For "All" the list becomes "All" followed by every record's street, and the result
         // stays "All".
         if (isAllValue(value)) {
            this.targetOptions.add("All");

            for(int index = 0; index < this.allEntries.size(); ++index) {
               AddressRecord2 entry = (AddressRecord2)this.allEntries.get(index);
               this.targetOptions.add(entry.street);
            }
         } else {
            // For a named source the list holds the streets of records with that state, in
            // response order, followed by "All".
            for(int index = 0; index < this.allEntries.size(); ++index) {
               AddressRecord2 entry;
               if ((entry = (AddressRecord2)this.allEntries.get(index)).state.compareTo(value) == 0) {
                  this.targetOptions.add(entry.street);
               }
            }

            AddressRecord2 rowEntry;
            // The row's remembered street is kept only when its remembered state equals the new
            // source and its street is not "All" (or its state is "All"); otherwise the first
            // matching street is chosen.
            if ((rowEntry = (AddressRecord2)this.groupRows.get(row)).state.compareTo(value) == 0 && (rowEntry.state.compareTo("All") == 0 || rowEntry.street.compareTo("All") != 0)) {
               result = rowEntry.street;
            } else {
               result = ((String)this.targetOptions.get(0)).toString();
            }

            this.targetOptions.add("All");
         }
      } else if (column == 2) {
         result = value;
      }

      String searched = value;

      for(int index = 0; index < this.tableRows.size() && searched.compareTo(((AddressRecord2)this.tableRows.get(index)).street) != 0; ++index) {
      }

      return result;
   }

   /**
    * Entry point for a change to one cell: value is the new cell text, column is 0, 1 or 2 and row
    * is a model row; force is off, so a group change never overwrites the group cell.
    */
   public final void refreshRow(String value, int column, int row) {
      this.refreshRowValues(value, column, row, false);
   }

   /**
    * The three resolutions run in a fixed order, and resolveTargets must run before updateRow so
    * that setTargetEditor sees the row's rebuilt target list.
    */
   private void refreshRowValues(String value, int column, int row, boolean force) {
      String groupValue = this.resolveValue(value, column, force);
      String sourceValue = this.resolveDisplay(value, column);
      String targetValue = this.resolveTargets(value, column, row);
      this.updateRow(column, row, groupValue, sourceValue, targetValue);
   }

   /**
    * Returns true for an empty table after setting hasPendingRows to false. Otherwise the first
    * row with an empty county, an empty town, a street of "All", or (in add mode only) an empty
    * street gets one message and returns false. Because && binds tighter than ||, an empty street
    * passes in edit mode.
    */
   final boolean validateRows() {
      boolean valid = true;
      if (this.table.getRowCount() == 0) {
         this.hasPendingRows = false;
         return valid;
      } else {
         this.hasPendingRows = true;
         for(int row = 0; row < this.table.getRowCount(); ++row) {
            AddressRecord2 entry;
            if ((entry = this.tableModel.getRow(row)).county.isEmpty() || entry.town.isEmpty() || entry.street.compareTo("All") == 0 || entry.street.isEmpty() && !this.editMode) {
               valid = false;
               JOptionPane.showMessageDialog(this, Messages.getString("vmr.dscg.table.validate.err"));
               return valid;
            }
         }

         return valid;
      }
   }

   /**
    * Seeds tableRows with one row whose county is "8090" and whose other text fields are empty,
    * then hands the list to the model.
    */
   private void addDefaultRow() {
      AddressRecord2 entry;
      (entry = new AddressRecord2()).state = "";
      entry.street = "";
      entry.county = "8090";
      entry.town = "";
      this.tableRows.add(entry);
      this.tableModel.setRows(this.tableRows);
      this.table.repaint();
   }

   /** Splits "host:port"; column 4 yields the host, any other column the port (default 8090). */
   static String parseEndpointPart(String endpoint, int column) {
      int separator;
      String host;
      String port;
      // Only the first ":" splits the text: "h:1:2" gives host "h" and port "1:2"; text with no
      // ":" gives the whole text as host and port "8090".
      if ((separator = endpoint.indexOf(":")) >= 0) {
         host = endpoint.substring(0, separator);
         port = endpoint.substring(separator + 1, endpoint.length());
      } else {
         host = endpoint;
         port = "8090";
      }

      return column == 4 ? host : port;
   }

   /**
    * Two endpoints match when both town and county are equal. A match in existingList is appended
    * to duplicateInfo, for example "h2:9000;", before returning true; a match only in addedList
    * returns true without recording it.
    */
   private boolean isDuplicate(AddressRecord2 candidate, ArrayList existingList, ArrayList addedList) {
      int index;
      AddressRecord2 entry;
      for(index = 0; index < existingList.size(); ++index) {
         if ((entry = (AddressRecord2)existingList.get(index)).town.compareTo(candidate.town) == 0 && entry.county.compareTo(candidate.county) == 0) {
            this.duplicateInfo = this.duplicateInfo + entry.town + ":" + entry.county + ";";
            return true;
         }
      }

      for(index = 0; index < addedList.size(); ++index) {
         if ((entry = (AddressRecord2)addedList.get(index)).town.compareTo(candidate.town) == 0 && entry.county.compareTo(candidate.county) == 0) {
            return true;
         }
      }

      return false;
   }

   /**
    * Joins currentEntries as "town:county;" pairs, for example (hostA, 8090) and (hostB, 9000)
    * give "hostA:8090;hostB:9000;"; an empty list gives "".
    */
   private String buildEndpointString() {
      String endpoints = "";

      for(int index = 0; index < this.currentEntries.size(); ++index) {
         AddressRecord2 entry = (AddressRecord2)this.currentEntries.get(index);
         String endpoint = entry.town + ":" + entry.county + ";";
         if (index == 0) {
            endpoints = endpoint;
         } else {
            endpoints = endpoints + endpoint;
         }

         endpoints.replaceAll(";;", ";");
      }

      return endpoints;
   }

   /**
    * The first parameter receives the column that changed, and that column number is what gets
    * stored in the lastRow field. Editors are reinstalled first, and then each of columns 0 to 2
    * is written unless its value is "DO_NOTHING".
    */
   private void updateRow(int lastRow, int row, String groupValue, String sourceValue, String targetValue) {
      this.setColumnValues(groupValue, sourceValue, targetValue, row);
      if (groupValue.compareTo("DO_NOTHING") != 0) {
         this.tableModel.setValueAt(groupValue, row, 0);
      }

      if (sourceValue.compareTo("DO_NOTHING") != 0) {
         this.tableModel.setValueAt(sourceValue, row, 1);
      }

      if (targetValue.compareTo("DO_NOTHING") != 0) {
         this.tableModel.setValueAt(targetValue, row, 2);
      }

      this.lastRow = lastRow;
   }

   /**
    * show() on the modal detail dialog blocks until it closes, so the close handler is attached
    * only for that span and confirmed is read afterwards.
    */
   private boolean editRow(int row) {
      AddressRecord2 entry = this.tableModel.getRow(row);
      DestinationDetailDialog detailDialog;
      (detailDialog = new DestinationDetailDialog(this, true, this.service, entry)).setLocation(DSUtils.centeredOffset(this, detailDialog));
      this.addCloseHandler(detailDialog);
      detailDialog.show();
      this.removeCloseHandler(detailDialog);
      return detailDialog.confirmed;
   }

   /**
    * Only after the detail dialog is confirmed does this write the joined endpoint string into
    * column 4 through the table (which goes through the sorter), reset the model rows, move
    * editing to column 3 and refresh the row count in the status label.
    */
   final boolean applyEdit(int row) {
      boolean applied = false;
      if (this.editRow(row)) {
         this.table.setValueAt(this.buildEndpointString(), row, 4);
         this.tableModel.setRows(this.tableRows);
         this.table.repaint();
         this.table.editCellAt(row, 3);
         this.statusLabel.setText(this.tableModel.getRowCount() + " " + Messages.getString("vmr.dscg.table.groupconfigured"));
         applied = true;
      }

      return applied;
   }

   static String[] access$100(VmrGroupDialog dialog, ArrayList list) {
      return toStringArray(list);
   }

   /**
    * Hides and disposes without changing saved.
    */
   static void access$600(VmrGroupDialog dialog, WindowEvent event) {
      dialog.setVisible(false);
      dialog.dispose();
   }

   static void access$700(VmrGroupDialog dialog, KeyEvent event) {
      // Key code 9 is KeyEvent.VK_TAB; Tab opens the endpoint editor for currentRow.
      if (event.getKeyCode() == 9) {
         dialog.applyEdit(dialog.currentRow);
      }
   }

   /**
    * Saves the rows and closes the dialog. Nothing happens when validation fails. An empty table
    * only asks for confirmation and closes with saved true when the answer is 0. Otherwise the
    * existing groups are queried first, and the first error message stops the loop and leaves the
    * dialog open, with earlier rows already sent.
    */
   static void access$800(VmrGroupDialog dialog, ActionEvent event) {
      if (dialog.validateRows()) {
         if (!dialog.hasPendingRows) {
            if (ErrorDialogs.showConfirm(dialog, Messages.getString("vmr.dscg.table.save.msg")) == 0) {
               dialog.saved = true;
               dialog.setVisible(false);
               dialog.dispose();
            }
            return;
         }

         try {
            CounterRecord5 query = new CounterRecord5();
            dialog.service.sendAndRemove(query, CounterRecord5.DESCRIPTOR_QUERY);
            if (ErrorDialogs.hasMessage(query)) {
               ErrorDialogs.alertMessage(dialog, query);
               return;
            }

            if (dialog.editMode) {
               // Edit mode: each row is stamped with the edited group's recordId and street and
               // sent as its own update request.
               for(int row = 0; row < dialog.tableRows.size(); ++row) {
                  CounterRecord5 update = new CounterRecord5();
                  AddressRecord2 entry = (AddressRecord2)dialog.tableRows.get(row);
                  dialog.table.editCellAt(0, 0);
                  entry.recordId = dialog.group.recordId;
                  entry.street = dialog.group.street;
                  update.requests.add(entry);
                  dialog.service.sendAndRemove(update, CounterRecord5.DESCRIPTOR_UPDATE);
                  if (ErrorDialogs.hasMessage(update)) {
                     ErrorDialogs.alertMessage(dialog, update);
                     return;
                  }
               }
            } else {
               for(int row = 0; row < dialog.tableRows.size(); ++row) {
                  dialog.duplicateInfo = "";
                  AddressRecord2 entry = (AddressRecord2)dialog.tableRows.get(row);
                  CounterRecord5 request = new CounterRecord5();
                  boolean handled = false;

                  // Add mode: a row whose street matches an existing group becomes an update of
                  // that group; a row with no match is sent as an add.
                  for(int index = 0; index < query.responses.size(); ++index) {
                     AddressRecord2 existing = (AddressRecord2)query.responses.get(index);
                     if (entry.street.compareTo(existing.street) != 0) {
                        continue;
                     }

                     // The group already exists: on confirmation, merge its endpoints with the new ones
                     if (ErrorDialogs.showConfirm(dialog, Messages.format("vmr.dscg.detail.confirm.update", entry.street, existing.county, existing.town)) == 0) {
                        String existingEndpoints = existing.town;
                        String newEndpoints = entry.town;
                        ArrayList existingList = new ArrayList();
                        ArrayList addedList = new ArrayList();
                        String existingPart = "";
                        String addedPart = "";
                        existingEndpoints.replaceAll(" ", "");
                        newEndpoints.replaceAll(" ", "");

                        // Splits the existing endpoint text on ";". A trailing ";" ends the loop,
                        // and an empty string still yields one endpoint with an empty host and
                        // port "8090". Repeats within the existing list are dropped and recorded
                        // in duplicateInfo.
                        do {
                           int separator = existingEndpoints.indexOf(";");
                           AddressRecord2 endpoint = new AddressRecord2();
                           String token;
                           if (separator >= 0) {
                              token = existingEndpoints.substring(0, separator);
                              if (separator < existingEndpoints.length() - 1) {
                                 existingEndpoints = existingEndpoints.substring(separator + 1, existingEndpoints.length());
                              } else {
                                 existingEndpoints = "";
                              }
                           } else {
                              token = existingEndpoints;
                              existingEndpoints = "";
                           }

                           endpoint.town = parseEndpointPart(token, 4);
                           endpoint.county = parseEndpointPart(token, 3);
                           if (!dialog.isDuplicate(endpoint, existingList, addedList)) {
                              existingList.add(endpoint);
                              existingPart = existingPart + endpoint.town + ":" + endpoint.county + ";";
                           }
                        } while(!existingEndpoints.isEmpty());

                        // New endpoints that match an existing or an already-added one are
                        // dropped. For existing "h1:8090;h2:9000" and new "h2:9000;h3", h2 is
                        // recorded as a duplicate and h3 becomes "h3:8090;".
                        do {
                           int separator = newEndpoints.indexOf(";");
                           AddressRecord2 endpoint = new AddressRecord2();
                           String token;
                           if (separator >= 0) {
                              token = newEndpoints.substring(0, separator);
                              if (separator < newEndpoints.length() - 1) {
                                 newEndpoints = newEndpoints.substring(separator + 1, newEndpoints.length());
                              } else {
                                 newEndpoints = "";
                              }
                           } else {
                              token = newEndpoints;
                              newEndpoints = "";
                           }

                           endpoint.town = parseEndpointPart(token, 4);
                           endpoint.county = parseEndpointPart(token, 3);
                           if (!dialog.isDuplicate(endpoint, existingList, addedList)) {
                              addedList.add(endpoint);
                              addedPart = addedPart + endpoint.town + ":" + endpoint.county + ";";
                           }
                        } while(!newEndpoints.isEmpty());

                        // Continuing the example gives "h1:8090;h2:9000;" + ";" + "h3:8090;", and
                        // collapsing ";;" leaves "h1:8090;h2:9000;h3:8090;".
                        entry.town = (existingPart + ";" + addedPart).replaceAll(";;", ";");
                        if (!dialog.duplicateInfo.isEmpty()) {
                           ErrorDialogs.showMessage(dialog, Messages.format("vmr.dscg.detail.confirm.duplicate.info", dialog.duplicateInfo), 1);
                        }

                        entry.recordId = existing.recordId;
                        request.requests.add(entry);
                        dialog.service.sendAndRemove(request, CounterRecord5.DESCRIPTOR_UPDATE);
                        if (ErrorDialogs.hasMessage(request)) {
                           ErrorDialogs.alertMessage(dialog, request);
                           return;
                        }
                     }

                     // Set whether the merge was confirmed or declined, so a declined row is
                     // neither updated nor added.
                     handled = true;
                     break;
                  }

                  if (!handled) {
                     request.requests.add(entry);
                     dialog.service.sendAndRemove(request, CounterRecord5.DESCRIPTOR_ADD);
                     if (ErrorDialogs.hasMessage(request)) {
                        ErrorDialogs.alertMessage(dialog, request);
                        return;
                     }
                  }
               }
            }

            // Reached only after every row was sent without an error message.
            dialog.saved = true;
            dialog.setVisible(false);
            dialog.dispose();
         } catch (Exception exception) {
            ExceptionHandler.printException(exception);
         } finally {
            dialog.getGlassPane().setVisible(false);
         }
      }
   }

   static void access$900(VmrGroupDialog dialog, ActionEvent event) {
      dialog.saved = false;
      dialog.setVisible(false);
      dialog.dispose();
   }

   /**
    * Adds a row only when the existing rows pass validation. The order matters: reloadData appends
    * the new row's target list and initialize its groupRows entry before clearRow and the resolve
    * steps index them by newRow. The forced refresh then sets group, source and target to "All"
    * and fills the row's target list with every street.
    */
   static void access$1000(VmrGroupDialog dialog, ActionEvent event) {
      if (dialog.validateRows()) {
         dialog.modifyButton.setEnabled(true);
         int newRow = dialog.tableRows.size();
         AddressRecord2 entry;
         (entry = new AddressRecord2()).recordId = 0L;
         entry.state = "";
         entry.street = "";
         entry.town = "";
         entry.country = "";
         entry.county = "8090";
         dialog.tableRows.add(entry);
         dialog.tableModel.setRows(dialog.tableRows);
         dialog.table.repaint();
         dialog.reloadData();
         dialog.initialize();
         dialog.clearRow(newRow);
         dialog.setColumnValues("All", "All", "All", newRow);
         dialog.tableModel.setRows(dialog.tableRows);
         dialog.table.repaint();
         dialog.refreshRowValues("All", 0, newRow, true);
         dialog.table.editCellAt(newRow, 0);
      }
   }

   /**
    * Deletes the selected row in add mode; edit mode only shows a message. The view row is mapped
    * through the sorter, and the model row's target list is removed along with the entry so that
    * later rows keep matching indexes.
    */
   static void access$1100(VmrGroupDialog dialog, ActionEvent event) {
      int selectedRow = dialog.table.getSelectedRow();
      if (selectedRow >= 0) {
         if (!dialog.editMode) {
            int modelRow = dialog.sorter.modelIndex(selectedRow);
            AddressRecord2 entry = dialog.tableModel.getRow(modelRow);
            if (dialog.tableRows.contains(entry)) {
               dialog.tableRows.remove(entry);
               dialog.targetOptionLists.remove(modelRow);
               dialog.tableModel.setRows(dialog.tableRows);
               dialog.table.repaint();
            }
         } else {
            JOptionPane.showMessageDialog(dialog, Messages.getString("vmr.dscg.table.delete.err"));
         }
      }

      // Checked even when nothing was selected; the modify button stays off until access$1000 adds
      // a row.
      if (dialog.table.getRowCount() == 0) {
         dialog.modifyButton.setEnabled(false);
      }
   }

   /**
    * Opens the endpoint editor for currentRow, the same as the Tab key.
    */
   static void access$1200(VmrGroupDialog dialog, ActionEvent event) {
      dialog.applyEdit(dialog.currentRow);
   }
}
