package customreports.jasper;

import java.io.File;
import java.util.ArrayList;

import net.sf.jasperreports.engine.JasperReport;

/**
 * A class to represent the specification of a report as built by the wizard.
 * 
 */
public final class ReportSpec {
  /** the ID of the report */
  public long reportId;

  /** the report file */
  public File file;

  /** the loaded Jasper report template */
  public JasperReport jasperReport;

  /** the filters of the report */
  public ArrayList fieldNames = new ArrayList();

  /** the list of fields to sort on */
  public ArrayList filterIds = new ArrayList();

  /** the XML root element name for the report */
  public String rootElement;
} // class ReportSpec
