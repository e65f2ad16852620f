/*
 * One chunk of exported text, plus whether a line separator is written after it.
 */
package app.customreports.datamanager;

public final class ExportLine {
   public String text;
   public boolean endsLine;
}
