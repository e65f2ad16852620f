/*
 * Builds a wizard page where the operator picks one VDR, a full or incremental restore mode and
 * one or more datacenters for a vCenter configuration, then checks the choice before the wizard
 * may finish. The constructor lays out three columns and starts background work while a wait
 * dialog is shown; the static access$ helpers fetch the defaults, the VDR list and reachability,
 * datacenters per vCenter token, and the configuration's existing entries, then preselect controls
 * from them. The helpers share state through the panel's fields (vdrButtons, datacenterBoxes,
 * items, selectedVdrs, datacenterEntries), and most stop early when loadingDialog.cursorType is 0,
 * setting failed. Order matters: access$700 reads defaults set by access$300 and entries from
 * access$600, and selecting a VDR needs the buttons that access$200 creates. On finish,
 * isFinishable writes the chosen VDR and mode into every entry, runs a second background load and
 * accepts only when hasData ends up true.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AmountRecord;
import wire.api.NamedList;
import wire.api.ProfileRecord7;
import wire.api.AccountRecord13;
import wire.api.ServerAccountList;
import wire.api.SessionRecord2;
import wire.api.TokenList;
import wire.api.TokenRecord5;

import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.dialogs.panels.WaitDialog;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public final class VcenterRestorePanel extends DefaultWizardPage {

    WizardDialog parentDialog;
    /**
     * Every server request in this page goes through sendAndRemove on this client, followed by an
     * ErrorDialogs.hasMessage check on the same record.
     */
    MessageHandler apiClient;
    long vcenterId;
    long ownerId;
    /**
     * Used by access$300 to fetch the defaults; access$600 takes its configuration id as a
     * parameter instead of reading this field.
     */
    protected final long configId;
    /**
     * Copied from the ServerAccountList response in access$600.
     */
    long revision;
    /**
     * Set to true by access$1300 and access$1400; nothing in this class clears it after the
     * constructor.
     */
    boolean dirty;
    /**
     * Cleared each time isValidPage runs.
     */
    boolean confirmed;
    /**
     * Set by the loading helpers and isFinishable when a step fails; public so code holding the
     * page can read the outcome after the wait dialog closes.
     */
    public boolean failed;
    /**
     * Reachable VDRs in the order they are tried: access$400 puts the default VDR first,
     * access$500 moves the VDR that worked to the front, and loadSelectedItems always uses element
     * 0.
     */
    List selectedVdrs = new ArrayList();
    /**
     * Map.Entry pairs of ProfileRecord7 and its JRadioButton, kept in display order so selectVdr
     * and getSelectedVdr scan buttons top to bottom.
     */
    List vdrButtons;
    /**
     * Maps each ProfileItem to its check box; being a HashMap, iteration order, and so the order
     * of getSelectedDatacenters, is not the display order.
     */
    private Map datacenterBoxes;
    /**
     * ProfileItems loaded from the server: filled by loadVdrItems while datacenters are found,
     * then cleared and refilled by loadSelectedItems for the checked datacenters.
     */
    List items;
    /**
     * One ServerFolder per head entry of the configuration, built by access$600 and updated in
     * place by isFinishable.
     */
    List datacenterEntries;
    WaitDialog loadingDialog;   // Dialog to display API wait message
    /**
     * Name of the vCenter or datacenter being loaded, set just before a progress task is posted to
     * the event thread.
     */
    String currentDatacenter;
    /**
     * Read by isFinishable after the second background load to decide whether the selection
     * produced data.
     */
    boolean hasData;
    String defaultDatacenter;   // The name of the default datacenter
    String vcenterName;
    String vcenterHost;
    long defaultId;  // The ID number of the default datacenter
    String defaultName;
    /**
     * Account ID of the default VDR from access$300; selectVdr falls back to it for id 0, and
     * access$400 uses it to place that VDR first.
     */
    long defaultVdrId;
    /**
     * Prefix and suffix wrap a label in an HTML paragraph of width 300 so long check box and radio
     * button texts wrap instead of widening the panel.
     */
    String htmlPrefix = "<html><body><p width=300>";
    String htmlSuffix = "</p><body></html>";

    /**
     * Makes the full and incremental restore buttons mutually exclusive.
     */
    private ButtonGroup restoreModeGroup;
    /**
     * Ensures at most one VDR radio button is selected, which getSelectedVdr relies on.
     */
    ButtonGroup vdrGroup;
    JPanel vdrPanel;
    JPanel restorePanel;
    JPanel datacenterPanel;
    JRadioButton fullRestoreButton;
    JRadioButton incrementalRestoreButton;
    JScrollPane vdrScrollPane;
    JScrollPane datacenterScrollPane;

    /**
     * Constructor - creates the GUI and initializes member variables
     *
     * @param parentDialog the parent dialog
     * @param apiClient the client for interacting with the API
     * @param vcenterId the ID of the vCenter server
     * @param ownerId the owner ID
     * @param configId the ID of the configuration
     */
    public VcenterRestorePanel(WizardDialog parentDialog, MessageHandler apiClient, long vcenterId, long ownerId, long configId) {

        super();

        this.parentDialog = parentDialog;
        this.apiClient = apiClient;
        this.vcenterId = vcenterId;
        this.ownerId = ownerId;
        this.configId = configId;
        revision = 0;
        dirty = false;
        confirmed = false;

        failed = false;

        vdrButtons = new ArrayList();

        datacenterBoxes = new HashMap();
        items = new ArrayList();
        datacenterEntries = new ArrayList();

        vdrGroup = new ButtonGroup();
        // The components must exist before the background work starts, because the loading steps
        // add buttons and check boxes to these panels.
        initialize();
        loadingDialog = new WaitDialog(parentDialog, Messages.getString("dialog.rvdrconfig.vcenter.loading.title")); // Create a dialog to display the wait message
        // The thread is started before the wait dialog is shown, so the loading runs while the
        // dialog is on screen; the check below reads the dialog once setVisible returns.
        new GClosure(this).start(); // Load the data in the background
        loadingDialog.setVisible(true); // Display the loading dialog
        if (loadingDialog.cursorType == 0) { // A error has been detected
            failed = true;
        }
    }

    @Override
    public final String getDescription() {
        return Messages.getString("vdr.configure.vcenter.description");
    }

    /**
     * Adds a check box for a datacenter item to the next free row of datacenterPanel and records
     * it in datacenterBoxes; items whose state is not 1 get no box and are ignored here.
     */
    private void addDatacenterBox(ProfileItem item, boolean leafNode) {

        if (item.state != 1L) {
            return;
        }
        JCheckBox box = new JCheckBox();
        box.setEnabled(leafNode);
        // Leaf boxes are enabled and show "title/label"; other boxes are disabled and show "title
        // (label)" wrapped in the HTML prefix and suffix, and only the second setText text is
        // kept.
        if (leafNode) {
            box.setText(item.title + '/' + item.label);
        } else {
            box.setText(item.title);
            box.setText(htmlPrefix + item.title + " (" + item.label + ")" + htmlSuffix);
        }
        box.setSelected(false);

        box.addActionListener(new GClosure3(this));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Using the current component count as the row places each new box below all earlier ones,
        // so boxes appear in the order they are added.
        gridBagConstraints.gridy = datacenterPanel.getComponentCount();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        datacenterPanel.add(box, gridBagConstraints);
        // The map lets getSelectedDatacenters and selectDatacenterBox get from a box back to its
        // item.
        datacenterBoxes.put(item, box); // Map the item to its check box

    }

    /**
     * Selects the VDR radio button for an account ID: 0 means defaultVdrId, and a negative ID (or
     * 0 with defaultVdrId also 0) selects the first enabled button. Example: with defaultVdrId 7,
     * selectVdr(0) selects the VDR whose userId is 7; selectVdr(-1) selects the first enabled one.
     * If nothing matches, the current selection is left as it is.
     */
    private void selectVdr(long id) {

        if (id == 0) {
            id = defaultVdrId;
        }
        for (int counter = 0; counter < vdrButtons.size(); counter++) {
            Map.Entry entry = (Map.Entry) vdrButtons.get(counter);
            ProfileRecord7 vdr = (ProfileRecord7) entry.getKey();
            JRadioButton button = (JRadioButton) entry.getValue();
            if (id <= 0 && button.isEnabled() == true) { // No ID given: select the first enabled VDR
                button.setSelected(true);
                return;
            }
            if (id == vdr.userId) { // This is the currently selected VDR
                button.setSelected(true);
                return;
            }
        }
    }

    /**
     * Checks every box whose item has the given id and whose label equals title; boxes are only
     * ever checked here, never cleared. The title must not be null, since String.compareTo throws
     * NullPointerException on a null argument.
     */
    private void selectDatacenterBox(long id, String title) {

        Iterator iter = datacenterBoxes.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            ProfileItem item = (ProfileItem) entry.getKey();
            JCheckBox box = (JCheckBox) entry.getValue();
            if (item.id == id && (item.label.compareTo(title) == 0)) {
                box.setSelected(true);
            }
        }
    }

    /**
     * Scans the buttons in display order and returns the VDR of the first selected one; vdrGroup
     * allows at most one.
     */
    public final ProfileRecord7 getSelectedVdr() {

        ProfileRecord7 vdr = new ProfileRecord7();
        JRadioButton button;
        for (int counter = 0; counter < vdrButtons.size(); counter++) {
            Map.Entry entry = (Map.Entry) vdrButtons.get(counter);
            ProfileRecord7 candidate = (ProfileRecord7) entry.getKey();
            button = (JRadioButton) entry.getValue();
            if (button.isSelected() == true) {
                return candidate;
            }
        }
        // When no button is selected, an empty ProfileRecord7 is returned instead of null, so
        // callers reading userId get its default value.
        return vdr;
    }

    /**
     * Collects the items of all checked boxes, in HashMap iteration order; the result is empty
     * when nothing is checked.
     */
    private List getSelectedDatacenters() {

        List<ProfileItem> datacenters = new ArrayList();

        Iterator iter = datacenterBoxes.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            ProfileItem datacenter = (ProfileItem) entry.getKey();
            JCheckBox box = (JCheckBox) entry.getValue();
            if (box.isSelected() == true) {
                datacenters.add(datacenter);
            }
        }
        return datacenters;
    }

    /**
     * For each checked datacenter item, gathers the loaded items of state 2 whose title equals the
     * datacenter's title and whose path equals its label. Example: a checked item with title "vc1"
     * and label "dc1" matches an item with title "vc1", path "dc1" and state 2.
     */
    public final List getSelectedVdrItems() {

        List selectedItems = new ArrayList();
        List<ProfileItem> datacenterList = getSelectedDatacenters();

        for (ProfileItem datacenterName : datacenterList) {
            String name = datacenterName.label;
            String datacenter = datacenterName.title;
            for (ProfileItem listItem : (List<ProfileItem>) items) {
                if (listItem.title.compareTo(datacenter) == 0 && listItem.path.compareTo(name) == 0 && listItem.state == 2L) {
                    selectedItems.add(listItem);
                }
            }
        }
        return selectedItems;
    }

    /**
     * Returns the subnodes (state 6) that directly follow the first node (state 2) whose label
     * matches the name, in reverse natural order of ProfileItem. Example: items [A(2,"dc1"), B(6),
     * C(6), D(2,"dc2")] with "dc1" gives C and B, each with folder "dc1"; the scan stops at D.
     */
    public final List getItemsForDatacenter(String datacenterName) {

        List selectedItems = new ArrayList();

        // A null name yields an empty list rather than an exception.
        if (datacenterName == null) {
            return selectedItems;
        }

        if (datacenterName.equals("<Global>")) { // Convert <Global> to the default datacenter
            datacenterName = defaultDatacenter;
        }

        int counter = 0;
        ProfileItem item;

        // Only the first matching node is used; the method returns as soon as its subnodes are
        // collected.
        while (counter < items.size()) {
            item = (ProfileItem) items.get(counter);
            if (item.state != 2L) { // Skip if not a tree node
                counter++;
                continue;
            }
            if (item.label.compareTo(datacenterName) == 0) {
                counter++;
                // When the matching node is the last item, item stays the node itself (state 2),
                // so the loop below does not run and an empty list is returned.
                item = counter < items.size() ? (ProfileItem) items.get(counter) : item;
                while (item.state == 6L) { // Save all subnodes
                    item.folder = datacenterName; // Save the datacenter name as the folder
                    selectedItems.add(item);
                    counter++;
                    if (counter >= items.size()) {
                        break;
                    }
                    item = (ProfileItem) items.get(counter);
                }
                // Collections.reverseOrder compares through Comparable, so ProfileItem's natural
                // ordering decides the result order.
                Collections.sort(selectedItems, Collections.reverseOrder());
                return selectedItems;
            }
            counter++;
        }
        return selectedItems;
    }

    /**
     * Loads the datacenters of one vCenter token through one VDR, reusing the given session record
     * for every request, and returns false on any reported error or exception. The session fields
     * are overwritten first, so the caller's values for startTime and endTime are lost.
     */
    final boolean loadVdrItems(SessionRecord2 sessionRecord, TokenRecord5 token, ProfileRecord7 vdr) {

        sessionRecord.startTime = vdr.userId;
        sessionRecord.endTime = token.expiresAt;
        AmountRecord record;

        try {
            // Requests run in the order E, C, then F at the end; each result is checked before the
            // next request is sent.
            apiClient.sendAndRemove(sessionRecord, SessionRecord2.KIND_E);
            if (ErrorDialogs.hasMessage(sessionRecord)) {   // Check for an error
                return false;
            }
            apiClient.sendAndRemove(sessionRecord, SessionRecord2.KIND_C);
            if (ErrorDialogs.hasMessage(sessionRecord)) {   // Check for an error
                return false;
            }

            // A sequence of 0 means the response list holds the datacenter entries; otherwise only
            // sessionRecord.note is available and a single disabled box is shown for it.
            if (sessionRecord.sequence == 0) {

                String label = "";
                for (int counter = 0; counter < sessionRecord.responses.size(); counter++) { // Insert the list items into the data.
                    // A record with amount 1 sets the label used for itself and every following
                    // record until the next amount-1 record. Example: records [X(amount 1, "dcA"),
                    // Y, Z(amount 1, "dcB"), W] get labels dcA, dcA, dcB, dcB.
                    if (((AmountRecord) sessionRecord.responses.get(counter)).amount == 1) {
                        label = ((AmountRecord) sessionRecord.responses.get(counter)).currency;
                    }
                    ProfileItem item = new ProfileItem(token, (AmountRecord) sessionRecord.responses.get(counter), label);
                    if (item.state == 4L) { // Skip this entry
                        continue;
                    }
                    items.add(item);

                    // Every kept item goes into items, but addDatacenterBox creates a box only for
                    // items of state 1.
                    addDatacenterBox(item, true);
                }

            } else {    // Only the datacenter name is available

                // This item is not added to items, so a token answered only this way contributes
                // nothing to the items count that access$500 checks.
                String title = sessionRecord.note;
                record = new AmountRecord();
                record.amount = 1;
                record.currency = sessionRecord.note;
                ProfileItem item = new ProfileItem(token, record, title);
                addDatacenterBox(item, false);

            }
            apiClient.sendAndRemove(sessionRecord, SessionRecord2.KIND_F);
            if (ErrorDialogs.hasMessage(sessionRecord)) {   // Check for an error
                return false;
            }
        } catch (Exception exception) {
            ExceptionHandler.printException(exception);
            return false;
        }
        return true;
    }

    /**
     * Rebuilds items for every checked datacenter through the first VDR in selectedVdrs, sending
     * E, B, D and F per datacenter. It returns true only when, across all datacenters, at least
     * one item of state 2 and at least one of state 6 were loaded; with no datacenter checked the
     * loop does not run and the result is false.
     */
    final boolean loadSelectedItems() {

        SessionRecord2 sessionRecord;
        AmountRecord record;
        boolean dataAvailable = false; // Data is not available from the VDR
        boolean missingData = false;
        List<ProfileItem> datacenterList = getSelectedDatacenters();

        // Items from the first load are dropped here, so after this call items holds only the
        // checked datacenters' data.
        items.clear();

        for (int datacenterCounter = 0; datacenterCounter < datacenterList.size(); datacenterCounter++) { // Loop through all of the selected datacenters

            sessionRecord = new SessionRecord2();
            // selectedVdrs must not be empty here, or get(0) throws IndexOutOfBoundsException;
            // after access$500 its front element is the VDR that last answered.
            sessionRecord.startTime = ((ProfileRecord7) selectedVdrs.get(0)).userId; // The first selected VDR
            sessionRecord.endTime = ((ProfileItem) datacenterList.get(datacenterCounter)).id; // Datacenter ID
            sessionRecord.title = ((ProfileItem) datacenterList.get(datacenterCounter)).label; // Datacenter Name
            currentDatacenter = sessionRecord.title;
            if (loadingDialog.cursorType == 0) { // A error has been detected
                failed = true;
                return false;
            }
            // The progress task is posted to the event thread after currentDatacenter is set, so
            // it can read the new name.
            SwingUtilities.invokeLater(new GClosure6(this));

            // Exceptions from each request are swallowed; a failure is expected to show up as a
            // message on the session record, which is then shown to the operator and sets failed.
            try {
                apiClient.sendAndRemove(sessionRecord, SessionRecord2.KIND_E);
            } catch (Exception e) {
            }    // Errors are checked below

            if (ErrorDialogs.hasMessage(sessionRecord)) {   // Check for an error
                ErrorDialogs.alertMessage(this, sessionRecord);
                failed = true;
                return false;
            }

            try {
                apiClient.sendAndRemove(sessionRecord, SessionRecord2.KIND_B);
            } catch (Exception e) {
            }    // Errors are checked below

            if (ErrorDialogs.hasMessage(sessionRecord)) {   // Check for an error
                ErrorDialogs.alertMessage(this, sessionRecord);
                failed = true;
                return false;
            }

            // B responses are built with the datacenter item as parent and its path; state 4
            // entries are dropped, and states 2 and 6 feed the two flags checked at the end.
            for (int counter = 0; counter < sessionRecord.responses.size(); counter++) { // Insert the list items into the data.
                ProfileItem item = new ProfileItem((ProfileItem) datacenterList.get(datacenterCounter), (AmountRecord) sessionRecord.responses.get(counter), ((ProfileItem) datacenterList.get(datacenterCounter)).path);
                if (item.state == 4L) { // Skip this entry
                    continue;
                }
                if (item.state == 2L) {
                    dataAvailable = true;
                } else if (item.state == 6L) {
                    missingData = true;
                }
                items.add(item);
            }

            try {
                apiClient.sendAndRemove(sessionRecord, SessionRecord2.KIND_D);
            } catch (Exception e) {
            }    // Errors are checked below

            if (ErrorDialogs.hasMessage(sessionRecord)) {   // Check for an error
                ErrorDialogs.alertMessage(this, sessionRecord);
                failed = true;
                return false;
            }

            for (int counter = 0; counter < sessionRecord.responses.size(); counter++) { // Insert the list items into the data.
                record = (AmountRecord) sessionRecord.responses.get(counter);
                // D responses become items of state 3; rate and amount are cast from long to int,
                // keeping only the low 32 bits of larger values.
                ProfileItem item = new ProfileItem((ProfileItem) datacenterList.get(datacenterCounter), ((ProfileItem) datacenterList.get(datacenterCounter)).path, record.currency, (int) record.rate, (int) record.amount, 3);
                items.add(item);
            }

            try {
                apiClient.sendAndRemove(sessionRecord, SessionRecord2.KIND_F);
            } catch (Exception e) {
            }    // Errors are checked below

            // An error from the final F request shows a message and returns false without setting
            // failed.
            if (ErrorDialogs.hasMessage(sessionRecord)) {   // Check for an error
                ErrorDialogs.alertMessage(this, sessionRecord);
                return false;
            }
        }

        if (dataAvailable == false || missingData == false) {
            return false;
        }
        return true;
    }

    /**
     * Builds the text for one VDR in the "no reachable VDR" message: "tag:bio" from the first
     * response with the same avatar, or the bare tag when none matches. Example: avatar "vdr1"
     * with bio "timeout" gives "vdr1:timeout".
     */
    private static String describeVdr(NamedList list, Map.Entry entry) {

        ProfileRecord7 profile;
        String tag = ((ProfileRecord7) entry.getKey()).avatar;

        for (int index = 0; index < list.responses.size(); index++) {
            profile = list.getItem(index);
            if (profile.avatar.equals(tag)) {
                return tag + ":" + profile.bio;
            }
        }
        return tag;
    }

    @Override
    public final String getTitle() {
        return HelpTopics.vdrBackupsetConfiguration;
    }

    @Override
    public final boolean isResizable() {
        return true;
    }

    /**
     * Resets confirmed and always accepts the page; the real checks happen in isFinishable.
     */
    @Override
    public final boolean isValidPage() {
        confirmed = false;
        return true;
    }

    @Override
    public final boolean isFinishable() {

        // At least one datacenter must be checked; otherwise a message is shown and finishing is
        // refused before anything is changed.
        List<ProfileItem> datacenterList = getSelectedDatacenters();
        if (datacenterList.size() == 0) {
            ErrorDialogs.showMessage(parentDialog, Messages.getString("dialog.rvdrconfig.vcenter.select.datacenter"));
            return false;
        }
        // Every entry gets the selected VDR's ID, and these changes stay in the entries even when
        // a later check returns false.
        long vdrId = getSelectedVdr().userId;
        for (int index = 0; index < datacenterEntries.size(); index++) {
            ServerFolder folder = (ServerFolder) datacenterEntries.get(index);
            folder.host.accountId = vdrId; // Set the VDR account ID
            // Bit 4 of loginCount stores the restore mode. Example: loginCount 3 becomes 7 for
            // incremental; 7 becomes 3 for full (7 & ~4).
            if (incrementalRestoreButton.isSelected() == true) { // Set the incremental bit
                folder.host.loginCount |= 4L;
            } else if (fullRestoreButton.isSelected() == true) { // Clear the incremental bit
                folder.host.loginCount &= ~4L;
            }
        }
        // A new wait dialog replaces the one from the constructor, so the cursorType checks in the
        // loading code read this one.
        loadingDialog = new WaitDialog(parentDialog, Messages.getString("dialog.rvdrconfig.vcenter.loading.title")); // Create a dialog to display the wait message
        new GClosure7(this).start(); // Load the data in the background
        loadingDialog.setVisible(true); // Display the loading dialog
        if (loadingDialog.cursorType == 0) { // A error has been detected
            failed = true;
            return false;
        }
        // hasData is read only after the wait dialog returns, that is after the second load has
        // run.
        if (hasData == false) {
            ErrorDialogs.showMessage(parentDialog, Messages.getString("dialog.rvdrconfig.vcenter.loading.datacenter.no.data"));
            return false;
        }
        return true;
    }

    /**
     * Returns the userId of the selected VDR, or of the empty ProfileRecord7 that getSelectedVdr
     * returns when nothing is selected.
     */
    public final long getSelectedVdrId() {
        ProfileRecord7 vdr = getSelectedVdr();
        return vdr.userId;
    }

    /**
     * Initializes the panel components
     */
    private void initialize() {

        // Creates all components before any layout, since the constraints below refer to them.
        restoreModeGroup = new ButtonGroup();
        restorePanel = new JPanel();
        fullRestoreButton = new JRadioButton();
        incrementalRestoreButton = new JRadioButton();
        vdrScrollPane = new JScrollPane();
        vdrPanel = new JPanel();
        datacenterScrollPane = new JScrollPane();
        datacenterPanel = new JPanel();

        // The page is one GridBagLayout row: restore mode in column 0, VDRs in column 1 and
        // datacenters in column 2, each with weight 0.1 so extra space is shared equally.
        this.setLayout(new GridBagLayout());

        // Titles here come straight from the resource bundle, while access$100, access$200 and
        // access$500 read the same keys through Messages to estimate widths.
        ResourceBundle messages = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");

        /* Set up the panel that displays the restore settings: full or incremental */
        restorePanel.setBorder(BorderFactory.createTitledBorder(messages.getString("dialog.rvdrconfig.vcenter.panel.restore.title")));
        restorePanel.setLayout(new GridBagLayout());

        restoreModeGroup.add(fullRestoreButton);
        // Full restore is the starting mode; access$700 may switch it from the saved
        // configuration.
        fullRestoreButton.setSelected(true);
        fullRestoreButton.setText(messages.getString("dialog.rvdrconfig.vcenter.restore.full"));
        fullRestoreButton.addActionListener(new GClosure8(this));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        restorePanel.add(fullRestoreButton, gridBagConstraints);

        restoreModeGroup.add(incrementalRestoreButton);
        incrementalRestoreButton.setText(messages.getString("dialog.rvdrconfig.vcenter.restore.incremental"));
        incrementalRestoreButton.addActionListener(new GClosure9(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        // The second row takes the remaining height, which keeps both buttons at the top of the
        // restore panel.
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        restorePanel.add(incrementalRestoreButton, gridBagConstraints);

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        this.add(restorePanel, gridBagConstraints1);

        /* Set up the panel that displays the VDRs */
        vdrScrollPane.setBorder(BorderFactory.createTitledBorder(messages.getString("dialog.rvdrconfig.vcenter.panel.vdr.title"))); // Title
        vdrScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER); // Disable the horizontal scroll bar
        vdrPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        vdrPanel.setLayout(new GridBagLayout());
        vdrScrollPane.setViewportView(vdrPanel);
        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        // The VDR list scrolls only vertically; long names wrap through the HTML prefix instead.
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 0.1;
        gridBagConstraints4.weighty = 0.1;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        this.add(vdrScrollPane, gridBagConstraints4);

        /* Set up the panel that displays datacenter choices */
        datacenterScrollPane.setBorder(BorderFactory.createTitledBorder(messages.getString("dialog.rvdrconfig.vcenter.panel.datacenter.title"))); // Title
        datacenterPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1)); // No border

        datacenterPanel.setLayout(new GridBagLayout());
        datacenterScrollPane.setViewportView(datacenterPanel);
        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 0.1;
        gridBagConstraints2.weighty = 0.1;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        this.add(datacenterScrollPane, gridBagConstraints2);
    }

    /* Sizes the restore settings panel to fit its title and buttons */
    static void access$100(VcenterRestorePanel panel) {

        // Returns at once when an error was flagged on the wait dialog, leaving the layout sizes
        // unchanged.
        if (panel.loadingDialog.cursorType == 0) { // A error has been detected
            panel.failed = true;
            return;
        }
        // Width estimate: font size times the title length plus 30. Example: a 12-point font and a
        // 20-character title give 12 * 20 + 30 = 270.
        int width = panel.restorePanel.getFont().getSize() * Messages.getString("dialog.rvdrconfig.vcenter.panel.restore.title").length()
                + 30;
        Dimension dimension = new Dimension(width, panel.restorePanel.getHeight());
        panel.restorePanel.setMinimumSize(dimension);
        panel.restorePanel.setPreferredSize(dimension);
        // Every component in restorePanel is one of the two radio buttons added in initialize, so
        // the cast holds.
        Component[] components = panel.restorePanel.getComponents();
        for (int index = 0; index < components.length; index++) {
            Component component = components[index];
            int buttonWidth = ((JRadioButton) component).getFont().getSize()
                    * ((JRadioButton) component).getText().length() + 15;
            // The width only grows, so the final width is the largest of the title estimate and
            // each button's font size times text length plus 15; the height is kept.
            if (buttonWidth > panel.restorePanel.getMinimumSize().width) {
                Dimension buttonDimension = new Dimension(buttonWidth, panel.restorePanel.getHeight());
                panel.restorePanel.setMinimumSize(buttonDimension);
                panel.restorePanel.setPreferredSize(buttonDimension);
            }
        }
    }

    /* Loads the VDRs and adds a radio button for each of them */
    static void access$200(VcenterRestorePanel panel) {

        if (panel.loadingDialog.cursorType == 0) { // A error has been detected
            panel.failed = true;
            return;
        }
        // Same width estimate as for the restore panel; the VDR panel is given 100 extra pixels of
        // height over its scroll pane.
        int width = panel.vdrPanel.getFont().getSize() * Messages.getString("dialog.rvdrconfig.vcenter.panel.vdr.title").length()
                + 30;
        JScrollPane scrollPane = panel.vdrScrollPane;
        scrollPane.setSize(width, scrollPane.getHeight());
        panel.vdrPanel.setSize(width, panel.vdrScrollPane.getHeight() + 100);
        NamedList vdrList = new NamedList();
        try {
            // Errors from the list request are only visible through the message on vdrList,
            // checked next.
            panel.apiClient.sendAndRemove(vdrList, NamedList.KIND_D);
        } catch (Exception e) {
        }    // Errors are checked below
        if (ErrorDialogs.hasMessage(vdrList)) {   // Check for an error
            ErrorDialogs.alertMessage(panel, vdrList);
            panel.failed = true;
            return;
        }
        // One radio button per returned VDR, in response order, with the VDR's avatar as its text;
        // access$400 later finds buttons by this text.
        for (int counter = 0; counter < vdrList.responses.size(); counter++) {
            boolean last = counter == vdrList.responses.size() - 1;
            ProfileRecord7 vdr = (ProfileRecord7) vdrList.responses.get(counter);
            JRadioButton button = new JRadioButton();
            panel.vdrGroup.add(button);
            button.setText(vdr.avatar);
            button.setSelected(false);
            button.addActionListener(new GClosure2(panel));
            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = counter;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 0.1;
            gridBagConstraints.weighty = last ? 0.1 : 0.0; // The last button takes the remaining space
            gridBagConstraints.insets = new Insets(3, 3, 3, 3);
            panel.vdrPanel.add(button, gridBagConstraints);
            // The record and button are stored as a pair so the record can be found from a
            // selected button.
            panel.vdrButtons.add(new AbstractMap.SimpleEntry(vdr, button));
        }
        // All buttons are still enabled at this point, so -1 selects the first one; with an empty
        // list nothing is selected.
        panel.selectVdr(-1L);
    }

    /* Loads the default settings of the configuration */
    static void access$300(VcenterRestorePanel panel) {

        // Unlike the other loading helpers, this one runs its request without first checking the
        // wait dialog for an error.
        ServerAccountList accountList = new ServerAccountList();
        accountList.vcenterId = panel.vcenterId;
        accountList.ownerId = panel.ownerId;
        accountList.configId = panel.configId;
        accountList.offset = 0L;
        try {
            panel.apiClient.sendAndRemove(accountList, ServerAccountList.KIND_F);
        } catch (Exception e) {
        }    // Errors are checked below
        if (ErrorDialogs.hasMessage(accountList)) {   // Check for an error
            ErrorDialogs.alertMessage(panel, accountList);
            panel.failed = true;
            return;
        }
        // Only the first account record is used; with no records the defaults keep their initial
        // values (null names and zero IDs).
        if (accountList.responses.size() != 0) {
            AccountRecord13 account = (AccountRecord13) accountList.responses.get(0);
            panel.defaultDatacenter = account.datacenterPath;
            panel.vcenterName = account.vcenterName;
            panel.vcenterHost = account.vcenterHost;
            panel.defaultId = account.datacenterId;
            panel.defaultName = account.datacenterName;
            panel.defaultVdrId = account.accountId;
        }
    }

    /* Checks which VDRs can be connected to */
    static void access$400(VcenterRestorePanel panel) {

        if (panel.loadingDialog.cursorType == 0) { // A error has been detected
            panel.failed = true;
            return;
        }
        try {
            NamedList vdrList = new NamedList();
            // Sends every listed VDR record, in display order, in one KIND_E request and reads
            // back one record per VDR.
            for (int counter = 0; counter < panel.vdrButtons.size(); counter++) {
                vdrList.requests.add(((Map.Entry) panel.vdrButtons.get(counter)).getKey());
            }
            panel.apiClient.sendAndRemove(vdrList, NamedList.KIND_E);
            if (ErrorDialogs.hasMessage(vdrList)) {   // Check for an error
                ErrorDialogs.alertMessage(panel, vdrList);
                return;
            }
            boolean connected = false;
            for (int counter = 0; counter < vdrList.responses.size(); counter++) {
                ProfileRecord7 vdr = vdrList.getItem(counter);
                // Bit 1 of flags marks a reachable VDR.
                if ((vdr.flags & 1L) == 0L) { // Disable the button of a VDR that cannot be reached
                    String tag = vdr.avatar;
                    String reason = vdr.bio;
                    Component[] components = panel.vdrPanel.getComponents();
                    for (int index = 0; index < components.length; index++) {
                        Component component = components[index];
                        if (component instanceof JRadioButton
                                && ((JRadioButton) component).getText().equals(tag)) {
                            JRadioButton button = (JRadioButton) component;
                            component.setEnabled(false);
                            if (reason != null && reason.length() > 0) {
                                button.setText(panel.htmlPrefix + button.getText() + " (" + reason + ")" + panel.htmlSuffix);
                            }
                            break;
                        }
                    }
                } else {
                    // Placing the default VDR at index 0 makes it the first one tried in
                    // access$500 and the one loadSelectedItems uses until another succeeds.
                    if (vdr.userId == panel.defaultVdrId) { // The default VDR comes first
                        panel.selectedVdrs.add(0, vdr);
                    } else {
                        panel.selectedVdrs.add(vdr);
                    }
                    connected = true;
                }
            }
            // One reachable VDR is enough; failed stays unchanged.
            if (connected) {
                return;
            }
            // With no reachable VDR, the message lists each VDR with its reason, joined by "; "
            // when there are several; with no VDR at all no message is shown, but failed is still
            // set.
            if (panel.vdrButtons.size() == 1) {
                Map.Entry entry = (Map.Entry) panel.vdrButtons.get(0);
                ErrorDialogs.showMessage(panel.parentDialog,
                        Messages.format("dialog.rvdrconfig.vcenter.vdr.connection.novdr.single", describeVdr(vdrList, entry)));
            } else if (panel.vdrButtons.size() > 1) {
                Map.Entry entry = (Map.Entry) panel.vdrButtons.get(0);
                StringBuilder builder = new StringBuilder(describeVdr(vdrList, entry));
                for (int counter = 1; counter < panel.vdrButtons.size(); counter++) {
                    Map.Entry nextEntry = (Map.Entry) panel.vdrButtons.get(counter);
                    builder.append("; ");
                    builder.append(describeVdr(vdrList, nextEntry));
                }
                ErrorDialogs.showMessage(panel.parentDialog,
                        Messages.format("dialog.rvdrconfig.vcenter.vdr.connection.novdr.multiple", builder.toString()));
            }
            panel.failed = true;
            return;
        } catch (Exception exception) {
            panel.failed = true;
            if (exception.getMessage() == null) {
                ErrorDialogs.showMessage(panel.parentDialog, Messages.format("dialog.rvdrconfig.vcenter.vdr.connection.error", ""));
            } else {
                ErrorDialogs.showMessage(panel.parentDialog, exception.getMessage());
            }
            return;
        }
    }

    /* Loads the datacenters through the connected VDRs */
    static void access$500(VcenterRestorePanel panel) {

        if (panel.loadingDialog.cursorType == 0) { // A error has been detected
            panel.failed = true;
            return;
        }
        int width = panel.datacenterPanel.getFont().getSize()
                * Messages.getString("dialog.rvdrconfig.vcenter.panel.datacenter.title").length() + 30;
        JScrollPane scrollPane = panel.datacenterScrollPane;
        scrollPane.setSize(width, scrollPane.getHeight());
        panel.datacenterPanel.setSize(width, panel.datacenterScrollPane.getHeight() + 100);
        // The token list gives the servers whose datacenters are loaded; an empty list is reported
        // as having no data.
        TokenList tokenList = new TokenList();
        try {
            panel.apiClient.sendAndRemove(tokenList, TokenList.KIND_D);
        } catch (Exception e) {
        }    // Errors are checked below
        if (ErrorDialogs.hasMessage(tokenList)) {   // Check for an error
            ErrorDialogs.alertMessage(panel, tokenList);
            panel.failed = true;
            return;
        }
        if (tokenList.responses.size() == 0) {
            ErrorDialogs.showMessage(panel.parentDialog, Messages.getString("dialog.rvdrconfig.vcenter.loading.esx.panel.no.data"));
            panel.failed = true;
            return;
        }
        // The label lets a success jump straight to the next token, skipping the failure handling
        // below.
        tokens: for (int counter = 0; counter < tokenList.responses.size(); counter++) {
            TokenRecord5 token = tokenList.getItem(counter);
            // Only vCenter servers (type 0) are loaded; servers of any other type are skipped.
            if (token.version == 0L) {
                panel.currentDatacenter = token.key;
                if (panel.loadingDialog.cursorType == 0) { // A error has been detected
                    panel.failed = true;
                    return;
                }
                // The progress task runs later on the event thread and may read currentDatacenter
                // set just above.
                SwingUtilities.invokeLater(new GClosure4(panel));
                if (!panel.selectedVdrs.isEmpty()) {
                    String[] errors = new String[panel.selectedVdrs.size()];
                    boolean[] results = new boolean[panel.selectedVdrs.size()];
                    for (int index = 0; index < panel.selectedVdrs.size(); index++) {
                        // Each reachable VDR is tried in turn on its own thread, which reports
                        // through results[index] and errors[index].
                        Thread thread = new GClosure5(panel, index, token, results, errors);
                        thread.start();
                        try {
                            // join returns after 120000 ms (two minutes) even if the thread is
                            // still running; results[index] is then read as it stands and the next
                            // VDR is tried.
                            thread.join(120000L);
                        } catch (Exception e) {
                        }
                        if (results[index]) {
                            // Example: selectedVdrs [A, B, C] where A fails and B succeeds becomes
                            // [B, A, C], so B is tried first for the next token and used by
                            // loadSelectedItems.
                            if (index != 0) { // Move the working VDR to the front
                                ProfileRecord7 vdr = (ProfileRecord7) panel.selectedVdrs.get(index);
                                panel.selectedVdrs.remove(index);
                                panel.selectedVdrs.add(0, vdr);
                            }
                            continue tokens;
                        }
                    }
                    // No VDR could load this token: failed is set, the collected error texts are
                    // shown one per line, and the loop goes on with the next token.
                    panel.failed = true;
                    String message = "";
                    for (int index = 0; index < errors.length; index++) {
                        if (errors[index] != null) {
                            message = message + errors[index] + "\n";
                        }
                    }
                    if (!message.isEmpty()) {
                        ErrorDialogs.showMessage(panel.parentDialog, message);
                    }
                    continue;
                }
                // With no reachable VDR at all, every vCenter token sets failed without a message.
                panel.failed = true;
            }
        }
        // Data counts only if some token added items; tokens of other types and the note-only case
        // add none.
        if (panel.items.size() == 0) {
            ErrorDialogs.showMessage(panel.parentDialog, Messages.getString("dialog.rvdrconfig.vcenter.loading.esx.panel.no.data"));
            panel.failed = true;
            return;
        }
        /* Add an empty filler below the datacenter boxes */
        JPanel datacenters = panel.datacenterPanel;
        // The zero-size filler in the last row takes the remaining height (weighty 0.1), keeping
        // the check boxes packed at the top.
        JPanel filler = new JPanel();
        filler.setMinimumSize(new Dimension(0, 0));
        filler.setPreferredSize(new Dimension(0, 0));
        filler.setMaximumSize(new Dimension(0, 0));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = datacenters.getComponentCount();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        datacenters.add(filler, gridBagConstraints);
    }

    /* Loads the entries of the configuration */
    static void access$600(VcenterRestorePanel panel, long configId) {

        // Loads the configuration given by configId, which need not be panel.configId, into
        // datacenterEntries.
        if (panel.loadingDialog.cursorType == 0) { // A error has been detected
            panel.failed = true;
            return;
        }
        ServerAccountList accountList = new ServerAccountList();
        accountList.vcenterId = panel.vcenterId;
        accountList.ownerId = panel.ownerId;
        accountList.configId = configId;
        accountList.offset = 0L;
        try {
            panel.apiClient.sendAndRemove(accountList, ServerAccountList.KIND_D);
        } catch (Exception e) {
        }    // Errors are checked below
        if (ErrorDialogs.hasMessage(accountList)) {   // Check for an error
            ErrorDialogs.alertMessage(panel, accountList);
            panel.failed = true;
            return;
        }
        long dependentCount;
        // Responses are grouped: each head record is followed by dependentCount dependents, so
        // counter jumps by dependentCount + 1. Example: [H1(2), D1, D2, H2(0)] gives H1 with D1
        // and D2 at counter 0, then H2 at counter 3, then stops at 4. A count larger than the
        // records left throws IndexOutOfBoundsException.
        for (int counter = 0; counter < accountList.responses.size(); counter = (int) (counter + (dependentCount + 1L))) {
            ServerFolder folder = new ServerFolder((AccountRecord13) accountList.responses.get(counter));
            dependentCount = folder.host.dependentCount;
            for (int index = 0; index < dependentCount; index++) { // The dependents follow their entry
                folder.dependents.add((AccountRecord13) accountList.responses.get(counter + index + 1));
            }
            panel.datacenterEntries.add(folder);
        }
        // The revision is kept from the response of this request.
        panel.revision = accountList.revision;
    }

    /* Selects the VDR, restore mode and datacenters of the configuration */
    static void access$700(VcenterRestorePanel panel) {

        // Must run after access$200, access$300, access$500 and access$600, since it selects
        // buttons and boxes they create, using their defaults and entries.
        if (panel.loadingDialog.cursorType == 0) { // A error has been detected
            panel.failed = true;
            return;
        }
        for (int counter = 0; counter < panel.datacenterEntries.size(); counter++) {
            ServerFolder folder = (ServerFolder) panel.datacenterEntries.get(counter);
            // Only the first entry decides the VDR and the restore mode, read from bit 4 of
            // loginCount as isFinishable writes it; an accountId of 0 falls back to defaultVdrId
            // inside selectVdr.
            if (counter == 0) {
                panel.selectVdr(folder.host.accountId);
                if ((folder.host.loginCount & 4L) != 0L) {
                    panel.incrementalRestoreButton.setSelected(true);
                } else {
                    panel.fullRestoreButton.setSelected(true);
                }
            }
            long datacenterId = folder.host.datacenterId;
            String datacenterName = folder.host.datacenterName;
            // An ID of 0 or an empty name falls back to the default datacenter from access$300.
            if (datacenterId == 0L) {
                datacenterId = panel.defaultId;
            }
            if (datacenterName == null || datacenterName.isEmpty()) {
                datacenterName = panel.defaultName;
            }
            panel.selectDatacenterBox(datacenterId, datacenterName);
        }
        // A configuration with no entries starts with the default VDR and default datacenter
        // selected.
        if (panel.datacenterEntries.size() == 0) {
            panel.selectVdr(panel.defaultVdrId);
            panel.selectDatacenterBox(panel.defaultId, panel.defaultName);
        }
    }

    /**
     * Marks the page as changed; the event is not read.
     */
    static void access$1300(VcenterRestorePanel panel, ActionEvent event) {
        panel.dirty = true;
    }

    /**
     * Marks the page as changed; the event is not read.
     */
    static void access$1400(VcenterRestorePanel panel, ActionEvent event) {
        panel.dirty = true;
    }

}
