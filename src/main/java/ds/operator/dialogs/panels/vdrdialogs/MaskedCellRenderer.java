package ds.operator.dialogs.panels.vdrdialogs;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * Shows the password masked.
 */
final class MaskedCellRenderer  extends DefaultTableCellRenderer {

     public MaskedCellRenderer() {}

     /*
      * Shows * instead of the cell value.
      * @param table JTable
      * @param value Object
      * @param isSelected true if the row is selected
      * @param hasFocus boolean
      * @param row int
      * @param column int
      * @return Component
      */
     @Override
     public final Component getTableCellRendererComponent(final JTable table,
         final Object value, final boolean isSelected, final boolean hasFocus, final int row,
         final int column){
         // The real value is ignored and every cell shows the same twelve asterisks, so the
         // display never reveals the password length or whether it is empty.
         return super.getTableCellRendererComponent(table, "************", isSelected,hasFocus,row,column);
     }
 }
