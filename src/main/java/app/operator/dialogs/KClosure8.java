/*
 * Runnable that sends one KIND_PLAIN MediaTrack for each ProfileRecord5 in the pending list. Each
 * MediaTrack carries that request's score, tier, rank, group, user and phone. A failure on one
 * request is logged and the loop moves on to the next. After the loop, the owner's list is
 * refreshed and its glass pane hidden.
 */
package app.operator.dialogs;

import wire.api.MediaTrack;
import wire.api.ProfileRecord5;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;

import java.util.ArrayList;
import java.util.Iterator;

final class KClosure8 implements Runnable {
    private ArrayList pending;
    private AddressListModel owner;

    KClosure8(AddressListModel owner, ArrayList pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public final void run() {
        // An empty list sends nothing but still refreshes and hides the glass pane. The cast sits
        // outside the try, so every element must be a ProfileRecord5.
        for (Iterator i = pending.iterator(); i.hasNext();) {
            ProfileRecord5 request = (ProfileRecord5) i.next();
            try {
                MediaTrack delCdOrder = new MediaTrack();
                delCdOrder.sampleRate = request.score;
                delCdOrder.bitDepth = request.tier;
                delCdOrder.channelCount = request.rank;
                delCdOrder.durationMs = request.groupId;
                delCdOrder.entryId = request.userId;
                delCdOrder.codecName = request.phone;
                owner.api.sendAndRemove(delCdOrder, MediaTrack.KIND_PLAIN);
                ErrorDialogs.reportError(AddressListModel.access$1300(owner), delCdOrder);
            } catch (Exception e) {
                ExceptionHandler.printException(e);
            }
        }
        owner.refreshList();
        owner.getGlassPane().setVisible(false);
    }
}
