package util;

import javax.swing.AbstractAction;

/**
 * A menu command with the name it is shown under; the subclass runs it in actionPerformed.
 */
public abstract class NamedTask extends AbstractAction implements MenuAction {

	public NamedTask(String name) {
		super(name);
	}
}
