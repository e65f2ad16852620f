/*
 * Dialog button whose value field holds the int returned when it is chosen; the three-argument
 * constructor sets no mnemonic.
 */
package ds.errmsg;

import forms.beans.IconButton;

import javax.swing.Icon;

final class OptionButton extends IconButton
{
	int value;
	
	OptionButton(int newValue, String newLabel, char newMnemonic, Icon newIcon)
	{
		super();
		
		value = newValue;
		
		setText(newLabel);
		setIcon(newIcon);
		setMnemonic(newMnemonic);
	}
    
    OptionButton(int newValue, String newLabel, Icon newIcon) {
        super();
        value = newValue;
		setText(newLabel);
		setIcon(newIcon);
    }
}
