package ds.beans.CalendarBean;

import forms.beans.CalendarPanel;

import java.util.Calendar;

import javax.swing.JFrame;

/**
 *  Это компонент, который предназначен для выбора года с помощью счётчика.
 */

public class JYearChooser extends JSpinField {
  CalendarPanel dayChooser = null;
  private int year;

  /**
   *  Конструктор
   */

  public JYearChooser() {
    // Получаем текущую дату, установку начальной даты и верхнего и нижнего
    // пределов
    Calendar cal = Calendar.getInstance();
    dayChooser = null;
    // Limits come from the default Calendar for YEAR, so any year that calendar can hold is
    // accepted.
    setMinimum(cal.getMinimum(Calendar.YEAR));
    setMaximum(cal.getMaximum(Calendar.YEAR));
    // Goes through the overridden updateValue; dayChooser is still null here.
    setValue(cal.get(Calendar.YEAR));
  }

  /**
   * Overridden so that every change, from text, scroll bar or setValue, also updates year,
   * forwards it to dayChooser and fires a "year" event besides "value".
   */
  @Override
  protected final void updateValue(int value, boolean updateText, boolean updateScroll) {
    int old = year;
    year = value;
    super.updateValue(value, updateText, updateScroll);
    if (dayChooser != null) {
      dayChooser.setYear(year);
    }
    firePropertyChange("year", old, year);
  }

  public final void setYear(int year) {
    super.setValue(year);
  }

  /**
   *  Главный метод для проверки работы компонента
   *
   *@param  args  Параметры командной строки
   */

  public static void main(String[] args) {
    JFrame frame;
    frame = new JFrame("JYearChooser");
    frame.getContentPane().add(new JYearChooser());
    frame.pack();
    frame.setVisible(true);
  }
}
