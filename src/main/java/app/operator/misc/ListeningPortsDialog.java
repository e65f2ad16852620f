/*
 * Lists the system's fixed network ports in a read-only, modal table. Both constructors call
 * initialize, which builds the components, packs the window, sets the column widths and a number
 * renderer, and then adds nine hard-coded rows. ListeningPortsTableModel turns each row's message
 * keys into text as the row is added. HtmlExportUtils attaches a context menu to the table, and
 * the Close button or the window close box hides and disposes the dialog.
 */
package app.operator.misc;

import forms.beans.IconButton;
import ds.export.html.HtmlExportUtils;
import ds.pictures.IconCatalog;
import cell.util.table.ZeroBlankNumberRenderer;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;

public final class ListeningPortsDialog extends BaseDialog {
	/**
	 * Builds the same table and rows as the constructor that takes a parent dialog.
	 */
	public ListeningPortsDialog() {
		this.initialize();
	}

	public ListeningPortsDialog(Dialog parent, boolean modal) {
		super(parent, true);	// always modal
		this.initialize();
	}

	/**
	*	Link to the HTML help topic describing this dialog.
	* @return	HelpTopic string tag.
	*/
	@Override
	public final String getDefaultTitle()  {
		// Returns the help topic tag; the window title comes from the listening.port.title
		// message.
		return ds.help.HelpTopics.dsSystemListeningPorts;
	}

	private void initialize() {
		initComponents();
		// pack runs before the column widths are set, so the window size comes from the scroll
		// pane's fixed 500 by 200 preference, not from the columns.
		pack();

		// With AUTO_RESIZE_OFF, these widths are kept as set: 150 + 270 + 70 = 490 pixels, which
		// fits inside the 500-pixel scroll pane.
		portTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		portTable.getColumnModel().getColumn(1).setPreferredWidth(270);
		portTable.getColumnModel().getColumn(2).setPreferredWidth(70);
		// The renderer applies to columns whose class is Number or a subclass; only the third
		// column, declared Long in the model, qualifies.
		portTable.setDefaultRenderer(Number.class, new ZeroBlankNumberRenderer());
		portTable.setRowHeight(20);

		// Each row takes a server key, a client key and a port. A key may fill both columns, as in
		// the group and node rows, and the same client key appears for several servers.
		portTableModel.addEntry("listening.port.dssystem",          "listening.port.dsclient",                4401L);
		portTableModel.addEntry("listening.port.dssystem",          "listening.port.dsoperator",              4404L);
		portTableModel.addEntry("listening.port.dssystem",          "listening.port.dsbilling",               4415L);
		portTableModel.addEntry("listening.port.dss.group",         "listening.port.dss.group",               4409L);
		portTableModel.addEntry("listening.port.node",              "listening.port.node",                    3009L);
		portTableModel.addEntry("listening.port.blm.archiver",      "listening.port.dssystem",                4400L);
		portTableModel.addEntry("listening.port.ds.license",        "listening.port.dssystem",                4417L);
		portTableModel.addEntry("listening.port.rvdr",              "listening.port.dssystem",                4406L);
		portTableModel.addEntry("listening.port.lvdr",              "listening.port.dsclient",                4407L);

		// Attaches HtmlExportUtils' context menu to the table, passing the listeningPortsText
		// message and null.
		HtmlExportUtils.addContextMenu(this, portTable, ds.errmsg.Messages.getString("operatorabout.listeningPortsText"), null);
	}

	/**
	 * Created by a field initializer, which runs before the constructor body, so the model already
	 * exists when initComponents hands it to the table.
	 */
	private ListeningPortsTableModel portTableModel = new ListeningPortsTableModel();

	private void initComponents() {//GEN-BEGIN:initComponents
		scrollPane = new javax.swing.JScrollPane();
		portTable = new javax.swing.JTable();
		closeButton = new IconButton();

		setTitle(ds.errmsg.Messages.getString("listening.port.title"));
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});

		getContentPane().setLayout(new java.awt.GridBagLayout());

		scrollPane.setPreferredSize(new java.awt.Dimension(500, 200));
		portTable.setModel(portTableModel);
		// Auto-resize is off so the fixed widths from initialize hold; the scroll pane scrolls
		// sideways if the window is narrower than the columns.
		portTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		scrollPane.setViewportView(portTable);

		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(scrollPane, gridBagConstraints8);

		closeButton.setIcon(IconCatalog.buttonCancelAlt);
		closeButton.setText(ds.errmsg.Messages.getString("button.close"));
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 1;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints10.insets = new java.awt.Insets(5, 8, 5, 8);
		getContentPane().add(closeButton, gridBagConstraints10);

	}//GEN-END:initComponents

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
		// Close and the window close box do the same thing: hide and dispose the dialog, which
		// holds no edits to save.
		setVisible(false);
		this.dispose();
	}//GEN-LAST:event_closeButtonActionPerformed

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
		setVisible(false);
		this.dispose();
	}//GEN-LAST:event_closeDialog
	 // Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton closeButton;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JTable portTable;
	// End of variables declaration//GEN-END:variables
}
