/*
 * Shows backup-set healing status in a dialog with two views, current items and a dated history,
 * each backed by its own table model behind a sorter inside one shared scroll pane. The filter
 * controls feed runQuery: the customer, client or set picker, the type list, the error level and
 * the date-time range. runQuery builds a HistoryQuery, sends it through the MessageHandler and
 * loads the response rows into the model of the visible view. Static access$ methods hold the
 * event handlers: refresh, the pickers, view switching, opening an event log for a row, and
 * sending priority or option updates for selected current rows, each update followed by a new
 * query. The OperationLock and the glass pane's visibility keep these actions from overlapping.
 * The constructors must call initComponents before loadTypeNames, showTypeNames and setupTables,
 * because those methods use the widgets it creates.
 */
package app.operator.dialogs;

import wire.api.AccountRecord14;
import wire.api.AddressRecord;
import wire.api.HistoryQuery;
import wire.api.OrderRecord;
import messaging.api.abstractapi.MessageHandler;

import ds.operator.dialogs.deltachain.DeltaChainSourceTable;
import app.operator.tables.NotApplicableNumberRenderer;
import app.operator.tables.NumberCellRenderer;
import app.operator.tables.SelfHealingHistoryTableModel;
import app.operator.tables.SelfHealingTableModel;
import app.operator.tables.BackupSetTableModel;
import app.operator.tables.ZeroBlankNumberRenderer;
import ds.util.table.allsorter.TableSorter;
import forms.beans.DatePickerPanel;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import forms.beans.StyledTextField;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.CancelledException;
import util.ComboItem;
import util.DSUtils;
import util.GlassPane;
import util.OperationLock;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
* Self-HealingManager dialog.
*/

public final class SelfHealingMonitorDialog extends BaseDialog implements Runnable
{
    /**
     * Acquired around the refresh, detail, priority and option actions and handed to both date
     * pickers in setupTables. acquire can throw CancelledException, which every caller here
     * catches and treats as a quiet return.
     */
    OperationLock busyGuard = new OperationLock();
    /**
     * Rows are held in model order. The table shows them through currentSorter, so every selected
     * view row must pass through currentSorter.toModelIndex before getRow, or the wrong record is
     * used once the user sorts.
     */
    SelfHealingTableModel currentModel = new SelfHealingTableModel();
    private SelfHealingHistoryTableModel historyModel = new SelfHealingHistoryTableModel();
    TableSorter currentSorter = new TableSorter(currentModel);        // Sort current table
    private TableSorter historySorter = new TableSorter(historyModel); // Sort history table
    MessageHandler api;
    /**
     * Installed as the glass pane in setupTables. Besides blocking input while a query runs, its
     * visibility is tested by openSelectedDetail and the two picker handlers as a busy flag, so a
     * second click while it is showing returns at once.
     */
    GlassPane busyPane = new GlassPane();
    /**
     * Window size recorded in setupTables after the pack at the end of initComponents; access$200
     * uses it as the smallest size the user may resize the dialog to.
     */
    Dimension initialSize;
    /**
     * Type filter sent as request.selectedIds. The empty string means all types, "(a,b,...)" lists
     * the chosen type IDs, and "()" means none were chosen. access$600 builds it and showTypeNames
     * turns it into display text.
     */
    String selectedIdsText = "";
    /**
     * Static, so every instance shares it. It maps a type ID to its display name and is filled
     * again by loadTypeNames on each construction; a later put for the same ID replaces the
     * earlier name.
     */
    private static Hashtable typeNames = new Hashtable();

    /**
     * IDs of the types currently ticked in the type picker. loadTypeNames starts it with every
     * known ID, matching the empty selectedIdsText, and access$600 reads it to pre-check the
     * picker rows.
     */
    long selectedTypeIds[] = null;
    /**
     * run sleeps 2 × this value half-second steps per round, so the value actually counts seconds:
     * 300 gives 600 sleeps of 500 ms, which is 300 seconds between rounds.
     */
    private int refreshHalfSeconds = 300; // Background refresh interval is 5 minutes (slept in half-second steps)
     
    private JButton browseSelectedButton;
    private JButton browseTypeButton;
    private JButton closeButton;
    private JButton eventLogButton;
    private JButton refreshButton;
    private JButton setOptionButton;
    private JButton setPriorityButton;
    private ButtonGroup viewGroup;
    private JComboBox typeCombo;
    private DatePickerPanel fromDateField;
    private DatePickerPanel toDateField;
    private JCheckBox selectCheckBox;
    /**
     * Its selected index decides both which picker access$500 opens and which request field
     * runQuery fills with the picked text. The item order set in populateTypeCombos must therefore
     * stay 0 customer, 1 client, 2 set.
     */
    JComboBox customerCombo;
    private JLabel fromLabel;
    private JLabel toLabel;
    private JLabel customerLabel;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel filterPanel;
    private JPanel viewPanel;
    private JPanel optionPanel;
    private JPanel filterFieldsPanel;
    private JPanel datePanel;
    private JRadioButton currentRadio;
    private JRadioButton historyRadio;
    private JScrollPane tableScroll;
    private JTable historyTable;
    JTable currentTable;
    private JTextField typeField;
    private JLabel typeLabel;
    private JLabel warningLabel;
    private MaxRestoreButton helpLink;
    /**
     * Read-only. Only access$500 writes it, and switchView clears it because the format of its
     * text depends on the customer combo choice.
     */
    StyledTextField selectedItemField;
    private StyledTextField fromTimeField;
    private StyledTextField toTimeField;
  
    @Override
    public final String getDefaultTitle() { return HelpTopics.autonomicHealingManager; }

    // Load backup set type name
    private void loadTypeNames()
    {
        int i;
        // Fills the shared ID-to-name table from DeltaChainSourceTable.sourceTypes so that
        // showTypeNames can translate IDs.
        for (i=0; i<DeltaChainSourceTable.sourceTypes.length; i++) {
            typeNames.put(DeltaChainSourceTable.sourceTypes[i].typeId,DeltaChainSourceTable.sourceTypes[i].name);
        }
        // The array has one slot per source type, so selectedTypeIds starts as every ID in table
        // order, the same set that an empty selectedIdsText stands for.
        selectedTypeIds = new long[DeltaChainSourceTable.sourceTypes.length]; // Select all by default
        for (i=0; i<DeltaChainSourceTable.sourceTypes.length; i++) {
            selectedTypeIds[i] = DeltaChainSourceTable.sourceTypes[i].typeId;
        }
    }

    /**
     * Turns a selectedIdsText value into the text and tooltip of the read-only type field. ""
     * gives the all-types message and "()" leaves the text empty. "(3,7)" loses its brackets, is
     * split into "3" and "7", and each parsed ID is looked up in typeNames, giving the two names
     * joined by a comma. Any exception, such as a non-numeric ID, empties the text.
     */
    private void showTypeNames(String idlist)
    {
        String names = "";
        try {
            if (idlist.equals(""))                   // Show all the types
                names = Messages.getString("selfhealingmonitor.alltype");
            else if (!idlist.equals("()")) {         // The list includes part of types
                String ids[] = idlist.substring(1,idlist.length()-1).split(",");
                int i;
                for (i=0; i<ids.length; i++) {
                    names += typeNames.get(Long.parseLong(ids[i]));
                    if (i != (ids.length-1))
                        names += ","; 
                }
                // Removes every caret character from the joined names before they are shown.
                names = names.replaceAll("\\^","");
            }
        } catch (Exception e) { names = ""; }
        typeField.setText(names);
        typeField.setToolTipText(names);
    }

    /**
     * Builds the widgets without a MessageHandler, so api stays null, and skips pack and
     * switchView. initComponents has to come first because loadTypeNames and showTypeNames write
     * into widgets it creates.
     */
    public SelfHealingMonitorDialog()
    {        
        initComponents();
        loadTypeNames();
        showTypeNames(selectedIdsText);
        setupTables();
    }

    public SelfHealingMonitorDialog(Frame parent, boolean modal, MessageHandler api) 
    {
        // A modal dialog is requested from the base class whatever value the modal argument holds.
        super(parent,true);
        this.api = api;
        initComponents();
        loadTypeNames();
        showTypeNames(selectedIdsText);
        setupTables();
        // The final pack and switchView run after setupTables, so the current view, its title and
        // its combo items are in place before the dialog is shown.
        pack();
        switchView();
    }
 
    public final void initialize()
    {
        // Called from setupTables and switchView. It reads the selection of whichever table the
        // radio buttons make visible. In history view the priority and option buttons are left
        // alone because switchView hides them there.
        int row;
        // Enable the row buttons only while a row is selected.
        if (currentRadio.isSelected()) {
            row = currentTable.getSelectedRow();
            setPriorityButton.setEnabled(row >= 0);
            setOptionButton.setEnabled(row >= 0);
        }
        else {
            row = historyTable.getSelectedRow();
        }
        eventLogButton.setEnabled(row >= 0 );
    } 
       
    private void setupTables()
    {
        // Update the buttons when selecting a row
        currentSorter.attachTo(currentTable);
        currentTable.getSelectionModel().addListSelectionListener(new AxClosure(this));
        
        historySorter.attachTo(historyTable);
        historyTable.getSelectionModel().addListSelectionListener(new AxClosure9(this));
        
        // Runs before the column setup so the row buttons start disabled when no row is selected.
        initialize();
        
        // Set the column width of history table
        int [] widths = {20, 200, 50, 100, 120, 100, 120, 120, 50, 70, 50, 100, 150, 120, 200};
        // The loop stops at a fixed count of 15, so the history model must expose at least that
        // many columns; getColumn throws for a missing index.
        for (int i=0; i<15; i++)
            historyTable.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        // Setting equal minimum and maximum widths pins column 0 at 20 pixels, so the user cannot
        // resize it.
        historyTable.getColumnModel().getColumn(0).setMinWidth(20);
        historyTable.getColumnModel().getColumn(0).setMaxWidth(20);
        
        historyTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
        // The header height is fixed at 16 pixels.
        historyTable.getTableHeader().setPreferredSize(new Dimension(45000,16));
        historyTable.getColumnModel().getColumn(3).setCellRenderer(new NumberCellRenderer(true));
        // The history table starts hidden. switchView toggles the visibility of the two tables and
        // swaps which one the scroll pane shows.
        historyTable.setVisible(false);
        
        // Set the column width of current table
        int [] widths1 = {20, 200, 50, 100, 100, 50, 50, 50, 120, 100, 120, 120, 120, 50, 70, 50, 100, 150, 120, 70, 120, 120, 200};
        // Same rule for the current table: its model must have at least 23 columns for these
        // widths.
        for (int i=0; i<23; i++)
            currentTable.getColumnModel().getColumn(i).setPreferredWidth(widths1[i]);
        currentTable.getColumnModel().getColumn(0).setMinWidth(20);
        currentTable.getColumnModel().getColumn(0).setMaxWidth(20);
        
        currentTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
        currentTable.getTableHeader().setPreferredSize(new Dimension(45000,16));
        currentTable.getColumnModel().getColumn(3).setCellRenderer(new NumberCellRenderer(true));
        currentTable.getColumnModel().getColumn(7).setCellRenderer(new NotApplicableNumberRenderer(true));
        currentTable.setVisible(true);
        // initComponents left the history table in the viewport, so the current table is put back
        // here to match the current radio button, which starts selected.
        tableScroll.setViewportView(currentTable);
        
        // Taken after the pack in initComponents. The second constructor packs again afterward,
        // but access$200 keeps using this recorded value as the floor.
        initialSize = this.getSize ();
        
        // Fill the filter combos for the current view
        populateTypeCombos();
            
        // Context menu for copy-paste
        HtmlExportUtils.addContextMenu (this, currentTable, "SelfHealing.txt",null);
        HtmlExportUtils.addContextMenu (this, historyTable, "SelfHealingHistory.txt",null);
        
        // Point to busy guard
        fromDateField.busy = busyGuard;
        toDateField.busy = busyGuard;
        
        // The from date defaults to one month before now. The to date is not set here.
        java.util.GregorianCalendar gc = new java.util.GregorianCalendar();
        gc.add(java.util.GregorianCalendar.MONTH, -1);               
        java.util.Date currentDate = gc.getTime();
        
        fromDateField.setDate(currentDate);
        // Only the time of day is formatted, so the calendar date does not matter; month 1 means
        // February in GregorianCalendar. These lines write 00:00:00 and 23:59:59, replacing the
        // field defaults set in initComponents.
        gc.set(2001, 1, 1, 0, 0, 0);
        fromTimeField.setText(new SimpleDateFormat("HH:mm:ss").format(gc.getTime()));
        gc.set(2001, 1, 1, 23, 59, 59);
        toTimeField.setText(new SimpleDateFormat("HH:mm:ss").format(gc.getTime()));
        
        // Installing busyPane as the glass pane is what lets runQuery and the handlers block input
        // by making it visible.
        setGlassPane(busyPane);
    }
    
    @Override
    public final void show()
    { 
        super.show();
    }
    
    // Wait until shown, then poll on the event thread while visible.
    @Override
    public final void run()
    {
        // Leaves this first loop only once the dialog is showing, so a thread started before show
        // waits here, checking every 100 ms.
        while(!isVisible()) try {Thread.sleep(100L);}catch(Exception ignored){}
        // Visibility is checked once per round. After the dialog closes, the thread can still
        // finish the current wait and make one more event-thread call before the loop ends.
        while(isVisible()) {
            int ctr;
            for(ctr = 0; ctr < 2*refreshHalfSeconds; ++ctr) 
                try {Thread.sleep(500L);}catch(Exception ignored){}
            // invokeAndWait runs the closure on the Swing event thread and blocks this thread
            // until it returns. Any failure, interruption included, is ignored and the loop
            // carries on.
            try{ SwingUtilities.invokeAndWait(new AxClosure10(this));}
            catch(Exception ignored){}
        }
    }
    
    /**
     * Returns false when validation fails, when a time cannot be parsed, or when the error report
     * returns choice 1. Otherwise it returns true, including when an exception was caught and
     * printed. The refresh, priority and option handlers call it while holding busyGuard; it does
     * not acquire the lock itself.
     */
    final boolean runQuery()
    {
        // The radio state decides what is validated, which command is sent and which model
        // receives the rows.
        boolean isHistoryView = historyRadio.isSelected();

        // If from-date is not set, stop processing.
        if (isHistoryView) {
            // Date checks apply only to the history view, because the current view sends no date
            // range.
            if (!fromDateField.validateInput(this, Messages.getString("common.enter.fromdate"))) 
                return false;
            
            // If to-date is not set, stop processing.
            if (!toDateField.validateInput(this, Messages.getString("common.enter.todate"))) 
                return false;
             
            // If from-date is after to-date, stop processing.
            if (fromDateField.date.after(toDateField.date)) {
                ErrorDialogs.showMessage(this, Messages.getString("common.warning.todate.cannot.before.fromdate"));
                toDateField.requestFocus();
                return false;
            }
        }
        
        // Shown before the request is built. The finally block hides it on every exit, including
        // the early returns below.
        busyPane.setVisible(true);
        try {
            
            HistoryQuery request = new HistoryQuery();
            String selectedName = selectedItemField.getText();
            ComboItem type = (ComboItem)typeCombo.getSelectedItem();
            // The value is 0, 1 or 2 as added by populateTypeCombos, narrowed to int for
            // request.typeId.
            int selectedType = (int) type.value;
            
            // If selected is chosen, grab the filter text to determine
            // which customer to query.
            request.filterText = "";
            // Unused filters are sent blank: empty text and number 0.
            request.secondaryText = "";
            request.numberValue = 0;               
            
            // With no picked item all three fields keep their defaults. Index 2 expects the text
            // access$500 writes for a set: a 12-character code, one backslash, then a number. For
            // example, ABCDEFGHIJKL\42 gives secondaryText ABCDEFGHIJKL and numberValue 42. A
            // shorter code or a non-numeric tail throws, and that exception is caught below and
            // printed.
            if (selectedName.length() > 0) {
                int n = customerCombo.getSelectedIndex ();
                switch (n) {
                    case 0: { request.filterText = selectedName; break; }
                    case 1: { request.secondaryText = selectedName; break; }
                    case 2: { request.secondaryText = selectedName.substring(0, 12); 
                              request.numberValue = Long.parseLong(selectedName.substring(13),10); break; }                  
                    default: break;
                }
            }
            
            request.flags = 0;
            // The checkbox adds flag value 8. It is read in both views, even though its panel is
            // hidden in history view.
            if (this.selectCheckBox.isSelected())
                request.flags = 8;
            
            request.typeId = selectedType;
            // An empty value here means all types; see selectedIdsText.
            request.selectedIds = selectedIdsText;

            if (isHistoryView) {
                // Set the from time
                GregorianCalendar gc = new GregorianCalendar();
                // The date comes from the picker and the time of day from the text field. Any
                // day-of-year above 1 in the parse result is added as extra days, so a parsed
                // value that falls on day 2 moves the bound one day later.
                gc.setTime(fromDateField.date);
                try {
                    GregorianCalendar temp = DSUtils.parseTime(fromTimeField.getText());
                    gc.set(GregorianCalendar.HOUR_OF_DAY, temp.get(GregorianCalendar.HOUR_OF_DAY));
                    gc.set(GregorianCalendar.MINUTE, temp.get(GregorianCalendar.MINUTE));
                    gc.set(GregorianCalendar.SECOND, temp.get(GregorianCalendar.SECOND));
                    gc.add(GregorianCalendar.DAY_OF_YEAR, (temp.get(GregorianCalendar.DAY_OF_YEAR) - 1));
                } catch (InvalidParameterException e) {
                    // A bad time shows the parser's message, moves focus to the field and returns
                    // false; the finally block still hides the glass pane.
                    ErrorDialogs.showMessage(this, e.getMessage());
                    fromTimeField.requestFocus();
                    busyGuard.release();
                    return false;
                }
                request.fromDate = gc.getTime();
            
                // Set the to time
                gc.setTime(toDateField.date);
                try {
                    GregorianCalendar temp = DSUtils.parseTime(toTimeField.getText());
                    gc.set(GregorianCalendar.HOUR_OF_DAY, temp.get(GregorianCalendar.HOUR_OF_DAY));
                    gc.set(GregorianCalendar.MINUTE, temp.get(GregorianCalendar.MINUTE));
                    gc.set(GregorianCalendar.SECOND, temp.get(GregorianCalendar.SECOND));
                    gc.add(GregorianCalendar.DAY_OF_YEAR, (temp.get(GregorianCalendar.DAY_OF_YEAR) - 1));
                } catch (InvalidParameterException e) {
                    ErrorDialogs.showMessage(this, e.getMessage());
                    toTimeField.requestFocus();
                    busyGuard.release();
                    return false;
                }
                request.toDate = gc.getTime();

                // Send the request to the server.                             
                api.sendAndRemove(request,HistoryQuery.QUERY_HISTORY);
            }
            else {                     
                // Send the request to the server
                api.sendAndRemove(request, HistoryQuery.QUERY_CURRENT);
            }
            // reportError takes the parent frame and the finished request. A return of 1 stops
            // here without touching the table, so the old rows stay.
            int choice = ErrorDialogs.reportError(this.getParent(), request);
            if (choice == 1){
                return false;
            }
            
            if (isHistoryView) {
                // Only the model of the shown view is refilled; the other one keeps its previous
                // rows until its own view is queried. Sorting is applied again because setRows
                // replaces the rows. With no chosen column, history sorts by column 4 and the
                // current view by column 1, both ascending.
                historyModel.setRows(request.responses);       
                // Keep the current sort column, else sort by the default column
                if (historySorter.getSortingColumn() >= 0)
                    historySorter.sortByColumn(historySorter.getSortingColumn(), historySorter.ascending, true);
                else
                    historySorter.sortByColumn(4,true, false);
            }
            else {
                currentModel.setRows(request.responses);
                // Keep the current sort column, else sort by the default column
                if (currentSorter.getSortingColumn() >= 0)
                    currentSorter.sortByColumn(currentSorter.getSortingColumn(), currentSorter.ascending, true);
                else
                    currentSorter.sortByColumn(1,true, false);
                
            }
             
        } catch (Exception et)  {
             // A failure while building, sending or loading is printed, and runQuery still returns
             // true.
             ExceptionHandler.printException(et);
        } finally {
            busyPane.setVisible(false);
        }
        return true;
    }
    
    /**
     * Opens a modal event log for the selected row of the visible table. It passes the row's name
     * and email, plus a filter whose dates and total come from that row. A double click on either
     * table or the event log button leads here.
     */
    final void openSelectedDetail() 
    {
        try 
        {
            // Acquired before anything else. If acquire throws CancelledException the method ends
            // quietly, and finally hides the glass pane and releases the lock on every exit.
            busyGuard.acquire();
            boolean isHistoryView = historyRadio.isSelected();
            OrderRecord order = new OrderRecord();
            
            // A visible glass pane means another action is in progress, so no log is opened.
            if (busyPane.isVisible()) return;
            busyPane.setVisible(true);
            String selectedName = "";
            int row = 0;
            
            if (isHistoryView) 
                row = historyTable.getSelectedRow();
            else
                row = currentTable.getSelectedRow();
            
            // With no selected row nothing opens.
            if (row < 0) { return; }
            
            AccountRecord14 in = null;
            // The selected view row is mapped through the sorter to its model row, because sorting
            // changes the display order.
            if (isHistoryView) 
                in = historyModel.getRow(historySorter.toModelIndex(row));
            else
                in = currentModel.getRow(currentSorter.toModelIndex(row));
            selectedName = in.name;                  
            // The row's start date becomes the filter start. The end is closedAt in history view
            // and openedAt in current view.
            order.shipDate = in.startDate;
            if (isHistoryView) 
                order.deliveryDate = in.closedAt;
            else
                order.deliveryDate = in.openedAt;
            // An end date earlier than the start is set to time 0, the epoch, rather than being
            // swapped with the start.
            if (order.deliveryDate.before(order.shipDate))
                order.deliveryDate.setTime(0L);
            order.grandTotal = in.reserve;  
            
            // A row whose reserve is 0 opens no log.
            if (order.grandTotal == 0) {
               return;
            }
            
            EventLogDialog dlg = new EventLogDialog(this, true, api, selectedName, in.email);
            dlg.applyFilter(order);
            dlg.setLocation(DSUtils.centeredOffset(this, dlg));
            // The close handler is registered only while the child dialog shows and is removed
            // once its modal show returns.
            addCloseHandler(dlg);
            dlg.show();
            removeCloseHandler(dlg);               

        } catch(CancelledException  ignored){}
          finally { busyPane.setVisible(false); busyGuard.release(); }
    }
  
    private void populateTypeCombos()
    {
        // Rebuilds both filter combos and selects their first items, so any earlier choice is
        // lost.
        typeCombo.removeAllItems();
        typeCombo.addItem(new ComboItem(Messages.getString("common.all"), 0L));
        typeCombo.addItem(new ComboItem(Messages.getString("selfhealingmonitor.type.witherror"), 1L));
        typeCombo.addItem(new ComboItem(Messages.getString("selfhealingmonitor.type.witherror.warning"), 2L));
        typeCombo.setSelectedIndex(0);
        
        customerCombo.removeAllItems();
        customerCombo.addItem(new ComboItem(Messages.getString("selfhealingmonitor.customer"), 0L));
        customerCombo.addItem(new ComboItem(Messages.getString("selfhealingmonitor.dsclint"), 1L));
        // The customer combo gets a third item, for backup sets, only while the history radio is
        // selected. runQuery and access$500 rely on the index order 0, 1, 2.
        if (historyRadio.isSelected()) {
            customerCombo.addItem(new ComboItem(Messages.getString("selfhealingmonitor.SetID"), 2L));
        }
        customerCombo.setSelectedIndex(0);
    }
    
    final void switchView()
    {
        // Shows the table, filter panel and buttons of the view picked by the radio buttons.
        // datePanel and optionPanel share one grid cell, so exactly one of the two is visible.
        boolean isHistoryView = historyRadio.isSelected();
        if (isHistoryView) {
            historyTable.setVisible(true);
            currentTable.setVisible(false);
            datePanel.setVisible(true);
            optionPanel.setVisible(false);
            setPriorityButton.setVisible(false);
            setOptionButton.setVisible(false);
        }
        else {
            historyTable.setVisible(false);
            currentTable.setVisible(true);
            datePanel.setVisible(false);
            optionPanel.setVisible(true);
            setPriorityButton.setVisible(true);
            setOptionButton.setVisible(true);
        }
        
        populateTypeCombos();
        // Cleared because the format of the picked item's text depends on the customer combo,
        // whose items were just rebuilt.
        selectedItemField.setText("");
        
        // Button enablement follows the selection of the newly visible table.
        initialize();
        
        if (isHistoryView) {
            this.setTitle(Messages.getString("selfhealingmonitor.history.title"));
            tableScroll.setViewportView(historyTable);
        }
        else {
            this.setTitle(Messages.getString("selfhealingmonitor.current.title"));
            tableScroll.setViewportView(currentTable);
        }
    }
 
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every widget is created first. The rest of the method sets each one up, places it in a
        // GridBagLayout panel and attaches its listener closure.
        viewGroup = new ButtonGroup();
        mainPanel = new JPanel();
        tableScroll = new JScrollPane();
        currentTable = new JTable();
        historyTable = new JTable();
        filterPanel = new JPanel();
        datePanel = new JPanel();
        fromLabel = new JLabel();
        fromDateField = new forms.beans.DatePickerPanel();
        toLabel = new JLabel();
        fromTimeField = new forms.beans.StyledTextField();
        toDateField = new forms.beans.DatePickerPanel();
        toTimeField = new forms.beans.StyledTextField();
        filterFieldsPanel = new JPanel();
        customerLabel = new JLabel();
        customerCombo = new JComboBox();
        selectedItemField = new forms.beans.StyledTextField();
        browseSelectedButton = new JButton();
        typeLabel = new JLabel();
        typeField = new JTextField();
        typeCombo = new JComboBox();
        browseTypeButton = new JButton();
        warningLabel = new JLabel();
        optionPanel = new JPanel();
        selectCheckBox = new JCheckBox();
        viewPanel = new JPanel();
        currentRadio = new JRadioButton();
        historyRadio = new JRadioButton();
        buttonPanel = new JPanel();
        helpLink = new forms.beans.MaxRestoreButton();
        eventLogButton = new IconButton();
        setPriorityButton = new IconButton();
        setOptionButton = new IconButton();
        refreshButton = new IconButton();
        closeButton = new IconButton();

        setTitle(Messages.getString("selfhealingmonitor.current.title"));
        // The minimum height of 537 is the 497-pixel main panel plus the 40-pixel button panel.
        setMinimumSize(new Dimension(1030, 537));
        addWindowListener(new AxClosure11(this));
        addComponentListener(new AxClosure12(this));

        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setMinimumSize(new Dimension(1030, 497));
        mainPanel.setPreferredSize(new Dimension(1030, 497));
        mainPanel.setLayout(new GridBagLayout());

        tableScroll.setMinimumSize(new Dimension(1020, 400));
        tableScroll.setPreferredSize(new Dimension(1020, 400));
        // Each table shows its sorter rather than its model, so view rows and model rows differ
        // once the table is sorted.
        currentTable.setModel(currentSorter);
        currentTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        currentTable.addMouseListener(new AxClosure13(this));

        tableScroll.setViewportView(currentTable);

        historyTable.setModel(historySorter);
        historyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        historyTable.addMouseListener(new AxClosure14(this));

        // The viewport is set twice, so the history table is left showing until setupTables puts
        // the current table back.
        tableScroll.setViewportView(historyTable);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(tableScroll, gridBagConstraints1);

        filterPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("select.by")));
        filterPanel.setLayout(new GridBagLayout());

        datePanel.setLayout(new GridBagLayout());

        fromLabel.setLabelFor(fromDateField);
        fromLabel.setText(Messages.getString("selfhealingmonitor.fromtime"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 4, 2, 0);
        datePanel.add(fromLabel, gridBagConstraints2);

        fromDateField.owner = this;
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 0.6;
        gridBagConstraints3.insets = new Insets(0, 2, 2, 0);
        datePanel.add(fromDateField, gridBagConstraints3);

        toLabel.setLabelFor(toDateField);
        toLabel.setText(Messages.getString("selfhealingmonitor.totime"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(2, 4, 3, 0);
        datePanel.add(toLabel, gridBagConstraints4);

        fromTimeField.setHorizontalAlignment(SwingConstants.CENTER);
        fromTimeField.setText("00:00:00");
        fromTimeField.setMinimumSize(new Dimension(70, 20));
        fromTimeField.setPreferredSize(new Dimension(70, 20));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.weightx = 0.4;
        gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
        datePanel.add(fromTimeField, gridBagConstraints5);

        toDateField.owner = this;
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 0.6;
        gridBagConstraints6.insets = new Insets(2, 2, 3, 0);
        datePanel.add(toDateField, gridBagConstraints6);

        toTimeField.setHorizontalAlignment(SwingConstants.CENTER);
        // setupTables replaces these defaults with 00:00:00 and 23:59:59.
        toTimeField.setText("24:00:00");
        toTimeField.setMinimumSize(new Dimension(70, 20));
        toTimeField.setPreferredSize(new Dimension(70, 20));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 2;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 0.4;
        gridBagConstraints7.insets = new Insets(2, 0, 3, 4);
        datePanel.add(toTimeField, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 0.3;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new Insets(0, 0, 0, 5);
        // datePanel and the optionPanel added further down both sit in cell 0,0 of filterPanel;
        // switchView keeps only one of them visible.
        filterPanel.add(datePanel, gridBagConstraints8);

        filterFieldsPanel.setLayout(new GridBagLayout());

        customerLabel.setLabelFor(customerCombo);
        customerLabel.setText(Messages.getString("healing.monitor.selectcustomer"));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(0, 3, 2, 0);
        filterFieldsPanel.add(customerLabel, gridBagConstraints9);

        customerCombo.setMinimumSize(new Dimension(110, 20));
        customerCombo.setPreferredSize(new Dimension(110, 20));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(0, 0, 2, 3);
        filterFieldsPanel.add(customerCombo, gridBagConstraints10);

        // Not editable: its text comes only from the picker opened by the button beside it.
        selectedItemField.setEditable(false);
        selectedItemField.setMinimumSize(new Dimension(350, 20));
        selectedItemField.setPreferredSize(new Dimension(350, 20));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 3;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(0, 3, 2, 0);
        filterFieldsPanel.add(selectedItemField, gridBagConstraints11);

        browseSelectedButton.setText("...");
        browseSelectedButton.setDefaultCapable(false);
        browseSelectedButton.setMaximumSize(new Dimension(30, 20));
        browseSelectedButton.setMinimumSize(new Dimension(30, 20));
        browseSelectedButton.setPreferredSize(new Dimension(30, 20));
        browseSelectedButton.addActionListener(new AxClosure15(this));

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 5;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(0, 0, 2, 4);
        filterFieldsPanel.add(browseSelectedButton, gridBagConstraints12);

        typeLabel.setLabelFor(browseTypeButton);
        typeLabel.setText(Messages.getString("selfhealingmonitor.BackupsetType"));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(2, 3, 2, 0);
        filterFieldsPanel.add(typeLabel, gridBagConstraints13);

        typeField.setEditable(false);
        typeField.setMinimumSize(new Dimension(80, 20));
        typeField.setPreferredSize(new Dimension(80, 20));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(2, 0, 2, 0);
        filterFieldsPanel.add(typeField, gridBagConstraints14);

        typeCombo.setMinimumSize(new Dimension(210, 20));
        typeCombo.setPreferredSize(new Dimension(210, 20));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 4;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.gridwidth = 2;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new Insets(2, 0, 2, 4);
        filterFieldsPanel.add(typeCombo, gridBagConstraints15);

        browseTypeButton.setText("...");
        browseTypeButton.setDefaultCapable(false);
        browseTypeButton.setMaximumSize(new Dimension(30, 20));
        browseTypeButton.setMinimumSize(new Dimension(30, 20));
        browseTypeButton.setPreferredSize(new Dimension(30, 20));
        browseTypeButton.addActionListener(new AxClosure16(this));

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 2;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.anchor = GridBagConstraints.EAST;
        gridBagConstraints16.insets = new Insets(2, 0, 2, 3);
        filterFieldsPanel.add(browseTypeButton, gridBagConstraints16);

        warningLabel.setLabelFor(typeCombo);
        warningLabel.setText(Messages.getString("selfhealingmonitor.errors.warnings"));
        warningLabel.setMaximumSize(new Dimension(170, 20));
        warningLabel.setMinimumSize(new Dimension(170, 20));
        warningLabel.setPreferredSize(new Dimension(170, 20));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 3;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.insets = new Insets(2, 3, 2, 0);
        filterFieldsPanel.add(warningLabel, gridBagConstraints17);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.anchor = GridBagConstraints.EAST;
        gridBagConstraints18.weightx = 0.7;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(0, 5, 0, 0);
        filterPanel.add(filterFieldsPanel, gridBagConstraints18);

        optionPanel.setMinimumSize(new Dimension(230, 47));
        optionPanel.setPreferredSize(new Dimension(230, 47));
        optionPanel.setLayout(new GridBagLayout());

        selectCheckBox.setText(Messages.getString("healing.monitor.select"));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.weightx = 1.0;
        // runQuery reads this checkbox as flag value 8.
        optionPanel.add(selectCheckBox, gridBagConstraints19);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 0.3;
        gridBagConstraints20.weighty = 1.0;
        gridBagConstraints20.insets = new Insets(0, 0, 0, 5);
        filterPanel.add(optionPanel, gridBagConstraints20);

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(filterPanel, gridBagConstraints21);

        viewPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("StatisticalScan.viewby")));
        viewPanel.setMinimumSize(new Dimension(105, 77));
        viewPanel.setPreferredSize(new Dimension(105, 77));
        viewPanel.setLayout(new GridBagLayout());

        viewGroup.add(currentRadio);
        // Current view is selected at start, matching the current table that setupTables leaves in
        // the viewport.
        currentRadio.setSelected(true);
        currentRadio.setText(Messages.getString("healing.monitor.current"));
        currentRadio.setMaximumSize(new Dimension(83, 20));
        currentRadio.setMinimumSize(new Dimension(83, 20));
        currentRadio.setPreferredSize(new Dimension(83, 20));
        currentRadio.addActionListener(new AxClosure2(this));

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.insets = new Insets(0, 0, 2, 0);
        viewPanel.add(currentRadio, gridBagConstraints22);

        viewGroup.add(historyRadio);
        historyRadio.setText(Messages.getString("healing.monitor.history"));
        historyRadio.setMaximumSize(new Dimension(80, 20));
        historyRadio.setMinimumSize(new Dimension(80, 20));
        historyRadio.setPreferredSize(new Dimension(80, 20));
        historyRadio.addActionListener(new AxClosure3(this));

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 1;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.insets = new Insets(2, 0, 2, 0);
        viewPanel.add(historyRadio, gridBagConstraints23);

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 1;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(viewPanel, gridBagConstraints24);

        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.fill = GridBagConstraints.BOTH;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.weighty = 1.0;
        getContentPane().add(mainPanel, gridBagConstraints25);

        buttonPanel.setMinimumSize(new Dimension(1030, 40));
        buttonPanel.setPreferredSize(new Dimension(1030, 40));
        buttonPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints26.insets = new Insets(0, 0, 0, 10);
        buttonPanel.add(helpLink, gridBagConstraints26);

        eventLogButton.setIcon(IconCatalog.eventLogSmall);
        eventLogButton.setText(Messages.getString("selfhealingmonitor.eventlog"));
        eventLogButton.setIconTextGap(2);
        eventLogButton.setMargin(new Insets(2, 2, 2, 2));
        eventLogButton.setMaximumSize(new Dimension(160, 30));
        eventLogButton.setMinimumSize(new Dimension(160, 30));
        eventLogButton.setPreferredSize(new Dimension(160, 30));
        eventLogButton.addActionListener(new AxClosure4(this));

        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.anchor = GridBagConstraints.EAST;
        gridBagConstraints27.weightx = 0.5;
        gridBagConstraints27.insets = new Insets(0, 0, 0, 5);
        buttonPanel.add(eventLogButton, gridBagConstraints27);

        setPriorityButton.setIcon(IconCatalog.buttonModify);
        setPriorityButton.setText(Messages.getString("selfhealingmonitor.set.priority"));
        setPriorityButton.setIconTextGap(2);
        setPriorityButton.setMargin(new Insets(2, 2, 2, 2));
        setPriorityButton.setMaximumSize(new Dimension(160, 30));
        setPriorityButton.setMinimumSize(new Dimension(160, 30));
        setPriorityButton.setPreferredSize(new Dimension(160, 30));
        setPriorityButton.addActionListener(new AxClosure5(this));

        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 3;
        gridBagConstraints28.gridy = 0;
        gridBagConstraints28.anchor = GridBagConstraints.EAST;
        gridBagConstraints28.insets = new Insets(0, 0, 0, 5);
        // The priority button sits in column 3 and the option button in column 2, so option
        // appears to the left of priority.
        buttonPanel.add(setPriorityButton, gridBagConstraints28);

        setOptionButton.setIcon(IconCatalog.buttonModify);
        setOptionButton.setText(Messages.getString("selfhealingmonitor.set.option"));
        setOptionButton.setIconTextGap(2);
        setOptionButton.setMargin(new Insets(2, 2, 2, 2));
        setOptionButton.setMaximumSize(new Dimension(160, 30));
        setOptionButton.setMinimumSize(new Dimension(160, 30));
        setOptionButton.setPreferredSize(new Dimension(160, 30));
        setOptionButton.addActionListener(new AxClosure6(this));

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 2;
        gridBagConstraints29.gridy = 0;
        gridBagConstraints29.anchor = GridBagConstraints.EAST;
        gridBagConstraints29.insets = new Insets(0, 0, 0, 5);
        buttonPanel.add(setOptionButton, gridBagConstraints29);

        refreshButton.setIcon(IconCatalog.buttonRefresh);
        refreshButton.setText(Messages.getString("button.refresh.r"));
        refreshButton.setIconTextGap(2);
        refreshButton.setMargin(new Insets(2, 2, 2, 2));
        refreshButton.setMaximumSize(new Dimension(130, 30));
        refreshButton.setMinimumSize(new Dimension(130, 30));
        refreshButton.setPreferredSize(new Dimension(130, 30));
        refreshButton.addActionListener(new AxClosure7(this));

        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 4;
        gridBagConstraints30.gridy = 0;
        gridBagConstraints30.anchor = GridBagConstraints.EAST;
        gridBagConstraints30.insets = new Insets(0, 0, 0, 5);
        buttonPanel.add(refreshButton, gridBagConstraints30);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.setIconTextGap(2);
        closeButton.setMargin(new Insets(2, 2, 2, 2));
        closeButton.setMaximumSize(new Dimension(110, 30));
        closeButton.setMinimumSize(new Dimension(110, 30));
        closeButton.setPreferredSize(new Dimension(110, 30));
        closeButton.addActionListener(new AxClosure8(this));

        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 5;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.anchor = GridBagConstraints.EAST;
        gridBagConstraints31.insets = new Insets(0, 0, 0, 2);
        buttonPanel.add(closeButton, gridBagConstraints31);

        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 1;
        gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints32.weightx = 1.0;
        getContentPane().add(buttonPanel, gridBagConstraints32);

        // This pack gives the window the size that setupTables records as initialSize.
        pack();
    }

    // Refresh button
    static void access$000(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        try {
            // Refresh runs the query while holding busyGuard. A cancelled acquire returns without
            // querying.
            dialog.busyGuard.acquire();
            dialog.runQuery();
        } catch (CancelledException ignored) {
            return;
        } finally {
            dialog.busyGuard.release();
        }
    }

    // Window closing
    static void access$100(SelfHealingMonitorDialog dialog, WindowEvent evt)
    {
        // Hiding before dispose also ends the run loop, which polls isVisible.
        dialog.setVisible(false);
        dialog.dispose();
    }

    // Keep the dialog from shrinking below its initial size
    static void access$200(SelfHealingMonitorDialog dialog, ComponentEvent evt)
    {
        Dimension size = dialog.getSize();
        // Each dimension is raised to its floor on its own. With an initial size of 1030×537, a
        // resize to 900×600 becomes 1030×600.
        if (size != null && (size.height < dialog.initialSize.height || size.width < dialog.initialSize.width)) {
            if (size.height < dialog.initialSize.height)
                size.height = dialog.initialSize.height;
            if (size.width < dialog.initialSize.width)
                size.width = dialog.initialSize.width;
            dialog.setSize(size);
        }
    }

    // Current table click
    static void access$300(SelfHealingMonitorDialog dialog, MouseEvent evt)
    {
        // Only a double click opens the log; a single click just changes the selection.
        if (evt.getClickCount() == 2)
            dialog.openSelectedDetail();
    }

    // History table click
    static void access$400(SelfHealingMonitorDialog dialog, MouseEvent evt)
    {
        if (evt.getClickCount() == 2)
            dialog.openSelectedDetail();
    }

    // Pick the customer, client or backup set to filter by
    static void access$500(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        try {
            // The glass pane acts as the busy flag here; this handler does not take busyGuard.
            if (dialog.busyPane.isVisible()) return;
            dialog.busyPane.setVisible(true);
            int selectedIndex = dialog.customerCombo.getSelectedIndex();
            // Index 2 exists only in history view and opens the backup-set picker. Its text is the
            // set code, a backslash, then limitA, the form runQuery splits at character 12.
            if (selectedIndex == 2) {
                BackupSetSelectDialog setDialog = new BackupSetSelectDialog(dialog, true, dialog.api);
                dialog.addCloseHandler(setDialog);
                setDialog.setLocation(DSUtils.centeredOffset(dialog, setDialog));
                setDialog.show();
                dialog.removeCloseHandler(setDialog);
                // A cancelled picker returns before the field is cleared, so the previous choice
                // stays.
                if (setDialog.result == 0) return;
                int selectedRow;
                // The selected view row goes through the picker's sorter to its model row. With no
                // selected row, record is null and the field stays empty after the clear below.
                AccountRecord14 record = setDialog.result != 0 && (selectedRow = setDialog.table.getSelectedRow()) >= 0
                        ? setDialog.tableModel.getRow(setDialog.sorter.toModelIndex(selectedRow)) : null;
                dialog.selectedItemField.setText("");
                if (record != null) {
                    if (setDialog.result == 0) return;
                    dialog.selectedItemField.setText(record.code + "\\" + String.valueOf(record.limitA));
                }
                return;
            }
            // Index 1 opens the client picker and writes the selection's country field; any other
            // index opens the general picker and writes its firstName field.
            AbstractSelectionDialog selectDialog;
            if (selectedIndex == 1)
                selectDialog = new ClientSelectDialog(dialog, true, dialog.api);
            else
                selectDialog = new SelectionDialog(dialog, true, dialog.api);
            dialog.addCloseHandler(selectDialog);
            selectDialog.setLocation(DSUtils.centeredOffset(dialog, selectDialog));
            selectDialog.show();
            dialog.removeCloseHandler(selectDialog);
            if (selectDialog.getMode() == 0) return;
            AddressRecord selected = selectDialog.getSelection();
            dialog.selectedItemField.setText("");
            // A cancelled dialog already returned above, so only an accepted selection fills the
            // field; a null selection leaves it empty.
            if (selected != null && selectDialog.getMode() != 0) {
                if (selectedIndex == 1) {
                    dialog.selectedItemField.setText(selected.country);
                    return;
                }
                dialog.selectedItemField.setText(selected.firstName);
            }
        } finally {
            dialog.busyPane.setVisible(false);
        }
    }

    // Pick the backup set types to filter by
    static void access$600(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        try {
            if (dialog.busyPane.isVisible()) return;
            dialog.busyPane.setVisible(true);
            SelectSetTypeDialog typeDialog = new SelectSetTypeDialog(dialog, true);
            dialog.addCloseHandler(typeDialog);
            typeDialog.setLocation(DSUtils.centeredOffset(dialog, typeDialog));
            long[] selectedIds = dialog.selectedTypeIds;
            // Check the rows of the currently selected types
            for (int row = 0; row < typeDialog.checkModel.getRowCount(); row++) {
                boolean checked = false;
                for (int i = 0; i < selectedIds.length; i++) {
                    if (selectedIds[i] == typeDialog.checkModel.entries[row].id) {
                        checked = true;
                        break;
                    }
                }
                BackupSetTableModel model = typeDialog.checkModel;
                if (model.entries[row].selected != checked) {
                    model.entries[row].selected = checked;
                    model.fireTableCellUpdated(row, 0);
                }
            }
            typeDialog.initialize();
            typeDialog.show();
            dialog.removeCloseHandler(typeDialog);
            // Cancelling leaves both selectedTypeIds and selectedIdsText unchanged.
            if (typeDialog.result == 0) return;
            dialog.selectedTypeIds = typeDialog.checkModel.getSelectedIds();
            BackupSetTableModel model = typeDialog.checkModel;
            boolean allSelected = true;
            for (int i = 0; i < model.entries.length; i++) {
                if (!model.entries[i].selected) {
                    allSelected = false;
                    break;
                }
            }
            // An empty list means all types, else "(id,id,...)"
            String idList;
            // For example, with entries 3, 5 and 9 and only 3 and 9 checked, the buffer grows from
            // ( to (3 to (3,9 to (3,9). A comma goes in only once the buffer holds more than the
            // opening bracket. With every entry checked the result is the empty string, and with
            // none checked it is ().
            if (allSelected) {
                idList = "";
            } else {
                StringBuffer buffer = new StringBuffer(256);
                buffer.append("(");
                for (int i = 0; i < model.entries.length; i++) {
                    if (model.entries[i].selected) {
                        if (buffer.length() != 1)
                            buffer.append(",");
                        buffer.append(String.valueOf(model.entries[i].id));
                    }
                }
                buffer.append(")");
                idList = buffer.toString();
            }
            dialog.selectedIdsText = idList;
            // Only the type field is updated; no query is sent here.
            dialog.showTypeNames(dialog.selectedIdsText);
        } finally {
            dialog.busyPane.setVisible(false);
        }
    }

    // Current radio
    static void access$700(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        // Both radio handlers call switchView, which reads the radio state itself, so one method
        // serves both buttons.
        dialog.switchView();
    }

    // History radio
    static void access$800(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        dialog.switchView();
    }

    // Event log button
    static void access$900(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        // The button takes the same path as a double click on either table.
        dialog.openSelectedDetail();
    }

    // Set the priority of the selected rows
    static void access$1000(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        try {
            dialog.busyGuard.acquire();
            // Reads rows of the current table only; the priority button is hidden in history view.
            int[] selectedRows = dialog.currentTable.getSelectedRows();
            // With no selection it returns before any dialog opens, and finally releases the lock.
            if (selectedRows.length == 0) return;
            PriorityDialog priorityDialog = new PriorityDialog(dialog, true, 0);
            priorityDialog.setLocation(DSUtils.centeredOffset(dialog, priorityDialog));
            dialog.addCloseHandler(priorityDialog);
            priorityDialog.show();
            dialog.removeCloseHandler(priorityDialog);
            // Declining the priority dialog returns without sending anything.
            if (priorityDialog.accepted == 0) {
                dialog.busyGuard.release();
                return;
            }
            try {
                HistoryQuery request = new HistoryQuery();
                request.requests.clear();
                for (int i = 0; i < selectedRows.length; i++)
                    request.requests.add(dialog.currentModel.getRow(dialog.currentSorter.toModelIndex(selectedRows[i])));
                // The priority is the combo's 0-based index; the third item, for example, gives
                // priority 2.
                int priority = priorityDialog.priorityCombo.getSelectedIndex();
                Iterator iterator = request.requests.iterator();
                while (iterator.hasNext())
                    ((AccountRecord14) iterator.next()).priority = priority;
                // flags 0 marks this UPDATE_ITEMS request as carrying priorities. The options
                // handler sends the same command with flags 1 and its values in balance.
                request.flags = 0;
                dialog.api.sendAndRemove(request, HistoryQuery.UPDATE_ITEMS);
                ErrorDialogs.reportError(dialog, request);
                // The table is reloaded afterward. runQuery runs with the lock still held, and its
                // result is ignored.
                dialog.runQuery();
            } catch (Exception et) {
                ExceptionHandler.printException(et);
            }
        } catch (CancelledException ignored) {
            return;
        } finally {
            dialog.busyGuard.release();
        }
    }

    // Set the healing options of the selected rows
    static void access$1100(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        try {
            dialog.busyGuard.acquire();
            int[] selectedRows = dialog.currentTable.getSelectedRows();
            // Same rule as the priority handler: no selected current row means no dialog and
            // nothing sent.
            if (selectedRows.length == 0) return;
            SelfHealingOptionsDialog optionsDialog = new SelfHealingOptionsDialog(dialog, true, 0L);
            optionsDialog.setLocation(DSUtils.centeredOffset(dialog, optionsDialog));
            dialog.addCloseHandler(optionsDialog);
            optionsDialog.show();
            dialog.removeCloseHandler(optionsDialog);
            if (optionsDialog.result == 0) {
                dialog.busyGuard.release();
                return;
            }
            try {
                HistoryQuery request = new HistoryQuery();
                request.requests.clear();
                // The options combine into one value: healCheckBox 8, promoteCheckBox 0x10,
                // drCheckBox 2 and speedCheckBox 4. Heal and speed checked give 8 | 4 = 12, and
                // nothing checked gives 0.
                long flags = 0L;
                if (optionsDialog.healCheckBox.isSelected())
                    flags = 8L;
                if (optionsDialog.promoteCheckBox.isSelected())
                    flags |= 0x10L;
                if (optionsDialog.drCheckBox.isSelected())
                    flags |= 2L;
                if (optionsDialog.speedCheckBox.isSelected())
                    flags |= 4L;
                for (int i = 0; i < selectedRows.length; i++)
                    request.requests.add(dialog.currentModel.getRow(dialog.currentSorter.toModelIndex(selectedRows[i])));
                Iterator iterator = request.requests.iterator();
                while (iterator.hasNext())
                    ((AccountRecord14) iterator.next()).balance = flags;
                // flags 1 tells the UPDATE_ITEMS command that the records carry option values
                // rather than priorities.
                request.flags = 1;
                dialog.api.sendAndRemove(request, HistoryQuery.UPDATE_ITEMS);
                ErrorDialogs.reportError(dialog, request);
                // The current table is reloaded so the new options show; failures in sending or
                // reloading are printed, not shown.
                dialog.runQuery();
            } catch (Exception et) {
                ExceptionHandler.printException(et);
            }
        } catch (CancelledException ignored) {
            return;
        } finally {
            dialog.busyGuard.release();
        }
    }

    // Close button
    static void access$1200(SelfHealingMonitorDialog dialog, ActionEvent evt)
    {
        // Same as closing the window: hiding lets the run loop end at its next visibility check,
        // then dispose frees the window.
        dialog.setVisible(false);
        dialog.dispose();
    }
   
}
