/*
 * Holds report records for a JList, which displays each record's code. Items can be appended,
 * removed, swapped with a neighbour or replaced all at once, and each change fires the matching
 * list event. When built as sorted, setItems reorders the new items by code, ignoring case, with
 * the model itself as comparator; addItem and the move methods do not re-sort.
 */
package ds.customreports.model;

import app.customreports.datamanager.DatasetRecord;
import util.DSUtils;

import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.AbstractListModel;

/**
 * This class is used as the model for a JList
 */
public final class ReportListModel    
    extends AbstractListModel    
    implements Comparator
{
    /**
     * Read only by setItems.
     */
    private boolean sorted;   
    private ArrayList items = new ArrayList();

    public ReportListModel(boolean a_sorted)
    {
        this.sorted = a_sorted;
    }
    
    //
    // implementation of abstract methods in ListModel
    //    
    
    public final int getSize() 
    {
        return items.size();
    }
    
    public final Object getElementAt(int index) 
    {
        return getItem(index).code;
    }
    
    public final DatasetRecord getItem(int a_index)
    {
        return (DatasetRecord)items.get(a_index);
    }
    
    
    //
    // implementation of interface: Comparator
    //
    
    public final int compare(Object a_o1, Object a_o2) 
    {
        DatasetRecord l_d1 = (DatasetRecord)a_o1;
        DatasetRecord l_d2 = (DatasetRecord)a_o2;
        
        // Ignores case, so "abc" and "ABC" compare as 0.
        return l_d1.code.compareToIgnoreCase(l_d2.code);
    }    

    /**: 
     * move the item at the given index up one position
     */
    public final void moveUp(int a_index)
    {
        // Index 0 has no upper neighbour; an index past the end is not checked and fails in
        // items.get.
        if (a_index <= 0)
        {
            return;
        }
        
        DatasetRecord l_tmp = (DatasetRecord)items.get(a_index);
        items.set(a_index, getItem(a_index - 1));
        items.set(a_index - 1, l_tmp);
        
        fireContentsChanged(this,a_index-1,a_index);
    }    
    
    /**: 
     * move the item at the given index down one position
     */
    public final void moveDown(int a_index)
    {
        // The last index, and any index beyond it, is left alone.
        if (a_index >= (items.size() -1))
        {
            return;
        }
        
        DatasetRecord l_tmp = (DatasetRecord)items.get(a_index);
        items.set(a_index, getItem(a_index + 1));
        items.set(a_index + 1, l_tmp);
        
        fireContentsChanged(this,a_index,a_index + 1);
    }    

    public final void addItem(DatasetRecord a_report)
    {
        items.add(a_report);
        // The new item is always at the last index.
        fireIntervalAdded(this,items.size()-1,items.size()-1);
    }
    
    
    /**: 
     * removes the given item and returns it
     */
    public final DatasetRecord removeItem(int a_index)
    {
        DatasetRecord l_report = (DatasetRecord)items.remove(a_index);
        fireIntervalRemoved(this,a_index,a_index);
        return l_report;
    }
    
    /**: 
     * sets all items at once
     */
    public final void setItems(ArrayList a_items)
    {
        int l_oldSize = items.size();
        
        items.clear();
        // Copies the elements, so later changes to the caller's list do not reach the model.
        items.addAll(a_items);
        
        // The overlap is reported as changed and the rest as added or removed. Going from 5 items
        // to 3 reports 0 to 2 changed and 3 to 4 removed; going from 3 to 5 reports 0 to 2 changed
        // and 3 to 4 added.
        if (l_oldSize == items.size())
        {
            fireContentsChanged(this, 0, l_oldSize - 1);
        }
        else if (l_oldSize > items.size())
        {
            fireContentsChanged(this, 0, items.size() - 1);        
            fireIntervalRemoved(this,items.size(),l_oldSize - 1);            
        }
        else
        {                    
            fireContentsChanged(this, 0, l_oldSize - 1);        
            fireIntervalAdded(this,l_oldSize,items.size() - 1);
        }
                
        if (this.sorted == true)
        {
            // Runs after the size events, so a second changed event over the whole list reports
            // the new order.
            DSUtils.sortList(this.items,this);
            fireContentsChanged(this,0,this.items.size() - 1);        
        }
    }
}
