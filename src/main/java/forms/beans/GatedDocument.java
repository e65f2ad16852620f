/*
 * Inserts and removals reach the text only while editable is true; DatePickerPanel sets it through
 * enableTyping before writing text and resets it through syncEditable afterward. While not
 * editable and clearOnDelete is set, a removal clears the owner's date to Date(0), empties the
 * field and fires the owner's action listeners instead of editing.
 */
package forms.beans;

import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for the text field of DatePickerPanel that ignores
 * edits unless they are enabled.
 **/
final class GatedDocument extends PlainDocument
{
	boolean editable = false;
	boolean clearOnDelete = false;

	private DatePickerPanel owner;

	GatedDocument(DatePickerPanel owner)
	{
		super();

		this.owner = owner;
	}

	public final void insertString(int offset, String s, AttributeSet attr)
	  throws BadLocationException
	{
		if (!editable)
			return;

		super.insertString(offset, s, attr);
	}

	public final void remove(int offset, int len) throws BadLocationException
	{
		if (!editable)
		{
			if (clearOnDelete)
			{
				// handled like a released delete key
				KeyEvent event = new KeyEvent(owner.textField, 0, 0L, 0, KeyEvent.VK_DELETE);
				// The synthetic event always carries VK_DELETE, so the branch depends only on
				// owner.editable and allowEmpty.
				if (!owner.editable && event.getKeyCode() == KeyEvent.VK_DELETE && owner.allowEmpty)
				{
					// Must precede setText(""), which edits this document; while the gate is
					// closed that edit would come back into this branch.
					owner.enableTyping();

					owner.date = new Date(0);
					owner.textField.setText("");
					owner.textField.setHighlightEnabled(false);

					owner.syncEditable();
					owner.fireActionPerformed(null);
				}
				else
				{
					owner.commitInput();
				}
			}
			return;
		}

		super.remove(offset, len);
	}
}
