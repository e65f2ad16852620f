/*
 * Builds a modal dialog that exports one client's registration details to a file, optionally with
 * encryption key data fetched from the server. The main constructor calls initialize() to create
 * the widgets, fills the read-only fields from its arguments, then sends several requests through
 * the MessageHandler to load the address list, key options and registration codes into fields and
 * check boxes. The browse buttons let the user edit the address list in a SystemAddressDialog and
 * choose the target path. OK calls exportFile(), which writes a UTF-16LE "[RegistrationInfo]"
 * key=value file and closes the dialog only when it returns true. updateKeyVisibility() ties the
 * visibility of the private/public key rows to the export-key check box and runs from both the
 * constructor and that box's listener.
 */
package ds.operator.dialogs.exportclientinfo;

import wire.api.KeyInfoRequest;
import wire.api.AddressListRequest;
import wire.api.EventRecord;
import wire.api.TokenRecord6;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Two constructors exist: the no-argument one only builds and packs the widgets, while the
 * parameterised one also loads data from the server; only the second sets api, owner and clientId.
 */
public final class ExportClientInfoDialog extends BaseDialog {

    /** Обрезает пробелы, сортирует и заменяет дубликаты пустыми строками. */
    private static void removeDuplicateEntries(String[] addresses) {
        for (int i = 0; i < addresses.length; ++i) {
            addresses[i] = addresses[i].trim();
        }
        // Sorting puts equal strings next to each other, so one pass over neighbours finds every
        // duplicate; the address order becomes alphabetical as a side effect.
        Arrays.sort(addresses);
        for (int i = 1; i < addresses.length; ++i) {
            // Only the earlier copy of an equal pair is blanked, so the last copy survives: ["
            // b","a","b"] trims and sorts to ["a","b","b"], and i=2 blanks index 1, giving
            // ["a","","b"]; with three copies each step blanks the previous one, leaving only the
            // last.
            if (!addresses[i - 1].equals("") && addresses[i].equals(addresses[i - 1])) {
                addresses[i - 1] = "";
            }
        }
    }

    /**
     * Kept apart from the text fields so saveAsBrowseButtonActionPerformed can rebuild the default
     * "<account>_<client>.CRI" file name when the user picks a directory.
     */
    String accountNumber;
    String clientNumber;
    /**
     * Sent with the key requests (EXPORT_KEYS and GET_KEY_TYPES); stays 0 when the no-argument
     * constructor is used.
     */
    private long clientId;
    private MessageHandler api;
    /**
     * Parent for the empty-address message in exportFile; the other messages use the dialog
     * itself.
     */
    private Component owner;
    /**
     * Filled from the GET_REGISTRATION_INFO response (startOffset, endOffset, total) and written
     * as CountryCode, EmployeesCode and IndustryCode; they stay 0 when that request returns no
     * record.
     */
    private long countryCodeSize;
    private long employeesCodeSize;
    private long industryCodeSize;
    private IconButton cancelButton;
    private IconButton okButton;
    private JButton saveAsBrowseButton;
    private JButton systemAddressBrowseButton;
    /**
     * When selected, exportFile appends key lines; the constructor hides and deselects it when the
     * server reports no key support or no key types.
     */
    private JCheckBox encKeyCheckBox;
    /**
     * Display-only: initialize disables both boxes, and the constructor selects each one from
     * whether the matching key type is non-zero.
     */
    private JCheckBox privateKeyCheckBox;
    private JCheckBox publicKeyCheckBox;
    private JLabel customerNameLabel;
    private JLabel accountNumberLabel;
    private JLabel clientNumberLabel;
    private JLabel systemAddressLabel;
    private JLabel saveAsLabel;
    private JPanel infoPanel;
    private JPanel fileInfoPanel;
    private JLabel privateKeyLabel;
    private JLabel publicKeyLabel;
    private JTextField accountNumberField;
    private JTextField clientNumberField;
    private JTextField customerNameField;
    /**
     * Not editable (see initialize); its text changes only in the constructor and after the
     * address dialog is accepted, and it holds addresses joined with ';'.
     */
    JTextField systemAddressField;
    JTextField saveAsField;

    @Override
    public final String getDefaultTitle() {
        return HelpTopics.exportDsClientRegistrationInfo;
    }

    /** Записывает файл регистрационных данных в UTF-16LE с BOM. */
    final boolean exportFile() {
        // The address field is read-only, so focus goes to its browse button, the only way to fill
        // it; a list of only spaces counts as empty.
        if (systemAddressField.getText().trim().length() == 0) {
            ErrorDialogs.showMessage(owner, Messages.getString(
                    "exportclientreg.enter.valid.ip"));
            systemAddressBrowseButton.requestFocus();
            return false;
        }

        try {
            // The path is taken from the text field as typed; the browse button only helps fill
            // it.
            File file = new File(saveAsField.getText());

            if (file.exists()) {
                int ans = ErrorDialogs.confirm(
                        this,
                        Messages.getFormatted("common.overwrite.file",
                                file.getAbsolutePath()));

                // Any answer other than Yes, including closing the confirm box, cancels the export
                // without touching the file.
                if (ans != JOptionPane.YES_OPTION) {
                    return false;
                }
            }

            // Opening the stream truncates an existing file, which is why the overwrite question
            // comes first.
            FileOutputStream fos = new FileOutputStream(file);

            // BOM для UCS-2 LE
            fos.write(new byte[]{(byte) 0xFF, (byte) 0xFE});

            // Each line ends with CR LF; every value is written as text, so the numeric codes
            // appear as decimal strings, e.g. "CountryCode=0".
            writeString(fos, "[RegistrationInfo]\r\n");
            writeString(fos, "UserName="
                    + customerNameField.getText() + "\r\n");
            writeString(fos, "AccountName="
                    + accountNumberField.getText() + "\r\n");
            writeString(fos, "ClientNumber="
                    + clientNumberField.getText() + "\r\n");
            writeString(fos, "SystemAddress="
                    + systemAddressField.getText() + "\r\n");
            writeString(fos, "CountryCode=" + countryCodeSize + "\r\n");
            writeString(fos, "EmployeesCode=" + employeesCodeSize + "\r\n");
            writeString(fos, "IndustryCode=" + industryCodeSize + "\r\n");

            // Key data is requested only at export time, not cached from the constructor, so the
            // file carries the keys current when OK is pressed.
            if (encKeyCheckBox.isSelected()) {
                try {
                    KeyInfoRequest request = new KeyInfoRequest();
                    request.clientId = clientId;
                    api.sendAndRemove(request, KeyInfoRequest.EXPORT_KEYS);
                    // The return value of reportError is ignored here; if the response list is
                    // empty nothing is written and the export still succeeds.
                    ErrorDialogs.reportError(this, request);

                    if (request.responses.size() > 0) {
                        EventRecord key = (EventRecord) request.responses.get(0);

                        // A zero type means that key is absent: with priorityLevel=2 and kind=0
                        // only the PrivateEncType=2 and PrivateEncKey lines are written, and the
                        // AccEnc pair is skipped.
                        if (key.priorityLevel != 0) {
                            writeString(fos,
                                    "PrivateEncType=" + key.priorityLevel + "\r\n");
                            writeString(fos, "PrivateEncKey=");
                            // The key text is written as its own string, so it goes through the
                            // same UTF-16LE encoding as the rest of the line.
                            writeString(fos, key.code);
                            writeString(fos, "\r\n");
                        }

                        if (key.kind != 0) {
                            writeString(fos,
                                    "AccEncType=" + key.kind + "\r\n");
                            writeString(fos, "AccEncKey=");
                            writeString(fos, key.description);
                            writeString(fos, "\r\n");
                        }
                    }
                } catch (Exception e) {
                    ExceptionHandler.printException(e);
                }
            }

            // Closing here flushes the file; reaching this line is the only path that returns
            // true.
            fos.close();
            return true;
        } catch (Exception e) {
            ExceptionHandler.printException(e);
            ErrorDialogs.showMessage(this, e.getMessage());
            return false;
        }
    }

    /**
     * Encodes each piece separately with no byte order mark, relying on the mark written once at
     * the start of the file.
     */
    private static void writeString(OutputStream fos, String s)
            throws IOException {
        fos.write(s.getBytes("UTF-16LE"));
    }

    /**
     * Builds the layout only: no server calls are made and all fields stay empty.
     */
    public ExportClientInfoDialog() {
        initialize();
        pack();
    }

    public ExportClientInfoDialog(DSOperator parent, MessageHandler api,
            Component owner, String customerName, String accountName,
            String clientNumber, long clientId) {
        super(parent);

        // initialize must run before the setText calls below, because it creates the text fields
        // they write to.
        initialize();

        this.clientId = clientId;
        accountNumber = accountName;
        this.clientNumber = clientNumber;
        customerNameField.setText(customerName);
        accountNumberField.setText(accountName);
        clientNumberField.setText(clientNumber);
        this.owner = owner;

        // Путь по умолчанию: домашний каталог пользователя
        String path;

        try {
            // A separator is appended only when missing, e.g. "/home/u" becomes "/home/u/", so the
            // default name "/home/u/ACC_42.CRI" always has one between directory and file.
            path = System.getProperty("user.home");

            if ((path.lastIndexOf(File.separatorChar) != (path.length() - 1))) {
                path += File.separatorChar;
            }
        } catch (Exception e) {
            ExceptionHandler.printException(e);
            path = "";
        }

        saveAsField.setText(path + accountName + "_" + clientNumber + ".CRI");

        this.api = api;

        // Modal so the caller's show blocks until OK or Cancel hides the dialog.
        setModal(true);

        try {
            AddressListRequest request = new AddressListRequest();
            this.api.sendAndRemove(request, AddressListRequest.GET_ADDRESSES);
            ErrorDialogs.reportError(this, request);

            String addressString = "";

            // First concatenates every returned value with ';' so that lists stored inside a
            // single value and lists spread over several values are treated alike.
            for (int j = 0; j < request.responses.size(); ++j) {
                TokenRecord6 address = (TokenRecord6) request.responses.get(j);

                if (j != 0) {
                    addressString += ";";
                }

                addressString += address.value;
            }

            // Commas are treated as separators too: values "a,b" and "b" become "a;b;b", which
            // splits into ["a","b","b"].
            addressString = addressString.replace(',', ";".toCharArray()[0]);
            // String.split drops trailing empty pieces, so a final ';' adds no empty entry.
            String[] addresses = addressString.split(";");

            removeDuplicateEntries(addresses);

            addressString = "";

            // Blanked duplicates are skipped, and ';' is added after each kept entry except the
            // last element; because blanks never reach the last slot, ["a","","b"] becomes "a;b"
            // with no stray separator.
            for (int i = 0; i < addresses.length; ++i) {
                if (!addresses[i].equals("")) {
                    addressString += addresses[i];

                    if (i != (addresses.length - 1)) {
                        addressString += ";";
                    }
                }
            }

            systemAddressField.setText(addressString);
        } catch (Exception e) {
            // On failure the address field stays empty, so exportFile will refuse to write until
            // the user picks addresses.
            ExceptionHandler.printException(e);
        }

        try {
            KeyInfoRequest request = new KeyInfoRequest();
            this.api.sendAndRemove(request, KeyInfoRequest.GET_OPTIONS);

            // A result of 1 from reportError stops loading; the remaining requests,
            // updateKeyVisibility and the final pack are then skipped.
            if (1 == ErrorDialogs.reportError(this, request)) {
                return;
            }

            long version = request.flags;

            // Bit 0 of flags enables key export; when it is clear the option is hidden and
            // deselected so exportFile never requests keys.
            if ((version & 1) == 0) {
                encKeyCheckBox.setVisible(false);
                encKeyCheckBox.setSelected(false);
            } else {
                // The same request object is reused, now carrying clientId, to ask which key types
                // this client has.
                request.clientId = clientId;
                this.api.sendAndRemove(request, KeyInfoRequest.GET_KEY_TYPES);

                if (1 == ErrorDialogs.reportError(this, request)) {
                    return;
                }

                if (request.responses.size() > 0) {
                    EventRecord key = (EventRecord) request.responses.get(0);

                    privateKeyCheckBox.setSelected(key.priorityLevel != 0);
                    publicKeyCheckBox.setSelected(key.kind != 0);

                    // With neither key type present there is nothing to export, so the option is
                    // hidden just as when the server returns no record.
                    if (key.priorityLevel == 0 && key.kind == 0) {
                        encKeyCheckBox.setVisible(false);
                        encKeyCheckBox.setSelected(false);
                    }
                } else {
                    encKeyCheckBox.setVisible(false);
                    encKeyCheckBox.setSelected(false);
                }
            }

            // Runs whether or not key support is enabled, so the three codes load in both
            // branches.
            this.api.sendAndRemove(request, KeyInfoRequest.GET_REGISTRATION_INFO);

            if (1 == ErrorDialogs.reportError(this, request)) {
                return;
            }

            if (request.responses.size() > 0) {
                EventRecord info = (EventRecord) request.responses.get(0);

                countryCodeSize = info.startOffset;
                employeesCodeSize = info.endOffset;
                industryCodeSize = info.total;
            }
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        }

        // Brings the key rows in line with the final state of the export box, then pack resizes
        // the dialog for rows that were hidden.
        updateKeyVisibility();

        pack();
    }

    /**
     * Creates and lays out every widget; called by both constructors before any field is touched.
     */
    private void initialize() {
        infoPanel = new JPanel();
        customerNameLabel = new JLabel();
        accountNumberLabel = new JLabel();
        clientNumberLabel = new JLabel();
        systemAddressLabel = new JLabel();
        customerNameField = new JTextField();
        accountNumberField = new JTextField();
        clientNumberField = new JTextField();
        systemAddressField = new JTextField();
        systemAddressBrowseButton = new IconButton(false);
        encKeyCheckBox = new JCheckBox();
        privateKeyLabel = new JLabel();
        publicKeyCheckBox = new JCheckBox();
        publicKeyLabel = new JLabel();
        privateKeyCheckBox = new JCheckBox();
        fileInfoPanel = new JPanel();
        saveAsLabel = new JLabel();
        saveAsField = new JTextField();
        saveAsBrowseButton = new IconButton(false);
        okButton = new IconButton();
        cancelButton = new IconButton();

        setTitle(Messages.getString("exportclientreg.title"));
        getContentPane().setLayout(new GridBagLayout());

        infoPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(
                "exportclientreg.exportedinformation")));
        infoPanel.setLayout(new GridBagLayout());

        customerNameLabel.setLabelFor(customerNameField);
        customerNameLabel.setText(Messages.getString("exportclientreg.customername"));
        customerNameLabel.setMaximumSize(new Dimension(140, 16));
        customerNameLabel.setMinimumSize(new Dimension(140, 16));
        customerNameLabel.setPreferredSize(new Dimension(140, 16));

        // infoPanel is a grid with labels in column 0 and fields in columns 1-2 for rows 0-3, the
        // export box across row 4, and the private and public key rows at 5 and 6.
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(customerNameLabel, gridBagConstraints);

        accountNumberLabel.setLabelFor(accountNumberField);
        accountNumberLabel.setText(Messages.getString("exportclientreg.accountnumber"));
        accountNumberLabel.setMaximumSize(new Dimension(140, 16));
        accountNumberLabel.setMinimumSize(new Dimension(140, 16));
        accountNumberLabel.setPreferredSize(new Dimension(140, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(accountNumberLabel, gridBagConstraints);

        clientNumberLabel.setLabelFor(clientNumberField);
        clientNumberLabel.setText(Messages.getString("exportclientreg.clientnumber"));
        clientNumberLabel.setMaximumSize(new Dimension(140, 16));
        clientNumberLabel.setMinimumSize(new Dimension(140, 16));
        clientNumberLabel.setPreferredSize(new Dimension(140, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(clientNumberLabel, gridBagConstraints);

        // The label points at the browse button rather than the field, because the field is
        // read-only and the button is the control the user acts on.
        systemAddressLabel.setLabelFor(systemAddressBrowseButton);
        systemAddressLabel.setText(Messages.getString("exportclientreg.systemaddress"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(systemAddressLabel, gridBagConstraints);

        customerNameField.setEditable(false);
        customerNameField.setMaximumSize(new Dimension(200, 20));
        customerNameField.setMinimumSize(new Dimension(200, 20));
        customerNameField.setPreferredSize(new Dimension(200, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(customerNameField, gridBagConstraints);

        accountNumberField.setEditable(false);
        accountNumberField.setMaximumSize(new Dimension(200, 20));
        accountNumberField.setMinimumSize(new Dimension(200, 20));
        accountNumberField.setPreferredSize(new Dimension(200, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(accountNumberField, gridBagConstraints);

        clientNumberField.setEditable(false);
        clientNumberField.setMaximumSize(new Dimension(200, 20));
        clientNumberField.setMinimumSize(new Dimension(200, 20));
        clientNumberField.setPreferredSize(new Dimension(200, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(clientNumberField, gridBagConstraints);

        systemAddressField.setEditable(false);
        systemAddressField.setMaximumSize(new Dimension(200, 20));
        systemAddressField.setMinimumSize(new Dimension(200, 20));
        systemAddressField.setPreferredSize(new Dimension(200, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        infoPanel.add(systemAddressField, gridBagConstraints);

        systemAddressBrowseButton.setText("...");
        systemAddressBrowseButton.setMinimumSize(new Dimension(30, 20));
        systemAddressBrowseButton.setPreferredSize(new Dimension(30, 20));
        systemAddressBrowseButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                systemAddressBrowseButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(systemAddressBrowseButton, gridBagConstraints);

        // These texts come from a ResourceBundle loaded directly, while the rest of the dialog
        // uses Messages.
        ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        encKeyCheckBox.setText(bundle.getString("exportclientreg.export.enckey"));
        encKeyCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Toggling the box shows or hides the key rows at once and repacks the dialog.
        encKeyCheckBox.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                updateKeyVisibility();
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        infoPanel.add(encKeyCheckBox, gridBagConstraints);

        privateKeyLabel.setText(bundle.getString("exportclientreg.privatekey"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(privateKeyLabel, gridBagConstraints);

        // Starts selected but disabled; the constructor overwrites the selection from the server's
        // key types.
        publicKeyCheckBox.setSelected(true);
        publicKeyCheckBox.setEnabled(false);
        publicKeyCheckBox.setMargin(new Insets(0, 2, 0, 2));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(publicKeyCheckBox, gridBagConstraints);

        publicKeyLabel.setText(bundle.getString("exportclientreg.publickey"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(publicKeyLabel, gridBagConstraints);

        privateKeyCheckBox.setSelected(true);
        privateKeyCheckBox.setEnabled(false);
        privateKeyCheckBox.setMargin(new Insets(0, 2, 0, 2));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(privateKeyCheckBox, gridBagConstraints);

        // The content pane stacks infoPanel on row 0 and fileInfoPanel on row 1, both across two
        // columns, with OK and Cancel side by side on row 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(infoPanel, gridBagConstraints);

        fileInfoPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(
                "exportedclientreg.fileinformation")));
        fileInfoPanel.setLayout(new GridBagLayout());

        saveAsLabel.setText(Messages.getString("exportclientreg.saveas"));
        saveAsLabel.setLabelFor(saveAsField);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        fileInfoPanel.add(saveAsLabel, gridBagConstraints);

        saveAsField.setMaximumSize(new Dimension(150, 20));
        saveAsField.setMinimumSize(new Dimension(150, 20));
        saveAsField.setPreferredSize(new Dimension(150, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        fileInfoPanel.add(saveAsField, gridBagConstraints);

        saveAsBrowseButton.setText("...");
        saveAsBrowseButton.setMaximumSize(new Dimension(35, 20));
        saveAsBrowseButton.setMinimumSize(new Dimension(35, 20));
        saveAsBrowseButton.setPreferredSize(new Dimension(35, 20));
        saveAsBrowseButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                saveAsBrowseButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        fileInfoPanel.add(saveAsBrowseButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(fileInfoPanel, gridBagConstraints);

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(cancelButton, gridBagConstraints);
    }

    /**
     * Shows the four key-row widgets only while the export box is selected; pack() recomputes the
     * dialog size so hidden rows leave no gap.
     */
    final void updateKeyVisibility() {
        boolean b = encKeyCheckBox.isSelected();

        privateKeyLabel.setVisible(b);
        publicKeyLabel.setVisible(b);
        privateKeyCheckBox.setVisible(b);
        publicKeyCheckBox.setVisible(b);
        pack();
    }

    /**
     * Copies the current list into a SystemAddressDialog, lets the user edit it, and writes it
     * back only when the dialog is accepted.
     */
    private void systemAddressBrowseButtonActionPerformed(ActionEvent evt) {
        SystemAddressDialog dialog = new SystemAddressDialog(this, true);
        dialog.setLocationRelativeTo(this);

        String text = systemAddressField.getText();

        // An empty field adds no entry, so the dialog opens with an empty list instead of one
        // blank address.
        if (!text.equals("")) {
            // Разбивает список адресов по ';' и заполняет список диалога
            for (int index = text.indexOf(';'); index > 0; index = text.indexOf(';')) {
                String address = text.substring(0, index);
                text = text.substring(index + 1);
                dialog.addressModel.addAddress(address);
            }

            // The text after the last ';' (or the whole text when there is none) becomes the final
            // entry, e.g. "a;b" adds "a" then "b".
            dialog.addressModel.addAddress(text);
            // Called after filling the list so the dialog's buttons match its new contents.
            dialog.updateButtonStates();
        }

        // The dialog is modal, so this call returns only after the user closes it.
        dialog.show();

        // Only result 1 replaces the field; any other result leaves the old address list
        // unchanged.
        if (dialog.result == 1) {
            String addresses = "";

            for (int i = 0; i < dialog.addressModel.getSize(); ++i) {
                if (i != 0) {
                    addresses += ";";
                }

                addresses += dialog.addressModel.getElementAt(i).toString();
            }

            systemAddressField.setText(addresses);
            // Scrolls the narrow read-only field back to the first address.
            systemAddressField.setCaretPosition(0);
        }
    }

    /**
     * Starts the chooser at the current path, then normalises the chosen path into a .CRI file
     * name.
     */
    private void saveAsBrowseButtonActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(Messages.getString("exportclientreg.filedlg.saveas"));
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setSelectedFile(new File(saveAsField.getText()));

        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getAbsolutePath();

            // A chosen directory gets the default name appended, e.g. "/data" becomes
            // "/data/ACC_42.CRI".
            if (new File(path).isDirectory()) {
                if (path.lastIndexOf(File.separatorChar) != (path.length() - 1)) {
                    path += File.separatorChar;
                }

                path += accountNumber + "_" + clientNumber + ".CRI";
            } else if (!path.toLowerCase().endsWith(".cri")) {
                path += ".CRI";
            }

            saveAsField.setText(path);
        }
    }

    /**
     * The dialog closes only on a successful export; an empty address, a declined overwrite or a
     * write error keeps it open for another try.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        if (exportFile()) {
            setVisible(false);
        }
    }

    /**
     * Hides the dialog without writing anything.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }
}
