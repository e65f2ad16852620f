package ds.util.dialog;

import util.OperationLock;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JPanel;

 /**
  * Serves as both a tab page and a wizard page; all wizard checks return true unless overridden.
  */
 public class DefaultPage extends JPanel implements DialogPage, WizardPage
 {
    private String title;
    public OperationLock validator = new OperationLock();
    private boolean modified = false;
    private LinkedList listeners = new LinkedList();
    private boolean validating = false;
    private boolean checking = false;

    @Override
    public final void setValidator(OperationLock lock)
    {
        validator = lock;
    }

    @Override
    public boolean isValidPage()
    {
        return true;
    }

    @Override
    public boolean isNavigable()
    {
        return true;
    }

    @Override
    public boolean isFinishable()
    {
        return true;
    }

    @Override
    public void close()
    {
    }

    @Override
    public boolean isResizable()
    {
        return true;
    }

    /**
     * Whether the wizard may be cancelled while this page shows.
     */
    public boolean canCancel()
    {
        return true;
    }

    /**
     * The page's own title, where the title is not its help topic.
     */
    public String getPageTitle()
    {
        return getTitle();
    }

    @Override
    public String getTitle()
    {
        // Always returns this fixed title; setTitle only stores a value that this never returns.
        return "Contents";
    }

    @Override
    public final void addListener(PageListener pagelistener)
    {
        // Listeners are added at the front, so later ones are notified first.
        listeners.addFirst(pagelistener);
    }

    private void notifyListeners()
    {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ((PageListener) iterator.next()).onChanged()) { }
    }

    @Override
    public final void setModified(boolean flag)
    {
        modified = flag;
        // Listeners are notified on every call, even when the value is unchanged.
        notifyListeners();
    }

    @Override
    public final boolean isModified()
    {
        return modified;
    }

    @Override
    public boolean apply()
    {
        return true;
    }

     /**
      * The check OK runs; pages override it under one of the names below.
      */
     @Override
     public boolean validatePage()
     {
         return save();
     }

     public boolean save()
     {
         return confirm();
     }

     public boolean confirm()
     {
         return validateForNext();
     }

     // validateForNext() and keep() call each other; the flags stop the recursion
     public boolean validateForNext()
     {
         // Reentry returns true, so the inner call always succeeds and success depends only on the
         // outer method.
         if (validating)
         {
             return true;
         }
         validating = true;
         boolean success = keep();
         if (success)
         {
             setModified(false);
         }
         validating = false;
         return success;
     }

     @Override
     public boolean keep()
     {
         if (checking)
         {
             return true;
         }
         checking = true;
         // Called from validateForNext, this inner validateForNext returns true at once, so success always
         // clears the modified flag.
         boolean success = validateForNext();
         if (success)
         {
             setModified(false);
         }
         checking = false;
         return success;
     }

    @Override
    public final void activate()
    {
    }

    @Override
    public final JComponent getPageComponent()
    {
        return this;
    }

    @Override
    public final void setTitle(String s)
    {
        title = s;
    }

     @Override
     public String getPageDescription()
     {
         // The page's heading: its own title.
         return getPageTitle();
     }
 

    /**
     * The title unless a page names its own help topic.
     */
    @Override
    public String getHelpTopic()
    {
        return getTitle();
    }
}
