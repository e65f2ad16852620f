/*
 * Runnable that turns one ProfileRecord5 request into a new MediaTrack order sent to the server.
 * It first queries the request's group and stops with a message unless the group has responses and
 * the request's rank is 4. It then fetches an ItemRecord2 price record by the request's country.
 * After that, a billing dialog and a key dialog each get a chance to cancel. The owner's glass
 * pane is hidden on every exit from the try block. The list refresh runs only when the try block
 * reaches its end or an exception is caught.
 */
package app.operator.dialogs;

import wire.api.ItemRecord2;
import wire.api.MediaTrack;
import wire.api.ProfileRecord5;
import wire.api.RecordPacket;
import wire.api.TextPacket;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.DSUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class KClosure7 implements Runnable {
    private ProfileRecord5 request;
    private AddressListModel owner;

    KClosure7(AddressListModel owner, ProfileRecord5 request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            //look up the group on the server and check the request's state
            RecordPacket getState = new RecordPacket();
            // The request's groupId goes into the stamp field. An empty responses list in the
            // reply is reported as a client that does not exist.
            getState.stamp = request.groupId;
            owner.api.sendAndRemove(getState, RecordPacket.ENTRY_6);
            // A result of 1 from reportError ends the task here. Any other result falls through to
            // the state checks.
            if (ErrorDialogs.reportError(AddressListModel.access$1300(owner), getState) == 1) {
                return;
            } else if (getState.responses.size() == 0) {
                ErrorDialogs.showMessage(AddressListModel.access$1300(owner), Messages.getString("AssocClientDoesNotExist"));
                return;
            } else if (request.rank == -2) {
                ErrorDialogs.showMessage(AddressListModel.access$1300(owner), Messages.getString("DiskTapeStatusUnknown"));
                return;
            } else if (request.rank == -4) {
                ErrorDialogs.showMessage(AddressListModel.access$1300(owner), Messages.getString("cdorders.alreadymarkingmailed"));
                return;
            } else if (request.rank == -3) {
                ErrorDialogs.showMessage(AddressListModel.access$1300(owner), Messages.getString("cdorders.alreadydeleting"));
                return;
            } else if (request.rank == 5) {
                ErrorDialogs.showMessage(AddressListModel.access$1300(owner), Messages.getString("RequestAlreadyMarkedMailed"));
                return;
            } else if (request.rank != 4) {
                ErrorDialogs.showMessage(AddressListModel.access$1300(owner), Messages.getString("FirstWriteToBuffer"));
                return;
            }

            TextPacket priceRequest = new TextPacket();
            // The first response is cast to ItemRecord2. An empty list would throw here, and the
            // catch below logs it. The record's latitude and longitude later fill the order's gain
            // and volume.
            priceRequest.text = request.country;
            owner.api.sendAndRemove(priceRequest, TextPacket.ENTRY_3);
            if (ErrorDialogs.reportError(AddressListModel.access$1300(owner), priceRequest) == 1) {
                return;
            }
            ItemRecord2 priceRecord = (ItemRecord2) priceRequest.responses.get(0);

            DiscTapeBillingDialog d = new DiscTapeBillingDialog(AddressListModel.access$1300(owner), true, owner.api, priceRecord, request.tier);
            d.setLocation(DSUtils.centeredOffset(AddressListModel.access$1300(owner), d));

            //first show billing dialog to get number of copies
            owner.showBillingDialog(d);
            // A cursorType of 0 after this dialog returns ends the task, sending nothing.
            d.show();
            owner.afterBilling(d);
            if (d.cursorType == 0) {
                return; //if user hits cancel don't continue
            } else {
                //get current date
                Date date = new Date();
                // The order time is stored as text: two-digit month and day, four-digit year, then
                // 24-hour time with seconds.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                //create cdorder object
                MediaTrack cdOrder = new MediaTrack();
                cdOrder.entryId = request.userId;
                cdOrder.durationMs = request.groupId;
                cdOrder.sampleRate = request.score;
                cdOrder.bitDepth = request.tier;
                cdOrder.codecName = formatter.format(date);
                // The copies value entered in the billing dialog is stored as the order's bitrate.
                cdOrder.bitrate = (int) d.copiesField.textField.getValue();
                cdOrder.gain = priceRecord.latitude;
                cdOrder.volume = priceRecord.longitude;
                //then the encryption key of the disc; cancel sends nothing
                EncryptionKeyDialog2 keyDialog = new EncryptionKeyDialog2(AddressListModel.access$1300(owner), true);
                // The close handler is attached only while the key dialog is shown and is removed
                // right after it returns.
                keyDialog.setLocation(DSUtils.centeredOffset(AddressListModel.access$1300(owner), keyDialog));
                owner.addCloseHandler(keyDialog);
                keyDialog.show();
                owner.removeCloseHandler(keyDialog);
                // A false result from applyTo returns before the send, so nothing is sent and the
                // list refresh is skipped.
                if (!keyDialog.applyTo(cdOrder)) {
                    return;
                }
                owner.api.sendAndRemove(cdOrder, MediaTrack.KIND_TEXT);
                // The result of this last reportError is not checked; the task goes on to hide the
                // glass pane and refresh either way.
                ErrorDialogs.reportError(AddressListModel.access$1300(owner), cdOrder);
            }
        } catch (Exception e) {
            ExceptionHandler.printException(e);
        } finally {
            owner.getGlassPane().setVisible(false);
        }
        // Reached only if no return ran inside the try; every early return above skips this
        // refresh.
        owner.refreshList();
    }
}
