/*
 * An abstract dialog base whose subclasses supply four things: a mode code, one AddressRecord
 * selection, a raw item list and a read-only switch. Every other accessor here is a final wrapper
 * that forwards to one of these, so a subclass implements each behaviour once. The constructors
 * only pass the owner and the modality on to BaseDialog.
 */
package app.operator.dialogs;

import wire.api.AddressRecord;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;

import ds.util.windows.BaseDialog;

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

	/**
	 * getResult and getReturnStatus both return this value, so they can never disagree.
	 */
	public abstract int getMode();

	public abstract AddressRecord getSelection();

	/**
	 * setSelectedItems and setSelectedValues both end here; getSelectedItems reads back through
	 * getItems.
	 */
	public abstract void setItems(ArrayList list);

	public abstract ArrayList getItems();

	public abstract void setReadOnly(boolean readOnly);

	// The other names callers use for the mode, the selection and the items; a read-only picker
	// lets several rows be chosen.
	public final int getResult() { return getMode(); }
	public final int getReturnStatus() { return getMode(); }
	public final AddressRecord getSelectedCustomer() { return getSelection(); }
	public final AddressRecord getSelectedAccount() { return getSelection(); }
	public final AddressRecord getSelectedRecord() { return getSelection(); }
	public final ArrayList getSelectedItems() { return getItems(); }
	public final void setSelectedItems(ArrayList list) { setItems(list); }
	public final void setSelectedValues(ArrayList list) { setItems(list); }
	public final void setMultiSelect(boolean multiSelect) { setReadOnly(multiSelect); }

}
