package util;

import javax.swing.Action;

/**
 * A command of a popup or menu bar menu; {@link NamedTask} implements it.
 */
public interface MenuAction extends Action {
}
