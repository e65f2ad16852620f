/*
 * Mutable holder for one activity's id, name, low, step and high values, taken as ints and stored
 * as longs.
 */
package ds.operator.dialogs.lockschedule;

public final class ActivityType
{
  public long id;
  public long low;
  public long step;
  public long high;
  public String name;
  
  public ActivityType(int id, int low, int step, int high, String name)
  {
    this.id = id;
    this.low = low;    
    this.step = step;
    this.high = high;
    this.name = name;
  }
}
