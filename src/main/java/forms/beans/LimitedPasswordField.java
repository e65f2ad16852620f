/*
 * Password field whose getPassword returns at most maxLength characters (default 256) while the
 * field itself may hold more; setMaxLength changes the cap and sets a localized tooltip naming it.
 * The field listens to its own caret, so each caret move notifies the change listeners added
 * through addChangeListener, all sharing one ChangeEvent with this field as source.
 */
package forms.beans;

import javax.swing.JPasswordField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import ds.errmsg.Messages;

public final class LimitedPasswordField extends JPasswordField
                               implements CaretListener
{
	public LimitedPasswordField()
	{
		super();

		addCaretListener(this);
		enableInputMethods(true);
	}

	public final void setMaxLength(int length)
	{
		maxLength = length;

		setToolTipText(Messages.getFormatted("password.maxlen.tooltip",
		  String.valueOf(maxLength)));
	}
	public final char [] getPassword()
	{
		char [] pass = super.getPassword();

		// truncate to the maximum length
		if (pass.length > maxLength)
		{
			// Keeps only the first maxLength characters; with maxLength 4 and six typed
			// characters, the first four are returned.
			char [] trunc = new char[maxLength];

			for (int index = 0; index < trunc.length; index++)
				trunc[index] = pass[index];

			return trunc;
		}

		return pass;
	}
	private int maxLength = 256;

	public final synchronized void addChangeListener(ChangeListener listener)
	{
		if (listeners == null)
			listeners = new EventListenerList();

		listeners.add(ChangeListener.class, listener);
	}
	private EventListenerList listeners = null;

	public final void caretUpdate(CaretEvent e)
	{
	    LimitedPasswordField source = this;
		if (this.listeners == null)
			return;

		// only allocate the event if somebody is
		// actually listening for it
		ChangeEvent event = null;

		Object []list = this.listeners.getListenerList();
		// EventListenerList stores class and listener pairs, so the loop steps by two from the
		// end, calling the most recently added listener first.
		for (int index = list.length - 2; index >= 0; index -= 2)
		{
			if (list[index] == ChangeListener.class)
			{
				// allocate the event only now
				if (event == null)
					event = new ChangeEvent(source);

				((ChangeListener)list[index + 1]).stateChanged(event);
			}
		}
	}
}
