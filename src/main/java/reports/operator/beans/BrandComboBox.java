/*
 * Fills a combo box with brands requested through a message handler and returns the id of the
 * selected entry; call loadBrands before reading the id.
 */
package reports.operator.beans;

import wire.api.KeyRecord;
import wire.api.ListPacket;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import util.ComboItem;

import javax.swing.JComboBox;

public final class BrandComboBox extends JComboBox {
    /**
     * Assumes an item is selected. After loadBrands, the "none" entry with id 0 is selected unless
     * an enabled brand replaced it.
     */
    public final long getSelectedId() {
        ComboItem selectedItem;
        return (selectedItem = (ComboItem) getSelectedItem()).id;
    }


    public final void loadBrands(final MessageHandler messageHandler) {
        removeAllItems();
        // Being added first, this entry becomes the default selection.
        addItem(new ComboItem(Messages.getString("schedule.reports.settings.brand.none"), 0L));
        try {
            ListPacket brParm;
            messageHandler.sendAndRemove(brParm = new ListPacket(), ListPacket.ENTRY_1);
            for (int i = 0; i < brParm.responses.size(); i++) {
                final KeyRecord o = brParm.entryAt(i);
                final ComboItem comboItem = new ComboItem(o.name, o.identifier);
                addItem(comboItem);
                // the enabled brand becomes the current selection
                if (o.enabled) setSelectedItem(comboItem);
            }
        } catch (Exception ex) {
            // Items added before the failure stay in the list.
            ExceptionHandler.printException(ex);
        }
    }
}
