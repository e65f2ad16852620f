/*
 * Static helpers for report screens: they turn a Swing TableModel into an HTML Tag tree, run
 * report option dialogs and their runners, handle '^' mnemonic markers and menu separators,
 * convert byte counts, and size table headers or attach context menus. For HTML, tableToHtml
 * builds the table Tag, filling the caller's imageTable with a file name for each Icon it meets,
 * and buildHtmlPage wraps the table in html, head and body tags. showReportDialog shows the glass
 * pane, opens the options dialog for a report id, and starts the matching runner only when the
 * dialog reports cursor type 1. An instance also works as a two-string wire record; bodySize,
 * writeBody and readBody must all handle label and text in the same order.
 */
package ds.export.html;

import wire.api.CurrencyRecord;
import wire.api.NameRecord;
import wire.api.ProfileInfo;
import wire.api.StringRecord2;
import messaging.api.abstractapi.BinaryRecord;
import messaging.api.abstractapi.Codec;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.MessageManager;
import messaging.api.abstractapi.WireStream;
import ds.api.exception.ApiException;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.item.Align;
import ds.export.html.item.ColorFill;
import ds.export.html.item.ColorItem;
import ds.export.html.item.Image;
import ds.export.html.item.Tag;
import ds.export.html.item.Text;
import ds.operator.DSOperator;
import ds.operator.reports.dlg.BackupSetDialog;
import ds.operator.reports.dlg.BackupStatusSelectDialog;
import ds.operator.reports.dlg.EnabledToolsReportOptions;
import ds.operator.reports.dlg.GlobalReportOptionsPanel;
import ds.operator.reports.dlg.FailoverReportOptions;
import ds.operator.reports.dlg.LocalReportOptionsPanel;
import ds.operator.reports.dlg.RecoveryReportDialog;
import ds.operator.reports.dlg.ReportDialog;
import ds.operator.reports.dlg.ReportDialog2;
import ds.operator.reports.dlg.ReportDialog3;
import ds.operator.reports.dlg.ReportOptions;
import ds.operator.reports.dlg.StorageQuotaDialog;
import ds.operator.reports.dlg.StorageUsageSelectDialog;
import ds.operator.reports.dlg.TrialClientReportDialog;
import ds.operator.reports.dlg.VdrUsageDialog;
import ds.operator.reports.reportrunner.BackupRestoreReportRunner;
import ds.operator.reports.reportrunner.BackupSetReportRunner;
import ds.operator.reports.reportrunner.BackupStatusReportRunner;
import ds.operator.reports.reportrunner.BlmDestructionCertRunner;
import ds.operator.reports.reportrunner.ClientVersionReportRunner;
import ds.operator.reports.reportrunner.EnabledToolsReportRunner;
import ds.operator.reports.reportrunner.FailoverToCapacityReportRunner;
import ds.operator.reports.reportrunner.GlobalListCustomerReportRunner;
import ds.operator.reports.reportrunner.LocalCapacityReportRunner;
import ds.operator.reports.reportrunner.RecoveryReportRunner;
import ds.operator.reports.reportrunner.RestoreActivitiesReport;
import ds.operator.reports.reportrunner.StorageQuotaReportRunner;
import ds.operator.reports.reportrunner.StorageUsageReportRunner;
import ds.operator.reports.reportrunner.TrialClientReportRunner;
import ds.operator.reports.reportrunner.VdrUsageReportRunner;
import util.GlassPane;
import app.util.locale.CountryLookup;
import app.util.locale.NumberFormats;
import app.util.table.contextmenu.PrintMenuItem;
import app.util.table.contextmenu.SaveAsMenuItem;
import app.util.table.contextmenu.TableContextMenu;
import ds.util.windows.AppFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Only bodySize, writeBody and readBody use the two instance fields; every other method is static
 * and never touches them.
 */
public class HtmlExportUtils implements BinaryRecord
{
	/**
	 * Encoded first, before text, by writeBody and decoded first by readBody.
	 */
	public String label;
	public String text;

	/**
	 * Returns html with two children: head, which holds a title made from the title text, and
	 * body, which wraps the given Tag. Head is added first, so it comes before body in the tree.
	 */
	public static Tag buildHtmlPage(String title, Tag body)
	{
		Tag page, header, bodyTag, titleTag;

		page = new Tag("html");

		titleTag = Tag.create("title", new Text(title));
		header = Tag.create("head", titleTag);
		bodyTag = Tag.create("body", body);

		page.addChild(header);
		page.addChild(bodyTag);

		return page;
    }

	/**
	 * includeColumn must have at least model.getColumnCount() entries, while alignment may be null
	 * or shorter. imageTable is read and extended in place, so afterwards the caller has each Icon
	 * mapped to the name the markup refers to. When theTable is non-null, an extra leading column
	 * is taken from its column 0 for both the header and each row.
	 */
	public static Tag tableToHtml(TableModel model, boolean widthProgress, String imageNamePrefix, Hashtable imageTable,
													boolean[] includeColumn, int[] alignment, JTable theTable)
	{
		Tag table, row, element;
		int i, j, imageNumber;
		String align, imageName;
		Object value, originalValue;
		Icon icon;
		Text textObject;
		Color color;
		ColorItem colorItem;
		Image image;
		Number number;

		table = new Tag("table");
		// Counts only icons first seen in this call. An icon already present in imageTable keeps
		// the name stored there and does not advance the counter.
		imageNumber = 0;

		// The header row is built first and holds one th per output column, in the same order the
		// data rows use.
		row = new Tag("tr");
		table.addChild(row);

		if (theTable != null)
		{
			element = new Tag("th");
			row.addChild(element);
			if ((value = theTable.getColumnName(0)) == null)
			{
				textObject = new Text("    ");
			}
			else
			{
				// Whitespace-only names shorter than three characters, such as "" or " ", become
				// three spaces so the cell is not empty. A blank name of three or more characters
				// is kept as it is.
				if ((value.toString().trim().length() == 0) && (value.toString().length() < 3))
					textObject = new Text("   ");
				else
					textObject = new Text(value.toString());
			}
			element.addChild(textObject);
		}

		// Columns whose includeColumn entry is false get no th here and no td below, so header and
		// data cells stay lined up.
		for (i=0; i<model.getColumnCount(); i++)
		{
			if (includeColumn[i])
			{
				element = new Tag("th");
				row.addChild(element);

				// A null header name gets four spaces and no Align child, unlike the non-null
				// branch below.
				if ((value = model.getColumnName(i)) == null)
					element.addChild(new Text("    "));
				else
				{
					if ((value.toString().trim().length() == 0) && (value.toString().length() < 3))
						textObject = new Text("   ");
					else
						textObject = new Text(value.toString());
					element.addChild(textObject);

					// Header alignment is inferred from row 0 alone: a Number there gives "right",
					// and an empty model or any other value gives "left".
					if ((model.getRowCount() > 0) && (model.getValueAt(0, i) instanceof Number))
						align = "right";
					else
						align = "left";

					element.addChild(new Align(align));
				}
			}
		}

		for (j=0; j<model.getRowCount(); j++)
		{
			row = new Tag("tr");
			table.addChild(row);

			if (theTable != null)
			{
				element = new Tag("td");
				row.addChild(element);
				// The leading cell reads through theTable using the same row index j as the model
				// loop.
				if ((value = theTable.getValueAt(j,0)) == null)
					textObject = new Text("    ");
				else
				{
					if ((value.toString().trim().length() == 0) && (value.toString().length() < 3))
						textObject = new Text("   ");
					else
						textObject = new Text(value.toString());
				}
				element.addChild(textObject);
			}

			for (i=0; i<model.getColumnCount(); i++)
			{
				if (includeColumn[i])
				{
					element = new Tag("td");
					row.addChild(element);
					// originalValue keeps the value from before unwrapping, so the HasColor test
					// further down sees the wrapper rather than the key.
					originalValue = value = model.getValueAt(j, i);
					// unwrap keyed values down to the value that is displayed
					while (value instanceof Keyed)
						value = ((Keyed)value).getKey();
					
					textObject = null;
					if (value == null)
						textObject = new Text("    ");
					else
					{
						if (value instanceof Icon)
						{
							icon = (Icon)value;
							// A new icon gets prefix + counter + ".jpg", so with prefix "img" the
							// first two distinct icons become img0.jpg and img1.jpg. Repeats reuse
							// the stored name. textObject stays null for icons, so only the Image
							// is added.
							if ((imageName = (String)imageTable.get(icon)) == null)
							{
								imageName = imageNamePrefix + imageNumber + ".jpg";
								imageTable.put(icon, imageName);
								imageNumber++;
							}
							image = new Image(imageName);
							element.addChild(image);
						}
						else
						{
							if (value instanceof Number)
							{
								number = (Number)value;
								// Numbers are formatted as doubles with the shared NumberFormats
								// format and always right-aligned; the alignment array is never
								// consulted for them.
								textObject = new Text(NumberFormats.getNumberFormat().format(number.doubleValue()));
								element.addChild(new Align("right"));
							}
							else
							{
								if (value instanceof Color)
								{
									color = (Color)value;
									// A colour cell holds a ColorItem plus a seven-space text,
									// which gives the swatch cell some content.
									textObject = new Text("       ");
									colorItem = new ColorItem(color);
									element.addChild(colorItem);
								}
								else
								{
									if ((value.toString().trim().length() == 0) && (value.toString().length() < 3))
										textObject = new Text("   ");
									else
										textObject = new Text(value.toString());

									// alignment is indexed by model column i, not by output
									// position. JLabel.LEFT gives "left", JLabel.RIGHT gives
									// "right", and any other value, for example JLabel.CENTER,
									// gives "center". A null or too-short array gives "left".
									if ((alignment != null) && (alignment.length > i))
									{
										if (alignment[i] == JLabel.LEFT)
											element.addChild(new Align("left"));
										else
										{
											if (alignment[i] == JLabel.RIGHT)
												element.addChild(new Align("right"));
											else
												element.addChild(new Align("center"));
										}
									}
									else
										element.addChild(new Align("left"));
								}
							}
						}
					}

					// When the original value is a HasColor with a non-null colour, the text is
					// nested in an Image carrying a ColorFill attribute instead of going straight
					// into the cell. Clearing textObject stops the text from being added a second
					// time just below. Icon cells never reach this, because their textObject is
					// null.
					if ((originalValue instanceof HasColor) && (textObject != null) && (((color = ((HasColor)originalValue).getColor()) != null)))
					{
						image = new Image();
						image.addAttribute(new ColorFill(color));
						image.addChild(textObject);
						element.addChild(image);
						textObject = null;
					}

					if (textObject != null)
						element.addChild(textObject);
				}
			}
		}

		return table;
	}

	@Override
	public int bodySize()
	{
		int n;

		n = 0;
		n += Codec.stringSize(label);
		n += Codec.stringSize(text);

		return n;
	}

	@Override
	public void writeBody(WireStream ws) throws IOException
	{
		Codec.writeUtf16String(ws, label);
		Codec.writeUtf16String(ws, text);
	}

	/**
	 * Reads the fields in the same order writeBody writes them, and returns the byte count that
	 * bodySize reports for the decoded values.
	 */
	@Override
	public int readBody(WireStream ws) throws IOException
	{
		int bc;

		label = Codec.readUtf16String(ws);
		text = Codec.readUtf16String(ws);
		bc = bodySize();

		return bc;
	}

	/**
	 * Each call creates a new MessageManager over the stream; the result has the MessageHandler
	 * type that showReportDialog and lookupValue accept.
	 */
	public static MessageHandler createReader(WireStream ws)
	{
		return new MessageManager(ws);
	}

	/**
	 * Builds a value from the four bytes data[i]..data[i+3], little-endian, with data[i] as the
	 * lowest byte. Bytes 01 02 00 00 give 0x0201 = 513. Because only four bytes are read, the
	 * result lies in 0..2^32-1. i+3 must be a valid index.
	 */
	public static long readLittleEndianLong(byte[] data, int i)
	{
		long x;

		x = 0L;
		// Each byte is masked before it is added so that bytes of 0x80 and above do not
		// sign-extend. (byte)0xFF adds 255 rather than -1.
		x += toUnsignedInt(data[i + 3]);	x <<= 8;
		x += toUnsignedInt(data[i + 2]);	x <<= 8;
		x += toUnsignedInt(data[i + 1]);	x <<= 8;
		x += toUnsignedInt(data[i + 0]);

		return x;
	}

	/**
	 * The & 255 maps the signed range -128..-1 onto 128..255 and leaves 0..127 unchanged, so -1
	 * becomes 255.
	 */
	public static int toUnsignedInt(byte x)
    {
		int n;

		n = ((int)x) & 255;

		return n;
    }

	/**
	 * reportID values 1 through 15 each select one dialog/runner pair; any other value falls
	 * through the switch and nothing happens. reader is passed to both the dialog and the runner.
	 */
	public static void showReportDialog(MessageHandler reader, int reportID)
	{
		DSOperator owner;
		GlassPane glassPane;
		GlobalReportOptionsPanel dialog;
		LocalReportOptionsPanel dialog1;
		BackupSetDialog dialog2;
		FailoverReportOptions dialog15;
		ReportOptions dialog3;
		EnabledToolsReportOptions dialog4;
		ReportDialog2 dialog5;
		StorageUsageSelectDialog dialog6;
		StorageQuotaDialog dialog7;
		BackupStatusSelectDialog dialog8;
		ReportDialog dialog9;
		VdrUsageDialog dialog10;
		RecoveryReportDialog dialog12;
		ReportDialog3 dialog13;
		TrialClientReportDialog dialog14;
		GlobalListCustomerReportRunner report;
		BackupSetReportRunner report2;
		ClientVersionReportRunner report3;
		EnabledToolsReportRunner report4;
		BackupRestoreReportRunner report5;
		StorageUsageReportRunner report6;
		StorageQuotaReportRunner report7;
		BackupStatusReportRunner report8;
		BlmDestructionCertRunner report9;
		LocalCapacityReportRunner report10;
		VdrUsageReportRunner report11;
		RecoveryReportRunner report12;
		RestoreActivitiesReport report13;
		TrialClientReportRunner report14;
		FailoverToCapacityReportRunner dialog147;

		// each case shows the options dialog and, if confirmed, starts the matching report runner
		switch (reportID)
		{
		case 1 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog = new GlobalReportOptionsPanel(owner, true, reader);
			dialog.setLocationRelativeTo(owner);
			// In every case the dialog is registered as a close listener on the owner only around
			// show() and is removed right after it.
			owner.addCloseListener(dialog);
			dialog.show();
			owner.removeCloseListener(dialog);
			// Only cursor type 1 starts the runner, and in that branch the glass pane is left
			// visible when this method returns. Any other result hides the pane again here.
			if (dialog.getCursorType() == 1)
			{
				report = new GlobalListCustomerReportRunner(owner, reader, dialog);
				report.start();
			}
			else
				glassPane.setVisible(false);
			break;
	
		case 2 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog2 = new BackupSetDialog(owner, true, reader);
			dialog2.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog2);
			dialog2.show();
			owner.removeCloseListener(dialog2);
			if (dialog2.getCursorType() == 1)
			{
				report2 = new BackupSetReportRunner(owner, reader, dialog2);
				report2.start();
			}
			else
				glassPane.setVisible(false);
			break;
	
		case 3 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog3 = new ReportOptions(owner, true, reader);
			dialog3.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog3);
			dialog3.show();
			owner.removeCloseListener(dialog3);
			if (dialog3.getCursorType() == 1)
			{
				report3 = new ClientVersionReportRunner(owner, reader, dialog3);
				report3.start();
			}
			else
				glassPane.setVisible(false);
			break;
	
		case 4 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog4 = new EnabledToolsReportOptions(owner, true, reader);
			dialog4.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog4);
			dialog4.show();
			owner.removeCloseListener(dialog4);
			if (dialog4.getCursorType() == 1)
			{
				report4 = new EnabledToolsReportRunner(owner, reader, dialog4);
				report4.start();
			}
			else
				glassPane.setVisible(false);
			break;
	
		case 5 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog5 = new ReportDialog2(owner, true, reader);
			dialog5.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog5);
			dialog5.show();
			owner.removeCloseListener(dialog5);
			if (dialog5.getCursorType() == 1)
			{
				report5 = new BackupRestoreReportRunner(owner, reader, dialog5);
				report5.start();
			}
			else
				glassPane.setVisible(false);
			break;
	
		case 6 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog6 = new StorageUsageSelectDialog(owner, true, reader);
			dialog6.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog6);
			dialog6.show();
			owner.removeCloseListener(dialog6);
			if (dialog6.getCursorType() == 1)
			{
				report6 = new StorageUsageReportRunner(owner, reader, dialog6);
				report6.start();
			}
			else
				glassPane.setVisible(false);
			break;

		case 7 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog7 = new StorageQuotaDialog(owner, true, reader);
			dialog7.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog7);
			dialog7.show();
			owner.removeCloseListener(dialog7);
			if (dialog7.getCursorType() == 1)
			{
				report7 = new StorageQuotaReportRunner(owner, reader, dialog7);
				report7.start();
			}
			else
				glassPane.setVisible(false);
			break;

		case 8 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog8 = new BackupStatusSelectDialog(owner, true, reader);
			dialog8.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog8);
			dialog8.show();
			owner.removeCloseListener(dialog8);
			if (dialog8.getCursorType() == 1)
			{
				report8 = new BackupStatusReportRunner(owner, reader, dialog8);
				report8.start();
			}
			else
				glassPane.setVisible(false);
			break;

		case 9 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog9 = new ReportDialog(owner, true, reader);
			dialog9.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog9);
			dialog9.show();
			owner.removeCloseListener(dialog9);
			if (dialog9.getCursorType() == 1)
			{
				report9 = new BlmDestructionCertRunner(owner, reader, dialog9);
				report9.start();
			}
			else
				glassPane.setVisible(false);
			break;

		// Case 10 pairs LocalReportOptionsPanel with LocalCapacityReportRunner; the variable
		// numbers do not follow the case numbers.
		case 10 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog1 = new LocalReportOptionsPanel(owner, true, reader);
			dialog1.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog1);
			dialog1.show();
			owner.removeCloseListener(dialog1);
			if (dialog1.getCursorType() == 1)
			{
				report10 = new LocalCapacityReportRunner(owner, reader, dialog1);
				report10.start();
			}
			else
				glassPane.setVisible(false);
			break;

		case 11 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog10 = new VdrUsageDialog(owner, true, reader);
			dialog10.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog10);
			dialog10.show();
			owner.removeCloseListener(dialog10);
			if (dialog10.getCursorType() == 1)
			{
				report11 = new VdrUsageReportRunner(owner, reader, dialog10);
				report11.start();
			}
			else
				glassPane.setVisible(false);
			break;

		// Case 12 pairs FailoverReportOptions with FailoverToCapacityReportRunner, held in a
		// variable named like a dialog.
		case 12 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog15 = new FailoverReportOptions(owner, true, reader);
			dialog15.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog15);
			dialog15.show();
			owner.removeCloseListener(dialog15);
			if (dialog15.getCursorType() == 1)
			{
				dialog147 = new FailoverToCapacityReportRunner(owner, reader, dialog15);
				dialog147.start();
			}
			else
				glassPane.setVisible(false);
			break;

		case 13 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog12 = new RecoveryReportDialog(owner, true, reader);
			dialog12.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog12);
			dialog12.show();
			owner.removeCloseListener(dialog12);
			if (dialog12.getCursorType() == 1)
			{
				report12 = new RecoveryReportRunner(owner, reader, dialog12);
				report12.start();
			}
			else
				glassPane.setVisible(false);
			break;

		case 14 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog13 = new ReportDialog3(owner, true, reader);
			dialog13.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog13);
			dialog13.show();
			owner.removeCloseListener(dialog13);
			if (dialog13.getCursorType() == 1)
			{
				report13 = new RestoreActivitiesReport(owner, reader, dialog13);
				report13.start();
			}
			else
				glassPane.setVisible(false);
			break;

		case 15 :
			owner = DSOperator.instance;
			glassPane = (GlassPane)owner.getGlassPane();
			glassPane.busy = false;
			glassPane.setVisible(true);
			dialog14 = new TrialClientReportDialog(owner, true, reader);
			dialog14.setLocationRelativeTo(owner);
			owner.addCloseListener(dialog14);
			dialog14.show();
			owner.removeCloseListener(dialog14);
			if (dialog14.getCursorType() == 1)
			{
				report14 = new TrialClientReportRunner(owner, reader, dialog14);
				report14.start();
			}
			else
				glassPane.setVisible(false);
			break;
		}
	}

	/**
	 * Returns the rest of the first response text that starts with the marker, so
	 * "#COMPUTERFULLNAME:host-01" gives "host-01". Falls back to the nickname when responses is
	 * null or no entry matches. Every response must be a StringRecord2 with non-null text.
	 */
	public static String getComputerName(ProfileInfo profile)
	{
		int i;
		String name, marker;
		StringRecord2 rec;

		name = profile.nickname;

		if (profile.responses != null)
		{
			for (i=0; i<profile.responses.size(); i++)
			{
				rec = (StringRecord2)profile.responses.get(i);
				marker = "#COMPUTERFULLNAME:";

				if (rec.text.startsWith(marker))
				{
					return rec.text.substring(marker.length());
				}
			}
		}

		return name;
	}

	/**
	 * Upper-cases each letter that follows whitespace. The first character counts as following
	 * whitespace because previous starts as a space. Everything else is kept as it is, so "hello
	 * WORLD foo" becomes "Hello WORLD Foo" and "o'neil" becomes "O'neil". text must be non-null.
	 */
	public static String toTitleCase(String text)
	{
		int i, leng;
		StringBuilder sb;
		char previous, ch;

		sb = new StringBuilder(text);
		leng = sb.length();
		ch = ' ';
		previous = ' ';

		for (i=0; i<leng; i++)
		{
			ch = sb.charAt(i);
				
			if ((Character.isWhitespace(previous)) && (Character.isLetter(ch)))
			{
				sb.setCharAt(i, Character.toUpperCase(ch));
			}

			previous = ch;
		}

		return sb.toString();
	}

	/**
	 * Removes the first '^' and makes the character after it the displayed mnemonic, so "^File"
	 * becomes text "File" with mnemonic 'F'. Null or empty text, or text with no usable marker,
	 * leaves the label untouched.
	 */
	public static void applyMnemonic(JLabel label)
	{
		int i;
		char ch1;
		StringBuilder sb;
		String name;

		if ((name = label.getText()) != null)
		{
			if (name.length() == 0)
				return;
			sb = new StringBuilder(name);
		}
		else
			return;

		// The loop stops one short of the end, so i+1 is always a valid index; a '^' in the last
		// position is left in the text.
		for (i=0; i<(sb.length()-1); i++)
		{
			if (sb.charAt(i) == '^')
			{
				ch1 = sb.charAt(i+1);
				sb.deleteCharAt(i);
				label.setText(sb.toString());
				label.setDisplayedMnemonic(ch1);
				break;
			}
		}
	}

	/**
	 * Same marker handling as the JLabel version but sets the button mnemonic. getText must return
	 * non-null here, because there is no null check before length().
	 */
	public static void applyMnemonic(AbstractButton button)
	{
		int i;
		char ch1;
		StringBuilder sb;
		String name;

		name = button.getText();
		if (name.length() == 0)
			return;

		sb = new StringBuilder(name);
		for (i=0; i<(sb.length()-1); i++)
		{
			if (sb.charAt(i) == '^')
			{
				ch1 = sb.charAt(i+1);
				sb.deleteCharAt(i);
				button.setText(sb.toString());
				button.setMnemonic(ch1);
				break;
			}
		}
	}

	/**
	 * Removes only the first '^' found before the last character, so "Save ^As" becomes "Save As".
	 * Null and empty strings are returned as given.
	 */
	public static String stripMnemonicMarker(String s)
	{
		int i;
		StringBuilder sb;

		if (s != null)
		{
			if (s.length() == 0)
				return s;
			sb = new StringBuilder(s);
		}
		else
			return s;

		for (i=0; i<(sb.length()-1); i++)
		{
			if (sb.charAt(i) == '^')
			{
				sb.deleteCharAt(i);
				break;
			}
		}

		return sb.toString();
	}

	/**
	 * The JMenuItem test comes before AbstractButton so that menus are recursed into. Buttons and
	 * labels are tested before Container, so their own children are never walked. JMenu.getItem
	 * returns null for non-item entries such as separators, and a null fails every instanceof
	 * test, so it is ignored.
	 */
	public static void applyMnemonics(Component comp)
	{
		int i;
		JMenu menu;
		Container panel;

		if (comp instanceof JMenuItem)
		{
			applyMnemonic((AbstractButton)comp);
			if (comp instanceof JMenu)
			{
				menu = (JMenu)comp;
				for (i=0; i<menu.getItemCount(); i++)
					applyMnemonics((Component)menu.getItem(i));
			}
		}
		else
		{
			if (comp instanceof AbstractButton)
				applyMnemonic((AbstractButton)comp);
			else
			{
				if (comp instanceof JLabel)
					applyMnemonic((JLabel)comp);
				else
				{
					if (comp instanceof Container)
					{
						panel = (Container)comp;
						for (i=0; i<panel.getComponentCount(); i++)
							applyMnemonics(panel.getComponent(i));
					}
				}
			}
		}
	}

	/**
	 * Sends a NameRecord request of type THIRD_TYPE and scans its responses for a CurrencyRecord
	 * whose currencyName equals currencyCmpName exactly (case-sensitive), returning that record's
	 * currencyCode. Returns "???" when nothing matches, when the reply carries a message (shown as
	 * an alert over par), or when an IOException or ApiException occurs (printed).
	 */
	public static String lookupValue(String currencyCmpName, MessageHandler reader, Component par)
    {
		NameRecord rec;
		String code;
		int i;
		CurrencyRecord rec2;

		code = "???";

		try
		{
			rec = new NameRecord();
			// The loop below reads rec.responses after this call, so the reply is expected to be
			// filled into rec itself.
			reader.sendAndRemove(rec, NameRecord.THIRD_TYPE);

			if (!ErrorDialogs.hasMessage(rec))
			{
		        for (i=0; i<rec.responses.size(); i++)
		        {
					rec2 = (CurrencyRecord)rec.responses.get(i);
					if (rec2.currencyName.compareTo(currencyCmpName) == 0)
						return rec2.currencyCode;
		        }
			}
			else
				ErrorDialogs.alertMessage(par, rec);
		}
		catch (IOException ex1)
		{
			ExceptionHandler.printException(ex1);
		}
		catch (ApiException ex2)
		{
			ExceptionHandler.printException(ex2);
		}

		return code;
    }

	/**
	 * "???" maps to the localized unknown-category text. Any other category goes to CountryLookup
	 * along with defaultCountry, using a Locale built from the application's lower-cased language
	 * code. category must be non-null.
	 */
	public static String translateCategory(String category, String defaultCountry)
    {
		String language;

		if (category.equals("???"))
		{
			return Messages.getString("eventlog.category.unknown");
		}
		else
		{
			language = Messages.getLanguageCode();
			language = language.toLowerCase();
			return CountryLookup.getCountryName(category, defaultCountry, new Locale(language));
		}
	}

	/**
	 * The three steps leave no visible separator at the top, at the bottom, or next to another
	 * visible separator. For [A, S1, B hidden, S2, C, S3]: the bottom-up pass hides S3, keeps S2
	 * because C is visible, then hides S1 because only hidden B follows it; the top-down pass
	 * changes nothing more, so A, S2, C remain. Step 1 resets visibility, so repeated calls start
	 * fresh.
	 */
	public static void hideRedundantSeparators(JMenu popMenu)
	{
		int i;
		boolean canHide;
		Component comp;

		// Step 1:  Make all separators visible
		for (i=popMenu.getMenuComponentCount()-1; i>=0; i--)
		{
			comp = popMenu.getMenuComponent(i);
			if (comp instanceof JSeparator)
				comp.setVisible(true);
		}

		// Step 2:  Work from bottom-up, hiding separators that follow invisible menu items or other separators
		canHide = true;

		for (i=popMenu.getMenuComponentCount()-1; i>=0; i--)
		{
			comp = popMenu.getMenuComponent(i);

			if (comp instanceof JSeparator)
			{
				if (canHide)
					comp.setVisible(false);
				else	// we have a visible menu item prior to this separator, so don't hide
					canHide = true;	
			}
			else	// comp is a menu item.  If makes sense to hide a separator prior to this...
			{
				if (comp.isVisible())
					canHide = false;
			}
		}

		// Step 3: Work from the top down, hiding any remaining separators.
		canHide = true;

		for (i=0; i<popMenu.getMenuComponentCount(); i++)
		{
			comp = popMenu.getMenuComponent(i);

			if (comp instanceof JSeparator)
			{
				if (canHide)
					comp.setVisible(false);
				else	// we have a visible menu item prior to this separator, so don't hide
				{
					if (comp.isVisible())
						canHide = true;
				}
			}
			else	// comp is a menu item.  If makes sense to hide a separator, prior to this...
			{
				if (comp.isVisible())
					canHide = false;
			}
		}
	}

	/**
	 * Hides every JMenuItem child; separators and other components keep their current visibility.
	 */
	public static void hideMenuItems(JMenu popMenu, boolean buildPopupMenu)
    {
		Component comp;

		for (int i=0; i<popMenu.getMenuComponentCount(); i++)
		{
			comp = popMenu.getMenuComponent(i);
			if (comp instanceof JMenuItem)
				comp.setVisible(false);
		}
    }

	/**
	 * An item is enabled only when enable is true and parent.allowsMenuItem approves it. With
	 * enable false the && short-circuits, so every item is disabled without consulting parent.
	 */
	public static void enableMenuItems(AppFrame parent, JMenu popMenu, boolean enable)
    {
		boolean allowed;
		Component comp;

		for (int i=0; i<popMenu.getMenuComponentCount(); i++)
		{
			comp = popMenu.getMenuComponent(i);
			if (comp instanceof JMenuItem)
			{
				allowed = enable && parent.allowsMenuItem((JMenuItem)comp);
				comp.setEnabled(allowed);
			}
		}
    }


	/**
	 * Adding 512 before the 10-bit shift rounds to the nearest kilobyte: 1535 gives 1 and 1536
	 * gives 2.
	 */
	public static long bytesToKilobytes(long lb)
    {
		lb = lb + 512L;
		lb = lb >> 10;

		return lb;
    }

	/**
	 * Adding 2^19 before the 20-bit shift rounds to the nearest megabyte: 1,572,863 gives 1 and
	 * 1,572,864 gives 2.
	 */
	public static long bytesToMegabytes(long lb)
    {
		lb = lb + 524288L;
		lb = lb >> 20;

		return lb;
    }

	/**
	 * Divides by 2^30 and rounds to three decimals with Math.round on y*1000. So 1,610,612,736
	 * gives 1.5 and 1,000,000,000 gives 0.931.
	 */
	public static double toGigabytes(double x, int i)
    {
		double m, y, z;

		m = Math.pow(10, 3);
		y = x / 1073741824.0;
		z = Math.round(y * m);
		z = z / m;

		return z;
    }

	/**
	 * Makes the header at least row height + 2 tall; a row height of 16 with a preferred height of
	 * 15 gives 18. It also sets width 32000 as both preferred and maximum size. A table without a
	 * header is skipped.
	 */
	public static void fitHeaderHeight(JTable table)
    {
		Dimension dim;

		if (table.getTableHeader() != null)
		{
			dim = table.getTableHeader().getPreferredSize();

			if (dim.height < (table.getRowHeight() + 2))
				dim.height = table.getRowHeight() + 2;
			dim.width = 32000;

			table.getTableHeader().setPreferredSize(dim);
			table.getTableHeader().setMaximumSize(dim);
		}
    }

	/**
	 * Walks only the children of panel, depth first; a JTable is fitted but not descended into,
	 * and any other Container is recursed into.
	 */
	public static void fitNestedTableHeaders(Container panel)
	{
		int i;
		Component[] comp;

		comp = panel.getComponents();
	
		for (i=0; i<comp.length; i++)
		{
			if (comp[i] instanceof JTable)
				fitHeaderHeight((JTable)comp[i]);
			else
			{
				if (comp[i] instanceof Container)
					fitNestedTableHeaders((Container)comp[i]);
			}
		}		
	}

	/**
	 * Builds a popup with Print, a separator and Save As, then registers it as both mouse and key
	 * listener on the table.
	 */
	public static void addContextMenu(Frame parent, JTable showcase, String exportFileName)
	{
		TableContextMenu popMenu;
		SaveAsMenuItem saveAsItem;

		popMenu = new TableContextMenu(showcase);
		saveAsItem = new SaveAsMenuItem(parent, showcase, exportFileName);

		popMenu.addItem(new PrintMenuItem(parent, showcase));
		popMenu.addItem(new JSeparator());
		popMenu.addItem(saveAsItem);

		showcase.addMouseListener(popMenu);
		showcase.addKeyListener(popMenu);
	}

	/**
	 * Delegates with null selectedRows.
	 */
	public static void addContextMenu(Dialog parent, JTable showcase, String exportFileName)
	{
		addContextMenu(parent, showcase, exportFileName, null);
	}

	/**
	 * selectedRows is stored on the Save As item only; the print item is built as in the other
	 * overloads.
	 */
	public static void addContextMenu(Dialog parent, JTable showcase, String exportFileName, int[] selectedRows)
	{
		TableContextMenu popMenu;
		SaveAsMenuItem saveAsItem;

		popMenu = new TableContextMenu(showcase);
		saveAsItem = new SaveAsMenuItem(parent, showcase, exportFileName);
		saveAsItem.selectedRows = selectedRows;

		popMenu.addItem(new PrintMenuItem(parent, showcase));
		popMenu.addItem(new JSeparator());
		popMenu.addItem(saveAsItem);

		showcase.addMouseListener(popMenu);
		showcase.addKeyListener(popMenu);
	}

	/**
	 * reportTitle and companyName go only to the print item; Save As is built as in the other
	 * overloads.
	 */
	public static void addContextMenu(Dialog parent, JTable showcase, String exportFileName, String reportTitle, String companyName)
	{
		TableContextMenu popMenu;
		SaveAsMenuItem saveAsItem;

		popMenu = new TableContextMenu(showcase);
		saveAsItem = new SaveAsMenuItem(parent, showcase, exportFileName);

		popMenu.addItem(new PrintMenuItem(parent, showcase, reportTitle, companyName));
		popMenu.addItem(new JSeparator());
		popMenu.addItem(saveAsItem);

		showcase.addMouseListener(popMenu);
		showcase.addKeyListener(popMenu);
	}

	/**
	 * Uses the header's default renderer, when it is a JLabel, to measure each column name.
	 * width[i] is raised in place to the measured width + 2 when the measured width exceeds
	 * width[i] - 2: 50 with a measured 60 becomes 62, while a measured 47 leaves 50. The model
	 * needs at least width.length columns, and the renderer keeps the last column name as its
	 * text.
	 */
	public static void fitColumnWidths(JTable table, int[] width)
	{
		int i, k;
		JLabel label;
		TableModel model;
		java.awt.geom.Dimension2D dim;

		if (table.getTableHeader().getDefaultRenderer() instanceof JLabel)
		{
			label = (JLabel)table.getTableHeader().getDefaultRenderer();

			model = table.getModel();

			for (i=0; i<width.length; i++)
			{
				label.setText(model.getColumnName(i));
				dim = label.getPreferredSize();
				k = (int)dim.getWidth();

				if (k > (width[i] - 2))
					width[i] = k + 2;
			}
		}
	}
}
