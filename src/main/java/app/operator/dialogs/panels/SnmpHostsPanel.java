/*
 * Edits SNMP communities and their destination hosts as one flat list of StringPair entries in
 * config.responses, where username holds the community and password holds the host. The full
 * constructor loads that list through snmpService and fills an editable combo box with the sorted
 * distinct community names. Selecting a community makes notifyListeners copy the matching entries
 * into hostListModel. The button listeners add or remove communities and hosts, updating both
 * config.responses and the list model under a shared OperationLock, and mark the page modified.
 * keep() sends the edited list back through the same service.
 */
package app.operator.dialogs.panels;

import wire.api.DeviceState;
import wire.api.StringPair;
import ds.operator.DSOperator;
import app.operator.dialogs.SnmpEventsDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import messaging.api.abstractapi.MessageHandler;
import util.CancelledException;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.dialog.PagePanel;
import ds.util.windows.CloseHandlers;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import ds.ui.panel.connect.AddressEditDialog;
import app.util.locale.LocaleComparator;

/**
 * Settings page listing the SNMP communities and the destination hosts of
 * each community.
 */
public final class SnmpHostsPanel extends PagePanel {
  /**
   * Every edit listener acquires this lock inside its try block and releases it in finally, so an
   * early return inside the block still releases it.
   */
  OperationLock lock = new OperationLock();

  private GlassPane hostLock = new GlassPane();

  MessageHandler snmpService;

  CloseHandlers dialogHost;

  JDialog parentDialog;

  private JLabel hostListLabel;

  /**
   * Shows only the entries of the community selected in communityCombo. The items come from
   * hostListModel once the full constructor sets it as the model.
   */
  JList hostList;

  /**
   * Filtered view of config.responses for one community, rebuilt by notifyListeners, so host edits
   * must update both this model and config.responses.
   */
  ItemListModel hostListModel = new ItemListModel(this);

  JComboBox communityCombo;

  JButton addHostButton, editHostButton, removeHostButton;

  JButton addButton, removeButton;

  /**
   * State exchanged with snmpService. Its responses list holds the pairs of every community, not
   * just the selected one.
   */
  DeviceState config = new DeviceState();

  private JButton eventsButton;

  private JPanel communityPanel;

  private JLabel communityLabel;

  private JPanel hostPanel;

  private JPanel buttonPanel;

  private JPanel spacerPanel;

  private JScrollPane hostScrollPane;

  private String helpId = HelpTopics.snmpSettingsDestinationsTab;

  /**
   * Builds only the widgets and the search editor. No service is set, hostListModel is not bound
   * to hostList, and the typing listener is not added, so this form cannot load or save data.
   */
  public SnmpHostsPanel() {
    initComponents();
    HtmlExportUtils.applyMnemonics(this);
    SearchComboEditor editor = new SearchComboEditor(this);
    editor.setColumns(20);
    communityCombo.setEditor(editor);
  }

  /**
   * The order matters: widgets first, then the service fields, then the editor and model, because
   * the loading step below fills the combo box, and that triggers listeners that use
   * hostListModel.
   */
  public SnmpHostsPanel(JDialog parentDialog, CloseHandlers dialogHost,
      MessageHandler snmpService) {
    initComponents();

    this.snmpService = snmpService;
    this.dialogHost = dialogHost;
    this.parentDialog = parentDialog;

    SearchComboEditor editor = new SearchComboEditor(this);
    editor.setColumns(20);
    communityCombo.setEditor(editor);

    // The model is bound before loading. With the default combo model, adding the first item
    // selects it, which fires the combo's action listener and so notifyListeners, filling this
    // model.
    hostList.setModel(hostListModel);

    try {
      // The community loop below reads config.responses after this call. Any errors carried back
      // in config are shown by reportError.
      this.snmpService.sendAndRemove(config, DeviceState.MODE_WRITE);
      ErrorDialogs.reportError(this, config);
      // These copies run only if the service call above did not throw.
      config.expiresAt = config.capacity;
      config.lastSync = config.priority;
      config.createdAt = config.quota;
      config.updatedAt = config.usage;
      config.lastSeen = config.deadline;
      config.width = config.columns;
      config.height = config.rowsPerPage;
      config.height = config.rowsPerPage;
      config.format = config.zoom;

      StringPair hostEntry;
      boolean found;
      // Collects distinct community names with a linear scan over the names found so far. For
      // usernames public, private, public this yields [public, private].
      ArrayList communities = new ArrayList();
      for (int i = 0; i < config.responses.size(); ++i) {
        found = false;
        hostEntry = (StringPair) config.responses.get(i);
        for (int j = 0; j < communities.size(); ++j) {
          if (hostEntry.username.equals(communities.get(j))) {
            found = true;
            break;
          }
        }
        if (!found) {
          communities.add(hostEntry.username);
        }
      }

      if (communities.size() > 0) {
        Object[] array = communities.toArray();
        // Natural String order is case-sensitive by character value, so [public, private] becomes
        // [private, public]. Communities added later with addButton are placed with
        // LocaleComparator instead.
        Arrays.sort(array);
        for (int i = 0; i < array.length; ++i) {
          communityCombo.addItem(array[i]);
        }
      }
    } catch (Exception e) {
      // A failed load is only printed, which leaves the combo box empty or partly filled.
      ExceptionHandler.printException(e);
    }

    addButton.setEnabled(false);
    // Nothing has been typed yet, so adding is off. Removing is on only if loading selected a
    // first community.
    removeButton.setEnabled(communityCombo.getSelectedIndex() >= 0);
    updateButtons();

    Component textField = communityCombo.getEditor().getEditorComponent();
    // Keeps the community buttons in step with the typed text. An exact, case-sensitive match
    // selects that item, which fires the combo action and refreshes the host list. Otherwise the
    // host list is cleared and only adding is offered, and only for non-blank text. With items
    // [private, public], typing "pub" clears the list and enables add. Typing "public" then
    // selects index 1.
    textField.addKeyListener(new KeyAdapter() {
      public final void keyReleased(KeyEvent e) {
        boolean found = false;
        String typedCommunity = communityCombo.getEditor().getItem().toString();
        for (int j = 0; j < communityCombo.getItemCount(); ++j) {
          if (typedCommunity.equals(communityCombo.getItemAt(j).toString())) {
            communityCombo.setSelectedIndex(j);
            found = true;
            break;
          }
        }
        if (!found) {
          hostListModel.clear();
          addHostButton.setEnabled(false);
          editHostButton.setEnabled(false);
          removeHostButton.setEnabled(false);

          if (typedCommunity.trim().length() != 0) {
            addButton.setEnabled(true);
            removeButton.setEnabled(false);
          } else {
            addButton.setEnabled(false);
            removeButton.setEnabled(false);
          }
        } else {
          addButton.setEnabled(false);
          removeButton.setEnabled(true);
        }
      }
    });
  }

  /**
   * Rebuilds the host list for the selected community. It runs on each combo action and after the
   * last community is removed.
   */
  final void notifyListeners() {
    int listIndex = communityCombo.getSelectedIndex();

    hostListModel.clear();

    // A negative index means no item is selected, for example after text that matches no item or
    // after the combo is emptied. Adding is allowed only when the editor holds non-blank text.
    if (listIndex < 0) {
      removeButton.setEnabled(false);
      addButton.setEnabled(communityCombo.getEditor().getItem().toString().trim()
          .length() > 0);
      hostList.removeAll();
      addHostButton.setEnabled(false);
      editHostButton.setEnabled(false);
      removeHostButton.setEnabled(false);
      return;
    } else {
      removeButton.setEnabled(true);
      addButton.setEnabled(false);
      hostList.removeAll();
      addHostButton.setEnabled(true);
      editHostButton.setEnabled(false);
      removeHostButton.setEnabled(false);

      StringPair hostEntry;
      String community = (String) communityCombo.getSelectedItem();
      // Keeps the entries whose username equals the selected community, in their order in
      // config.responses.
      for (int i = 0; i < config.responses.size(); ++i) {
        hostEntry = (StringPair) config.responses.get(i);
        if (hostEntry.username.equals(community)) {
          hostListModel.addItem(hostEntry);
        }
      }
    }
  }

  /**
   * Copies the edited host list into savedHosts and sends the state back. Errors are only printed,
   * and the page then stays modified and is reported as not kept.
   */
  @Override
  public final boolean keep() {
    try {
      // requests is assigned the same list object as responses, not a copy, so the request carries
      // every community's entries.
      config.requests = config.responses;
      snmpService.sendAndRemove(config, DeviceState.MODE_READ);
      ErrorDialogs.reportError(this, config);
    } catch (Exception e) {
      ExceptionHandler.printException(e);
      return false;
    }
    // The modified flag is cleared only after the send and the error report returned without
    // throwing.
    setModified(false);
    return true;
  }

  /**
   * Creates and lays out all widgets and wires their listeners. It must run before anything else
   * in either constructor touches communityCombo or the buttons.
   */
  private void initComponents() {
    hostPanel = new JPanel();
    hostListLabel = new JLabel();
    hostScrollPane = new JScrollPane();
    hostList = new JList();
    eventsButton = new IconButton();
    communityPanel = new JPanel();
    communityLabel = new JLabel();
    communityCombo = new JComboBox();
    addButton = new IconButton();
    removeButton = new IconButton();
    buttonPanel = new JPanel();
    addHostButton = new IconButton();
    editHostButton = new IconButton();
    removeHostButton = new IconButton();
    spacerPanel = new JPanel();
    // Each time the panel is shown, the three host buttons get equal widths, and so do the two
    // community buttons.
    addComponentListener(new ComponentAdapter() {
      public final void componentShown(ComponentEvent componentEvent) {
        JButton[] hostButtons = new JButton[] { addHostButton, editHostButton,
            removeHostButton };
        DSUtils.equalizeButtonWidths(hostButtons);
        JButton[] communityButtons = new JButton[] { addButton, removeButton };
        DSUtils.equalizeButtonWidths(communityButtons);
      }
    });
    setLayout(new GridBagLayout());
    hostPanel.setBorder(BorderFactory.createEtchedBorder());
    hostPanel.setLayout(new GridBagLayout());
    hostListLabel.setDisplayedMnemonic('s');
    hostListLabel.setLabelFor(hostList);
    hostListLabel.setText(Messages.getString("configuration.snmp.destinationhostlist"));
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    hostPanel.add(hostListLabel, gridBagConstraints);
    hostScrollPane.setMinimumSize(new Dimension(300, 150));
    hostScrollPane.setPreferredSize(new Dimension(300, 150));
    // Every selection change in the host list re-evaluates the edit and remove buttons.
    hostList.addListSelectionListener(new ListSelectionListener() {
      public final void valueChanged(ListSelectionEvent listSelectionEvent) {
        updateButtons();
      }
    });
    hostScrollPane.setViewportView(hostList);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    hostPanel.add(hostScrollPane, gridBagConstraints);
    eventsButton.setIcon(IconCatalog.buttonEventSettings);
    eventsButton.setText(Messages.getString("configuration.snmp.eventssettings"));
    // Opens the events dialog on the same config object, so its changes travel with the data
    // keep() later sends. The dialog is registered with dialogHost only around show(). The page is
    // marked modified only when confirmed equals 1.
    eventsButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent actionEvent) {
        SnmpEventsDialog eventsPanel = new SnmpEventsDialog(parentDialog, true, config,
            DSOperator.getSnmpContext(snmpService), snmpService);
        eventsPanel.setLocationRelativeTo(parentDialog);
        dialogHost.register(eventsPanel);
        eventsPanel.show();
        dialogHost.unregister(eventsPanel);
        if (eventsPanel.confirmed == 1) {
          setModified(true);
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(20, 10, 5, 10);
    hostPanel.add(eventsButton, gridBagConstraints);
    communityPanel.setLayout(new GridBagLayout());
    communityLabel.setDisplayedMnemonic('y');
    communityLabel.setLabelFor(communityCombo);
    communityLabel.setText(Messages.getString("configuration.snmp.community"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 5, 0, 6);
    communityPanel.add(communityLabel, gridBagConstraints);
    // Editable, so that a new community name can be typed. Both constructors replace the default
    // editor with a SearchComboEditor.
    communityCombo.setEditable(true);
    communityCombo.setMinimumSize(new Dimension(160, 23));
    communityCombo.setPreferredSize(new Dimension(160, 23));
    // Fires on selection changes, including those made by setSelectedItem and setSelectedIndex in
    // the other listeners, so the host list follows every selection.
    communityCombo.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent actionEvent) {
        notifyListeners();
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    communityPanel.add(communityCombo, gridBagConstraints);
    addButton.setIcon(IconCatalog.buttonAdd);
    addButton.setText(Messages.getString("configuration.snmp.addtolist"));
    // Inserts the typed name before the first existing item that LocaleComparator orders after it,
    // which keeps the combo sorted. With [alpha, gamma], typing beta passes alpha and is inserted
    // at index 1 before gamma. A name equal to an item is ignored, and a name after all items is
    // appended.
    addButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent actionEvent) {
        try {
          lock.acquire();
          String typedCommunity = communityCombo.getEditor().getItem().toString();
          String comboCommunity;
          boolean found = false;
          for (int i = 0; i < communityCombo.getItemCount(); ++i) {
            comboCommunity = (String) communityCombo.getItemAt(i);
            if (comboCommunity.equals(typedCommunity)) {
              found = true;
              break;
            } else if (LocaleComparator.compare(comboCommunity, typedCommunity) > 0) {
              // keep the communities sorted
              communityCombo.insertItemAt(typedCommunity, i);
              // Selecting the new name runs notifyListeners, which shows an empty host list and
              // enables the add host button. The community is held only in the combo until a host
              // entry with that username is added to config.responses.
              communityCombo.setSelectedItem(typedCommunity);
              setModified(true);
              return;
            }
          }

          if (!found) {
            communityCombo.addItem(typedCommunity);
            communityCombo.setSelectedItem(typedCommunity);
            setModified(true);
          }
        } catch (CancelledException e) {
          // another operation is running; nothing to do
        } finally {
          lock.release();
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 0, 10);
    communityPanel.add(addButton, gridBagConstraints);
    removeButton.setIcon(IconCatalog.buttonRemove);
    removeButton.setMnemonic('r');
    removeButton.setText(Messages.getString("button.remove"));
    // Removes the community whose name is in the editor, along with every host entry that has that
    // username, then moves the selection to a neighbouring community.
    removeButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent actionEvent) {
        try {
          lock.acquire();
          String typedCommunity = communityCombo.getEditor().getItem().toString();
          StringPair hostEntry;
          ((SearchComboEditor) communityCombo.getEditor()).clearText();
          for (int j = 0; j < communityCombo.getItemCount(); ++j) {
            if (((String) communityCombo.getItemAt(j)).equals(typedCommunity)) {
              communityCombo.removeItemAt(j);
              // Walks backwards so that each removal shifts only indices already visited. With
              // matches at 1 and 3, index 3 goes first and index 1 is still correct.
              for (int i = config.responses.size() - 1; i >= 0; --i) {
                hostEntry = (StringPair) config.responses.get(i);
                if (hostEntry.username.equals(typedCommunity)) {
                  config.responses.remove(i);
                }
              }

              // With [a, b, c], removing b at index 1 selects a. Removing a at index 0 from [a, b]
              // selects b, which is now at index 0. Removing the only item falls to the last
              // branch, where notifyListeners sees no selection and disables the host buttons.
              if (j > 0) {
                communityCombo.setSelectedIndex(j - 1);
              } else if (j == 0 && communityCombo.getItemCount() > 0) {
                communityCombo.setSelectedIndex(0);
              } else {
                hostListModel.clear();
                ((SearchComboEditor) communityCombo.getEditor()).clearText();
                notifyListeners();
              }
              setModified(true);
              break;
            }
          }
        } catch (CancelledException e) {
          // another operation is running; nothing to do
        } finally {
          lock.release();
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 0, 10);
    communityPanel.add(removeButton, gridBagConstraints);
    hostPanel.add(communityPanel, new GridBagConstraints());
    buttonPanel.setLayout(new GridBagLayout());
    addHostButton.setIcon(IconCatalog.buttonAdd);
    addHostButton.setText(Messages.getString("button.add.d"));
    addHostButton.setMargin(new Insets(2, 4, 2, 4));
    addHostButton.addActionListener(new YClosure9(this));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 10, 0, 10);
    buttonPanel.add(addHostButton, gridBagConstraints);
    editHostButton.setIcon(IconCatalog.buttonModify);
    editHostButton.setText(Messages.getString("button.edit"));
    editHostButton.setMargin(new Insets(2, 4, 2, 4));
    // Replaces the host of the selected entry by the address entered in a modal prompt. The entry
    // object is changed in place, and the model is told with itemChanged.
    editHostButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent actionEvent) {
        try {
          lock.acquire();
          try {
            int selectedIndex = hostList.getSelectedIndex();
            if (selectedIndex < 0) {
              return;
            }
            StringPair hostEntry = hostListModel.getItem(selectedIndex);
            if (hostEntry == null) {
              return;
            }
            String oldHost = hostEntry.password;
            String prompt = Messages.getString("configuration.snmp.inputhost.prompt");
            String title = Messages.getString("configuration.snmp.inputhost.title.modify");
            AddressEditDialog hostEdit = new AddressEditDialog(parentDialog, true, prompt,
                title, HelpTopics.snmpHostInput);
            hostEdit.setLocationRelativeTo(SnmpHostsPanel.this);
            hostEdit.setAddress(oldHost);
            dialogHost.register(hostEdit);
            hostEdit.show();
            dialogHost.unregister(hostEdit);
            String newHost = hostEdit.getAddress();
            // A null or blank address leaves everything unchanged. The duplicate check runs only
            // when the host changed, and only against hosts shown for this community. With hosts
            // [hostA, hostB], editing hostA to hostB shows the duplicate message and keeps hostA.
            if (newHost != null && newHost.trim().length() != 0) {
              if (!newHost.equals(oldHost)) {
                for (int i = 0; i < hostListModel.getSize(); ++i) {
                  if (((String) hostListModel.getElementAt(i)).equals(newHost)) {
                    ErrorDialogs.showMessage(SnmpHostsPanel.this,
                        Messages.format("configuration.snmp.host.duplicated", newHost));
                    return;
                  }
                }
              }
              // Unexpected errors in this inner block are printed, and the finally below still
              // releases the lock.
              hostEntry.password = newHost;
              hostListModel.itemChanged(selectedIndex);
              setModified(true);
              updateButtons();
            }
          } catch (Exception e) {
            ExceptionHandler.printException(e);
          }
        } catch (CancelledException e) {
          // another operation is running; nothing to do
        } finally {
          lock.release();
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 10, 0, 10);
    buttonPanel.add(editHostButton, gridBagConstraints);
    removeHostButton.setIcon(IconCatalog.buttonRemove);
    removeHostButton.setText(Messages.getString("button.remove.v"));
    removeHostButton.setMargin(new Insets(2, 4, 2, 4));
    // Deletes the selected host from both config.responses, matched by the entry object, and the
    // model. The entry is fetched before the model row is removed.
    removeHostButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent actionEvent) {
        try {
          lock.acquire();
          int selectedIndex = hostList.getSelectedIndex();
          if (selectedIndex < 0) {
            return;
          }
          StringPair hostEntry = hostListModel.getItem(selectedIndex);
          config.responses.remove(hostEntry);
          hostListModel.remove(selectedIndex);
          setModified(true);
          updateButtons();
        } catch (CancelledException e) {
          // another operation is running; nothing to do
        } finally {
          lock.release();
        }
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 10, 0, 10);
    buttonPanel.add(removeHostButton, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    buttonPanel.add(spacerPanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    hostPanel.add(buttonPanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(6, 6, 6, 6);
    add(hostPanel, gridBagConstraints);
  }

  /**
   * Adding a host needs a selected community. Editing or removing needs a selected host.
   */
  final void updateButtons() {
    this.addHostButton.setEnabled(this.communityCombo.getSelectedIndex() >= 0);

    if (this.hostList.getSelectedIndex() >= 0) {
      this.editHostButton.setEnabled(true);
      this.removeHostButton.setEnabled(true);
    } else {
      this.editHostButton.setEnabled(false);
      this.removeHostButton.setEnabled(false);
    }
  }

  @Override
  public final String getHelpId() {
    return helpId;
  }

  /**
   * Asks for a new destination host and adds it to the selected community.
   * Called by the add host button's listener.
   */
  static void access$600(SnmpHostsPanel panel, ActionEvent event) {
    try {
      panel.lock.acquire();
      try {
        String prompt = Messages.getString("configuration.snmp.inputhost.prompt");
        String title = Messages.getString("configuration.snmp.inputhost.title.add");
        AddressEditDialog hostEdit = new AddressEditDialog(panel.parentDialog, true, prompt,
            title, HelpTopics.snmpHostInput);
        hostEdit.setLocationRelativeTo(panel);
        panel.dialogHost.register(hostEdit);
        hostEdit.show();
        panel.dialogHost.unregister(hostEdit);
        String newHost = hostEdit.getAddress();
        // Duplicates are checked only among hosts of the selected community, so the same host may
        // appear under several communities.
        if (newHost != null && newHost.trim().length() != 0) {
          for (int i = 0; i < panel.hostListModel.getSize(); ++i) {
            if (((String) panel.hostListModel.getElementAt(i)).equals(newHost)) {
              ErrorDialogs.showMessage(panel,
                  Messages.format("configuration.snmp.host.duplicated", newHost));
              return;
            }
          }
          // New entries pair the host (password) with the selected community (username). The entry
          // is added to the model and to config.responses so that the filter in notifyListeners
          // finds it again later.
          StringPair newHostEntry = new StringPair();
          newHostEntry.password = newHost;
          // updateButtons enables the add host button only while a community is selected, so
          // normally there is a selected item here. Any exception in this block is printed.
          newHostEntry.username = panel.communityCombo.getSelectedItem().toString();
          panel.hostListModel.addItem(newHostEntry);
          panel.config.responses.add(newHostEntry);
          panel.setModified(true);
          panel.updateButtons();
        }
      } catch (Exception e) {
        ExceptionHandler.printException(e);
      }
    } catch (CancelledException e) {
      // another operation is running; nothing to do
    } finally {
      // Released in finally, so the duplicate-host early return also frees the lock.
      panel.lock.release();
    }
  }
}
