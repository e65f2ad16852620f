/*
 * Pages call onChanged from setModified; TabbedDialog then refreshes Apply.
 */
package ds.util.dialog;

 public interface PageListener
 {
     public abstract void onChanged();
 }
