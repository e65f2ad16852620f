/*
 * Shows a modal cluster status dialog that fetches node records through the message handler and
 * displays them two ways: as rows in a table and as shapes joined by edges in a graph panel.
 * refresh() reloads the table via loadNodes() and then rebuilds the graph via rebuildGraph(). A
 * background thread started by the constructor calls for a refresh on the event thread once the
 * spinner's interval has elapsed. Each refresh resets the shared lastRefresh timestamp, so a
 * manual refresh restarts the countdown. The stopped flag, set on close, ends that thread. The
 * stop, add and delete buttons work on the selected table row and refresh afterwards.
 */
package app.operator.dialogs;

import wire.api.CounterRecord;
import wire.api.TransferRecord;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.util.Date;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.NumberSpinner;
import forms.beans.StateIcon;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.graph.Circle;
import ds.graph.Ellipse;
import ds.graph.GraphNode;
import ds.graph.GraphPanel;
import ds.graph.Rectangle2;
import ds.help.HelpTopics;
import app.operator.tables.ClusterStatusTableModel;
import ds.pictures.IconCatalog;
import util.ComboItem;
import util.DSUtils;
import cell.util.table.ZeroBlankNumberRenderer;
import ds.util.windows.BaseDialog;

public final class ClusterStatusDialog extends BaseDialog implements Runnable {

	@Override
	public final String getDefaultTitle() {
		return HelpTopics.n1Status;
	}

	/**
	 * Used for every request this dialog sends; each call fills the responses of the request
	 * object passed in.
	 */
	MessageHandler abstractApi;
	ClusterStatusTableModel tableModel = new ClusterStatusTableModel();
	/**
	 * Read by the refresh thread and written by both that thread and rebuildGraph(), so any
	 * refresh, timed or manual, restarts the interval.
	 */
	private Date lastRefresh = new Date();
	/**
	 * Polled once per loop in run(); after it is set, the thread exits within about one second of
	 * sleep.
	 */
	boolean stopped = false;
	/**
	 * Creates new form ClusterStatusDialog
	 */
	public ClusterStatusDialog(Frame parentComp, MessageHandler abstractApi) {
		// The fields are created in initComponents(), so the combo items, renderer, column widths
		// and listeners can only be set up after it returns. refresh() fills the table and graph
		// before initialize() sets the button states, and the timer thread starts last.
		super(parentComp, true);
		this.abstractApi = abstractApi;
		initComponents();
		// The combo values 1 and 2 are what createGraphNode() and layoutGraph() test: value 1
		// means linear, and anything else is treated as star.
		layoutCombo.addItem(new ComboItem(Messages.getString("clusterstatus.linear"), 1L));
		layoutCombo.addItem(new ComboItem(Messages.getString("clusterstatus.star"), 2L));
		nodeTable.setDefaultRenderer(Long.class, new ZeroBlankNumberRenderer());
		// There are 18 widths, one per column, so the table model must expose at least 18 columns
		// or getColumn throws.
		int widths[] = {30, 120, 100, 130, 100, 100, 80, 90, 110, 90, 110, 90, 110, 140, 110, 130, 130, 140};
		for (int x = 0; x < 18; x++) {
			TableColumn c = nodeTable.getColumnModel().getColumn(x);
			c.setPreferredWidth(widths[x]);
		}
		nodeTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		nodeTable.getSelectionModel().addListSelectionListener(new SClosure(this));
		refresh();
		DSUtils.equalizeButtonWidths(new JButton[]{refreshButton, closeButton});
		DSUtils.equalizeButtonWidths(new JButton[]{stopNodeButton, addNodeButton, deleteNodeButton});
		DSUtils.installLocationTracking(this);
		refreshField.editor.addFocusListener(new SClosure5(this));
		initialize();
		new Thread(this).start();
	}

	/**
	 * Refresh loop: reloads the status whenever the configured interval has passed.
	 */
	@Override
	public final void run() {
		// Polls once a second instead of sleeping for the whole interval, so a changed spinner
		// value or a close takes effect within about a second.
		int refreshSeconds;
		while (!stopped) {
			// The cast truncates the spinner value (2.9 becomes 2), and the result is clamped to
			// the spinner's range. With the minimum of 1 set in initComponents(), a value of 0.5
			// truncates to 0 and is raised to 1.
			refreshSeconds = (int) refreshField.editor.getNumericValue();
			if (refreshSeconds < refreshField.getMinimum()) {
				refreshSeconds = (int) (refreshField.getMinimum());
			} else if (refreshSeconds > refreshField.getMaximum()) {
				refreshSeconds = (int) (refreshField.getMaximum());
			}
			Date n = new Date();
			long d = lastRefresh.getTime();
			// Integer division floors the elapsed time, so with a 60-second interval a gap of
			// 59,900 ms counts as 59 seconds and no refresh happens until the next pass.
			if (((n.getTime() - d) / 1000) >= refreshSeconds) {
				try {
					// Swing components must be touched on the event thread, so the refresh work is
					// queued there. lastRefresh is reset here at queue time as well as when
					// rebuildGraph runs.
					SwingUtilities.invokeLater(new SClosure6(this));
					lastRefresh = new Date();
				} catch (Exception e) {
					ExceptionHandler.printException(e);
				}
			}
			// delay 1 second
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets button states from the selected row, and with no selection disables stop and delete.
	 * Stop is enabled only for a positive id whose routeCode is 3 or 4. Delete is enabled only
	 * when the id equals the row count minus one and routeCode is 1 or 2. For example, with 4 rows
	 * a selected record with id 3 and routeCode 2 enables delete.
	 */
	final void initialize() {
		int row = nodeTable.getSelectedRow();
		if (row < 0) {
			stopNodeButton.setEnabled(false);
			deleteNodeButton.setEnabled(false);
			return;
		}
		TransferRecord transfer = tableModel.getRow(row);
		boolean enabled = transfer.transferId > 0
				&& (transfer.routeCode == 3 || transfer.routeCode == 4);
		stopNodeButton.setEnabled(enabled);
		if (transfer.transferId == tableModel.getRowCount() - 1
				&& (transfer.routeCode == 2 || transfer.routeCode == 1)) {
			deleteNodeButton.setEnabled(true);
		} else {
			deleteNodeButton.setEnabled(false);
		}
	}

	/**
	 * Maps a routeCode to a fill colour: 3 is green, 4 is blue, 5 and 6 are light gray, and every
	 * other value, including 1, is red. The legend icons and the graph shapes both use it, so they
	 * stay in step.
	 */
	private static Color stateColor(int state) {
		switch (state) {
			case 3:
				return Color.green;
			case 4:
				return Color.blue;
			case 5:
			case 6:
				return Color.lightGray;
		}
		return Color.red;
	}

	/**
	 * Gives the text colour paired with stateColor() for each state so the labels stay readable on
	 * the fill: black on green, yellow on blue, blue on gray, and white on red for any other
	 * value.
	 */
	private static Color stateTextColor(int state) {
		switch (state) {
			case 3:
				return Color.black;
			case 4:
				return Color.yellow;
			case 5:
			case 6:
				return Color.blue;
		}
		return Color.white;
	}

	/**
	 * The table and the graph come from separate requests, so they can briefly show different
	 * snapshots.
	 */
	final void refresh() {
		loadNodes();
		rebuildGraph();
	}

	private void loadNodes() {
		try {
			CounterRecord request = new CounterRecord();
			// The request object is filled in place; reportError() reads the same object
			// afterwards to show any error it carries.
			abstractApi.sendAndRemove(request, CounterRecord.FOURTH_TYPE);
			ErrorDialogs.reportError(this, request);
			// The selected cell is read before setRows() replaces the data and reapplied
			// afterwards, so the user's selection survives a periodic reload by index.
			int row = nodeTable.getSelectedRow();
			int col = nodeTable.getSelectedColumn();
			tableModel.setRows(request.responses);
			if (row >= 0) {
				nodeTable.changeSelection(row, col, false, false);
			}
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		}
	}

	/**
	 * States 4 and 6 mark the node drawn as the centre: a circle, placed in the middle of the
	 * layout, with the edges pointing to it.
	 */
	private static boolean isActiveState(int state) {
		switch (state) {
			case 4:
			case 6:
				return true;
		}
		return false;
	}

	private void rebuildGraph() {
		try {
			// refresh nodes for shapes and points
			lastRefresh = new Date();
			CounterRecord request = new CounterRecord();
			abstractApi.sendAndRemove(request, CounterRecord.SECOND_TYPE);
			ErrorDialogs.reportError(this, request);
			// The records from the first request are copied out and the list is cleared, so the
			// same request object can be reused for the second call.
			Object outgoing[] = request.responses.toArray();
			request.responses.clear();
			abstractApi.sendAndRemove(request, CounterRecord.THIRD_TYPE);
			ErrorDialogs.reportError(this, request);
			// truncate ids to int
			for (int x = 0; x < request.responses.size(); x++) {
				TransferRecord t = (TransferRecord) request.responses.get(x);
				// Narrows each id to the int range by casting, so ids from the second request take
				// the same int form as the labels and comparisons below.
				t.transferId = (int) t.transferId;
			}
			// append the first set of records to the second
			for (int x = 0; x < outgoing.length; x++) {
				request.responses.add(outgoing[x]);
			}
			// After the merge the records are sorted with SClosure7's ordering. Shapes are added
			// in this array order, so an array index names the same node in addPoint() and in both
			// layouts.
			DSUtils.sortList(request.responses, new SClosure7(this));
			outgoing = request.responses.toArray();
			// create shapes from nodes
			graphView.clear();
			// Both indexes default to 0 when no record matches. When several match, the last index
			// wins, because the loop keeps overwriting them.
			int activeNodeNumber = 0;
			int databaseNodeNumber = 0;
			for (int x = 0; x < outgoing.length; x++) {
				TransferRecord transfer = (TransferRecord) outgoing[x];
				// A negative id marks a database record; createGraphNode() uses the same test to
				// draw it as an ellipse.
				if (transfer.transferId < 0) {
					databaseNodeNumber = x;
				} else if (transfer.transferId > 0 && isActiveState(transfer.routeCode)) {
					activeNodeNumber = x;
				}
			}
			for (int x = 0; x < outgoing.length; x++) {
				TransferRecord transfer = (TransferRecord) outgoing[x];
				GraphNode node = createGraphNode(transfer);
				graphView.addShape(node);
			}
			// draw edges
			for (int x = 0; x < outgoing.length; x++) {
				TransferRecord transfer = (TransferRecord) outgoing[x];
				// Draws an edge to the active node from every positive-id node in state 3 or 5 and
				// from a database record in state 1. For example, a leaf in state 1 or 4 gets no
				// edge.
				if ((transfer.transferId > 0
						&& (transfer.routeCode == 3 || transfer.routeCode == 5))
						|| (transfer.transferId < 0 && transfer.routeCode == 1)) {
					graphView.addPoint(x, activeNodeNumber);
				}
			}

			layoutGraph(activeNodeNumber, databaseNodeNumber);
		} catch (Exception e) {
			ExceptionHandler.printException(e);
		}
	}

	/**
	 * Builds the shape for one record, labelled with the id and sourceAccount as strings. A
	 * negative id gives an ellipse, green with black text when routeCode is 1 and red with white
	 * text otherwise, anchored 1 in the linear layout and 5 in the star layout.
	 */
	private GraphNode createGraphNode(TransferRecord transfer) {
		if (transfer.transferId < 0) {
			Ellipse shape = new Ellipse(70.0, 45.0, 0, 0,
					Messages.getString("clusterstatus.database"), transfer.sourceAccount + "");

			if (transfer.routeCode == 1) {
				shape.fillColor = Color.green;
				shape.textColor = Color.black;
			} else {
				shape.fillColor = Color.red;
				shape.textColor = Color.white;
			}

			ComboItem combo = (ComboItem) layoutCombo.getSelectedItem();
			if (combo.value == 1L) {
				shape.anchor = 1;
			} else {
				shape.anchor = 5;
			}
			return shape;
		} else {
			// A positive-id record in an active state is a 50-unit circle in either layout. Any
			// other record is a rectangle, 30 by 50 with anchor 4 in the linear layout and 30 by
			// 40 with anchor 5 in the star layout, coloured by state.
			ComboItem combo = (ComboItem) layoutCombo.getSelectedItem();
			if (combo.value == 1L) {
				if (isActiveState(transfer.routeCode)) {
					Circle shape = new Circle(50.0, 0, 0, transfer.transferId + "",
							transfer.sourceAccount + "");
					shape.fillColor = stateColor(transfer.routeCode);
					shape.textColor = stateTextColor(transfer.routeCode);
					return shape;
				}
				Rectangle2 shape = new Rectangle2(30.0, 50.0, 0,
						0, transfer.transferId + "", transfer.sourceAccount + "");
				shape.anchor = 4;
				shape.fillColor = stateColor(transfer.routeCode);
				shape.textColor = stateTextColor(transfer.routeCode);
				return shape;
			}
			if (isActiveState(transfer.routeCode)) {
				Circle shape = new Circle(50.0, 0, 0, transfer.transferId + "",
						transfer.sourceAccount + "");
				shape.fillColor = new Color(0, 255, 0);
				shape.fillColor = stateColor(transfer.routeCode);
				shape.textColor = stateTextColor(transfer.routeCode);
				return shape;
			}
			Rectangle2 shape = new Rectangle2(30.0, 40.0, 0, 0,
					transfer.transferId + "", transfer.sourceAccount + "");
			shape.anchor = 5;
			shape.fillColor = stateColor(transfer.routeCode);
			shape.textColor = stateTextColor(transfer.routeCode);
			return shape;
		}
	}

	private void layoutGraph(int activeNodeNumber, int dbNodeNumber) {
		// value 1 selects the linear layout, anything else the star layout
		ComboItem combo = (ComboItem) layoutCombo.getSelectedItem();
		if (combo.value == 1L) {
			layoutLinear(activeNodeNumber, dbNodeNumber);
		} else {
			layoutStar(activeNodeNumber, dbNodeNumber);
		}
		// The scroll pane is laid out again so its viewport picks up the node positions just set.
		graphScrollPane.doLayout();
	}

	/**
	 * Arranges every node except the active one on a circle around it. The first loop finds the
	 * largest half-diagonal among the outer shapes, leaving out the active and database indexes.
	 */
	private void layoutStar(int activeNodeNumber, int dbNodeNumber) {
		// determine required radius
		double maxDiameter = 0.0D;
		for (int x = 0; x < graphView.shapes.size(); x++) {
			if (x == activeNodeNumber || x == dbNodeNumber) {
				continue;
			}
			GraphNode circle = graphView.getShape(x);
			Dimension2D d = circle.getSize();
			// This is half the diagonal, so despite the name it acts as a radius. A 30 by 40
			// rectangle gives sqrt(900 + 1600) / 2 = 25.
			double diameter = Math.sqrt(d.getHeight() * d.getHeight() + d.getWidth() * d.getWidth()) / 2;
			if (maxDiameter < diameter) {
				maxDiameter = diameter;
			}
		}
		double midRequired = 0.0D;
		{
			GraphNode circle = graphView.getShape(activeNodeNumber);
			Dimension2D d = circle.getSize();
			midRequired = Math.sqrt(d.getHeight() * d.getHeight() + d.getWidth() * d.getWidth()) / 2;
		}
		double radius = 0.0D;
		// count is the number of outer nodes. With 5 shapes, count is 4, and a largest
		// half-diagonal of 25 gives a radius of 25 / tan(PI / 4) = 25.
		int count = graphView.shapes.size() - 1;
		// With only one shape, count is 0: the division is skipped and the ring loop places
		// nothing, because it skips the active node.
		if (count > 0) {
			radius = maxDiameter / Math.tan(Math.PI / count);
		}
		// Keeps the ring clear of the centre node. If the active shape's size were 50 by 50, its
		// half-diagonal would be about 35.36, so a radius of 25 is raised to 55.36.
		if (radius < midRequired + 20.0) {
			radius = midRequired + 20.0;
		}
		// center node
		GraphNode circle = graphView.getShape(activeNodeNumber);
		// The centre is offset by the radius plus a 20-unit margin plus half the largest outer
		// shape, so the whole ring stays at positive coordinates.
		double centreX = radius + 20.0 + maxDiameter / 2;
		double centreY = radius + 20.0 + maxDiameter / 2;
		circle.setLocation(new Point2D.Double(centreX, centreY));
		int index = 0;
		for (int x = 0; x < graphView.shapes.size(); x++) {
			if (x == activeNodeNumber) {
				continue;
			}
			GraphNode c = graphView.getShape(x);
			// Nodes are placed at radius + 10, at equal angles of 2 * PI * index / count. Screen y
			// grows downward, so subtracting the sine runs the ring counterclockwise; with count 4
			// the nodes go right, top, left and bottom.
			Point2D p = new Point2D.Double(centreX + (radius + 10.0) * Math.cos(2 * Math.PI * index / count),
					centreY - (radius + 10.0) * Math.sin(2 * Math.PI * index / count));
			c.setLocation(p);
			index++;
		}
		graphView.doLayout();
	}

	/**
	 * Places the outer nodes in one row with 15-unit gaps, then the active node centred below them
	 * and the database node below that. For example, two 30 by 50 rectangles are centred at (30,
	 * 40) and (75, 40), leaving x at 105 and maxHeight at 50.
	 */
	private void layoutLinear(int activeNodeNumber, int dbNodeNumber) {
		// determine length of nodes
		double x = 15.0;

		// place the remaining nodes in a row and track the tallest one
		double maxHeight = 0;
		for (int y = 0; y < graphView.shapes.size(); y++) {
			if (y == activeNodeNumber || y == dbNodeNumber) {
				continue;
			}
			GraphNode shape = graphView.getShape(y);
			Point2D location = new Point2D.Double(x + shape.getSize().getWidth() / 2, 15.0 + shape.getSize().getHeight() / 2);
			shape.setLocation(location);
			maxHeight = Math.max(maxHeight, shape.getSize().getHeight());
			x = x + shape.getSize().getWidth() + 15.0;
		}
		// mid node
		double y = maxHeight + 30.0;
		GraphNode shape = graphView.getShape(activeNodeNumber);
		// If the top row is narrower than the active node plus 30, the width is widened so that x
		// / 2 still centres the node with a margin.
		if (x < shape.getSize().getWidth() + 30.0) {
			x = shape.getSize().getWidth() + 30.0;
		}
		Point2D location = new Point2D.Double(x / 2, y + shape.getSize().getHeight() / 2);
		shape.setLocation(location);
		y = y + (shape.getSize().getHeight() + 15.0);

		// The database node shares the active node's horizontal centre and sits 15 units below it.
		shape = graphView.getShape(dbNodeNumber);
		location = new Point2D.Double(x / 2, y + shape.getSize().getHeight() / 2);
		shape.setLocation(location);

		graphView.doLayout();
	}

	@Override
	public final void close() {
		// Setting the flag lets the refresh thread end after the dialog closes.
		stopped = true;
		super.close();
	}

	private void initComponents() {
		ClusterStatusDialog dialog = this;
		buttonGroup = new javax.swing.ButtonGroup();
		dialog.optionsPanel = new javax.swing.JPanel();
		dialog.refreshLabel = new javax.swing.JLabel();
		dialog.refreshField = new NumberSpinner();
		dialog.secondsLabel = new javax.swing.JLabel();
		dialog.refreshButton = new IconButton();
		dialog.closeButton = new IconButton();
		dialog.tabbedPane = new javax.swing.JTabbedPane();
		dialog.graphPanel = new javax.swing.JPanel();
		dialog.graphScrollPane = new javax.swing.JScrollPane();
		dialog.graphView = new ds.graph.GraphPanel();
		dialog.layoutCombo = new JComboBox();
		dialog.layoutLabel = new javax.swing.JLabel();
		dialog.legendPanel = new javax.swing.JPanel();
		dialog.directorLabel = new javax.swing.JLabel();
		dialog.leafOperationalLabel = new javax.swing.JLabel();
		dialog.leafUnconnectedLabel = new javax.swing.JLabel();
		dialog.dbConnectedLabel = new javax.swing.JLabel();
		dialog.dbUnconnectedLabel = new javax.swing.JLabel();
		dialog.leafStoppingLabel = new javax.swing.JLabel();
		dialog.directorStoppingLabel = new javax.swing.JLabel();
		dialog.listPanel = new javax.swing.JPanel();
		dialog.listScrollPane = new javax.swing.JScrollPane();
		dialog.nodeTable = new javax.swing.JTable();
		dialog.nodeButtonPanel = new javax.swing.JPanel();
		dialog.stopNodeButton = new IconButton();
		dialog.addNodeButton = new IconButton();
		dialog.deleteNodeButton = new IconButton();
		java.awt.GridBagConstraints gridBagConstraints;

		setTitle(Messages.getString("clusterstatus.title"));
		setModal(true);
		addWindowListener(new SClosure8(dialog));
		getContentPane().setLayout(new java.awt.GridBagLayout());
		dialog.optionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("clusterstatus.options")));
		dialog.optionsPanel.setLayout(new java.awt.GridBagLayout());
		// The mnemonic on the label moves focus to the refresh spinner it labels.
		dialog.refreshLabel.setDisplayedMnemonic('f');
		dialog.refreshLabel.setLabelFor(dialog.refreshField);
		dialog.refreshLabel.setText(Messages.getString("clusterstatus.refresh.every"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		dialog.optionsPanel.add(dialog.refreshLabel, gridBagConstraints);

		// The spinner allows 1 second as its minimum, starts at 60 seconds and takes 3 integer
		// digits; run() clamps to the same limits.
		dialog.refreshField.setMinimum(1.0);
		dialog.refreshField.setMinimumSize(new java.awt.Dimension(50, 21));
		dialog.refreshField.setPreferredSize(new java.awt.Dimension(50, 21));
		dialog.refreshField.setValue(60.0);
		dialog.refreshField.setIntegerDigits(3);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.insets = new Insets(0, 4, 0, 4);
		dialog.optionsPanel.add(dialog.refreshField, gridBagConstraints);

		dialog.secondsLabel.setText(Messages.getString("clusterstatus.seconds"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		dialog.optionsPanel.add(dialog.secondsLabel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 3, 3);
		getContentPane().add(dialog.optionsPanel, gridBagConstraints);

		dialog.refreshButton.setIcon(IconCatalog.buttonRefresh);
		dialog.refreshButton.setText(Messages.getString("button.refresh.r"));
		dialog.refreshButton.addActionListener(new SClosure9(dialog));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(3, 3, 3, 33);
		getContentPane().add(dialog.refreshButton, gridBagConstraints);

		dialog.closeButton.setIcon(IconCatalog.buttonCancelAlt);
		dialog.closeButton.setText(Messages.getString("button.close"));
		dialog.closeButton.addActionListener(new SClosure10(dialog));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(dialog.closeButton, gridBagConstraints);

		dialog.tabbedPane.setPreferredSize(new java.awt.Dimension(650, 270));
		dialog.graphPanel.setLayout(new java.awt.GridBagLayout());
		dialog.graphScrollPane.setMinimumSize(new java.awt.Dimension(400, 100));
		// Mouse motion over the graph drives the per-node tooltips.
		dialog.graphView.addMouseMotionListener(new SClosure11(dialog));
		dialog.graphScrollPane.setViewportView(dialog.graphView);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		dialog.graphPanel.add(dialog.graphScrollPane, gridBagConstraints);

		dialog.layoutCombo.setMaximumSize(new java.awt.Dimension(32767, 20));
		dialog.layoutCombo.setMinimumSize(new java.awt.Dimension(120, 20));
		dialog.layoutCombo.setPreferredSize(new java.awt.Dimension(120, 20));
		dialog.layoutCombo.addActionListener(new SClosure12(dialog));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints.insets = new Insets(3, 3, 5, 3);
		dialog.graphPanel.add(dialog.layoutCombo, gridBagConstraints);

		dialog.layoutLabel.setDisplayedMnemonic('G');
		dialog.layoutLabel.setLabelFor(dialog.layoutCombo);
		dialog.layoutLabel.setText(Messages.getString("clusterstatus.layout"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 5, 0);
		dialog.graphPanel.add(dialog.layoutLabel, gridBagConstraints);

		dialog.legendPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("common.legend")));
		dialog.legendPanel.setLayout(new java.awt.GridBagLayout());
		// The legend swatches call stateColor() with the same states the graph uses, so the legend
		// matches the drawn nodes. The unconnected entries pass state 1, which falls through to
		// red. The gridy values order the rows: director, director stopping, leaf unconnected,
		// leaf stopping, leaf operational, database unconnected, database connected.
		dialog.directorLabel.setIcon(new StateIcon(10, 10, stateColor(4), 1));
		dialog.directorLabel.setText(Messages.getString("clusterstatus.director"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.legendPanel.add(dialog.directorLabel, gridBagConstraints);

		dialog.leafOperationalLabel.setIcon(new StateIcon(12, 10, stateColor(3), 3));
		dialog.leafOperationalLabel.setText(Messages.getString("clusterstatus.leaf.operational"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.legendPanel.add(dialog.leafOperationalLabel, gridBagConstraints);

		dialog.leafUnconnectedLabel.setIcon(new StateIcon(12, 10, stateColor(1), 3));
		dialog.leafUnconnectedLabel.setText(Messages.getString("clusterstatus.leaf.unconnected"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.legendPanel.add(dialog.leafUnconnectedLabel, gridBagConstraints);

		dialog.dbConnectedLabel.setIcon(new StateIcon(10, 16, stateColor(3), 2));
		dialog.dbConnectedLabel.setText(Messages.getString("clusterstatus.database.connected"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.legendPanel.add(dialog.dbConnectedLabel, gridBagConstraints);

		dialog.dbUnconnectedLabel.setIcon(new StateIcon(10, 16, stateColor(1), 2));
		dialog.dbUnconnectedLabel.setText(Messages.getString("clusterstatus.database.unconnected"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.legendPanel.add(dialog.dbUnconnectedLabel, gridBagConstraints);

		dialog.leafStoppingLabel.setIcon(new StateIcon(12, 10, stateColor(5), 3));
		dialog.leafStoppingLabel.setText(Messages.getString("clusterstatus.leaf.stopping"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.legendPanel.add(dialog.leafStoppingLabel, gridBagConstraints);

		dialog.directorStoppingLabel.setIcon(new StateIcon(10, 10, stateColor(6), 1));
		dialog.directorStoppingLabel.setText(Messages.getString("clusterstatus.label_director_stopping"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.legendPanel.add(dialog.directorStoppingLabel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.graphPanel.add(dialog.legendPanel, gridBagConstraints);

		dialog.tabbedPane.addTab(Messages.getString("n1.status.graph"), dialog.graphPanel);
		dialog.listPanel.setLayout(new java.awt.GridBagLayout());
		dialog.listScrollPane.setMinimumSize(new java.awt.Dimension(400, 100));
		dialog.nodeTable.setModel(dialog.tableModel);
		// With auto-resize off, the fixed preferred widths set in the constructor hold, and the
		// scroll pane scrolls horizontally.
		dialog.nodeTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		dialog.nodeTable.setAutoscrolls(false);
		dialog.listScrollPane.setViewportView(dialog.nodeTable);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		dialog.listPanel.add(dialog.listScrollPane, gridBagConstraints);

		dialog.nodeButtonPanel.setLayout(new java.awt.GridBagLayout());
		dialog.stopNodeButton.setIcon(IconCatalog.buttonDeactivate);
		dialog.stopNodeButton.setText(Messages.getString("clusterstatus.stopnode"));
		dialog.stopNodeButton.addActionListener(new SClosure2(dialog));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.nodeButtonPanel.add(dialog.stopNodeButton, gridBagConstraints);

		dialog.addNodeButton.setIcon(IconCatalog.buttonAdd);
		dialog.addNodeButton.setText(Messages.getString("clusterstatus.addnode"));
		dialog.addNodeButton.addActionListener(new SClosure3(dialog));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.nodeButtonPanel.add(dialog.addNodeButton, gridBagConstraints);

		dialog.deleteNodeButton.setIcon(IconCatalog.buttonRemove);
		dialog.deleteNodeButton.setText(Messages.getString("clusterstatus.delnode"));
		dialog.deleteNodeButton.addActionListener(new SClosure4(dialog));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		dialog.nodeButtonPanel.add(dialog.deleteNodeButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		dialog.listPanel.add(dialog.nodeButtonPanel, gridBagConstraints);

		dialog.tabbedPane.addTab(Messages.getString("n1.status.list"), dialog.listPanel);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(dialog.tabbedPane, gridBagConstraints);

		pack();
	}

	/**
	 * Window-event handler: it sets stopped so the refresh thread exits, then hides and disposes
	 * the dialog.
	 */
	static void access$300(ClusterStatusDialog dialog, WindowEvent event) {
		dialog.stopped = true;
		dialog.setVisible(false);
		dialog.dispose();
	}

	static void access$400(ClusterStatusDialog dialog, ActionEvent event) {
		dialog.refresh();
	}

	/**
	 * Same shutdown steps as the window handler: stop the thread, hide, dispose.
	 */
	static void access$500(ClusterStatusDialog dialog, ActionEvent event) {
		dialog.stopped = true;
		dialog.setVisible(false);
		dialog.dispose();
	}

	// shows the tooltip of the graph node under the mouse
	static void access$600(ClusterStatusDialog dialog, MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		String toolTip = null;
		for (int i = 0; i < dialog.graphView.shapes.size(); i++) {
			GraphNode node = dialog.graphView.getShape(i);
			if (node.contains(x, y)) {
				toolTip = node.getToolTip();
				break;
			}
		}
		String current = dialog.graphView.getToolTipText();
		// The tooltip is set only when it differs from the current one, so moving within the same
		// node leaves it unchanged; a move onto empty space sets null and hides it.
		if (current == null || !current.equals(toolTip)) {
			dialog.graphView.setToolTipText(toolTip);
		}
	}

	static void access$700(ClusterStatusDialog dialog, ActionEvent event) {
		dialog.refresh();
	}

	static void access$800(ClusterStatusDialog dialog, ActionEvent event) {
		// Does nothing unless a row is selected and its id is positive. Otherwise it opens the
		// stop dialog for that id, then refreshes.
		int row = dialog.nodeTable.getSelectedRow();
		TransferRecord transfer;
		if (row >= 0 && (transfer = dialog.tableModel.getRow(row)).transferId > 0) {
			StopNodeDialog stopDialog = new StopNodeDialog(dialog, dialog.abstractApi, transfer.transferId);
			stopDialog.setLocationRelativeTo(dialog);
			// The child dialog is registered with this dialog's close handlers only while it is
			// shown, and removed again before the refresh.
			dialog.addCloseHandler(stopDialog);
			stopDialog.show();
			dialog.removeCloseHandler(stopDialog);
			dialog.refresh();
		}
	}

	static void access$900(ClusterStatusDialog dialog, ActionEvent event) {
		// Opens the add-node dialog with the same message handler, then refreshes so a new node
		// appears in the table and graph.
		AddNodeDialog addDialog = new AddNodeDialog(dialog, dialog.abstractApi);
		addDialog.setLocationRelativeTo(dialog);
		dialog.addCloseHandler(addDialog);
		addDialog.show();
		dialog.removeCloseHandler(addDialog);
		dialog.refresh();
	}

	static void access$1000(ClusterStatusDialog dialog, ActionEvent event) {
		int row = dialog.nodeTable.getSelectedRow();
		if (row >= 0) {
			TransferRecord transfer = dialog.tableModel.getRow(row);
			// 0 means the user confirmed the deletion
			if (ErrorDialogs.confirm(dialog, Messages.format("cluster.node.delete.confirm", transfer.sourceAccount)) == 0) {
				try {
					CounterRecord request = new CounterRecord();
					// The node to delete is identified by its id, carried in the request's start
					// field.
					request.start = transfer.transferId;
					dialog.abstractApi.sendAndRemove(request, CounterRecord.DELETE_NODE_TYPE);
					ErrorDialogs.reportError(dialog, request);
				} catch (Exception e) {
					ExceptionHandler.printException(e);
				}
				// The refresh runs even when the delete request failed, so the view shows the
				// server's current state either way.
				dialog.refresh();
			}
		}
	}

	private javax.swing.JButton addNodeButton;
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JButton closeButton;
	private javax.swing.JLabel dbConnectedLabel;
	private javax.swing.JLabel dbUnconnectedLabel;
	private javax.swing.JButton deleteNodeButton;
	private javax.swing.JLabel directorLabel;
	private javax.swing.JLabel directorStoppingLabel;
	private javax.swing.JComboBox layoutCombo;
	private javax.swing.JLabel layoutLabel;
	private javax.swing.JPanel legendPanel;
	private javax.swing.JLabel leafOperationalLabel;
	private javax.swing.JLabel leafStoppingLabel;
	private javax.swing.JLabel leafUnconnectedLabel;
	private javax.swing.JPanel listPanel;
	private javax.swing.JScrollPane listScrollPane;
	private javax.swing.JPanel nodeButtonPanel;
	/**
	 * Both the constructor and the handlers read this table's selection, and loadNodes() keeps it
	 * across reloads.
	 */
	javax.swing.JTable nodeTable;
	private javax.swing.JPanel optionsPanel;
	private javax.swing.JPanel graphPanel;
	private javax.swing.JScrollPane graphScrollPane;
	private javax.swing.JLabel secondsLabel;
	private javax.swing.JLabel refreshLabel;
	/**
	 * Both the event thread and the refresh thread read this spinner's editor value.
	 */
	NumberSpinner refreshField;
	private javax.swing.JButton refreshButton;
	private javax.swing.JButton stopNodeButton;
	private javax.swing.JTabbedPane tabbedPane;
	/**
	 * Shape indexes in this panel match the order of the sorted records in rebuildGraph(), which
	 * addPoint() and the layouts rely on.
	 */
	GraphPanel graphView;
}
