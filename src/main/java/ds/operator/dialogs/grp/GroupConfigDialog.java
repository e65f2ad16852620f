/*
 * Builds a modal Swing dialog that lists group entries, each an id, one or more comma-joined
 * addresses, an owner flag and throttle values, and lets the operator add, modify, delete and
 * apply them. loadConnections fetches the entries and their throttle settings from the server
 * through the MessageHandler and rebuilds the table from them. New and Modify only change rows in
 * the table, marking them with kind 1 or 2. Apply sends every row back in two messages and closes
 * the dialog. The owner choice lives in ownerId and ownerSelected, which every handler updates
 * together, and updateButtons recomputes which buttons are enabled after each change.
 */
package ds.operator.dialogs.grp;

import wire.api.ItemListMessage;
import wire.api.LabeledRange;
import wire.api.LabeledValue;
import wire.api.TimestampRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class GroupConfigDialog extends BaseDialog
{
  /**
   * The table shows the sorter, not the model, so any selected view row must go through
   * sorter.viewToModel before it indexes model rows.
   */
  ConnectionTableModel model  = new ConnectionTableModel();
  TableSorter          sorter = new TableSorter(model);
  MessageHandler       api;
  Frame                owner;
  /**
   * ownerSelected and ownerId are always set together; false with 0 means no owner is chosen, and
   * Apply refuses to run in that state.
   */
  boolean              ownerSelected = false;
  long                 ownerId       = 0l;
  private JButton      newButton;
  private JButton      closeButton;
  private JButton      deleteButton;
  private JButton      modifyButton;
  private JButton      applyButton;
  private JButton      refreshButton;
  private JPanel       buttonPanel;
  private JScrollPane  scrollPane;
  JTable               table;

  /**
   * Builds the components only; owner and api stay null and nothing is loaded.
   */
  public GroupConfigDialog()
  {
    initComponents();
  }

  /**
   * Order matters here: components must exist before the columns are sized, the sorter is bound,
   * and the rows are loaded.
   */
  public GroupConfigDialog(Frame owner, MessageHandler api)
  {
    super(owner, true);

    this.owner = owner;
    this.api = api;

    initComponents();
    HtmlExportUtils.addContextMenu(this, table, "GrpConfig", Messages.getString("GrpConfig.title"), "");
    // The widths assume the model has at least four columns, with the address column made widest.
    table.getColumnModel().getColumn(0).setPreferredWidth(60);
    table.getColumnModel().getColumn(1).setPreferredWidth(60);
    table.getColumnModel().getColumn(2).setPreferredWidth(440);
    table.getColumnModel().getColumn(3).setPreferredWidth(130);
    table.setRowHeight(22);
    // Binds the sorter to the table so that clicks on its header can sort rows.
    sorter.setTable(table);
    // Loads before the selection listener is added, so filling the table triggers no listener
    // calls.
    loadConnections();
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public final void valueChanged(ListSelectionEvent listSelectionEvent)
      {
        updateButtons();
      }
    });
    // Sets the initial enabled state, since no rows are selected yet.
    updateButtons();

    // Gives the six buttons one common width so the column of buttons lines up.
    JButton jButtonArray[] = { newButton, modifyButton, deleteButton, refreshButton, applyButton, closeButton };
    DSUtils.equalizeButtonWidths(jButtonArray);
  }

  @Override
  public final String getDefaultTitle()
  {
    // The title comes from the help topic constant.
    return HelpTopics.replicationDsSystemGroupConfiguration;
  }

  /**
   * Counts pending rows in the model, where kind 1 means added and kind 2 means modified, then
   * enables the buttons from those counts and the current selection.
   */
  final void updateButtons()
  {
    int primaryCount = 0;
    int secondaryCount = 0;
    for (int row = 0; row < model.getRowCount(); row++) {
      if (model.getRow(row).kind == 1)
        primaryCount++;
      else if (model.getRow(row).kind == 2) {
        secondaryCount++;
      }
    }
    int i;
    // getSelectedRow is a view index, which is why the kind check below maps it through the sorter
    // first.
    if ((i = table.getSelectedRow()) >= 0) {
      modifyButton.setEnabled(true);
      // A row that is not newly added can be deleted only while nothing is pending, because that
      // delete reloads the table and would drop pending rows; a newly added row can always be
      // deleted.
      if (model.getRow(sorter.viewToModel(i)).kind != 1 && (primaryCount != 0 || secondaryCount != 0)) {
        deleteButton.setEnabled(false);
      } else {
        deleteButton.setEnabled(true);
      }
    } else {
      modifyButton.setEnabled(false);
      deleteButton.setEnabled(false);
    }
    // Apply is enabled only while there is at least one added or modified row.
    applyButton.setEnabled(primaryCount > 0 || secondaryCount > 0);
  }

  /**
   * Asks the server for entries and throttle settings, merges them by id, and replaces the table
   * rows, marking the row whose id equals the reply's offset as owner.
   */
  final void loadConnections()
  {
    try {

      // The glass pane blocks input while the server calls run and is hidden again in the finally
      // block.
      getGlassPane().setVisible(true);
      TimestampRecord2 message = new TimestampRecord2();
      api.sendAndRemove(message, TimestampRecord2.ARCHIVED_FIELD);
      // A reported error is shown, but loading goes on with whatever responses arrived.
      ErrorDialogs.reportError(this, message);
      // The owner is reset here and is set again only if a loaded id matches the reply's offset.
      ownerId = 0l;
      ownerSelected = false;

      // addresses of the same id are joined into one comma separated entry
      TreeMap treeMap = new TreeMap();
      for (int i = 0; i < message.responses.size(); i++) {
        LabeledValue value;
        Long id;
        // For example, responses (3, "a") and (3, "b") produce one entry with id 3 and address
        // "a,b"; the TreeMap keeps ids in ascending order.
        if (!treeMap.containsKey(id = (value = (LabeledValue)message.responses.get(i)).value)) {
          GroupEntry entry;
          (entry = new GroupEntry()).id = value.value;
          entry.address = value.label;
          treeMap.put(id, entry);
        } else {
          GroupEntry entry;
          String address = (entry = (GroupEntry)treeMap.get(id)).address;
          entry.address = address + ',' + value.label;
        }
      }

      ItemListMessage itemMessage = new ItemListMessage();
      api.sendAndRemove(itemMessage, ItemListMessage.PAYLOAD_FIELD);
      ErrorDialogs.reportError(this, itemMessage);
      for (int i = 0; i < itemMessage.responses.size(); i++) {
        LabeledRange range;
        Long id;
        // A range is matched to an entry by its low value; ranges for unknown ids are ignored, and
        // entries with no range keep zero limit and rate and a null bandwidth text.
        if (treeMap.containsKey(id = (range = itemMessage.getItem(i)).low)) {
          GroupEntry entry;
          (entry = (GroupEntry)treeMap.get(id)).limit = range.mid;
          entry.rate = range.high;
          entry.bandwidthText = range.label;
        }
      }

      Set set;
      Iterator iterator = (set = treeMap.keySet()).iterator();
      // The model is cleared only after both requests return, so if either throws, the table keeps
      // its previous rows.
      model.clear();

      // Rows are added in ascending id order, and loaded rows keep the default kind 0, so they
      // count as neither added nor modified.
      do {
        if (!iterator.hasNext()) {
          break;
        }
        GroupEntry entry;
        if ((entry = (GroupEntry)treeMap.get(iterator.next())).id == message.offset) {
          entry.isOwner = true;
          ownerSelected = true;
          ownerId = message.offset;
        }
        model.addRow(entry);
      } while (true);
    } catch (Exception exception) {
      ExceptionHandler.printException(exception);
    } finally {
      getGlassPane().setVisible(false);
    }
    // Runs outside the try block, so the buttons are updated even when loading failed.
    updateButtons();
  }

  /**
   * Creates the components, wires each button's handler, and lays out the table on the left with a
   * column of buttons on the right.
   */
  private void initComponents()
  {
    scrollPane = new JScrollPane();
    table = new JTable();
    buttonPanel = new JPanel();
    newButton = new IconButton();
    modifyButton = new IconButton();
    deleteButton = new IconButton();
    refreshButton = new IconButton();
    applyButton = new IconButton();
    closeButton = new IconButton();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle(Messages.getString("GrpConfig.title"));
    setModal(true);
    // Closing the window hides and disposes it, the same as the Close button, without applying
    // anything.
    addWindowListener(new WindowAdapter() {
      @Override
      public final void windowClosing(WindowEvent windowEvent)
      {
        setVisible(false);
        dispose();
      }
    });

    getContentPane().setLayout(new GridBagLayout());

    scrollPane.setPreferredSize(new Dimension(700, 480));
    table.setModel(sorter);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    scrollPane.setViewportView(table);

    GridBagConstraints constraints;
    (constraints = new GridBagConstraints()).gridwidth = 3;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(3, 3, 3, 3);
    getContentPane().add(scrollPane, constraints);

    buttonPanel.setMaximumSize(new Dimension(200, 400));
    buttonPanel.setPreferredSize(new Dimension(130, 100));
    buttonPanel.setLayout(new GridBagLayout());

    newButton.setIcon(IconCatalog.buttonAdd);
    newButton.setText(Messages.getString("button.new"));
    newButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent actionEvent)
      {
        try {
          SystemAddressDialog dialog;
          (dialog = new SystemAddressDialog(GroupConfigDialog.this, api, false, ownerSelected)).setTitle(Messages.getString("editdssaddress.input.title.new"));
          dialog.helpId = HelpTopics.newModifyAddressDsSystemGroup;
          dialog.setLocation(DSUtils.centeredOffset(owner, dialog));
          // the dialog is shown again while the entered address is a duplicate
          while (true) {
            dialog.show();
            // Any result other than 1 ends the loop without adding a row.
            if (dialog.getCursorType() != 1) {
              break;
            }
            try {
              boolean duplicate = false;
              String address = dialog.initialize().trim();
              for (int row = 0; row < model.getRowCount(); row++) {
                // The whole text of each row is compared, so an address inside a combined "a,b"
                // row does not count as a duplicate of "a".
                if (model.getValueAt(row, 2).toString().equalsIgnoreCase(address)) {
                  ErrorDialogs.showMessage(GroupConfigDialog.this, Messages.getString("ConfigConnect.duplicated.ip"));
                  duplicate = true;
                  break;
                }
              }

              if (duplicate) {
                // Jumps back to show the same dialog again, so the operator can correct the entry.
                continue;
              }

              Long id;
              // An empty address ends the loop without adding a row.
              if (dialog.initialize().trim().length() > 0) {
                HashSet hashset = new HashSet();
                for (int i = 0; i < model.getRowCount(); i++) {
                  hashset.add((Long)model.getValueAt(i, 0));
                }

                // lowest id not used yet
                for (id = Long.valueOf(1L); hashset.contains(id); id = Long.valueOf(id.longValue() + 1L)) {
                  ;
                }
                // Checking the owner box moves ownership to the new id; leaving it unchecked
                // clears ownership only if the new id already held it.
                if (dialog.ownerCheck.isSelected()) {
                  if (id.longValue() != ownerId) {
                    ownerId = id.longValue();
                    ownerSelected = true;
                  }
                } else if (id.longValue() == ownerId) {
                  ownerId = 0l;
                  ownerSelected = false;
                }

                GroupEntry entry;
                (entry = new GroupEntry()).id = id.longValue();
                entry.address = dialog.initialize().trim();
                // Kind 1 marks the row as added, which keeps it deletable and makes Apply send the
                // create request.
                entry.kind = 1;
                entry.isOwner = false;
                entry.limit = dialog.getThrottleLimit();
                entry.rate = dialog.getThrottleRate();
                entry.bandwidthText = dialog.getBandwidthText();
                if (entry.id == ownerId)
                  entry.isOwner = true;
                model.addRow(entry);
              }
            } catch (Exception exception) {
              ExceptionHandler.printException(exception);
            }
            // The loop ends after one accepted entry, or after an exception, which is only logged.
            break;
          }
          updateButtons();
        } catch (Exception exception) {
          ExceptionHandler.printException(exception);
        }
      }
    });
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.insets = new Insets(3, 3, 3, 3);
    buttonPanel.add(newButton, constraints);

    modifyButton.setIcon(IconCatalog.buttonModify);
    modifyButton.setText(Messages.getString("button.modify"));
    modifyButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent actionEvent)
      {
        int i;
        // Reads the selected row through the sorter and does nothing unless the model index is not
        // negative.
        if ((i = sorter.viewToModel(table.getSelectedRow())) >= 0) {
          try {
            long l = model.getRow(i).id;
            SystemAddressDialog dialog;
            (dialog = new SystemAddressDialog(GroupConfigDialog.this, api, l == ownerId, ownerSelected)).setTitle(Messages.getString("editdssaddress.input.title.modify"));
            dialog.helpId = HelpTopics.newModifyAddressDsSystemGroup;
            GroupEntry current = model.getRow(i);
            dialog.address = current.address.trim();
            // a single address goes into the text field, several comma separated ones into the list
            if (dialog.address.indexOf(",") < 0) {
              dialog.ipField.setText(dialog.address);
              dialog.ipField.requestFocus();
              dialog.singleRadio.setSelected(true);
              dialog.showSingleAddress();
            } else {
              StringTokenizer tokenizer = new StringTokenizer(dialog.address, ",");
              ArrayList list = new ArrayList();
              while (tokenizer.hasMoreElements()) {
                list.add(tokenizer.nextToken());
              }
              dialog.addressList.setItems(list);
              dialog.addressJList.requestFocus();
              dialog.addressJList.setSelectedIndex(0);
              dialog.multiRadio.setSelected(true);
              dialog.showMultipleAddresses();
            }
            long limit = current.limit;
            long rate = current.rate;
            // The bandwidth field takes rate first and limit second.
            dialog.bandwidthField.setValue(rate, limit);
            dialog.setLocationRelativeTo(GroupConfigDialog.this);
            // the dialog is shown again while the entered address is a duplicate
            while (true) {
              dialog.show();
              if (dialog.getCursorType() != 1) {
                break;
              }
              try {
                boolean duplicate = false;
                String address = dialog.initialize().trim();
                for (int i1 = 0; i1 < model.getRowCount(); i1++) {
                  // Row i itself is skipped, so keeping the same address is not reported as a
                  // duplicate.
                  if (i1 != i && model.getRow(i1).address.equalsIgnoreCase(address)) {
                    ErrorDialogs.showMessage(GroupConfigDialog.this, Messages.getString("ConfigConnect.duplicated.ip"));
                    duplicate = true;
                    break;
                  }
                }

                if (duplicate) {
                  continue;
                }

                GroupEntry entry;
                (entry = new GroupEntry()).id = l;
                entry.address = address;
                entry.isOwner = false;
                entry.kind = 2;
                entry.limit = dialog.getThrottleLimit();
                entry.rate = dialog.getThrottleRate();
                entry.bandwidthText = dialog.getBandwidthText();
                // A row that was added in this session stays kind 1, so Apply still sends it as a
                // create instead of a modify.
                if (model.getRow(i).kind == 1)
                  entry.kind = 1;
                // Same owner rule as for new rows, applied to this row's existing id.
                if (dialog.ownerCheck.isSelected()) {
                  if (l != ownerId) {
                    ownerId = l;
                    ownerSelected = true;
                  }
                } else if (l == ownerId) {
                  ownerId = 0l;
                  ownerSelected = false;
                }

                if (l == ownerId)
                  entry.isOwner = true;
                // The edited row is replaced at its model index, keeping its id and position in
                // the model.
                model.setRow(i, entry);
              } catch (Exception exception) {
                ExceptionHandler.printException(exception);
              }
              break;
            }
            updateButtons();
          } catch (Exception exception) {
            ExceptionHandler.printException(exception);
          } finally {
            getGlassPane().setVisible(false);
          }
        }
      }
    });
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.insets = new Insets(3, 3, 3, 3);
    buttonPanel.add(modifyButton, constraints);

    deleteButton.setIcon(IconCatalog.buttonRemove);
    deleteButton.setText(Messages.getString("button.delete"));
    deleteButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent actionEvent)
      {
        int i;
        if ((i = sorter.viewToModel(table.getSelectedRow())) >= 0) {
          try {
            int j;
            // Deleting a row that is not newly added needs confirmation, and any answer other than
            // 0 cancels the delete.
            if ((j = model.getRow(i).kind) != 1 && ErrorDialogs.confirm(GroupConfigDialog.this, Messages.getFormatted("dssys.grp.confirm.delete", (String)model.getValueAt(i, 2))) != 0) {
              return;
            }
            long l;
            // Deleting the owner row leaves the group with no owner until another row is marked.
            if ((l = model.getRow(i).id) == ownerId) {
              ownerId = 0l;
              ownerSelected = false;
            }
            model.removeRow(i);
            // entries not yet applied exist only in the table
            if (j != 1) {
              // Rows that exist on the server are deleted there by id, and then the table is
              // reloaded from the server, which replaces every row in it.
              getGlassPane().setVisible(true);
              TimestampRecord2 timestampRecord;
              (timestampRecord = new TimestampRecord2()).sequence = l;
              api.sendAndRemove(timestampRecord, TimestampRecord2.UPDATED_FIELD);
              ErrorDialogs.reportError(GroupConfigDialog.this, timestampRecord);
              loadConnections();
            }
          } catch (Exception exception) {
            ExceptionHandler.printException(exception);
          } finally {
            getGlassPane().setVisible(false);
          }
        }
      }
    });
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.insets = new Insets(3, 3, 3, 3);
    buttonPanel.add(deleteButton, constraints);

    refreshButton.setIcon(IconCatalog.buttonRefresh);
    refreshButton.setText(Messages.getString("button.refresh.r"));
    refreshButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent actionEvent)
      {
        loadConnections();
      }
    });
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.NORTH;
    // Refresh and Apply both take extra vertical space, which pushes Apply and Close toward the
    // bottom of the panel.
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(3, 3, 3, 3);
    buttonPanel.add(refreshButton, constraints);

    applyButton.setIcon(IconCatalog.buttonApply);
    applyButton.setText(Messages.getString("button.apply"));
    applyButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent actionEvent)
      {
        try {
          // Apply needs a chosen owner and at least two rows; otherwise it shows a message and
          // sends nothing.
          if (!ownerSelected) {
            ErrorDialogs.showMessage(GroupConfigDialog.this, Messages.getString("dssys.grp.noowner"));
            return;
          }
          if (model.getRowCount() < 2) {
            ErrorDialogs.showMessage(GroupConfigDialog.this, Messages.getString("dssys.grp.toosmall"));
            return;
          }
          getGlassPane().setVisible(true);
          TimestampRecord2 message;
          (message = new TimestampRecord2()).sequence = ownerId;
          int n = 0;
          for (int j = 0; j < model.getRowCount(); j++) {
            if (model.getRow(j).kind == 1) {
              n++;
            }
            long l = model.getRow(j).id;
            String s;
            // For example, a row with id 3 and address "a,b" adds two requests, (3, "a") and (3,
            // "b").
            if ((s = model.getRow(j).address).indexOf(",") < 0) {
              LabeledValue labeledValue;
              (labeledValue = new LabeledValue()).value = l;
              labeledValue.label = s;
              message.requests.add(labeledValue);
            } else {
              for (StringTokenizer stringtokenizer = new StringTokenizer(s, ","); stringtokenizer.hasMoreTokens();) {
                LabeledValue labeledValue;
                (labeledValue = new LabeledValue()).value = l;
                labeledValue.label = stringtokenizer.nextToken();
                message.requests.add(labeledValue);
              }

            }
          }

          // If any row was added, the list is sent as a create; otherwise the same list is sent
          // with the delete field.
          if (n > 0) {
            api.sendAndRemove(message, TimestampRecord2.CREATED_FIELD);
          } else {
            api.sendAndRemove(message, TimestampRecord2.DELETED_FIELD);
          }
          // When the error report returns 1, Apply stops and leaves the dialog open, and the
          // throttle settings are not sent.
          if (ErrorDialogs.reportError(GroupConfigDialog.this, message) == 1)
            return;
          // Each row's throttle settings are sent in a second message, with id, limit and rate in
          // low, mid and high.
          ItemListMessage itemlistmessage = new ItemListMessage();
          for (int k = 0; k < model.getRowCount(); k++) {
            LabeledRange labeledrange;
            (labeledrange = new LabeledRange()).low = model.getRow(k).id;
            labeledrange.mid = model.getRow(k).limit;
            labeledrange.high = model.getRow(k).rate;
            itemlistmessage.requests.add(labeledrange);
          }
          api.sendAndRemove(itemlistmessage, ItemListMessage.SEQUENCE_FIELD);
          if (ErrorDialogs.reportError(GroupConfigDialog.this, itemlistmessage) == 1)
            return;
          // The dialog is closed only after both messages have been sent.
          setVisible(false);
          dispose();
        } catch (Exception exception) {
          ExceptionHandler.printException(exception);
        } finally {
          getGlassPane().setVisible(false);
        }
      }
    });
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 4;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.SOUTH;
    constraints.weighty = 1.0D;
    constraints.insets = new Insets(3, 3, 3, 3);
    buttonPanel.add(applyButton, constraints);

    closeButton.setIcon(IconCatalog.buttonCancelAlt);
    closeButton.setText(Messages.getString("button.close"));
    closeButton.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent actionEvent)
      {
        setVisible(false);
        dispose();
      }
    });
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 5;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.SOUTH;
    constraints.insets = new Insets(3, 3, 3, 3);
    buttonPanel.add(closeButton, constraints);

    (constraints = new GridBagConstraints()).gridheight = 2;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.weighty = 1.0D;
    getContentPane().add(buttonPanel, constraints);
    pack();
  }

  @Override
  public final void close()
  {
    // Closing goes through the inherited closeHandlers instead of hiding and disposing the dialog
    // here.
    closeHandlers.runAll();
  }

}
