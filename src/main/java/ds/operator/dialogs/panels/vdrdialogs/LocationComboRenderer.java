/*
 * Renders a location cell as a live combo box only when the cell is both selected and focused.
 * Every other cell gets a fresh JTextField that shows either the value or "<Global>". The combo is
 * disabled for rows whose record is flagged disabled or has a zero lastLogin.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public final class LocationComboRenderer extends JComboBox implements TableCellRenderer {
	public LocationComboRenderer(String items[]) {
		super(items);
	}
	static private boolean isRowEnabled(JTable table, int row) {
		// When the model is not an AccountRecord13 instance, every row counts as enabled and no
		// record is read.
		if(!(table.getModel() instanceof AccountRecord13))
			return true;
		LocationTableModel2 model = (LocationTableModel2) table.getModel();
		AccountRecord13 r = model.getRow(row);
		// Enabled means the 0x10000 bit is clear and lastLogin is nonzero, the same test the table
		// model uses for editability.
		if(((r.loginCount & 0x10000L) == 0) && (r.lastLogin != 0))
			return true;
		else
			return false;
	}
	
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		String s = (String)value;
		// An empty string becomes null so that it falls into the "<Global>" branch below.
		if(s != null&&(s.length() == 0))
			s = null;
		
		this.setEnabled(isRowEnabled(table,row));
		if (isSelected&&hasFocus){
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
			setSelectedItem(value);
			setEditable(isRowEnabled(table, row));
			setEnabled(isRowEnabled(table, row));
			return this;
		}
		else{
			JTextField jtf;
			// Null, empty and the literal "<Global>" all show as "<Global>" in the default colour;
			// any other text shows in the selected colour.
			if(s != null&&!s.isEmpty()&&!s.equals("<Global>")){
				jtf = new JTextField(s);
				jtf.setForeground(VdrColorScheme.selectedColor);
			}
			else{
				jtf = new JTextField("<Global>");
				jtf.setForeground(VdrColorScheme.defaultColor);
			}
			return jtf;
		}
	}
}
