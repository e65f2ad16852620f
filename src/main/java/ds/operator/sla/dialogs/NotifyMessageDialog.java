/*
 * Collects a maintenance notification or a plain message in a modal Swing dialog and turns the
 * entries into a HeaderRecord2. The user picks a type, writes the text, and chooses a day in the
 * date picker and a time in a text field. A maintenance notification also takes a duration in
 * hours. The OK handler holds the shared OperationLock, validates the input, calls
 * buildNotification, asks for confirmation and then sets result to 1 before closing. Cancel and
 * the window close button set result to 0.
 */
package ds.operator.sla.dialogs;

import wire.api.HeaderRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StyledTextField;
import ds.help.HelpTopics;
import util.CancelledException;
import util.OperationLock;
import util.DSUtils;
import ds.util.windows.BaseDialog;
import app.util.locale.DateFormatConfig;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * This class creates a Dialog to send a notification or a message. A
 * maintenance notification is sent on the selected date for a number of hours;
 * a plain message expires on the selected date.
 */
public final class NotifyMessageDialog extends BaseDialog {
    /**
     * Keep the API connections
     */
    private MessageHandler api;

    /**
     * Held by the OK and Cancel handlers while they run, and handed to the date picker through
     * setBusy, so the picker and both buttons share one busy state. When acquire throws
     * CancelledException, the handlers return without doing anything.
     */
    OperationLock busyCursor = new OperationLock();

    /**
     * Keeps the owner Frame for this Dialog
     */
    Frame owner;

    /**
     * Keeps a value to allow accept or cancel the operations
     */
    int result = 0;

    private JButton okButton;

    private JButton cancelButton;

    /**
     * Index 0 is the maintenance notification and index 1 the plain message, in the order the
     * constructors add them. The item listener and buildNotification both branch on index 0.
     */
    JComboBox typeCombo;

    JLabel hoursLabel;

    /**
     * Supplies the day; its date field is the base that buildNotification copies into createdDate
     * before applying the time from dateText.
     */
    DatePickerPanel sendDate;

    JLabel sendOnLabel;

    private JLabel typeLabel;

    private JLabel destinationLabel;

    private JPanel topPanel;

    private JPanel messagePanel;

    private JPanel spacerPanel;

    private JPanel sendOnPanel;

    private JPanel trailingPanel;

    private JScrollPane messageScroll;

    JLabel forLabel;

    /**
     * Duration for a maintenance notification. buildNotification rejects 0 and stores the value,
     * truncated to int, in level.
     */
    NumberSpinner hoursField;

    /**
     * Free text of the record, which the key listener in initialize cuts to 200 characters.
     */
    JTextPane messageText;

    /**
     * Time of day in the locale's short time format. buildNotification parses it, and its hour and
     * minute replace those of the picked day.
     */
    private StyledTextField dateText;

    /**
     * Default constructor
     */
    public NotifyMessageDialog() {
        // Leaves api and owner unset, so the OK handler's message dialogs get a null owner.
        super();

        // initialize creates every component and registers the listeners, so it must run before
        // the combo items and defaults below touch them.
        initialize();

        this.pack();

        // Adding the first item to an empty JComboBox selects it and fires the item listener,
        // which shows the hours controls. The order of these two calls fixes index 0 as the
        // maintenance type.
        typeCombo.addItem(Messages.getString("notifedit.message.type.maintenance.notification"));
        typeCombo.addItem(Messages.getString("notifedit.message.type.message"));

        this.addCloseHandler(this.sendDate);
        // Gives the picker this dialog as its owner and the lock shared with the OK and Cancel
        // buttons.
        this.sendDate.owner = this;
        this.sendDate.setBusy(this.busyCursor);

        // message text gains focus
        messageText.requestFocus();

        // date textbox contains the time two days from now
        DateFormat sdf = DateFormatConfig.getTimeFormat(DateFormat.SHORT);
        Calendar dsnow = new GregorianCalendar();
        // Starts two days ahead. buildNotification checks start minus two days plus 30 minutes
        // against now, so this default passes with about 30 minutes to spare.
        dsnow.add(Calendar.DAY_OF_YEAR, 2);
        String nowTime = sdf.format(dsnow.getTime());
        dateText.setText(nowTime);

        this.sendDate.setDate(dsnow.getTime());
    }

    /**
     * Constructor with api
     */
    public NotifyMessageDialog(final Frame owner, final boolean modal, final MessageHandler api) {
        // Always passes true for modality; the owner frame is stored for the message and
        // confirmation dialogs shown by the OK handler.
        super(owner, true);
        this.api = api;
        this.owner = owner;

        initialize();

        this.pack();

        typeCombo.addItem(Messages.getString("notifedit.message.type.maintenance.notification"));
        typeCombo.addItem(Messages.getString("notifedit.message.type.message"));

        this.addCloseHandler(this.sendDate);
        this.sendDate.owner = this;
        this.sendDate.setBusy(this.busyCursor);

        // message text gains focus
        messageText.requestFocus();

        // date textbox contains the time two days from now
        DateFormat sdf = DateFormatConfig.getTimeFormat(DateFormat.SHORT);
        // Same defaults as the no-argument constructor: the time field and picker both start two
        // days from now.
        Calendar dsnow = new GregorianCalendar();
        dsnow.add(Calendar.DAY_OF_YEAR, 2);
        String nowTime = sdf.format(dsnow.getTime());
        dateText.setText(nowTime);

        this.sendDate.setDate(dsnow.getTime());
    }

    @Override
    public final String getDefaultTitle() {
        // The dialog title is taken from the new-notification help topic.
        return HelpTopics.newNotification;
    }

    /**
     * Build the HeaderRecord2 notification object
     */
    public final HeaderRecord2 buildNotification() throws Exception {
        // Builds the record from the current widget values and throws an Exception whose message
        // is meant for the user when a rule fails. Before throwing, the method moves focus to the
        // field at fault.
        HeaderRecord2 n = new HeaderRecord2();

        // Starts as the raw text; the hours suffix and the 255-character cap are applied below.
        n.label = messageText.getText();
        n.createdDate = sendDate.date;

        GregorianCalendar gc = new GregorianCalendar();

        try {
            // On a parse failure the time field gets focus and the exception is rethrown, so the
            // OK handler shows its message.
            gc.setTime(DateFormatConfig.getTimeFormat(DateFormat.SHORT).parse(dateText.getText()));
        } catch (Exception ex) {
            dateText.requestFocus();
            throw ex;
        }

        int hour = gc.get(Calendar.HOUR_OF_DAY);
        int minutes = gc.get(Calendar.MINUTE);
        // Day of year of the parsed time value, used to offset the picked day below.
        int days = gc.get(Calendar.DAY_OF_YEAR);

        gc.setTime(n.createdDate);
        gc.set(Calendar.HOUR_OF_DAY, hour);
        gc.set(Calendar.MINUTE, minutes);
        // Adds days - 1, so a parsed value on the first day of the year leaves the picked day
        // unchanged. For example, a picked day with the text 14:30 gives that day at 14:30.
        gc.add(Calendar.DAY_OF_YEAR, days - 1);
        n.createdDate = gc.getTime();

        // Copy of the start moment, taken before gc is shifted by the check below; the suffix
        // formats this value.
        Date endDate = new Date(n.createdDate.getTime());

        if (typeCombo.getSelectedIndex() == 0) {
            // Start minus two days plus 30 minutes must not be before now. Example: with now at
            // 10:00, a start at 09:20 two days later gives 09:50, which is rejected, while 09:40
            // gives 10:10 and passes.
            gc.add(Calendar.DAY_OF_YEAR, -2);
            gc.add(Calendar.MINUTE, 30);
            if (gc.before(new GregorianCalendar())) {
                sendDate.requestFocus();
                throw new Exception(Messages.getString("notifedit.warning.must.notify.two.days.before"));
            }
            // A zero duration is rejected here even though the spinner's minimum is 1.
            if (hoursField.textField.getDoubleValue() == 0.0) {
                hoursField.requestFocus();
                throw new Exception(Messages.getString("notifedit.warning.enter.hours"));
            }
            // Fractions are dropped by the cast, so 2.7 hours becomes level 2.
            n.level = (int) hoursField.textField.getDoubleValue();
        } else {
            // Plain messages carry no duration.
            n.level = 0;
        }

        String addMore = "";
        // Only notifications get the suffix, which holds the start as a medium date and short time
        // together with the hours text exactly as typed.
        if (typeCombo.getSelectedIndex() == 0) {
            DateFormat df = DateFormatConfig.getDateTimeFormat(DateFormat.MEDIUM, DateFormat.SHORT);
            String date = df.format(endDate);
            String hrs = hoursField.textField.getText();
            addMore = " " + Messages.getFormatted("notification.sendmessage.time", date, hrs);
        }

        // Cuts the text so that text plus suffix fit in 255 characters. For example, 250
        // characters of text and a 20-character suffix leave 235 characters of text, then 255 in
        // total.
        if (n.label.length() + addMore.length() > 255) {
            n.label = n.label.substring(0, 255 - addMore.length());
        }
        n.label += addMore;

        // Every record built here gets mode -1.
        n.mode = -1;
        return n;
    }

    /**
     * Creates all components, wires the listeners and lays them out with GridBagLayout. The
     * content pane holds the destination label in row 0, the message panel in row 1, a spacer in
     * row 2, and the filler, OK and Cancel in row 3.
     */
    private void initialize() {
        topPanel = new JPanel();
        messagePanel = new JPanel();
        typeLabel = new JLabel();
        typeCombo = new JComboBox<String>();
        messageScroll = new JScrollPane();
        messageText = new JTextPane();
        sendOnPanel = new JPanel();
        hoursLabel = new JLabel();
        hoursField = new NumberSpinner();
        forLabel = new JLabel();
        dateText = new StyledTextField();
        sendDate = new DatePickerPanel();
        sendOnLabel = new JLabel();
        trailingPanel = new JPanel();
        spacerPanel = new JPanel();
        okButton = new IconButton();
        cancelButton = new IconButton();
        destinationLabel = new JLabel();

        // The dialog is modal whichever constructor runs.
        setModal(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(final java.awt.event.WindowEvent event) {
                // Closing the window counts as cancel.
                result = 0;
                setVisible(false);
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints19;
        getContentPane().setLayout(new GridBagLayout());

        gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 3;
        gridBagConstraints19.weightx = 1.0D;
        // Empty filler in column 0 of the button row; its weight takes the extra width beside the
        // OK and Cancel buttons.
        getContentPane().add(topPanel, gridBagConstraints19);

        messagePanel.setBorder(BorderFactory
                .createTitledBorder(Messages.getString("notifedit.message")));
        messagePanel.setLayout(new GridBagLayout());

        typeLabel.setText(Messages.getString("notifedit.message.send.the.following"));
        typeLabel.setLabelFor(typeCombo);
        GridBagConstraints gridBagConstraints21;
        gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
        messagePanel.add(typeLabel, gridBagConstraints21);

        typeCombo.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(final java.awt.event.ItemEvent ie) {
                // The hours controls only apply to maintenance notifications. The date label reads
                // "send on" for a notification and "expires on" for a plain message.
                if (typeCombo.getSelectedIndex() == 0) {
                    forLabel.setVisible(true);
                    hoursLabel.setVisible(true);
                    hoursField.setVisible(true);

                    sendOnLabel.setText(Messages.getString("notifedit.message.sendon"));
                } else {
                    forLabel.setVisible(false);
                    hoursLabel.setVisible(false);
                    hoursField.setVisible(false);

                    sendOnLabel.setText(Messages.getString("notifedit.message.expireson"));
                }

                // Run again after each relabel, since the label text has just changed.
                HtmlExportUtils.applyMnemonic(sendOnLabel);
            }
        });

        GridBagConstraints gridBagConstraints211;
        gridBagConstraints211 = new GridBagConstraints();
        gridBagConstraints211.gridx = 1;
        gridBagConstraints211.gridy = 1;
        gridBagConstraints211.anchor = GridBagConstraints.WEST;
        gridBagConstraints211.insets = new Insets(5, 5, 5, 5);
        messagePanel.add(typeCombo, gridBagConstraints211);

        messageScroll.setPreferredSize(new Dimension(450, 130));

        messageText.setBackground(new java.awt.Color(254, 254, 254));
        messageText.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(final java.awt.event.KeyEvent event) {
                // Runs after each key release, so text pasted past 200 characters is cut at the
                // next key release. For example, 250 pasted characters keep the first 200.
                if (messageText.getText().length() >= 200) {
                    messageText.setText(messageText.getText().substring(0, 200));
                }
            }
        });
        messageScroll.setViewportView(messageText);

        GridBagConstraints gridBagConstraints23;
        gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 2;
        gridBagConstraints23.gridwidth = 2;
        gridBagConstraints23.fill = GridBagConstraints.BOTH;

        gridBagConstraints23.weightx = 1.0D;
        gridBagConstraints23.weighty = 1.0D;
        gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
        messagePanel.add(messageScroll, gridBagConstraints23);

        sendOnPanel.setLayout(new GridBagLayout());

        hoursLabel.setText(Messages.getString("notifedit.message.hours"));

        GridBagConstraints gridBagConstraints36;
        gridBagConstraints36 = new GridBagConstraints();
        // Columns of the date row, left to right: label 0, picker 1, time text 2, "for" label 3,
        // hours spinner 4, hours label 5, filler 6.
        gridBagConstraints36.gridx = 5;
        gridBagConstraints36.gridy = 0;
        gridBagConstraints36.anchor = GridBagConstraints.WEST;
        gridBagConstraints36.insets = new Insets(5, 5, 5, 5);

        sendOnPanel.add(hoursLabel, gridBagConstraints36);

        // At least 1 hour, 2 by default, with up to two integer digits.
        hoursField.setMinimum(1.0);
        hoursField.setMinimumSize(new Dimension(100, 20));
        hoursField.setPreferredSize(new Dimension(100, 20));
        hoursField.setValue(2.0);
        hoursField.setIntegerDigits(2);

        GridBagConstraints gridBagConstraints35;
        gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 4;
        gridBagConstraints35.gridy = 0;
        gridBagConstraints35.insets = new Insets(5, 5, 5, 5);
        sendOnPanel.add(hoursField, gridBagConstraints35);

        forLabel.setText(Messages.getString("notifedit.message.for"));
        forLabel.setDisplayedMnemonic('f');
        forLabel.setLabelFor(hoursField);

        GridBagConstraints gridBagConstraints34;
        gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 3;
        gridBagConstraints34.gridy = 0;
        gridBagConstraints34.anchor = GridBagConstraints.WEST;
        gridBagConstraints34.insets = new Insets(5, 5, 5, 5);

        sendOnPanel.add(forLabel, gridBagConstraints34);

        dateText.setMinimumSize(new Dimension(70, 21));
        dateText.setPreferredSize(new Dimension(70, 21));
        GridBagConstraints gridBagConstraints32;
        gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 2;
        gridBagConstraints32.gridy = 0;
        gridBagConstraints32.anchor = GridBagConstraints.WEST;
        gridBagConstraints32.insets = new Insets(5, 0, 5, 5);

        sendOnPanel.add(dateText, gridBagConstraints32);

        GridBagConstraints gridBagConstraints31;
        gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        gridBagConstraints31.insets = new Insets(5, 5, 5, 0);

        sendOnPanel.add(sendDate, gridBagConstraints31);

        sendOnLabel.setText(Messages.getString("notifedit.message.sendon"));
        sendOnLabel.setDisplayedMnemonic('n');
        sendOnLabel.setLabelFor(sendDate);
        GridBagConstraints gridBagConstraints201;
        gridBagConstraints201 = new GridBagConstraints();
        gridBagConstraints201.gridx = 0;
        gridBagConstraints201.gridy = 0;
        gridBagConstraints201.anchor = GridBagConstraints.WEST;
        gridBagConstraints201.insets = new Insets(5, 5, 5, 5);
        sendOnPanel.add(sendOnLabel, gridBagConstraints201);

        GridBagConstraints gridBagConstraints24;
        gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 6;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.weightx = 1.0D;
        // The only weighted cell in the row, so it absorbs extra width and keeps the controls
        // packed on the left.
        sendOnPanel.add(trailingPanel, gridBagConstraints24);

        GridBagConstraints gridBagConstraints16;
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 3;
        gridBagConstraints16.gridwidth = 2;
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        messagePanel.add(sendOnPanel, gridBagConstraints16);
        GridBagConstraints gridBagConstraints15;
        gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.gridwidth = 4;
        gridBagConstraints15.fill = GridBagConstraints.BOTH;
        gridBagConstraints15.weightx = 1.0D;
        gridBagConstraints15.weighty = 1.0D;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        // Spans four columns and carries both weights, so the message area takes any extra space
        // in the dialog.
        getContentPane().add(messagePanel, gridBagConstraints15);

        GridBagConstraints gridBagConstraints18;
        gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 3;
        gridBagConstraints18.gridy = 2;
        gridBagConstraints18.weightx = 1.0D;
        // Weighted spacer in row 2, column 3.
        getContentPane().add(spacerPanel, gridBagConstraints18);

        okButton.setIcon(IconCatalog.OK_ICON);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent event) {
                try {
                    // All work runs under the lock; the finally block below releases it on every
                    // exit path, including the early returns.
                    busyCursor.acquire();

                    // Checks run in order: the picker, then the range fields, then
                    // buildNotification. The first check that fails stops the handler and leaves
                    // the dialog open.
                    if (!sendDate
                            .validateInput(NotifyMessageDialog.this, Messages.getString("notifedit.warning.enter.on.date"))) {
                        return;
                    }
                    if (!DSUtils.validateRangeFields(NotifyMessageDialog.this)) {
                        return;
                    }

                    try {
                        HeaderRecord2 n = buildNotification();
                        // For a maintenance notification the suffix is already part of the label
                        // when this emptiness check runs.
                        if (n.label.trim().length() == 0) {
                            ErrorDialogs.showMessage(owner,
                                    Messages.getString("notifedit.warning.enter.message"));
                            messageText.requestFocus();
                            return;
                        }

                        // wrap the text shown in the confirmation every 100 characters
                        final int SUBSTR_LEN = 100;
                        // Inserts a newline after each 100-character step for the confirmation
                        // text. Because each newline counts toward the next step, a 250-character
                        // label gets breaks at 100 and 200, which leaves later lines with 99
                        // characters.
                        for (int i = 0; n.label.length() - i > SUBSTR_LEN; i += SUBSTR_LEN) {
                            n.label = n.label.substring(0, i + SUBSTR_LEN) + "\n"
                                    + n.label.substring(i + SUBSTR_LEN);
                        }

                        // A return value of 0 means the user confirmed; any other value leaves the
                        // dialog open.
                        int ret = ErrorDialogs.confirm(owner, "\"" + n.label + "\"\n"
                                + Messages.getString("notifedit.warning.send.message"));

                        if (ret != 0) { // Cancel rest of operation
                            return;
                        }

                    } catch (Exception e) {
                        ErrorDialogs.showMessage(owner, e.getMessage());
                        return;
                    }

                    // The record built above is used here only for the checks and the confirmation
                    // text. result 1 is what marks acceptance.
                    result = 1;
                    setVisible(false);
                    dispose();
                } catch (CancelledException e) {
                    return;
                } finally {
                    busyCursor.release();
                }
            }
        });
        GridBagConstraints gridBagConstraints11;
        gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 3;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints11);

        cancelButton.setIcon(IconCatalog.CANCEL_ICON);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent event) {
                try {
                    busyCursor.acquire();
                    // The same cancel result as the window close handler.
                    result = 0;
                    setVisible(false);
                    dispose();
                } catch (CancelledException e) {
                    return;
                } finally {
                    busyCursor.release();
                }
            }
        });

        GridBagConstraints gridBagConstraints12;
        gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(cancelButton, gridBagConstraints12);

        destinationLabel.setText(Messages
                .getString("notifedit.message.notification.destination"));
        GridBagConstraints gridBagConstraints211x;
        gridBagConstraints211x = new GridBagConstraints();
        gridBagConstraints211x.gridx = 0;
        gridBagConstraints211x.gridy = 0;
        gridBagConstraints211x.gridwidth = 3;
        gridBagConstraints211x.ipadx = 5;

        gridBagConstraints211x.anchor = GridBagConstraints.WEST;
        // Extra top and left padding, with reduced bottom padding, for the heading label above the
        // message panel.
        gridBagConstraints211x.insets = new Insets(5 + 2, 5 + 2, 5 - 2, 5);
        getContentPane().add(destinationLabel, gridBagConstraints211x);
    }

}
