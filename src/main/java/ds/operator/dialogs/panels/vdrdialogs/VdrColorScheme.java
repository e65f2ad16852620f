/*
 * Interface extending EditTransform that adds a text label and shared colour constants, black by
 * default and blue when selected.
 */
package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Color;

import ds.operator.dialogs.panels.celedit.EditTransform;

public abstract interface VdrColorScheme extends EditTransform {
    Color defaultColor = Color.BLACK;
    Color selectedColor = Color.BLUE;
    
    String getLabel();
}
