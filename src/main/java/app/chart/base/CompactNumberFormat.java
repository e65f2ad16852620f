/*
 * Turns chart values and long integers into label text through a shared number format, falling
 * back to a count of thousands with k, then a count of millions with m, while the text is longer
 * than maxLength.
 */
package app.chart.base;

import app.util.locale.NumberFormats;
import java.text.NumberFormat;

// Formats numbers, shortening them with "k" or "m" suffixes when they get too long
public final class CompactNumberFormat implements ChartLabelProvider {
  private NumberFormat formatter = NumberFormats.getNumberFormat();
  private int maxLength = 100;

  @Override
  public final String format(DataPoint dataPoint) {
    final double value = dataPoint.value;
    String result = formatter.format(value);
    if (result.length() > maxLength) {
      // Division truncates toward zero, so 12345678 becomes 12345k; the m step below divides the
      // original value, not this result.
      result = formatter.format((long)(value / 1000)) + "k";
    }
    if (result.length() > maxLength) {
      result = formatter.format((long)(value / 1000000)) + "m";
    }
    return result;
  }

  @Override
  public final String format(long l) {
    String result = formatter.format(l);

    if (result.length() > maxLength) {
      result = formatter.format(l / 1000) + "k";
    }
    if (result.length() > maxLength) {
      result = formatter.format(l / 1000000) + "m";
    }
    return result;
  }

  public CompactNumberFormat() {
  }

  public CompactNumberFormat(final int precision) {
    maxLength = 7;
  }
}
