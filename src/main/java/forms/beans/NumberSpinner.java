/*
 * A numeric spinner: a JSpinner whose editor is a NumberField, inside a panel that relays the
 * field's events. The spinner model only reports arrow direction. spin reads the model value,
 * resets it to 0, steps the field by plus or minus step, and fires this panel's action listeners
 * with a null event. The adjusting flag turns the change event caused by that reset into an
 * immediate return and keeps field action events from being relayed during a spin. Item and focus
 * events from the field are passed on to listeners kept in the panel's inherited listenerList.
 */
package forms.beans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public final class NumberSpinner extends JPanel{

	/**
	 * When true, losing focus pulls an out-of-range value back to the minimum or maximum.
	 */
	public boolean correctOnFocus = false;
	/**
	 * Scaled by the field's fraction unit: step 5 with 2 fraction digits moves the value by 0.05.
	 */
	public int step = 1;
	boolean adjusting = false;

	private JSpinner spinner;
	public NumberField textField;
	/**
	 * Other names callers use for textField; they hold the same field.
	 */
	public NumberField valueModel, model, numberField, valueField, numberModel, editor;
	private VetoableChangeSupport vetoSupport = new VetoableChangeSupport(this);

	// The other names callers use for the methods below and above
	public final boolean hasValidValue() { return isValueInRange(); }
	public final boolean isInRange() { return isValueInRange(); }
	public final boolean isInputValid() { return isValueInRange(); }
	public final boolean isValueValid() { return isValueInRange(); }
	public final double getValue() { return textField.getValue(); }
	public final void setInt(double value) { setValue(value); }
	public final void setLongValue(long value) { setValue(value); }
	public final void setNumberText(String text) { setText(text); }
	public final void setStep(int step) { this.step = step; }

	/**
	 * Fails outside minimum..maximum, or when the integer part written as a long has more
	 * characters than allowed. With 3 integer digits, 1234.5 gives "1234" and fails; a minus sign
	 * counts too, so -123 also fails.
	 */
	public final boolean isValueInRange(){

		double value = textField.getValue();
		if(value < textField.minimum) return false;
		if(value > textField.maximum) return false;
		if(String.valueOf((long)value).length() > textField.format.getMaximumIntegerDigits()) return false;
		return true;
	}	
	
	@Override
	public final void requestFocus()
	{
		textField.requestFocus();
	}
	
	/**
	 * Selects from the given offset to the end of the text.
	 */
	public final void selectFrom(int value){
		textField.setSelectionStart(value);
		textField.setSelectionEnd(textField.getText().length());
	}
	
	public NumberSpinner()
	{
		super();
		
		
		textField = new NumberField();
		// Every alias refers to the same field object.
		valueModel = model = numberField = valueField = numberModel = editor = textField;
		spinner = new JSpinner();
		
		setLayout(new BorderLayout());
		
		// Minimum 0 keeps the value non-negative unless a caller lowers it.
		textField.setMinimum(0);
		
		textField.addItemListener(new ItemListener() {
			@Override
			public final void itemStateChanged(ItemEvent e) {
				if(listenerList==null) return;
				Object[] listeners = listenerList.getListenerList();
				for (int i = listeners.length-2; i>=0; i-=2) {
					if (listeners[i]==ItemListener.class) {
						((ItemListener)listeners[i+1]).itemStateChanged( e );
					}
				}
			}

		});

		textField.addActionListener(new ActionListener() {

			@Override
			public final
			void actionPerformed(ActionEvent e) {
				// Relays only a null event or one with command TextNumber, and never while spin is
				// adjusting.
				if(e == null || e.getActionCommand().equals("TextNumber"))
				if(!adjusting) fireActionPerformed(e);
			}
		});
		
		textField.addFocusListener(new FocusAdapter(){
			@Override
			public final
			void focusLost(FocusEvent e) {
				
				if(correctOnFocus)
					{
						double value = textField.getValue();
						if(value < textField.minimum) textField.setValue(textField.minimum);
						else if(value > textField.maximum) textField.setValue(textField.maximum);
					}

				// Forwards to entries registered under FocusAdapter.class in this panel's listener
				// list.
				if(listenerList==null) return;
				Object[] listeners = listenerList.getListenerList();
				for (int i = listeners.length-2; i>=0; i-=2) {
					if (listeners[i]==FocusAdapter.class) {
						((FocusAdapter)listeners[i+1]).focusLost( e );
					}
				}
			}
		});
		
		// The field is placed in CENTER, then made the spinner's editor, and the spinner is added
		// to the same CENTER slot.
		add(textField,BorderLayout.CENTER);

		spinner.setEditor(textField);
		add(spinner,BorderLayout.CENTER);

		spinner.getModel().addChangeListener(new ChangeListener() {

			@Override
			public final
			void stateChanged(ChangeEvent e) {
				spin();
			}

		});

		textField.setHorizontalAlignment(SwingConstants.TRAILING);
	}

	/**
	 * Opacity follows editability, and the arrows are disabled along with the text.
	 */
	public final void setEditing(boolean editable)
	{
		textField.setEditable(editable);
		textField.setOpaque(editable);
		spinner.setEnabled(editable);
	}

	public final void setValue(double value)
	{
		textField.setValue(value);
	}

	public final void setFractionDigits(int fractionDigits)
	{
		textField.setFractionDigits(fractionDigits);
	}

	public final int getFractionDigits()
	{
		return textField.format.getMinimumFractionDigits();
	}

	@Override
	public final void setEnabled(boolean enable){
		super.setEnabled(enable);
		textField.setEnabled(enable);
		spinner.setEnabled(enable);
		textField.setOpaque(enable);
	}

	public final void setText(String text)
	{
		textField.setText(text);
	}

	/**
	 * The default JSpinner model holds 0, so an up click gives 1 and a down click -1; any value
	 * other than 1 steps down. Resetting to 0 fires stateChanged again, and adjusting makes that
	 * call return at once. Exceptions are swallowed, so adjusting is cleared afterwards.
	 */
	public final synchronized void spin()
	{
		if(adjusting)return;
		adjusting = true;

		try{

			int inc = (Integer)spinner.getValue();
			spinner.setValue(0);

			textField.step(inc == 1?step:-step);

			fireActionPerformed(null);

		} catch (Exception e) {

		}

		adjusting = false;
	}

	@Override
	public final void setToolTipText(String text)
	{
		textField.setToolTipText(text);
	}

	public final void setMinimum(double newValue)
	{
		textField.setMinimum(newValue);
	}

	/**
	 * NumberField has no maximum setter, so the field is written directly and the current value is
	 * lowered if it now exceeds the new maximum.
	 */
	public final void setMaximum(double newValue)
	{
		textField.maximum = newValue;
		if(textField.getValue() > newValue) setValue(newValue);
	}
	
	public final double getMinimum()
	{
		return textField.minimum;
	}

	/**
	 * When the stored maximum has more integer digits than allowed, this reports the largest
	 * displayable value instead: 3 integer and 2 fraction digits give 1000 - 0.01 = 999.99.
	 */
	public final double getMaximum()
	{
		if(textField.maximum >= Math.pow(10.0d,textField.format.getMaximumIntegerDigits()))
			return Math.pow(10.0d,textField.format.getMaximumIntegerDigits())-Math.pow(10.0d,-1*getFractionDigits());
		else return textField.maximum;
	}
	
	public final void disableGrouping(boolean disable)
	{
		textField.setGroupingUsed2(false);
	}

	/**
	 * Grows the preferred size to at least an explicitly set minimum size in each dimension.
	 */
	@Override
	public final Dimension getPreferredSize() {
		Dimension pd = super.getPreferredSize();
		if (pd != null && isMinimumSizeSet()) {
			Dimension md = super.getMinimumSize();
			if (pd.width < md.width)
				pd.width = md.width;
			if (pd.height < md.height)
				pd.height = md.height;
		}
		return pd;
	}

	public final synchronized void addActionListener(ActionListener l) {
		if(listenerList==null) listenerList = new EventListenerList();
		listenerList.add( ActionListener.class, l);

	}

	/**
	 * Walks class/listener pairs from last to first and calls only ActionListener entries; e is
	 * null when fired by spin.
	 */
	private void fireActionPerformed(ActionEvent e)
	{

		if(listenerList==null) return;
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ActionListener.class) {
				((ActionListener)listeners[i+1]).actionPerformed(e);
			}
		}


	}

	@Override
	public final void addVetoableChangeListener(VetoableChangeListener l) {
		vetoSupport.addVetoableChangeListener(l);
	}

	@Override
	public final void removeVetoableChangeListener(VetoableChangeListener l) {
		vetoSupport.removeVetoableChangeListener(l);
	}

	public final void setIntegerDigits(int integerDigits)
	{
		textField.setIntegerDigits(integerDigits);
	}

	public final synchronized void addItemListener(ItemListener l) {
		if(listenerList==null) listenerList = new EventListenerList();
		listenerList.add( ItemListener.class, l);

	}

	public final void setColumns(int columns) {
		textField.setColumns(columns);
	}
	
}
