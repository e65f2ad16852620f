/*
 * Key listener that opens a help topic when F1 is released. The topic starts as the general
 * contents and is narrowed to a specific topic when focus is inside the operator's desktop and the
 * selected internal frame is one of the known frame types. With Ctrl and Shift held, the topic ID
 * is shown in a message dialog instead of opening help.
 */
package ds.operator;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import app.operator.monitors.BackupMonitorFrame;
import app.operator.monitors.BackupMonitorFrame2;
import app.operator.monitors.WriteBufferMonitorFrame;
import app.operator.views.BrowseFrame;
import app.operator.views.ExpireClientFrame;
import app.operator.views.RestoreMonitorFrame;
import ds.errmsg.ErrorDialogs;
import ds.help.HelpLauncher;
import ds.help.HelpTopics;

// subclass used for showing help topics
final class DSOperatorClosure89 extends KeyAdapter
{
  private Window frame;
  private DSOperator operator;

  DSOperatorClosure89(DSOperator operator, final Window frame) {
    this.operator = operator;
    this.frame = frame;
  }

  @Override
  public final void keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_F1)
    {
      Component focus = operator.getFocusOwner();
      String helpID = HelpTopics.contents;
      // If focus lies outside the desktop, or nothing has focus, the general contents topic is
      // used.
      if (focus != null &&
	  SwingUtilities.isDescendingFrom(focus, operator.desktop))
      {
	JInternalFrame intern = operator.desktop.getSelectedFrame();
	// Checks run in order and the first match wins, so a frame of several listed types gets the
	// earliest topic; a null or unlisted frame keeps the contents topic.
	if (intern instanceof BackupMonitorFrame2)
	  helpID = HelpTopics.systemBackup;
	else if (intern instanceof ExpireClientFrame)
	  helpID = HelpTopics.expiringDsClients;
	else if (intern instanceof BrowseFrame)
	  helpID = HelpTopics.dsSystemServerBackupSetName;
	else if (intern instanceof WriteBufferMonitorFrame)
	  helpID = HelpTopics.writeToBufferWindow;
	else if (intern instanceof BackupMonitorFrame)
	  helpID = HelpTopics.processWindows;
	else if (intern instanceof RestoreMonitorFrame)
	  helpID = HelpTopics.restoreFileDownload;
      }
      if (e.isControlDown() && e.isShiftDown())
	ErrorDialogs.showMessage(frame,
	  "The help ID is: " + helpID);
      else HelpLauncher.showHelp(helpID);
      // Consuming the event stops other listeners from acting on the same F1 release.
      e.consume();
    }
  }
}
