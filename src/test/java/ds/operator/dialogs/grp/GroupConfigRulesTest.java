package ds.operator.dialogs.grp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class GroupConfigRulesTest {

  /** The texts are read from the operator bundle, as the main window loads it. */
  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** An address already in the list is a duplicate whatever its case, except the edited entry. */
  @Test
  public void duplicateAddressesIgnoreCaseButNotTheEditedEntry() {
    AddressListModel list = new AddressListModel();
    list.setItems(Arrays.asList(new String[] {"host-a", "10.0.0.2"}));

    assertTrue(list.hasOtherMatch("HOST-A", false, 0));
    assertFalse(list.hasOtherMatch("host-a", true, 0));
    assertTrue(list.hasOtherMatch("10.0.0.2", true, 0));
    assertFalse(list.hasOtherMatch("10.0.0.3", false, 0));
  }

  /** The owner system shows no throttle; another system shows its fixed limit or its schedule. */
  @Test
  public void connectionRowsShowOwnerAndThrottle() {
    ConnectionTableModel model = new ConnectionTableModel();
    GroupEntry owner = new GroupEntry();
    owner.id = 1;
    owner.isOwner = true;
    owner.address = "10.0.0.1";
    GroupEntry scheduled = new GroupEntry();
    scheduled.id = 2;
    scheduled.address = "10.0.0.2";
    scheduled.rate = 3;
    scheduled.bandwidthText = "weekdays 64";
    model.addRow(owner);
    model.addRow(scheduled);

    assertEquals(ds.errmsg.Messages.getString("common.yes"), model.getValueAt(0, 1));
    assertEquals(ds.errmsg.Messages.getString("common.notapplicable"), model.getValueAt(0, 3));
    assertEquals("", model.getValueAt(1, 1));
    assertEquals("weekdays 64", model.getValueAt(1, 3).toString());
  }
}
