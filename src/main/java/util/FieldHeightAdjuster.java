/*
 * When the active look and feel is GTK or Nimbus, walks a dialog's content pane and every nested
 * container, raising the explicitly set preferred, minimum and maximum heights of text fields,
 * NumberSpinner components and combo boxes to a reference height. The reference height is the
 * preferred height that a freshly built default JTextField or JComboBox reports under that look
 * and feel. It is measured on first use and cached in static fields. Under any other look and feel
 * the dialog is left untouched.
 */
package util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.UIManager;

import forms.beans.NumberSpinner;
import ds.util.windows.BaseDialog;

/**
 * Raises the heights of text fields, spinners and combo boxes
 * under the GTK and Nimbus look and feels.
 * 
 *
 */
public final class FieldHeightAdjuster {
	
	/**
	 * Cached reference heights per look and feel. 0 means not yet measured, and a zero measurement
	 * is replaced by 27 so the measurement is not repeated.
	 */
	private static int gtkFieldHeight = 0;
	private static int nimbusFieldHeight = 0;
	private static int gtkComboHeight = 0;
	private static int nimbusComboHeight = 0;
	
	public static void applyMinimumHeights(BaseDialog dialog) {
		Container pane = dialog.getContentPane();
		boolean gtkLF = UIManager.getLookAndFeel().getID().equals("GTK");
		boolean nimbusLF = UIManager.getLookAndFeel().getID().equals("Nimbus");
		// Only one ID can match, so at most one of the two blocks below runs and supplies the
		// heights.
		if (gtkLF == false && nimbusLF == false)
			return;
		int fieldHeight = 0;
		int comboHeight = 0;
		if (gtkLF) {
			if (gtkFieldHeight == 0) {
				// A throwaway component is built only to read its default preferred height under
				// the installed look and feel. For example, a reported height of 0 is stored as
				// 27.
				JTextField field = new JTextField();
				Dimension size = field.getPreferredSize();
				gtkFieldHeight = size.height;
				if (gtkFieldHeight == 0)
					gtkFieldHeight = 27; // Hard-coded fallback value
			}
			if (gtkComboHeight == 0) {
				JComboBox combo = new JComboBox();
				Dimension size = combo.getPreferredSize();
				gtkComboHeight = size.height;
				if (gtkComboHeight == 0)
					gtkComboHeight = 27; // Hard-coded fallback value
			}
			fieldHeight = gtkFieldHeight;
			comboHeight = gtkComboHeight;
		}
		if (nimbusLF) {
			if (nimbusFieldHeight == 0) {
				JTextField field = new JTextField();
				Dimension size = field.getPreferredSize();
				nimbusFieldHeight = size.height;
				if (nimbusFieldHeight == 0)
					nimbusFieldHeight = 27; // Hard-coded fallback value
			}
			if (nimbusComboHeight == 0) {
				JComboBox combo = new JComboBox();
				Dimension size = combo.getPreferredSize();
				nimbusComboHeight = size.height;
				if (nimbusComboHeight == 0)
					nimbusComboHeight = 27; // Hard-coded fallback value
			}
			fieldHeight = nimbusFieldHeight;
			comboHeight = nimbusComboHeight;
		}
		enforceHeight(pane, fieldHeight, comboHeight);
	}
	
	/**
	 * Recurses depth first. The three component checks come before the Container branch, so a
	 * matched field is adjusted as a whole and its own children are never visited, while panels
	 * and other containers are descended into.
	 */
	private static void enforceHeight(Container pane, int fieldHeight, int comboHeight) {
		
		for (int i=0; i<pane.getComponentCount(); i++) {
			Component c = pane.getComponent(i);
			if (c instanceof JTextField) {
				JTextField field = (JTextField)c;
				int minHeight = fieldHeight;
				// Only explicitly set sizes are touched, and they are only raised, never lowered,
				// with the width kept. A preferred size of 120x20 with minHeight 27 becomes
				// 120x27, while 120x30 stays as it is.
				if (field.isPreferredSizeSet()) {
					Dimension size = field.getPreferredSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						field.setPreferredSize(size);
					}
				}
				if (field.isMinimumSizeSet()) {
					Dimension size = field.getMinimumSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						field.setMinimumSize(size);
					}
				}
				// The maximum is raised as well, so it cannot end up below the raised minimum.
				if (field.isMaximumSizeSet()) {
					Dimension size = field.getMaximumSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						field.setMaximumSize(size);
					}
				}
			}
			else if (c instanceof NumberSpinner) {
				NumberSpinner field = (NumberSpinner)c;
				int minHeight = fieldHeight;
				if (field.isPreferredSizeSet()) {
					Dimension size = field.getPreferredSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						field.setPreferredSize(size);
					}
				}
				if (field.isMinimumSizeSet()) {
					Dimension size = field.getMinimumSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						field.setMinimumSize(size);
					}
				}
				if (field.isMaximumSizeSet()) {
					Dimension size = field.getMaximumSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						field.setMaximumSize(size);
					}
				}
			}
			else if (c instanceof JComboBox) {
				JComboBox box = (JComboBox)c;
				// Combo boxes use the separately measured combo height rather than the field
				// height.
				int minHeight = comboHeight;
				if (box.isPreferredSizeSet()) {
					Dimension size = box.getPreferredSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						box.setPreferredSize(size);
					}
				}
				if (box.isMinimumSizeSet()) {
					Dimension size = box.getMinimumSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						box.setMinimumSize(size);
					}
				}
				if (box.isMaximumSizeSet()) {
					Dimension size = box.getMaximumSize();
					if (size.height < minHeight) {
						size.height = minHeight;
						box.setMaximumSize(size);
					}
				}
			}
			else if (c instanceof Container) {
				Container subpane = (Container)c;
				enforceHeight(subpane, fieldHeight, comboHeight);
			}
		}
	}
}
