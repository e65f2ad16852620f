package ds.operator.dialogs.VMReplication;

import ds.operator.dialogs.panels.vdrdialogs.ComboCellEditor3;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
  * Overloaded table to provide an extra combo box based editor in the route table
  */
 final class ReplicationTable extends JTable {
      /**
       * Save local owner reference
       */
      private VmrGroupDialog owner;

      /**
       * Constructor for ReplicationTable
       *
       * @param owner the parent dialog the table belongs to
       */
     public ReplicationTable(VmrGroupDialog owner) {
         // The dialog is read on every editor and renderer lookup, so it must be set before the
         // table is shown.
         this.owner = owner;
     }

     /**
       * Fetches an editor from the table. We actually use this to catch table
       * editors in column 2.
       *
       * @return the incoming server list combo box ~or~ the super's default type
       */
      @Override
      public final TableCellEditor getCellEditor(int row, int column) {
          TableColumn tableColumn = getColumnModel().getColumn(column);
          TableCellEditor editor = tableColumn.getCellEditor();
          if (column == 2){
              // Each row has its own option list, so targetOptionLists needs an entry for every
              // row index or the lookup throws.
              ArrayList al = (ArrayList) this.owner.targetOptionLists.get(row);
              // A new combo editor is built on every request, so it always shows the row's current
              // options and ignores any editor set on the column.
              editor = new ComboCellEditor3(VmrGroupDialog.access$100(this.owner, al));
          }
          else {
              // Other columns use the column's own editor and fall back to the table default for
              // the column class.
              if (editor == null)
                  editor = getDefaultEditor(getColumnClass(column));

          }
          return editor;
      }

      /**
        * Fetches a renderer from the table. Column 2 gets a chooser renderer
        * when not in edit mode.
        *
        * @return the incoming server list chooser ~or~ the super's default type
        */
     @Override
     public final TableCellRenderer getCellRenderer(int row, int column) {
         TableColumn tableColumn = getColumnModel().getColumn(column);
         TableCellRenderer renderer = tableColumn.getCellRenderer();
         if (column == 2){
             // In edit mode, column 2 keeps the column's renderer, which may be null, rather than
             // the chooser.
             if(!this.owner.editMode) {
                 ArrayList al = (ArrayList) this.owner.targetOptionLists.get(row);
                 // The chooser is built on every paint from the row's options and its placeholders
                 // entry, so both lists must cover every row.
                 renderer = this.owner.createChooser(VmrGroupDialog.access$100(this.owner, al), (String) this.owner.placeholders.get(row));
             }
         }
         else {
             // Columns other than 2 fall back to the class default when the column sets no
             // renderer.
             if (renderer == null)
                 renderer = getDefaultRenderer(getColumnClass(column));

         }
         return renderer;
     }
 }
