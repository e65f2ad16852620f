/*
 * Shows a CalendarPanel in a modal dialog with OK and Cancel buttons and reports the choice in
 * result: OK sets 1, while Cancel, closing the window or close() set 0. The title shows the
 * panel's calendar date in DateFormatConfig format 1, refreshed when built, on show and whenever
 * the panel fires a property change. That same listener enables OK only while the panel reports a
 * date as selected. Callers set the date with setDate, show the dialog and then read result.
 */
package forms.beans;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import app.util.locale.DateFormatConfig;
import ds.util.windows.BaseDialog;

public final class DatePickerDialog extends BaseDialog
{

   /**
    * 1 after OK, 0 otherwise, including before the dialog is ever shown.
    */
   int result  = 0;
  
   private JButton cancelButton;
   JButton okButton;
   CalendarPanel datePanel;
   private JPanel buttonPanel;
   private JSeparator separator;

   /**
    * The modal argument is ignored; both constructors always create a modal dialog.
    */
   public DatePickerDialog(Dialog owner, boolean modal)
   {
      super(owner, true);
      initialize();
   }

   public DatePickerDialog(Frame owner, boolean modal)
   {
      super(owner, true);
      initialize();
   }

   /**
    * Pushes year and month to the panel before the date itself; Calendar.setTime dereferences
    * date, so it must not be null.
    */
   public final void setDate(Date date)
   {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);

      this.datePanel.setYear(calendar.get(calendar.YEAR));
      this.datePanel.setMonth(calendar.get(calendar.MONTH));
      this.datePanel.setDate(date);
   }

   /**
    * The date title set here replaces the fixed title set while building, then pack sizes the
    * dialog to its contents.
    */
   private void initialize()
   {
      buildComponents();

      this.setTitle(DateFormatConfig.getDateFormat(1).format(this.datePanel.calendar.getTime()));
      setSubtitle(null);
      this.pack();
   }

   /**
    * The title is refreshed first because setDate may have moved the panel since the last showing.
    */
   public final void show()
   {
      this.setTitle(DateFormatConfig.getDateFormat(1).format(this.datePanel.calendar.getTime()));

      super.show();
   }

   /**
    * Resetting result to 0 makes closing from code count as cancel.
    */
   public final void close()
   {
      this.result = 0;
      super.close();
   }

   private void buildComponents()
   {
      this.datePanel = new CalendarPanel();
      this.buttonPanel = new JPanel();
      this.okButton = new IconButton();
      this.cancelButton = new IconButton();
      this.separator = new JSeparator();

      //
      // DatePickerDialog
      //
      this.setTitle("Select Date");
      this.setModal(true);
      this.setResizable(false);
      
      // Closing the window counts as cancel, the same as the Cancel button.
      this.addWindowListener(new WindowAdapter()
      {
         public final void windowClosing(WindowEvent e)
         {
            result = 0;
            setVisible(false);
            dispose();
         }
      });

      this.getContentPane().setLayout(new GridBagLayout());
      // Keeps the title and OK button in step with the panel on every property change it fires.
      this.datePanel.addPropertyChangeListener(new PropertyChangeListener()
      {
         public void propertyChange(PropertyChangeEvent event)
         {
            setTitle(DateFormatConfig.getDateFormat(1).format(datePanel.calendar.getTime()));
            okButton.setEnabled(datePanel.dateSelected);
         }
      });

      GridBagConstraints constraints = new GridBagConstraints();

      // Content pane: calendar in row 0, button panel in row 1 stretched across.
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.insets = new Insets(5, 5, 5, 5);
      this.getContentPane().add(this.datePanel, constraints);

      //
      // buttonPanel
      //
      this.buttonPanel.setLayout(new GridBagLayout());
      this.okButton.setIcon(IconCatalog.buttonOk);
      this.okButton.setText(Messages.getString("button.ok"));
      this.okButton.setDefaultCapable(false);
      this.okButton.setMaximumSize(new Dimension(100, 27));
      this.okButton.setMinimumSize(new Dimension(100, 27));
      this.okButton.setPreferredSize(new Dimension(120, 27));
      
      this.okButton.addActionListener(new ActionListener()
      {
         public final void actionPerformed(ActionEvent e)
         {
            // result is set before hiding, so it is final by the time the dialog is gone.
            result = 1;
            setVisible(false);
            dispose();
         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.weightx = 1.0;
      constraints.insets = new Insets(5, 5, 10, 5);
      this.buttonPanel.add(this.okButton, constraints);
      this.cancelButton.setIcon(IconCatalog.buttonCancel);
      this.cancelButton.setText(Messages.getString("button.cancel"));
      this.cancelButton.setDefaultCapable(false);
      this.cancelButton.setMaximumSize(new Dimension(100, 27));
      this.cancelButton.setMinimumSize(new Dimension(100, 27));
      this.cancelButton.setPreferredSize(new Dimension(120, 27));
      
      this.cancelButton.addActionListener(new ActionListener()
      {
         public final void actionPerformed(ActionEvent e)
         {
            result = 0;
            setVisible(false);
            dispose();
         }
      });
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.weightx = 1.0;
      constraints.insets = new Insets(5, 5, 10, 5);
      this.buttonPanel.add(this.cancelButton, constraints);
      // The separator fills row 0 across both button columns; OK in column 0 and Cancel in column
      // 1 of row 1 share spare width through equal weights.
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = 2;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 1.0;
      constraints.insets = new Insets(0, 10, 5, 10);
      this.buttonPanel.add(this.separator, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(0, 5, 5, 5);
      this.getContentPane().add(this.buttonPanel, constraints);
   }
}
