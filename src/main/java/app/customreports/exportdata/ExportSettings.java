package app.customreports.exportdata;

import app.customreports.datamanager.FieldInfo;

import java.util.ArrayList;

/**
 * What the export wizard's pages have chosen so far: the dataset and view, the filters and what
 * to do when the wizard finishes.
 */
final class ExportSettings {
   ExportDataset selection;
   FieldInfo view;
   ArrayList filters = new ArrayList();
   boolean saveSettings;
   boolean exportToFile;
}
