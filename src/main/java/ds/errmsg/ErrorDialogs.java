package ds.errmsg;

import messaging.api.abstractapi.AbstractMessage;
import ds.export.html.HtmlExportUtils;

import java.awt.Component;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
    <p>Shows message and confirmation dialogs.  Call loadLanguage
    before using any of the static messaging methods.
 */
public final class ErrorDialogs 
{
	/**
	 * Used by every method that takes no title.
	 */
	private static String title = "DS-Operator";

	/**
       Loads the message bundle with the given base name
	*/
	public static void loadLanguage(String a_lang)
	{
		Messages.loadBundle(a_lang);
	}
	
	/**
       Shows an error dialog with the default title and an OK button.
       @param a_parent the parent component
       @param a_msg the message to display
	*/
	public static void showMessage(Component a_parent, String a_msg)
	{
		showMessage(a_parent, a_msg, JOptionPane.ERROR_MESSAGE);
	}

	/**
       Shows a dialog with the default title.
       @param a_parent the parent component
       @param a_msg the message to display
       @param a_pMessageType the type of message being displayed
	 @see javax.swing.JOptionPane
	*/
	public static void showMessage(Component a_parent, String a_msg, int a_pMessageType)
	{
		showDialog(a_parent, a_msg, title, a_pMessageType);	
	}
	
	/**
       Shows an error dialog with the provided title, and an OK button.
       @param a_parent the parent component
       @param a_msg the message to display
       @param a_title the title for the dialog
	*/
	public static void showMessage(Component a_parent, String a_msg, String a_title)
	{
		showDialog(a_parent, a_msg, a_title, JOptionPane.ERROR_MESSAGE);	
	}
	
	/**
       Shows a question dialog with the default title, a Yes button
       and a No button.
       @param a_parent the parent component
       @param a_msg the message to display
       @return {@link JOptionPane#YES_OPTION},
                       {@link JOptionPane#NO_OPTION},
                       {@link JOptionPane#CLOSED_OPTION}
	*/
	public static int confirm(Component a_parent, String a_msg)
	{

		return confirmWithTitle(a_parent, a_msg, title);	
	}
	
	/**
       Shows a question dialog with the given title, a Yes button
       and a No button.
       @param a_parent the parent component
       @param a_msg the message to display
       @param a_title the title of the dialog
       @return {@link JOptionPane#YES_OPTION},
                       {@link JOptionPane#NO_OPTION},
                       {@link JOptionPane#CLOSED_OPTION}
	*/
	public static int confirmWithTitle(Component a_parent, String a_msg, String a_title)
	{
		return showOptionDialog(a_parent, a_msg, a_title, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
	}

	// The names other callers use for the dialogs above

	public static int showConfirm(Component a_parent, String a_msg)
	{
		return confirm(a_parent, a_msg);
	}

	public static int showQuestion(Component a_parent, String a_msg)
	{
		return confirm(a_parent, a_msg);
	}

	public static void showError(Component a_parent, String a_msg)
	{
		showMessage(a_parent, a_msg);
	}

	public static void showErrorMessage(Component a_parent, String a_msg)
	{
		showMessage(a_parent, a_msg);
	}

	public static void showWarning(Component a_parent, String a_msg)
	{
		showMessage(a_parent, a_msg, JOptionPane.WARNING_MESSAGE);
	}

	public static void showMessageOfType(Component a_parent, String a_msg, int a_pMessageType)
	{
		showMessage(a_parent, a_msg, a_pMessageType);
	}

	public static void showMessageWithType(Component a_parent, String a_msg, int a_pMessageType)
	{
		showMessage(a_parent, a_msg, a_pMessageType);
	}

	public static void showTextMessage(Component a_parent, String a_msg, int a_pMessageType)
	{
		showMessage(a_parent, a_msg, a_pMessageType);
	}

	public static int showResponseError(Component c, AbstractMessage m)
	{
		return reportError(c, m);
	}

	public static int showError(Component c, AbstractMessage m)
	{
		return reportError(c, m);
	}

	public static boolean hasError(AbstractMessage m)
	{
		return hasMessage(m);
	}

    public static int reportError(Component c,AbstractMessage m)
	{
        // An empty footer name means there is nothing to report.
        String l_msg = m.responseFooter.name;

        if (l_msg.length() > 0)
        {
            Toolkit.getDefaultToolkit().beep();
            
            // Trimmed after the length check, so a name of only spaces gets here as empty text.
            l_msg = l_msg.trim();
            
            // A period is added unless the text already ends in one of ?.!,;: e.g. "Not found"
            // becomes "Not found.".
            char l_char = l_msg.length() > 0 ? l_msg.charAt(l_msg.length() - 1) : '.';
            if ("?.!,;:".indexOf(l_char) < 0)
            {
                l_msg = l_msg + ".";
            }            

            showMessage(c,l_msg);
            
            // Returns 1 when a dialog was shown, 0 when there was no message.
            return 1;
        }
            
        return 0;       
	}

    public static void alertMessage(Component c,AbstractMessage m)
	{
        // Unlike reportError, this shows the dialog even when the name is empty.
        String l_msg = m.responseFooter.name;
        l_msg = l_msg.trim();

        Toolkit.getDefaultToolkit().beep();
            
        showMessage(c,l_msg);
	}    

    public static boolean hasMessage(AbstractMessage m)
    {
        if (m.responseFooter.name.length() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }      
    }

	/**
       Shows the JOptionPane with Yes and No buttons for question
       messages, otherwise with an OK button.
       @param a_parent the parent component.
       @param a_msg the actual message to display.
       @param a_title the title for the dialog.
       @param a_pMessageType the style of message to display.
       @return The response of the user:
                                    {@link JOptionPane#YES_OPTION},
                                    {@link JOptionPane#NO_OPTION},
                                    {@link JOptionPane#CLOSED_OPTION}
       @see JOptionPane
	*/
	public static int showDialog(Component a_parent, String a_msg, String a_title, int a_pMessageType)
	{
		int l_type;
		
		// Question messages get Yes and No buttons; every other type gets a single OK button.
		if (a_pMessageType == JOptionPane.QUESTION_MESSAGE)
		{
			l_type = JOptionPane.YES_NO_OPTION;
		}
		else
		{
			l_type = JOptionPane.DEFAULT_OPTION;
		}

		return showOptionDialog(a_parent, a_msg, a_title, a_pMessageType, l_type);
	}
	
	/**
       Shows the JOptionPane.
       @param a_parent the parent component.
       @param a_msg the actual message to display.
       @param a_title the title for the dialog.
       @param a_pMessageType the style of message to display.
       @param a_optionType the options to display in the message.
       @return The response of the user:
                                    {@link JOptionPane#YES_OPTION},
                                    {@link JOptionPane#NO_OPTION},
                                    {@link JOptionPane#CLOSED_OPTION}
       @see JOptionPane
	*/
	public static int showOptionDialog(	Component a_parent,
                                        String     a_msg,
                                        String     a_title,
                                        int        a_pMessageType,
                                        int        a_optionType)
	{
		// Any option type other than DEFAULT_OPTION or YES_NO_OPTION leaves this list empty.
		List options = new ArrayList(1);
		
		if (a_optionType == JOptionPane.DEFAULT_OPTION)
		{
			// Only the OK button gets a mnemonic; Yes and No have none.
			OptionButton button = new OptionButton(JOptionPane.OK_OPTION,Messages.getString("button.ok"), 'O', null);
			options.add(button);
		}
    
		if (a_optionType == JOptionPane.YES_NO_OPTION)
		{
			OptionButton yesButton = new OptionButton(JOptionPane.YES_OPTION, Messages.getString("button.yes"), null);    		
			options.add(yesButton);

			OptionButton noButton = new OptionButton(JOptionPane.NO_OPTION, Messages.getString("button.no"), null);    		
			options.add( noButton);
		}
    
		return buildOptionDialog(a_parent, a_msg, a_title, a_pMessageType, a_optionType, options);
	}
	
	private static int buildOptionDialog(	Component a_parent, 
                                            String    a_msg,
                                            String    a_title,
                                            int       a_pMessageType,
                                            int       a_optionType,
                                            List  buttons)
	{
		int retval = JOptionPane.CLOSED_OPTION;
		
		String dialogMsg = a_msg;
	
		// wrap lines longer than maxLineLength, at a newline or space where possible
    
		int maxLineLength = 120;
		
		if (dialogMsg == null)
		{
			dialogMsg = "";
		}
		else
		{
			StringBuffer newMsg = new StringBuffer();
			String workMsg = dialogMsg;
	
			// Example: a 150 character text with no newline and a space at 100 becomes 100
			// characters, a newline, then the remaining 49; the space is dropped. A newline within
			// the first 121 characters is kept and the text breaks there first.
			while (workMsg.length() > maxLineLength)
			{
				int pos;
				pos = workMsg.lastIndexOf('\n', maxLineLength);
	
				if (pos != -1)
				{
					newMsg.append(workMsg.substring(0, pos+1));
					workMsg = workMsg.substring(pos+1);
					continue;
				}
	
				pos = workMsg.lastIndexOf(' ', maxLineLength);
	
				// With no space in range the text is cut hard at 120 characters.
				if (pos == -1)
				{
					newMsg.append(workMsg.substring(0, maxLineLength));
					newMsg.append('\n');
					workMsg = workMsg.substring(maxLineLength);
				}
				else
				{
					newMsg.append(workMsg.substring(0, pos)).append('\n');
					workMsg = workMsg.substring(pos+1);
				}
			}
	
			newMsg.append(workMsg);
			dialogMsg = newMsg.toString();
		}
    
		OptionButton[] buttonArray;
		
		if (buttons.isEmpty())
		{
			// A null options array makes JOptionPane fall back to its own buttons for the option
			// type.
			buttonArray = null;
		}
		else
		{
			buttonArray = new OptionButton[buttons.size()];
			buttons.toArray(buttonArray);
		}
    
		JOptionPane pane = new JOptionPane(dialogMsg, a_pMessageType, a_optionType, null, buttonArray);
		pane.setOptions(buttonArray);
    
		java.util.Iterator iterator = buttons.iterator();
			
		while (iterator.hasNext())
		{
			final OptionButton button = (OptionButton)iterator.next();
			
			// Each button gets a listener holding the pane and the button.
			button.addActionListener(new AClosure(pane, button));
		}
		
		JDialog dialog = pane.createDialog(a_parent, a_title);
		dialog.pack();
		dialog.setResizable( false );
		// Modal, so show blocks until the dialog closes and the pane value below is final.
		dialog.setModal( true );
    
		HtmlExportUtils.applyMnemonics((Component) dialog);
    
		dialog.show();
		
		Object selectedValue = pane.getValue();
	
		// A null value means the dialog closed without a button.
		if (selectedValue == null)
		{
			retval = JOptionPane.CLOSED_OPTION;
		}
		else if (pane.getOptions() == null)
		{
			// With the pane's own buttons the value is the option constant as a Number.
			if (selectedValue instanceof Number)
			{
				retval = ((Number )selectedValue).intValue();
			}
		}
		else
		{
			Object[] optionValues = pane.getOptions();
			int counter, maxCounter;
			
			for (counter = 0, maxCounter = optionValues.length; counter < maxCounter; counter++)
			{
				if (selectedValue.equals(optionValues[counter]))
				{
					// With our buttons the value is the clicked OptionButton, so its stored option
					// constant is returned.
					retval = ((OptionButton)selectedValue).value;
					break;
				}
			}
		}
		
		return retval;
	}
}
