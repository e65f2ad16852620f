package forms.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

/**
 * A JTextField that keeps its own enabled state, so that it is
 * painted as enabled even while it is not editable. The background
 * is shifted to mark invalid input or missing required content.
 **/
public final class StyledTextField extends JTextField
       implements ChangeSource, FocusListener
{
	private boolean requiresContent = false;
	private boolean highlightEnabled = true;
	private boolean enabledState = true;
	private int minHeight = 0;

	/**
	 * Create a default styled text field.
	 **/
	public StyledTextField()
	{
		super();

		// Replaces the model the JTextField constructor built, so the field always ends up holding
		// a FieldDocument whose edited flag and maxLength can be set.
		document = new FieldDocument(this);
		setDocument(document);

		updateBackground();
		addFocusListener(this);
	}

	/**
	 * Set whether the field shows its normal background; false
	 * marks the content as invalid.
	 *
	 * @param highlight false to shift the background color
	 **/
	public final void setHighlightEnabled(boolean highlight)
	{
		highlightEnabled = highlight;
		updateBackground();
	}

	public final void setEditable(boolean isEditable)
	{
		super.setEditable(isEditable);
		super.setEnabled(enabledState && isEditable);

		updateBackground();
	}

	public final void setEnabled(boolean isEnabled)
	{
		enabledState = isEnabled;

		// Editing is off whenever either flag is false; enabledState keeps the caller's value so
		// isEnabled can report it while the field is read-only.
		super.setEnabled(enabledState && isEditable());
		updateBackground();
	}

	/**
	 * Set if the component requires content entered into it. The
	 * component is painted with a shifted background if required
	 * but no content is present.
	 *
	 * @param required true to require content entered, false otherwise
	 **/
	public final void setRequiresContent(boolean required)
	{
		requiresContent = required;

		updateBackground();
	}

	/**
	 * Reports the stored flag, not Swing's state, so a read-only field still counts as enabled for
	 * callers.
	 */
	public final boolean isEnabled()
	{
		return enabledState;
	}

	/**
	 * Update the background color from the enabled, highlight
	 * and required-content states.
	 **/
	@Override
	public final void updateBackground()
	{
		if (enabledState)
		{
			Color bg = (Color) UIManager.getDefaults().get("TextField.background");

			if (!isEditable())
			{
				Color ibg = (Color) UIManager.getDefaults().get("TextField.inactiveForeground");

				if (ibg != null)
					bg = ibg.brighter();
			}

			// in case all else fails, fall back to white
			if (bg == null)
				bg = getBackground();

			if (bg == null)
				bg = Color.white;

			// A disabled highlight, or required content while the document is empty, shifts the
			// color. Example: white (255,255,255) becomes (255,195,195).
			if (!highlightEnabled ||
			    (requiresContent &&
			      (getDocument() == null ||
			       getDocument().getLength() <= 0)))
			{
				int red = bg.getRed();
				int blue = bg.getBlue();
				int green = bg.getGreen();

				// A dark red channel is raised by 40 instead, so the result stays within 0..255.
				if (red < 115)
				{
					red += 40;
				}
				else
				{
					boolean f = false;

					if (green > 60)
					{
						f = true;
						green -= 60;
					}

					if (blue > 60)
					{
						f = true;
						blue -= 60;
					}

					// if we were unable to determine a replacement
					// that could be distinguished from the original
					// then just use a completely different color
					if (!f)
					{
						red = 0;
						green = 0;
						blue = 255;
					}
				}

				bg = new Color(red, green, blue);
			}
			else if (requiresContent && !super.isEnabled())
			{
				// keep the text black while the field is disabled
				setDisabledTextColor(new Color(0, 0, 0));
			}

			setBackground(bg);

			repaint();
		}
		else
		{
			// A null background makes Swing fall back to the parent's background while the field
			// is disabled.
			setBackground(null);
		}
	}

	/*===========================================================
	 * STATE CHANGE MECHANISM
	 *=========================================================*/
	public final void markDocumentEdited(boolean isDirty)
	{
		// The isDirty argument is ignored; any call marks the document as edited.
		document.edited = true;
	}
	/**
	 * Swing calls this from the JTextField constructor before the field initializers run, so
	 * document is set here as well.
	 */
	protected final Document createDefaultModel()
	{
		document = new FieldDocument(this);
		return document;
	}
	FieldDocument document;

	public final void setMaxLength(int maxLength)
	{
		document.maxLength = maxLength;
		invalidate();
	}
	private Dimension clampHeight(Dimension d)
	{
		// The first call records the current preferred height as the floor, and every later size
		// keeps at least that height.
		if (minHeight == 0)
			minHeight = getPreferredSize().height;

		if (d.height < minHeight)
			d.height = minHeight;

		return d;
	}
	public final void setPreferredSize(Dimension d)
	{
		super.setPreferredSize(clampHeight(d));
	}
	public final void setMinimumSize(Dimension d)
	{
		super.setMinimumSize(clampHeight(d));
	}
	public final void setMaximumSize(Dimension d)
	{
		super.setMaximumSize(clampHeight(d));
	}

	/**
	 * Implement the methods for ChangeListeners.
	 **/
	public final synchronized void addChangeListener(ChangeListener listener)
	{
		if (listenerList == null)
			listenerList = new EventListenerList();

		listenerList.add(ChangeListener.class, listener);
	}

	@Override
	public final void fireStateChanged(Object source)
	{
		// only allocate the event if somebody is
		// actually listening for it
		ChangeEvent event = null;

		if (listenerList == null)
			return;

		Object []list = listenerList.getListenerList();
		// The listener array holds (class, listener) pairs, so the loop steps by two from the end
		// and notifies the most recently added listener first.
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

	public final void focusGained(FocusEvent event)
	{
		// Gaining focus selects the whole text so that typing replaces it; losing focus collapses
		// the selection to the end.
		this.setSelectionStart(0);
		this.setSelectionEnd(getText().length());
	}
	public final void focusLost(FocusEvent event)
	{
		this.setSelectionStart(getText().length());
		this.setSelectionEnd(getText().length());
	}
}
