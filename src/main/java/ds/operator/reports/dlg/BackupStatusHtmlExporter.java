/*
 * Builds a backup status report as HTML and writes it to a file. exportToFile sends the contact
 * record through the message handler, checks the result for errors or empty responses, then nests
 * a header table and a body table inside one centered outer table. The header table comes from a
 * second query, for the account record. Bit 0x10 of contact.sequence chooses the body: the micro
 * layout has client and backup-set rows, and the macro layout has account rows, with client rows
 * only when bit 0x20 is set. Bit 8 hides account rows in both layouts, and every builder reads the
 * shared contact and dateFormat fields.
 */
package ds.operator.reports.dlg;

import wire.api.AccountRecord3;
import wire.api.BackupEntry;
import wire.api.ContactRecord;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.export.html.item.Attribute;
import ds.export.html.item.Node2;
import ds.export.html.item.Tag;
import ds.export.html.item.Text;
import ds.operator.reports.reportrunner.BackupStatusReportRunner;
import app.util.locale.DateFormatConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
* Writes the backup status report as an HTML file.
*/
public final class BackupStatusHtmlExporter {

	/**
	 * Used for two sends per export: the report query in exportToFile and the account query in
	 * buildHeaderTable.
	 */
	private MessageHandler messageHandler;
    /**
     * Serves as the request and, after the send, as the source of responses, sequence bits and
     * startDate that all builders read, so builders must run only after exportToFile's send.
     */
    private ContactRecord contact;
	/**
	 * Medium-style date format, built once per exporter; it formats last-backup dates in micro
	 * rows and is handed to the runner for client status text, while the header uses
	 * DateFormatConfig's default format instead.
	 */
	private DateFormat dateFormat;

	public BackupStatusHtmlExporter(MessageHandler messageHandler, ContactRecord contact) {
		this.messageHandler = messageHandler;
		this.contact = contact;
		this.dateFormat = DateFormatConfig.getDateFormat (DateFormat.MEDIUM);
	}

	/**
	 * Every failure is printed and swallowed, so the caller gets no signal. The method also
	 * returns without creating a file when an error is reported, no data came back or the header
	 * could not be built.
	 */
	public final void exportToFile (File outputFile) {
		ArrayList<BackupEntry> list;
		OutputStreamWriter output;
	
		try {				
			
			// The send must come first, because the error check and contact.responses below read
			// its outcome.
			messageHandler.sendAndRemove(contact, ContactRecord.PRIMARY_TYPE);
			// A reportError result of 1 aborts the export; any other value goes on to the data
			// checks.
			if (ErrorDialogs.reportError(null, contact) == 1)
				return;
			else if (contact.responses.isEmpty()) {
				// Empty responses only show a message; no file is created.
				ErrorDialogs.showMessage(null, Messages.getString("common.report.nodata"));
				return;
			}				
			list = contact.responses;
			if (list == null) return;
			Tag headerTable = buildHeaderTable(list);
			// A null header means the account query failed or threw; nothing is written then.
			if (headerTable == null) return;
			// The outer table has two rows, each with one cell: the header table, then the detail
			// table.
			Tag table = new Tag ("table");
			table.addAttribute(new Attribute ("width", "100%"));
			Tag tr = new Tag ("tr");
			Tag td = new Tag ("td");
			td.addChild(headerTable);
			tr.addChild(td);
			table.addChild(tr);
			
			Tag detailTable;
			// Only bit 0x10 decides the layout. For example, sequence 0x18 gives the micro layout,
			// and its set bit 8 also hides the account rows.
			if ((contact.sequence & 0x10L) != 0)
				detailTable = buildMicroBodyTable(list);
			else
				detailTable = buildMacroBodyTable(list);
			tr = new Tag ("tr");
			td = new Tag ("td");
			td.addChild(detailTable);
			tr.addChild(td);
			table.addChild(tr);					
			Tag center = new Tag ("center");
			center.addChild(table);
			// The file is opened only after the whole tree is built, so a failure while building
			// leaves no file behind.
			output = new OutputStreamWriter (new FileOutputStream (outputFile), "UTF-16LE");
			// A leading U+FEFF is encoded as the byte order mark FF FE in UTF-16LE, which lets
			// readers detect the encoding.
			output.write((char) 0xFEFF);
			HtmlExportUtils.buildHtmlPage(Messages.getString("BackupStatusSelect"), center).write (output);
			output.close();
		} catch (Exception ex) {
			ExceptionHandler.printException (ex);
		}
	}

	/*
		Micro version - showing account and backup set columns.
	*/
	private Tag buildMicroBodyTable (ArrayList<BackupEntry> list) {
		// Every row this method adds spans 10 columns. The customer row is 4+6, a group caption is
		// 1+3+6, the column captions are 2+1+1+1+1+2+1+1, a kind-2 row is 6 cells plus 4, and a
		// kind-1 row is 6 plus 4 cells.
		Tag bodyTable;
		Tag tr, th, td;
		int idx;
		BackupEntry ent1;
		// Data cells and column captions use 9pt; only the per-account caption row uses 11pt.
		String smallFont = "font-size:9pt";
		String largeFont = "font-size:11pt";
					
		bodyTable = new Tag ("table");
		bodyTable.addAttribute(new Attribute ("border", "1"));
		bodyTable.addAttribute(new Attribute ("CELLPADDING", "1"));
		bodyTable.addAttribute(new Attribute ("CELLSPACING", "1"));
		bodyTable.addAttribute(new Attribute ("width", "100%"));
		
		// With bit 8 clear, the customer title row appears once at the top; with it set, the table
		// starts directly with group captions.
		if ((contact.sequence & 8L) == 0) {	
			tr = new Tag ("tr");
			tr.addAttribute(new Attribute ("bgcolor", "#CCCCCC")); 
			th = new Tag ("th");
			th.addAttribute(new Attribute ("colspan", "4"));
			th.addAttribute(new Attribute ("align", "left"));
			th.addChild(new Text(Messages.getString("common.customername")));			
			tr.addChild(th);
			th = new Tag ("th");
			th.addAttribute(new Attribute ("colspan", "6"));
			th.addAttribute(new Attribute ("align", "left"));
			th.addChild(new Text(Messages.getString("BackupStatusReport.customer.summary")));
			tr.addChild(th);
			bodyTable.addChild(tr);
		}
					
		// Rows are dispatched on kind: 3 opens a group with its caption row, 2 and 1 add data
		// rows, and any other value is skipped silently.
		for (idx = 0; idx < list.size(); idx++) {
			ent1 = list.get(idx);
			if (ent1.kind == 3L) {
				
				// The spacer is added only when the group entry is not the first list element, so
				// the table never opens with a blank row but each later group is set apart.
				if (idx != 0) {
					// Insert empty line.
					tr = new Tag ("tr");
					tr.addAttribute(new Attribute ("height", "10"));
					td = new Tag ("td");
					td.addAttribute(new Attribute ("colspan", "10"));
					tr.addChild(td);
					bodyTable.addChild(tr);
				}
				
				// Bit 8 hides the account caption row of each group, but the column captions below
				// are still repeated for every group.
				if ((contact.sequence & 8L) == 0) {				
        	    	tr = new Tag ("tr");
        	    	tr.addAttribute(new Attribute ("height", "40"));
					tr.addAttribute(new Attribute ("bgcolor", "#cccccc"));
					th = new Tag ("th");
					appendStatusIcon (ent1.statusFlags, th);
					tr.addChild(th);
					th = new Tag ("th");

					th.addAttribute(new Attribute ("colspan", "3"));
					th.addAttribute(new Attribute ("align", "left")); 
					th.addAttribute(new Attribute ("nowrap"));
					// The account name sits in a 3-column header cell so that icon plus name fill
					// the first 4 columns, matching the customer-name header above.
					th.addChild(styledSpan(new Text(ent1.accountName), largeFont));
					tr.addChild(th);
					th = new Tag ("th");
					th.addAttribute(new Attribute ("colspan", "6"));
					th.addAttribute(new Attribute ("nowrap"));
					th.addAttribute(new Attribute ("align", "left"));
					// The runner derives the account's performed-status text from the whole entry.
					String performedText = BackupStatusReportRunner.performedStatusText(ent1);
					th.addChild(styledSpan(new Text(performedText), largeFont));
					tr.addChild(th);
					bodyTable.addChild(tr);
				}
				
				// Column captions.
        	    tr = new Tag ("tr");
        	    th = new Tag ("th");
				// Client number spans 2 columns so that it covers both the icon cell and the
				// number cell of the kind-2 rows below.
				th.addChild(styledSpan(new Text(Messages.getString("common.clientno")), smallFont));
				th.addAttribute(new Attribute ("colspan", "2"));
				th.addAttribute(new Attribute ("nowrap"));
				th.addAttribute(new Attribute ("align", "left")); 
				tr.addChild(th);
				
				th = new Tag ("th");
                th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.description")), smallFont));
				th.addAttribute(new Attribute ("nowrap"));
				th.addAttribute(new Attribute ("align", "left")); 
				tr.addChild(th);
                
				th = new Tag ("th");
                th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.version")), smallFont));
				th.addAttribute(new Attribute ("nowrap"));
				th.addAttribute(new Attribute ("align", "left")); 
				tr.addChild(th);
                
				th = new Tag ("th");
                th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.status")), smallFont));
				th.addAttribute(new Attribute ("nowrap"));
				th.addAttribute(new Attribute ("align", "left")); 
				tr.addChild(th);
                
				th = new Tag ("th");
                th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.client.summary")), smallFont));
				th.addAttribute(new Attribute ("nowrap"));
				th.addAttribute(new Attribute ("align", "left")); 
				tr.addChild(th);
                
				th = new Tag ("th");
                // Backup set spans 2 columns, covering the icon and set-name cells of the kind-1
                // rows.
                th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.backupset")), smallFont));
				th.addAttribute(new Attribute ("align", "left"));
				th.addAttribute(new Attribute ("colspan", "2"));
				th.addAttribute(new Attribute ("nowrap"));
				tr.addChild(th);
                
				th = new Tag ("th");
                th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.lastbackup")), smallFont));
				th.addAttribute(new Attribute ("align", "left"));
				th.addAttribute(new Attribute ("nowrap"));
				tr.addChild(th);
				th = new Tag ("th");
                th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.completion")), smallFont));
				th.addAttribute(new Attribute ("nowrap"));
				th.addAttribute(new Attribute ("align", "left")); 
				tr.addChild(th);
        	    
        	    bodyTable.addChild(tr);
			} else if (ent1.kind == 2L) {
        	    // A kind-2 row describes one client: icon, number, description, version, status
        	    // text and last-backup status, followed by a filler.
        	    tr = new Tag ("tr");
        	    td = new Tag ("td");
				appendStatusIcon (ent1.statusFlags, td);
				tr.addChild(td);
            
		        td = new Tag ("td");
        	    td.addAttribute(new Attribute ("nowrap"));
				td.addChild (styledSpan(new Text(ent1.clientNo), smallFont));
				tr.addChild (td);
        	    
		        td = new Tag ("td");
        	    td.addAttribute(new Attribute ("nowrap"));
				td.addChild (styledSpan(new Text(ent1.clientDescription), smallFont));
				tr.addChild (td);
        	    
		        td = new Tag ("td");
        	    td.addAttribute(new Attribute ("nowrap"));
				td.addChild (styledSpan(new Text(ent1.clientVersion), smallFont));
				tr.addChild (td);
        	    
		        td = new Tag ("td");
        	    td.addAttribute(new Attribute ("nowrap"));
				td.addChild(styledSpan(new Text(BackupStatusReportRunner.clientStatusText(ent1.clientStatus)),smallFont));
				tr.addChild (td);
        	    
		        td = new Tag ("td");
				// The runner formats this text with the exporter's medium date format.
				String statusText = BackupStatusReportRunner.lastBackupStatusText(ent1, this.dateFormat);
		        td.addChild(styledSpan(new Text(statusText),smallFont));
				tr.addChild (td);
        	    	        				
		        td = new Tag ("td");
        	    td.addAttribute(new Attribute ("colspan", "4"));
        	    // The filler spans the 4 remaining columns so the client row still totals 10.
        	    td.addChild(new Text ("  "));
				tr.addChild (td);
        	    bodyTable.addChild(tr);
			} else if (ent1.kind == 1L) {
        	    // A kind-1 row describes one backup set. A 6-column blank indent places its cells
        	    // under the Backup set, Last backup and Completion captions.
        	    tr = new Tag ("tr");
	            td = new Tag ("td");
		        td.addChild(new Text("  "));
				td.addAttribute(new Attribute ("colspan", "6"));
				tr.addChild(td);
            
        	    td = new Tag ("td");
				appendStatusIcon (ent1.statusFlags, td);
				tr.addChild (td);
            
		        td = new Tag ("td");
        	    td.addChild (styledSpan(new Text(ent1.setName), smallFont));
				td.addAttribute(new Attribute ("align", "left"));
        	    tr.addChild (td);
        	    
		        // Flag bit 0x100 renders the last-backup cell as a header cell to set it apart;
		        // otherwise it is an ordinary data cell.
		        if ((ent1.statusFlags & 0x100L) != 0L)
	        	    td = new Tag ("th");
				else
		        	td = new Tag ("td");
        	    
				String lastBackupText;
				// A time of 0 ms marks a set with no backup, which shows the not-applicable text
				// instead of the epoch date.
				if(ent1.lastBackup.getTime() == 0L) {
					lastBackupText = Messages.getString("common.notapplicable");
				} else {
					lastBackupText = dateFormat.format(ent1.lastBackup);	
				}
				td.addChild (styledSpan(new Text(lastBackupText), smallFont));
				td.addAttribute (new Attribute ("align", "left"));
				td.addAttribute (new Attribute ("nowrap"));
                tr.addChild (td);
        		
				// Flag bit 0x200 highlights the activity cell the same way bit 0x100 does for the
				// date.
				if ((ent1.statusFlags & 0x200L) != 0L)
		        	td = new Tag ("th");
				else
		        	td = new Tag ("td");
        			
				String activityText = BackupStatusReportRunner.activityText(ent1);
        	    td.addChild (styledSpan(new Text(activityText), smallFont));
        		td.addAttribute(new Attribute ("align", "left"));
        	    tr.addChild (td);
        	    bodyTable.addChild(tr);
			}
		}
		return bodyTable;
	}

	/**
	 * Wraps any node in a span whose inline style is the given CSS. For example, styledSpan(text,
	 * "font-size:9pt") yields a span with style font-size:9pt holding that text.
	 */
	private static Tag styledSpan(Node2 node, String style) {
		Tag span = new Tag ("span");
		span.addAttribute (new Attribute ("style", style));
		span.addChild(node);
		return span;
	}
	
	/**
	 * Turns the parent cell itself into a 16-wide status marker: a filled-circle character
	 * reference whose color encodes the flags. Checks run from bit 4 down, so flags 6 give red and
	 * flags 3 give yellow, and only flags with none of bits 1, 2 and 4 give green. Because the
	 * style attribute is set on the parent, callers pass a fresh cell.
	 */
	private static void appendStatusIcon (long flags, Tag parent) {
		parent.addAttribute(new Attribute ("width", "16"));
		parent.addAttribute(new Attribute ("align", "middle"));
		if ((flags & 4L) != 0) {
			parent.addAttribute(new Attribute ("style", "color:red; font-size:16pt"));
			parent.addChild(new Text ("&#9679;", false));
		} else if ((flags & 2L) != 0) {
			parent.addAttribute(new Attribute ("style", "color:yellow; font-size:16pt"));
			parent.addChild(new Text ("&#9679;", false));
		} else if ((flags & 1L) != 0) {
			parent.addAttribute(new Attribute ("style", "color:blue; font-size:16pt"));
			parent.addChild(new Text ("&#9679;", false));
		} else {
			parent.addAttribute(new Attribute ("style", "color:green; font-size:16pt"));
			parent.addChild(new Text ("&#9679;", false));
		}
	}

	
	/*
		Macro version - one row per account; backup set rows only when flag 0x20 is set.
	*/
	private Tag buildMacroBodyTable (ArrayList<BackupEntry> list) {
		// Every row here spans 6 columns: the customer row is 4+2, the account row 1+3+2, the
		// captions 2+1+1+1+1 and a client row 6 cells. Kind-1 entries have no branch, so backup
		// sets never appear in this layout.
		boolean showAccount, showBackupSet, first;
		Tag bodyTable;
		Tag tr, th, td;
		int idx;
		BackupEntry ent1;
		String smallFont = "font-size:9pt";
					
		bodyTable = new Tag ("table");
		bodyTable.addAttribute(new Attribute ("border", "1"));
		bodyTable.addAttribute(new Attribute ("CELLPADDING", "2"));
		bodyTable.addAttribute(new Attribute ("CELLSPACING", "1"));
		bodyTable.addAttribute(new Attribute ("width", "100%"));
		
		// Bit 8 clear keeps account rows; bit 0x20 set adds client rows under each account.
		showAccount = ((contact.sequence & 8L) == 0);
		showBackupSet = ((contact.sequence & 0x20L) != 0);
		// Ensures the customer title row is emitted once, just before the first account row, and
		// only when account rows are shown.
		first = true;

		for (idx = 0; idx < list.size(); idx++) {
			ent1 = list.get(idx);
			if (ent1.kind == 3L) {
				
				if (showAccount) {
					if (first) {
		        		tr = new Tag ("tr");
						tr.addAttribute(new Attribute ("bgcolor", "#CCCCCC")); 
		        		th = new Tag ("th");
						th.addAttribute(new Attribute ("colspan", "4")); 
						th.addAttribute(new Attribute ("height", "20")); 
						th.addAttribute(new Attribute ("align", "left")); 
						th.addChild(new Text(Messages.getString("common.customername")));			
						tr.addChild(th);

						th = new Tag ("th");
						th.addAttribute(new Attribute ("colspan", "2"));
						th.addAttribute(new Attribute ("align", "left"));
						th.addChild(new Text(Messages.getString("BackupStatusReport.customer.summary")));
						tr.addChild(th);
						bodyTable.addChild(tr);
						first = false;
					} else if (showBackupSet) {
						// Insert empty line.
	        	    	tr = new Tag ("tr");
						tr.addAttribute(new Attribute ("height", "10"));
		            	th = new Tag ("td");
					th.addAttribute(new Attribute ("colspan", "6")); 
						tr.addChild(th);
					
						bodyTable.addChild(tr);
			    	}
					
	        	    tr = new Tag ("tr");
					// Account rows get the tall gray caption look only when client rows follow
					// them.
					if (showBackupSet) {
	        	    	tr.addAttribute(new Attribute ("height", "40"));
						tr.addAttribute(new Attribute ("bgcolor", "#cccccc"));
					}
					th = new Tag ("th");
					appendStatusIcon (ent1.statusFlags, th);
					tr.addChild(th);
					th = new Tag ("th");
					th.addAttribute(new Attribute ("colspan", "3"));
					th.addAttribute(new Attribute ("align", "left"));
					// Without client rows, the name and status cells split the width evenly at 50%
					// each.
					if (!showBackupSet) 
						th.addAttribute(new Attribute ("width", "50%"));
					th.addChild(new Text(ent1.accountName));
					tr.addChild(th);
					th = new Tag ("th");
					th.addAttribute(new Attribute ("colspan", "2"));
					th.addAttribute(new Attribute ("align", "left"));
					if (!showBackupSet) 
						th.addAttribute(new Attribute ("width", "50%"));
					th.addAttribute(new Attribute ("nowrap"));
					String performedText = BackupStatusReportRunner.performedStatusText(ent1);
					th.addChild(new Text(performedText));
					tr.addChild(th);
					bodyTable.addChild(tr);
				}
					
				// Column captions depend only on bit 0x20, so they still appear per group when bit
				// 8 hides the account rows.
				if (showBackupSet) {
	        	    tr = new Tag ("tr");
	        	    th = new Tag ("th");
					th.addChild(styledSpan(new Text(Messages.getString("common.clientno")), smallFont));
					th.addAttribute(new Attribute ("colspan", "2"));
					th.addAttribute(new Attribute ("align", "left"));
					th.addAttribute(new Attribute ("nowrap"));
					tr.addChild(th);
					th = new Tag ("th");
					th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.description")), smallFont));
					th.addAttribute(new Attribute ("align", "left"));
					th.addAttribute(new Attribute ("nowrap"));
					tr.addChild(th);
					th = new Tag ("th");
					th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.version")), smallFont));
					th.addAttribute(new Attribute ("align", "left"));
					th.addAttribute(new Attribute ("nowrap"));
					tr.addChild(th);
					th = new Tag ("th");
					th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.status")), smallFont));
					th.addAttribute(new Attribute ("align", "left"));
					th.addAttribute(new Attribute ("nowrap"));
					tr.addChild(th);
					th = new Tag ("th");
					th.addChild(styledSpan(new Text(Messages.getString("BackupStatusReport.client.summary")), smallFont));
					th.addAttribute(new Attribute ("align", "left"));
					th.addAttribute(new Attribute ("nowrap"));
					tr.addChild(th);
		        	bodyTable.addChild (tr);
		    	}

			} else if (ent1.kind == 2L) {
				// Client rows are dropped entirely when backup-set mode is off.
				if (!showBackupSet) continue;
        	    tr = new Tag ("tr");
        	    td = new Tag ("td");
				appendStatusIcon (ent1.statusFlags, td);
				tr.addChild(td);
	        	td = new Tag ("td");
				td.addChild(styledSpan(new Text(ent1.clientNo), smallFont));
				td.addAttribute(new Attribute ("nowrap"));
				tr.addChild (td);
        	    
	        	td = new Tag ("td");
				td.addChild(styledSpan(new Text(ent1.clientDescription), smallFont));
				td.addAttribute(new Attribute ("nowrap"));
				tr.addChild (td);
        	    
	        	td = new Tag ("td");
				td.addChild(styledSpan(new Text(ent1.clientVersion), smallFont));
				td.addAttribute(new Attribute ("nowrap"));
				tr.addChild (td);
        	    
	        	td = new Tag ("td");
		        td.addChild(styledSpan(new Text(BackupStatusReportRunner.clientStatusText(ent1.clientStatus)), smallFont));
				td.addAttribute(new Attribute ("nowrap"));
				tr.addChild (td);
        	    
	        	td = new Tag ("td");
				// Uses the same runner text and medium date format as the micro layout's client
				// rows.
				String statusText = BackupStatusReportRunner.lastBackupStatusText(ent1, this.dateFormat);
		        td.addChild(styledSpan(new Text(statusText), smallFont));
				td.addAttribute(new Attribute ("nowrap"));
				tr.addChild (td);
		    	
		    	bodyTable.addChild(tr);
			} 
		}
		return bodyTable;
	}

	/*
		Create table with header for the whole report.
	*/
	private Tag buildHeaderTable(ArrayList<BackupEntry> list) {
		AccountRecord3 account;
		Tag result, row, cell;
		
		try {
			// The account record is a separate query sent through the same message handler; its
			// status is set to -1 before the send.
			account = new AccountRecord3();
			account.status = -1;
			messageHandler.sendAndRemove(account, AccountRecord3.LAYOUT);
			// Returning null here makes exportToFile stop without writing a file.
			if (ErrorDialogs.reportError(null, account) == 1) 
				return null;
			
			result = new Tag("table"); 
			result.addAttribute(new Attribute ("border", "0")); 
			result.addAttribute(new Attribute ("width", "100%"));

			row = new Tag("tr"); 
			cell = new Tag("td"); 
			Tag bold = new Tag ("b");
			cell.addChild(bold);
			bold.addChild(new Text(account.ownerName));
			row.addChild(cell);
			result.addChild(row);

			row = new Tag("tr"); 
			cell = new Tag("td"); 
			cell.addChild(new Text(account.email));
			row.addChild(cell);
			result.addChild(row);
			
			row = new Tag("tr"); 
			cell = new Tag("td");
			// Four account fields are joined into one line with comma and space separators.
			cell.addChild(new Text(account.phone + ", " + account.street + " " +  account.city + ", " + account.notes));
			row.addChild(cell);
			result.addChild(row);

			row = new Tag("tr"); 
			cell = new Tag("td");
			// Each label text from the message bundle is followed by one account field value.
			cell.addChild(new Text(Messages.getString("BackupStatusReport.phone") +  " " + account.region + " " + Messages.getString("BackupStatusReport.fax") +" " + account.postcode));
			row.addChild(cell);
			result.addChild(row);
			
			row = new Tag("tr"); 
			cell = new Tag("td");
			cell.addChild(new Text(Messages.getString("BackupStatusReport.email") + " " + account.country));
			row.addChild(cell);
			result.addChild(row);
			
            row = new Tag("tr"); 
			cell = new Tag("td"); 
			cell.addAttribute(new Attribute ("colspan", "2")); 
			Tag font = new Tag ("font");
			font.addAttribute(new Attribute ("size", "+1"));
			// The same 0x10 bit that chooses the body layout in exportToFile chooses the title
			// here, so title and body always agree.
			boolean isMicrograph = (contact.sequence & 0x10L) != 0;		
			if (isMicrograph) {
				font.addChild(new Text (Messages.getString("BackupStatusReport.title.micro")));
			} else {
				font.addChild(new Text (Messages.getString("BackupStatusReport.title.macro")));
			}
			cell.addAttribute(new Attribute ("align", "right"));
			cell.addChild(font);
			row.addChild(cell);
			result.addChild(row);
			
			row = new Tag("tr");
			cell = new Tag("th");
			cell.addAttribute(new Attribute ("colspan", "2")); 
			cell.addChild(new Text(Messages.getString("common.report.dssystem.report")));
			cell.addAttribute(new Attribute ("align", "right")); 
			row.addChild(cell);
			result.addChild(row);
			
			row = new Tag("tr"); 
			cell = new Tag("td"); 
			// The reporting period runs from contact.startDate to the moment the header is built,
			// each shown as a default-format date plus a short time.
			String period = Messages.getString("BackupStatusReport.reporting.period") + "   ";
			Date start = contact.startDate;
			Date end = new Date();
			period += DateFormatConfig.getDateFormat().format (start)+ " ";
			period += DateFormatConfig.getTimeFormat(DateFormat.SHORT).format (start) + "   -   ";
			period += DateFormatConfig.getDateFormat().format (end) + " ";
			period += DateFormatConfig.getTimeFormat(DateFormat.SHORT).format (end);
			cell.addChild(new Text(period));

			row.addChild(cell);
			cell = new Tag("th");
			// The right-hand cell shows only today's date, in the default format.
			cell.addChild(new Text(DateFormatConfig.getDateFormat().format (new Date())));
			cell.addAttribute(new Attribute ("align", "right")); 
			row.addChild(cell);
			result.addChild(row);
			
			row = new Tag("tr"); 
			cell = new Tag("td");
			// The runner builds the account selection summary from the contact record.
			String selectionText = BackupStatusReportRunner.accountSelectionText(contact);
			cell.addChild(new Text(selectionText));
			row.addChild(cell);
			result.addChild(row);
			
			// The backup-set selection line is shown only for the micro layout, since the macro
			// body lists no backup sets.
			if (isMicrograph) {
				row = new Tag("tr");
				cell = new Tag("td");
				cell.addAttribute(new Attribute ("colspan", "2")); 
				selectionText = BackupStatusReportRunner.backupSetSelectionText(contact, true);
				cell.addChild(new Text(selectionText));
				row.addChild(cell);
				result.addChild(row);
			}
			return(result);
		} catch (Exception ef) {
			// Exceptions are printed and null is returned, which exportToFile treats like a
			// reported error.
			ExceptionHandler.printException(ef);
		}
		return null;
	}

}
