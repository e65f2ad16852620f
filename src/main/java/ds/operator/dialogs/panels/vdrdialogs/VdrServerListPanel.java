package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.ItemList;
import wire.api.TokenRecord5;
import messaging.api.abstractapi.MessageHandler;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.table.TableColumn;

/**
 * Table panel listing virtualization server connections. Each table row has five columns: type
 * icon, address, user, password and a hidden unique id; several methods below read these by fixed
 * column index.
 */
public final class VdrServerListPanel extends VdrListDialog {

    /*
     * Item Icon.
     */
    private static ImageIcon enabledIcon = ds.pictures.IconCatalog.winIcon
    , disabledIcon = ds.pictures.IconCatalog.iconVmware;

    /**
     * Version 1 maps to disabledIcon and every other value to enabledIcon, so only versions 0 and
     * 1 survive a round trip through the table.
     */
    static  ImageIcon iconForType(final long t){
        return (t == 1L) ? disabledIcon :enabledIcon;
    }
    /*
     * Icon type.
     */
    private int getRowFlag(final int row){
        // Compares by identity against the shared static icon, which works because column 0 is
        // only ever filled from iconForType. Any other icon instance reads back as type 0.
        return (getTableModel().getValueAt(row,0) == disabledIcon) ?
            1 : 0;
    }

    /*
     * Constructs the dialog.
     * @param f Frame
     * @param api MessageHandler
     */
     public VdrServerListPanel(final Frame f, final MessageHandler api) {
        // The password column is index 3; changing the column order from getColumnNames means this
        // renderer must move with it.
        super(f, api,
            ds.help.HelpTopics.vdrVcenterConfiguration,
            app.ui.mnemonic.MnemonicManager.stripMarkers(
            ds.errmsg.Messages.getString("menu.ds-vdr.virtualization.server")));
        final TableColumn c = getTable().getColumnModel().getColumn(3);
        c.setCellRenderer(new MaskedCellRenderer());
    }


    /*
     * Converts the data being shown into a list of objects that can be saved
     * in the server configuration.
     * @return List
     */
    @Override
    public final List loadCurrentItems() {
        // Builds rows from what the table shows, not from the loaded records, so the type comes
        // back from the icon and the id from column 4.
        final List al = new ArrayList();
        for(int i=0;i<getTableModel().getRowCount();i++){
            final TokenRecord5 r = new TokenRecord5();
            r.key = getTableModel().getValueAt(i,1).toString();
            r.value = getTableModel().getValueAt(i,2).toString();
            r.nonce = getTableModel().getValueAt(i,3).toString();
            // Column 4 holds a Long; parsing its text into an int throws NumberFormatException for
            // ids beyond the int range.
            r.expiresAt = new Integer(getTableModel()
                .getValueAt(i,4).toString()).intValue();
            r.version = getRowFlag(i);
            al.add(new VdrServerRow(r));
        }
        return al;
    }

    /*
     * Sends a request with the added items.
     */
    @Override
    public final void addNewItems(final Set changes) {
        // New items carry no id field (expiresAt stays at its default), so the server side must
        // assign it.
        final ItemList il = new ItemList();
        for(Iterator iter = changes.iterator();iter.hasNext();){
            final VdrServerRow r = (VdrServerRow)iter.next();
            final TokenRecord5 r5 = new TokenRecord5();
            r5.key = r.record.key;
            r5.value = r.record.value;
            r5.nonce = r.record.nonce;
            r5.version = r.record.version;
            il.requests.add(r5);
        }
        execute(il,ItemList.DESCRIPTOR);
    }

    /*
     * Sends a request with the modified items.
     * @param changes Set Collection of changes
     */
    @Override
    public final void updateItems(final Set changes) {
        final ItemList il = new ItemList();
        for(Iterator iter = changes.iterator();iter.hasNext();){
            final VdrServerRow r = (VdrServerRow)iter.next();
            final TokenRecord5 r5 = new TokenRecord5();
            r5.key = r.record.key;
            r5.value = r.record.value;
            r5.nonce = r.record.nonce;
            // The id is taken from the row's sortKey, which the VdrServerRow constructor copied
            // from record.expiresAt.
            r5.expiresAt = r.sortKey;
            r5.version = r.record.version;
            il.requests.add(r5);
        }
        execute(il,ItemList.DESCRIPTOR_C);
    }


    /*
     * Sends a request with the deleted items.
     * @param changes Set
     */
    @Override
    public final void deleteItems(final Set changes) {
        final ItemList il = new ItemList();
        for(Iterator iter = changes.iterator();iter.hasNext();){
            final VdrServerRow r = (VdrServerRow)iter.next();
            final TokenRecord5 r5 = new TokenRecord5();
            // No password is sent on delete; the id, address, user and type identify the entry.
            r5.expiresAt = r.record.expiresAt;
            r5.key = r.record.key;
            r5.value = r.record.value;
            r5.version = r.record.version;
            il.requests.add(r5);
        }
        execute(il,ItemList.DESCRIPTOR_B);
    }

    /*
     * Writes the values of a row object into the given table row.
     * @param r SortableRow expecting a VdrServerRow
     * @param row int the table row
     */
    @Override
    public final void updateRow(final SortableRow r, final int row) {
        final VdrServerRow s = (VdrServerRow)r;
        // Column 4 receives sortKey, the same id that values() places there as a Long.
        getTableModel().setValueAt(iconForType(s.record.version),row,0);
        getTableModel().setValueAt(s.record.key,row,1);
        getTableModel().setValueAt(s.record.value,row,2);
        getTableModel().setValueAt(s.record.nonce,row,3);
        getTableModel().setValueAt(s.sortKey,row,4);
    }

    /*
     * Opportunity to verify changes before the add and update.
     * @param base SortableRow the row being added/modified
     * @param row int the table row to compare with
     * @return true if a duplicate was found and reported
     */
    @Override
    public final boolean isDuplicate(final SortableRow base, final int row) {
        final VdrServerRow r = (VdrServerRow)base;
        // Duplicates are judged by address and user alone; the id is ignored, so editing a row is
        // compared against every row the caller passes in.
        final String addr = getTableModel().getValueAt(row,1).toString();
        final String user = getTableModel().getValueAt(row,2).toString();
        if(r.record.key.equals(addr) && r.record.value.equals(user)){
            ds.errmsg.ErrorDialogs.showMessage(this,
                ds.errmsg.Messages.getString("dialogs.vdrconfig.esxconnection.dup.addr"));
            return true;
        }
        return false;
    }
    /*
     * Opportunity to ask for confirmation on delete.
     * @param row int the table row to delete
     * @return true if the row may be deleted
     */
    @Override
    public final boolean canDelete(final int row) {
        // The cast relies on column 4 holding a Long; an id of 0 is deleted without asking for
        // confirmation.
        final Long cost = (Long)getTableModel().getValueAt(row,4);
        if(cost.longValue() == 0){
            return true;
        }
        // 0 means the user confirmed
        return ds.errmsg.ErrorDialogs.confirm(this,
                ds.errmsg.Messages.getFormatted("dialogs.vdrconfig.remove.vcenter",
                (String)getTableModel().getValueAt(row,1))
            ) == 0;
    }
    /*
     * @return int the column with the unique id
     */
    @Override
    public final int getIdColumn() {
        // Column 4 holds the id and is shown with an empty heading.
        return 4;
    }


    private static List loadRows(final MessageHandler handler){
        final List al = new ArrayList();
        final ItemList il = new ItemList();
        try {
            // Any exception is swallowed, and whatever responses were filled before the failure
            // are still returned.
            handler.sendAndRemove(il,ItemList.DESCRIPTOR_D);
        } catch(final Exception ex){
            // on failure the list stays empty
        }
        for(int i=0;i<il.responses.size();i++){
            // Assumes every response is a TokenRecord5; anything else throws ClassCastException.
            final TokenRecord5 r = (TokenRecord5)il.responses.get(i);
            final VdrServerRow rec = new VdrServerRow(r);
            al.add(rec);
        }
        return al;
    }


    /*
     * Retrieves the servers into the form needed by the table.
     * @return List empty if there was an issue
     */
    @Override
    public final List loadItems() {
        return loadRows(getApi());
    }
    /*
     * @return String[] list of headings. One per column.
     */
    @Override
    public final String[] getColumnNames() {
        // The index order here defines column meaning: 0 type, 1 address, 2 user, 3 password, 4
        // id.
        final String[] rv = new String[5];
        rv[1] = ds.errmsg.Messages.getString("dialog.vdrconfig.esxconnection.table.addr");
        rv[2] = ds.errmsg.Messages.getString("dialog.vdrconfig.esxconnection.table.user");
        rv[3] =ds.errmsg.Messages.getString("dialog.vdrconfig.esxconnection.table.password");
        rv[0]= ds.errmsg.Messages.getString("dialog.vdrconfig.esxconnection.table.type");
        rv[4]="";
        return rv;
    }

    /**
     * @return Class[] the compare type for each column
     */
    @Override
    public final Class[] getColumnClasses() {
        Class[] rv;
        (rv = new Class[5])[0]=ImageIcon.class;
        rv[1]=String.class;
        rv[2]=String.class;
        rv[3]=String.class;
        rv[4]=String.class;
        return rv;
    }

    /*
     * @return int [] the widths (in pixels) of each cell.
     */
    @Override
    public final int[] getColumnWidths() {
        // Only four widths are given for five columns, so the id column keeps its default width.
        return new int[]{60,140,140,140};
    }

    /**
     * Creates the dialog to add a new item.
     */
    @Override
    protected final void initialize() {
        // An id of 0 marks the dialog as adding a new item.
        final OkCancelDialog d = new VdrServerDialog(this,true,
            ds.help.HelpTopics.vdrVcenterAddModifyConfiguration,
            ds.errmsg.Messages.getString("ds-vdr.virtualization.server.title.add"), 0);
        setEditPanel(d);
        super.initialize();
    }
    /**
     * Overriden to be able to set intitial values.
     * @param row int
     * @param id long
     */
    @Override
    public final void setItemId(final int row,final long id) {
        final VdrServerDialog evd = new VdrServerDialog(this,true,
        ds.help.HelpTopics.vdrVcenterAddModifyConfiguration,
        ds.errmsg.Messages.getString("ds-vdr.virtualization.server.title.modify"),id);
        // The dialog is filled from the visible table cells, including the unmasked stored
        // password in column 3.
        evd.addressField.setText(getTableModel().getValueAt(row,1).toString());
        evd.userField.setText(getTableModel().getValueAt(row,2).toString());
        evd.passwordField.setText(getTableModel().getValueAt(row,3).toString());
        // The combo index is the row type: 0 or 1, matching the item order added in
        // VdrServerDialog.buildContent.
        evd.typeCombo.setSelectedIndex(getRowFlag(row));
        setEditPanel(evd);
        super.initialize();
    }

}
