/*
 * Shows a list of clients in a sortable internal frame; callers fill the public model, and the
 * sorter wraps it as the table's actual model. The constructor lays out one scrolled table, sets
 * column widths, installs sorting, a context menu and an HTML export menu, and keeps the given
 * close handlers. When the frame closes, by its title bar or by close, it unregisters itself from
 * those handlers.
 */
package app.operator.views;

import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import operator.views.table.ClientTableModel;
import ds.util.table.allsorter.TableSorter;
import app.util.table.contextmenu.TableContextMenu;
import ds.util.windows.CloseAction;
import ds.util.windows.CloseHandlers;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableColumn;

/**
 * {@code ExpireClientFrame} displays a table of clients which 
 * would expire soon with a given message.
 *
 */
public final class ExpireClientFrame extends JInternalFrame
implements CloseAction {
	/**
	 * Public so callers can load clients; the table only sees it through the sorter.
	 */
	public ClientTableModel model = new ClientTableModel();
	private TableSorter sorter = new TableSorter(model);
	/** The window listener. */
	CloseHandlers windowListener;
	private JScrollPane scrollPane = new JScrollPane();
	private JTable table = new JTable();
	/** Create a window for displaying a list of clients. */
	public ExpireClientFrame(CloseHandlers windowListener) {
		getContentPane().setLayout(new GridBagLayout());
		this.setMaximizable(true);
		this.setTitle(Messages.getString("expireClient.title")); //$NON-NLS-1$
		this.setToolTipText(Messages.getString("expireClient.toolTip")); //$NON-NLS-1$
		this.setIconifiable(true);
		this.setResizable(true);
		this.setClosable(true);
		// Only the closed event acts, and JInternalFrame.dispose fires it, so close also ends in
		// unregistering.
		this.addInternalFrameListener(new InternalFrameListener() {
			public final void internalFrameOpened(InternalFrameEvent event) { }
			public final void internalFrameClosing(InternalFrameEvent event) { }
			public final void internalFrameClosed(InternalFrameEvent event) {
				ExpireClientFrame.this.windowListener.unregister(ExpireClientFrame.this);
			}
			public final void internalFrameIconified(InternalFrameEvent event) { }
			public final void internalFrameDeiconified(InternalFrameEvent event) { }
			public final void internalFrameActivated(InternalFrameEvent event) { }
			public final void internalFrameDeactivated(InternalFrameEvent event) { }
		});
		scrollPane.setPreferredSize(new Dimension(330, 200));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setModel(sorter);
		scrollPane.setViewportView(table);
		{
			GridBagConstraints grid = new GridBagConstraints();
			grid.fill = GridBagConstraints.BOTH;
			grid.weightx = 1.0;
			grid.weighty = 1.0;
			getContentPane().add(scrollPane, grid);
		}
		pack();
		// Assigned after pack; the listener reads this field only when the frame closes, so the
		// late assignment is enough.
		this.windowListener = windowListener;
		
		// The loop indexes this array by column count, so the model must have at most three
		// columns or it throws.
		int[] widths = new int[] { 100, 120, 180 };
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn col = table.getColumnModel().getColumn(i);
			col.setPreferredWidth(widths[i]);
		}
		// Installed after the widths are set so sorting attaches to the configured table.
		sorter.install(table);

		table.getTableHeader().setMaximumSize(
				new Dimension(32000, 16));
		table.getTableHeader().setPreferredSize(
				new Dimension(32000, 16));
		
		new TableContextMenu(table);
		
		// If the frame is not yet inside a Frame at this point, the export menu is added with a
		// null owner.
		Window w = SwingUtilities.getWindowAncestor(this);
		if (w instanceof Frame) {
			HtmlExportUtils.addContextMenu((Frame)w, table, "expire.txt"); //$NON-NLS-1$
		} else {
			HtmlExportUtils.addContextMenu((Frame) null, table, "expire.txt"); //$NON-NLS-1$
		}
		HtmlExportUtils.applyMnemonics(this);

	}
	/** Close the internal frame. */
	@Override
	public final void close() {
		setVisible(false);
		dispose();
	}
}
