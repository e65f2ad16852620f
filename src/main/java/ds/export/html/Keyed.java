package ds.export.html;

/** An object that can be sorted and identified by its key
 */
public interface Keyed extends Comparable {
  public Object getKey();

}
