/*
 * Holds one field of a dataset as produced by the data manager, with its ids, code, label and
 * flags; clone returns a shallow copy through Object.clone.
 */
package app.customreports.datamanager;

public final class DatasetRecord implements Cloneable {
   long datasetId;
   public long recordId;
   public String code;
   public String label;
   public String value;
   public String extra;
   String path;
   public boolean enabled;
   public long sortOrder;

   public boolean isValid() {
      if (0L > 0L) {
         return true;
      }
      return false;
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
}
