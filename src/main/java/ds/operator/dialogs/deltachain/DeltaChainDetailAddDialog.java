/*
 * Shows a modal form for choosing a backup type and a chain length, then sends one new delta chain
 * detail to the service. The constructor builds the widgets, stores the service and the detail id,
 * empties the type combo and runs initialize, which decides whether OK is enabled. Every change of
 * the combo or the spinner runs that check again. OK puts the selected type id and the truncated
 * length into a DetailRequest, executes it as an ADD, and closes the dialog only when no error is
 * reported. Cancel and the window close button dispose the dialog without sending anything.
 */
package ds.operator.dialogs.deltachain;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.NumberSpinner;
import forms.beans.DialogButton;
import wire.api.DetailRequest;
import wire.api.DeltaChainDetail;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import util.DSUtils;
import util.ComboItem;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for adding a delta chain detail.
 */
public final class DeltaChainDetailAddDialog
	extends BaseDialog {
	
	/**
	 * Service API.
	 */
	MessageHandler service;
	
	/**
	 * Currently selected detail id.
	 */
	long detailId = 0;
	
//
// construction
//
	
	/**
	 * Constructor.
	 * 
	 * @param owner					Owning window.
	 * @param service				Service to use.
	 * @param detailId				Detail id.
	 */
	public DeltaChainDetailAddDialog(Dialog owner, MessageHandler service, long detailId) {
		//
		// super constructor
		//
		super(owner, true);
		
		//
		// initialize
		//
		initComponents();
		
		//
		// store
		//
		this.service = service;
		// The OK handler copies this id into the request it sends, so it must be stored before the
		// dialog is shown.
		this.detailId = detailId;
		
		//
		// clear combo
		//
		backupTypeCombo.removeAllItems();
		
		//
		// update state
		//
		DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
		// The combo was just emptied, so this first check leaves OK disabled. OK becomes enabled
		// only after items are added and one of them is selected.
		initialize();
	}

//
// internals
//
	
	/**
	 * Enables the OK button only when a backup type is selected and the length lies within the allowed range.
	 */
	final void initialize() {
		// The spinner value is read through its value model as a double, so a fractional entry
		// reaches the range test unchanged. Truncation to a whole length happens only in the OK
		// handler.
		double value = lengthSlider.valueModel.getValue();
		// Both bounds are inclusive. With the limits 3 and 99 set in initComponents, a selected
		// type with the value 9 enables OK, while 2, 100 or an empty selection disables it.
		boolean ok =
			(backupTypeCombo.getSelectedItem() != null) && (value >= lengthSlider.getMinimum()) &&
			(value <= lengthSlider.getMaximum());
		// This is the only place that enables OK, so the OK handler's cast of the selected item
		// depends on this check.
		okButton.setEnabled(ok);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getDefaultTitle() {
		// Returns a help topic constant, which is separate from the localized window title that
		// initComponents reads from Messages.
		return HelpTopics.NEW_DELTA_CHAIN_DETAIL;
	}


    private JButton cancelButton;
    private JButton okButton;
    /**
     * The OK handler casts the selected item to ComboItem, so only ComboItem entries may be added
     * here.
     */
    JComboBox backupTypeCombo;
    private JPanel buttonPanel;
    private JPanel fieldPanel;
    private JLabel lengthLabel;
    /**
     * Holds the chain length. initComponents sets its range to 3 through 99 and its start value to
     * 9.
     */
    NumberSpinner lengthSlider;
    private JLabel typeLabel;

    /**
     * Builds the field panel, with a type row and a length row, above the button panel, wires each
     * control's listener and packs the dialog. It runs before the constructor stores service and
     * detailId, which the OK listener reads only later, when it is clicked.
     */
    private void initComponents() {
        fieldPanel = new JPanel();
        typeLabel = new JLabel();
        backupTypeCombo = new JComboBox();
        lengthLabel = new JLabel();
        lengthSlider = new NumberSpinner();
        buttonPanel = new JPanel();
        okButton = new DialogButton();
        cancelButton = new DialogButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("delta.chain.detail.add.title")); // NOI18N
        setModal(true);
        setName("NewDeltaChainDetail"); // NOI18N
        // Closing through the window frame takes the same hide-and-dispose path as Cancel, so no
        // request is sent.
        addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        fieldPanel.setBorder(BorderFactory.createEtchedBorder());
        fieldPanel.setPreferredSize(new Dimension(400, 100));
        fieldPanel.setLayout(new GridBagLayout());

        typeLabel.setLabelFor(backupTypeCombo);
        // Label texts come from this operator bundle, while the title and button texts come from
        // Messages.
        ResourceBundle messages = ResourceBundle.getBundle("ds/errmsg/OperatorMsg"); // NOI18N
        typeLabel.setText(messages.getString("delta.chain.backup.type")); // NOI18N
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        fieldPanel.add(typeLabel, gridBagConstraints1);

        backupTypeCombo.setPreferredSize(new Dimension(200, 27));
        // Each selection change checks again whether OK may be enabled.
        backupTypeCombo.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                backupTypeComboActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        // There is no left inset because the label in column 0 already supplies a 5 pixel right
        // gap.
        gridBagConstraints2.insets = new Insets(5, 0, 5, 5);
        fieldPanel.add(backupTypeCombo, gridBagConstraints2);

        lengthLabel.setLabelFor(this.lengthSlider);
        lengthLabel.setText(messages.getString("delta.chain.length.label")); // NOI18N
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        fieldPanel.add(lengthLabel, gridBagConstraints4);

        lengthSlider.setToolTipText(messages.getString("delta.chain.length.slider.tooltips")); // NOI18N
        lengthSlider.setColumns(2);
        // The bounds are set before the start value so that 9 lies inside the 3 to 99 range that
        // initialize tests.
        lengthSlider.setMaximum(99.0);
        lengthSlider.setMinimum(3.0);
        lengthSlider.setValue(9.0);
        lengthSlider.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                lengthSliderActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(5, 0, 5, 5);
        fieldPanel.add(lengthSlider, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        // The field panel takes all extra space when the dialog grows, while the button row below
        // it keeps its preferred size.
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(fieldPanel, gridBagConstraints6);

        buttonPanel.setLayout(new GridBagLayout());

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok")); // NOI18N
        okButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                try {
                    // The glass pane is shown for the duration of the service call and hidden
                    // again in the finally block, whether the call succeeds, an error is reported
                    // or an exception is thrown.
                    getGlassPane().setVisible(true);
                    //
                    // create request
                    //
                    DetailRequest request = new DetailRequest();
                    //
                    // set detail id
                    //
                    request.detailId = detailId;
                    //
                    // create detail
                    //
                    DeltaChainDetail field = new DeltaChainDetail();
                    // The cast needs the selection to be a ComboItem. OK is enabled only while
                    // some item is selected.
                    field.typeId = ((ComboItem) backupTypeCombo.getSelectedItem()).id;
                    // The double value is truncated toward zero, so 9.8 becomes a length of 9.
                    field.length = new Double(lengthSlider.valueModel.getValue()).longValue();
                    // Exactly one detail is queued, under the detail id passed to the constructor.
                    request.requests.add(field);
                    //
                    // service
                    //
                    DeltaChainDetailAddDialog.this.service.execute(request, DetailRequest.ADD);
                    //
                    // check
                    //
                    if (ErrorDialogs.reportError(DeltaChainDetailAddDialog.this, request) == 1) {
                        // When reportError returns 1, the dialog stays open with the user's input,
                        // so the entry can be corrected and sent again.
                        return;
                    }
                    //
                    // hide this dialog
                    //
                    setVisible(false);
                    dispose();
                } catch (Exception exc) {
                    // Any exception, including a failed cast or a failed service call, is passed
                    // on here, and the dialog stays open.
                    ExceptionHandler.handle(exc);
                } finally {
                    getGlassPane().setVisible(false);
                }
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints3);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints8);

        // Sizes the dialog from the preferred sizes of its parts, including the 400 by 100 field
        // panel.
        pack();
    }

    /**
     * Cancel and window closing only hide and dispose the dialog. The service is never called on
     * these paths.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Both the spinner and combo listeners only run the OK check again and change no data.
     */
    private void lengthSliderActionPerformed(ActionEvent evt) {
        initialize();
    }

    private void backupTypeComboActionPerformed(ActionEvent evt) {
        initialize();
    }
    
}
