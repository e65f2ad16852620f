package util;

import java.awt.Component;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Hides the busy component again once the tree node has expanded or collapsed.
 */
final class EClosure4 implements TreeExpansionListener {
	private Component owner;

	EClosure4(Component component) {
		owner = component;
	}

	@Override
	public final void treeExpanded(TreeExpansionEvent e) {
		owner.setVisible(false);
	}

	@Override
	public final void treeCollapsed(TreeExpansionEvent e) {
		owner.setVisible(false);
	}
}
