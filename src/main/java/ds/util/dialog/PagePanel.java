package ds.util.dialog;

import util.OperationLock;

import java.awt.Component;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

 /**
  * A page that reports changes to its listeners through setModified.
  */
 public class PagePanel extends JPanel implements DialogPage
 {
    private String title;
    public OperationLock validator = new OperationLock();
    private boolean modified = false;
    private boolean enabled = true;
    private Component defaultFocus = null;
    private Component initialFocus = null;
    private LinkedList listeners = new LinkedList();
    /**
     * validating and checking guard the mutual recursion between validatePage and keep.
     */
    private boolean validating = false;
    private boolean checking = false;

     @Override
     public void requestFocus()
     {
         super.requestFocusInWindow();
     }

    @Override
    public boolean requestFocusInWindow()
    {
        return super.requestFocusInWindow();
    }

    @Override
    public String getTitle()
    {
        // Always returns this fixed title; the value given to setTitle is never returned.
        return "Contents";
    }

    @Override
    public void setValidator(OperationLock lock)
    {
        validator = lock;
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

     // validatePage() and keep() call each other; the flags stop the recursion
     @Override
     public final boolean validatePage()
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
         // Called from validatePage, this inner validatePage returns true at once, so the pair always
         // succeeds here and clears the modified flag.
         boolean success = validatePage();
         if (success)
         {
             setModified(false);
         }
         checking = false;
         return success;
     }

    @Override
    public void close()
    {
        onCancel();
    }

    public void onCancel()
    {
    }

    @Override
    public void activate()
    {
    }

    @Override
    public final void setTitle(String s)
    {
        title = s;
    }
 

    /**
     * The title unless a page names its own help topic, under one of these names.
     */
    @Override
    public String getHelpTopic()
    {
        return getHelpId();
    }

    public String getHelpId()
    {
        return getHelpKey();
    }

    public String getHelpKey()
    {
        return getTitle();
    }
}
