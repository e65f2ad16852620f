/*
 * Shows a modal form for changing the chain length of one existing delta chain detail, whose
 * backup type is shown read-only. The constructor stores the detail id, the type id and the
 * starting length, fills the type text and the spinner, then runs initialize. That check enables
 * OK only once the length differs from the starting one and stays within range. OK sends one
 * DeltaChainDetail carrying the stored id and type with the truncated new length as an EDIT
 * request, and closes only when no error is reported. Cancel and the close button dispose the
 * dialog without sending anything.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for editing a delta chain detail.
 */
public final class DeltaChainDetailEditDialog
	extends BaseDialog {
	
	/**
	 * Service API.
	 */
	MessageHandler service;
	
	/**
	 * Currently selected detail id.
	 */
	long detailId = 0;
	
	/**
	 * Currently selected backup type.
	 */
	long typeId = 0;
	
	/**
	 * Initial length.
	 */
	private long initialLength = 0;
	
//
// construction
//

	
	/**
	 * Constructor.
	 * 
	 * @param owner					Owning window.
	 * @param service				Service to use.
	 * @param id					Detail Id.
	 * @param typeId				Backup type id.
	 * @param initialLength			Initial backup type chain length.
	 * @param typeName				Type name.
	 */
	public DeltaChainDetailEditDialog(Dialog owner, MessageHandler service, long id, long typeId, long initialLength, String typeName) {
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
		// The OK handler and initialize read id, typeId and initialLength later. None of them
		// changes after construction.
		this.detailId = id;
		this.typeId = typeId;
		this.initialLength = initialLength;
		
		//
		// set data
		//
		typeField.setText(typeName);
		// Setting the spinner to the starting length means the first check sees no change and
		// leaves OK disabled.
		lengthSlider.setValue(initialLength);
		
		//
		// update state
		//
		DSUtils.equalizeButtonWidths(new JButton[] { okButton, cancelButton });
		// For example, a starting length of 9 keeps OK disabled until the user picks another
		// value, such as 12.
		initialize();
		
		//
		// pack
		//
		pack();
	}

//
// internals
//
	
	/**
	 * Enables the OK button only when the length differs from the initial one and lies within the allowed range.
	 */
	final void initialize() {
		// The value is read as a double through the spinner's value model. Truncation to a whole
		// length happens only when OK is pressed.
		double value = lengthSlider.valueModel.getValue();
		// initialLength is widened to double for the comparison. With a start of 9, the value 9
		// fails, 12 passes and 100 is rejected by the upper bound of 99. A starting length outside
		// 3 to 99 also cannot be sent unchanged, because the equality test already fails.
		boolean ok =
			(value != initialLength) && (value >= lengthSlider.getMinimum()) &&
			(value <= lengthSlider.getMaximum());
		okButton.setEnabled(ok);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getDefaultTitle() {
		// Returns a help topic constant, which is separate from the localized window title set in
		// initComponents.
		return HelpTopics.EDIT_DELTA_CHAIN_DETAIL;
	}

	
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JPanel fieldPanel;
    private JButton okButton;
    /**
     * Only shows the type name. The type sent on OK comes from typeId, not from this text.
     */
    private JTextField typeField;
    /**
     * Holds the new length. initComponents sets its limits but no start value; the constructor
     * supplies the start value.
     */
    NumberSpinner lengthSlider;
    private JLabel lengthLabel;
    private JLabel typeLabel;

    /**
     * Builds the same two-row layout as the add form, but with a read-only text field in place of
     * a type combo, and packs once. The constructor packs again after the type text is filled in.
     */
    private void initComponents() {
        fieldPanel = new JPanel();
        typeLabel = new JLabel();
        typeField = new JTextField();
        lengthLabel = new JLabel();
        lengthSlider = new NumberSpinner();
        buttonPanel = new JPanel();
        okButton = new DialogButton();
        cancelButton = new DialogButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("delta.chain.detail.edit.title")); // NOI18N
        setModal(true);
        setName("EditDeltaChainDetail"); // NOI18N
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

        typeLabel.setLabelFor(typeField);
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

        // The field is both non-editable and disabled, so the backup type cannot be changed here.
        // Only the length can be changed.
        typeField.setEditable(false);
        typeField.setEnabled(false);
        typeField.setPreferredSize(new Dimension(200, 27));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 0, 5, 5);
        fieldPanel.add(typeField, gridBagConstraints2);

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
        // These bounds are the ones initialize tests, and both are inclusive.
        lengthSlider.setMaximum(99.0);
        lengthSlider.setMinimum(3.0);
        // Only the spinner has a listener, because the type cannot change in this dialog.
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
        // The field panel absorbs extra space when the dialog grows, and the button row keeps its
        // preferred size.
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
                    // The glass pane stays visible during the service call. The finally block
                    // hides it on success, on a reported error and on an exception.
                    getGlassPane().setVisible(true);
                    //
                    // create request
                    //
                    DetailRequest request = new DetailRequest();
                    //
                    // create detail edit
                    //
                    DeltaChainDetail field = new DeltaChainDetail();
                    // The existing entry is identified by the detail's own id and keeps its
                    // original type.
                    field.id = detailId;
                    field.typeId = typeId;
                    // The double value is truncated toward zero, so 12.6 is sent as 12.
                    field.length = new Double(lengthSlider.valueModel.getValue()).longValue();
                    // One detail is queued per request and sent with the EDIT operation.
                    request.requests.add(field);
                    //
                    // service
                    //
                    DeltaChainDetailEditDialog.this.service.execute(request, DetailRequest.EDIT);
                    //
                    // check
                    //
                    if (ErrorDialogs.reportError(DeltaChainDetailEditDialog.this, request) == 1) {
                        // When reportError returns 1, the dialog stays open with the changed
                        // length, so it can be corrected and sent again.
                        return;
                    }
                    //
                    // hide this dialog
                    //
                    setVisible(false);
                    dispose();
                } catch (Exception exc) {
                    // Any exception from building or executing the request is passed on here, and
                    // the dialog stays open.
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

        // Sizes the dialog from its parts' preferred sizes, including the 400 by 100 field panel.
        pack();
    }

    /**
     * Window closing and Cancel only hide and dispose the dialog. No request is built on these
     * paths.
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
     * The spinner listener only runs the OK check again; it changes no stored data.
     */
    private void lengthSliderActionPerformed(ActionEvent evt) {
        initialize();
    }
    
}
