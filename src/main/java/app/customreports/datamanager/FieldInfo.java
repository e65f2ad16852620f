/*
 * Names one dataset by id, name and description; clone makes a shallow copy.
 */
package app.customreports.datamanager;

public final class FieldInfo implements Cloneable {
   public long datasetId;
   public String name;
   String description;

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
}
