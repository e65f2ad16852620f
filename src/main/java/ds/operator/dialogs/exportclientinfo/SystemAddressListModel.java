package ds.operator.dialogs.exportclientinfo;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * List model (data) for the list of remote system addresses.
 * 
 */
public final class SystemAddressListModel extends AbstractListModel
{
     // instance data

     private ArrayList addresses;
    
     // construction
    
     /**
      * Initializes the address list.
      */
     public SystemAddressListModel()
     {
         addresses = new ArrayList();
     }
    
     // operations
    
     /**
      * Adds an element to the list.
      * 
      * @param value The element to add.
      */
     public final void addAddress(String value)
     {
         addresses.add(value);
        
         // notify the jlist of the added row.
        
         fireIntervalAdded(this, addresses.size() - 1, addresses.size() - 1);
     }
    
     /**
      * Removes the element at the specified index.
      * 
      * @param index The index.
      */
     public final void removeAddress(int index)
     {
         // Throws for an out-of-range index, so callers pass only a valid selected row.
         addresses.remove(index);
        
         // notify the jlist of the removed row.
        
         fireIntervalRemoved(this, index, index);
     }
    
     /**
      * Replaces the element at the specified index.
      * 
      * @param index The index.
      * @param value The replacement element.
      */
     public final void setAddress(int index, String value)
     {
         // Remove and then add at the same index keeps the order; e.g. replacing index 1 of
         // [a,b,c] gives [a,x,c].
         addresses.remove(index);
         addresses.add(index, value);
        
         // notify the jlist of the changed row.
        
         fireContentsChanged(this, index, index);
     }
    
     // ListModel
    
     /**
      * Gets the element (row) at the specified index.
      * 
      * @param index The index of the row.
      * 
      * @return The element (row) at the specified index, or null if the
      *         index is out of range.
      */
     @Override
     public final Object getElementAt(int index)
     {
         // Out-of-range indexes, including -1 for no selection, give null instead of throwing.
         if (index >= addresses.size() || index < 0)
         {
             return null;
         }
        
         return addresses.get(index);
     }
    
     /**
      * Gets the number of rows in this model.
      * 
      * @return The number of rows in this model.
      */
     @Override
     public final int getSize()
     {
         return addresses.size();
     }
}
