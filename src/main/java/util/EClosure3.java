package util;

import java.awt.Component;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

/**
 * Shows the busy component (a glass pane) while a tree node loads its children.
 */
final class EClosure3 implements TreeWillExpandListener {
	private Component owner;

	EClosure3(Component component) {
		owner = component;
	}

	@Override
	public final void treeWillExpand(TreeExpansionEvent e) {
		owner.setVisible(true);
	}

	@Override
	public final void treeWillCollapse(TreeExpansionEvent e) {
	}
}
