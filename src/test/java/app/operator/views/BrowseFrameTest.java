package app.operator.views;

import static org.junit.Assert.assertEquals;

import ds.operator.dialogs.RecordingHandler;
import ds.util.windows.CloseHandlers;

import javax.swing.tree.TreeNode;

import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.PacketHeader;
import messaging.api.abstractapi.Settings;

import org.junit.Test;

import wire.api.AuthToken;
import wire.api.MessageRecord2;

public class BrowseFrameTest {

  private static MessageRecord2 folder(String name, long recordNo) {
    MessageRecord2 record = new MessageRecord2();
    record.headline = name;
    record.recordNo = recordNo;
    record.width = 1;
    return record;
  }

  @Test
  public void openingTheWindowListsTheSetsTopFolders() {
    RecordingHandler api = new RecordingHandler() {
      @Override
      protected void answer(AbstractMessage message, Settings kind) {
        message.responseFooter = new PacketHeader();
        if (kind == AuthToken.KIND_SMALL) {
          message.responses.add(folder("D:", 2));
          message.responses.add(folder("C:", 1));
        }
      }
    };
    BrowseFrame frame = new BrowseFrame(api, new CloseHandlers(), "set7", "Set 7", 0, false);

    AuthToken request = (AuthToken) api.sent(AuthToken.KIND_SMALL).get(0);
    assertEquals("set7", request.userName);
    TreeNode root = (TreeNode) frame.treeModel.getRoot();
    assertEquals(2, root.getChildCount());
    // Folders are listed by name.
    assertEquals("C:", root.getChildAt(0).toString());
    frame.dispose();
  }
}
