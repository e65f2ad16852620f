/*
 * Asks whether to read all events or only a first number of them; when built with a total size, it
 * shows that size in its message. initialize3 builds two radio buttons, a count field preset to
 * 2000, a label-like message area and OK and Cancel buttons. OK, Cancel and window closing each
 * record selectedMode before hiding and disposing the dialog. getSelectedMode combines that mode
 * with the radio choice, and getTopCount reads the count field.
 */
package app.operator.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import forms.beans.IconButton;
import forms.beans.NumberField;
import util.CancelledException;
import util.OperationLock;
import ds.util.windows.BaseDialog;
import app.util.locale.NumberFormats;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;

/**
* Dialog asking whether to read all events of the event log or only
* the first given number of them.
*/
public final class TopEventDialog extends BaseDialog {
   /**
    * Both button handlers run their work between acquire and release on this lock.
    */
   OperationLock operationLock = new OperationLock();
   /**
    * 0 means cancelled or closed (also the starting value), and 1 means OK was pressed; these
    * internal codes differ from the ones getSelectedMode returns.
    */
   int selectedMode = 0;

   private IconButton cancelButton;
   private IconButton okButton;
   private ButtonGroup eventRadioGroup;
   private JPanel radioPanel;
   private JPanel firstEventPanel;
   private JPanel buttonPanel;
   private NumberField countField;
   private JRadioButton allEventsRadio;
   private JRadioButton firstEventRadio;
   private JTextArea messageArea;

   /**
   * Returns 2 when the dialog was cancelled, 1 when only the first events
   * are to be read, and 0 when all events are to be read.
   */
   public final int getSelectedMode() {
      // OK with the default firstEventRadio selected gives selectedMode 1 and returns 1. OK with
      // allEventsRadio gives 0. Cancel, window closing or never closing gives 2. The radio state
      // is read at call time.
      int mode = 0;
      if (selectedMode == 0)
         mode = 2;
      else if (firstEventRadio.isSelected())
         mode = 1;
      return      mode;
   }

   @Override
   public final String getDefaultTitle() {
      return HelpTopics.eventLogWarning;
   }

   /**
   * Returns the number of events entered in the count field.
   */
   public final int getTopCount() {
      // setIntegerDigits(9) in initialize3 limits the field to 9 integer digits; 999,999,999 is
      // below int's maximum of 2,147,483,647.
      return (int)countField.getValue();
   }

   /**
    * Keeps the generic message text set in initialize3, without a total size.
    */
   public TopEventDialog() {
      super();
      initialize3();
      pack();
   }

   public TopEventDialog(BaseDialog parent, boolean modal, long totalSize) {
      super(parent, true);
      initialize3();
      // Gives the message the radio buttons' font so the text matches the rest of the dialog.
      messageArea.setFont(allEventsRadio.getFont());
      // Formats the total with the locale's number format, for example 1234567 as 1,234,567 under
      // an English locale, and replaces the generic message from initialize3.
      String sizeStr = NumberFormats.getNumberFormat().format(totalSize);
      messageArea.setText(Messages.getFormatted("SelectTopEvent.message", sizeStr));
      // Packs again after the message text and font change; initialize3 already packed once.
      pack();
   }

   private void initialize3() {
      eventRadioGroup = new ButtonGroup();
      radioPanel = new JPanel();
      allEventsRadio = new JRadioButton();
      firstEventPanel = new JPanel();
      firstEventRadio = new JRadioButton();
      countField = new NumberField();
      messageArea = new JTextArea();
      buttonPanel = new JPanel();
      okButton = new IconButton();
      cancelButton = new IconButton();
      getContentPane().setLayout(new GridBagLayout());
      setTitle(Messages.getString("SelectTopEvent" + ".title" + ".eventlog"));
      setResizable(false);
      addWindowListener(new WindowAdapter() {
         public final void windowClosing(WindowEvent e) {
            // Closing through the window frame counts as Cancel, so getSelectedMode then returns
            // 2.
            selectedMode = 0;
            setVisible(false);
            dispose();
         }
      });
      radioPanel.setLayout(new GridBagLayout());
      // Both radios share eventRadioGroup, so only one can be selected; firstEventRadio starts
      // selected.
      eventRadioGroup.add(allEventsRadio);
      allEventsRadio.setText(Messages.getString("SelectTopEvent" + ".allevent"));
      GridBagConstraints gridBagConstraints_3;
      gridBagConstraints_3 = new GridBagConstraints();
      gridBagConstraints_3.anchor = GridBagConstraints.WEST;
      gridBagConstraints_3.insets = new Insets(0, 5, 5, 5);
      radioPanel.add(allEventsRadio, gridBagConstraints_3);
      firstEventPanel.setLayout(new GridBagLayout());
      eventRadioGroup.add(firstEventRadio);
      firstEventRadio.setSelected(true);
      firstEventRadio.setText(Messages.getString("SelectTopEvent" + ".firstevent"));
      GridBagConstraints gridBagConstraints_9;
      gridBagConstraints_9 = new GridBagConstraints();
      gridBagConstraints_9.gridx = 0;
      gridBagConstraints_9.gridy = 0;
      gridBagConstraints_9.insets = new Insets(5, 5, 5, 5);
      firstEventPanel.add(firstEventRadio, gridBagConstraints_9);
      // Preset to 2000 events and limited to 9 integer digits.
      countField.setText("2000");
      countField.setMinimumSize(new Dimension(60, 20));
      countField.setPreferredSize(new Dimension(60, 20));
      countField.setIntegerDigits(9);
      GridBagConstraints gridBagConstraints_10;
      gridBagConstraints_10 = new GridBagConstraints();
      firstEventPanel.add(countField, gridBagConstraints_10);
      GridBagConstraints gridBagConstraints_11;
      gridBagConstraints_11 = new GridBagConstraints();
      gridBagConstraints_11.gridx = 0;
      gridBagConstraints_11.gridy = 1;
      gridBagConstraints_11.anchor = GridBagConstraints.WEST;
      gridBagConstraints_11.insets = new Insets(0, 0, 0, 5);
      radioPanel.add(firstEventPanel, gridBagConstraints_11);
      GridBagConstraints gridBagConstraints_12;
      gridBagConstraints_12 = new GridBagConstraints();
      gridBagConstraints_12.gridx = 0;
      gridBagConstraints_12.gridy = 1;
      gridBagConstraints_12.insets = new Insets(5, 5, 5, 23);
      getContentPane().add(radioPanel, gridBagConstraints_12);
      // The area is made to look like a label: it is not editable, is transparent and wraps at
      // word boundaries within a 300-pixel preferred width. Its background and disabled-text
      // colors come from the look and feel's Label entries.
      messageArea.setBackground(UIManager.getDefaults().getColor("Label.background"));
      messageArea.setEditable(false);
      messageArea.setLineWrap(true);
      // The sizing constructor replaces this text with a version that includes the total size.
      messageArea.setText(Messages.getString("SelectTopEvent" + ".message"));
      messageArea.setWrapStyleWord(true);
      messageArea.setDisabledTextColor(UIManager.getDefaults().getColor("Label.foreground"));
      messageArea.setMinimumSize(new Dimension(300, 70));
      messageArea.setOpaque(false);
      messageArea.setPreferredSize(new Dimension(300, 95));
      GridBagConstraints gridBagConstraints_14;
      gridBagConstraints_14 = new GridBagConstraints();
      gridBagConstraints_14.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints_14.anchor = GridBagConstraints.WEST;
      gridBagConstraints_14.weightx = 1.0;
      gridBagConstraints_14.insets = new Insets(5, 10, 5, 10);
      getContentPane().add(messageArea, gridBagConstraints_14);
      buttonPanel.setLayout(new GridBagLayout());
      okButton.setIcon(IconCatalog.buttonOk);
      okButton.setText(Messages.getString("button.ok"));
      okButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            try {
               // If acquire throws CancelledException, selectedMode is left unchanged and the
               // dialog stays open; release still runs in finally.
               operationLock.acquire();
            
               // Only marks acceptance; which radio was chosen is read later by getSelectedMode.
               selectedMode = 1;
               setVisible(false);
               dispose();
            } catch (CancelledException ce) { 
            } finally {
               operationLock.release();
            }
         }
      });
      GridBagConstraints gridBagConstraints_15;
      gridBagConstraints_15 = new GridBagConstraints();
      gridBagConstraints_15.gridx = 0;
      gridBagConstraints_15.gridy = 0;
      gridBagConstraints_15.insets = new Insets(5, 5, 5, 5);
      buttonPanel.add(okButton, gridBagConstraints_15);
      cancelButton.setIcon(IconCatalog.buttonCancel);
      cancelButton.setText(Messages.getString("button.cancel"));
      cancelButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            try {
               operationLock.acquire();
            
               // Resets the mode to 0 so getSelectedMode reports cancellation (2), even after an
               // earlier OK.
               selectedMode = 0;
               setVisible(false);
               dispose();       
            } catch (CancelledException ce) { 
            } finally {
               operationLock.release();
            }
         }
      });
      GridBagConstraints gridBagConstraints_16;
      gridBagConstraints_16 = new GridBagConstraints();
      gridBagConstraints_16.insets = new Insets(5, 5, 5, 5);
      buttonPanel.add(cancelButton, gridBagConstraints_16);
      GridBagConstraints gridBagConstraints_17;
      gridBagConstraints_17 = new GridBagConstraints();
      gridBagConstraints_17.gridx = 0;
      gridBagConstraints_17.gridy = 2;
      gridBagConstraints_17.insets = new Insets(0, 0, 10, 0);
      // The button row sits in row 2, under the radio panel, with a 10-pixel bottom margin.
      getContentPane().add(buttonPanel, gridBagConstraints_17);
      pack();
   }
}
