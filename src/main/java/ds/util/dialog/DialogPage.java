/*
 * Contract a tabbed dialog needs from each page: saving checks, a modified flag with change
 * listeners, a shared lock, and a title and help topic.
 */
package ds.util.dialog;

import util.OperationLock;
import ds.util.windows.CloseAction;

 public interface DialogPage extends CloseAction
 {
     public abstract boolean keep();

     public abstract boolean apply();

     /**
      * TabbedDialog's OK path calls this for each page.
      */
     public abstract boolean validatePage();

     public abstract void addListener(PageListener listener);

     public abstract String getTitle();
     public abstract String getHelpTopic();

     public abstract boolean isModified();

     public abstract void setModified(boolean flag);

     public abstract void setValidator(OperationLock operationlock);

     public abstract void activate();

     public abstract void setTitle(String s);
 }
