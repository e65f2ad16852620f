/*
 * Modal dialog that lets an operator choose a stored generation to restore for one vdrId, serverId
 * and contextId triple, whether to restore all or only valid data, and, when N+1 is enabled, a
 * table entry. The constructor builds the widgets, queries the api for generation values and fills
 * the combos only if some exist; it does not show the dialog itself. The restore, cancel and
 * window-close handlers set the shared confirmed flag and hide the dialog, and fillRequest
 * afterwards copies the choices into a TimeRecord only when confirmed is true.
 */
package app.operator.dialogs;

import wire.api.CounterRecord;
import wire.api.CounterRecord9;
import wire.api.TimeRecord;
import wire.api.TransferRecord;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import util.DateValue;
import ds.util.windows.BaseDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public final  class RestoreGenerationDialog extends BaseDialog
{
	/**
	 * Set to true only by restoreButtonActionPerformed after the user confirms; cancel, window
	 * close and the end of the constructor reset it to false, so fillRequest writes nothing unless
	 * the restore path was taken.
	 */
	boolean confirmed = false;
	private Frame parentFrame;
	private MessageHandler api;
	private final long vdrId;
	private final long serverId;
	private final long contextId;
	private JRadioButton selectAllButton;
	private JRadioButton selectValidButton;
	JTextArea descriptionText;
	private JButton cancelButton;
	private JButton restoreButton;
	private ButtonGroup selectionGroup;
	private JComboBox tableCombo;
	public JComboBox generationCombo;
	private JLabel generationLabel;
	private JLabel restoreLabel;
	private JPanel generationPanel;
	private JLabel tableLabel;
	private JPanel tablePanel;
	
	public RestoreGenerationDialog(Frame parent, long vdrId, long serverId, long contextId, boolean modal,
			MessageHandler api)
	{
		// The second argument is the literal true, so the dialog is modal whatever modal is
		// passed; initComponents also calls setModal(true).
		super(parent, true);
		
		this.parentFrame = parent;
		this.api = api;
		this.vdrId = vdrId;
		this.serverId = serverId;
		this.contextId = contextId;
		
		// Widgets must exist before loadGenerations and initialize run, because those fill
		// generationCombo and tableCombo and may disable restoreButton.
		initComponents();
		
		//Fill Generations ComboBox
		List generations = loadGenerations();
		// With no generations the message is shown and construction stops early: generationCombo
		// stays empty, tableCombo is not filled and tablePanel stays visible.
		if (generations.isEmpty() )
		{
			ErrorDialogs.showMessage(this, Messages.getFormatted("dialogs.rvdr.restore.nogens", ""+vdrId, ""+serverId, ""+contextId), 0);
			return;
		}
		// fillRequest checks the same flag, so tableCombo is read only when initialize has been
		// called to fill it.
		if (DSOperator.isNPlusOneEnabled(api) )
			initialize();
		else
			tablePanel.setVisible(false);	
		
		generationCombo.removeAllItems();
		// generations arrive in ascending order, so iterating backwards puts the largest value
		// first; for 100, 200, 300 the combo lists 300, 200, 100 and index 0 selects 300.
		for (int i=generations.size()-1; i>=0; i--)
		{
			// Each value is multiplied by 1000 before building the DateValue, e.g. 1500 becomes
			// 1500000; the ComboItem keeps the unscaled Long, which is what fillRequest sends
			// back.
			DateValue date = new DateValue(((Long)generations.get(i)).longValue()*1000L);
			generationCombo.addItem(new ComboItem(date.toString(), (Long)generations.get(i)));
		}
		generationCombo.setSelectedIndex(0);
		
		this.pack();
		
		// Cleared once more after setup so that only a later restore click can set it.
		confirmed = false;
	}
	
	/**
	 * Builds the fixed layout: tablePanel in row 0 and the titled generationPanel in row 1 of the
	 * content pane, holding the labels, combos, radio buttons, description text and the two action
	 * buttons.
	 */
	private void initComponents()
	{
		selectionGroup = new ButtonGroup();
		tablePanel = new JPanel();
		tableLabel = new JLabel();
		tableCombo = new JComboBox();
		generationPanel = new JPanel();
		generationLabel = new JLabel();
		generationCombo = new JComboBox();
		restoreLabel = new JLabel();
		selectAllButton = new JRadioButton();
		selectValidButton = new JRadioButton();
		descriptionText = new JTextArea();
		restoreButton = new IconButton();
		cancelButton = new IconButton();
		
		setTitle(Messages.getString("table.activity.remotevdr"));
		setMinimumSize(new Dimension(350, 278));
		setModal(true);
		setResizable(false);
		// Closing from the title bar goes through formWindowClosing, which has the same effect as
		// cancel.
		addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent evt)
			{
				formWindowClosing(evt);
			}
			});
		getContentPane().setLayout(new GridBagLayout());
		
		tablePanel.setLayout(new GridBagLayout());
		
		tableLabel.setText(Messages.getString("sysvalidation.nplusoneid"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(3, 5, 3, 5);
		tablePanel.add(tableLabel, gridBagConstraints);
		
		tableCombo.setMinimumSize(new Dimension(160, 20));
		tableCombo.setPreferredSize(new Dimension(160, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 5, 3, 5);
		tablePanel.add(tableCombo, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(tablePanel, gridBagConstraints);
		
		generationPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("dialogs.restore.generation.title")));
		generationPanel.setMinimumSize(new Dimension(360, 100));
		generationPanel.setPreferredSize(new Dimension(450, 100));
		generationPanel.setLayout(new GridBagLayout());
		
		generationLabel.setLabelFor(generationCombo);
		generationLabel.setText(Messages.getString("dialogs.restore.generation"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		generationPanel.add(generationLabel, gridBagConstraints);
		
		generationCombo.setMinimumSize(new Dimension(160, 20));
		generationCombo.setPreferredSize(new Dimension(160, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		generationPanel.add(generationCombo, gridBagConstraints);
		
		ResourceBundle bundle = ResourceBundle.getBundle("ds/errmsg/OperatorMsg");
		restoreLabel.setText(bundle.getString("dialogs.restore.generation.restore"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		generationPanel.add(restoreLabel, gridBagConstraints);
		
		selectionGroup.add(selectAllButton);
		// All is the default choice, matching the text.all description set below; the two radio
		// handlers keep descriptionText in step with the selection.
		selectAllButton.setSelected(true);
		selectAllButton.setText(bundle.getString("dialogs.restore.generation.select.all"));
		selectAllButton.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
			{
				selectAllButtonActionPerformed(evt);
			}
			});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 2);
		generationPanel.add(selectAllButton, gridBagConstraints);
		
		selectionGroup.add(selectValidButton);
		selectValidButton.setText(bundle.getString("dialogs.restore.generation.select.valid"));
		selectValidButton.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
			{
				selectValidButtonActionPerformed(evt);
			}
			});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 2, 2);
		generationPanel.add(selectValidButton, gridBagConstraints);
		
		// Read-only, unfocusable text area with a default cursor and a grey background, used to
		// describe the selected restore mode.
		descriptionText.setBackground(new Color(240, 240, 240));
		descriptionText.setColumns(15);
		descriptionText.setEditable(false);
		descriptionText.setLineWrap(true);
		descriptionText.setRows(3);
		descriptionText.setText(bundle.getString("dialogs.restore.generation.text.all"));
		descriptionText.setWrapStyleWord(true);
		descriptionText.setAutoscrolls(false);
		descriptionText.setBorder(BorderFactory.createEtchedBorder());
		descriptionText.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		descriptionText.setFocusable(false);
		descriptionText.setMinimumSize(new Dimension(84, 22));
		descriptionText.setPreferredSize(new Dimension(115, 58));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 3.0;
		gridBagConstraints.weighty = 2.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		generationPanel.add(descriptionText, gridBagConstraints);
		
		restoreButton.setIcon(IconCatalog.RESTORE);
		restoreButton.setText(Messages.getString("dialogs.restore.generation.restore"));
		restoreButton.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
			{
				restoreButtonActionPerformed(evt);
			}
			});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 5);
		generationPanel.add(restoreButton, gridBagConstraints);
		
		cancelButton.setIcon(IconCatalog.CANCEL);
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
			});
		// Restore and cancel share cell (1,4); the WEST and EAST anchors put them at opposite
		// edges of that cell.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 5);
		generationPanel.add(cancelButton, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// ipady adds 132 pixels to generationPanel's height beyond its minimum size.
		gridBagConstraints.ipady = 132;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		getContentPane().add(generationPanel, gridBagConstraints);
		generationPanel.getAccessibleContext().setAccessibleName(bundle.getString("dialogs.restore.generation.title"));
		
		pack();
	}
	
	/**
	 * Copies the choices into request and returns true only when the user confirmed restore: total
	 * gets the tableCombo value when N+1 is enabled, otherwise 0; idle gets the generation Long;
	 * active is true when the valid-only button is selected. If a combo has no selection,
	 * getSelectedItem returns null, so reading value throws; the catch logs it and returns false,
	 * and any fields already written stay set.
	 */
	public final boolean fillRequest(TimeRecord request)
	{
		try
		{
			if (confirmed)
			{
				if (DSOperator.isNPlusOneEnabled(api) )
					request.total = ((ComboItem)tableCombo.getSelectedItem()).value;
				else
					request.total = 0L;
				request.idle = ((ComboItem)generationCombo.getSelectedItem()).value;
				request.active = selectValidButton.isSelected();
				
				return true;
			}
			return false;
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
			return false;
		}
	}
	
	/**
	 * Returns the HelpTopics.rvdrRestoreOption constant.
	 */
	@Override
	public final String getDefaultTitle()
	{
		return HelpTopics.rvdrRestoreOption;
	}
	
	/**
	 * Fills tableCombo with entries whose routeCode is 3 or 4, sorted by ascending transferId. A
	 * failure is logged, leaves the combo as it was and disables the restore button.
	 */
	private void initialize()
	{
		try
		{
			CounterRecord vdrs = new CounterRecord();
			// vdrs.responses is read after this call and sorted by transferId through
			// Long.compareTo, giving ascending order with equal ids comparing as 0.
			api.sendAndRemove(vdrs, CounterRecord.SECOND_TYPE);
			
			DSUtils.sortList(vdrs.responses, new Comparator()
				{
				public final int compare(Object a, Object b)
				{
					TransferRecord vdr1 = (TransferRecord)a;
					TransferRecord vdr2 = (TransferRecord)b;
					Long id1 = Long.valueOf(vdr1.transferId);
					Long id2 = Long.valueOf(vdr2.transferId);
					return id1.compareTo(id2);
				}});
			// Takes an array snapshot of the sorted responses and clears the list before filling
			// the combo; removeAllItems drops entries left from any earlier fill.
			Object[] pools = vdrs.responses.toArray();
			vdrs.responses.clear();
			tableCombo.removeAllItems();
			for (int i=0; i<pools.length; i++)
			{
				TransferRecord pool = (TransferRecord)pools[i];
				// Only routeCode 3 or 4 entries are listed; transferId 7 with sourceAccount X
				// shows as 7 (X) and stores 7 as its value.
				if ( (pool.routeCode== 4) || (pool.routeCode==3) )
				{
					String s = pool.transferId + " (" + pool.sourceAccount +")";
					tableCombo.addItem(new ComboItem(s, pool.transferId));
				}
			}
		}
		catch (Exception e)
		{
			// An exception thrown inside the loop leaves in place the items added before it.
			ExceptionHandler.printException(e);
			restoreButton.setEnabled(false);
		}
	}
	
	/**
	 * Asks the api for the generations of vdrId, serverId and contextId and returns their distinct
	 * total values in ascending order. A server message is shown to the user but does not stop
	 * processing; an exception is logged and the list is returned as it stands, usually empty,
	 * which the constructor treats as no generations.
	 */
	private List loadGenerations()
	{
		List generations = new ArrayList();
		try
		{
			TimeRecord request = new TimeRecord();
			
			// The three ids travel in the started, stopped and elapsed fields of the request.
			request.started = vdrId;
			request.stopped = serverId;
			request.elapsed = contextId;
			api.sendAndRemove(request, TimeRecord.DESCRIPTOR);
			
			if (ErrorDialogs.hasMessage(request))
				ErrorDialogs.alertMessage(this, request);
			
			// Keying a TreeMap by total both removes duplicates and sorts ascending: totals 300,
			// 100, 300 yield [100, 300].
			Map map = new TreeMap();
			for (int i=0; i<request.responses.size(); i++)
			{
				CounterRecord9 res = (CounterRecord9)request.responses.get(i);
				map.put(res.total, res.total);
			}
			Set set = map.entrySet();
			for (Iterator iterator = set.iterator(); iterator.hasNext();)
			{
				Map.Entry me = (Map.Entry)iterator.next();
				generations.add(me.getKey());
			}
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
		return generations;
	}
	
	/**
	 * Treated as cancel: the flag is cleared and the dialog only hidden, so a later fillRequest
	 * call returns false.
	 */
	private void formWindowClosing(WindowEvent evt)
	{
		confirmed = false;
		setVisible(false);
	}
	
	private void selectAllButtonActionPerformed(ActionEvent evt)
	{
		descriptionText.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg")
				.getString("dialogs.restore.generation.text.all"));
	}
	
	private void selectValidButtonActionPerformed(ActionEvent evt)
	{
		descriptionText.setText(ResourceBundle.getBundle("ds/errmsg/OperatorMsg")
				.getString("dialogs.restore.generation.text.valid"));
	}
	
	/**
	 * The choice counts only when DSUtils.confirmAction returns true; otherwise the dialog stays
	 * open with its selections unchanged.
	 */
	private void restoreButtonActionPerformed(ActionEvent evt)
	{
		if (DSUtils.confirmAction(this))
		{
			confirmed = true;
			setVisible(false);
		}
	}
	
	/**
	 * Same effect as closing the window: confirmed becomes false and fillRequest will write
	 * nothing.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		confirmed = false;
		setVisible(false);
	}
}
