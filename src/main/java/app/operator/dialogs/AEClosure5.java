/*
 * Runnable whose run method calls runScan on the StatisticalScanDialog it was constructed with.
 */
package app.operator.dialogs;

final class AEClosure5 implements Runnable {
  private StatisticalScanDialog owner;

  AEClosure5(StatisticalScanDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.runScan();
  }
}
