package ds.customreports.model;

import java.util.Comparator;

// Compares the string forms of two objects, case-sensitive
final class CClosure implements Comparator
{
   /**
    * Stored but never read by compare.
    */
   private DatasetListModel owner;

   CClosure(DatasetListModel newOwner)
   {
       super();
       owner = newOwner;
   }
   
   public final int compare(Object a_o1,Object a_o2)
   {
       return a_o1.toString().compareTo(a_o2.toString());
   }
}
