/*
 * Keeps the most recently constructed frame as a shared instance, and the static accessors read
 * the level, messages and API encoder from it. Before any frame exists, they return 0 or null.
 * Subclasses supply the view refresh, level, messages, encoder and close-listener handling.
 */
package ds.util.windows;

import messaging.api.abstractapi.MessageHandler;
import ds.api.abstractapi.enc.ApiEncoder;
import customreports.filter.FilterFactory;
import util.ConfigFile;
import wire.api.TaggedRecord;

import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;
import javax.swing.JFrame;

/**
 * Base application frame; the most recently created frame is kept as the
 * shared instance.
 */
public abstract class AppFrame extends JFrame implements
                                                 PropertyChangeListener {
  public static boolean enabled = true;
  public static int priorityHigh = 3;
  public static int priorityMedium = 2;
  public static int priorityLow = 1;
  /**
   * Each constructor call overwrites this, so the last frame built wins; nothing here clears it.
   */
  private static AppFrame instance = null;


  public AppFrame() {
    instance = this;
  }

  public abstract void refreshView();

  public boolean allowsMenuItem(JMenuItem item){
    return true;
  }

  public abstract int getLevel();

  public void handleEvent(MessageHandler from, TaggedRecord r) {
  }

  /**
   * Returns the shared frame's level, or 0 when no frame has been constructed yet.
   */
  public static int levelOf(String name){
    if(instance == null){
      return 0;
    } else {
      return  instance.getLevel();
    }
  }

  public abstract ConfigFile getMessages();
  public abstract ApiEncoder getApiEncoder();

  public static AppFrame getInstance(){
    return instance;
  }

  /**
   * Null until some frame has been constructed.
   */
  public static ConfigFile getCurrentMessages() {
    if (instance == null) {
      return null;
    }
    return instance.getMessages();
  }
  public static ApiEncoder getCurrentApiEncoder() {
    if (instance == null) {
      return null;
    }
    return instance.getApiEncoder();
  }


  public abstract void addCloseListener(CloseAction action);
  public abstract void removeCloseListener(CloseAction action);

  /**
   * Returns null by default; subclasses may override it.
   */
  public FilterFactory getReportFilter() {
    return null;
  }
}
