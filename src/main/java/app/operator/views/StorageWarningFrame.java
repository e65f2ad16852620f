/*
 * Builds a closable internal window with two tables stacked in a vertical split pane, each under a
 * label from Messages: the top table shows topModel and the bottom table shows bottomModel.
 * Callers fill the two public models, while the frame sets up layout, column widths and export
 * context menus. The host passed in is kept so that when the frame closes, whether by the user or
 * through close(), the internalFrameClosed listener calls host.unregister with this frame. Both
 * models must report at least four columns, since the constructor sizes columns 0 to 3.
 */
package app.operator.views;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.TableColumn;

import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import operator.views.table.StorageUsageTableModel;
import ds.util.windows.CloseAction;
import ds.util.windows.CloseHandlers;

public final class StorageWarningFrame
	extends JInternalFrame
	implements CloseAction {
	/**
	 * Public so callers can load rows after construction; the top table is bound to topModel and
	 * the bottom table to bottomModel.
	 */
	public StorageUsageTableModel topModel = new StorageUsageTableModel();
	public StorageUsageTableModel bottomModel = new StorageUsageTableModel();
	/**
	 * Assigned near the end of the constructor and read only when the frame closes, to unregister
	 * it.
	 */
	CloseHandlers host;

	private JLabel stopLevelLabel;
	private JLabel quotaLabel;
	public JPanel topPanel;
	public JPanel bottomPanel;
	private JScrollPane topScroll;
	private JScrollPane bottomScroll;
	public JSplitPane splitPane = new JSplitPane();
	private JTable topTable;
	private JTable bottomTable;

	public StorageWarningFrame( CloseHandlers host ) {
		this.topPanel = new JPanel();
		this.stopLevelLabel = new JLabel();
		this.topScroll = new JScrollPane();
		this.topTable = new JTable();
		this.bottomPanel = new JPanel();
		this.quotaLabel = new JLabel();
		this.bottomScroll = new JScrollPane();
		this.bottomTable = new JTable();

		setClosable( true );
		setIconifiable( true );
		setMaximizable( true );
		setResizable( true );
		setTitle( Messages.getString( "View.StorageQuotaWarning.title" ) );

		// Captured so the anonymous listener can reach host; the field is read at close time, so
		// assigning host later in the constructor is early enough.
		final StorageWarningFrame frame = this;
		addInternalFrameListener( new InternalFrameListener() {
			public final void internalFrameActivated( InternalFrameEvent theEvent ) {} //$codepro.deadcode.noop$
			// Only the closed event does work. Calling dispose() from close() also arrives here,
			// so both closing paths unregister the frame.
			public final void internalFrameClosed( InternalFrameEvent theEvent ) {
				frame.host.unregister( frame );
			}
			public final void internalFrameClosing( InternalFrameEvent theEvent ) {} //$codepro.deadcode.noop$
			public final void internalFrameDeactivated( InternalFrameEvent theEvent ) {} //$codepro.deadcode.noop$
			public final void internalFrameDeiconified( InternalFrameEvent theEvent ) {} //$codepro.deadcode.noop$
			public final void internalFrameIconified( InternalFrameEvent theEvent ) {} //$codepro.deadcode.noop$
			public final void internalFrameOpened( InternalFrameEvent theEvent ) {} //$codepro.deadcode.noop$
		} );

		getContentPane().setLayout( new GridBagLayout() );

		splitPane.setOrientation( JSplitPane.VERTICAL_SPLIT );
		// A weight of 0.5 gives each half an equal share of extra height when the frame is
		// resized.
		splitPane.setResizeWeight( 0.5D );

		topPanel.setLayout( new GridBagLayout() );
		stopLevelLabel.setText( Messages.getString( "View.StorageQuotaWarning.stopbackuplevel" ) );

		GridBagConstraints stopLevelLabelConstraint = new GridBagConstraints();
		stopLevelLabelConstraint.gridx = 0;
		stopLevelLabelConstraint.gridy = 0;
		stopLevelLabelConstraint.anchor = GridBagConstraints.WEST;
		// The insets are top 5, left 0, bottom 2 and right 5 pixels, which keeps the label tight
		// above its table.
		stopLevelLabelConstraint.insets = new java.awt.Insets( 5, 0, 2, 5 );
		topPanel.add( stopLevelLabel, stopLevelLabelConstraint );

		topScroll.setPreferredSize( new java.awt.Dimension( 360, 100 ) );
		topTable.setModel( topModel );
		// With auto resize off, the widths set below are kept, and a horizontal scroll bar appears
		// when they exceed the viewport.
		topTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		topScroll.setViewportView( topTable );

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		// Fill BOTH with weights of 1 lets the table area in row 1 take all the space the label in
		// row 0 does not use.
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0D;
		topPanel.add( topScroll, gridBagConstraints2 );
		splitPane.setTopComponent( topPanel );

		bottomPanel.setLayout( new GridBagLayout() );

		quotaLabel.setText( Messages.getString( "View.StorageQuotaWarning.storagequota" ) );
		GridBagConstraints quotaLabelConstraint = new GridBagConstraints();
		quotaLabelConstraint.gridx = 0;
		quotaLabelConstraint.gridy = 0;
		quotaLabelConstraint.anchor = GridBagConstraints.WEST;
		quotaLabelConstraint.insets = new java.awt.Insets( 5, 0, 2, 5 );
		bottomPanel.add( quotaLabel, quotaLabelConstraint );

		bottomScroll.setPreferredSize( new java.awt.Dimension( 360, 100 ) );
		bottomTable.setModel( bottomModel );
		bottomTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		bottomScroll.setViewportView( bottomTable );

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.weighty = 1.0D;
		bottomPanel.add( bottomScroll, gridBagConstraints4 );
		// In a vertical split the right component is the bottom one.
		splitPane.setRightComponent( bottomPanel );

		GridBagConstraints splitPaneConstraint = new GridBagConstraints();
		splitPaneConstraint.gridx = 0;
		splitPaneConstraint.gridy = 0;
		splitPaneConstraint.fill = GridBagConstraints.BOTH;
		splitPaneConstraint.weightx = 1.0D;
		splitPaneConstraint.weighty = 1.0D;
		getContentPane().add( splitPane, splitPaneConstraint );

		// pack sizes the frame from preferred sizes, mainly the two scroll panes of 360 by 100.
		pack();
		this.host = host;

		// Column 0 is pinned to 20 pixels by equal preferred, minimum and maximum widths. Columns
		// 1 to 3 get only preferred widths of 150, 120 and 65, so the user can still drag them.
		// getColumn throws if a model reports fewer than four columns.
		int[] colWidths = { 20, 150, 120, 65 };

		TableColumn column0 = topTable.getColumnModel().getColumn( 0 );
		column0.setPreferredWidth( colWidths[0] );
		column0.setMaxWidth( colWidths[0] );
		column0.setMinWidth( colWidths[0] );
		TableColumn column0B = bottomTable.getColumnModel().getColumn( 0 );
		column0B.setPreferredWidth( colWidths[0] );
		column0B.setMaxWidth( colWidths[0] );
		column0B.setMinWidth( colWidths[0] );
		for (int col = 1;col < 4;col++) {
			TableColumn column = topTable.getColumnModel().getColumn( col );
			column.setPreferredWidth( colWidths[col] );
			TableColumn columnB = bottomTable.getColumnModel().getColumn( col );
			columnB.setPreferredWidth( colWidths[col] );
		}

		// The height is fixed at 16 pixels, while the width of 32000 leaves the header free to
		// stretch horizontally.
		topTable.getTableHeader().setMaximumSize( new Dimension( 32000, 16 ) );
		topTable.getTableHeader().setPreferredSize( new Dimension( 32000, 16 ) );
		bottomTable.getTableHeader().setMaximumSize( new Dimension( 32000, 16 ) );
		bottomTable.getTableHeader().setPreferredSize( new Dimension( 32000, 16 ) );
		// Only a Frame ancestor is passed as owner to the context menus. Any other result,
		// including null while the frame has no parent, passes null. Both tables share one export
		// file name.
		Window windowAncestor = SwingUtilities.getWindowAncestor( this );
		if (windowAncestor instanceof Frame) {
			HtmlExportUtils.addContextMenu( (Frame) windowAncestor, topTable, "storagewarning.txt" );
			HtmlExportUtils.addContextMenu( (Frame) windowAncestor, bottomTable, "storagewarning.txt" );
		} else {
			HtmlExportUtils.addContextMenu( (Frame) null, topTable, "storagewarning.txt" );
			HtmlExportUtils.addContextMenu( (Frame) null, bottomTable, "storagewarning.txt" );
		}

		HtmlExportUtils.fitNestedTableHeaders( this );
	}

	@Override
	public final void close() {
		setVisible( false );
		dispose();
	}

}
