/*
 * Shows a modal dialog for searching a log of restore activity. The user sets a date and time
 * range, a restore type, a customer account or DS-Client number and a backup set number, then
 * presses Find. The Find handler sends one GroupRecord twice, first to count the rows and then to
 * list them, and puts the returned rows into the table model, which the table shows through a
 * sorter. Selecting a row writes that row's type and description into the pane above the criteria.
 * The browse, find and close handlers share one busy lock and a glass pane, so only one long
 * action runs at a time. The constructor packs the layout before it freezes panel sizes and
 * records the dialog's minimum size.
 */
package app.operator.dialogs;

import wire.api.GroupRecord;
import wire.api.AddressRecord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;

public final class ActivityLogDialog extends ds.util.windows.BaseDialog {

    /**
     * Maps integer restore type codes to localized labels; populateRestoreTypes fills the combo
     * from it, and the Find handler sends the chosen code as request.restoreType.
     */
    public static final Map restoreTypeNames;

    /**
     * Lock shared by the account browse, find and close handlers and handed to both date pickers,
     * so these actions run one at a time.
     */
    final util.OperationLock busyIndicator = new util.OperationLock();

    /**
     * Dialog size captured right after pack; it stays null until then, and the resize handler does
     * nothing while it is null.
     */
    Dimension minimumSize;
    final app.operator.tables.RestoreLogTableModel logModel = new app.operator.tables.RestoreLogTableModel();
    /**
     * The table shows this sorter rather than logModel, so a view row index must go through
     * viewToModel before it is used to read logModel.
     */
    final ds.util.table.allsorter.TableSorter logSorter = new ds.util.table.allsorter.TableSorter(logModel);
    final messaging.api.abstractapi.MessageHandler apiClient;
    final util.GlassPane glassPane = new util.GlassPane();

    private boolean resizing = false;
    private boolean ready = false;
    private JButton closeButton;
    private JButton findButton;
    private JButton accountBrowseButton;
    private JButton backupSetBrowseButton;
    private JPanel buttonPanel;
    JRadioButton customerRadio;
    JRadioButton dsClientRadio;
    JComboBox restoreTypeCombo;
    forms.beans.DatePickerPanel fromDate;
    forms.beans.DatePickerPanel toDate;
    private JLabel fromLabel;
    private JLabel toLabel;
    private JPanel spacerPanel;
    private JPanel descriptionPanel;
    private JScrollPane descriptionScroll;
    private JLabel accountLabel;
    private JLabel restoreTypeLabel;
    private JLabel backupSetLabel;
    forms.beans.NumberSpinner backupSetField;
    private JScrollPane tableScroll;
    private JPanel selectByPanel;
    private JPanel criteriaPanel;
    private forms.beans.MaxRestoreButton toolbarFiller;
    JTable logTable;
    forms.beans.StyledTextField accountField;
    private JTextPane descriptionPane;
    forms.beans.TimeField fromTime;
    forms.beans.TimeField toTime;

    static {
        // Keys are autoboxed Integer codes; a TreeMap keeps them in code order, but the combo is
        // sorted again by label later.
        restoreTypeNames = new TreeMap();
        restoreTypeNames.put(0,
                new String(ds.errmsg.Messages.getString("table.restorelog.all"))); //$NON-NLS-1$
        restoreTypeNames.put(1,
                ds.errmsg.Messages.getString("table.restorelog.client")); //$NON-NLS-1$
        restoreTypeNames.put(1001, ds.errmsg.Messages.getString("table.restorelog.disctape")); //$NON-NLS-1$
        restoreTypeNames.put(9,
                ds.errmsg.Messages.getString("table.restorelog.operator")); //$NON-NLS-1$
        restoreTypeNames.put(7,
                ds.errmsg.Messages.getString("table.restorelog.noc")); //$NON-NLS-1$
    }

    public ActivityLogDialog(final Frame frame, final boolean modal, final messaging.api.abstractapi.MessageHandler apiClient) {
        // The dialog is made modal here and again through setModal below.
        super(frame, true);
        this.apiClient = apiClient;
        final ActivityLogDialog self = this;

        this.tableScroll = new JScrollPane();
        this.logTable = new JTable();
        this.selectByPanel = new JPanel();
        this.criteriaPanel = new JPanel();
        this.fromLabel = new JLabel();
        this.fromDate = new forms.beans.DatePickerPanel();
        this.fromTime = new forms.beans.TimeField();
        this.toLabel = new JLabel();
        this.toDate = new forms.beans.DatePickerPanel();
        this.toTime = new forms.beans.TimeField();
        this.customerRadio = new JRadioButton();
        this.dsClientRadio = new JRadioButton();
        this.accountLabel = new JLabel();
        this.accountField = new forms.beans.StyledTextField();
        this.accountBrowseButton = new JButton();
        this.restoreTypeLabel = new JLabel();
        this.restoreTypeCombo = new JComboBox();
        this.backupSetLabel = new JLabel();
        this.backupSetField = new forms.beans.NumberSpinner();
        this.backupSetBrowseButton = new JButton();
        this.buttonPanel = new JPanel();
        this.toolbarFiller = new forms.beans.MaxRestoreButton();
        this.spacerPanel = new JPanel();
        this.closeButton = new forms.beans.IconButton();
        this.findButton = new forms.beans.IconButton();
        this.descriptionPanel = new JPanel();
        this.descriptionScroll = new JScrollPane();
        this.descriptionPane = new JTextPane();

        this.setTitle(ds.errmsg.Messages.getString("restorelog.title")); //$NON-NLS-1$
        this.setModal(true);
        // The component and window listeners drive the minimum-size clamp and the hide-and-dispose
        // on window close.
        this.addComponentListener(new AcClosure3(this));
        this.addWindowListener(new AcClosure4(this));
        this.getContentPane().setLayout(new GridBagLayout());

        this.tableScroll.setPreferredSize(new Dimension(780, 340));
        this.logTable.setBackground(new Color(220, 239, 251));
        this.logTable.setModel(this.logSorter);
        // Column auto-resize is off so the preferred widths set by initialize are kept and wide
        // content scrolls sideways instead of being squeezed.
        this.logTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.logTable.addMouseListener(new AcClosure5(this));
        this.tableScroll.setViewportView(this.logTable);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.getContentPane().add(this.tableScroll, gridBagConstraints);

        this.selectByPanel.setBorder(BorderFactory.createTitledBorder(ds.errmsg.Messages.getString("activity.selectby"))); //$NON-NLS-1$
        this.selectByPanel.setLayout(new GridBagLayout());

        this.criteriaPanel.setLayout(new GridBagLayout());

        this.fromLabel.setLabelFor(this.fromDate);
        this.fromLabel.setText(ds.errmsg.Messages.getString("activitylog.from")); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 4, 4);
        this.criteriaPanel.add(this.fromLabel, gridBagConstraints);

        this.fromDate.owner = this;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 4, 1, 0);
        this.criteriaPanel.add(this.fromDate, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 1, 4);
        this.criteriaPanel.add(this.fromTime, gridBagConstraints);

        this.toLabel.setLabelFor(this.toDate);
        this.toLabel.setText(ds.errmsg.Messages.getString("activitylog.to")); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 0, 4);
        this.criteriaPanel.add(this.toLabel, gridBagConstraints);

        this.toDate.owner = this;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(1, 4, 0, 0);
        this.criteriaPanel.add(this.toDate, gridBagConstraints);

        // This text is replaced later in the constructor, once the layout has been packed.
        this.toTime.setText("24:00:00"); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(1, 0, 0, 4);
        this.criteriaPanel.add(this.toTime, gridBagConstraints);

        this.customerRadio.setSelected(true);
        this.customerRadio.setText(ds.errmsg.Messages.getString("activitylog.customer")); //$NON-NLS-1$
        this.customerRadio.addActionListener(new AcClosure6(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        this.criteriaPanel.add(this.customerRadio, gridBagConstraints);

        this.dsClientRadio.setText(ds.errmsg.Messages.getString("activitylog.dsclient")); //$NON-NLS-1$
        this.dsClientRadio.addActionListener(new AcClosure7(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        this.criteriaPanel.add(this.dsClientRadio, gridBagConstraints);

        this.accountLabel.setLabelFor(this.accountBrowseButton);
        this.accountLabel.setText(ds.errmsg.Messages.getString("activitylog.accountno")); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 0, 4);
        this.criteriaPanel.add(this.accountLabel, gridBagConstraints);

        // Read-only: the account or client number can only be filled in by the browse button next
        // to it.
        this.accountField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(2, 4, 0, 0);
        this.criteriaPanel.add(this.accountField, gridBagConstraints);

        this.accountBrowseButton.setText("...");
        this.accountBrowseButton.setDefaultCapable(false);
        this.accountBrowseButton.addActionListener(new AcClosure8(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 0, 0, 4);
        this.criteriaPanel.add(this.accountBrowseButton, gridBagConstraints);

        this.restoreTypeLabel.setLabelFor(this.restoreTypeCombo);
        this.restoreTypeLabel.setText(ds.errmsg.Messages.getString("restorelog.restoretype")); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 2, 4);
        this.criteriaPanel.add(this.restoreTypeLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        this.criteriaPanel.add(this.restoreTypeCombo, gridBagConstraints);

        this.backupSetLabel.setLabelFor(this.backupSetField);
        this.backupSetLabel.setText(ds.errmsg.Messages.getString("activitylog.backup_set")); //$NON-NLS-1$
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 8, 0, 4);
        this.criteriaPanel.add(this.backupSetLabel, gridBagConstraints);

        this.backupSetField.setColumns(10);
        // The largest int value, matching the ten integer digits allowed below, so any accepted
        // number still fits the backup set filter.
        this.backupSetField.setMaximum(2.147483647E9);
        this.backupSetField.setText("");
        this.backupSetField.setIntegerDigits(10);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 4, 3, 0);
        this.criteriaPanel.add(this.backupSetField, gridBagConstraints);

        this.backupSetBrowseButton.setText("...");
        this.backupSetBrowseButton.setDefaultCapable(false);
        this.backupSetBrowseButton.addActionListener(new AcClosure9(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(2, 0, 5, 4);
        this.criteriaPanel.add(this.backupSetBrowseButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.selectByPanel.add(this.criteriaPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.getContentPane().add(this.selectByPanel, gridBagConstraints);

        this.buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        this.buttonPanel.setLayout(new javax.swing.BoxLayout(this.buttonPanel, BoxLayout.LINE_AXIS));
        this.buttonPanel.add(this.toolbarFiller);
        this.buttonPanel.add(this.spacerPanel);

        this.findButton.setIcon(ds.pictures.IconCatalog.buttonFind);
        this.findButton.setText(ds.errmsg.Messages.getString("activitylog.find")); //$NON-NLS-1$
        this.findButton.addActionListener(new AcClosure10(this));
        this.buttonPanel.add(this.findButton);

        this.closeButton.setIcon(ds.pictures.IconCatalog.buttonCancelAlt);
        this.closeButton.setText(ds.errmsg.Messages.getString("activitylog.close")); //$NON-NLS-1$
        this.closeButton.addActionListener(new AcClosure2(this));
        this.buttonPanel.add(this.closeButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.getContentPane().add(this.buttonPanel, gridBagConstraints);

        this.descriptionPanel.setBorder(BorderFactory.createTitledBorder(ds.errmsg.Messages.getString("activitylog.description"))); //$NON-NLS-1$
        // The width cap is effectively unbounded while the height stays limited, so the
        // description strip widens with the dialog without taking extra height.
        this.descriptionPanel.setMaximumSize(new Dimension(32779, 90));
        this.descriptionPanel.setLayout(new BoxLayout(this.descriptionPanel, BoxLayout.LINE_AXIS));

        this.descriptionScroll.setMaximumSize(new Dimension(32767, 80));
        this.descriptionScroll.setMinimumSize(new Dimension(100, 53));
        this.descriptionScroll.setPreferredSize(new Dimension(100, 50));
        this.descriptionPane.setBackground(new Color(204, 204, 204));
        this.descriptionPane.setEditable(false);
        this.descriptionPane.setMargin(new Insets(0, 3, 0, 3));
        this.descriptionScroll.setViewportView(this.descriptionPane);

        this.descriptionPanel.add(this.descriptionScroll);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        this.getContentPane().add(this.descriptionPanel, gridBagConstraints);

        // pack must run before the size-freezing block below, which reads the real component sizes
        // that pack computes.
        pack();
        {
            final Calendar cal = Calendar.getInstance();

            // Only the clock part of these calendar values matters; formatting them as HH:mm:ss
            // gives 00:00:00 for the start time and 23:59:59 for the end time, so a new search
            // covers whole days by default.
            cal.set(2001, 1, 1, 0, 0, 0);
            self.fromTime.setText(new SimpleDateFormat("HH:mm:ss").format(cal.getTime())); //$NON-NLS-1$
            cal.set(2001, 1, 1, 23, 59, 59);
            self.toTime.setText(new SimpleDateFormat("HH:mm:ss").format(cal.getTime())); //$NON-NLS-1$

        }

        self.setGlassPane(this.glassPane);
        // Registers both date pickers as close handlers, so they are handled when the dialog
        // closes.
        self.addCloseHandler(this.fromDate);
        self.addCloseHandler(this.toDate);
        this.fromDate.setBusy(this.busyIndicator);
        this.toDate.setBusy(this.busyIndicator);

        //
        // Fix the width/height of certain panel.
        //
        {
            Dimension d;

            // The criteria panel gets the same minimum, maximum and preferred size, so it keeps
            // its packed size when the dialog is resized.
            d = this.criteriaPanel.getSize();
            this.criteriaPanel.setMinimumSize(d);
            this.criteriaPanel.setMaximumSize(d);
            this.criteriaPanel.setPreferredSize(d);

            // The select-by and button panels keep their packed height but get a maximum width of
            // 32000, so they can only stretch sideways.
            d = this.selectByPanel.getSize();
            this.selectByPanel.setMinimumSize(d);
            this.selectByPanel.setPreferredSize(d);
            d.width = 32000;
            this.selectByPanel.setMaximumSize(d);

            d = this.buttonPanel.getSize();
            this.buttonPanel.setMinimumSize(d);
            this.buttonPanel.setPreferredSize(d);
            d.width = 32000;
            this.buttonPanel.setMaximumSize(d);

            // Recorded after the panels are frozen; access$100 then keeps the dialog from being
            // made smaller than this.
            this.minimumSize = self.getSize();
        }

        // Column widths are set after pack, once the table and its renderers exist.
        this.initialize();

        {
            // Grouping the two radios makes them mutually exclusive; the customer radio starts
            // selected, so the account label shows first.
            final ButtonGroup IDlist = new ButtonGroup();

            IDlist.add(this.customerRadio);
            IDlist.add(this.dsClientRadio);

            this.populateRestoreTypes();
        }

        // Set ActivityLog table column renderer
        this.logTable.setDefaultRenderer(Long.class, new app.operator.tables.ZeroBlankNumberRenderer());
        this.logTable
                .setDefaultRenderer(Double.class, new app.operator.tables.NumberCellRenderer2());

        this.logSorter.install(this.logTable);

        {
            final String title = ds.errmsg.Messages.getString("activitylog.title"); //$NON-NLS-1$
            // The machine name from the connection properties, put in parentheses, is passed to
            // the export context menu with the title and the file name activity.txt.
            final String machineName = "(" + (String) this.apiClient.getProperties().get("MachineName") + ")";
            ds.export.html.HtmlExportUtils.addContextMenu(self, this.logTable, "activity.txt", title,
                    machineName);
        }
        {
            this.apiClient.getProperties().get("Configuration");

        }

        // The selection listener is added before the first call, which finds no row selected and
        // clears the description pane.
        this.logTable.getSelectionModel().addListSelectionListener(new AcClosure(this));
        self.showSelectedDescription();
        // Single selection means the description pane always reflects exactly one row.
        this.logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    public final String getDefaultTitle() {
        // The help topic constant is returned as the dialog's default title.
        return ds.help.HelpTopics.dsClientEventLogViewer;
    }

    /**
     * Measures sample strings with the table's default String renderer to size the first columns
     * to the current font, then applies the widths. Index 2 and indexes 6 to 8 keep the fixed
     * values in the array. A width is replaced only when the measured width is non-zero. For
     * example, a sample measuring 100 pixels sets column 0 to 115. Any exception, such as a
     * renderer that is not a JLabel, is ignored and the defaults are used. The final loop needs
     * the table to have at least nine columns.
     */
    private void initialize() {
        int[] widths = new int[]{90, 120, 150, 120, 60, 60, 50, 40, 40};
        try {
            JLabel l;
            int theWidth;
            // The renderer's text is overwritten only to measure it; cells reset the text when
            // they are painted.
            l = (JLabel) this.logTable.getDefaultRenderer(String.class);
            if (l != null) {
                l.setText("AAAAAAAAAA"); //$NON-NLS-1$
                if ((theWidth = l.getPreferredSize().width) != 0) {
                    widths[0] = theWidth + 15;
                }

                l.setText("DSCWWWW99999");
                if ((theWidth = l.getPreferredSize().width) != 0) {
                    widths[1] = theWidth + 5;
                }

                l.setText("DS-Operator, DS-NOC"); //$NON-NLS-1$
                if ((theWidth = l.getPreferredSize().width) != 0) {
                    widths[3] = theWidth + 5;
                }

                final DateFormat dateFormat = app.util.locale.DateFormatConfig.getDateTimeFormat(
                        DateFormat.SHORT, DateFormat.MEDIUM);
                Calendar calendar = Calendar.getInstance();
                // A date with two-digit day, month, hour, minute and second parts, formatted the
                // way the log column shows dates, gives a wide enough sample for the date column
                // at index 4.
                calendar.set(2000, 11, 30, 22, 59, 59);
                l.setText(dateFormat.format(calendar.getTime()));
                if ((theWidth = l.getPreferredSize().width) != 0) {
                    widths[4] = theWidth + 15;
                }

                l.setText("999,999,999,999"); //$NON-NLS-1$
                if ((theWidth = l.getPreferredSize().width) != 0) {
                    widths[5] = theWidth + 5;
                }

                // fitColumnWidths receives the array and may change it before the loop below
                // applies it.
                ds.export.html.HtmlExportUtils.fitColumnWidths(this.logTable, widths);
            }
        } catch (final Exception ignore) {
        }

        for (int i = 0; i < 9; ++i) {
            this.logTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    /**
     * Shows the selected row's type and description as "type:  desc", or clears the pane when
     * nothing is selected. The view index is mapped through the sorter first, because after
     * sorting, view row 0 can be any model row. Model columns 2 and 3 must hold Strings.
     */
    final void showSelectedDescription() {
        final int sel = this.logTable.getSelectedRow();
        if (sel < 0) {
            this.descriptionPane.setText(""); //$NON-NLS-1$
            return;
        }

        final int actualRow = this.logSorter.viewToModel(sel);
        // Guards against a selection that outlives a shrinking model, for example when a new
        // search returns fewer rows.
        if (actualRow < this.logModel.getRowCount()) {
            final String type = (String) this.logModel.getValueAt(actualRow, 2);
            final String desc = (String) this.logModel.getValueAt(actualRow, 3);

            final String message = type + ":" + "  " + desc; //$NON-NLS-1$ //$NON-NLS-2$
            this.descriptionPane.setText(message);
            // Moving the caret to 0 scrolls a long description back to its start.
            this.descriptionPane.setCaretPosition(0);

        }

    }

    /**
     * Fills the restore type combo sorted by label instead of by code. The map is inverted into a
     * TreeMap keyed by label. Two codes sharing one label would collapse into a single entry
     * holding the code iterated last, which is the higher code. The combo then selects the
     * alphabetically first label.
     */
    private void populateRestoreTypes() {
        final Set entrySet = restoreTypeNames.entrySet();

        //sort according to values
        final Map map = new TreeMap();

        for (final Iterator it = entrySet.iterator(); it.hasNext(); ) {
            final Map.Entry mapEntry = (Map.Entry) it.next();
            //reverse the key-value order
            map.put(mapEntry.getValue(), mapEntry.getKey());
        }

        for (final Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            final Map.Entry mapEntry = (Map.Entry) it.next();
            // Each item carries its label for display and its code for the request built by the
            // Find handler.
            this.restoreTypeCombo.addItem(new util.ComboItem((String) mapEntry.getKey(),
                    ((Integer) mapEntry.getValue()).intValue()));
        }

        this.restoreTypeCombo.setSelectedIndex(0);
    }

    /**
     * Switches the label between account number and client number to match the selected radio. The
     * field is cleared because a number chosen for the other kind no longer applies.
     */
    final void updateAccountLabel() {
        this.accountLabel
                .setText(this.customerRadio.isSelected() ? ds.errmsg.Messages.getString("activitylog.accountno") : ds.errmsg.Messages.getString("activitylog.clientno")); //$NON-NLS-2$ //$NON-NLS-1$
        this.accountField.setText(""); //$NON-NLS-1$

        // The mnemonic is applied again after the text changes, since it comes from the new label
        // text.
        ds.export.html.HtmlExportUtils.applyMnemonic(this.accountLabel);
    }

    // Keeps the dialog from being resized below its packed size.
    static void access$100(final ActivityLogDialog dialog, final ComponentEvent event) {
        Dimension size;
        // Each dimension is raised to its minimum on its own. For example, with a minimum of
        // 800x500, a resize to 600x700 is reset to 800x700.
        if (dialog.minimumSize != null
                && ((size = dialog.getSize()).height < dialog.minimumSize.height
                        || size.width < dialog.minimumSize.width)) {
            if (size.height < dialog.minimumSize.height) {
                size.height = dialog.minimumSize.height;
            }
            if (size.width < dialog.minimumSize.width) {
                size.width = dialog.minimumSize.width;
            }
            dialog.setSize(size);
        }
    }

    static void access$200(final ActivityLogDialog dialog, final ComponentEvent event) {
    }

    static void access$300(final ActivityLogDialog dialog, final WindowEvent event) {
        // Closing the window hides the dialog and then disposes it, releasing its native
        // resources.
        dialog.setVisible(false);
        dialog.dispose();
    }

    // A double click on the backup set column copies its value into the filter field.
    static void access$400(final ActivityLogDialog dialog, final MouseEvent event) {
        // getSelectedColumn returns a view column, while getValueAt reads model column 7; the row
        // alone goes through the sorter. The value must be a Number.
        if (event.getClickCount() == 2 && dialog.logTable.getSelectedRow() >= 0
                && dialog.logTable.getSelectedColumn() == 7) {
            dialog.backupSetField.setValue(((Number) dialog.logModel.getValueAt(
                    dialog.logSorter.viewToModel(dialog.logTable.getSelectedRow()), 7)).longValue());
        }
    }

    static void access$500(final ActivityLogDialog dialog, final ActionEvent event) {
        // Both radio handlers call updateAccountLabel, so switching kinds always clears the field
        // and relabels it.
        dialog.updateAccountLabel();
    }

    static void access$600(final ActivityLogDialog dialog, final ActionEvent event) {
        dialog.updateAccountLabel();
    }

    // Lets the user pick a customer or a DS-Client and fills in its number.
    static void access$700(final ActivityLogDialog dialog, final ActionEvent event) {
        try {
            dialog.busyIndicator.acquire();
            if (dialog.glassPane.isVisible()) {
                return;
            }
            // The glass pane blocks input to the dialog while the selector is open; the finally
            // block hides it and releases the lock on every path, including the early returns.
            dialog.glassPane.setVisible(true);
            AbstractSelectionDialog selector;
            if (dialog.dsClientRadio.isSelected()) {
                selector = new ClientSelectDialog(dialog, true, dialog.apiClient);
            } else {
                selector = new SelectionDialog(dialog, true, dialog.apiClient);
            }
            // The selector is registered as a close handler only while it is shown, then removed
            // once show returns.
            dialog.addCloseHandler(selector);
            selector.setLocation(util.DSUtils.centeredOffset(dialog, selector));
            selector.show();
            dialog.removeCloseHandler(selector);
            if (selector.getMode() == 0) {
                return;
            }
            final AddressRecord record = selector.getSelection();
            dialog.accountField.setText("");
            if (record == null || selector.getMode() == 0) {
                return;
            }
            // The radio is read again after the selector closes, and it decides which record field
            // is copied.
            if (dialog.dsClientRadio.isSelected()) {
                dialog.accountField.setText(record.country);
            } else {
                dialog.accountField.setText(record.lastName);
            }
        } catch (final util.BusyException ignore) {
        } finally {
            dialog.busyIndicator.release();
            dialog.glassPane.setVisible(false);
        }
    }

    static void access$800(final ActivityLogDialog dialog, final ActionEvent event) {
        // Opens the backup set picker and copies its selectedId into the backup set field only
        // when it ends with RESULT_OK.
        final ds.operator.dialogs.filter.SelectSetDialog filter =
                new ds.operator.dialogs.filter.SelectSetDialog(dialog, dialog.apiClient);
        filter.setLocationRelativeTo(dialog);
        dialog.addCloseHandler(filter);
        filter.show();
        dialog.removeCloseHandler(filter);
        if (filter.result == ds.operator.dialogs.filter.SelectSetDialog.RESULT_OK) {
            dialog.backupSetField.setValue(filter.selectedId);
        }
    }

    // Validates the criteria, queries the row count, then loads the log rows.
    static void access$900(final ActivityLogDialog dialog, final ActionEvent event) {
        try {
            dialog.busyIndicator.acquire();
            if (dialog.fromDate.checkDate(dialog, ds.errmsg.Messages.getString("common.enter.fromdate"))
                    && dialog.toDate.checkDate(dialog, ds.errmsg.Messages.getString("common.enter.todate"))) {
                // Only the dates are compared here; times are compared after they are merged in
                // below, so the same date with a later start time is caught there.
                if (dialog.fromDate.date.after(dialog.toDate.date)) {
                    ds.errmsg.ErrorDialogs.showWarning(dialog,
                            ds.errmsg.Messages.getString("common.warning.todate.cannot.before.fromdate"));
                    dialog.toDate.requestFocus();
                } else if (util.DialogUtils.checkConnection(dialog)) {
                    dialog.glassPane.setVisible(true);
                    try {
                        final GroupRecord request = new GroupRecord();
                        final Calendar from = Calendar.getInstance();
                        from.setTime(dialog.fromDate.date);
                        try {
                            // The parsed time sets the clock fields of the from date. Its day of
                            // year then adds whole days: a day of year of 1 adds nothing, and a
                            // value of 2 moves the start to the next day at the parsed clock time.
                            final Calendar time = util.DSUtils.parseTime(dialog.fromTime.textField.getText());
                            from.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                            from.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                            from.set(Calendar.SECOND, time.get(Calendar.SECOND));
                            from.add(Calendar.DAY_OF_YEAR, time.get(Calendar.DAY_OF_YEAR) - 1);
                        } catch (final Exception e) {
                            // A parse failure shows the parser's message and refocuses the field;
                            // the return still runs the finally blocks.
                            ds.errmsg.ErrorDialogs.showWarning(dialog, e.getMessage());
                            dialog.fromTime.requestFocus();
                            return;
                        }
                        request.fromTime = from.getTime();
                        final Calendar to = Calendar.getInstance();
                        to.setTime(dialog.toDate.date);
                        try {
                            final Calendar time = util.DSUtils.parseTime(dialog.toTime.textField.getText());
                            to.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                            to.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                            to.set(Calendar.SECOND, time.get(Calendar.SECOND));
                            // The same day carry applies to the end time, so a parsed end time
                            // past midnight moves the end to the following day.
                            to.add(Calendar.DAY_OF_YEAR, time.get(Calendar.DAY_OF_YEAR) - 1);
                        } catch (final Exception e) {
                            ds.errmsg.ErrorDialogs.showWarning(dialog, e.getMessage());
                            dialog.toTime.requestFocus();
                            return;
                        }
                        request.toTime = to.getTime();
                        if (request.fromTime.after(request.toTime)) {
                            ds.errmsg.ErrorDialogs.showWarning(dialog,
                                    ds.errmsg.Messages.getString("common.warning.totime.cannot.before.fromtime"));
                            dialog.toTime.requestFocus();
                        } else {
                            final util.ComboItem selectedItem = (util.ComboItem) dialog.restoreTypeCombo.getSelectedItem();
                            request.restoreType = (int) selectedItem.value;
                            // Both numbers start empty and only the one matching the selected
                            // radio is filled, so the request filters by account or by client,
                            // never both.
                            request.accountNo = "";
                            request.clientNo = "";
                            if (dialog.customerRadio.isSelected()) {
                                request.accountNo = dialog.accountField.getText();
                            } else {
                                request.clientNo = dialog.accountField.getText();
                            }
                            // The number field's value is cast to long; sessionId is set to -1 for
                            // every request from this dialog.
                            request.backupSet = (long) dialog.backupSetField.numberField.getNumber();
                            request.sessionId = -1L;
                            // COUNT_ROWS fills request.rowCount, which decides below whether the
                            // user is asked to limit the fetch.
                            dialog.apiClient.execute(request, GroupRecord.COUNT_ROWS);
                            if (ds.errmsg.ErrorDialogs.hasError(request)) {
                                ds.errmsg.ErrorDialogs.showError(dialog, request);
                            } else {
                                boolean fetch = true;
                                // Large results let the user limit the number of rows loaded.
                                if (request.rowCount > 2000L) {
                                    final TopEventDialog topDialog = new TopEventDialog(dialog, true, request.rowCount);
                                    topDialog.setLocation(util.DSUtils.centeredOffset(dialog, topDialog));
                                    topDialog.setTitle(ds.errmsg.Messages.getString("SelectTopEvent.title.activitylog"));
                                    dialog.addCloseHandler(topDialog);
                                    topDialog.show();
                                    dialog.removeCloseHandler(topDialog);
                                    // Mode 1 sends the chosen top count with the list request,
                                    // mode 2 cancels the fetch and keeps the current rows, and any
                                    // other mode fetches every row.
                                    switch (topDialog.getSelectedMode()) {
                                        case 1:
                                            request.topCount = topDialog.getTopCount();
                                            break;
                                        case 2:
                                            fetch = false;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (fetch) {
                                    dialog.apiClient.execute(request, GroupRecord.LIST_ROWS);
                                    if (ds.errmsg.ErrorDialogs.hasError(request)) {
                                        ds.errmsg.ErrorDialogs.showError(dialog, request);
                                    } else {
                                        final app.operator.tables.RestoreLogTableModel model = dialog.logModel;
                                        final List rows = request.responses;
                                        // The row list is swapped directly, then the table is told
                                        // what changed. For example, 5 old rows and 3 new ones
                                        // fire rows 3 to 4 deleted, and 5 old rows and 8 new ones
                                        // fire rows 5 to 7 inserted. fireTableDataChanged then
                                        // refreshes every cell.
                                        final int oldSize = model.rows.size();
                                        final int newSize = rows.size();
                                        model.rows = rows;
                                        model.lastUpdated = new Date();
                                        if (newSize < oldSize) {
                                            model.fireTableRowsDeleted(newSize, oldSize - 1);
                                        }
                                        if (newSize > oldSize) {
                                            model.fireTableRowsInserted(oldSize, newSize - 1);
                                        }
                                        model.fireTableDataChanged();
                                        // The header is repainted so the sorter's header reflects
                                        // the new data.
                                        dialog.logTable.getTableHeader().repaint();
                                    }
                                }
                            }
                        }
                    } catch (final Exception e) {
                        // Unexpected failures during the request are printed, not shown in a
                        // dialog; the finally block below still hides the glass pane.
                        ds.errmsg.ExceptionHandler.printException(e);
                    } finally {
                        dialog.glassPane.setVisible(false);
                    }
                }
            }
        } catch (final util.BusyException ignore) {
        } finally {
            dialog.busyIndicator.release();
        }
    }

    /**
     * Closing takes the same busy lock as find and browse before it hides and disposes the dialog;
     * a BusyException is ignored and the lock is released in every case.
     */
    static void access$1000(final ActivityLogDialog dialog, final ActionEvent event) {
        try {
            dialog.busyIndicator.acquire();
            dialog.setVisible(false);
            dialog.dispose();
        } catch (final util.BusyException ignore) {
        } finally {
            dialog.busyIndicator.release();
        }
    }

}
