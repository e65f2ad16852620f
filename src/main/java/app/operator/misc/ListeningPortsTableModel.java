/*
 * Holds the read-only, three-column rows for the listening ports table. addEntry resolves both
 * message keys through Messages when the row is added and stores them with the port, as a Long, in
 * an Object array.
 */
package app.operator.misc;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

public final class ListeningPortsTableModel extends DefaultTableModel {
	/**
	 * Static, so the header text is looked up once, when the class loads, not once per table.
	 */
	private static String[] columnNames = {
		ds.errmsg.Messages.getString("listening.port.listening.server"),
		ds.errmsg.Messages.getString("listening.port.client"),
		ds.errmsg.Messages.getString("listening.port.number") };
	private Class[] columnClasses = { String.class, String.class, Long.class };
	/**
	 * Raw list of three-element Object arrays, cast back in getValueAt.
	 */
	private ArrayList rows = new ArrayList();

	public int getColumnCount() { return columnNames.length; }

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Class getColumnClass (int col) {
		return columnClasses[col];
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	// The superclass constructor may ask for the row count before the list exists.
	public int getRowCount() {
		if(rows == null)
			return 0;
		else
			return rows.size();
	}

	public Object getValueAt(int row, int col) {
		Object[] theRow = (Object[])rows.get(row);
		return theRow[col];
	}

	public void addEntry(String serverKey, String clientKey, long portNumber) {
		// The keys are resolved here, so getValueAt returns stored text and does no lookup.
		Object[] theRow = { ds.errmsg.Messages.getString(serverKey), ds.errmsg.Messages.getString(clientKey), new Long(portNumber) };
		rows.add(theRow);
	}
}
