package ds.beans.CalendarBean;

import forms.beans.CalendarPanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 *  Это компонент, который выводит список месяцев для выбора.
 */

public class JMonthChooser extends JComboBox implements ItemListener {

  // Здесь задаётся текущий языковой стандарт пользователя
  private Locale locale;
  private int month;
  CalendarPanel dayChooser = null;


  /**
   *  Конструктор по умолчанию
   */

  public JMonthChooser() {
    // Registered before the list is filled, so populateMonths already fires itemStateChanged.
    // dayChooser is still null then, so only the month field and the "month" property change.
    addItemListener(this); // Отслеживаются изменения в списке
    dayChooser = null;
    // Получаем текущий языковой стандарт
    locale = Locale.getDefault();

    // Заполняем список названиями месяцев
    populateMonths();

    // Получаем текущий месяц и назначаем его как месяц по умолчанию
    Calendar now = Calendar.getInstance();
    // Months are zero-based as in Calendar.MONTH, 0 being January, and equal the list index.
    setMonth(now.get(Calendar.MONTH), true);
  }


  /**
   *  Создаёт список элементов в контейнере
   */

  private void populateMonths() {
    // Получаем массив строк с названиями месяцев
    DateFormatSymbols dfs = new DateFormatSymbols(locale);
    String[] MonthNames = dfs.getMonths();

    // Очищаем существующие элементы в контейнере и заполняем его названиями
    int selected = month;
    if (getItemCount() == 12) {
      // Only a full list of 12 names is cleared; the first call finds the list empty.
      removeAllItems();
    }
    for (int m = 0; m < 12; m++) {
      addItem(MonthNames[m]);
    }
    // Устанавливаем месяц по умолчанию
    setSelectedIndex(selected);
  }


  /**
   *  Это слушатель, который вызывается при смене элемента в списке.
   */

  @Override
  public void itemStateChanged(ItemEvent e) {
    int m = getSelectedIndex();
    // The index is -1 while nothing is selected, for example while the list is being emptied; such
    // events are ignored.
    if (m >= 0) {
      setMonth(m, false);
    }
  }


  /**
   *  Устанавливает месяц
   *
   *@param  m         Номер месяца
   *@param  changeUI  Обновить ли выбранный элемент списка
   */

  void setMonth(int m, boolean changeUI) {
    // changeUI is false when the call comes from the list itself, which already shows m. The
    // property event fires only when the month actually changes.
    int old = month;
    month = m;
    if (changeUI) {
      setSelectedIndex(month);
    }
    if (dayChooser != null) {
      dayChooser.setMonth(month);
    }
    firePropertyChange("month", old, month);
  }


  /**
   *  Возвращает текущий языковой стандарт
   *
   *@return    Языковой стандарт
   */

  @Override
  public Locale getLocale() {
    return locale;
  }


  /**
   *  Устанавливает новый языковой стандарт
   *
   *@param  ln  Язык
   */

  @Override
  public void setLocale(Locale ln) {
    locale = ln;
    // Refills the list with month names in the new locale.
    populateMonths();
  }


  /**
   *  Главный метод для проверки работы компонента
   *
   *@param  args  Параметры
   */

  public static void main(String[] args) {
    JFrame frame;

    frame = new JFrame("MonthChooser");
    frame.getContentPane().add(new JMonthChooser());
    frame.pack();
    frame.setVisible(true);
  }
}
