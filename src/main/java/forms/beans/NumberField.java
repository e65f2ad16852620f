/*
 * A text field that holds one number, read and written through a NumberFormat from NumberFormats
 * and kept in a FormattedDocument. initialize builds the format and document and wires focus and
 * action events to commitText. getValue parses the text and also accepts a 0x hexadecimal prefix.
 * When formatEnabled is set, setValue and step clamp the value to minimum, maximum and the digit
 * limits before writing formatted text. Action events also reach the item listeners, each called
 * with a null event.
 */
package forms.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.text.NumberFormat;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

import app.util.locale.NumberFormats;

public final class NumberField extends JTextField implements Serializable{

	/**
	 * Shared by parsing, display and the digit limits; it is created in initialize and changed by
	 * setFractionDigits and setIntegerDigits.
	 */
	NumberFormat format;
	
	private Document defaultDocument;
	public boolean allowNegative = false;
	public boolean formatEnabled = false;
	/**
	 * Bounds used by step and by setValue when formatEnabled; NumberSpinner reads and writes them
	 * directly.
	 */
	double minimum=Double.MIN_VALUE,maximum=Double.MAX_VALUE;
	
	/**
	 * Re-entry guard: getValue calls step(0) when formatEnabled and step calls getValue, so the
	 * inner step returns at once.
	 */
	private boolean updating = false;
	
	public final void setMinimum(double minimum) {
		this.minimum = minimum;
		if(getValue() < this.minimum) this.setValue(this.minimum);
	}
	
	public final void step(int value)
	{
		if(updating) return;
		else try{
			
			updating = true;
			
			// The step counts in units of the last fraction digit: with 2 fraction digits, step(1)
			// adds 0.01 and step(-5) subtracts 0.05.
			double rate = value;
			
			for(int i=0;i<format.getMinimumFractionDigits();i++)
				rate = rate/10.0d;

			try {

				double startValue = getValue();
				Number currentValue = new Double(startValue+rate);
				
				if(currentValue.doubleValue()<0){
					if(!this.allowNegative) currentValue = 0d;
				}
				
				// Counts integer digits by dividing by 10 while above 1, and a value of exactly 1
				// adds one more; e.g. 250 goes 25, 2.5, 0.25 giving 3, and 100 goes 10, 1 giving
				// 3.
				if(currentValue.doubleValue()>= 0d){
					double n = currentValue.doubleValue();
					int i = 0;
					while(n> 1){
						n = n/10.0d;
						if(n==1) i++;
						i++;
						
					}
					
					
					// Example: 3 integer and 2 fraction digits give 99999 / 100 = 999.99.
					if(i>format.getMaximumIntegerDigits()){
						// largest value that fits: all nines in every integer and fraction digit
						double LFD = 0.0d;
						for(int p=0;p<format.getMaximumIntegerDigits()+format.getMinimumFractionDigits();p++)
							LFD = LFD*10+9;
						for(int p=0;p<format.getMinimumFractionDigits();p++)
							LFD = LFD/10;
						
						currentValue = LFD;
					}
					
				}else{
					// Negative values get the same digit count and are capped at the negated
					// all-nines value.
					double n = currentValue.doubleValue();
					int i = 0;
					while(n<-1){
						n = n/10.0d;
						i++;
						if(n==-1) i++;
					}
					
					if(i>format.getMaximumIntegerDigits()){
						double LFD = 0.0d;
						for(int p=0;p<format.getMaximumIntegerDigits()+format.getMinimumFractionDigits();p++)
							LFD = LFD*10+9;
						for(int p=0;p<format.getMinimumFractionDigits();p++)
							LFD = LFD/10;
						
						
						currentValue = new Double(-LFD);
					}
					
					
				}
				
				
				// Minimum and maximum are applied after the digit cap, and the text is rewritten
				// only when the value changed.
				double newValue = currentValue.doubleValue();
				if(newValue<this.minimum)newValue = this.minimum;
				if(newValue>this.maximum)newValue = this.maximum;

				if( startValue != newValue )
					setValue(newValue);

			} catch (Exception e) {

			}
		}finally{
			updating = false;
		}
	}

	// The other names callers use for getValue()
	public final double getDoubleValue() { return getValue(); }
	public final double getNumber() { return getValue(); }
	public final double getNumberValue() { return getValue(); }
	public final double value() { return getValue(); }
	public final double currentValue() { return getValue(); }
	public final double doubleValue() { return getValue(); }
	public final double numericValue() { return getValue(); }
	public final double getNumericValue() { return getValue(); }

	/**
	 * Text starting with 0x in any case is read as hexadecimal, e.g. 0x1F gives 31; any other
	 * character makes the result 0. Otherwise, with formatEnabled, empty text is first set to the
	 * minimum and step(0) normalizes the text before it is parsed. Any failure returns 0.
	 */
	public final double getValue() {
		
		try {
				if(this.getText().trim().length() >= 2 && this.getText().trim().substring(0, 2).toUpperCase().compareTo("0X")==0){
					long value = 0;
					String hex = this.getText().trim().substring(2).toUpperCase();
					
					for(int i=0;i<hex.length();i++){
						char bit = hex.charAt(i);
						if(bit>='0' && bit<='9'){
							// Subtracting 48 maps '0'..'9' to 0..9; below, subtracting 65 and
							// adding 10 maps 'A'..'F' to 10..15.
							value = (value<<4)+bit-48;
						}
						else 
						if(bit>='A' && bit<='F'){
							value = (value<<4)+bit-65+10;
						}else throw new Exception();
					}
					
					return value;
					
				}else{
					
					if(this.formatEnabled){
						if(this.getText().trim().length() == 0) this.setValue(this.minimum);
						step(0);
					}
					
					
					Number currentValue = format.parse(this.getText());		
					return currentValue.doubleValue();
				}
			
		} catch (Exception e) {
			return 0d;
		}
	}

	/**
	 * With formatEnabled the value is clamped to minimum and maximum, and its integer part to
	 * 10^digits - 1 (999 for 3 digits). Without it no bounds apply, and a fresh format from
	 * NumberFormats shows exactly the field's fraction-digit count with the same grouping.
	 */
	public final void setValue(double value) {

		try {
			
			if(this.formatEnabled){
			
				if( value < this.minimum ) value = this.minimum;
				if( value > this.maximum ) value = this.maximum;
				
				// The integer part is capped at all nines for the allowed digit count.
				if(Math.floor(value) > (Math.pow(10.0d,format.getMaximumIntegerDigits())-1))
					value = Math.pow(10.0d,format.getMaximumIntegerDigits())-1;
			
				this.setText(format.format(value));
			}else{
				NumberFormat display = NumberFormats.getFormat();
				display.setGroupingUsed(format.isGroupingUsed());
				display.setMaximumFractionDigits(format.getMinimumFractionDigits());
				display.setMinimumFractionDigits(format.getMinimumFractionDigits());
				this.setText(display.format(value));
			}
			
		} catch (Exception e) {

		}

	}

	/**
	 * Through step(0) this applies the digit and minimum/maximum limits to the typed value, but
	 * only when formatEnabled.
	 */
	public final void commitText() {
		if(this.formatEnabled) step(0);
	}

	

	/**
	 * The JTextField constructor calls this before this class's field initializers run, so
	 * initialize happens here first and the constructor's own call returns early.
	 */
	public final Document createDefaultModel() {
		if( defaultDocument == null ) initialize();
		return defaultDocument;
	}

	/**
	 * After storing the text, formatEnabled parses it and writes it back formatted, and text that
	 * does not parse stays as typed.
	 */
	public final void setText(String text)
	{
		super.setText(text);

		try{

			if(this.formatEnabled){
				text = super.getText();

				Number value=format.parse(text);

				super.setText(format.format(value.doubleValue()));

			}

		}catch(Exception e){

		}

	}
	
	/**
	 * Defaults are 0 fraction digits, 32 integer digits and text 0, and the setter calls need
	 * format to exist first.
	 */
	private void initialize()
	{
		if(initialized) return;
		
		format = NumberFormats.getFormat();
		format.setGroupingUsed(true);
		
		defaultDocument = new FormattedDocument(format);
		
		setFractionDigits(0);
		setIntegerDigits(32);

		this.setDocument(defaultDocument);
		
		this.setText("0");
		
		
		this.addFocusListener(new FocusListener() {
			@Override
			public final
			void focusLost(FocusEvent e) { commitText(); }
			@Override
			public final
			void focusGained(FocusEvent e) {
				commitText();
			}
		});
		
		addActionListener(new ActionListener(){
			@Override
			public final
			void actionPerformed(ActionEvent e) {
				if(e == null) return;
				commitText();
				
				// itemListeners is created by addItemListener; its array holds class/listener
				// pairs, walked from last to first.
				if(itemListeners==null) return;
				Object[] listeners = itemListeners.getListenerList();
				for (int i = listeners.length-2; i>=0; i-=2) {
					if (listeners[i]==ItemListener.class) {
						((ItemListener)listeners[i+1]).itemStateChanged( null );
					}
				}
				
			}
		});
		
		initialized = true;
	}
	
	/**
	 * Declared without an initializer, so the value set while super() runs is kept.
	 */
	private boolean initialized;

	/**
	 * Minimum and maximum are set equal, so the text always shows exactly this many decimals and
	 * step uses it as its unit.
	 */
	public final void setFractionDigits(int fractionDigits) {
		format.setMinimumFractionDigits(fractionDigits);
		format.setMaximumFractionDigits(fractionDigits);
	}

	public final void setIntegerDigits(int integerDigits) {
		format.setMaximumIntegerDigits(integerDigits);
	}

	public final synchronized void addActionListener(ActionListener l) {
		super.addActionListener(l);
		
		// Listeners are also handed to the FormattedDocument when that is the current document.
		if(getDocument() instanceof FormattedDocument){
			((FormattedDocument)getDocument()).addActionListener(l);
		}
	}

	public final synchronized void removeActionListener(ActionListener l) {
		super.removeActionListener(l);
		

		((FormattedDocument)getDocument()).removeActionListener(l);
	}
	
	EventListenerList itemListeners = null;
	
	public final synchronized void addItemListener(ItemListener l) {
		if(itemListeners == null) itemListeners = new EventListenerList();
		itemListeners.add(ItemListener.class, l);
	}

	public NumberField()
	{
		super();
		initialize();
	}

	public final void setGroupingUsed2(boolean bool) {
		format.setGroupingUsed(bool);
	}
}
