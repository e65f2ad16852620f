/*
 * Abstracts the data source behind custom data export: listing datasets and their fields, building
 * filters, fetching or counting export rows, and naming the machine.
 */
package app.customreports.datamanager;

import ds.api.exception.ApiException;
import customreports.filter.ReportFilter;

import java.io.IOException;
import java.util.ArrayList;

public interface DataManager {
   ArrayList listDatasets() throws ApiException, IOException;

   ArrayList listFields(long datasetId) throws ApiException, IOException;

   ReportFilter createFilter(DatasetRecord record);

   ArrayList listRows(ExportRequest request) throws ApiException, IOException;

   long countRows(ExportRequest request) throws ApiException, IOException;

   String getMachineName();
}
