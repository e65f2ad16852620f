package ds.multiconn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public final class ConnectionCellRenderer extends DefaultTableCellRenderer {

  /**
   * Used for rows whose isLocal returns true.
   */
  private static final Color connectedColor = new Color(0x009900);

  public ConnectionCellRenderer() {
    selectedName = null;
    normalFont = getFont();
    boldFont = getFont().deriveFont(Font.BOLD);

    try {
      ArrayList addresses = new ArrayList();
      Enumeration enu = NetworkInterface.getNetworkInterfaces();
      while (enu.hasMoreElements()) {
        NetworkInterface iface = (NetworkInterface)enu.nextElement();
        Enumeration enu2 = iface.getInetAddresses();
        while (enu2.hasMoreElements()) {
          addresses.add(enu2.nextElement());
        }
      }

      // Index 0 is reserved for the loopback address, so two interface addresses give an array of
      // three.
      localAddresses = new String[addresses.size() + 1];

      localAddresses[0] = "127.0.0.1";
      for (int i = 0; i < addresses.size(); i++)
        localAddresses[i + 1] = ((InetAddress)addresses.get(i)).getHostAddress();
      } catch (Exception e) {
    }
  }

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	  ConnectionTableModel model = (ConnectionTableModel)table.getModel();
	  ConnectionInfo info = model.getRow(row);
		
	  // we need to look at the contents of this thing to decide on how it should appear
	  if (!info.isValid()) {
		setForeground(Color.red);
	  } else if (!info.isLocal()) {
	    boolean inLocal = false;
		for (int i = 0; i < localAddresses.length; i++) {
		  if (localAddresses[i].equalsIgnoreCase(info.getHost())) {
		    inLocal = true; break;
		  }
		}

		if (inLocal) {
		  setForeground(Color.blue);
		} else {
		  int statusCode = info.getStatusCode();
		  
		  switch (statusCode) {
		    case 100 : case 101 : setForeground(new Color(0, 30, 0)); break;
		    case 104 : case 105 : setForeground(new Color(0, 0, 0)); break;
		    case 108 : case 109 : setForeground(new Color(40, 120, 220)); break;
		    case 110 : case 111 : setForeground(new Color(150, 90, 60)); break;
		    case 112 : case 113 : setForeground(new Color(120, 60, 120)); break;
		    case 114 : setForeground(new Color(20, 170, 170)); break;
		    case 115 : case 116 : setForeground(new Color(120, 60, 120)); break;
		    // Unlisted status codes use the look and feel's label colour.
		    default : setForeground(UIManager.getDefaults().getColor("Label.foreground")); break;
		  }
		}
	  } else {
		setForeground(connectedColor);
	  }
		
	  setToolTipText(info.getTooltip());
	  boolean isSelectedRow = false;
		
	  if (info.getName().equals(selectedName)) {
		isSelectedRow = true;
	  }
		
	  // The table's own selection is ignored: selected and focused come from selectedName. The
	  // superclass call resets the font to the table's, so only the bold case needs setting.
	  super.getTableCellRendererComponent(table, value, isSelectedRow, isSelectedRow, row, column);
	  if (isSelectedRow) setFont(boldFont);
		
	  return this;
	}
	
	/**
	 * Rows are matched by name, so every row sharing the given name is drawn as selected.
	 */
	public final void setSelectedRow(ConnectionInfo connection) {
  	  if (connection == null) {
		selectedName = "";
	  } else {
		selectedName = connection.getName();
	  }
	  return;
	}
  private String[] localAddresses;
  private String selectedName;
  private Font boldFont;
  private Font normalFont;

}
