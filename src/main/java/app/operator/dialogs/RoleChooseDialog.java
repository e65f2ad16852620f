/*
 * Dialog where an operator picks whether an account is a user or a group, its name, the source it
 * comes from, and a set of permissions, with the permission check boxes converted to and from an
 * int bit mask. The full constructor fills the widgets from the caller's values, picks a platform
 * note from the message handler's properties, and locks the identity fields when isUser is 1. OK
 * checks that the mask is non-zero and the trimmed name is non-empty, sets confirmed, then hides
 * and disposes the window. Cancel and closing the window do the same without setting confirmed.
 * Afterwards the caller reads confirmed and the getters, which read the widget states directly.
 */
package app.operator.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

public final class RoleChooseDialog extends BaseDialog
{
    private JLabel noteLabel;
    private JLabel typeLabel;
    private JComboBox typeCombo;
    private JLabel nameLabel;
    JTextField nameField;
    private JLabel fromLabel;
    private JComboBox sourceCombo;
    private JPanel permissionsPanel;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Each permission box stands for one bit of the mask: data operator 0x01, account manager
     * 0x02, role manager 0x08, export criteria 0x10 and view logs 0x20; getFlags and the full
     * constructor must agree on these values.
     */
    private JCheckBox dataOperatorBox;
    private JPanel buttonPanel;
    private JPanel inputPanel;
    private JCheckBox accountManagerBox;
    private JCheckBox exportCriteriaBox;
    private JCheckBox roleManagerBox;
    private JCheckBox viewLogsBox;
    /**
     * Only the OK handler sets this, and only after validation passes; Cancel and window closing
     * leave it false, so callers can read it after the dialog closes to tell an accepted edit from
     * an abandoned one.
     */
    boolean confirmed = false;
    /**
     * Set only by the full constructor; getRoleType compares the selected combo item against
     * groupLabel, so these must be the same strings that were added to typeCombo.
     */
    private String userLabel;
    private String groupLabel;

    /**
     * All components are created here, so every constructor calls this before touching any field.
     * The content pane is a four-row grid: note in row 0, input panel in row 1, permissions panel
     * in row 2 (the only cell with weights, so it takes any extra space) and buttons in row 3.
     */
    private void initComponents()
    {
        inputPanel = new JPanel();
        nameField = new JTextField();
        typeLabel = new JLabel();
        typeCombo = new JComboBox();
        nameLabel = new JLabel();
        fromLabel = new JLabel();
        sourceCombo = new JComboBox();
        permissionsPanel = new JPanel();
        dataOperatorBox = new JCheckBox();
        accountManagerBox = new JCheckBox();
        exportCriteriaBox = new JCheckBox();
        roleManagerBox = new JCheckBox();
        viewLogsBox = new JCheckBox();
        buttonPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();
        noteLabel = new JLabel();
        // With the size fixed, the final size comes from pack() and the preferred sizes: 250x20
        // for the name field and 150x20 for each combo.
        setResizable(false);
        // Closing through the window frame goes through the same path as Cancel, so confirmed
        // stays false.
        addWindowListener(new WindowAdapter()
                          {
                              public void windowClosing(WindowEvent evt)
                              {
                                  initialize();
                              }
                          }
        );
        getContentPane().setLayout(new GridBagLayout());

        // Labels sit in column 0 and fields in column 1 with weightx 1. Rows are type 0, name 1
        // and source 2; the name field is added first, but grid positions, not add order, decide
        // placement.
        inputPanel.setLayout(new GridBagLayout());

        nameField.setMinimumSize(new Dimension(250, 20));
        nameField.setPreferredSize(new Dimension(250, 20));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        inputPanel.add(nameField, gridBagConstraints1);

        typeLabel.setLabelFor(typeCombo);
        typeLabel.setText(Messages.getString("rolechoose.type"));

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        inputPanel.add(typeLabel, gridBagConstraints2);

        typeCombo.setMinimumSize(new Dimension(150, 20));
        typeCombo.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        inputPanel.add(typeCombo, gridBagConstraints3);

        nameLabel.setLabelFor(nameField);
        nameLabel.setText(Messages.getString("rolechoose.name"));

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        inputPanel.add(nameLabel, gridBagConstraints4);

        fromLabel.setLabelFor(sourceCombo);
        fromLabel.setText(Messages.getString("rolechoose.from"));

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        inputPanel.add(fromLabel, gridBagConstraints5);

        sourceCombo.setMinimumSize(new Dimension(150, 20));
        sourceCombo.setPreferredSize(new Dimension(150, 20));
        sourceCombo.addActionListener(new ActionListener()
                                      {
                                          public void actionPerformed(ActionEvent evt)
                                          {
                                          }
                                      }
        );
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        inputPanel.add(sourceCombo, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(inputPanel, gridBagConstraints7);

        // One column; by gridy the order is view logs 0, data operator 1, account manager 2,
        // export criteria 3, role manager 4, so view logs shows first although it is added last.
        permissionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("rolechoose.panel")));
        permissionsPanel.setLayout(new GridBagLayout());

        dataOperatorBox.setText(Messages.getString("rolechoose.dataoperator"));
        dataOperatorBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();

        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(5, 10, 5, 5);
        permissionsPanel.add(dataOperatorBox, gridBagConstraints8);

        accountManagerBox.setText(Messages.getString("rolechoose.accman"));
        accountManagerBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();

        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(5, 10, 5, 5);
        permissionsPanel.add(accountManagerBox, gridBagConstraints9);

        exportCriteriaBox.setText(Messages.getString("rolechoose.exportcri"));
        exportCriteriaBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(5, 10, 5, 5);
        permissionsPanel.add(exportCriteriaBox, gridBagConstraints10);

        roleManagerBox.setText(Messages.getString("rolechoose.rolemanager"));
        roleManagerBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Disabled here and hidden by both constructors, so the user never changes it, yet its
        // selected state still sets bit 0x08 in getFlags.
        roleManagerBox.setEnabled(false);
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 4;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(5, 10, 5, 5);
        permissionsPanel.add(roleManagerBox, gridBagConstraints11);

        viewLogsBox.setText(Messages.getString("rolechoose.viewlogs"));
        viewLogsBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(5, 10, 5, 5);
        permissionsPanel.add(viewLogsBox, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();

        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(permissionsPanel, gridBagConstraints13);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener()
                                   {
                                       public void actionPerformed(ActionEvent evt)
                                       {
                                           // The mask is checked before the name, and getFlags
                                           // rebuilds it from the current box states, so only the
                                           // first failing rule is reported per click.
                                           if (getFlags() != 0)
                                           {
                                               if (nameField.getText().trim().length() == 0)
                                               {
                                                   String title = Messages.getString("common.error");
                                                   ErrorDialogs.showMessage(RoleChooseDialog.this,
                                                           Messages.getString("roleassigndialog.errusername"),
                                                           title);
                                                   // The dialog stays open with focus back on the empty
                                                   // name; a name of only spaces fails too, because the
                                                   // check trims first.
                                                   nameField.requestFocus();
                                               } else
                                               {
                                                   // Set before closing so the flag is already true by
                                                   // the time the window is gone.
                                                   confirmed = true;
                                                   initialize();
                                               }
                                           } else
                                           {
                                               String title = Messages.getString("common.error");
                                               ErrorDialogs.showMessage(RoleChooseDialog.this,
                                                       Messages.getString("rolechoose.rolenumbernotnull"), title);
                                           }
                                       }
                                   }
        );
        buttonPanel.add(okButton);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener()
                                       {
                                           public void actionPerformed(ActionEvent evt)
                                           {
                                               initialize();
                                           }
                                       }
        );
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();

        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints14);

        // The text set here is only the default; the full constructor replaces it with the Windows
        // or Linux note.
        noteLabel.setForeground(Color.red);
        noteLabel.setText(Messages.getString("rolechoose.notewindows"));

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();

        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.insets = new Insets(10, 5, 10, 5);
        getContentPane().add(noteLabel, gridBagConstraints16);

    }

    /**
     * Supplies the help-topic constant HelpTopics.newEditRole as this dialog's default title.
     */
    @Override
    public final String getDefaultTitle()
    {
        return HelpTopics.newEditRole;
    }

    /**
     * Closes the dialog by hiding then disposing it; widget objects and their values stay readable
     * through the getters afterwards.
     */
    final void initialize()
    {
        setVisible(false);
        dispose();
    }

    /**
     * Builds the widgets only: the combos stay empty, the boxes unchecked and the type labels
     * null.
     */
    public RoleChooseDialog()
    {
        super();

        initComponents();
        roleManagerBox.setVisible(false);
    }

    /**
     * @param operatorFrame
     * owner form
     */
    public RoleChooseDialog(RoleAssignDialog operatorFrame,
                            boolean isNewRole,
                            MessageHandler messageHandler,
                            int type,
                            String userName,
                            Vector sources,
                            String selectedSource,
                            int flags,
                            int isUser)
    {
        // The owning RoleAssignDialog and true are passed straight to the base dialog.
        super(operatorFrame,
              true);

        initComponents();

        // Defaults to the Windows note when there is no handler or the handler is not running.
        boolean platformFlag = true;

        // PlatformFlag 1 selects the Windows note, anything else the Linux one
        if (messageHandler != null && messageHandler.isRunning())
        {
            // The property must be present and hold an Integer; otherwise the cast or unboxing
            // throws here.
            platformFlag = ((Integer) messageHandler.getProperties().get("PlatformFlag")).intValue() == 1;
        }

        if (platformFlag)
        {
            noteLabel.setText(Messages.getString("rolechoose.notewindows"));
        } else
        {
            noteLabel.setText(Messages.getString("rolechoose.notelinux"));
        }

        groupLabel = Messages.getString("rolechoose.group");
        userLabel = Messages.getString("rolechoose.user");

        // User is added first and group second, but later logic compares by label text, not by
        // index.
        typeCombo.addItem(userLabel);
        typeCombo.addItem(groupLabel);
        // Only 1 selects group; any other value, such as 0, 2 or -1, selects user. getRoleType
        // maps back to only 0 or 1, so a type of 2 comes back as 0.
        typeCombo.setSelectedItem((type == 1) ? groupLabel : userLabel);

        nameField.setText(userName);

        // sources must not be null; items keep the Vector's order, and the first one added becomes
        // the initial selection.
        for (int i = 0; i < sources.size(); i++)
        {
            sourceCombo.addItem(sources.get(i));
        }

        // The combo is not editable, so a selectedSource that is not among the items leaves the
        // first source selected.
        sourceCombo.setSelectedItem(selectedSource);

        // Four bits are read. For example, flags 0x13 checks data operator, account manager and
        // export criteria and leaves role manager unchecked; bits with no box, such as 0x04, are
        // not kept by getFlags.
        accountManagerBox.setSelected((flags & 0x00000002) != 0);
        dataOperatorBox.setSelected((flags & 0x00000001) != 0);
        exportCriteriaBox.setSelected((flags & 0x00000010) != 0);
        roleManagerBox.setSelected((flags & 0x00000008) != 0);
        // View logs is forced on and locked, so every mask from getFlags after this constructor
        // includes 0x20; an input of 0x13 comes back as 0x33.
        viewLogsBox.setSelected(true);
        viewLogsBox.setEnabled(false);

        // Only isUser 1 locks type, name and source; any other value leaves them editable. The
        // permission boxes stay editable either way.
        if (isUser == 1)
        {
            typeCombo.setEnabled(false);
            nameField.setEditable(false);
            sourceCombo.setEnabled(false);
        } else
        {
            typeCombo.setEnabled(true);
            nameField.setEditable(true);
            sourceCombo.setEnabled(true);
        }

        // Hidden again after the flags are applied, so an incoming 0x08 bit passes back out of
        // getFlags unchanged through the hidden box.
        roleManagerBox.setVisible(false);

        // Sizing runs last, after the note text and source items are set, so the window fits the
        // chosen note and the longest source.
        pack();
    }

    /**
     * Compares the selected item with groupLabel using equals: 1 for the group entry, 0 for
     * anything else.
     */
    public final int getRoleType()
    {
        if (typeCombo.getSelectedItem()
              .equals(groupLabel))
        {
            return 1;
        }

        return 0;
    }

    /**
     * The sources must be Strings for this cast; it returns null when no sources were added.
     */
    public final String getSourceName()
    {
        return (String) sourceCombo.getSelectedItem();
    }

    /**
     * The mask is rebuilt from the boxes, not from the constructor's flags. For example, data
     * operator, export criteria and view logs checked gives 0x01 | 0x10 | 0x20 = 0x31.
     */
    public final int getFlags()
    {
        int flags = 0;

        if (accountManagerBox.isSelected())
        {
            flags = flags | 0x00000002;
        }

        if (dataOperatorBox.isSelected())
        {
            flags = flags | 0x00000001;
        }

        if (exportCriteriaBox.isSelected())
        {
            flags = flags | 0x00000010;
        }

        if (roleManagerBox.isSelected())
        {
            flags = flags | 0x00000008;
        }

        if (viewLogsBox.isSelected())
        {
            flags = flags | 0x00000020;
        }

        return flags;
    }

    /**
     * Returns the text with leading and trailing spaces removed, so "  ops  " becomes "ops"; OK
     * used the same trim, so after a confirmed close this is never blank.
     */
    public final String getRoleName()
    {
        return nameField.getText()
                 .trim();
    }
}
