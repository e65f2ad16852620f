/*
 * Edits one scheduled e-mail report held in a ProfileRecord8: a description, a recipient address,
 * an HTML or CSV format flag and a report type, plus type-specific parameters shown in a swappable
 * panel. The constructor builds the whole layout. Then, with initializing set, it loads the record
 * into the controls and attaches the parameter panel of the selected report type. Changing the
 * combo swaps in the cached panel of the new ReportType and resizes the dialog. OK validates the
 * fields, asks the type's panel to apply, writes the record back, sets result to 1 and disposes.
 * Cancel and closing the window dispose without writing, leaving result at 0.
 */
package app.operator.schedule;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import forms.beans.IconButton;
import util.EmailValidator;
import ds.util.windows.BaseDialog;
import util.ComboItem;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public final class ReportSettingsDialog2
    extends BaseDialog {
    /**
     * One entry per report type offered in the combo, in combo order. It is filled once in the
     * constructor by ReportType.createAll, which hands the same settings record to every entry.
     */
    private ReportType[] reportTypes;
    /**
     * The record being edited. OK writes title, label, level and height into it in place, so a
     * caller reads the outcome from its own reference after checking result.
     */
    final ProfileRecord8 settings;
    private final MessageHandler connection;
    private final ListBlock session;
    /**
     * True while the constructor loads the controls. The combo listener does nothing while it is
     * set, because addItem and setSelectedItem fire action events during loading.
     */
    boolean initializing;
    /** 1 once OK has written the settings, else 0. */
    public int result = 0;
    private JButton cancelButton;
    private JButton okButton;
    private ButtonGroup formatGroup;
    JComboBox reportTypeCombo;
    private JLabel descriptionLabel;
    private JLabel reportTypeLabel;
    private JLabel emailLabel;
    private JLabel formatLabel;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel layoutPanel;
    private JPanel settingsPanel;
    private JPanel formatPanel;
    /**
     * Holds one child at a time, the parameter panel of the selected report type; its preferred
     * size is recomputed from that child on each swap.
     */
    JPanel parametersPanel;
    private JRadioButton csvButton;
    JRadioButton htmlButton;
    JTextField descriptionField;
    JTextField emailField;

    /**
     * The connection and session are not used by the dialog itself; they are passed to every
     * ReportType and from there to each parameter panel.
     */
    public ReportSettingsDialog2(Dialog frame, boolean modal,
                               MessageHandler connection,
                               ProfileRecord8 settings,
                               ListBlock session) {
        super(frame, true);
        this.settings = settings;
        this.connection = connection;
        this.session = session;

        this.layoutPanel = new JPanel();
        this.formatGroup = new ButtonGroup();
        this.mainPanel = new JPanel();
        this.settingsPanel = new JPanel();
        this.descriptionLabel = new JLabel();
        this.descriptionField = new JTextField();
        this.emailLabel = new JLabel();
        this.emailField = new JTextField();
        this.formatLabel = new JLabel();
        this.formatPanel = new JPanel();
        this.htmlButton = new JRadioButton();
        this.csvButton = new JRadioButton();
        this.reportTypeLabel = new JLabel();
        this.reportTypeCombo = new JComboBox();
        this.parametersPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.okButton = new IconButton();
        this.cancelButton = new IconButton();

        this.setTitle(Messages.getString("schedule.report.settings.title"));
        // Closing the window takes the same path as Cancel: the dialog is hidden and disposed, and
        // nothing is written to settings.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public final void windowClosing(WindowEvent e) {
                initialize();
            }
        });

        // The content pane has two rows: mainPanel holding the settings grid on top, and
        // buttonPanel below it.
        getContentPane().setLayout(new GridBagLayout());
        this.mainPanel.setLayout(new GridBagLayout());


        this.settingsPanel.setBorder(BorderFactory.createEtchedBorder());
        this.settingsPanel.setLayout(new GridBagLayout());


        // The settings grid puts labels in column 0 and inputs in column 1. Rows 0 to 3 hold
        // description, e-mail, format and report type, and row 4 holds the parameters panel
        // spanning both columns.
        this.descriptionLabel.setLabelFor(this.descriptionField);
        this.descriptionLabel.setText(Messages.getString("schedule.reports.settings.desc"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        this.settingsPanel.add(this.descriptionLabel, gridBagConstraints1);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 0, 5);
        this.settingsPanel.add(this.descriptionField, gridBagConstraints3);


        this.emailLabel.setLabelFor(this.emailField);
        this.emailLabel.setText(Messages.getString("schedule.reports.settings.email"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        this.settingsPanel.add(this.emailLabel, gridBagConstraints1);
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(5, 5, 0, 5);
        this.settingsPanel.add(this.emailField, gridBagConstraints3);


        this.formatLabel.setText(Messages.getString("schedule.reports.settings.reportformat"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        this.settingsPanel.add(this.formatLabel, gridBagConstraints1);



        this.formatPanel.setLayout(new GridBagLayout());

        this.formatGroup.add(this.htmlButton);
        // HTML is only the starting choice; the loading step at the end of the constructor
        // reselects a format from settings.height.
        this.htmlButton.setSelected(true);
        this.htmlButton.setText(Messages.getString("schedule.reports.settings.reportformat.html"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        this.formatPanel.add(this.htmlButton, gridBagConstraints6);

        this.formatGroup.add(this.csvButton);
        this.csvButton.setText(Messages.getString("schedule.reports.settings.reportformat.CSV"));
        // No gridx or gridy is set, so GridBagConstraints.RELATIVE places CSV right after HTML in
        // the same row. Its weightx of 2.0 against HTML's 1.0 gives it two thirds of any extra
        // width.
        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 2.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        this.formatPanel.add(this.csvButton, gridBagConstraints6);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        this.settingsPanel.add(this.formatPanel, gridBagConstraints1);

        this.reportTypeLabel.setDisplayedMnemonic('d');
        this.reportTypeLabel.setLabelFor(this.reportTypeCombo);
        this.reportTypeLabel.setText(Messages.getString("schedule.reports.settings.reporttype"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        this.settingsPanel.add(this.reportTypeLabel, gridBagConstraints1);


        // Minimum and preferred sizes are fixed, so a long report name does not widen the input
        // column of the grid.
        this.reportTypeCombo.setMinimumSize(new Dimension(160, 21));
        this.reportTypeCombo.setPreferredSize(new Dimension(160, 21));
        this.reportTypeCombo.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                // Swap in the parameter panel of the newly selected report type and resize the dialog
                if (!initializing) {
                    // Removing the previous child first keeps a single panel in the box. The old
                    // panel stays cached in its ReportType with any edits, so switching back shows
                    // it again as it was left.
                    parametersPanel.removeAll();

                    ComboItem item = (ComboItem) reportTypeCombo.getSelectedItem();
                    ReportType reportType = (ReportType) item.reportType;
                    // createPanel builds the panel only the first time this type is selected and
                    // returns the cached one after that.
                    JPanel panel = reportType.createPanel();
                    parametersPanel.add(panel);
                    Dimension panelSize = panel.getPreferredSize();
                    Dimension paneSize = parametersPanel.getPreferredSize();
                    // The dialog's preferred size is fetched only to get a Dimension object; both
                    // of its fields are overwritten below.
                    Dimension dialogSize = getPreferredSize();

                    // A 30-pixel margin around the child leaves room for the titled border; for
                    // example, a 300x150 child gives a 330x180 parameters panel.
                    paneSize.height = panelSize.height + 30;
                    paneSize.width = panelSize.width + 30;
                    parametersPanel.setPreferredSize(paneSize);

                    // Fixed space is added for the rows above and the buttons: the 330x180 pane
                    // gives a 362x406 dialog. That size is set as both minimum and preferred
                    // before pack, so the window cannot shrink below it.
                    dialogSize.height = paneSize.height + 226;
                    dialogSize.width = paneSize.width + 32;
                    setMinimumSize(dialogSize);
                    setPreferredSize(dialogSize);
                    pack();
                }
            }
        });
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 0, 5);
        this.settingsPanel.add(this.reportTypeCombo, gridBagConstraints3);


        // The 360x200 preferred size holds only until a report type's panel is attached, which
        // replaces it.
        this.parametersPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                Messages.getString("schedule.details.parameters")));
        this.parametersPanel.setPreferredSize(new Dimension(360, 200));
        // LINE_AXIS lays the single child out along a row.
        this.parametersPanel.setLayout(new BoxLayout(this.parametersPanel, BoxLayout.LINE_AXIS));
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new Insets(10, 3, 5, 3);
        this.settingsPanel.add(this.parametersPanel, gridBagConstraints3);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        this.mainPanel.add(this.settingsPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(this.mainPanel, gridBagConstraints1);

        this.buttonPanel.setLayout(new GridBagLayout());

        this.okButton.setIcon(IconCatalog.buttonOk);
        this.okButton.setText(Messages.getString("button.ok"));
        this.okButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                try {
                    // Checks run in a fixed order, and the first failure returns with the dialog
                    // still open: no selection, blank description, blank e-mail, an address
                    // rejected by EmailValidator, then the panel's own apply.
                    ComboItem item = (ComboItem) reportTypeCombo.getSelectedItem();
                    // A null selection returns silently, without showing a message.
                    if (item == null) return;
                    ReportType reportType = (ReportType) item.reportType;
                    // Trimming first means a description made only of whitespace counts as empty.
                    if (descriptionField.getText().trim().length() == 0) {
                        ErrorDialogs.showMessage(ReportSettingsDialog2.this,
                                Messages.getString("schedule.reports.settings.no.description"),
                                JOptionPane.ERROR_MESSAGE);
                        descriptionField.requestFocus();
                        return;
                    }

                    if (emailField.getText().trim().length() == 0) {
                        ErrorDialogs.showMessage(ReportSettingsDialog2.this,
                                Messages.getString("schedule.reports.settings.no.email"),
                                JOptionPane.ERROR_MESSAGE);
                        emailField.requestFocus();
                        return;
                    }

                    // The untrimmed text is what gets validated; the trimmed text is what gets
                    // stored below.
                    if (!EmailValidator.isValidEmail(emailField.getText())) {
                        ErrorDialogs.showMessage(ReportSettingsDialog2.this,
                                Messages.getString("InvalidEMailAddress"));
                        emailField.requestFocus();
                        return;
                    }

                    // The selected type's panel is not null here, because the constructor or the
                    // combo listener created it when that type was selected. A false return stops
                    // OK without any message from this handler and without touching the four
                    // fields written below.
                    if (!reportType.panel.apply()) return;

                    // Title, label, level and height are written only after every check passes, so
                    // a rejected OK leaves those fields unchanged.
                    settings.title = descriptionField.getText().trim();
                    settings.label = emailField.getText().trim();
                    settings.level = reportType.type;
                    // height encodes the format. 0 means HTML; the loading step reads any other
                    // value as CSV, and CSV is stored here as 1.
                    if (htmlButton.isSelected()) settings.height = 0;
                    else settings.height = 1;

                    // result is set before the dialog is hidden, so it already reads 1 when the
                    // caller looks at it after the dialog closes.
                    result = 1;

                    setVisible(false);
                    dispose();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The glass pane is hidden on every exit from the handler, including the early
                    // returns.
                    getGlassPane().setVisible(false);
                }
            }
        });
        // OK sits in column 1 and Cancel in column 2, leaving column 0 of the button row empty.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
        this.buttonPanel.add(this.okButton, gridBagConstraints1);

        this.cancelButton.setIcon(IconCatalog.buttonCancel);
        this.cancelButton.setText(Messages.getString("button.cancel"));
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                // Cancel only hides and disposes; settings and result are left untouched.
                initialize();
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        this.buttonPanel.add(this.cancelButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(this.buttonPanel, gridBagConstraints1);




        // Fill the controls from the settings; the combo listener ignores events meanwhile
        this.initializing = true;
        // Every ReportType gets the same connection, settings and session. createAll always
        // returns at least ten types, so the combo is never empty and the selection read after the
        // loop is not null.
        this.reportTypes = ReportType.createAll(this.connection, this.settings, this.session);
        this.descriptionField.setText(this.settings.title);
        this.emailField.setText(this.settings.label);
        // Any height other than 0 selects CSV.
        if (this.settings.height == 0) this.htmlButton.setSelected(true);
        else this.csvButton.setSelected(true);
        // Items are added in createAll's order. So if settings.level is 23, the ninth item is
        // selected; a level whose type was not offered, such as 10 with its feature off, leaves
        // the first item, type 1, selected.
        for (int i = 0; i < this.reportTypes.length; i++) {
            ComboItem item = new ComboItem(this.reportTypes[i].name,
                    this.reportTypes[i].type);
            item.reportType = this.reportTypes[i];
            this.reportTypeCombo.addItem(item);
            // The item whose type code equals settings.level is selected. If no item matches,
            // the combo keeps its default selection, which is the first item added.
            if (item.value == this.settings.level) {
                this.reportTypeCombo.setSelectedItem(item);
            }
        }
        // Repeats the combo listener's swap by hand, since the listener ignores events while
        // initializing is set. It attaches the selected type's panel and sizes the dialog with the
        // same margins.
        ComboItem item = (ComboItem) reportTypeCombo.getSelectedItem();
            ReportType reportType = (ReportType) item.reportType;
            JPanel panel = reportType.createPanel();
            parametersPanel.add(panel);
            Dimension panelSize = panel.getPreferredSize();
            Dimension paneSize = parametersPanel.getPreferredSize();
            Dimension dialogSize = getPreferredSize();

            paneSize.height = panelSize.height + 30;
            paneSize.width = panelSize.width + 30;
            parametersPanel.setPreferredSize(paneSize);

            dialogSize.height = paneSize.height + 226;
            dialogSize.width = paneSize.width + 32;
            setMinimumSize(dialogSize);
            setPreferredSize(dialogSize);
            pack();


        // The flag is cleared only after loading, so selections made by the user from now on go
        // through the listener.
        initializing = false;
    }

    /**
     * Returns a constant from HelpTopics, not the title text set in the constructor.
     */
    @Override
    public final String getDefaultTitle() {
        return HelpTopics.scheduledReportsSettings;
    }

    /**
     * Hides and disposes the dialog without touching settings or result. Both Cancel and window
     * closing call it.
     */
    final void initialize() {
        this.setVisible(false);
        this.dispose();
    }
}
