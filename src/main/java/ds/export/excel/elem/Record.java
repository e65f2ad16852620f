package ds.export.excel.elem;

/**
 * Base of all sheet records; each subclass passes its own fixed type code.
 */
public abstract class Record {
  private int type;

  /**
   * Creates a new instance of Record
   * @param type the record type
   */
  public Record (int type) {
    this.type = type;

  }
}
