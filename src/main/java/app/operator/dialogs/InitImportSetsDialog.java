/*
 * Presents a modal two-list picker that moves import sets between an available table and a
 * selected table, then sends the selection as a request. The constructor builds the layout and
 * ends by calling initialize. Initialize stores the message handler and request, sizes the
 * columns, hooks selection listeners and fills the available table from request.responses sorted
 * by id. addSelected and removeSelected move records between the two ImportSetTableModel
 * instances, mapping view rows through each TableSorter, and both finish with updateButtons so
 * button states track the models. OK writes the selected rows into request.selectedSets, sends the
 * request and, if no error is reported, sets accepted and hides the dialog; transferResult later
 * copies the selection into a caller's request.
 */
package app.operator.dialogs;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import messaging.api.abstractapi.MessageHandler;
import wire.api.ImportSettings;
import wire.api.MessageRecord4;
import app.operator.tables.ImportSetTableModel;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.BaseDialog;
import util.DSUtils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public final class InitImportSetsDialog extends BaseDialog {
   /**
    * Set true only by the OK handler after a send with no reported error, and cleared by Cancel
    * and by window closing; transferResult reads it after the dialog is hidden.
    */
   boolean accepted = false;

   /**
    * The two models hold disjoint sets of records: addSelected takes a record out of
    * availableModel and puts it into selectedModel, and removeSelected does the reverse.
    */
   private ImportSetTableModel availableModel = new ImportSetTableModel();
   ImportSetTableModel selectedModel = new ImportSetTableModel();
   /**
    * The tables display these sorters, not the models directly, so a table row index is a view
    * index that must go through modelIndex before it is used on a model.
    */
   private TableSorter availableSorter = new TableSorter(this.availableModel);
   private TableSorter selectedSorter = new TableSorter(this.selectedModel);

   /**
    * Both stay null until initialize runs at the end of the constructor, and the OK handler
    * dereferences both.
    */
   MessageHandler abstractApi = null;
   ImportSettings request = null;

   @Override
   public final String getDefaultTitle() {
      return HelpTopics.selectInitialSet;
   }

   /**
    * super(frame, true) passes the modal flag, so setVisible(false) from OK, Cancel or the window
    * close is what hands control back to the code that showed the dialog.
    */
   public InitImportSetsDialog(Frame frame, boolean flag, MessageHandler abstractapi, ImportSettings request) {
      super(frame, true);

      splitPane = new JSplitPane();
      availablePanel = new JPanel();
      addButton = new JButton();
      availableScroll = new JScrollPane();
      availableTable = new JTable();
      availableLabel = new JLabel();
      selectedPanel = new JPanel();
      selectedScroll = new JScrollPane();
      selectedTable = new JTable();
      removeButton = new JButton();
      selectedLabel = new JLabel();
      buttonPanel = new JPanel();
      okButton = new IconButton();
      cancelButton = new IconButton();
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      this.setTitle(Messages.getString("initialbackup.import.sets.title"));
      this.setName("InitImportSets");

      // Closing through the window frame counts as a cancel: accepted is cleared and the dialog is
      // hidden.
      this.addWindowListener(new WindowAdapter() {
         @Override
         public final void windowClosing(
                           WindowEvent windowevent) {
            InitImportSetsDialog.this.accepted = false;
            InitImportSetsDialog.this.setVisible(false);
         }
      });
      getContentPane().setLayout(new GridBagLayout());

      // A resize weight of 0.5 gives the available and selected panes equal shares of any extra
      // width.
      splitPane.setResizeWeight(0.5D);
      splitPane.setMinimumSize(new Dimension(800, 400));
      splitPane.setPreferredSize(new Dimension(940, 400));

      availablePanel.setMinimumSize(new Dimension(100, 100));
      availablePanel.setPreferredSize(new Dimension(320, 200));
      availablePanel.setLayout(new GridBagLayout());

      addButton.setText(">>>");
      addButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(
                           ActionEvent actionevent) {
            addSelected();
         }
      });
      // In each side panel the label sits at gridy 0, the scrolling table at gridy 1 taking all
      // spare space, and the move button at gridy 2.
      GridBagConstraints gridbagconstraints;
      (gridbagconstraints = new GridBagConstraints()).gridx = 0;
      gridbagconstraints.gridy = 2;
      gridbagconstraints.anchor = GridBagConstraints.EAST;
      gridbagconstraints.insets = new Insets(5, 5, 5, 5);
      availablePanel.add(addButton, gridbagconstraints);

      availableScroll.setAutoscrolls(true);
      availableScroll.setMinimumSize(new Dimension(80, 80));
      availableScroll.setPreferredSize(new Dimension(320, 200));
      availableTable.setModel(availableSorter);
      availableTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      availableTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      // Double-clicking with a row highlighted moves the highlighted rows exactly as the >>>
      // button does.
      availableTable.addMouseListener(new MouseAdapter() {
         @Override
         public final void mouseClicked(
                           MouseEvent mouseevent) {
            if ((mouseevent.getClickCount() == 2)
                              && (availableTable.getSelectedRow() >= 0))
               InitImportSetsDialog.this.addSelected();
         }
      });
      availableScroll.setViewportView(availableTable);
      GridBagConstraints gridbagconstraints_1_;
      (gridbagconstraints_1_ = new GridBagConstraints()).gridx = 0;
      gridbagconstraints_1_.gridy = 1;
      gridbagconstraints_1_.fill = GridBagConstraints.BOTH;
      gridbagconstraints_1_.weightx = 1.0D;
      gridbagconstraints_1_.weighty = 1.0D;
      gridbagconstraints_1_.insets = new Insets(5, 5, 5, 5);
      availablePanel.add(availableScroll, gridbagconstraints_1_);

      availableLabel.setLabelFor(availableTable);
      availableLabel.setText(Messages.getString("initial.import.backupset.avail.label"));
      GridBagConstraints gridbagconstraints_2_;
      (gridbagconstraints_2_ = new GridBagConstraints()).gridx = 0;
      gridbagconstraints_2_.gridy = 0;
      gridbagconstraints_2_.insets = new Insets(5, 5, 5, 5);
      availablePanel.add(availableLabel, gridbagconstraints_2_);

      splitPane.setLeftComponent(availablePanel);

      selectedPanel.setMinimumSize(new Dimension(100, 100));
      selectedPanel.setPreferredSize(new Dimension(320, 200));
      selectedPanel.setLayout(new GridBagLayout());


      selectedScroll.setMinimumSize(new Dimension(80, 80));
      selectedScroll.setPreferredSize(new Dimension(320, 200));

      selectedTable.setModel(selectedSorter);
      selectedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      selectedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      // This table tests the click count in mousePressed rather than mouseClicked. A second press
      // with a row highlighted moves the highlighted rows back through removeSelected.
      selectedTable.addMouseListener(new MouseAdapter() {
         @Override
         public final void mousePressed(MouseEvent mouseevent) {
            if ((mouseevent.getClickCount() == 2)
                              && (selectedTable.getSelectedRow() >= 0))
               InitImportSetsDialog.this.removeSelected();
         }
      });
      selectedScroll.setViewportView(selectedTable);
      GridBagConstraints gridbagconstraints_3_;
      (gridbagconstraints_3_ = new GridBagConstraints()).gridx = 0;
      gridbagconstraints_3_.gridy = 1;
      gridbagconstraints_3_.fill = GridBagConstraints.BOTH;
      gridbagconstraints_3_.weightx = 1.0D;
      gridbagconstraints_3_.weighty = 1.0D;
      gridbagconstraints_3_.insets = new Insets(5, 5, 5, 5);
      selectedPanel.add(selectedScroll, gridbagconstraints_3_);

      removeButton.setText("<<<");
      removeButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(
                           ActionEvent actionevent) {
            removeSelected();
         }
      });
      GridBagConstraints gridbagconstraints_4_;
      (gridbagconstraints_4_ = new GridBagConstraints()).gridx = 0;
      gridbagconstraints_4_.gridy = 2;
      gridbagconstraints_4_.anchor = GridBagConstraints.WEST;
      gridbagconstraints_4_.insets = new Insets(5, 5, 5, 5);
      selectedPanel.add(removeButton, gridbagconstraints_4_);

      selectedLabel.setLabelFor(selectedTable);
      selectedLabel.setText(Messages.getString("initial.import.backupset.select.label"));
      GridBagConstraints gridbagconstraints_5_;
      (gridbagconstraints_5_ = new GridBagConstraints()).gridx = 0;
      gridbagconstraints_5_.gridy = 0;
      gridbagconstraints_5_.insets = new Insets(5, 5, 5, 5);
      selectedPanel.add(selectedLabel, gridbagconstraints_5_);

      splitPane.setRightComponent(selectedPanel);

      GridBagConstraints gridbagconstraints_6_;
      (gridbagconstraints_6_ = new GridBagConstraints()).gridx = 0;
      gridbagconstraints_6_.gridy = 0;
      gridbagconstraints_6_.fill = GridBagConstraints.BOTH;
      gridbagconstraints_6_.weightx = 1.0D;
      gridbagconstraints_6_.weighty = 1.0D;
      gridbagconstraints_6_.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(splitPane, gridbagconstraints_6_);

      buttonPanel.setLayout(new GridBagLayout());

      this.okButton.setIcon(IconCatalog.buttonOk);
      this.okButton.setText(Messages.getString("button.ok"));
      this.okButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(
                           ActionEvent actionevent) {
            // OK does nothing while the selected list is empty, and updateButtons also keeps the
            // button disabled in that case.
            if (InitImportSetsDialog.this.selectedModel.getRowCount() > 0)
               try {
                  InitImportSetsDialog.this.request.selectedSets = InitImportSetsDialog.this.selectedModel.getRows();
                  abstractApi.sendAndRemove(InitImportSetsDialog.this.request,ImportSettings.requestType);
                  // When reportError returns 1, the dialog stays open with accepted still false so
                  // the user can change the selection; any other result accepts and hides it. An
                  // exception is printed and also leaves the dialog open.
                  if (ErrorDialogs.reportError(InitImportSetsDialog.this,
                                    InitImportSetsDialog.this.request) == 1)
                     return;
                  InitImportSetsDialog.this.accepted = true;
                  InitImportSetsDialog.this.setVisible(false);
               } catch (Exception exception) {
                  ExceptionHandler.printException(exception);
               }
         }
      });
      GridBagConstraints gridbagconstraints_7_;
      (gridbagconstraints_7_ = new GridBagConstraints()).gridx = 0;
      gridbagconstraints_7_.gridy = 0;
      gridbagconstraints_7_.weightx = 1.0D;
      gridbagconstraints_7_.insets = new Insets(3, 3, 3, 3);
      buttonPanel.add(okButton, gridbagconstraints_7_);

      cancelButton.setIcon(IconCatalog.buttonCancel);
      cancelButton.setText(Messages.getString("button.cancel"));
      cancelButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(
                           ActionEvent actionevent) {
            InitImportSetsDialog.this.accepted = false;
            InitImportSetsDialog.this.setVisible(false);
         }
      });
      GridBagConstraints gridbagconstraints_8_;
      (gridbagconstraints_8_ = new GridBagConstraints()).gridx = 1;
      gridbagconstraints_8_.gridy = 0;
      gridbagconstraints_8_.weightx = 1.0D;
      gridbagconstraints_8_.insets = new Insets(3, 3, 3, 3);
      buttonPanel.add(cancelButton, gridbagconstraints_8_);

      GridBagConstraints gridbagconstraints_9_;
      (gridbagconstraints_9_ = new GridBagConstraints()).gridx = 0;
      gridbagconstraints_9_.gridy = 1;
      gridbagconstraints_9_.weightx = 1.0D;
      gridbagconstraints_9_.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(buttonPanel, gridbagconstraints_9_);

      this.pack();
      // initialize runs last because it reads the column models that the tables build from the
      // sorters set above.
      initialize(abstractapi, request);
   }

   private JButton cancelButton;
   private JButton okButton;
   private JButton addButton;
   private JButton removeButton;
   private JLabel availableLabel;
   private JLabel selectedLabel;
   private JPanel buttonPanel;
   private JPanel availablePanel;
   private JPanel selectedPanel;
   private JScrollPane availableScroll;
   private JScrollPane selectedScroll;
   private JSplitPane splitPane;
   JTable availableTable;
   JTable selectedTable;

   private void initialize(MessageHandler abstractapi, ImportSettings request) {
      this.abstractApi = abstractapi;
      this.request = request;

      // Preferred widths of 60, 320 and 80 pixels go to the first three columns of both tables.
      // The models must supply at least three columns, or getColumn throws.
      int[] spWidth = {60, 320, 80};
      for(int i=0; i<3; i++) {
         TableColumn col = availableTable.getColumnModel().getColumn(i);
         col.setPreferredWidth(spWidth[i]);
      }

      for(int i=0; i<3; i++) {
         TableColumn col = selectedTable.getColumnModel().getColumn(i);
         col.setPreferredWidth(spWidth[i]);
      }

      availableTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         @Override
         public final void valueChanged(ListSelectionEvent listselectionevent) {
            // Events with getValueIsAdjusting true are skipped, so a drag selection refreshes the
            // buttons once, when the selection settles.
            if (!listselectionevent.getValueIsAdjusting())
               InitImportSetsDialog.this.updateButtons();
         }
      });
      availableSorter.install(availableTable);

      selectedTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         @Override
         public final void valueChanged(ListSelectionEvent listselectionevent) {
            if (!listselectionevent.getValueIsAdjusting())
               InitImportSetsDialog.this.updateButtons();
         }
      });
      selectedSorter.install(selectedTable);

      // Available sets are ordered by ascending id before display; this sorts the caller's
      // request.responses list in place.
      Collections.sort(request.responses, new Comparator() {
         @Override
         public final int compare(Object object_315_, Object object_316_) {
            MessageRecord4 mrec1 = (MessageRecord4)object_315_;
            MessageRecord4 mrec2 = (MessageRecord4)object_316_;

            // Ids are compared directly instead of subtracted, so extreme values cannot overflow.
            // For example ids 7, 3, 5 end up as 3, 5, 7, and equal ids keep their order because
            // Collections.sort is stable.
            if (mrec1.id < mrec2.id)
               return -1;
            if (mrec1.id == mrec2.id)
               return 0;
            return 1;
         }
      });

      // At this point nothing is selected yet, so updateButtons leaves OK disabled, and both move
      // buttons disabled because no table row is highlighted.
      availableModel.setRows(request.responses);
      updateButtons();
   }

   /**
    * Recomputes enabled state from current contents: OK needs at least one row in the selected
    * list, >>> needs a highlighted available row, and <<< needs a highlighted selected row.
    */
   final void updateButtons() {
      boolean anySelected = (selectedModel.getRowCount() > 0);
      okButton.setEnabled(anySelected);
      addButton.setEnabled(availableTable.getSelectedRowCount() > 0);
      removeButton.setEnabled(selectedTable.getSelectedRowCount() > 0);
   }

   /**
    * Returns true only if the dialog was accepted and selectedModel holds at least one row. When
    * accepted, request.selectedSets is replaced by selectedModel's rows even if that list is
    * empty. On an exception the stack trace is printed and false is returned.
    */
   public final boolean transferResult(ImportSettings request) {
      if (accepted) {
         try {
            request.selectedSets = selectedModel.getRows();
            if (request.selectedSets.size() > 0)
               return true;
         } catch (Exception exception) {
            ExceptionHandler.printException(exception);
         }
      }
      return false;
   }

   /**
    * Moves highlighted available rows into the selected list. For example, view rows {0, 2} of a
    * sorted table might map to model rows {4, 1}. Those records are fetched, appended to
    * selectedModel, and then removed from availableModel by the same model indexes.
    */
   final void addSelected() {
      int[] selected = availableTable.getSelectedRows();
      if (selected.length <= 0)
         return;

      int[] sorted = new int[selected.length];
      for (int i = 0; i < selected.length; i++)
         sorted[i] = availableSorter.modelIndex(selected[i]);

      ArrayList setlist = availableModel.getRowsByIndex(sorted);

      // Test for protected set
      boolean protect = false;
      String key = "";
      // Only the first record with count 2 supplies the key passed to the dialog; the loop stops
      // there and does not look at later ones.
      for (int i=0; i<setlist.size(); i++) {
         MessageRecord4 mrec = (MessageRecord4)setlist.get(i);
         if (mrec.count == 2) {
            protect = true;
            key = mrec.body;
            break;
         }
      }

      if (protect) {
         // accept the key
         EncryptionKeyDialog pwdlg = new EncryptionKeyDialog(this, true, key);
         pwdlg.setLocation(DSUtils.centeredOffset(this, pwdlg));
         addCloseHandler(pwdlg);
         pwdlg.show();
         removeCloseHandler(pwdlg);
         key = pwdlg.getKey();
         pwdlg.dispose();
         // The returned key must start with the prefix aes-256-cbc$. Otherwise the whole move is
         // abandoned and no rows change lists, including records that need no key.
         if (!key.startsWith("aes-256-cbc$"))
            return;
      }

      for (int i=0; i<setlist.size(); i++) {
         MessageRecord4 mrec = (MessageRecord4)setlist.get(i);

         // Every record in the batch with count 2 gets the single entered key written into its
         // body, replacing the value the dialog was opened with.
         if (mrec.count == 2) {
            mrec.body = key;
         }
         selectedModel.addRow(mrec);
      }
      // removeRows receives model indexes, not view indexes, because the rows were looked up
      // through the sorter.
      availableModel.removeRows(sorted);
      updateButtons();
   }

   /**
    * The reverse of addSelected, with no key prompt: records go back to availableModel unchanged,
    * so a key written into body by addSelected stays there.
    */
   final void removeSelected() {
      int[] selected = selectedTable.getSelectedRows();
      if (selected.length <= 0)
         return;

      int[] sorted = new int[selected.length];
      for (int i = 0; i < selected.length; i++)
         sorted[i] = selectedSorter.modelIndex(selected[i]);

      ArrayList setlist;
      // Rows are added to availableModel before they are removed from selectedModel. If the lookup
      // finds nothing, neither model changes, but the buttons are still refreshed.
      if ((setlist = selectedModel.getRowsByIndex(sorted)).size() > 0) {
         availableModel.addRows(setlist);
         selectedModel.removeRows(sorted);
      }
      updateButtons();
   }
}
