/*
 * Lets an operator edit storage quota settings for one or more selected client account records and
 * send them to the server in one request. The constructor derives the values the ClientQuotaPanel2
 * starts with, then builds the panel and buttons. On save, each selected record is rebuilt from
 * the panel's shared settings while keeping its own id, name and balance. Some records also
 * trigger two lookups whose results name clients for a follow-up warning. After the server accepts
 * the request, the panel values are copied back into the caller's array, any server-reported
 * shortfalls are listed and the dialog closes.
 */
package app.operator.dialogs;

import wire.api.AccountRecord8;
import wire.api.AccountRecord9;
import wire.api.ConfigMessage;
import wire.api.ProfileRecord6;
import wire.api.RecordPacket;
import wire.api.TokenRecord2;
import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.dialogs.panels.ClientQuotaPanel2;
import ds.operator.util.TimestampedRecord;
import ds.pictures.IconCatalog;
import app.util.locale.NumberFormats;
import ds.util.windows.BaseDialog;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class EditClientQuotaDialog extends BaseDialog
{
	 /**
	  * Records being edited; after a successful save they are filled in place from the panel, so
	  * the caller sees the edits through this same array.
	  */
	 AccountRecord9 [] quotas;
	/**
	 * Set only when exactly one record is edited; with several records it stays 0.
	 */
	private long quotaKey;
	/**
	 * The balance shared by all records, or 0 when they differ; the panel starts with this value.
	 */
	private long commonValue;
	 MessageHandler api;
	 /**
	  * Becomes true only after the server reports error code 0 for the save; cancel or closing the
	  * window leave it false.
	  */
	 boolean saved = false;
	
	@Override
	public final String getDefaultTitle() { return HelpTopics.editStorageQuotaForSelectedDsClients; }
	
  /**
   * With this constructor api and quotas stay null and the panel gets 0 for both key and value.
   */
  public EditClientQuotaDialog()
  {
      initialize();
      ((ClientQuotaPanel2)quotaPanel).hideOptionalPanels();
      pack();
  }

  public EditClientQuotaDialog(final Dialog dialog, final boolean modal, final MessageHandler api, final AccountRecord9 [] quotas)
  {
      super(dialog, true);
      this.api = api;
      this.quotas = quotas;
      // The main constructor reads quotas[0] in both branches, so the array must hold at least one
      // record.
      if (quotas.length == 1)
      {
      	quotaKey = quotas[0].accountId;
      	commonValue = quotas[0].balance;
      }
      else
      {
      	commonValue = quotas[0].balance;
      	
      	// Example: balances 10, 10, 20 leave commonValue at 10 until the third record, then reset
      	// it to 0 and stop.
      	for (int i = 1; i < quotas.length; i++)
      	{
      		if (quotas[i].balance != commonValue)
      		{
      			commonValue = 0;
      			break;
      		}
      	}
      }
      initialize();
      ((ClientQuotaPanel2)quotaPanel).hideOptionalPanels();
      pack();
  }
  
  private void initialize()
  {
      // The panel is built from api, quotaKey and commonValue, so the constructor must set these
      // before it calls initialize.
      quotaPanel = new ClientQuotaPanel2(this, api, quotaKey, commonValue);
      buttonPanel = new JPanel();
      saveButton = new IconButton();
      cancelButton = new IconButton();

      setResizable(false);
      // Closing the window drops the edits without sending anything.
      addWindowListener(new WindowAdapter()
      {
          @Override
		public final void windowClosing(WindowEvent ev)
          {
              setVisible(false);
              dispose();
          }
      });
      getContentPane().setLayout(new GridBagLayout());

      quotaPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.weighty = 1.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(quotaPanel, gridBagConstraints);

      buttonPanel.setLayout(new GridBagLayout());

      saveButton.setIcon(IconCatalog.buttonOk);
      saveButton.setText(Messages.getString("button.save"));
      saveButton.addActionListener(new ActionListener()
      {
          @Override
		public final void actionPerformed(final ActionEvent ev)
          {
          	EditClientQuotaDialog dialog = EditClientQuotaDialog.this;
          	final ClientQuotaPanel2 panel = (ClientQuotaPanel2)dialog.quotaPanel;
          	final ConfigMessage config = new ConfigMessage();
          	final StringBuffer buff = new StringBuffer("");
  				AccountRecord9 quota = null;
  				
          	// Each record gets a fresh AccountRecord9 filled from the panel, then its own balance,
          	// name and id are put back, so the panel's settings apply to all records while each
          	// keeps its identity.
          	for (int i = 0; i < dialog.quotas.length; i++)
          	{
		          quota = new AccountRecord9();
		          panel.fillQuota(quota);
		          quota.balance = dialog.quotas[i].balance;
		          quota.accountName = dialog.quotas[i].accountName;
		          quota.accountId = dialog.quotas[i].accountId;
		          config.requests.add(quota);
		          
		          // When bit 0x80 of credit is set after filling, two lookups decide whether this
		          // client is named in the later warning.
		          if ((quota.credit & 0x80) != 0)
		      	  {
		            // collect clients whose profile entry is missing or empty
		            String name = dialog.quotas[i].accountName;
		            
		            try
		            {
		            	RecordPacket pak = new RecordPacket();
		            	pak.owner = name;
		            	dialog.api.sendAndRemove(pak, RecordPacket.ENTRY_6);
		            	ErrorDialogs.reportError(dialog, pak);
		            	AccountRecord8 rec8 = (AccountRecord8)pak.responses.get(0);
		            	TokenRecord2 tok = new TokenRecord2();
		            	// The amount from the first ENTRY_6 response is sent as expiresAt in the
		            	// token query.
		            	tok.expiresAt = rec8.amount;
		              dialog.api.sendAndRemove(tok, TokenRecord2.KIND_D);
		              ErrorDialogs.reportError(dialog, tok);
		              // A client's label is added when the token query returns nothing or its
		              // first ProfileRecord6 has empty notes; the comma is added only before the
		              // second and later labels, giving "A, B".
		              if (tok.responses.size() <= 0)
		              {
		            	  if (buff.toString().length() != 0) buff.append(", ");
		            	  buff.append(rec8.label);
		              }
		            	else
		            	{
		            		ProfileRecord6 rec6 = (ProfileRecord6)tok.responses.get(0);
		            		if (rec6.notes.length() == 0)
		            		{
		            			if (buff.toString().length() != 0) buff.append(", ");
		            			buff.append(rec8.label);
		            		}
		            	}
		            }
		            catch(Exception e)
		            {
		              // A failed lookup is only printed; the loop goes on and the save still runs.
		              ExceptionHandler.printException(e);
		            }
		      	  }
          	}
          	
      		  // Checked on the record built last, whose fields come from the panel fill; a failed
      		  // check only shows a warning, and the save still goes ahead.
      		  if (quota.total == 2)
      		  {
              if ((quota.credit & 0x100) != 0)
              {
              	boolean result = TimestampedRecord.isEnabledAndValid(dialog.api);
              	if (!result)
              	{
              		String message = Messages.getString("nativesize.not.enabled");
      						ErrorDialogs.showMessage(dialog, message, JOptionPane.WARNING_MESSAGE);
              	}
              }
      		  }

        	try
          {
          	// One ConfigMessage carries every rebuilt record.
          	dialog.api.sendAndRemove(config, ConfigMessage.TYPE_PLAIN);
	          int err;
	          // On a nonzero error code nothing below runs and the dialog stays open for another
	          // try.
	          if ((err = ErrorDialogs.reportError(dialog, config)) == 0)
	          {
	          	dialog.saved = true;
	          	
	          	for (int i = 0; i < dialog.quotas.length; i++)
	          	{
		          	panel.fillQuota(dialog.quotas[i]);
	          	}
	          	
	          	// Listeners are notified only when bit 0x100 of the first record's credit is clear
	          	// after the copy-back.
	          	if ((dialog.quotas[0].credit & 0x100) == 0) panel.notifyListeners();
	          	
	          	// Each response is a record the server reported back; the header shows the first
	          	// response's debit with no fraction digits.
	          	if (config.responses.size() > 0)
	          	{
	          		String message;
	          		NumberFormat formater = NumberFormats.getNumberFormat();
	  			      formater.setMaximumFractionDigits(0);
	  			      AccountRecord9 rec;
	  			      
	          		rec = (AccountRecord9)config.responses.get(0);
	  			      // Units come from the first response: status 1 picks the MB text and any
	  			      // other value picks GB.
	  			      String units = (rec.status == 1) ? Messages.getString("common.mb") : Messages.getString("common.gb");

	          		message = Messages.getFormatted("editclientquota.quota.too.small", formater.format(rec.debit)+" "+units);
	          		
	          		for (int i = 0; i < config.responses.size(); i++)
	          		{
		          	  rec = (AccountRecord9)config.responses.get(i);
		          	  // Each response's lastSeen is divided by its own status-based divisor, for
		          	  // example 3145728 with status 1 gives 3145728 / 1048576 = 3, shown with up
		          	  // to two fraction digits.
		          	  float amount = (float)rec.lastSeen/(float)((rec.status==1)?(1024*1024):(1024*1024*1024));
			            formater.setMaximumFractionDigits(2);
			            String amountDspl = formater.format(amount);
			            message += ("     "+rec.accountName+" ("+amountDspl+" "+units+")\n");
	          		}
	          		
	          		ErrorDialogs.showMessage(dialog, message, JOptionPane.WARNING_MESSAGE);
	          	}
	          	
	          	// Lists the labels gathered by the lookups in the save loop.
	          	if (buff.toString().length() != 0)
	          	{
	          		ErrorDialogs.showMessage(dialog, Messages.getFormatted("editclientquota.storatequota.need.email", buff.toString()), JOptionPane.WARNING_MESSAGE);
	          	}
	          	
	            // The dialog closes only on this success path.
	            dialog.setVisible(false);
              dialog.dispose();
          	}
          }
          catch(Exception e)
          {
            ExceptionHandler.printException(e);
          }
          }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      buttonPanel.add(saveButton, gridBagConstraints);

      cancelButton.setIcon(IconCatalog.buttonCancel);
      cancelButton.setText(Messages.getString("button.cancel"));
      cancelButton.addActionListener(new ActionListener()
      {
          @Override
		public final void actionPerformed(final ActionEvent ev)
          {
              setVisible(false);
              dispose();
          }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      buttonPanel.add(cancelButton, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      getContentPane().add(buttonPanel, gridBagConstraints);

      pack();
  }

  JPanel quotaPanel;
  private JPanel buttonPanel;
  private JButton saveButton;
  private JButton cancelButton;
}
