/*
 * Runnable that, for a lost connection, drops its queued task handlers and then rebuilds the tree
 * and connection table. It then refreshes the tree selection, command panel, action states and
 * status bar from the rebuilt state.
 */
package ds.operator;

import messaging.api.abstractapi.MessageHandler;
import ds.multiconn.ConnectionInfo;
import ds.operator.trees.TreeItem;

final class DSOperatorClosure81 implements Runnable
{
	private MessageHandler connection;
	private DSOperator operator;

	DSOperatorClosure81 (final DSOperator operator, final MessageHandler connection)
	{
		this.operator = operator;
		this.connection = connection;
	}

	/**
	 * Cleans up after a lost connection and refreshes the views.
	 */
	@Override
	public final void run()
	{
		ConnectionInfo connectionInfo = operator.connectionsModel.findRowBySession(connection);
		// No handlers are cleared when the connection has no row in the connections model.
		if (connectionInfo != null)
		{
			connectionInfo.getTaskQueue().handlers.clear();
		}

		operator.treeModel.rebuild();

		final TreeItem root = (TreeItem) operator.treeModel.getRoot();
		// The connected state is true only while at least one child remains under the rebuilt
		// root.
		operator.updateConnectedState(root.getChildCount() > 0);
		operator.connectionsModel.runRowTasks();
		operator.connectionsModel.fireTableDataChanged();
		// Selects the first row only when nothing is selected and the tree has at least one row.
		if (operator.tree.getSelectionCount() == 0)
		{
			if (operator.tree.getRowCount() > 0)
			{
				operator.tree.setSelectionRow(0);
			}
		}

		if (root.getChildCount() == 0)
		{
			operator.commandPanel.setCommand(null);
			operator.displayPanel.repaint();
		}

		operator.updateActionStates();
		operator.updateStatus();
	}
}
