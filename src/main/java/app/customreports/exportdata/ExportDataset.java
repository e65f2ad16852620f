/*
 * Persists saved export selections in the CUSTOM REPORT section of the application config: a
 * DatasetCount entry plus one group of numbered keys per dataset. readAll parses every group and
 * records in a static flag whether parsing failed. removeDataset and upsertDataset read the list,
 * change the array and rewrite the whole section through writeAll, skipping the write when the
 * read failed. All four static methods synchronize on the class, so one method's read-modify-write
 * cannot interleave with another's.
 */
package app.customreports.exportdata;

import ds.errmsg.ExceptionHandler;
import util.ConfigFile;
import util.ConfigFile2;
import util.ConfigManager;

public final class ExportDataset implements Cloneable {
   String name;
   long id;
   long viewId;
   String[] displayColumns;
   String[] orderByColumns;
   /**
    * Set by every readAll call. The update methods check it right after their own readAll, so a
    * config that failed to parse is not overwritten with an empty list.
    */
   private static boolean lastReadFailed;

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Clears the section first so no keys are left over from a longer earlier list, then writes
    * groups indexed 0 to n-1 and saves the file. displayColumns must be non-null; a null
    * orderByColumns is stored as an empty string.
    */
   private static synchronized void writeAll(ExportDataset[] datasets) {
      ConfigFile file = ConfigManager.getConfig();
      ConfigFile2 dataFile = file.dataFile;
      dataFile.clearSection("CUSTOM REPORT");
      dataFile.setValue("CUSTOM REPORT", "DatasetCount", Integer.toString(datasets.length));

      for (int i = 0; i < datasets.length; i++) {
         dataFile.setValue("CUSTOM REPORT", "DatasetID" + i, Long.toString(datasets[i].id));
         dataFile.setValue("CUSTOM REPORT", "DatasetViewID" + i, Long.toString(datasets[i].viewId));
         dataFile.setValue("CUSTOM REPORT", "DatasetName" + i, datasets[i].name);
         String convertString = "";

         for (int j = 0; j < datasets[i].displayColumns.length; j++) {
            if (j > 0) {
               convertString = convertString + ",";
            }

            convertString = convertString + datasets[i].displayColumns[j];
         }

         dataFile.setValue("CUSTOM REPORT", "DisplayColumnsName" + i, convertString);
         convertString = "";
         if (datasets[i].orderByColumns != null) {
            for (int j = 0; j < datasets[i].orderByColumns.length; j++) {
               if (j > 0) {
                  convertString = convertString + ",";
               }

               convertString = convertString + datasets[i].orderByColumns[j];
            }
         }

         dataFile.setValue("CUSTOM REPORT", "OrderByColumnsName" + i, convertString);
      }

      file.save();
   }

   /**
    * A missing count defaults to "0" and gives an empty array. Any exception while parsing
    * discards every group, logs the error and returns an empty array with lastReadFailed set.
    */
   public static synchronized ExportDataset[] readAll() {
      ExportDataset[] datasets = null;
      lastReadFailed = false;
      ConfigFile file = ConfigManager.getConfig();
      ConfigFile2 dataFile = file.dataFile;

      try {
         int datasetCount = Integer.parseInt(dataFile.getValueOrDefault("CUSTOM REPORT", "DatasetCount", "0"));
         datasets = new ExportDataset[datasetCount];

         for (int i = 0; i < datasetCount; i++) {
            datasets[i] = new ExportDataset();
            long id = Long.parseLong(dataFile.getValue("CUSTOM REPORT", "DatasetID" + i));
            datasets[i].id = id;
            id = Long.parseLong(dataFile.getValue("CUSTOM REPORT", "DatasetViewID" + i));
            datasets[i].viewId = id;
            String name = dataFile.getValue("CUSTOM REPORT", "DatasetName" + i);
            datasets[i].name = name;
            // Splitting an empty string yields a one-element array holding "", not an empty array.
            String[] parts = dataFile.getValue("CUSTOM REPORT", "DisplayColumnsName" + i).split(",");
            datasets[i].displayColumns = parts;
            String orderByColumns = dataFile.getValue("CUSTOM REPORT", "OrderByColumnsName" + i);
            // A blank order-by entry leaves orderByColumns null, which matches how writeAll stores
            // a null array.
            if (orderByColumns.trim().length() > 0) {
               parts = orderByColumns.split(",");
               datasets[i].orderByColumns = parts;
            }
         }
      } catch (Exception ex) {
         ExceptionHandler.printException(ex);
         lastReadFailed = true;
         datasets = new ExportDataset[0];
      }

      return datasets;
   }

   /**
    * Rewrites the section with every dataset whose id differs from the given one, in an array one
    * shorter than the stored list; the match is by id, not by object identity.
    */
   public static synchronized void removeDataset(ExportDataset dataset) {
      ExportDataset[] datasets = readAll();
      if (lastReadFailed) {
         return;
      }
      ExportDataset[] newDatasets = new ExportDataset[datasets.length - 1];
      int pos = 0;

      for (int i = 0; i < datasets.length; i++) {
         if (datasets[i].id != dataset.id) {
            newDatasets[pos++] = datasets[i];
         }
      }

      writeAll(newDatasets);
   }

   /**
    * An id other than -1 replaces the first stored dataset with that id; if none matches, the list
    * is rewritten unchanged. Id -1 marks a new entry: it gets one more than the highest stored id,
    * and at least 1 (for example, ids 2 and 5 give 6), and is appended at the end. The id of the
    * object passed in is updated in place.
    */
   public static synchronized void upsertDataset(ExportDataset dataset) {
      ExportDataset[] datasets = readAll();
      if (lastReadFailed) {
         return;
      }
      if (dataset.id != -1L) {
         for (int i = 0; i < datasets.length; i++) {
            if (datasets[i].id == dataset.id) {
               datasets[i] = dataset;
               break;
            }
         }
      } else {
         long nextId = 1L;

         for (int i = 0; i < datasets.length; i++) {
            if (datasets[i].id >= nextId) {
               nextId = datasets[i].id + 1L;
            }
         }

         dataset.id = nextId;
         ExportDataset[] newDatasets = new ExportDataset[datasets.length + 1];

         for (int i = 0; i < datasets.length; i++) {
            newDatasets[i] = datasets[i];
         }

         newDatasets[datasets.length] = dataset;
         datasets = newDatasets;
      }

      writeAll(datasets);
   }
}
