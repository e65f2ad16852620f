package ds.operator.dialogs.setup.initialization;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ds.errmsg.Messages;
import ds.operator.DSOperator;
import ds.operator.dialogs.Ui;
import ds.util.dialog.TabbedDialog;
import util.ConfigFile2;

public class DateFormatDialogTest {

  @BeforeClass
  public static void loadMessages() {
    ds.errmsg.ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
  }

  /** File > Settings: the language chosen on the date/time page is in oper.ini after OK. */
  @Test
  public void theLanguageChosenReachesTheSettingsFile() throws Exception {
    File ini = new File("oper.ini");
    boolean iniExisted = ini.exists();
    util.ConfigManager.init("oper.ini", "operator");
    final DSOperator operator = new DSOperator(util.ConfigManager.load("operator"));
    String language = operator.getMessages().settings.getString("GUILocale", "LanguageCode", "EN");
    try {
      Thread settings = Ui.start(new Runnable() {
        public void run() {
          operator.showSettings();
        }
      });
      final TabbedDialog dialog = (TabbedDialog) Ui.shown(TabbedDialog.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          for (Object page : dialog.pages) {
            if (page instanceof DateFormatDialog) {
              ((DateFormatDialog) page).languageCombo.setSelectedIndex(1);
            }
          }
          Ui.find(dialog, Messages.getString("button.ok")).doClick();
        }
      });
      settings.join(10000);
      ConfigFile2 saved = new ConfigFile2(ini);
      saved.load();
      assertEquals("DE", saved.get("GUILocale", "LanguageCode"));
    } finally {
      operator.getMessages().settings.setString("GUILocale", "LanguageCode", language);
      operator.dispose();
      if (!iniExisted) {
        ini.delete();
      }
    }
  }
}
