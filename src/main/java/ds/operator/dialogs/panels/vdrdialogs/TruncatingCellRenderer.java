/*
 * Renders text that is too wide by dropping leading characters and prefixing "...", so the end of
 * the string stays visible. It also disables the field for rows whose record is flagged disabled
 * or has a zero lastLogin. The table model must be a TableSorter over a LocationTableModel2.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import wire.api.AccountRecord13;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

import ds.util.table.allsorter.TableSorter;

public final class TruncatingCellRenderer extends JTextField implements TableCellRenderer{
	private VdrLocationPanel panel;
	public TruncatingCellRenderer(VdrLocationPanel panel, String t){
		super(t);
		this.panel = panel;
	}
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if(value == null){
			setText("");
			return this;
		}
		// Width always comes from column 1, whichever column is being rendered.
		int thisWidth = table.getColumnModel().getColumn(1).getWidth();
		String text = (String)value;
        int thisLength = text.length();
        
		FontMetrics fm = this.getFontMetrics(this.getFont());
		int actualWidth = fm.charsWidth(text.toCharArray(), 0, thisLength);
		
		String n = "...";
		int AverageCharWidth = fm.charsWidth(n.toCharArray(), 0, n.length());
		if (actualWidth < thisWidth) {
			//if the whole string can be filled into the column
			setText(text);
		}
		else {//otherwise truncate the string and add "..."
			// Finds the smallest start index whose tail fits in the width minus two "..." widths;
			// for example, a 100-pixel column with a 12-pixel "..." needs a tail narrower than 76
			// pixels.
			int i = 1;
			while(i<thisLength){
				if(fm.charsWidth(text.toCharArray() ,i, thisLength-i)<thisWidth-2*AverageCharWidth)
					break;
				i++;
			}
			// If no tail fits, the loop ends at thisLength and the full text is shown untruncated.
			if(i==thisLength)
				setText(text);
			else
				setText(n+text.substring(i));
		}
		
		TableSorter model = (TableSorter)table.getModel();
		LocationTableModel2 model2 = (LocationTableModel2)model.getTableModel();
        // The view row is mapped through the sorter so that the flags come from the right record.
        int modelRow = model.modelIndex(row);
        boolean disabled = ((model2.getRow(modelRow).loginCount & 0x10000L) != 0);
        boolean incomplete = (model2.getRow(modelRow).lastLogin == 0);
        
        setEnabled(!disabled && !incomplete);
		return this;
	}

}
