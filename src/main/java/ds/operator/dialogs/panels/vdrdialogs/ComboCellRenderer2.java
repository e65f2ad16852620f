package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * This class renders a JComboBox in a table cell; cells that are not selected and focused show plain text.
 *
 */
public final class ComboCellRenderer2 extends JComboBox implements TableCellRenderer
{
	public ComboCellRenderer2(String[] items)
	{
		super(items);
	}


	
	@Override
	public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		
		JComboBox j;
		String s;
		//Get the value from the table which is passed in
		s = (String) value;
		// An empty value is shown as "<Global>" and the marker "##NULL##" as blank; a null value
		// is passed through unchanged.
		if (s != null) {
			if (s.length() == 0)
				s = "<Global>";
			else if (s.equals("##NULL##"))
				s = "";
		}
	
		// When the model is an AccountRecord13, the combo is enabled only if bit 16 of loginCount
		// is clear and lastLogin is not zero.
		if((Object) table.getModel() instanceof AccountRecord13)
		{
			// if the account never logged in, don't allow the value to be selectable.
			LocationTableModel2 model = (LocationTableModel2) table.getModel();
			AccountRecord13 acc = model.getRow(row);
			long mask = 1L << 16;
			this.setEnabled((acc.loginCount & mask) == 0 && acc.lastLogin != 0);
		}
		else
		{
			this.setEnabled(true);
		}

		//Check to see if the cell is selected and in focus.
		if (isSelected && hasFocus)
		{
			this.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
			this.setSelectedItem(s);
			j=this;
			return j;
		}
		else
		{
			JTextField tf;
			tf = new JTextField(s);
			return tf;
		}
			
	}
}
