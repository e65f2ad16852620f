package ds.operator.dialogs.VMReplication;

import wire.api.AddressRecord2;

/**
  * Cell listener given to the replication table.
  */
 final class EClosure4 implements ReplicationCellListener {
	 /**
	  * Save local outer class reference
	  */
     private VmrGroupDialog owner;

     /**
      * Construct local outer class target
      *
      * @param owner the VmrGroupDialog we need to control
      */
     EClosure4(VmrGroupDialog owner) {
         // Held for the listener's lifetime; every cell edit is reported to this dialog.
         this.owner = owner;
     }

    /**
      * Table listener to refresh a row after the user edited one of its cells.
      *
      * @param rowIndex row edited by user
      * @param columnIndex column edited by user
      * @param newValue the new value for the column that was edited
      */
    @Override
    public final void cellEdited(int rowIndex, int columnIndex, String newValue) {
         // Save the potential new value for this column
         if (columnIndex == 0)
             this.owner.refreshRow(newValue, 0, rowIndex);
         else if (columnIndex == 1)
                 this.owner.refreshRow(newValue, 1, rowIndex);
         else
             this.owner.refreshRow(newValue, 2, rowIndex);

         // Get current row in edit from the table
         AddressRecord2 current = this.owner.tableModel.getRow(rowIndex);

         // Compare with the saved group row
         AddressRecord2 match = (AddressRecord2) this.owner.groupRows.get(rowIndex);
         // Only a changed row causes a reload; an edit that keeps the group unchanged leaves the
         // table and group row as they are.
         if (!VmrGroupDialog.sameGroup(match, current)) {
             // Reload the table rows
             this.owner.tableModel.setRows(this.owner.tableRows);
             // Repaints right after the reload so the displayed cells match the freshly set rows.
             this.owner.table.repaint();

             // Copy the edited values back to the group row
             match.state = current.state;
             // This runs after the reload, so current must still be the record object taken before
             // setRows replaced the list.
             match.street = current.street;
             // Only state, street and country are copied back; the port and destination fields are
             // left unchanged.
             match.country = current.country;

         }
    }
 }
