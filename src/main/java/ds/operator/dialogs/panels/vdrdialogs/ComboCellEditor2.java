/*
 * Edits table cells through a combo box offering the given strings.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public final class ComboCellEditor2 extends DefaultCellEditor
{
	public ComboCellEditor2(String[] items)
	{
		super(new JComboBox(items));
	}
}
