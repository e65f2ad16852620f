/*
 * Sets a tooltip on the second column's cells that explains why a row cannot be used. Each call
 * looks up the row's AccountRecord13 and picks a message from the Messages bundle. The table's
 * model must be a TableSorter wrapping a LocationTableModel2, or the casts fail.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ds.util.table.allsorter.TableSorter;
import ds.errmsg.Messages;

final class ErrorTooltipTable extends JTable{
	private VdrLocationPanel panel;
	public ErrorTooltipTable (VdrLocationPanel panel) {
		super();
		this.panel = panel;
	}
	
	public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // Only column 1, the name column, gets a tooltip; other cells come back exactly as the
        // superclass prepared them.
        if(column != 1)
        	return c;
        TableSorter model = (TableSorter)getModel();
        LocationTableModel2 model2 = (LocationTableModel2)model.getTableModel();
       
        // The view row is converted through the sorter before indexing the inner model's rows.
        AccountRecord13 rd = (AccountRecord13)model2.rows.get(model.modelIndex(row));
        // The 0x10000 bit of loginCount marks the record as disabled, and a zero lastLogin marks
        // it as incomplete; LocationTableModel2 and the renderers test the same two conditions.
        boolean disabled = ((rd.loginCount & 0x10000L) != 0);
        boolean incomplete = (rd.lastLogin == 0);
        String tipText = null;
        // Incomplete wins over disabled, so a row that is both shows only the no-config text.
        if (incomplete) tipText = Messages.getString("dialogs.rvdr.config.noconfig");
        else
        {
            if (disabled) tipText = Messages.getString("dialogs.rvdr.config.nodisks");
        }
        //add the tool tip
        if (c instanceof JComponent) ((JComponent)c).setToolTipText(tipText);
        return c;
    }
}
