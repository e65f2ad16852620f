/*
 * Mutable holder for one row's state code, changed in place by models.
 */
package app.operator.schedule.model;

public final class RowState {
   public int state;

   public RowState(int state) {
      super();
      this.state = state;
   }
}
