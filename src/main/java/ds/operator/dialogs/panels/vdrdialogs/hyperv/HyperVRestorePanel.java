/*
 * Builds a wizard page that loads restore defaults through apiClient and lets the operator choose
 * full or incremental restore, a virtual server and a datastore. The constructor lays out the form
 * and then calls loadData. loadData sends five requests in order (three EntryList queries, a
 * NamedList and an ItemList) and stops at the first reply that carries an error message. The
 * results go into the HyperVContext: ids, folder path, restore mode and one ServerFolder per
 * returned entry, which HyperVLocationPanel later reads. isFinishable writes the user's choices
 * back and discards folder values when the datastore changes.
 */
package ds.operator.dialogs.panels.vdrdialogs.hyperv;

import wire.api.AccountRecord13;
import wire.api.EntryList;
import wire.api.ItemList;
import wire.api.NamedList;
import wire.api.ProfileRecord7;
import wire.api.TokenRecord5;
import messaging.api.abstractapi.MessageHandler;
import ds.api.exception.ApiException;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.dialogs.panels.vdrdialogs.ServerFolder;
import util.ComboItem;
import ds.util.dialog.DefaultWizardPage;
import ds.util.dialog.WizardDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class HyperVRestorePanel extends DefaultWizardPage
{
    private WizardDialog dialog;
    private MessageHandler apiClient;
    private HyperVContext settings;

    /**
     * Grouping makes the two radio buttons exclusive, and full restore is preselected until
     * loadData applies the server default.
     */
    private ButtonGroup restoreTypeGroup;
    private JRadioButton fullRestoreButton;
    private JRadioButton incrementalRestoreButton;
    /**
     * Holds ComboItem entries of display name and id; the selected id becomes settings.hostId in
     * isFinishable.
     */
    private JComboBox virtualServerCombo;
    /**
     * Holds ComboItem entries of key and id; the selected id is compared with
     * settings.selectedDatastoreId in isFinishable.
     */
    private JComboBox datastoreCombo;
    private JPanel optionsPanel;
    private JPanel previewPanel;
    private JLabel restoreTypeLabel;
    private JLabel vdrLabel;
    private JLabel virtualServerLabel;

    public HyperVRestorePanel(WizardDialog dialog, MessageHandler apiClient, HyperVContext settings)
    {
        this.dialog = dialog;
        this.apiClient = apiClient;
        this.settings = settings;

        restoreTypeGroup = new ButtonGroup();
        optionsPanel = new JPanel();
        fullRestoreButton = new JRadioButton();
        incrementalRestoreButton = new JRadioButton();
        restoreTypeLabel = new JLabel();
        vdrLabel = new JLabel();
        virtualServerCombo = new JComboBox();
        virtualServerLabel = new JLabel();
        datastoreCombo = new JComboBox();
        previewPanel = new JPanel();

        setLayout(new GridBagLayout());

        // An empty title border just draws a frame around the options.
        optionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        optionsPanel.setLayout(new GridBagLayout());
        restoreTypeGroup.add(fullRestoreButton);
        fullRestoreButton.setSelected(true);
        ResourceBundle resource = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
        fullRestoreButton.setText(resource.getString("dialog.rvdrconfig.vcenter.restore.full"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(fullRestoreButton, gridBagConstraints);

        restoreTypeGroup.add(incrementalRestoreButton);
        incrementalRestoreButton.setText(resource.getString("dialog.rvdrconfig.vcenter.restore.incremental"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(incrementalRestoreButton, gridBagConstraints);

        restoreTypeLabel.setLabelFor(fullRestoreButton);
        restoreTypeLabel.setText(Messages.getString("dialog.rvdrconfig.hyperv.label.restore.type"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        optionsPanel.add(restoreTypeLabel, gridBagConstraints);

        vdrLabel.setText(Messages.getString("dialog.rvdrconfig.hyperv.label.vdr.title"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        optionsPanel.add(vdrLabel, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(virtualServerCombo, gridBagConstraints);

        virtualServerLabel.setText(Messages.getString("dialog.rvdrconfig.hyperv.label.virtualserver"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        optionsPanel.add(virtualServerLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(datastoreCombo, gridBagConstraints);

        // Row 3 spans all three columns and takes the panel's extra height, pushing the rows above
        // it to the top.
        previewPanel.setMinimumSize(new Dimension(200, 50));
        previewPanel.setPreferredSize(new Dimension(200, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        optionsPanel.add(previewPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(optionsPanel, gridBagConstraints);

        try
        {
            // Loading runs only after every component exists, because it selects radio buttons and
            // fills the combos. Any exception is printed, and the form keeps its defaults.
            loadData();
        }
        catch (Exception ex)
        {
            ExceptionHandler.printException(ex);
        }
    }

    @Override
    public final String getDescription()
    {
        return Messages.getString("vdr.configure.vcenter.description");
    }

    /**
     * Sends the requests strictly in order, reusing one EntryList for the first three. When a
     * reply carries a message, it shows an alert and returns at once, leaving every later setting
     * and combo unfilled.
     */
    private void loadData() throws ApiException, IOException
    {
        EntryList entryList = new EntryList();
        entryList.offset = settings.offset;
        entryList.length = settings.length;
        entryList.sizeLimit = settings.sizeLimit;
        // offset, length and sizeLimit come from settings, and limit is sent as 0; these request
        // fields stay the same for all three EntryList queries.
        entryList.limit = 0;
        apiClient.sendAndRemove(entryList, EntryList.DESCRIPTOR_F);

        if (ErrorDialogs.hasMessage(entryList))
        {
            ErrorDialogs.alertMessage(this, entryList);
            return;
        }
        //properties from first entry
        if (!entryList.responses.isEmpty())
        {
            AccountRecord13 entry = entryList.getItem(0);
            settings.datastoreId = entry.createdTime;
            settings.selectedDatastoreId = settings.datastoreId;
            settings.virtualServerId = entry.accountId;
            settings.hostId = settings.virtualServerId;
            settings.folderPath = entry.city;
            settings.globalFolder = settings.folderPath;
        }

        //get full or incremental restore
        entryList.responses.clear();
        apiClient.sendAndRemove(entryList, EntryList.DESCRIPTOR_E);
        if (ErrorDialogs.hasMessage(entryList))
        {
            ErrorDialogs.alertMessage(this, entryList);
            return;
        }
        if (!entryList.responses.isEmpty())
        {
            AccountRecord13 entry = entryList.getItem(0);
            // Full restore is the default when bit value 4 of limit is clear. For example, limit 3
            // gives 3 & 4 = 0, so full restore; limit 6 gives 6 & 4 = 4, so incremental.
            settings.fullRestoreDefault = (entry.limit & 4L) == 0L;
            settings.fullRestore = settings.fullRestoreDefault;
        }
        else
        {
            // With no reply entry, full restore is assumed.
            settings.fullRestoreDefault = true;
            settings.fullRestore = true;
        }
        // The radio buttons mirror the default that was just chosen.
        if (settings.fullRestoreDefault)
        {
            fullRestoreButton.setSelected(true);
        }
        else
        {
            incrementalRestoreButton.setSelected(true);
        }

        //folders to fill in the table
        entryList.responses.clear();
        apiClient.sendAndRemove(entryList, EntryList.DESCRIPTOR_D);
        if (ErrorDialogs.hasMessage(entryList))
        {
            ErrorDialogs.alertMessage(this, entryList);
            return;
        }
        // Each returned entry becomes a ServerFolder appended to settings.folders in reply order,
        // which is the row order HyperVLocationPanel shows and copies back by index.
        for (int i = 0; i < entryList.responses.size(); i++)
        {
            AccountRecord13 entry = entryList.getItem(i);
            ServerFolder folder = new ServerFolder(entry);
            settings.folders.add(folder);
        }
        settings.position = entryList.position;

        //load virtual server combo
        NamedList namedList = new NamedList();
        apiClient.sendAndRemove(namedList, NamedList.DESCRIPTOR_D);
        if (ErrorDialogs.hasMessage(namedList))
        {
            ErrorDialogs.alertMessage(this, namedList);
            return;
        }
        ComboItem item;
        // Only profiles whose following field is 1 are offered. An item is selected when its reply
        // index is 0 or its userId equals settings.virtualServerId, and a later match replaces an
        // earlier one. Example: ids 7 then 9 with virtualServerId 9 select 7 first, then 9. The
        // first item added to the empty combo is also selected by the default combo model.
        for (int i = 0; i < namedList.responses.size(); i++)
        {
            ProfileRecord7 profile = namedList.getItem(i);
            if (profile.following != 1)
            {
                continue;
            }
            item = new ComboItem(profile.displayName, profile.userId);
            item.record = profile;
            virtualServerCombo.addItem(item);
            if (i == 0 || settings.virtualServerId == profile.userId)
            {
                virtualServerCombo.setSelectedItem(item);
            }
        }

        //load datastore combo
        ItemList itemList = new ItemList();
        apiClient.sendAndRemove(itemList, ItemList.DESCRIPTOR_D);
        if (ErrorDialogs.hasMessage(itemList))
        {
            ErrorDialogs.alertMessage(this, itemList);
            return;
        }
        // Same rule for datastores: only tokens with version 1 are listed, and expiresAt is
        // matched against settings.datastoreId.
        for (int i = 0; i < itemList.responses.size(); i++)
        {
            TokenRecord5 token = itemList.getItem(i);
            if (token.version != 1)
            {
                continue;
            }
            item = new ComboItem(token.key, token.expiresAt);
            item.record = token;
            datastoreCombo.addItem(item);
            if (i == 0 || settings.datastoreId == token.expiresAt)
            {
                datastoreCombo.setSelectedItem(item);
            }
        }

        // Both combos get the same preferred width, at least 300. Widths 180 and 250 both become
        // 300; widths 180 and 420 both become 420.
        final int MIN_WIDTH = 300;
        Dimension dim1 = virtualServerCombo.getPreferredSize();
        Dimension dim2 = datastoreCombo.getPreferredSize();
        if (dim1 != null && dim2 != null)
        {
            int maxWidth = Math.max(dim1.width, dim2.width);
            maxWidth = Math.max(maxWidth, MIN_WIDTH);
            dim1.width = maxWidth;
            dim2.width = maxWidth;
            virtualServerCombo.setPreferredSize(dim1);
            datastoreCombo.setPreferredSize(dim2);
        }
    }

    @Override
    public final String getTitle()
    {
        return HelpTopics.vdrBackupsetConfiguration;
    }

    @Override
    public final boolean isResizable()
    {
        return true;
    }

    /**
     * Stores the restore type first, then host and datastore. A missing selection in either combo
     * refuses finishing after fullRestore, and for the datastore check also hostId, have already
     * been written.
     */
    @Override
    public final boolean isFinishable()
    {
        settings.fullRestore = (fullRestoreButton.isSelected()) ? true : false;

        ComboItem host = (ComboItem)virtualServerCombo.getSelectedItem();
        if (host == null)
        {
            return false;
        }
        settings.hostId = host.id;

        ComboItem datastore = (ComboItem)datastoreCombo.getSelectedItem();
        if (datastore == null)
        {
            return false;
        }
        // A different datastore blanks the global folder and every folder's city, because both
        // choosers in HyperVLocationPanel browse settings.selectedDatastoreId. Keeping the same
        // datastore leaves them untouched.
        if (datastore.id != settings.selectedDatastoreId)
        {
            settings.selectedDatastoreId = datastore.id;
            settings.globalFolder = "";
            for (int i = 0; i < settings.folders.size(); i++)
            {
                ServerFolder folder = (ServerFolder)settings.folders.get(i);
                folder.host.city = "";
            }
        }
        return true;
    }
}
