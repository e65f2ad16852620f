/*
 * Colors cells of a slot-grid table and builds their HTML tooltips from SlotGridTableModel. Each
 * render call records the table, row and column, and getToolTipText later reads those fields, so
 * the tooltip describes the most recently rendered cell. The background depends on the model's
 * system and reserved counts for the cell, and on whether any slot in the row's range is set in
 * activeGrid.
 */
package app.operator.tables;

import wire.api.TimedRecord;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import ds.errmsg.Messages;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public final class SystemUptimeRenderer extends DefaultTableCellRenderer {

	private SlotGridTableModel layout;

	private Color defaultColor;
	private Color warningColor;
	private Color highlightColor;

	/**
	 * One buffer is reused by every tooltip and emptied at the start of each getToolTipText call.
	 */
	private StringBuffer buffer = new StringBuffer();

	private NumberFormat numberFormat = NumberFormats.getNumberFormat();

	private SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd, HH:mm:ss", DateFormatConfig.getFormatSymbols());

	private int row;
	private int column;
	private JTable table;

	public SystemUptimeRenderer( SlotGridTableModel layout, Color defaultColor , Color warningColor , Color highlightColor  ) {

		this.layout = layout;

		this.defaultColor = defaultColor;
		this.warningColor = warningColor;
		this.highlightColor = highlightColor;

		setHorizontalAlignment(SwingConstants.RIGHT);

	}

	public final String getToolTipText() {

		// Converts the view column to the model column, because the user may have moved columns.
		int modelIndex = this.table.getColumnModel().getColumn( this.column ).getModelIndex();

		if ( buffer.length() > 0 ) {

			buffer.delete(0,buffer.length());

		}

		ArrayList events = this.layout.getEventsAt( this.row, modelIndex );

		if ( events.size() > 0 ) {

			buffer.append("<HTML>");

			Iterator i = events.iterator();

			while ( i.hasNext() ) {

				TimedRecord ev = (TimedRecord) i.next();

				buffer.append( dateFormat.format( ev.openedAt) );
				buffer.append(" - ");
				buffer.append( dateFormat.format( ev.closedAt) );
				buffer.append("&nbsp;&nbsp;&nbsp;");

				boolean hasMultipleItems = false;

				// Labels are joined with " - ": not running when amount is positive and there are
				// no retries, reboot when attempts is nonzero, then the retry count. For example,
				// attempts 1 with retries 3 gives the reboot label, then " - 3 " and the errors
				// label.
				if ( ev.amount > 0 && ev.retries == 0 ) {

					buffer.append(Messages.getString("table.systemuptimetable.systemnotrunning"));

					hasMultipleItems = true;

				}

				if ( ev.attempts != 0 ) {

					if ( hasMultipleItems == true ) {

						buffer.append(" - ");

					}

					buffer.append(Messages.getString("table.systemuptimetable.reboottime") );

					hasMultipleItems = true;

				}

				if ( ev.retries > 0 )  {

					if ( hasMultipleItems == true ) {

						buffer.append(" - ");

					}

					buffer.append( numberFormat.format( ev.retries )
							+ " "
							+ Messages.getString("table.systemuptimetable..sperrors") );

				}

				// Events are separated by line breaks, with none after the last.
				if ( i.hasNext() ) {

					buffer.append("<br>");

				}

			}

			buffer.append("</HTML>");

		}

		if (  buffer.length() > 0 ) {

			return buffer.toString();

		}

		// Returning null means cells without events show no tooltip.
		return null;  
	}

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, hasFocus, hasFocus, row, column);

		this.table = table;
		this.row = row;
		this.column = column;

		int modelIndex = this.table.getColumnModel().getColumn( this.column ).getModelIndex();

		int systemEndWarning = this.layout.countSystem( row, modelIndex );
		int standByWarning = this.layout.countReserved( row, modelIndex );

		// any highlighted slot of this row in this column
		boolean hasHighlights = false;
		// Each table row covers slotMinutes consecutive slots: with 12 per row, row 2 checks slots
		// 24 to 35.
		for ( int slot = row * this.layout.slotMinutes; slot < ( row + 1 ) * this.layout.slotMinutes; slot++ ) {

			if ( this.layout.activeGrid[modelIndex][slot] ) {

				hasHighlights = true;

				break;

			}

		}

		// Precedence: a reserved count with no system count gives the warning color. A system
		// count gives the highlight color when a slot is active and the default color otherwise.
		// Active slots alone give the highlight color. Anything else is made non-opaque so the
		// table background shows through.
		if ( standByWarning > 0 
				&& systemEndWarning == 0 ) {

			setOpaque(true);

			setBackground( this.warningColor );

		}
		else if ( systemEndWarning > 0 ) {

			if ( hasHighlights == true ) {

				setOpaque(true);

				setBackground( this.highlightColor );

			}
			else {

				setOpaque(true);

				setBackground( this.defaultColor );

			}

		}
		else if ( hasHighlights == true ) {

			setOpaque(true);

			setBackground( this.highlightColor );

		}
		else {

			setOpaque(false);

		}

		return this;

	}

}
