package app.operator.dialogs;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChangePasswordDialogTest {

  @BeforeClass
  public static void loadMessages() {
    DialogParts.loadMessages();
  }

  static ChangePasswordDialog dialog(String old, String entered, String verified) {
    ChangePasswordDialog dialog = new ChangePasswordDialog((Frame) null, true);
    dialog.currentPassword = "secret";
    dialog.oldPasswordField.setText(old);
    dialog.newPasswordField.setText(entered);
    dialog.verifyPasswordField.setText(verified);
    return dialog;
  }

  /** OK gives the new password once the old one is right and the new one verified. */
  @Test
  public void verifiedNewPasswordIsGiven() {
    ChangePasswordDialog dialog = dialog("secret", "next", "next");
    DialogParts.button(dialog, "button.ok").doClick();
    assertEquals(1, dialog.getConfirmed());
    assertEquals("next", dialog.initialize());
  }

  /** A new password that its verification doesn't repeat is refused. */
  @Test
  public void unverifiedNewPasswordIsRefused() {
    ChangePasswordDialog dialog = dialog("secret", "next", "nxet");
    DialogParts.answer("button.ok");
    DialogParts.button(dialog, "button.ok").doClick();
    assertEquals(0, dialog.getConfirmed());
  }
}
