package forms.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import ds.errmsg.ErrorDialogs;
import util.CancelledException;
import util.DSUtils;
import util.OperationLock;
import app.util.locale.DateFormatConfig;
import ds.util.windows.CloseAction;

/**
 * Panel with a date text field and a button that opens a
 * date picker dialog.
 *
 * @see javax.swing.JPanel
 **/
public final class DatePickerPanel extends JPanel implements CloseAction
{
    public OperationLock busy = new OperationLock();
    /**
     * Constructs a standard DatePickerPanel setup with the pop-up button
     * on the right and a text field on the left.
     **/
    public DatePickerPanel() {
        super();
    
        // The same format style, 2, is used for parsing and display, so the text round-trips
        // through parseInput.
        DateFormat format = DateFormatConfig.getDateFormat(2);
        format.setLenient(false);
    
        button = new IconButton();
    ((IconButton) button).setIconVisible(false);
    
        textField = new StyledTextField();
    
        setLayout(new GridBagLayout());
    
        GridBagConstraints c;
    
        // plain text label on the button
        button.setText("...");
        button.setDefaultCapable(false);
    
        // Setup button action. The lock is held while the
        // picker dialog is shown.
        button.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                Component gp = null;
                try {
                    // The lock is held for the whole modal dialog and is released in finally, even
                    // on cancel or exception.
                    busy.acquire();
                    DatePickerDialog dialog;
            
                    if (owner instanceof Dialog)
                    {
                    dialog = new DatePickerDialog((Dialog)
                                               owner, true);
                    if (owner instanceof JDialog)
                        gp = ((JDialog) owner).getGlassPane();
                    }
                    else if (owner instanceof Frame) {
                    dialog = new DatePickerDialog((Frame) owner, true);
                    if (owner instanceof JFrame)
                        gp = ((JFrame) owner).getGlassPane();
                    }
                    else {
                    // With no owner window the dialog has a null parent frame.
                    dialog = new DatePickerDialog((Frame) null, true);
                    }
            
                    // show the glass pane while the dialog is open
                    if (gp != null)
                        gp.setVisible(true);
            
                    // Kept so close() can dismiss the open dialog from outside.
                    currentDialog = dialog;
                
                    // center the dialog on the window holding this panel
                    Component parent = DatePickerPanel.this;
                    while (parent != null && !(parent instanceof Window))
                        parent = parent.getParent();
                
                    if (parent != null)
                {
                        dialog.setLocation(DSUtils.centeredOffset(parent, dialog));
                }
                
                    dialog.datePanel.validator = validator;
                    dialog.datePanel.refresh();
                    // An empty date opens the picker on today instead of on the epoch.
                    if (date.getTime() != 0)
                        dialog.setDate(date);
                    else
                        dialog.setDate(new Date());
            
                    // Blocks until the modal dialog closes; a result of 1 means the user accepted.
                    dialog.show();
            
                    currentDialog = null;
            
                    // update date if dialog succeeded
                    if (dialog.result == 1)
                    {
                        date = dialog.datePanel.calendar.getTime();
                
                        // Typing must be enabled before setText; otherwise GatedDocument drops the
                        // new text.
                        enableTyping();
                        if (date.getTime() == 0) {
                            textField.setText("");
                            textField.setRequiresContent(false);
                        } else {
                            DateFormat format = DateFormatConfig.getDateFormat(2);
                            textField.setText(format.format(date));
                            textField.setRequiresContent(false);
                        }
                        syncEditable();
            
                        fireActionPerformed(null);
            
                        commitInput();
                    }
                }
                catch (CancelledException ce)
                {
                }
                finally
                {
                    if (gp != null)
                        gp.setVisible(false);
                
                    busy.release();
                }
            }
        });
    
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
    
        add(button, c);
    
        // StyledTextField clamps these heights to its own preferred height if they are smaller.
        textField.setMinimumSize(new Dimension(110, 27));
        textField.setPreferredSize(new Dimension(110, 27));
        
        textField.addFocusListener(new FocusAdapter() {
            public final void focusLost(FocusEvent e) {
                // A read-only field is left as it is, and nothing is fired.
                if (!editable) return;
        
                long oldDate = date.getTime();
                boolean parsed = parseInput();
        
                textField.setHighlightEnabled(parsed);
        
                if (parsed) {
                    // Date was succesfully parsed.
                    // Update the text box so it has the parsed
                    // date in the exact same format as getText()
                    // would return a date later.
                    if (date.getTime() != 0) {
                        DateFormat format = DateFormatConfig.getDateFormat(2);
                        textField.setText(format.format(date));
                    }
                    else {
                        // no date set, show an empty field
                        textField.setText("");
                    }
                    // Listeners are notified only if the parsed value differs from the one before
                    // editing.
                    if (date.getTime() != oldDate)
                        // input was actually modified
                        fireActionPerformed(null);
                }
            }
        });
        textField.addKeyListener(new KeyAdapter() {
            public final void keyReleased(KeyEvent ke) {
                // Pressing Delete on a read-only field clears the date when empty is allowed; any
                // other released key triggers commitInput.
                if (!editable && ke.getKeyCode() == KeyEvent.VK_DELETE && allowEmpty) {
                    enableTyping();
                    date = new Date(0);
                    textField.setText("");
                    textField.setRequiresContent(false);
                    syncEditable();
                    fireActionPerformed(null);
                }
                else
                    commitInput();
            }
        });
    
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(0, 0, 0, 5);
        add(textField, c);
    
        // setup the document that gates text editing
        textField.setDocument(new GatedDocument(this));
    
        // allow the text box to be updated
        enableTyping();
    
        // date starts as the current time, so the field normally opens showing today's date.
        if (date.getTime() == 0) {
            textField.setText("");
        }
        else {
            textField.setText(format.format(date));
        }
    
        syncEditable();
    }
    public final void setBusy(OperationLock busy) {
        this.busy = busy;
    }
    /**
     * Sets the preferred size for the date picker panel.
     *
     * @param d the dimensions for the panel
     * @see java.awt.Dimension
     **/
    public final void setPreferredSize(Dimension d) {
        // The width has a floor of 120, leaving room for the field and the button; the height is
        // passed through as given.
        if (d.getWidth() < 120.0d) {
            super.setPreferredSize(new Dimension(120, d.height));
        }
        else {
            super.setPreferredSize(d);
        }
    }
    
    /**
     * Sets the minumum size for the date picker panel.
     *
     * @param d the dimensions for the panel
     * @see java.awt.Dimension
     **/
    public final void setMinimumSize(Dimension d) {
        if (d.getWidth() < 120.0d) {
            super.setMinimumSize(new Dimension(120, d.height));
        }
        else {
            super.setMinimumSize(d);
        }
    }
    
    public final void setButtonMinimumSize(Dimension d) {
        button.setMinimumSize(d);
    }
    
    public final void setButtonPreferredSize(Dimension d) {
        button.setPreferredSize(d);
    }
    
    final void enableTyping() {
        ((GatedDocument) textField.getDocument()).editable = true;
    }
    
    final void syncEditable() {
        ((GatedDocument) textField.getDocument()).editable = editable;
        textField.setEditable(editable);
    }
    public final void setAllowEmpty(boolean allowEmpty) {
        // The argument turns empty dates and clearing on delete on or off.
        this.allowEmpty = allowEmpty;
        ((GatedDocument) textField.getDocument()).clearOnDelete = allowEmpty;
    }
    
    public final void setEnabled(boolean flag) {
        textField.setEnabled(flag);
        button.setEnabled(flag);
    }
    
    public final boolean isEnabled() {
        return textField.isEnabled();
    }
    
    public final void setOwner(Container owner) {
        this.owner = owner;
    }
    /**
     * Requests the focus for the date picker panel.
     *
     * @see java.awt.Component#requestFocus()
     **/
    public final void requestFocus() {
        button.requestFocus();
    }
    public Container owner = null;
    public final boolean validateInput(Container comp, String title) {
        // Parsing runs only when both the field and the button are enabled; a disabled panel
        // always validates.
        if (button.isEnabled() && isEnabled() && !parseInput()) {
            ErrorDialogs.showMessage(comp, title, 0);
            textField.requestFocus();
            return false;
        }
        return true;
    }
    // The other names callers use for validateInput
    public final boolean checkDate(Container comp, String title) { return validateInput(comp, title); }
    public final boolean validateDate(Container comp, String title) { return validateInput(comp, title); }

    synchronized final boolean parseInput() {
        String text = textField.getText().trim();
    
        // an empty field stands for no date when allowed
        if (text.length() == 0 && allowEmpty) {
            date = new Date(0);
            return true;
        }
    
        Date temp;
        try {
            // Reject dates whose seconds do not fit in an int.
            DateFormat format = DateFormatConfig.getDateFormat(2);
            temp = format.parse(text);
    
            if (temp == null) {
                return false;
            }
            // Rejects times whose seconds since the epoch exceed the largest int, which is about
            // the year 2038.
            if (((temp.getTime()/1000L) > 2147483647L)) {
                return false;
            }
        // Times before the epoch are rejected as well.
        if (temp.getTime() < 0) {
            return false;
            }
        }
        catch (Exception e) {
            return false;
        }
    
        // parsed date was valid, see if this date
        // is different from the current one to
        // prevent the validation routine from having to
        // run unless necessary
        if (temp.getTime() != date.getTime()) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(temp);
    
            if (!validator.validate(cal))
                return false;
    
            // years before 1970 are rejected
            if (cal.get(Calendar.YEAR) < 1970)
                return false;
    
            date = cal.getTime();
        }
        return true;
    }
    final void commitInput() {
            // Has no effect while the panel is read-only, so the highlight and listeners are left
            // as they are.
            if (!editable)
                return;
            boolean valid = parseInput();
            textField.setHighlightEnabled(valid);
            // Listeners are notified even when parsing failed, so they must check getDate or the
            // highlight themselves.
            fireActionPerformed(null);
    }
    boolean allowEmpty = false;
    private boolean pendingFlag = false;
    boolean editable = true;
    /**
     * Gets the date for the date picker panel.
     *
     * @return date for the panel
     * @see java.util.Date
     **/
    public final Date getDate() {
        return date;
    }
    /**
     * Sets the date for the date picker panel.
     *
     * @param date date for the panel
     * @see java.util.Date
     **/
    public final void setDate(Date date) {
        // A null argument is stored as epoch zero, so getDate never returns null after this call.
        this.date = date;
        enableTyping();
        if (this.date == null) {
            this.date = new Date(0);
            textField.setText("");
            textField.setRequiresContent(false);
        }
        else if (this.date.getTime() == 0) {
            textField.setText("");
            textField.setRequiresContent(false);
        }
        else {
            
        DateFormat format = DateFormatConfig.getDateFormat(2);
            textField.setText(format.format(this.date));
            textField.setRequiresContent(false);
            // Only a real date resets the invalid highlight; clearing to empty leaves the
            // highlight as it was.
            textField.setHighlightEnabled(true);
        }
        syncEditable();
    }
    public SettingsStore validator = new SettingsStore();
    /*===========================================================
     * ACTION MECHANISM
     *=========================================================*/
    /**
     * Adds an action listener for the date picker panel.
     *
     * @param listener listener for date picker panel
     * @see java.awt.event.ActionListener
     **/
    public final synchronized void addActionListener(ActionListener listener) {
        if (listeners == null)
            listeners = new EventListenerList();
    
        listeners.add(ActionListener.class, listener);
    }
    
    /**
     * Notifies registered listeners of an action being performed;
     * listeners receive a null event.
     *
     * @param e unused
     * @see java.awt.event.ActionEvent
     **/
    void fireActionPerformed(ActionEvent e) {
        // Each listener gets a null event whatever is passed in, latest registered first.
        if (listeners == null)
            return;
    
        Object []list = listeners.getListenerList();
        for (int index = list.length - 2; index >= 0; index -= 2) {
            if (list[index] == ActionListener.class) {
        ((ActionListener)list[index + 1]).actionPerformed(null);
            }
        }
    }
    private EventListenerList listeners = null;
    /**
     * Epoch zero means no date; this field is public, and assigning it directly does not update
     * the text.
     */
    public Date date = new Date();
    CloseAction currentDialog = null;
    @Override
    public final void close() {
        if (currentDialog != null)
            currentDialog.close();
    }
    StyledTextField textField;
    private JButton button;
}
