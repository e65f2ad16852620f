package app.operator.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;

import org.junit.Test;

public class EditProvinceDialogTest {

  /** OK needs both a code and a name; an existing province's code cannot be changed. */
  @Test
  public void okNeedsCodeAndName() {
    EditProvinceDialog dialog = new EditProvinceDialog(new JDialog(), true, true);
    assertFalse(dialog.okButton.isEnabled());
    dialog.codeField.setText(" ON ");
    assertFalse(dialog.okButton.isEnabled());
    dialog.nameField.setText("Ontario");
    assertTrue(dialog.okButton.isEnabled());
    assertEquals("ON", dialog.getProvinceCode());

    assertFalse(new EditProvinceDialog(new JDialog(), true, false).codeField.isEditable());
  }
}
