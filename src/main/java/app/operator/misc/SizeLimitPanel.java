/*
 * Shows a size limit editor in one row: a combo choosing between unlimited and limited, a number
 * spinner for the amount and a combo for the unit. The item listener on the limit combo shows or
 * hides the spinner and unit combo, and it, the spinner and the unit combo all forward changes as
 * ActionEvents from this panel to the listeners added with addActionListener. setLimit and the
 * getters translate between the controls and a (limit, unit) pair, where limit 0 means unlimited
 * and the unit is a 1-based index. setLimit sets the shared listener list to null for its
 * duration, so its own control updates fire no events.
 */
package app.operator.misc;

import forms.beans.NumberSpinner;
import util.ComboItem;
import ds.errmsg.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 *  A component to provide facility to set a size limit used among
 *  with a JComboBox
 */
public final class SizeLimitPanel extends JPanel {
	/**
	 * Set to false by hideChoice and read nowhere else in this class.
	 */
	private boolean active = true;
	/**
	 * Unit entries are added in the constructor; getUnit and setLimit map its index to a 1-based
	 * unit number.
	 */
	JComboBox unitChoice;
    /**
     * Holds two ComboItems: value 0 for unlimited and value 1 for limited. Code elsewhere tests
     * those values, so the items must keep them.
     */
    public JComboBox limitChoice;
	private JPanel leftSpacer;
	private JPanel bottomSpacer;
	/**
	 * Has a minimum of 1, so a limited setting never reports 0, which is reserved for unlimited.
	 */
	NumberSpinner sizeField;

	// Table of listeners for events
	private EventListenerList listeners = null;
	
	/**
	 * Returns 0 when unlimited, whatever the spinner holds. Otherwise it returns the spinner's
	 * number as a long, for example 250 when limited to 250.
	 */
	public final long getLimit() {
		ComboItem ci=(ComboItem)limitChoice.getSelectedItem();
		if (ci.value==0) return 0;
		NumberSpinner tmp=sizeField;
		return (long)tmp.numberModel.getNumber();
	}
	
	/**
	 * Index 0 gives unit 1 and index 1 gives unit 2; setLimit undoes this with unit-1.
	 */
	public final int getUnit() {
		return unitChoice.getSelectedIndex()+1;
	}
	
	/**
	 * Expects unit to be 1 or 2 when limit is non-zero; the unit is ignored when limit is 0.
	 */
	public final void setLimit(long limit, int unit) {
		// Suppress change notifications while the controls are being updated
		EventListenerList tmp=listeners;
		// With the list null, fireActionPerformed returns at once, so the item events raised by
		// the setSelectedIndex calls reach no panel listener. Listeners added through
		// addLimitListener sit on the combo itself and still run.
		listeners=null;
		if (limit==0) {
			limitChoice.setSelectedIndex(0);
		}
		else {
			limitChoice.setSelectedIndex(1);
			sizeField.setValue(limit);
			unitChoice.setSelectedIndex(unit-1);
		}
        // Sets visibility directly because the item listener's changes happened while
        // notifications were muted, and selecting an index that is already selected raises no item
        // event.
        sizeField.setVisible(limit!=0);
        unitChoice.setVisible(limit!=0);
		// Restores the list so that user edits after this call are reported again.
		listeners=tmp;
	}
    
    /**
     * Hides the unlimited/limited combo; the spinner and unit combo keep their current visibility.
     */
    public final void hideChoice(boolean b) {
        active=false;
        limitChoice.setVisible(false);
    }
    
    @Override
    public final void requestFocus() {
        // Sends focus to the spinner when limited, because it is the control the user will edit;
        // when unlimited the spinner is hidden, so focus goes to the combo.
        ComboItem ci=(ComboItem)limitChoice.getSelectedItem();
        if (ci.value!=0)
            sizeField.requestFocus();
        else
            limitChoice.requestFocus();
        
    }
    
    @Override
    public final void setEnabled(boolean b) {
        unitChoice.setEnabled(b);
        limitChoice.setEnabled(b);
        sizeField.setEnabled(b);
    }
    
    /**
     * Attaches l to the limit combo's own action events, which are not routed through this panel's
     * listener list.
     */
    public final void addLimitListener(ActionListener l) {
        limitChoice.addActionListener(l);
    }
    
	/**
	 * Creates a new size limit panel, preset to a limit of 500 in the second unit
	 */
	public SizeLimitPanel() {
		super();
        // The anonymous listeners below use sl as the event source, so receivers see this panel
        // rather than a child control.
        final SizeLimitPanel sl=this;
		limitChoice = new JComboBox();
		sizeField = new NumberSpinner();
		unitChoice = new JComboBox();
		leftSpacer = new JPanel();
		bottomSpacer = new JPanel();
        

        final JComboBox choice=limitChoice;
        final JComboBox unit=unitChoice;
		setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints;

		limitChoice.setMinimumSize(new Dimension(120, 20));
		limitChoice.setPreferredSize(new Dimension(120, 20));
        limitChoice.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Reads the current selection rather than the event, so the deselect and
                    // select events of one change both lead to the same visibility.
                    ComboItem ci=(ComboItem)choice.getSelectedItem();
                    if (ci.value==1) {
                        sizeField.setVisible(true);
                        unit.setVisible(true);
                    }
                    else {
                        sizeField.setVisible(false);
                        unit.setVisible(false);
                    }
                    // The command "combo" marks a switch between unlimited and limited; spinner
                    // and unit edits use "edit".
                    fireActionPerformed(new ActionEvent(sl, 0, "combo"));
                }
            });
        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		add(limitChoice, gridBagConstraints);

		sizeField.setMinimum(1.0);
		sizeField.setIntegerDigits(6);
		
		sizeField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireActionPerformed(new ActionEvent(sl, 0, "edit"));
				}
			});
		
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// The spinner, the unit combo and the spacer in column 3 each carry weight 1.0, so extra
		// width is shared among them.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		add(sizeField, gridBagConstraints);

		unitChoice.setMinimumSize(new Dimension(48, 20));
		unitChoice.setPreferredSize(new Dimension(48, 20));
		unitChoice.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireActionPerformed(new ActionEvent(sl, 0, "edit"));
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		add(unitChoice, gridBagConstraints);

		leftSpacer.setMinimumSize(new Dimension(1, 1));
		leftSpacer.setPreferredSize(new Dimension(1, 1));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		add(leftSpacer, gridBagConstraints);

		// Spans all four columns of row 1; its 250-pixel preferred width sets a floor on the
		// panel's preferred width.
		bottomSpacer.setPreferredSize(new Dimension(250, 1));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		add(bottomSpacer, gridBagConstraints);

		limitChoice.addItem(new ComboItem(Messages.getString("common.unlimited"),0L));
		limitChoice.addItem(new ComboItem(Messages.getString("common.limitedto"),1L));
		// Measured after the limit items are added but before the unit items and the initial
		// limit. setPreferredSize at the end pins this size, so later content or visibility
		// changes do not alter it.
		Dimension sz=getPreferredSize();
		
		unitChoice.addItem(Messages.getString("common.mb"));
		unitChoice.addItem(Messages.getString("common.gb"));
		// Starts limited to 500 in the second unit entry, so the spinner and unit combo begin
		// visible.
		setLimit(500,2);
        setPreferredSize(sz);
	}

	/**
	 * Adds a listener notified when the limit settings change.
	 *
	 * @param l The listener to add
	 */
	public final synchronized void addActionListener(ActionListener l) {
		// The list is created on first registration; until then fireActionPerformed does nothing.
		if (listeners == null)
			listeners = new EventListenerList();
		listeners.add(ActionListener.class, l);
	}

	// Notify all registered listeners of the event.

	private void fireActionPerformed(ActionEvent event) {
		if (listeners == null)
			return;
	    // EventListenerList stores class and listener pairs, so the loop steps by two from the
	    // last pair, and the most recently added listener is notified first.
	    Object[] tmp=listeners.getListenerList();
	    for (int i=tmp.length-2; i>=0; i-=2)
	        if (tmp[i]==ActionListener.class)
	        	((ActionListener)tmp[i+1]).actionPerformed(event);
	}
	
}
