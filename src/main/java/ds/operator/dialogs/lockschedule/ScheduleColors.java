/*
 * Colors ActivityTableModel uses to mark a priority above, below or equal to an activity's low
 * value.
 */
package ds.operator.dialogs.lockschedule;

import java.awt.Color;

public final class ScheduleColors
{
  public final static Color overColor = Color.GRAY;
  public final static Color underColor = Color.MAGENTA;
  public final static Color normalColor = Color.BLACK;
};
