package app.operator.dialogs;

import wire.api.AddressRecord;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;

import ds.util.windows.BaseDialog;

/**
 * A base for selection dialogs that exchange a list of items and return one AddressRecord as the
 * selection.
 */
public abstract class AbstractSelectionDialog extends BaseDialog {
	public AbstractSelectionDialog() {
		super();
	}

	public AbstractSelectionDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	public AbstractSelectionDialog(Frame frame, boolean modal) {
		super(frame, modal);
	}

	public abstract int getMode();

	public abstract AddressRecord getSelection();

	public abstract void setItems(ArrayList list);

	public abstract ArrayList getItems();

	public abstract void setReadOnly(boolean readOnly);

}
