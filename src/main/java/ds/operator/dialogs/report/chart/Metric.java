package ds.operator.dialogs.report.chart;

/**
 * Holds one long value that the label providers cast from DataPoint.label and then format.
 */
final class Metric {
   public long value;
   private StorageSummaryDialog owner;

   Metric(StorageSummaryDialog owner, long value) {
      this.owner = owner;
      this.value = value;
   }
}
