/*
 * File chooser filter that shows directories and CSV files, and labels itself with a localized
 * message.
 */
package app.operator.dialogs;

import ds.errmsg.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class IClosure8 extends FileFilter {
  private ClientInfoExportDialog dialog;

  IClosure8(ClientInfoExportDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final boolean accept(File file) {
    // Directories stay visible so the user can browse into them.
    if (file.isDirectory())
      return true; 
    // Lower-casing the path lets names such as DATA.CSV match too.
    if (file.getPath().toLowerCase().endsWith(".csv"))
      return true; 
    return false;
  }
  
  @Override
  public final String getDescription() {
    return Messages.getString("report.globallist.export.format.csv");
  }
}
