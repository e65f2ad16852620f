/*
 * Parameters for one row export or row count. The three lists start empty, so callers can append
 * to them without null checks.
 */
package app.customreports.datamanager;

import java.util.ArrayList;

public final class ExportRequest {
   public long viewId;
   public String brand;
   public String machineName;
   public String format;
   public ArrayList filters = new ArrayList();
   public ArrayList columnIds = new ArrayList();
   public ArrayList sortIds = new ArrayList();
   public long limit;
}
