/*
 * Lets the user choose where restored virtual machines go: a global host, folder and datastore at
 * the top, and a table with one row per datacenter entry of the shared VcenterRestorePanel model
 * whose cells can override them. The constructor builds the widgets, then setupTable fills the
 * host combo, installs the sorter, renderers and editors, and loads one table row per entry. Cell
 * edits for columns 3 and 4 arrive through transform, open a modal chooser and write the answer
 * into both the table model and the entry's disk records. isFinishable copies the table back into
 * the entries, validates, carries a changed global location into the rows and finally sends it
 * with saveOverride. `rows` is the model's own entry list, so every change made here is seen by
 * the rest of the wizard.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.EntryList;
import wire.api.AccountRecord13;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import ds.util.table.allsorter.TableSorter;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import messaging.api.abstractapi.MessageHandler;
import util.DSUtils;

public final class VdrLocationPanel extends DefaultWizardPage implements VdrColorScheme {
   private JLabel hostLabel;
   /**
    * Holds the host names of the model's selected configs. Its selection is the global host that
    * "<Global>" in the table's host column stands for.
    */
   JComboBox hostCombo;
   private JLabel datastoreLabel;
   private JLabel folderLabel;
   /**
    * The global folder and datastore fields are read-only, so only the browse dialogs,
    * refreshFields and the clear paths change their text.
    */
   StyledTextField folderField;
   StyledTextField datastoreField;
   private IconButton clearButton;
   private IconButton folderBrowseButton;
   private IconButton datastoreBrowseButton;
   private JScrollPane tableScroll;
   JTable table;
   private JPanel locationPanel;
   WizardDialog owner;
   MessageHandler api;
   private long sessionId;
   private long taskId;
   private long moduleId;
   /**
    * The same list object as model.datacenterEntries, not a copy. Index i here matches row i of
    * tableModel because setupTable loads the table from this list in order.
    */
   List rows;
   /**
    * Refreshed from model.getSelectedVdrItems() by refreshFields and setupHostColumn. findTarget
    * searches it to turn a host label into its config.
    */
   private List configs;
   VcenterRestorePanel model;
   /**
    * Set by isNavigable when the user leaves the page. refreshFields prefers these over the
    * model's values, so unsaved edits survive moving back and forth.
    */
   private String savedFolder;
   private String savedDatastore;
   LocationTableModel2 tableModel;
   /**
    * Set to true only after an accepted override edit in column 4. setupTable resets it.
    */
   boolean modified;
   private TableSorter sorter;
   /**
    * The last host seen by the combo's change handler access$100. It starts as "", so the first
    * non-empty selection counts as a change.
    */
   String lastHost;

   public VdrLocationPanel(WizardDialog owner, MessageHandler api, VcenterRestorePanel model, long sessionId, long taskId, long moduleId) {
      this.owner = owner;
      this.api = api;
      this.model = model;
      this.sessionId = sessionId;
      this.taskId = taskId;
      this.moduleId = moduleId;
      this.modified = false;
      this.lastHost = "";
      // The table model must exist before initComponents, which installs it on the table.
      this.tableModel = new LocationTableModel2(this);
      // Must be set before setupTable, which walks this list to build the table rows.
      this.rows = this.model.datacenterEntries;
      this.initComponents();
      this.setupTable();
   }

   @Override
   public final String getDescription() {
      return Messages.getString("vdr.configure.description");
   }

   private void setupTable() {
      // refreshFields fills the host combo first, because setupHostColumn needs a selected host to
      // build the host column's choices.
      this.modified = false;
      this.refreshFields();
      this.table.getTableHeader().setReorderingAllowed(false);
      // The sorter wraps tableModel and becomes the table's model. The editors in this class still
      // read and write tableModel directly.
      this.sorter = new TableSorter(this.tableModel);
      this.sorter.install(this.table);
      this.table.setModel(this.sorter);

      // Uses the widths of the first five columns (0 to 4). The table has auto-resize turned off,
      // so these widths hold.
      for(int column = 0; column <= 4; ++column) {
         this.table.getColumnModel().getColumn(column).setPreferredWidth(LocationTableModel2.columnWidths[column]);
      }

      TableColumn checkColumn;
      (checkColumn = this.table.getColumnModel().getColumn(0)).setCellEditor(new CheckBoxCellEditor2(this));
      checkColumn.setCellRenderer(new CheckBoxRenderer(this));
      TableColumn nameColumn;
      (nameColumn = this.table.getColumnModel().getColumn(1)).setCellRenderer(new TruncatingCellRenderer(this, ""));
      // Installs the host editor only when there are configs and a host is selected. Otherwise
      // column 2 keeps its default editor and renderer.
      this.setupHostColumn();
      TableColumn pathColumn;
      (pathColumn = this.table.getColumnModel().getColumn(3)).setCellEditor(new GlobalAwareCellEditor(this));
      ((GlobalAwareCellEditor)pathColumn.getCellEditor()).getTextField().setEditable(false);
      pathColumn.setCellRenderer(new CurrentValueRenderer(this, ""));
      TableColumn overrideColumn;
      (overrideColumn = this.table.getColumnModel().getColumn(4)).setCellEditor(new GlobalCellEditor(this));
      ((GlobalCellEditor)overrideColumn.getCellEditor()).getTextField().setEditable(false);
      overrideColumn.setCellRenderer(new ValueCellRenderer(this, ""));
      SelectedRowTracker tracker = new SelectedRowTracker(this, this.table);
      // 0 is ListSelectionModel.SINGLE_SELECTION.
      this.table.getSelectionModel().setSelectionMode(0);
      this.table.getSelectionModel().addListSelectionListener(tracker);
      this.table.getColumnModel().getSelectionModel().addListSelectionListener(tracker);
      // Each table row is the host record of one entry, in list order, which keeps table row
      // numbers equal to indexes into `rows`.
      ArrayList hosts = new ArrayList();

      for(int row = 0; row < this.rows.size(); ++row) {
         hosts.add(((ServerFolder)this.rows.get(row)).host);
      }

      this.tableModel.setRows(hosts);
   }

   @Override
   public final String transform(String value, int row, int column) {
      // Only columns 3 and 4 have dialog-driven edits. Any other column gets "".
      if (column == 3) {
         return this.editDatastoreCell(value, row, column);
      } else {
         return column == 4 ? this.editOverrideCell(value, row, column) : "";
      }
   }

   /**
    * Lets the user pick a folder path for one row from a folder tree of the row's target host. On
    * accept, choosing global stores "" so the row falls back to the global folder. An empty pick
    * restores the old value and reopens the editor. Any other pick stores the path. Returns the
    * new text, the old value when the dialog is cancelled or an exception is logged, or null when
    * the row has no name in column 1.
    */
   private String editDatastoreCell(String value, int row, int column) {
      String result = value;
      Object current;
      // Keeps the current value so an empty pick can put it back.
      String previous = (current = this.tableModel.getValueAt(row, 3)) == null ? "" : current.toString();

      try {
         Object name;
         if ((name = this.tableModel.getValueAt(row, 1)) != null && !name.toString().equals("")) {
            // The tree is limited to items whose path equals the path of the host chosen in this
            // row's column 2.
            String path = this.getTargetForRow(row).path;
            FolderTreeDialog dialog;
            (dialog = new FolderTreeDialog(this.owner, this.api, path, this.buildTree(path), this.model.getSelectedVdrId(), this.getSelectedHostId(), false)).setLocation(DSUtils.centeredOffset(this, dialog));
            // While the dialog is open it is registered with the owner's close handlers, and it is
            // removed again once show() returns.
            if (this.owner != null) {
               this.owner.closeHandlers.register(dialog);
            }

            dialog.show();
            if (this.owner != null) {
               this.owner.closeHandlers.unregister(dialog);
            }

            // Results apply only when cursorType is 1. Any other value leaves the cell as it was.
            if (dialog.cursorType == 1) {
               if (dialog.globalSelected) {
                  this.tableModel.setValueAt("", row, 3);
               } else if (dialog.selectedPath.length() == 0) {
                  this.tableModel.setValueAt(previous, row, 3);
                  // Reopens the editor on the cell and moves the caret to the start, so the user
                  // sees that an empty choice was not accepted.
                  this.table.editCellAt(row, 3);
                  GlobalAwareCellEditor editor;
                  StyledTextField field;
                  (field = (editor = (GlobalAwareCellEditor)this.table.getCellEditor(row, 3)).getTextField()).setSelectionStart(0);
                  field.requestFocusInWindow();
               } else {
                  this.tableModel.setValueAt(dialog.selectedPath, row, 3);
               }

               this.tableModel.fireTableCellUpdated(row, 3);
               // The edited column is set as well, to the same value that column 3 received.
               String chosen = dialog.globalSelected ? "" : (dialog.selectedPath.length() == 0 ? previous : dialog.selectedPath);
               this.tableModel.setValueAt(chosen, row, column);
               this.tableModel.fireTableCellUpdated(row, column);
               result = chosen;
            }

            return result;
         } else {
            // Rows without a name in column 1 get an error dialog. Returning null tells the caller
            // that no value was chosen.
            String title = Messages.getString("dialogs.restore.panel.VMwareVADP.VMOption");
            ErrorDialogs.showDialog(this, Messages.getString("dialogs.restore.panel.VMwareVADP.NoDataCenter"), title, 0);
            return null;
         }
      } catch (Exception e) {
         ExceptionHandler.printException(e);
         return result;
      }
   }

   /**
    * Edits per-disk datastore overrides for one row. It offers the datastores of the row's target
    * host, shows the current overrides from buildOverrides, writes the dialog's joined text into
    * column 4 and copies each override's description into the nickname of the matching disk
    * record. Returns the joined text, the old value on cancel or an exception, or null when the
    * row has no name.
    */
   private String editOverrideCell(String value, int row, int column) {
      String result = value;
      String previous = (String)this.tableModel.getValueAt(row, 4);

      try {
         Object name;
         if ((name = this.tableModel.getValueAt(row, 1)) != null && !name.toString().equals("")) {
            String label = this.getTargetForRow(row).label;
            // Each item is copied, so renaming one to "<Global>" does not touch the model's own
            // items.
            List items = this.model.getItemsForDatacenter(label);
            ArrayList copies = new ArrayList();

            for(ProfileItem item : (List<ProfileItem>)items) {
               // The datastore that is currently the global one is listed as "<Global>". With
               // global datastore "ds1", the items ds1 and ds2 show as <Global> and ds2.
               if ((item = item.copy()).label.equals(this.datastoreField.getText())) {
                  item.label = "<Global>";
               }

               copies.add(item);
            }

            Collections.sort(copies);
            VdrConfigDialog dialog;
            (dialog = new VdrConfigDialog(this.owner, this.api, copies, this.buildOverrides(row), this)).setLocation(DSUtils.centeredOffset(this, dialog));
            if (this.owner != null) {
               this.owner.closeHandlers.register(dialog);
            }

            dialog.show();
            if (this.owner != null) {
               this.owner.closeHandlers.unregister(dialog);
            }

            if (dialog.cursorType == 1) {
               // An empty joined result is treated like a failed pick: the old text goes back and
               // the editor reopens on the cell.
               if (dialog.joinLocations().length() == 0) {
                  this.tableModel.setValueAt(previous, row, 4);
                  this.table.editCellAt(row, 4);
                  GlobalAwareCellEditor editor;
                  StyledTextField field;
                  (field = (editor = (GlobalAwareCellEditor)this.table.getCellEditor(row, 4)).getTextField()).setSelectionStart(0);
                  field.requestFocusInWindow();
               } else {
                  this.tableModel.setValueAt(dialog.joinLocations(), row, 4);
                  // Each override row of the dialog is matched to a disk record by comparing the
                  // record's region with the override's name. The first match wins, and records
                  // with no match keep their nickname.
                  List overrides = dialog.tableModel.rows;

                  // Copy each override's value onto the row's item with the same name
                  for(int item = 0; item < ((ServerFolder)this.rows.get(row)).items.size(); ++item) {
                     for(int override = 0; override < overrides.size(); ++override) {
                        if (((AccountRecord13)((ServerFolder)this.rows.get(row)).items.get(item)).region.compareTo(((NamedValue)overrides.get(override)).name) == 0) {
                           ((AccountRecord13)((ServerFolder)this.rows.get(row)).items.get(item)).nickname = ((NamedValue)overrides.get(override)).description;
                           break;
                        }
                     }
                  }
               }

               this.tableModel.fireTableCellUpdated(row, 4);
               this.tableModel.setValueAt(dialog.joinLocations(), row, column);
               this.tableModel.fireTableCellUpdated(row, column);
               result = dialog.joinLocations();
               // Marks the page as changed, and only here.
               this.modified = true;
            }

            return result;
         } else {
            String title = Messages.getString("dialogs.restore.panel.VMwareVADP.VMOption");
            ErrorDialogs.showDialog(this, Messages.getString("dialogs.restore.panel.VMwareVADP.NoDataCenter"), title, 0);
            return null;
         }
      } catch (Exception e) {
         ExceptionHandler.printException(e);
         return result;
      }
   }

   /**
    * Builds one NamedValue per disk record of the row, in record order, with the record's region
    * and limit. The third value shows the current override. A null or empty nickname, or
    * "##NULL##", appears as "<Global>", so records with nicknames "", "ds2" and "##NULL##" give
    * <Global>, ds2 and <Global>.
    */
   public final List buildOverrides(int row) {
      ArrayList overrides = new ArrayList();
      ServerFolder folder = (ServerFolder)this.rows.get(row);

      for(int index = 0; index < folder.items.size(); ++index) {
         AccountRecord13 record;
         NamedValue override;
         if ((record = (AccountRecord13)folder.items.get(index)).nickname != null && record.nickname.compareTo("") != 0) {
            if (record.nickname.compareTo("##NULL##") == 0) {
               override = new NamedValue(record.region, record.limit, "<Global>");
            } else {
               override = new NamedValue(record.region, record.limit, record.nickname);
            }
         } else {
            override = new NamedValue(record.region, record.limit, "<Global>");
         }

         overrides.add(override);
      }

      return overrides;
   }

   /**
    * Rebuilds the choices of the host column (2). The first choice is "<Global>", whose path and
    * title come from the currently selected global host. It is followed by every config except the
    * selected host. With configs A, B and C and B selected, the labels are [<Global>, A, C] and
    * the editor gets the matching ProfileItems.
    */
   private void setupHostColumn() {
      this.configs = this.model.getSelectedVdrItems();
      if (!this.configs.isEmpty()) {
         if (this.getSelectedHost() != null) {
            ArrayList targets = new ArrayList();
            ProfileItem global;
            (global = new ProfileItem()).label = "<Global>";
            global.path = this.getSelectedHostKey();
            global.title = this.getSelectedHost();
            targets.add(global);
            String[] labels;
            (labels = new String[this.configs.size()])[0] = "<Global>";
            int count = 1;

            for(int index = 0; index < this.configs.size(); ++index) {
               ProfileItem config;
               if (!((config = (ProfileItem)this.configs.get(index)).label.equals(this.getSelectedHost()))) {
                  labels[count++] = config.label;
                  targets.add(config);
               }
            }

            TableColumn hostColumn;
            (hostColumn = this.table.getColumnModel().getColumn(2)).setCellEditor(new ComboCellEditor3(targets));
            hostColumn.setCellRenderer(new LocationComboRenderer(labels));
         }
      }
   }

   /**
    * Reloads the host combo from the model's configs and restores the global fields. With no model
    * default, the first config after sorting becomes the default, index 0 is selected and the
    * method returns without touching the fields. When the default is found in the combo, it is
    * selected and the fields take the saved text from isNavigable or else the model's vcenterName
    * and vcenterHost. When it is not found, the selection and both fields are cleared.
    */
   private void refreshFields() {
      // Read before the combo is changed, so selecting index 0 below cannot affect which branch
      // runs.
      String defaultHost = this.model.defaultDatacenter;
      this.configs = this.model.getSelectedVdrItems();
      this.hostCombo.removeAllItems();
      ItemComboBox combo = (ItemComboBox)this.hostCombo;

      for(int position = 0; position < this.configs.size(); ++position) {
         combo.addItem((ProfileItem)this.configs.get(position));
      }

      if (defaultHost == null) {
         Collections.sort(this.configs);
         if (this.configs.size() > 0) {
            this.model.defaultDatacenter = ((ProfileItem)this.configs.get(0)).label;
            this.hostCombo.setSelectedIndex(0);
         }
      }

      boolean found = false;
      if (defaultHost == null) {
         return;
      }

      int index;
      for(index = 0; index < this.hostCombo.getModel().getSize(); ++index) {
         String element;
         if ((element = (String)this.hostCombo.getModel().getElementAt(index)).equals(defaultHost)) {
            found = true;
            break;
         }
      }

      if (found) {
         this.hostCombo.setSelectedIndex(index);
         if (this.savedFolder != null) {
            this.folderField.setText(this.savedFolder);
         } else {
            this.folderField.setText(this.model.vcenterName);
         }

         if (this.savedDatastore != null) {
            this.datastoreField.setText(this.savedDatastore);
         } else {
            this.datastoreField.setText(this.model.vcenterHost);
         }
      } else {
         this.hostCombo.setSelectedIndex(-1);
         this.folderField.setText("");
         this.datastoreField.setText("");
      }
   }

   /**
    * Depth-first search: returns the first node in pre-order whose count equals the given value,
    * or null when no node in the subtree matches.
    */
   private NodeInfo findNode(NodeInfo node, int count) {
      if (node.count == count) {
         return node;
      } else {
         Iterator children = node.children.iterator();

         NodeInfo found;
         do {
            if (!children.hasNext()) {
               return null;
            }
         } while((found = this.findNode((NodeInfo)children.next(), count)) == null);

         return found;
      }
   }

   /**
    * Builds the folder tree for one host path from the model's items that have that path and state
    * 3. Items are sorted with ItemComparator, and then each item with a non-zero order is hung
    * under the node found by findNode for that order. An item whose parent node is not yet in the
    * tree is dropped, so the sort order decides which items appear. A null path gives an empty
    * list.
    */
   private List buildTree(String path) {
      NodeInfo root = new NodeInfo("", 1, 0);
      ArrayList folders = new ArrayList();
      if (path != null) {
         for(int index = 0; index < this.model.items.size(); ++index) {
            ProfileItem item;
            if ((item = (ProfileItem)this.model.items.get(index)).path.compareTo(path) == 0 && item.state == 3L) {
               folders.add(item);
            }
         }
      }

      Collections.sort(folders, new ItemComparator(this));

      // Each item with an order is attached below the node it refers to
      for(int index = 0; index < folders.size(); ++index) {
         ProfileItem item;
         if ((item = (ProfileItem)folders.get(index)).order != 0) {
            NodeInfo child = new NodeInfo(item.label, (int)item.weight, item.order);
            NodeInfo parent;
            if ((parent = this.findNode(root, item.order)) != null) {
               parent.children.add(child);
            }
         }
      }

      // The empty root itself is not returned, only its children.
      return root.children;
   }

   /**
    * Resolves the label in the row's column 2 through findTarget.
    */
   ProfileItem getTargetForRow(int row) {
      return this.findTarget((String)this.tableModel.getValueAt(row, 2));
   }

   /**
    * Maps a host label to a ProfileItem. "<Global>" gives a new item carrying the selected global
    * host's label and path. A config label gives that config itself, not a copy. A null, empty or
    * unknown label gives a new, empty ProfileItem, so callers get default fields instead of null.
    */
   ProfileItem findTarget(String label) {
      ProfileItem target = new ProfileItem();
      if (label != null && label.length() != 0) {
         if (label.equals("<Global>")) {
            target.label = this.getSelectedHost();
            target.path = this.getSelectedHostKey();
            return target;
         } else {
            for(int index = 0; index < this.configs.size(); ++index) {
               ProfileItem config;
               if ((config = (ProfileItem)this.configs.get(index)).label.compareTo(label) == 0) {
                  return config;
               }
            }

            return target;
         }
      } else {
         return target;
      }
   }

   @Override
   public final String getTitle() {
      return HelpTopics.vdrLocationConfiguration;
   }

   @Override
   public final boolean isResizable() {
      return true;
   }

   @Override
   public final boolean isValidPage() {
      // Each time the page is validated, the global fields and the host column are rebuilt from
      // the model. The page always reports itself as valid.
      this.refreshFields();
      this.setupHostColumn();
      if (this.model.confirmed) {
         this.model.confirmed = false;
      }

      return true;
   }

   @Override
   public final boolean isFinishable() {
      // First pass: each row's host record takes the target id and path from column 2 and the
      // loginCount, email and city from the table row. Any disk nickname that still contains
      // "##NULL##" stops the finish with a warning. That return also leaves later rows without the
      // copy.
      List hosts = this.tableModel.getRows();

      for(int row = 0; row < hosts.size(); ++row) {
         ProfileItem target = this.getTargetForRow(row);
         ((ServerFolder)this.rows.get(row)).host.createdTime = target.id;
         ((ServerFolder)this.rows.get(row)).host.phone = target.path;
         ((ServerFolder)this.rows.get(row)).host.loginCount = ((AccountRecord13)hosts.get(row)).loginCount;
         ((ServerFolder)this.rows.get(row)).host.email = ((AccountRecord13)hosts.get(row)).email;
         ((ServerFolder)this.rows.get(row)).host.city = ((AccountRecord13)hosts.get(row)).city;
         Iterator items = ((ServerFolder)this.rows.get(row)).items.iterator();

         while(items.hasNext()) {
            AccountRecord13 item;
            if ((item = (AccountRecord13)items.next()).nickname != null && item.nickname.indexOf("##NULL##") != -1) {
               ErrorDialogs.showMessage(this, Messages.getString("dialog.rvdrconfig.location.empty.warning"));
               return false;
            }
         }
      }

      if (!this.isLocationComplete()) {
         ErrorDialogs.showMessage(this, Messages.getString("dialog.rvdrconfig.location.global.empty"));
         return false;
      } else if (!this.tableModel.isComplete()) {
         ErrorDialogs.showMessage(this, Messages.getString("dialog.rvdrconfig.location.empty.warning"));
         return false;
      } else {
         // Null model values are compared as "", so a first save with a host chosen counts as a
         // change.
         String oldHost = this.model.defaultDatacenter;
         String oldFolder = this.model.vcenterName;
         String oldDatastore = this.model.vcenterHost;
         if (oldHost == null) {
            oldHost = "";
         }

         if (oldFolder == null) {
            oldFolder = "";
         }

         if (oldDatastore == null) {
            oldDatastore = "";
         }

         String selectedHost = (String)this.hostCombo.getSelectedItem();
         String folder = this.folderField.getText();
         String datastore = this.datastoreField.getText();
         if (!this.isLocationComplete()) {
            ErrorDialogs.showMessage(this, Messages.getString("dialog.rvdrconfig.location.global.empty"));
            return true;
         } else if (oldHost.equals(selectedHost) && oldFolder.equals(folder) && oldDatastore.equals(datastore)) {
            return this.saveOverride();
         } else {
            // The global location changed, so each row that followed the old values is moved to
            // the new ones. Rows on the old host have all disk overrides cleared, and if the 65536
            // bit of loginCount is clear and lastLogin is non-zero, their host becomes the new
            // host and their folder "". Other rows with the old folder take the new folder under
            // the same test, and disk nicknames equal to the old datastore become the new
            // datastore. The model is then updated and the result of saveOverride is returned.
            int row = 0;

            while(true) {
               if (row >= this.rows.size()) {
                  this.model.defaultDatacenter = selectedHost;
                  this.model.vcenterName = folder;
                  this.model.vcenterHost = datastore;
                  this.setupHostColumn();
                  return this.saveOverride();
               }

               ServerFolder entry = (ServerFolder)this.rows.get(row);
               String entryHost = entry.host.email;
               String entryFolder = entry.host.city;
               AccountRecord13 record;
               if (entryHost.equals(oldHost)) {
                  // Starting an edit on cell (0, 0) first stops any editor that is open, so its
                  // pending value cannot overwrite the changes made next.
                  this.table.changeSelection(0, 0, false, false);
                  this.table.editCellAt(0, 0);
                  if (((record = this.tableModel.getRow(row)).loginCount & 65536L) == 0L && record.lastLogin != 0L) {
                     ServerFolder current = (ServerFolder)this.rows.get(row);

                     for(int item = 0; item < current.items.size(); ++item) {
                        (record = (AccountRecord13)current.items.get(item)).nickname = "";
                     }

                     this.tableModel.setValueAt(selectedHost, row, 2);
                     this.tableModel.setValueAt("", row, 3);
                     this.tableModel.fireTableDataChanged();
                  }

                  for(int item = 0; item < entry.items.size(); ++item) {
                     (record = (AccountRecord13)entry.items.get(item)).nickname = "";
                  }
               } else {
                  if (entryFolder.equals(oldFolder)) {
                     this.table.changeSelection(0, 0, false, false);
                     this.table.editCellAt(0, 0);
                     if (((record = this.tableModel.getRow(row)).loginCount & 65536L) == 0L && record.lastLogin != 0L) {
                        this.tableModel.setValueAt(folder, row, 3);
                        this.tableModel.fireTableDataChanged();
                     }
                  }

                  for(int item = 0; item < entry.items.size(); ++item) {
                     if ((record = (AccountRecord13)entry.items.get(item)).nickname != null && record.nickname.equals(oldDatastore)) {
                        record.nickname = datastore;
                     }
                  }
               }

               ++row;
            }
         }
      }
   }

   /**
    * True only when the global host, folder and datastore all have text. A null host or null field
    * text counts as empty.
    */
   private boolean isLocationComplete() {
      int hostMissing = this.getSelectedHost() != null && !this.getSelectedHost().isEmpty() ? 0 : 1;
      boolean folderEmpty;
      if (this.folderField.getText() != null) {
         folderEmpty = this.folderField.getText().isEmpty();
      } else {
         folderEmpty = true;
      }

      boolean datastoreEmpty;
      if (this.datastoreField.getText() != null) {
         datastoreEmpty = this.datastoreField.getText().isEmpty();
      } else {
         datastoreEmpty = true;
      }

      return hostMissing == 0 && !folderEmpty && !datastoreEmpty;
   }

   /**
    * Sends the global host, folder and datastore for this session, task and module. A failed send
    * or a message attached to the request (shown to the user) makes the result false.
    */
   private boolean saveOverride() {
      EntryList request;
      (request = new EntryList()).offset = this.sessionId;
      request.length = this.taskId;
      request.sizeLimit = this.moduleId;
      AccountRecord13 record;
      (record = new AccountRecord13()).email = this.getSelectedHost();
      record.city = this.folderField.getText();
      record.nickname = this.datastoreField.getText();
      record.accountId = this.model.getSelectedVdr().userId;
      record.createdTime = this.getSelectedHostId();
      record.phone = this.getSelectedHostKey();
      request.requests.add(record);

      try {
         this.api.sendAndRemove(request, EntryList.DESCRIPTOR_C);
      } catch (Exception e) {
         ExceptionHandler.printException(e);
         return false;
      }

      if (ErrorDialogs.hasMessage(request)) {
         ErrorDialogs.alertMessage(this, request);
         return false;
      }

      return true;
   }

   /**
    * The datastore settings of the row's disks were made on the old host, so they go back to the
    * global datastore.
    */
   final void changeHost(String oldHost, int row) {
      Iterator items = ((ServerFolder)this.rows.get(row)).items.iterator();

      while(items.hasNext()) {
         ((AccountRecord13)items.next()).nickname = "";
      }

      // Column 4 is the column whose editor writes these nicknames, so that cell is the one
      // reported as changed.
      this.tableModel.fireTableCellUpdated(row, 4);
   }

   /**
    * The row's folder belonged to the old host, so the row goes back to the global folder.
    */
   final void changeFolder(int row) {
      ((ServerFolder)this.rows.get(row)).host.city = "";
      // The folder cleared above is what column 3 holds, so that cell is reported as changed.
      this.tableModel.fireTableCellUpdated(row, 3);
   }

   public final String getSelectedHost() {
      // Null when the combo has no selection. isLocationComplete treats that as a missing host.
      return (String)this.hostCombo.getSelectedItem();
   }

   final long getSelectedHostId() {
      // Falls back to the default id of an empty ProfileItem when the selected host matches no
      // config.
      return this.findTarget(this.getSelectedHost()).id;
   }

   @Override
   public final String getLabel() {
      return this.folderField.getText();
   }

   private String getSelectedHostKey() {
      return this.findTarget(this.getSelectedHost()).path;
   }

   @Override
   public final boolean isNavigable() {
      // Stores the field text before leaving the page, so refreshFields can put it back instead of
      // the model's values.
      this.savedFolder = this.folderField.getText();
      this.savedDatastore = this.datastoreField.getText();
      return super.isNavigable();
   }

   private void initComponents() {
      this.tableScroll = new JScrollPane();
      // The table first shows tableModel directly. setupTable later replaces it with the sorter.
      this.table = new ErrorTooltipTable(this);
      this.locationPanel = new JPanel();
      this.hostLabel = new JLabel();
      this.hostCombo = new ItemComboBox(this.configs);
      this.folderLabel = new JLabel();
      this.folderField = new StyledTextField();
      this.folderBrowseButton = new IconButton();
      this.datastoreLabel = new JLabel();
      this.datastoreField = new StyledTextField();
      this.datastoreBrowseButton = new IconButton();
      this.clearButton = new IconButton();
      this.setLayout(new GridBagLayout());
      this.tableScroll.setMinimumSize(new Dimension(25, 300));
      this.tableScroll.setPreferredSize(new Dimension(452, 300));
      this.table.setModel(this.tableModel);
      // 0 is AUTO_RESIZE_OFF, so the widths set in setupTable hold and the scroll pane scrolls
      // horizontally.
      this.table.setAutoResizeMode(0);
      this.table.setRowHeight(27);
      this.tableScroll.setViewportView(this.table);
      GridBagConstraints constraints;
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 1;
      constraints.fill = 1;
      constraints.anchor = 18;
      constraints.weightx = 0.1D;
      constraints.weighty = 0.1D;
      constraints.insets = new Insets(3, 3, 3, 3);
      this.add(this.tableScroll, constraints);
      ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
      this.locationPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("dialog.rvdrconfig.location.panel.global.title")));
      this.locationPanel.setLayout(new GridBagLayout());
      this.hostLabel.setText(bundle.getString("dialog.rvdrconfig.location.host"));
      GridBagConstraints panelConstraints;
      (panelConstraints = new GridBagConstraints()).gridx = 0;
      panelConstraints.gridy = 0;
      panelConstraints.fill = 3;
      panelConstraints.anchor = 18;
      panelConstraints.insets = new Insets(5, 5, 5, 5);
      this.locationPanel.add(this.hostLabel, panelConstraints);
      this.hostCombo.setMinimumSize(new Dimension(160, 27));
      this.hostCombo.setPreferredSize(new Dimension(160, 27));
      this.hostCombo.addActionListener(new ActionForwarder2(this));
      (panelConstraints = new GridBagConstraints()).gridx = 1;
      panelConstraints.gridy = 0;
      panelConstraints.anchor = 18;
      panelConstraints.insets = new Insets(5, 0, 5, 5);
      this.locationPanel.add(this.hostCombo, panelConstraints);
      this.folderLabel.setText(bundle.getString("dialog.rvdrconfig.location.folder"));
      (panelConstraints = new GridBagConstraints()).gridx = 2;
      panelConstraints.gridy = 0;
      panelConstraints.fill = 3;
      panelConstraints.anchor = 18;
      panelConstraints.insets = new Insets(5, 15, 5, 5);
      this.locationPanel.add(this.folderLabel, panelConstraints);
      this.folderField.setEditable(false);
      this.folderField.setMinimumSize(new Dimension(130, 27));
      this.folderField.setPreferredSize(new Dimension(130, 27));
      (panelConstraints = new GridBagConstraints()).gridx = 3;
      panelConstraints.gridy = 0;
      panelConstraints.anchor = 18;
      panelConstraints.insets = new Insets(5, 0, 5, 0);
      this.locationPanel.add(this.folderField, panelConstraints);
      this.folderBrowseButton.setText("...");
      this.folderBrowseButton.addActionListener(new ActionForwarder3(this));
      (panelConstraints = new GridBagConstraints()).gridx = 4;
      panelConstraints.gridy = 0;
      panelConstraints.anchor = 18;
      panelConstraints.insets = new Insets(5, 0, 5, 5);
      this.locationPanel.add(this.folderBrowseButton, panelConstraints);
      this.datastoreLabel.setText(bundle.getString("dialog.rvdrconfig.location.datastore"));
      (panelConstraints = new GridBagConstraints()).gridx = 5;
      panelConstraints.gridy = 0;
      panelConstraints.fill = 3;
      panelConstraints.anchor = 18;
      panelConstraints.insets = new Insets(5, 15, 5, 5);
      this.locationPanel.add(this.datastoreLabel, panelConstraints);
      this.datastoreField.setEditable(false);
      this.datastoreField.setMinimumSize(new Dimension(130, 27));
      this.datastoreField.setPreferredSize(new Dimension(130, 27));
      (panelConstraints = new GridBagConstraints()).gridx = 6;
      panelConstraints.gridy = 0;
      panelConstraints.anchor = 18;
      panelConstraints.insets = new Insets(5, 0, 5, 0);
      this.locationPanel.add(this.datastoreField, panelConstraints);
      this.datastoreBrowseButton.setText("...");
      this.datastoreBrowseButton.addActionListener(new ActionForwarder4(this));
      (panelConstraints = new GridBagConstraints()).gridx = 7;
      panelConstraints.gridy = 0;
      panelConstraints.anchor = 18;
      panelConstraints.insets = new Insets(5, 0, 5, 5);
      this.locationPanel.add(this.datastoreBrowseButton, panelConstraints);
      this.clearButton.setText(Messages.getString("dialog.rvdrconfig.location.clearoverrides"));
      this.clearButton.addActionListener(new ActionForwarder5(this));
      (panelConstraints = new GridBagConstraints()).gridx = 8;
      panelConstraints.gridy = 0;
      panelConstraints.anchor = 18;
      panelConstraints.weightx = 0.2D;
      panelConstraints.insets = new Insets(5, 5, 5, 5);
      this.locationPanel.add(this.clearButton, panelConstraints);
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 2;
      constraints.anchor = 18;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.add(this.locationPanel, constraints);
   }

   // Labels of the given items
   static String[] access$000(List items) {
      // A null list gives an empty array. Otherwise the labels come back in list order.
      if (items == null) {
         return new String[0];
      }

      String[] labels = new String[items.size()];
      int index = 0;
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         labels[index] = ((ProfileItem)iterator.next()).label;
         ++index;
      }

      return labels;
   }

   // Clears folder and datastore when another host is chosen
   static void access$100(VdrLocationPanel panel, ActionEvent event) {
      // A null selection counts as "". The case-insensitive comparison means a change in letter
      // case alone does not clear the fields.
      String selected = "";
      if (panel.hostCombo.getSelectedItem() != null) {
         selected = (String)panel.hostCombo.getSelectedItem();
      }

      // A different host makes the old folder and datastore meaningless, so both are cleared and
      // the new host is remembered.
      if (selected.compareToIgnoreCase(panel.lastHost) != 0) {
         panel.folderField.setText("");
         panel.datastoreField.setText("");
         panel.lastHost = selected;
      }
   }

   // Lets the user pick the global folder
   static void access$200(VdrLocationPanel panel, ActionEvent event) {
      try {
         // The folder tree is built from the path of the config whose label matches the selected
         // global host.
         String path = panel.findTarget((String)panel.hostCombo.getSelectedItem()).path;
         FolderTreeDialog dialog;
         (dialog = new FolderTreeDialog(panel.owner, panel.api, path, panel.buildTree(path), panel.model.getSelectedVdrId(), panel.getSelectedHostId(), true)).setLocation(DSUtils.centeredOffset(panel, dialog));
         if (panel.owner != null) {
            panel.owner.closeHandlers.register(dialog);
         }

         dialog.show();
         if (panel.owner != null) {
            panel.owner.closeHandlers.unregister(dialog);
         }

         // A cancelled dialog leaves the field as it was. An accepted empty choice clears the
         // field and gives it focus.
         if (dialog.cursorType != 1) {
            return;
         }

         if (dialog.selectedPath.length() != 0) {
            panel.folderField.setText(dialog.selectedPath);
            return;
         }

         panel.folderField.setText("");
         panel.folderField.setSelectionStart(0);
         panel.folderField.requestFocusInWindow();
      } catch (Exception e) {
         ExceptionHandler.printException(e);
      }
   }

   // Lets the user pick the global datastore
   static void access$300(VdrLocationPanel panel, ActionEvent event) {
      try {
         String selectedHost = (String)panel.hostCombo.getSelectedItem();
         List datastores;
         // A host without datastores gets a message, and no dialog opens.
         if ((datastores = panel.model.getItemsForDatacenter(selectedHost)).size() == 0) {
            ErrorDialogs.showMessage(panel, Messages.getString("dialog.rvdrconfig.location.datastore.empty"));
            return;
         }

         DatastoreDialog dialog;
         (dialog = new DatastoreDialog(panel.owner, panel.api, datastores, selectedHost)).setLocation(DSUtils.centeredOffset(panel, dialog));
         if (panel.owner != null) {
            panel.owner.closeHandlers.register(dialog);
         }

         dialog.show();
         if (panel.owner != null) {
            panel.owner.closeHandlers.unregister(dialog);
         }

         // As with the folder, a cancelled dialog changes nothing and an accepted empty name
         // clears the field and focuses it.
         if (dialog.cursorType != 1) {
            return;
         }

         if (dialog.selectedName.length() != 0) {
            panel.datastoreField.setText(dialog.selectedName);
            return;
         }

         panel.datastoreField.setText("");
         panel.datastoreField.setSelectionStart(0);
         panel.datastoreField.requestFocusInWindow();
      } catch (Exception e) {
         ExceptionHandler.printException(e);
      }
   }

   // Clears the per-row host, folder and datastore overrides
   static void access$400(VdrLocationPanel panel, ActionEvent event) {
      // Stops any open cell editor first, so it cannot write its old value back into a row after
      // the clear.
      panel.table.changeSelection(0, 0, false, false);
      panel.table.editCellAt(0, 0);
      Iterator folders = panel.rows.iterator();

      while(folders.hasNext()) {
         ServerFolder folder;
         (folder = (ServerFolder)folders.next()).host.email = "";
         folder.host.city = "";
         Iterator items = folder.items.iterator();

         while(items.hasNext()) {
            ((AccountRecord13)items.next()).nickname = "";
         }
      }

      panel.table.repaint();
   }
}
