/*
 * Loads the items for one selected entry on a separate thread. It writes its outcome into the
 * caller's shared arrays at its own index, so each thread owns one slot in success and one in
 * notes.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.ProfileRecord7;
import wire.api.SessionRecord2;
import wire.api.TokenRecord5;
import ds.errmsg.ErrorInfo;

final class GClosure5 extends Thread {
	private int index;
	private TokenRecord5 token;
	private boolean[] success;
	private String[] notes;
	private VcenterRestorePanel panel;

	GClosure5(VcenterRestorePanel panel, int index, TokenRecord5 token, boolean success[], String[] notes) {
		this.panel = panel;
		this.index = index;
		this.token = token;
		this.success = success;
		this.notes = notes;
	}

	@Override
	public final void run() {		
		SessionRecord2 session= new SessionRecord2();		
		ProfileRecord7 profile = (ProfileRecord7)this.panel.selectedVdrs.get(this.index);
	
		// On failure, notes[index] is set only when ErrorInfo finds a message; otherwise both
		// slots keep their prior values.
		if (this.panel.loadVdrItems(session, this.token, profile)) {
			success[this.index] = true;
		} else if (ErrorInfo.hasMessage(session)) {
			notes[this.index] = session.note;
		}
	}
}
