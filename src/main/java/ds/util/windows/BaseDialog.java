package ds.util.windows;

import app.ui.mnemonic.MnemonicManager;
import util.FieldHeightAdjuster;
import util.GlassPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ToolTipManager;

/**
 * Encapsulates a base dialog.
 */
public class BaseDialog extends JDialog implements CloseAction, ComponentListener {

  /** All registered close handlers for this window. */
  public CloseHandlers closeHandlers = new CloseHandlers();

  /** The default subtitle given to new dialogs. */
  public static String defaultSubtitle = null;
  /** The subtitle. */
  public String subtitle = BaseDialog.defaultSubtitle;


  /** The MnemonicManager for the dialog. */
  public MnemonicManager mnemonics;

  /** Whether the GUI is running on Solaris. */
  private static boolean runningOnSolaris = System.getProperty("os.name").equalsIgnoreCase("SunOS");

  /** The cursor type. */
  public int cursorType = Cursor.DEFAULT_CURSOR;

  /**
   * Register a new close handler to the client. The handlers are run
   * in the order they are registered. If a handler has already been
   * registered previously, it is registered again, no check is made
   * to avoid registering the same handler twice.
   */
  public final void addCloseHandler(CloseAction action) {
    closeHandlers.register(action);
  }

  /**
   * Unregister a previously set up close handler to the client. If the
   * handler has been registered more than once, only its first
   * registration is removed from the registered handler list.
   */
  public final void removeCloseHandler(CloseAction action) {
    closeHandlers.unregister(action);
  }

  // The other names callers use for adding and removing a close handler,
  // such as a child dialog that is to close with this one.
  public final void addChildDialog(CloseAction child) { addCloseHandler(child); }
  public final void removeChildDialog(CloseAction child) { removeCloseHandler(child); }
  public final void addDialog(CloseAction child) { addCloseHandler(child); }
  public final void removeDialog(CloseAction child) { removeCloseHandler(child); }
  public final void registerChild(CloseAction child) { addCloseHandler(child); }
  public final void unregisterChild(CloseAction child) { removeCloseHandler(child); }
  public final void registerChildDialog(CloseAction child) { addCloseHandler(child); }
  public final void unregisterChildDialog(CloseAction child) { removeCloseHandler(child); }
  public final void registerDialog(CloseAction child) { addCloseHandler(child); }
  public final void unregisterDialog(CloseAction child) { removeCloseHandler(child); }
  public final void linkPicker(CloseAction picker) { addCloseHandler(picker); }

  /**
   * Runs all registered handlers, in order of registration. 
   * This method returns immediately if there are no registered handlers.
   *
   * Afterwards the dialog is hidden.
   * After a handler is run, it is automatically unregistered from the
   * handler list.
   */
  @Override
  public void close() {
    // process the registered handlers
    closeHandlers.runAll();

    // hide the window
    setVisible(false);
  }

  /**
   * Sets a subtitle to be appended to the title the next time the window is
   * shown, if its parent is a JFrame. The subtitle is cleared once it has
   * been appended.
   *
   * @param subtitle the subtitle of the dialog box
   */
  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  /**
   * Returns the default title.
   *
   * @return the default title
   */
  public String getDefaultTitle() {
    return helpTopic();
  }

  /**
   * Returns the help topic, the default title unless a dialog names it here.
   */
  public String helpTopic() {
    return ("Contents");
  }


  //-------------------------------------------------------------------------
  //------ Constructors
  //-------------------------------------------------------------------------
  /**
   * Creates a new, initially invisible Dialog with an empty name. 
   * A component with an empty name is valid.
   */
  public BaseDialog() {

    super();
    initialize();
  }
      

  /**
   * Creates a new, initially invisible Dialog with an empty name, specified 
   * modality and specified Dialog from which this Dialog is shown. A 
   * component with an empty name is valid.
   */
  public BaseDialog(Dialog owner, boolean modal) {
    super(owner, modal);
    initialize();
  }


  /** Contructor */
  public BaseDialog(Frame owner){
    super(owner);
    initialize();
  }

  /** Contructor */
  public BaseDialog(Frame owner, boolean modal){
    super(owner, modal);
    initialize();
  }

  /**
   * Initializes the Dialog.
   */
  private void initialize(){
    setGlassPane(new GlassPane());
    addComponentListener(this);

    this.initMnemonics();
  }

  /**************************************************************************/
  /*                MNEMONICS                                               */
  /**************************************************************************/
  private void initMnemonics() {
    this.mnemonics = new MnemonicManager();
  }

  /**
   * Sets the MnemonicManager for this dialog manually.
   */
  protected final void setMnemonics(MnemonicManager mgr) {
    this.mnemonics = mgr;
  }

  /**
   * Returns the MnemonicManager for this dialog.
   */
  public final MnemonicManager getMnemonics() {
    return this.mnemonics;
  }


    
  /**
   * Called when the Component is hidden.  Does nothing.
   */
  @Override
  public void componentHidden(ComponentEvent e){
        
  }
    
  /**
   * Called when the Component is moved.  Does nothing.
   */
  @Override
  public void componentMoved(ComponentEvent e){

  }
    
  /**
   * Called when the Component is shown.  Does nothing.
   */
  @Override
  public void componentShown(ComponentEvent e){
             
  }

  /**
   * Called when the Component is resized.  We pack if not resizable.
   */
  @Override
  public void componentResized(ComponentEvent e){
    BaseDialog dialog = this;  
    if (!dialog.isResizable()
        && (  (dialog.getSize().height == 0) || ( dialog.getSize().width == 0)   )  ){
      dialog.pack();
    }
  }

    
  /**
   * Overrides show. Sets the default cursor on the parent (or its visible
   * glass pane) while the window is shown and restores the previous cursor
   * afterwards.
   */
  @Override
  public void show(){
    // The tooltipmanager tooltip should be visible. 
    boolean toolTipSetting = ToolTipManager.sharedInstance().isEnabled();
    // Tooltips are enabled while the dialog is shown, and the previous setting is put back after
    // super.show returns.
    ToolTipManager.sharedInstance().setEnabled(true);

    Component theGlass = null;
    JFrame theFrame = null;
    JDialog theDialog = null;
    boolean usedGlass = false;
    Cursor oldCursor = null;
    Container parent = this.getParent();
        
    if (parent != null){
      if(parent instanceof JFrame){
	theFrame = (JFrame)parent;
	theGlass = theFrame.getGlassPane();
      }
      else if (parent instanceof JDialog){
	theDialog =(JDialog)parent;
	theGlass = theDialog.getGlassPane();
      }
            
            
      // A visible glass pane covers the parent, so its cursor is the one that shows and is the one
      // replaced.
      if (theGlass != null && theGlass.isVisible()){
	usedGlass = true;
        oldCursor = theGlass.getCursor();
	theGlass.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
      else{
        oldCursor = parent.getCursor();
	parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }

    Component mainwindow = this.getParent();
    if (mainwindow instanceof Frame){
      mainwindow.repaint();
    }
        
    // Install the help listener for the dialog.
    ds.help.HelpLauncher.installHelpListener(this);

    // If a subtitle is set, append it to the title
    if (this.subtitle != null && getParent() instanceof JFrame) {
      // The subtitle is appended once and then cleared, so showing the dialog again does not
      // append it twice.
      setTitle(getTitle() + " - " + this.subtitle);
      this.subtitle = null;
    }

    // Fit any nested table headers
    ds.export.html.HtmlExportUtils.fitNestedTableHeaders(this);
    // Show the window
    super.show();
        
    // With a modal dialog this runs only after the dialog is closed, which puts the parent's
    // cursor back.
    if (usedGlass){
      theGlass.setCursor(oldCursor);
    }
    else if (parent != null){
      parent.setCursor(oldCursor);
    }

    ToolTipManager.sharedInstance().setEnabled(toolTipSetting);
  }


  /**
   * Packs in the window.
   */
  @Override
  public void pack() {
    this.packWindow(true);
    // Mnemonics are derived after packing, so they are worked out for the final component tree.
    this.mnemonics.deriveFor(this);
  }


  /**
   * Applies the minimum field heights and packs the window.
   *
   * @param minimumHeight not used; the minimum heights are always applied
   */
  public final void packWindow(boolean minimumHeight) {
    FieldHeightAdjuster.applyMinimumHeights(this);

    // A non-resizable dialog is made resizable while packing, except on Solaris
    if (!isResizable() && !runningOnSolaris) {
      // The window is made resizable only while super.pack runs and is fixed again afterwards.
      this.setResizable(true);
      super.pack();
      this.setResizable(false);
    }
    else {
      super.pack();
    }
  }

  /**
   * Method setCursorType.
   * @param type the cursor type
   */
  public final void setCursorType(int type){
    cursorType = type;
  }    

  /**
   * Method getCursorType.
   * @return the cursor type
   */
  public final int getCursorType() {
    return cursorType;
  }
} // BaseDialog
