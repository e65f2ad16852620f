/*
 * Edits the list of address entries allowed for one client account and saves that list through a
 * message handler. The three-argument constructor sends a NameValuePacket keyed by the account
 * label, turns each returned HostPathRecord into a text entry in addressModel, and shows those
 * entries in addressList. Add and Modify change addressModel through IpRangeDialog, and Remove
 * drops the selected entry; each of them then reloads the JList from addressModel.addresses, so
 * the list and the model stay in step. keep() sends the entries back as start and end pairs under
 * the same label, and it clears the modified flag only after a send that throws nothing.
 */
package app.operator.dialogs.panels;

import wire.api.AccountRecord8;
import wire.api.HostPathRecord;
import wire.api.NameValuePacket;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import app.operator.dialogs.IpRangeDialog;
import ds.operator.util.IpAddressList;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.dialog.PagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ClientConnectionPanel2 extends PagePanel {

  /**
   * Only the three-argument constructor sets this. With the no-argument constructor it stays null,
   * so a keep() with entries would throw at the send; that exception is caught, and keep() returns
   * false.
   */
  private MessageHandler api;

  /**
   * Parent for the message dialogs and for IpRangeDialog. Add and Modify cast it to JDialog, so it
   * must be a JDialog whenever those buttons are used.
   */
  Container owner;

  /**
   * Holds the entries as text; every edit goes through it first, and then its addresses are handed
   * to the JList with setListData.
   */
  IpAddressList addressModel = new IpAddressList(this);
  /**
   * The account label, which names both the load request in the constructor and the save request
   * in keep().
   */
  private String ipAddress;

  /**
   * The checkbox state captured when the account was loaded; nothing in this class updates it
   * later.
   */
  public boolean requireReg;

  JButton addButton;
  JButton modifyButton;
  JButton removeButton;
  public JCheckBox requireRegCheckBox;
  private JLabel ipAddressLabel;
  private JPanel spacerPanel;
  private JPanel connectionPanel;
  private JScrollPane listScrollPane;
  JList addressList;

  @Override
  public final String getHelpTopic() {

    return HelpTopics.dsClientConnectionTab;
  }

  /**
   * Returns true only when at least one entry exists and the send completes without an exception.
   * An empty list shows a prompt, moves focus to Add and returns false, which keeps the page from
   * being committed with no entries.
   */
  @Override
  public final boolean keep() {

    boolean flag = false;

    // Reads the JList's model, which each edit reloads from addressModel.addresses, so its size
    // matches the loop bound below.
    if(addressList.getModel().getSize() != 0) {

      try {

        NameValuePacket nvpack = new NameValuePacket();
        nvpack.name = ipAddress;

        // The model splits each entry into a start and an end, which travel as the host and the
        // path of a HostPathRecord; the constructor rejoins them as "host-path".
        for(int i = 0; i < addressModel.addresses.size(); i++) {
          HostPathRecord hostPath = new HostPathRecord();
          hostPath.host = addressModel.getStart(i);
          hostPath.path = addressModel.getEnd(i);
          nvpack.requests.add(hostPath);
        }

        api.sendAndRemove(nvpack, NameValuePacket.ENTRY_0);

        // The packet is handed to ErrorDialogs.reportError only after sendAndRemove returns, so it
        // can check whatever the handler put into the packet.
        ErrorDialogs.reportError(owner, nvpack);
      }
      catch(Exception ex) {
        ExceptionHandler.printException(ex);
        // The modified flag is left set, so the page still counts as changed after a failed save.
        return false;
      }
    }
    else {
      ErrorDialogs.showMessage(owner, Messages.getString("editclient.connection.enter.ipaddress"));
      addButton.requestFocus();
      return false;
    }

    // Reached only after a send that did not throw, so the modified flag is cleared only when the
    // entries went out.
    flag = true;
    setModified(false);
    return flag;
  }

  /**
   * Builds the widgets only: api, owner and ipAddress stay null and the list is empty. Unlike the
   * other constructor, it also applies mnemonics through HtmlExportUtils.
   */
  public ClientConnectionPanel2() {

    initComponents();
    HtmlExportUtils.applyMnemonics((Component) this);
  }

  /**
   * Builds the widgets first, because the loading steps below fill addressList and set
   * requireRegCheckBox.
   */
  public ClientConnectionPanel2(Container container, MessageHandler messagehandler,
                                AccountRecord8 accountrecord8) {

    api = messagehandler;
    owner = container;
    initComponents();

    try {
      NameValuePacket nvpack = new NameValuePacket();
      nvpack.name = accountrecord8.label;

      // The ENTRY_1 request asks for the account's stored ranges; the responses are read back as
      // HostPathRecords.
      messagehandler.sendAndRemove(nvpack, NameValuePacket.ENTRY_1);
      ErrorDialogs.reportError(container, nvpack);

      for(int i = 0; i < nvpack.responses.size(); i++) {

        HostPathRecord hostPath = (HostPathRecord)nvpack.responses.get(i);

        // An empty path means a single value, so the entry is just the host. Otherwise host A and
        // path B become the entry "A-B".
        if(hostPath.path.length() == 0) {
          addressModel.add2(hostPath.host);
        }
        else {
          addressModel.add2(hostPath.host + "-" + hostPath.path);
        }
      }

      // The JList is reloaded once, after all entries have been added.
      addressList.setListData(addressModel.addresses);
    }
    catch(Exception ex) {
      // The exception is only printed, and construction goes on, so the checkbox and the label
      // below are still set.
      ExceptionHandler.printException(ex);
    }

    // Tests the bit with value 2 in credit: a credit of 6 (binary 110) selects the box, and a
    // credit of 5 (binary 101) clears it.
    requireRegCheckBox.setSelected((accountrecord8.credit & 2L) != 0L);
    // setSelected can fire the item listener, which marks the page modified; the final
    // setModified(false) undoes that, so a freshly loaded page starts unchanged.
    requireReg = requireRegCheckBox.isSelected();
    ipAddress = accountrecord8.label;

    // No row is selected right after loading, so Modify and Remove start disabled.
    updateButtonStates();
    setModified(false);
  }

  /**
   * Lays out connectionPanel in row 0 and an empty spacer in row 1. Inside connectionPanel, the
   * label is in column 0, the list fills column 1 across rows 0–2, the three buttons are stacked
   * in column 2, and the checkbox spans row 3.
   */
  private void initComponents() {

    spacerPanel = new JPanel();
    connectionPanel = new JPanel();
    requireRegCheckBox = new JCheckBox();
    ipAddressLabel = new JLabel();
    listScrollPane = new JScrollPane();
    addressList = new JList();
    addButton = new IconButton();
    modifyButton = new IconButton();
    removeButton = new IconButton();
    setPreferredSize(new Dimension(320, 350));
    // Each time the panel gains an ancestor, the three buttons are given equal widths.
    addAncestorListener(new AncestorListener() {

      @Override
      public final void ancestorMoved(AncestorEvent ancestorevent) {
      }

      @Override
      public final void ancestorAdded(AncestorEvent ancestorevent) {

        DSUtils.equalizeButtonWidths(new JButton[]{
          addButton, modifyButton, removeButton
        });
      }

      @Override
      public final void ancestorRemoved(AncestorEvent ancestorevent) {
      }
    });
    setLayout(new GridBagLayout());

    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    // The spacer takes all extra height, which keeps connectionPanel at the top.
    gridBagConstraints.weighty = 1.0D;
    add(spacerPanel, gridBagConstraints);
    connectionPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("editclient.connection.connection")));
    connectionPanel.setLayout(new GridBagLayout());
    // The default is selected; the loading constructor then overrides it from credit.
    requireRegCheckBox.setSelected(true);
    requireRegCheckBox.setText(Messages.getString("editclient.connection.requirereg"));
    // Any change of state marks the page modified, including a change made in code with
    // setSelected.
    requireRegCheckBox.addItemListener(new ItemListener() {

      @Override
      public final void itemStateChanged(ItemEvent itemevent) {
        setModified(true);
      }
    });
    GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    connectionPanel.add(requireRegCheckBox, gridBagConstraints1);

    ipAddressLabel.setText(Messages.getString("editclient.connection.ipaddr"));
    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    connectionPanel.add(ipAddressLabel, gridBagConstraints2);
    listScrollPane.setPreferredSize(new Dimension(100, 180));
    // Every selection change re-enables or disables Modify and Remove.
    addressList.addListSelectionListener(new ListSelectionListener() {

      @Override
      public final void valueChanged(ListSelectionEvent listselectionevent) {
        updateButtonStates();
      }
    });
    listScrollPane.setViewportView(addressList);
    GridBagConstraints gridBagConstraints3;
    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.gridheight = 3;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.weightx = 1.0D;
    gridBagConstraints3.weighty = 1.0D;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    connectionPanel.add(listScrollPane, gridBagConstraints3);
    addButton.setIcon(IconCatalog.buttonAdd);
    addButton.setText(Messages.getString("editclient.connection.button.add"));
    addButton.setMargin(new Insets(2, 4, 2, 4));
    // After show returns, the entry from initialize() is added only when getCursorType() is 1;
    // otherwise the list is left unchanged.
    addButton.addActionListener(new ActionListener() {

      @Override
      public final void actionPerformed(ActionEvent actionevent) {
        IpRangeDialog d;
        (d = new IpRangeDialog((JDialog) owner)).setTitle(Messages.getString("newclient.ipaddr.title"));
        d.setLocationRelativeTo(owner);
        d.helpKey = HelpTopics.dsClientDnsOrIpAddress;
        d.show();

        if(d.getCursorType() == 1) {
          addressModel.add2(d.initialize());
          addressList.setListData(addressModel.addresses);
          // Selecting the new last row also fires the selection listener, which enables Modify and
          // Remove.
          addressList.setSelectedIndex(addressModel.addresses.size() - 1);
          setModified(true);
        }
      }
    });
    GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 2;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = GridBagConstraints.NORTH;
    gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
    connectionPanel.add(addButton, gridBagConstraints4);
    modifyButton.setIcon(IconCatalog.buttonModify);
    modifyButton.setText(Messages.getString("button.modify"));
    modifyButton.setMargin(new Insets(2, 4, 2, 4));
    modifyButton.addActionListener(new ActionListener() {

      @Override
      public final void actionPerformed(ActionEvent actionevent) {

        int selectedIndex = addressList.getSelectedIndex();

        // With no row selected, the click does nothing.
        if(selectedIndex >= 0) {
          IpRangeDialog d;
          (d = new IpRangeDialog((JDialog) owner)).setTitle(Messages.getString("modifyclient.ipaddr.title"));
          // Pre-fills the dialog with the entry being edited.
          d.setAddress(addressModel.get(selectedIndex));
          d.setLocationRelativeTo(owner);
          d.helpKey = HelpTopics.dsClientDnsOrIpAddress;
          d.show();

          if(d.getCursorType() == 1) {
            // The size is recorded before set, because set may leave more entries than before.
            // With 3 entries and row 1 edited, a size of 4 afterwards selects row 3; otherwise row
            // 1 stays selected.
            int listSize = addressModel.addresses.size();
            addressModel.set(selectedIndex, d.initialize());
            addressList.setListData(addressModel.addresses);

            if(addressModel.addresses.size() > listSize) {
              addressList.setSelectedIndex(addressModel.addresses.size() - 1);
            }
            else {
              addressList.setSelectedIndex(selectedIndex);
            }

            modifyButton.requestFocus();
            setModified(true);
          }
        }
      }
    });
    GridBagConstraints gridBagConstraints5;
    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 2;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = GridBagConstraints.NORTH;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    connectionPanel.add(modifyButton, gridBagConstraints5);
    removeButton.setIcon(IconCatalog.buttonRemove);
    removeButton.setText(Messages.getString("button.remove"));
    removeButton.setMargin(new Insets(2, 4, 2, 4));
    removeButton.addActionListener(new ActionListener() {

      @Override
      public final void actionPerformed(ActionEvent actionevent) {
        int i = addressList.getSelectedIndex();

        if(i >= 0) {
          addressModel.remove(i);
          addressList.setListData(addressModel.addresses);

          // Keeps the selection on the same index, or steps back one when the last row was
          // removed. With 3 entries, removing row 2 leaves 2 entries and selects row 1; removing
          // the only entry leaves i at -1 and nothing selected.
          if(i > addressModel.addresses.size() - 1) {
            i--;
          }

          if(i >= 0) {
            addressList.setSelectedIndex(i);
            removeButton.requestFocus();
          }

          // The page is marked modified even when the list is now empty, and keep() will refuse an
          // empty list.
          setModified(true);
        }
      }
    });
    GridBagConstraints gridBagConstraints6;
    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 2;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.anchor = GridBagConstraints.NORTH;
    // The extra height goes to the Remove row, so all three buttons stay stacked at the top beside
    // the list.
    gridBagConstraints6.weighty = 1.0D;
    gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
    connectionPanel.add(removeButton, gridBagConstraints6);
    GridBagConstraints gridBagConstraints7;
    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.weightx = 1.0D;
    gridBagConstraints7.insets = new Insets(5, 5, 0, 5);
    // connectionPanel stretches across the width in row 0, above the spacer.
    add(connectionPanel, gridBagConstraints7);
  }


  /**
   * Modify and Remove act on the selected row, so both are enabled only while a row is selected;
   * Add is never disabled here.
   */
  final void updateButtonStates() {

    int selectedIndex = addressList.getSelectedIndex();
    modifyButton.setEnabled(selectedIndex >= 0);
    removeButton.setEnabled(selectedIndex >= 0);
  }
}
