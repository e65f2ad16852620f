/*
 * Dialog page that lists the report settings attached to one schedule entry. It lets the user add,
 * edit and delete them, and writes the changes back through the message handler. The two-argument
 * constructor loads existing reports into a ReportSettingsTableModel, which records added, changed
 * and removed rows; the buttons only change that model and the page's modified flag. save sends
 * the pending changes in a fixed order and then clears the model's states. Every settings dialog
 * opened here is registered with a CloseHandlers instance so that close() can run their handlers.
 */
package app.operator.schedule.panel;

import wire.api.Counter;
import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import wire.api.StatsRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.schedule.ReportSettingsDialog;
import app.operator.schedule.model.ReportSettingsTableModel;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.dialog.DefaultPage;
import ds.util.table.allsorter.TableSorter;
import ds.util.windows.CloseHandlers;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class DiskReportPanel extends DefaultPage {
   CloseHandlers windowManager = new CloseHandlers();
   ReportSettingsTableModel model = new ReportSettingsTableModel();
   /**
    * The table shows the sorter, not the model, so any selected view row must go through
    * toModelIndex before it indexes the model.
    */
   TableSorter sorter;
   StatsRecord2 entry;
   /**
    * entry and api are set only by the two-argument constructor; the no-argument one leaves both
    * null.
    */
   MessageHandler api;
   JButton addButton;
   JButton deleteButton;
   JButton editButton;
   JTable table;
   private JPanel settingsPanel;
   private JScrollPane scrollPane;

   public DiskReportPanel() {
      this.sorter = new TableSorter(this.model);
      this.settingsPanel = new JPanel();
      this.scrollPane = new JScrollPane();
      this.table = new JTable();
      this.addButton = new IconButton();
      this.deleteButton = new IconButton();
      this.editButton = new IconButton();
      // Evens the three button widths each time the page gains a parent, after the constructor has
      // set the button texts.
      this.addAncestorListener(new AncestorListener() {
         @Override
         public final void ancestorMoved(AncestorEvent event) {
         }

         @Override
         public final void ancestorAdded(AncestorEvent event) {
            DSUtils.equalizeButtonWidths(new JButton[]{DiskReportPanel.this.addButton, DiskReportPanel.this.deleteButton, DiskReportPanel.this.editButton});
         }

         @Override
         public final void ancestorRemoved(AncestorEvent event) {
         }
      });
      this.setLayout(new GridBagLayout());
      this.settingsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("schedule.reports.settings")));
      this.settingsPanel.setLayout(new GridBagLayout());
      this.scrollPane.setMinimumSize(new Dimension(250, 200));
      this.scrollPane.setPreferredSize(new Dimension(350, 200));
      this.table.setModel(this.sorter);
      // 0 is JTable.AUTO_RESIZE_OFF, so the preferred column widths set below are kept and the
      // scroll pane scrolls sideways when needed.
      this.table.setAutoResizeMode(0);
      this.scrollPane.setViewportView(this.table);
      GridBagConstraints scrollConstraints;
      (scrollConstraints = new GridBagConstraints()).gridx = 0;
      scrollConstraints.gridy = 0;
      // The table spans four grid rows so the three buttons in column 1 stack beside it; fill 1 is
      // BOTH, so the table takes the spare space.
      scrollConstraints.gridheight = 4;
      scrollConstraints.fill = 1;
      scrollConstraints.weightx = 1.0D;
      scrollConstraints.weighty = 1.0D;
      scrollConstraints.insets = new Insets(3, 3, 3, 3);
      this.settingsPanel.add(this.scrollPane, scrollConstraints);
      this.addButton.setIcon(IconCatalog.buttonAdd);
      this.addButton.setText(Messages.getString("button.add.d"));
      this.addButton.setMargin(new Insets(2, 5, 2, 5));
      this.addButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            DiskReportPanel panel = DiskReportPanel.this;
            ProfileRecord8 settings;
            (settings = new ProfileRecord8()).weight = 9L;
            settings.level = 1;
            settings.width = panel.entry.offset;
            settings.height = 1L;
            ListBlock data = new ListBlock();
            // The cast needs the page to sit inside a JDialog; any other window type throws
            // ClassCastException.
            ReportSettingsDialog dialog = new ReportSettingsDialog((JDialog)SwingUtilities.getWindowAncestor(panel), true, panel.api, settings, data);
            panel.windowManager.register(dialog);
            dialog.setLocationRelativeTo(panel);
            dialog.show();
            panel.windowManager.runCloseHandlers(dialog);
            // result is read right after show(). Only a result of 1 adds the settings and data as
            // a new row and flags the page modified; any other result discards them.
            if (dialog.result == 1) {
               panel.model.addReport(settings, data);
               panel.setModified(true);
            }

         }
      });
      GridBagConstraints addConstraints;
      (addConstraints = new GridBagConstraints()).gridx = 1;
      addConstraints.gridy = 0;
      // fill 2 is HORIZONTAL, so each button widens to the column's width; grid rows 0, 1 and 2
      // give the order add, edit, delete.
      addConstraints.fill = 2;
      addConstraints.insets = new Insets(3, 3, 3, 3);
      this.settingsPanel.add(this.addButton, addConstraints);
      this.deleteButton.setIcon(IconCatalog.buttonRemove);
      this.deleteButton.setText(Messages.getString("schedule.details.button.delete"));
      this.deleteButton.setMargin(new Insets(2, 5, 2, 5));
      this.deleteButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            DiskReportPanel panel = DiskReportPanel.this;
            int row;
            if ((row = DiskReportPanel.this.table.getSelectedRow()) >= 0) {
               // Converts the selected view row to a model row so the right report is removed
               // after sorting; with nothing selected, nothing happens.
               row = panel.sorter.toModelIndex(row);
               panel.model.removeReport(row);
               panel.setModified(true);
            }

         }
      });
      GridBagConstraints deleteConstraints;
      (deleteConstraints = new GridBagConstraints()).gridx = 1;
      deleteConstraints.gridy = 2;
      deleteConstraints.fill = 2;
      deleteConstraints.insets = new Insets(3, 3, 3, 3);
      this.settingsPanel.add(this.deleteButton, deleteConstraints);
      this.editButton.setIcon(IconCatalog.buttonModify);
      this.editButton.setText(Messages.getString("button.edit"));
      this.editButton.setMargin(new Insets(2, 5, 2, 5));
      this.editButton.addActionListener(new ActionListener() {
         @Override
         public final void actionPerformed(ActionEvent event) {
            DiskReportPanel panel = DiskReportPanel.this;
            int row;
            if ((row = DiskReportPanel.this.table.getSelectedRow()) >= 0) {
               row = panel.sorter.toModelIndex(row);
               ProfileRecord8 settings = panel.model.getReportSettings(row);
               ListBlock data = panel.model.getReportData(row);
               // the dialog edits a copy, so cancelling leaves the row untouched
               ListBlock copy;
               (copy = new ListBlock()).position = data.position;
               copy.requests.addAll(data.requests);
               copy.responses.addAll(data.responses);
               ReportSettingsDialog dialog = new ReportSettingsDialog((JDialog)SwingUtilities.getWindowAncestor(panel), true, panel.api, settings, copy);
               panel.windowManager.register(dialog);
               dialog.setLocationRelativeTo(panel);
               dialog.show();
               panel.windowManager.runCloseHandlers(dialog);
               if (dialog.result == 1) {
                  // On acceptance the row is marked modified, and only the copy's request and
                  // response lists move into the original data, whose position stays unchanged.
                  // The row event then redraws that row.
                  panel.model.markModified(row);
                  data.requests = copy.requests;
                  data.responses = copy.responses;
                  panel.model.fireTableRowsUpdated(row, row);
                  panel.setModified(true);
               }
            }

         }
      });
      GridBagConstraints editConstraints;
      (editConstraints = new GridBagConstraints()).gridx = 1;
      editConstraints.gridy = 1;
      editConstraints.fill = 2;
      editConstraints.insets = new Insets(3, 3, 3, 3);
      this.settingsPanel.add(this.editButton, editConstraints);
      GridBagConstraints panelConstraints;
      (panelConstraints = new GridBagConstraints()).gridx = 0;
      panelConstraints.gridy = 0;
      panelConstraints.fill = 1;
      // anchor 11 is NORTH and fill 1 is BOTH, so the titled settings panel fills the page from
      // the top.
      panelConstraints.anchor = 11;
      panelConstraints.weightx = 1.0D;
      panelConstraints.weighty = 1.0D;
      panelConstraints.insets = new Insets(5, 5, 5, 5);
      this.add(this.settingsPanel, panelConstraints);
      // 0 is SINGLE_SELECTION, so getSelectedRow gives the one selected row the buttons act on.
      this.table.setSelectionMode(0);
      this.table.getColumnModel().getColumn(0).setPreferredWidth(20);
      this.table.getColumnModel().getColumn(1).setPreferredWidth(120);
      this.table.getColumnModel().getColumn(2).setPreferredWidth(120);
      this.table.getColumnModel().getColumn(3).setPreferredWidth(200);
      // Edit and delete start disabled. The selection listener below enables them once a row is
      // selected and disables them again when the selection is empty.
      this.editButton.setEnabled(false);
      this.deleteButton.setEnabled(false);
      this.sorter.install(this.table);
      this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         @Override
         public final void valueChanged(ListSelectionEvent event) {
            int selectedRow;
            if ((selectedRow = DiskReportPanel.this.table.getSelectedRow()) >= 0) {
               DiskReportPanel.this.editButton.setEnabled(true);
               DiskReportPanel.this.deleteButton.setEnabled(true);
            } else {
               DiskReportPanel.this.editButton.setEnabled(false);
               DiskReportPanel.this.deleteButton.setEnabled(false);
            }
         }
      });
   }

   public DiskReportPanel(StatsRecord2 entry, MessageHandler api) {
      this();
      this.entry = entry;
      this.api = api;
      // Only a positive offset triggers a load; with an offset of 0 or less the table starts
      // empty.
      if (entry.offset > 0L) {
         Counter request;
         (request = new Counter()).offsetB = entry.offset;
         // The request carries the entry's offset in offsetB and the fixed value 9 in offsetA, and
         // is sent in MODE_FOURTH; a reportError result of 1 counts as failure.
         request.offsetA = 9L;

         try {
            this.api.sendAndRemove(request, Counter.MODE_FOURTH);
            if (ErrorDialogs.reportError(this, request) != 1) {
               this.model.loadReports(request.responses, api);
            } else {
               // On a reported error or an exception the constructor returns at once, so the
               // closing setModified(false) is skipped.
               return;
            }
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }

      // Clears the flag after loading so that, until the user edits, save() returns true without
      // sending anything.
      this.setModified(false);
   }

   @Override
   public final boolean isFinishable() {
      return true;
   }

   /**
    * Sends removals, then changes, then additions, then each new or changed row's data list. Any
    * failure returns false at once; an exception is logged and false is returned.
    */
   @Override
   public final boolean save() {
      // An unmodified page sends nothing and counts as saved.
      if (!this.isModified()) {
         return true;
      } else {
         Counter added = new Counter();
         Counter modified = new Counter();
         Counter removed;
         (removed = new Counter()).requests.addAll(this.model.getRemovedReports());
         added.requests.addAll(this.model.getAddedReports());
         modified.requests.addAll(this.model.getModifiedReports());

         try {
            ProfileRecord8 response;
            if (removed.requests.size() > 0) {
               this.api.sendAndRemove(removed, Counter.MODE_SECOND);
               if (ErrorDialogs.reportError(this, removed) == 1) {
                  return false;
               }
            }

            if (modified.requests.size() > 0) {
               this.api.sendAndRemove(modified, Counter.MODE_THIRD);
               if (ErrorDialogs.reportError(this, modified) == 1) {
                  return false;
               }
            }

            if (added.requests.size() > 0) {
               this.api.sendAndRemove(added, Counter.MODE_FIRST);
               if (ErrorDialogs.reportError(this, added) == 1) {
                  return false;
               }

               // copy the ids assigned by the server back to the new reports
               for(int i = 0; i < added.responses.size(); ++i) {
                  response = (ProfileRecord8)added.responses.get(i);
                  ProfileRecord8 request;
                  (request = (ProfileRecord8)added.requests.get(i)).id = response.id;
               }
            }

            int state;
            for(int row = 0; row < this.model.getRowCount(); ++row) {
               // States 2 and 1 mark rows whose data list is sent. This runs after the additions,
               // so a new row's settings already hold the id copied back above.
               if ((state = this.model.getRowState(row)) == 2 || state == 1) {
                  ListBlock data;
                  (data = this.model.getReportData(row)).position = this.model.getReportSettings(row).id;

                  for(int item = 0; item < data.requests.size(); ++item) {
                     data.getItem(item).id = data.position;
                  }

                  this.api.sendAndRemove(data, ListBlock.MODE_HEAD);
                  if (ErrorDialogs.reportError(this, data) == 1) {
                     return false;
                  }
               }
            }

            // Reached only when every send succeeded; an early false return leaves the model
            // states and the modified flag as they were.
            this.model.resetStates();
            this.setModified(false);
         } catch (Exception e) {
            ExceptionHandler.printException(e);
            return false;
         }

         return true;
      }
   }

   @Override
   public final boolean keep() {
      // Keeping the page runs the full save.
      return this.save();
   }

   /**
    * Sends only the added reports in one MODE_FIRST request, each given the entry's offset as
    * width. Removals, changes and data lists are not sent, and no states, ids or modified flag are
    * updated. An empty added list returns true without sending.
    */
   public final boolean saveMarked() {
      Counter request;
      (request = new Counter()).requests.addAll(this.model.getAddedReports());

      try {
         if (request.requests.size() <= 0) {
            return true;
         } else {
            for(int i = 0; i < request.requests.size(); ++i) {
               ProfileRecord8 settings = (ProfileRecord8)request.requests.get(i);
               settings.width = this.entry.offset;
            }

            this.api.sendAndRemove(request, Counter.MODE_FIRST);
            if (ErrorDialogs.reportError(this, request) != 1) {
               return true;
            } else {
               return false;
            }
         }
      } catch (Exception e) {
         ExceptionHandler.printException(e);
         return false;
      }
   }

   @Override
   public final String getPageTitle() {
      return Messages.getString("schedule.page.diskreport.title");
   }

   @Override
   public final String getTitle() {
      // Returns a help topic constant, not message text.
      return HelpTopics.dssDiskReportPanel;
   }

   @Override
   public final void close() {
      // Runs the handlers of the dialogs registered with windowManager.
      this.windowManager.runAllHandlers();
   }

}
