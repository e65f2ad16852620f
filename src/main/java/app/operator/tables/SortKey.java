/*
 * Pairs two public int fields, first and second, set by the constructor.
 */
package app.operator.tables;

public final class SortKey {

  // -- Fields --
  public int first;
  public int second;

  // -- Ctor --
  public SortKey(int first, int second) {
    this.first = first;
    this.second = second;
  }
}
