/*
 * Edits a table cell through a combo box, backed by an ItemComboBox for a list source or by a
 * plain JComboBox for a string array.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class ComboCellEditor3 extends DefaultCellEditor {
	public ComboCellEditor3 (List source) {
		super(new ItemComboBox(source));
	};
	public ComboCellEditor3 (String items[]) {
		super(new JComboBox(items));
	};
}
