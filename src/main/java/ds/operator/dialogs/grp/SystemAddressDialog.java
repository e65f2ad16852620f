/*
 * Builds a modal dialog in which the operator enters the address of a DS system, either as one IP
 * address in a text field or as a list of addresses for the multiple mode, and can set a bandwidth
 * throttle. Both constructors call initComponents to create, lay out and wire every widget; the
 * four-argument one then sets the initial mode, owner state, label and button sizes, and hands the
 * bandwidth panel its dialog and api. The mode radios swap the text field and the address list,
 * which share one grid cell, and the list's Add, Modify and Delete handlers edit addressList, the
 * model behind addressJList. The OK handler validates whichever mode is active and only hides the
 * dialog, so after a modal show returns the caller can read the address string and throttle values
 * through the public getters. Cancel and closing the window dispose it instead.
 */
package ds.operator.dialogs.grp;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.dialogs.IpRangeDialog;
import app.operator.misc.SpeedLimitPanel;
import ds.pictures.IconCatalog;
import ds.ui.panel.connect.AddressEditDialog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
 * Edit the DS system address.
 *
 */
public final class SystemAddressDialog extends BaseDialog {
  /**
   * Model behind addressJList, set in initComponents; the Add, Modify and Delete handlers change
   * it, and initialize() and the OK check read it only while the multiple-address radio is
   * selected.
   */
  AddressListModel   addressList = new AddressListModel();
  
  String address = new String();
  /**
   * Copies of the constructor's owner and locked arguments; the constructor sets the check box
   * from them, while the throttle getters read ownerCheck itself, not these fields.
   */
  private boolean owner = false;
  private boolean locked = false;
  
  /**
   * The help topic id of this dialog.
   */
  String helpId = HelpTopics.newModifyAddressDsSystemGroup;
  
  /////////////////////////////////////////////////////////////////////////////
  //Instance Variables
  /////////////////////////////////////////////////////////////////////////////
  private JButton cancelButton;
  private JButton okButton;
  /**
   * Package-private, like the other fields without a modifier, so other classes in this package
   * can reach the widget directly.
   */
  SpeedLimitPanel bandwidthField;
  JButton addButton;
  private JButton deleteButton;
  private JButton modifyButton;
  private ButtonGroup modeGroup;
  JCheckBox ownerCheck;
  private JPanel buttonPanel;
  private JPanel addressPanel;
  private JPanel modePanel;
  private JPanel entryPanel;
  private JPanel spacerPanel;
  private JLabel bandwidthLabel;
  private JLabel systemTypeLabel;
  private JLabel ipLabel;
  JList addressJList;
  JPanel bandwidthPanel;
  private JPanel listPanel;
  JRadioButton multiRadio;
  JRadioButton singleRadio;
  private JScrollPane listScroll;
  StyledTextField ipField;

  /**
   * This method returns the address entered in this dialog.
   * @return      The address entered by the user, which may be a comma-
   *      separated list of addresses from multiple/n+1 mode
   */
  public final String initialize() {
    String text = new String();

    if (singleRadio.isSelected()) {
      text = ipField.getText().trim();
    } else {
      for (int i = 0; i < addressList.getSize(); i++) {
        if (i != 0) {
          text += ",";
        }
        text += ((String) addressList.getElementAt(i)).trim();
      }
    }
    return text;
  }

  /**
   * While the owner box is checked the throttle is reported as 0, whatever the hidden bandwidth
   * panel still holds; otherwise the value comes straight from the SpeedLimitPanel. The rate and
   * text getters below follow the same rule, the text one returning an empty string.
   */
  public final long getThrottleLimit() { 
    if (ownerCheck.isSelected()) { 
      return 0; 
    } else { 
      return (bandwidthField.getBandwidth());
    } 
  } 
 
  public final long getThrottleRate() { 
    if (ownerCheck.isSelected()) { 
      return 0; 
    } else { 
      return (bandwidthField.getSchedule());
    } 
  } 
 
  public final String getBandwidthText() { 
    if (ownerCheck.isSelected()) { 
      return ""; 
    } else { 
      return (bandwidthField.summaryField.getText()); 
    } 
  } 
  
  /**
   * Constructs a blank Modal Dialog.
   */
  public SystemAddressDialog() {
    // Builds and packs the components only; unlike the other constructor it selects no mode radio,
    // leaves the owner box unchecked and gives bandwidthField no parent dialog or api.
    initComponents();
    pack();
    DSUtils.equalizeButtonWidths(new JButton[] {cancelButton, okButton});
  }

  /**
   * Constructs a Modal Dialog with an address input field for specifying DS 
   * systems.
   * 
   * @param dialog        The dialog owning this dialog
   * @param api           The API handed to the bandwidth field
   * @param owner         Initial state of the owner check box; if true, the
   *      bandwidth panel is hidden
   * @param locked        If true, the owner check box is grayed out.
   */
  public SystemAddressDialog(Dialog dialog, MessageHandler api, boolean owner, boolean locked) {
    super(dialog, true);
    this.owner = owner;
    this.locked = locked;

    initComponents();
    pack();
    // setSelected does not fire the check box's ActionListener, which reacts to user clicks, so
    // the bandwidth panel's visibility is set by hand below to match the owner state.
    ownerCheck.setSelected(owner);
    ownerCheck.setEnabled(!locked);

    // Selecting the single radio fires its ItemListener, which calls showSingleAddress(); the
    // explicit call further down repeats that after the widths have been equalized.
    singleRadio.setSelected(true);
    ipLabel.setLabelFor(ipField);

    if (owner) {
      bandwidthPanel.setVisible(false);
    } else {
      bandwidthPanel.setVisible(true);
    }

    ipField.requestFocus();
    DSUtils.equalizeButtonWidths(new JButton[] {cancelButton, okButton});
    DSUtils.equalizeButtonWidths(new JButton[] {addButton, deleteButton, modifyButton});
    DSUtils.equalizeLabelWidths(new JLabel[] {bandwidthLabel, ipLabel, systemTypeLabel});
    // Hides the list panel and shows the text field; updateButtons() then disables Modify and
    // Delete because nothing is selected yet, and the final pack() sizes the window for this
    // state.
    showSingleAddress();
    updateButtons();
    pack();

    // The panel's dialog and api are assigned before resetBandwidth(64), so the panel already
    // holds both when that call runs.
    bandwidthField.parentDialog = this;
    bandwidthField.api = api;
    bandwidthField.resetBandwidth(64);
  }
  
  /**
   * Display the help for this dialog.
   * 
   * @return The help for this dialog.
   */
  @Override
  public final String getDefaultTitle() {
    return (helpId);
  }
  /**
   * Initialize all instance variables of this dialog.
   */
  private void initComponents() {
    // Every widget is created first, then configured and added: the address panel goes to column 0
    // row 0 of the content pane, the button panel to column 1 row 0, and the bandwidth panel to
    // row 1 below. Listener bodies run later on the event thread, so they may use any widget
    // created here.
    ResourceBundle res;

    modeGroup = new ButtonGroup();
    buttonPanel = new JPanel();
    okButton = new IconButton();
    cancelButton = new IconButton();
    addressPanel = new JPanel();
    systemTypeLabel = new JLabel();
    modePanel = new JPanel();
    singleRadio = new JRadioButton();
    multiRadio = new JRadioButton();
    entryPanel = new JPanel();
    ipLabel = new JLabel();
    ipField = new StyledTextField();
    listPanel = new JPanel();
    listScroll = new JScrollPane();
    addressJList = new JList();
    addButton = new IconButton();
    modifyButton = new IconButton();
    deleteButton = new IconButton();
    spacerPanel = new JPanel();
    ownerCheck = new JCheckBox();
    bandwidthPanel = new JPanel();
    bandwidthLabel = new JLabel();
    bandwidthField = new SpeedLimitPanel();

    // Closing the window does the same as Cancel: reset the cursor, hide and dispose, without
    // passing through OK's validation.
    addWindowListener(new java.awt.event.WindowAdapter() {
                        public final void windowClosing(WindowEvent e) {
                          setCursorType(Cursor.DEFAULT_CURSOR);
                          setVisible(false);    // hide the Frame
                          dispose();    // free the system resources
                        }
                      });
    getContentPane().setLayout(new GridBagLayout());
    buttonPanel.setLayout(new GridBagLayout());
    okButton.setIcon(IconCatalog.okIcon);
    okButton.setText(Messages.getString("button.ok"));
    okButton.addActionListener(new java.awt.event.ActionListener() {
                                 public final void actionPerformed(ActionEvent e) {
                                   // Nothing happens unless DSUtils.validateRangeFields accepts
                                   // this dialog; after that the active mode is checked, and each
                                   // failure shows a message, moves focus to where the user can
                                   // correct it and returns with the dialog still open.
                                   if (DSUtils.validateRangeFields(SystemAddressDialog.this)) {
                                     if (singleRadio.isSelected()) {
                                       // This local address is the trimmed field text; an empty
                                       // string is rejected here first, because isValidAddress
                                       // would accept it.
                                       String address = ipField.getText().trim();
                                       if (address.length() == 0) {
                                         ErrorDialogs.showMessage(SystemAddressDialog.this,
                                             Messages.getString("RemoteConnect.enter.ip"));
                                         ipField.requestFocus();
                                         return;
                                       }
                                       if (!isValidAddress(address)) {
                                         ErrorDialogs.showMessage(SystemAddressDialog.this,
                                             Messages.getString("edit.dssystem.invalid.ip"));
                                         ipField.requestFocus();
                                         return;
                                       }
                                     } else {
                                       if (addressList.getSize() == 0) {
                                         ErrorDialogs.showMessage(SystemAddressDialog.this,
                                             Messages.getString("RemoteConnect.enter.ip"));
                                         addButton.requestFocus();
                                         return;
                                       }
                                       // Entries are checked as stored, without trimming; the
                                       // first invalid one stops the loop and focus goes to the
                                       // Add button, since the list has no field to type into.
                                       for (int i = 0; i < addressList.getSize(); i++) {
                                         if (!isValidAddress((String) addressList.getElementAt(i))) {
                                           ErrorDialogs.showMessage(SystemAddressDialog.this,
                                               Messages.getString("edit.dssystem.invalid.ip"));
                                           addButton.requestFocus();
                                           return;
                                         }
                                       }
                                     }
                                     // On success the dialog is only hidden, not disposed, so the
                                     // caller can still read the entered values; setCursorType
                                     // receives 1 as written.
                                     setCursorType(1);
                                     setVisible(false);
                                   }
                                 }
                               });
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(okButton, gridBagConstraints1);
    cancelButton.setIcon(IconCatalog.cancelIcon);
    cancelButton.setText(Messages.getString("button.cancel"));
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
                                     public final void actionPerformed(ActionEvent e) {
                                       setCursorType(Cursor.DEFAULT_CURSOR);
                                       setVisible(false);
                                       dispose();
                                     }
                                   });
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    // With weighty 1.0 the Cancel row takes all extra height, and anchor NORTH keeps Cancel
    // directly under OK at the top of the button panel.
    gridBagConstraints2.anchor = GridBagConstraints.NORTH;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    buttonPanel.add(cancelButton, gridBagConstraints2);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(buttonPanel, gridBagConstraints3);
    addressPanel.setBorder(BorderFactory.createTitledBorder(Messages.
        getString("RemoteConnect.systemaddress")));
    addressPanel.setLayout(new GridBagLayout());
    systemTypeLabel.setText(Messages.getString("RemoteConnect.systemtype"));
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
    addressPanel.add(systemTypeLabel, gridBagConstraints4);
    modePanel.setLayout(new GridBagLayout());
    modeGroup.add(singleRadio);
    singleRadio.setText(Messages.getString("RemoteConnect.systemtype.single"));
    singleRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // Item events fire on both selection and deselection, so each radio's listener calls a method
    // that acts only when its own radio is now selected; a mode switch therefore changes
    // visibility once.
    singleRadio.addItemListener(new java.awt.event.ItemListener() {
                                  public final void itemStateChanged(ItemEvent e) {
                                    showSingleAddress();
                                  }
                                });
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    modePanel.add(singleRadio, gridBagConstraints5);
    modeGroup.add(multiRadio);
    multiRadio.setText(Messages.getString("RemoteConnect.systemtype.nplusone"));
    multiRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    multiRadio.addItemListener(new java.awt.event.ItemListener() {
                                 public final void itemStateChanged(ItemEvent e) {
                                   showMultipleAddresses();
                                 }
                               });
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.insets = new Insets(5, 5, 5, 10);
    modePanel.add(multiRadio, gridBagConstraints6);
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    // The mode radios sit in column 1 beside the system-type label in column 0 of the address
    // panel.
    addressPanel.add(modePanel, gridBagConstraints7);
    entryPanel.setLayout(new GridBagLayout());
    ipLabel.setLabelFor(ipField);
    ipLabel.setText(Messages.getString("RemoteConnect.ipaddress"));
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
    entryPanel.add(ipLabel, gridBagConstraints8);
    // The text field is fixed at 250 by 20 pixels through equal minimum, preferred and maximum
    // sizes, with setMaxLength(100) passed to StyledTextField.
    ipField.setMaxLength(100);
    ipField.setMaximumSize(new Dimension(250, 20));
    ipField.setMinimumSize(new Dimension(250, 20));
    ipField.setPreferredSize(new Dimension(250, 20));
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints9.anchor = GridBagConstraints.NORTH;
    gridBagConstraints9.weightx = 1.0;
    gridBagConstraints9.weighty = 1.0;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
    // ipField takes column 1 row 0 of entryPanel, the same cell listPanel takes below; only one of
    // the two is visible at a time, chosen by showSingleAddress and showMultipleAddresses.
    entryPanel.add(ipField, gridBagConstraints9);
    listPanel.setPreferredSize(new Dimension(250, 200));
    listPanel.setLayout(new GridBagLayout());
    listScroll.setPreferredSize(new Dimension(200, 200));
    addressJList.setModel(addressList);
    // Every selection change re-runs updateButtons, so Modify and Delete are enabled only while an
    // entry is selected.
    addressJList.addListSelectionListener(new javax.swing.event.
        ListSelectionListener() {
                                            public final void valueChanged(ListSelectionEvent e) {
                                              updateButtons();
                                            }
                                          });
    listScroll.setViewportView(addressJList);
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 0;
    // The scroll pane spans four rows of column 0, beside the three buttons in rows 0 to 2 of
    // column 1, so the list is at least as tall as the button stack.
    gridBagConstraints10.gridheight = 4;
    gridBagConstraints10.fill = GridBagConstraints.BOTH;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.weighty = 1.0;
    listPanel.add(listScroll, gridBagConstraints10);
    addButton.setIcon(IconCatalog.addIcon);
    addButton.setText(Messages.getString("button.add"));
    addButton.setMargin(new Insets(2, 4, 2, 4));
    addButton.addActionListener(new java.awt.event.ActionListener() {
                                  public final void actionPerformed(ActionEvent e) {
                                    IpRangeDialog rangeDialog = new IpRangeDialog(SystemAddressDialog.this);

                                    rangeDialog.setLocationRelativeTo(SystemAddressDialog.this);

                                    // The loop keeps reopening the range dialog until a result of
                                    // 1 comes back with no duplicate and, for more than 20
                                    // addresses, a confirmation; any other result breaks out with
                                    // copacetic still false and nothing added.
                                    boolean copacetic = false;
                                    ArrayList addresses = null;

                                    while (!copacetic) {
                                      rangeDialog.show();
                                      if (rangeDialog.getResult() == 1) {
                                        addresses = rangeDialog.getAddresses();
                                        copacetic = true;
                                        for (int i = 0; i < addresses.size(); i++) {
                                          // Each new address is tested against the list with
                                          // hasOtherMatch(address, false, 0); the first match
                                          // shows the duplicated-address message with that address
                                          // in parentheses and reopens the range dialog.
                                          if (addressList.hasOtherMatch( (String)
                                              addresses.get(i), false, 0)) {
                                            ErrorDialogs.
                                                showMessage(SystemAddressDialog.this,
                                                            Messages.getString(
                                                "ConfigConnect.duplicated.ip") +
                                                            " (" +
                                                            addresses.get(i) +
                                                ")");
                                            copacetic = false;
                                            break;
                                          }
                                        }
                                        // The warning comes only after the batch passes the
                                        // duplicate check; for example 25 addresses bring up a
                                        // confirmation showing "25", and any answer other than 0
                                        // reopens the range dialog instead of adding them.
                                        if (copacetic &&
                                            (addresses.size() > 20)) {
                                          // show too-much warning
                                          if (ErrorDialogs.confirm(SystemAddressDialog.this,
                                              Messages.getFormatted("ConfigConnect.too.much.ip",
                                                        String.valueOf(addresses.
                                            size()))) != 0) {
                                            copacetic = false;
                                          }
                                        }
                                      } else {
                                        break;
                                      }
                                    }
                                    // update the list of addresses
                                    if (copacetic) {
                                      // All accepted addresses are added in one call, then the
                                      // last of them is selected and scrolled into view, which
                                      // through the selection listener enables Modify and Delete
                                      // when the selection changes.
                                      addressList.addItems(addresses);
                                      addressJList.setSelectedValue(addresses.
                                          get(addresses.size() - 1), true);
                                    }
                                  }
                                });
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.insets = new Insets(0, 5, 5, 0);
    listPanel.add(addButton, gridBagConstraints11);
    modifyButton.setIcon(IconCatalog.modifyIcon);
    modifyButton.setText(Messages.getString("button.modify"));
    modifyButton.setMargin(new Insets(2, 4, 2, 4));
    modifyButton.addActionListener(new java.awt.event.ActionListener() {

      public final void actionPerformed(ActionEvent e) {
        // A negative index means no selection, and the handler then does nothing; updateButtons
        // keeps the button disabled in that state.
        int i = addressJList.getSelectedIndex();

        if (i >= 0) {          
          AddressEditDialog editDialog = new AddressEditDialog(SystemAddressDialog.this, true,
              Messages.getString("editdssaddress.input.systemaddr"), 
          Messages.getString("editdssaddress.input.title.modify"),
          HelpTopics.modifyDsSystemAddress);

          // The edit dialog is prefilled with the entry's current text; once show() returns, a
          // null or blank result leaves the list untouched.
          editDialog.setAddress(addressList.getElementAt(i).toString());
          editDialog.setLocationRelativeTo(SystemAddressDialog.this);
          editDialog.show();

          String address = editDialog.getAddress();

          if ( (address != null) && (address.trim().length() > 0)) {
            // Here hasOtherMatch gets true and the edited index, where the Add handler passes
            // false and 0; a match shows the duplicate message and keeps the old entry.
            if (addressList.hasOtherMatch(address, true, i)) {
              ErrorDialogs.showMessage(SystemAddressDialog.this,
                                       Messages.getString(
                  "ConfigConnect.duplicated.ip") +
                                       " (" + address + ")");
              return;
            }
            // The text from the edit dialog is stored untrimmed and then selected again, scrolling
            // the list to it.
            addressList.replaceItem(i, address);
            addressJList.setSelectedValue(address, true);
          }
        }
      }
    });
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 1;
    gridBagConstraints12.gridy = 1;
    gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 0);
    listPanel.add(modifyButton, gridBagConstraints12);
    deleteButton.setIcon(IconCatalog.deleteIcon);
    deleteButton.setMnemonic('l');
    deleteButton.setText(Messages.getString("button.delete"));
    deleteButton.setMargin(new Insets(2, 4, 2, 4));
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
                                     public final void actionPerformed(ActionEvent e) {
                                       // Removes the selected entry by index; with no selection
                                       // the index is -1 and nothing is removed.
                                       int i = addressJList.getSelectedIndex();
                                       if (i >= 0) {
                                         addressList.removeItem(i);
                                       }
                                     }
                                   });
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 2;
    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.insets = new Insets(5, 5, 5, 0);
    listPanel.add(deleteButton, gridBagConstraints13);
    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 1;
    gridBagConstraints14.gridy = 0;
    gridBagConstraints14.fill = GridBagConstraints.BOTH;
    gridBagConstraints14.anchor = GridBagConstraints.NORTH;
    gridBagConstraints14.weightx = 1.0;
    gridBagConstraints14.weighty = 1.0;
    gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
    entryPanel.add(listPanel, gridBagConstraints14);
    // The spacer fills row 1 under both columns with weight 1.0 in each direction, taking spare
    // space so the label and entry row stay at the top.
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 1;
    gridBagConstraints15.gridwidth = 2;
    gridBagConstraints15.weightx = 1.0;
    gridBagConstraints15.weighty = 1.0;
    entryPanel.add(spacerPanel, gridBagConstraints15);
    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 1;
    gridBagConstraints16.gridwidth = 2;
    gridBagConstraints16.fill = GridBagConstraints.BOTH;
    gridBagConstraints16.weightx = 1.0;
    gridBagConstraints16.weighty = 1.0;
    addressPanel.add(entryPanel, gridBagConstraints16);

    // The owner box text comes from the OperatorMsg bundle loaded here rather than through
    // Messages; getBundle and getString throw MissingResourceException if the bundle or key is
    // absent.
    res = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
    ownerCheck.setText(res.getString("dssys.grp.check.owner"));
    ownerCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    ownerCheck.addActionListener(new java.awt.event.ActionListener() {
                                   public final void actionPerformed(ActionEvent e) {
                                     // Visibility is changed and the window repacked only when it
                                     // differs from what the box now asks for, so the dialog
                                     // shrinks when the owner box is checked and grows back when
                                     // it is cleared.
                                     if (ownerCheck.isSelected()) {
                                       if (bandwidthPanel.isVisible()) {
                                         bandwidthPanel.setVisible(false);
                                         pack();
                                       }
                                     } else {
                                       if (!bandwidthPanel.isVisible()) {
                                         bandwidthPanel.setVisible(true);
                                         pack();
                                       }
                                     }
                                   }
                                 });
    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    // The owner box sits at row 3 of the address panel, below the entry panel in row 1, spanning
    // both columns with a larger top inset of 10.
    gridBagConstraints17.gridy = 3;
    gridBagConstraints17.gridwidth = 2;
    gridBagConstraints17.anchor = GridBagConstraints.WEST;
    gridBagConstraints17.insets = new Insets(10, 5, 5, 5);
    addressPanel.add(ownerCheck, gridBagConstraints17);
    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 0;
    gridBagConstraints18.gridy = 0;
    gridBagConstraints18.fill = GridBagConstraints.BOTH;
    gridBagConstraints18.weightx = 1.0;
    gridBagConstraints18.weighty = 1.0;
    gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(addressPanel, gridBagConstraints18);
    bandwidthPanel.setBorder(BorderFactory.createTitledBorder(Messages.
        getString("bandwidthschedule.column.bandwidththrottle")));
    bandwidthPanel.setLayout(new GridBagLayout());
    bandwidthLabel.setLabelFor(bandwidthField);
    bandwidthLabel.setText(Messages.getString("configuration.defaults.tosystem"));
    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
    bandwidthPanel.add(bandwidthLabel, gridBagConstraints19);
    // The bandwidth field starts at 230 by 20 and, with fill HORIZONTAL, weightx 1.0 and no
    // practical maximum width, stretches with the panel.
    bandwidthField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
    bandwidthField.setMinimumSize(new Dimension(230, 20));
    bandwidthField.setPreferredSize(new Dimension(230, 20));
    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 1;
    gridBagConstraints20.gridy = 0;
    gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints20.weightx = 1.0;
    gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
    bandwidthPanel.add(bandwidthField, gridBagConstraints20);
    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.gridx = 0;
    gridBagConstraints21.gridy = 1;
    gridBagConstraints21.fill = GridBagConstraints.BOTH;
    gridBagConstraints21.insets = new Insets(0, 5, 5, 5);
    // The bandwidth panel is the only component in content-pane row 1, so hiding it lets pack()
    // drop that row from the window size.
    getContentPane().add(bandwidthPanel, gridBagConstraints21);
  }

  /**
   * Enable/disable buttons according to the list selection.
   */
  final void updateButtons() {
    // Modify and Delete share one rule: enabled exactly when the list has a selected index of 0 or
    // more.
    int selected = addressJList.getSelectedIndex();
    modifyButton.setEnabled(selected >= 0);
    deleteButton.setEnabled(selected >= 0);
  }

  /**
   * Check that the given address is either an empty string (address N/A) or
   * a valid IP address string.
   * 
   * @param address       The string to interpret
   * @return              True if the string is empty or a valid address.
   */
  private static boolean isValidAddress(String address) {
    // An empty string counts as valid and returns before DSUtils.isIpAddress is consulted; the
    // single-address path rejects empty text before calling this, so the case only arises for list
    // entries. A null argument throws NullPointerException at length().
    if (address.length() == 0) {
      return true;
    }
    if (DSUtils.isIpAddress(address)) {
      return true;
    }
    return false;
  }

  /**
   * Only when the single radio is selected, hides the list and its scroll pane, shows the text
   * field and repacks so the window fits the new layout.
   */
  void showSingleAddress() {
    if (singleRadio.isSelected()) {
      listScroll.setVisible(false);
      listPanel.setVisible(false);
      ipField.setVisible(true);
      pack();
    }
  }

  /**
   * Mirror of showSingleAddress: only when the multiple radio is selected, it shows the list with
   * its Add, Modify and Delete buttons, hides ipField and repacks. The field's text is kept but
   * ignored by initialize() and the OK check while this mode is active.
   */
  void showMultipleAddresses() {
    if (multiRadio.isSelected()) {
      listScroll.setVisible(true);
      listPanel.setVisible(true);
      ipField.setVisible(false);
      pack();
    }
  }
}
