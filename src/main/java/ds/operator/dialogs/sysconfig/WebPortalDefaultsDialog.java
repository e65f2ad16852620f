/*
 * Loads the web portal defaults from the server through a MessageHandler and saves them again,
 * laid out as a page of three titled panels stacked above a filler. The constructor builds the
 * components, then issues GET requests for the bandwidth limit, the quota and the assigned storage
 * group. Edits to the speed fields or an accepted quota dialog set the page's modified flag.
 * keep() validates the fields, then sends the bandwidth SET, the quota SET and the storage group
 * ASSIGN in that order. The quota field and the storage group combo are the state that the loading
 * code, the two "..." dialogs and keep() all share.
 */
package ds.operator.dialogs.sysconfig;

import wire.api.BandwidthLimit;
import wire.api.BandwidthRequest;
import wire.api.Quota;
import wire.api.QuotaRequest;
import wire.api.StorageGroup;
import wire.api.StorageGroupRequest;
import messaging.api.abstractapi.MessageHandler;
import ds.api.exception.ApiException;
import forms.beans.SmallButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.dialogs.QuotaDialog;
import app.operator.dialogs.extendfs.StorageGroupDialog;
import app.operator.misc.SpeedLimitPanel;
import util.ComboItem;
import util.DSUtils;
import ds.util.dialog.PagePanel;
import app.util.locale.NumberFormats;
import ds.util.windows.WindowTracker;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Settings page for the web portal defaults: bandwidth limits to and from the system, a default
 * storage quota and the assigned storage group. The constructor loads the current values from the
 * server, and keep() writes all three back.
 */
public final class WebPortalDefaultsDialog extends PagePanel
{
	/**
	 * Server connection used for every GET, LIST, SET and ASSIGN call in this class; the
	 * constructor also hands it to both speed limit panels.
	 */
	MessageHandler api;
	/**
	 * Each child dialog is registered here just before its show() call and unregistered right
	 * after show() returns.
	 */
	WindowTracker windowTracker;
	/**
	 * Owner for the quota and storage group dialogs, also passed to both speed limit panels.
	 */
	JDialog parentDialog;
	/**
	 * Starts as a fresh Quota, so if the server returns no quota, keep() sends this default
	 * object. editQuota() passes this same object to QuotaDialog and then re-renders it, so the
	 * dialog's edits reach this field only if QuotaDialog changes the instance it was given.
	 */
	Quota quota = new Quota();
	private SpeedLimitPanel fromSystemField;
	private SpeedLimitPanel toSystemField;
	private JButton quotaButton;
	private JButton storageGroupsButton;
	/**
	 * Index 0 always holds the default group with id 0 once loadStorageGroups() has run; every
	 * other entry carries a server group id.
	 */
	JComboBox<ComboItem> storageGroupCombo;
	private JLabel toSystemLabel;
	private JLabel fromSystemLabel;
	private JLabel clientQuotaLabel;
	private JLabel storageGroupLabel;
	private JPanel bandwidthPanel;
	private JPanel fillerPanel;
	private JPanel quotaPanel;
	private JPanel storageGroupPanel;
	/**
	 * Read-only display of the quota field, written only by updateQuotaText().
	 */
	private JTextField quotaText;

	@Override
	public final String getHelpId()
	{
		return HelpTopics.WEB_PORTAL_DEFAULTS;
	}

	public WebPortalDefaultsDialog(JDialog parentDialog, WindowTracker windowTracker, MessageHandler api)
	{
		bandwidthPanel = new JPanel();
		toSystemLabel = new JLabel();
		fromSystemLabel = new JLabel();
		toSystemField = new SpeedLimitPanel();
		fromSystemField = new SpeedLimitPanel();
		quotaPanel = new JPanel();
		clientQuotaLabel = new JLabel();
		quotaText = new JTextField();
		quotaButton = new SmallButton(false);
		fillerPanel = new JPanel();
		storageGroupPanel = new JPanel();
		storageGroupLabel = new JLabel();
		storageGroupCombo = new JComboBox<>();
		storageGroupsButton = new SmallButton(false);
		// Page rows from top to bottom: bandwidth panel, quota panel (row 1), storage group panel
		// (row 2) and the filler (row 3).
		setLayout(new GridBagLayout());

		bandwidthPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("configuration.webportal.bandwidth")));
		bandwidthPanel.setLayout(new GridBagLayout());
		toSystemLabel.setLabelFor(toSystemField);
		toSystemLabel.setText(Messages.getString("configuration.defaults.tosystem"));
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 5);
		bandwidthPanel.add(toSystemLabel, c);

		fromSystemLabel.setLabelFor(fromSystemField);
		fromSystemLabel.setText(Messages.getString("configuration.defaults.fromsystem"));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(5, 5, 5, 5);
		bandwidthPanel.add(fromSystemLabel, c);

		toSystemField.setMinimumSize(new Dimension(120, 27));
		toSystemField.setPreferredSize(new Dimension(120, 27));
		// Any action from the speed panel sets the page's modified flag; keep() clears it again
		// after a full save.
		toSystemField.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				setModified(true);
			}
		});
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		bandwidthPanel.add(toSystemField, c);

		fromSystemField.setMinimumSize(new Dimension(120, 27));
		fromSystemField.setPreferredSize(new Dimension(120, 27));
		fromSystemField.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				setModified(true);
			}
		});
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 0, 5, 0);
		bandwidthPanel.add(fromSystemField, c);

		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(5, 5, 5, 5);
		add(bandwidthPanel, c);

		quotaPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("configuration.defaults.web.storagequota")));
		quotaPanel.setLayout(new GridBagLayout());
		clientQuotaLabel.setLabelFor(quotaButton);
		clientQuotaLabel.setText(Messages.getString("configuration.defaults.web.clientquota"));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 5, 5, 5);
		quotaPanel.add(clientQuotaLabel, c);

		// Not editable, so the quota can change only through the "..." button and QuotaDialog.
		quotaText.setEditable(false);
		quotaText.setMinimumSize(new Dimension(160, 27));
		quotaText.setOpaque(false);
		quotaText.setPreferredSize(new Dimension(170, 27));
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(2, 0, 5, 5);
		quotaPanel.add(quotaText, c);

		quotaButton.setText("...");
		quotaButton.setMargin(new Insets(2, 5, 2, 5));
		quotaButton.setMaximumSize(new Dimension(60, 27));
		quotaButton.setMinimumSize(new Dimension(30, 27));
		quotaButton.setPreferredSize(new Dimension(30, 27));
		quotaButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				editQuota();
			}
		});
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 1;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(2, 0, 5, 5);
		quotaPanel.add(quotaButton, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 5);
		add(quotaPanel, c);

		// weighty 1.0 lets the filler take all spare vertical space, so the three panels stay
		// packed at the top of the page.
		fillerPanel.setPreferredSize(new Dimension(400, 10));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		add(fillerPanel, c);

		storageGroupPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("configuration.webportal.storagegroup")));
		storageGroupPanel.setLayout(new GridBagLayout());
		storageGroupLabel.setLabelFor(storageGroupCombo);
		storageGroupLabel.setText(Messages.getString("configuration.webportal.storagegroup.label"));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 5, 5, 5);
		storageGroupPanel.add(storageGroupLabel, c);

		// fill HORIZONTAL and weightx 1.0 are what let the combo widen with the panel; the
		// preferred size of 200 is its starting width.
		storageGroupCombo.setMaximumSize(new Dimension(32767, 20));
		storageGroupCombo.setMinimumSize(new Dimension(200, 27));
		storageGroupCombo.setPreferredSize(new Dimension(200, 27));
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 1.0;
		c.insets = new Insets(2, 5, 5, 5);
		storageGroupPanel.add(storageGroupCombo, c);

		storageGroupsButton.setText("...");
		storageGroupsButton.setMargin(new Insets(2, 5, 2, 5));
		storageGroupsButton.setMaximumSize(new Dimension(60, 27));
		storageGroupsButton.setMinimumSize(new Dimension(30, 27));
		storageGroupsButton.setPreferredSize(new Dimension(30, 27));
		storageGroupsButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				manageStorageGroups();
			}
		});
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		c.insets = new Insets(2, 0, 5, 5);
		storageGroupPanel.add(storageGroupsButton, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 5);
		add(storageGroupPanel, c);

		// The references are stored before the try block because every load below goes through
		// this.api.
		this.api = api;
		this.parentDialog = parentDialog;
		this.windowTracker = windowTracker;
		toSystemField.parentDialog = parentDialog;
		fromSystemField.parentDialog = parentDialog;
		toSystemField.api = api;
		fromSystemField.api = api;
		DSUtils.equalizeLabelWidths(new JLabel[] { toSystemLabel, fromSystemLabel, clientQuotaLabel, storageGroupLabel });

		// One try covers all three loads, so an exception skips the rest: if the bandwidth GET
		// throws, the quota keeps its fresh default and the combo is never filled.
		try
		{
			BandwidthRequest bandwidthRequest = new BandwidthRequest();
			// Both ids are -1 for the GET here and for the SET in keep(). The load and the save
			// must keep using the same id pair to address the same limit record.
			bandwidthRequest.id = -1L;
			bandwidthRequest.scopeId = -1L;
			this.api.execute(bandwidthRequest, BandwidthRequest.GET);
			// The reportError result is not checked here, so the responses are still read after a
			// reported error.
			ErrorDialogs.reportError(this, bandwidthRequest);
			// An empty result leaves both fields at their initial state. keep() will then save
			// whatever those fields report.
			if (bandwidthRequest.responses.size() != 0)
			{
				BandwidthLimit limit = (BandwidthLimit) bandwidthRequest.responses.get(0);
				fromSystemField.setValue(limit.fromSystemUnit, limit.fromSystemAmount);
				toSystemField.setValue(limit.toSystemUnit, limit.toSystemAmount);
			}

			QuotaRequest quotaRequest = new QuotaRequest();
			// -2 is the id the quota GET uses. keep() does not set it again and sends the quota
			// object as it came back from the server.
			quotaRequest.id = -2L;
			this.api.execute(quotaRequest, QuotaRequest.GET);
			// A result of 1 from reportError is treated as an error throughout this class.
			if (ErrorDialogs.reportError(this, quotaRequest) != 1)
			{
				if (quotaRequest.responses.size() > 0)
				{
					quota = (Quota) quotaRequest.responses.get(0);
				}
				// Runs even when no quota came back, so the text then shows the fresh default
				// Quota.
				updateQuotaText();
			}
			selectCurrentStorageGroup();
		}
		catch (Exception e1)
		{
			ExceptionHandler.handle(e1);
		}
	}

	/**
	 * Selects the storage group currently assigned to the web portal.
	 */
	private void selectCurrentStorageGroup() throws ApiException, IOException
	{
		// Filled first so the assigned id has items to match against; failures inside
		// loadStorageGroups() are handled there, and this method goes on to GET_ASSIGNED anyway.
		loadStorageGroups();
		StorageGroupRequest request = new StorageGroupRequest();
		api.execute(request, StorageGroupRequest.GET_ASSIGNED);
		if (ErrorDialogs.reportError(this, request) == 1)
		{
			return;
		}
		if (request.responses.size() == 0)
		{
			return;
		}
		StorageGroup group = (StorageGroup) request.responses.get(0);
		// Linear search by id. If no item matches, the selection stays as it is, which after a
		// fresh load is the first entry, the default group, since JComboBox selects the first item
		// added.
		for (int i = 0; i < storageGroupCombo.getItemCount(); i++)
		{
			ComboItem item = storageGroupCombo.getItemAt(i);
			if (group.id == item.id)
			{
				storageGroupCombo.setSelectedIndex(i);
				return;
			}
		}
	}

	/**
	 * Rebuilds the combo from the server list. The first entry is always the default group with id
	 * 0, and it stays even if the LIST call fails or throws. That means getSelectedItem() in
	 * keep() always has an item to return.
	 */
	final void loadStorageGroups()
	{
		// Cleared first so that repeated calls, such as the one after the storage group dialog
		// closes, do not duplicate entries.
		storageGroupCombo.removeAllItems();
		storageGroupCombo.addItem(new ComboItem(Messages.getString("storagegroup.default.name"), 0L));
		try
		{
			StorageGroupRequest request = new StorageGroupRequest();
			api.execute(request, StorageGroupRequest.LIST);
			if (ErrorDialogs.reportError(this, request) == 1)
			{
				return;
			}
			for (int i = 0; i < request.responses.size(); i++)
			{
				StorageGroup group = (StorageGroup) request.responses.get(i);
				// A group named "Archive" with id 7 is listed as "Archive (7)". MessageFormat
				// formats the id as a locale number, so id 1234 shows as "1,234" in an English
				// locale.
				storageGroupCombo.addItem(new ComboItem(MessageFormat.format("{0} ({1})", group.name, Long.valueOf(group.id)), group.id));
			}
		}
		catch (Exception e1)
		{
			ExceptionHandler.handle(e1);
		}
	}

	/**
	 * Renders the quota field into quotaText. A size above 0 shows the amount, a unit and a size
	 * type; 0 or less shows the unlimited text. For example size 50, unit 1 and sizeType 1 give
	 * "50", the MB text and the stored-size text in parentheses. Any unit other than 1 is shown as
	 * GB, and a sizeType outside 0 to 2 adds no suffix.
	 */
	final void updateQuotaText()
	{
		NumberFormat format = NumberFormats.getNumberFormat();
		String prefix = "";
		String text;
		if (quota.size > 0L)
		{
			String sizeText = prefix + format.format(quota.size);
			if (quota.unit == 1)
			{
				text = sizeText + " " + Messages.getString("common.mb");
			}
			else
			{
				text = sizeText + " " + Messages.getString("common.gb");
			}
			if (quota.sizeType == 0L)
			{
				text = text + " (" + Messages.getString("common.protectedsize") + ")";
			}
			else if (quota.sizeType == 1L)
			{
				text = text + " (" + Messages.getString("common.storedsize") + ")";
			}
			else if (quota.sizeType == 2L)
			{
				text = text + " (" + Messages.getString("common.nativesize") + ")";
			}
		}
		else
		{
			text = Messages.getString("common.unlimited");
		}
		quotaText.setText(text);
		// Moves the caret to the start so a long text shows its beginning rather than its end.
		quotaText.setCaretPosition(0);
	}

	/**
	 * Validates range fields, then the to-system field and then the from-system field, focusing
	 * the first speed field that fails. The three writes follow in order and stop at the first
	 * error or exception, and writes already sent are not undone: if the quota SET fails, the
	 * bandwidth limit is already saved and the page stays modified. Returns true and clears the
	 * modified flag only when all three writes succeed.
	 */
	@Override
	public final boolean keep()
	{
		if (!DSUtils.validateRangeFields(this))
		{
			return false;
		}
		if (!toSystemField.validateInput())
		{
			toSystemField.requestFocus();
			return false;
		}
		if (!fromSystemField.validateInput())
		{
			fromSystemField.requestFocus();
			return false;
		}
		try
		{
			BandwidthRequest bandwidthRequest = new BandwidthRequest();
			BandwidthLimit limit = new BandwidthLimit();
			limit.id = -1L;
			limit.scopeId = -1L;
			limit.toSystemAmount = toSystemField.getBandwidth();
			// Amount comes from getBandwidth() and unit from getSchedule(), mirroring the
			// setValue(unit, amount) calls in the constructor.
			limit.toSystemUnit = toSystemField.getSchedule();
			limit.fromSystemAmount = fromSystemField.getBandwidth();
			limit.fromSystemUnit = fromSystemField.getSchedule();
			bandwidthRequest.requests.add(limit);
			api.execute(bandwidthRequest, BandwidthRequest.SET);
			if (ErrorDialogs.reportError(this, bandwidthRequest) == 1)
			{
				return false;
			}

			QuotaRequest quotaRequest = new QuotaRequest();
			// Sends the quota object itself, either as loaded from the server or as left by
			// QuotaDialog.
			quotaRequest.requests.add(quota);
			api.execute(quotaRequest, QuotaRequest.SET);
			if (ErrorDialogs.reportError(this, quotaRequest) == 1)
			{
				return false;
			}

			StorageGroupRequest groupRequest = new StorageGroupRequest();
			// The default entry sends id 0; any other entry sends its server group id.
			groupRequest.id = ((ComboItem) storageGroupCombo.getSelectedItem()).id;
			api.execute(groupRequest, StorageGroupRequest.ASSIGN);
			if (ErrorDialogs.reportError(this, groupRequest) == 1)
			{
				return false;
			}
		}
		catch (Exception e1)
		{
			ExceptionHandler.handle(e1);
			return false;
		}
		setModified(false);
		return true;
	}

	/**
	 * Opens QuotaDialog on the shared quota object. show() is expected to return only once the
	 * dialog is closed, because result is read right after it. Only a result of 1 sets the
	 * modified flag and re-renders the text.
	 */
	private void editQuota()
	{
		QuotaDialog dialog = new QuotaDialog(parentDialog, true, quota, api);
		String title = Messages.getString("configuration.defaultls.setdefaultsquota.title");
		String borderTitle = Messages.getString("configuration.defaults.web.storagequota");
		dialog.setTitle(title);
		// Hides the dialog's options panel and gives its quota border the same title as this
		// page's quota panel.
		dialog.optionsPanel.setVisible(false);
		((TitledBorder) dialog.quotaPanel.getBorder()).setTitle(borderTitle);
		dialog.helpId = HelpTopics.DEFAULT_QUOTA;
		dialog.pack();
		dialog.setLocationRelativeTo(parentDialog);
		// Registered only while shown, so the tracker lists the dialog just for the time it is
		// open.
		windowTracker.register(dialog);
		dialog.show();
		windowTracker.unregister(dialog);
		if (dialog.result == 1)
		{
			setModified(true);
			updateQuotaText();
		}
	}

	/**
	 * Opens the storage group dialog, then rebuilds the combo, because groups may have been added
	 * or removed there.
	 */
	private void manageStorageGroups()
	{
		// The id is saved before the dialog opens because loadStorageGroups() clears the combo.
		// The starting value 0 matches the default group.
		long selectedId = 0L;
		if (storageGroupCombo.getItemCount() > 0)
		{
			selectedId = ((ComboItem) storageGroupCombo.getSelectedItem()).id;
		}
		StorageGroupDialog dialog = new StorageGroupDialog(parentDialog, api);
		dialog.setLocationRelativeTo(this);
		windowTracker.register(dialog);
		dialog.show();
		windowTracker.unregister(dialog);

		// Reload the list and restore the previous selection
		loadStorageGroups();
		// Restores the saved id if it is still listed. If the group was deleted, for example id 7,
		// nothing matches and the combo stays on the first entry, the default group.
		for (int i = 0; i < storageGroupCombo.getItemCount(); i++)
		{
			ComboItem item = storageGroupCombo.getItemAt(i);
			if (selectedId == item.id)
			{
				storageGroupCombo.setSelectedIndex(i);
				return;
			}
		}
	}
}
