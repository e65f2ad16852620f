package ds.util.windows;

import java.awt.Dialog;

/**
 * A dialog that names its help topic getHelpId().
 */
public class HelpDialog extends BaseDialog {

  public HelpDialog() {
    super();
  }

  public HelpDialog(Dialog owner, boolean modal) {
    super(owner, modal);
  }

  /**
   * Returns the help topic of the dialog.
   */
  public String getHelpId() {
    return super.getDefaultTitle();
  }

  @Override
  public String getDefaultTitle() {
    return getHelpId();
  }
}
