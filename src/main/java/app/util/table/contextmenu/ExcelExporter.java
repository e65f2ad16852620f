/*
 * Writes the visible columns of a JTable to an .xls workbook through the jxl library in two
 * passes. The first pass reads the table model in on-screen column order and collects header text,
 * string cells, number cells and column widths into a StyleSheet; an optional key table supplies a
 * leading column. The second pass turns those collected entries into jxl labels and numbers on a
 * single sheet, sets the column widths and writes the file. Alignments given to setAlignments
 * before export affect only string cells in data rows.
 */
package app.util.table.contextmenu;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import ds.errmsg.Messages;
import ds.export.excel.StyleSheet;
import ds.export.excel.elem.ColumnInfo;
import ds.export.excel.elem.IntegerCell;
import ds.export.excel.elem.NumberCell;
import ds.export.excel.elem.NumberFormat2;
import ds.export.excel.elem.StringCell;
import ds.export.html.Keyed;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public final class ExcelExporter implements TableExporter {
	
	/**
	 * Horizontal alignment per view column as SwingConstants values; a null or shorter array
	 * leaves the affected cells at their default alignment.
	 */
	private int[] alignments;
	private boolean includeIcons = false;
	
	public ExcelExporter(boolean includeIcons) {
		this.includeIcons = includeIcons;
	}
		
	@Override
	public final void export(File file, JTable table, JTable keyColumn) throws IOException, WriteException {
		int col, column, cols, row, rows, index;
		TableModel model = table.getModel();
		StyleSheet css = new StyleSheet();
		cols = model.getColumnCount();
		rows = model.getRowCount();
		int[] modelIndexes = new int[cols];
		for (col = 0; col < cols; col++) {
			// The model index of each view column, so the model is always read in the on-screen
			// column order.
			modelIndexes[col] = table.getColumnModel().getColumn(col).getModelIndex();
		}
		// show is indexed by view column: a column is exported only when its on-screen width is
		// positive, icon columns are dropped unless includeIcons is set, and Color columns are
		// always dropped.
		boolean[] show = new boolean[cols];
		for (col = 0, column = 0; col < cols; col++) {
			show[col] = table.getColumnModel().getColumn(col).getWidth() > 0;
			Class<?> colClass = model.getColumnClass(modelIndexes[col]);
			if(!includeIcons && (colClass == Icon.class || colClass == ImageIcon.class)) {
				show[col] = false;
			}else if(colClass == Color.class) {
				show[col] = false;
			}
			if (show[col]) {
				ColumnInfo c;
				// Each shown column gets an entry spanning two sheet columns, n and n + 1, so the
				// first shown column gives firstColumn 0 and lastColumn 1; the next entry then
				// overwrites column n + 1 because widths are applied in list order.
				css.columns.add(c = new ColumnInfo());
				c.firstColumn = column++;
				c.lastColumn = column;
				// The width is stored as pixels times 50 and divided by 250 when applied, so the
				// sheet width is the pixel width divided by 5, e.g. 100 pixels gives 5000 and then
				// 20.
				c.width = table.getColumnModel().getColumn(col).getWidth() * 50;
			}
		}
		column = 0;
		// The key table's header takes sheet column 0, shifting every exported column one to the
		// right.
		if (keyColumn != null) {
			StringCell t;
			css.stringCells.add(t = new StringCell());
			t.row = 0;
			t.column = 0;
			t.value = keyColumn.getColumnName(0);
			column++;
		}
		for (col = 0; col < cols; col++) {
			if (show[col]) {
				Object obj;
				// A null column name leaves the header cell empty, but column still advances so
				// the headers stay above their data.
				if ((obj = model.getColumnName(modelIndexes[col])) != null) {
					StringCell t;
					css.stringCells.add(t = new StringCell());
					t.row = 0;
					t.column = column;
					t.value = obj.toString();
				}
				column++;
			}
		}
		// Sheet row 0 holds the headers, so sheet row r shows model row r - 1 and the bound rows +
		// 1 covers every model row.
		for (row = 1; row < (rows + 1); row++) {
			column = 0;
			if (keyColumn != null) {
				StringCell t;
				css.stringCells.add(t = new StringCell());
				t.row = row;
				t.column = column++;
				// The key table needs at least as many rows as the model, and a null key value
				// throws a NullPointerException here.
				t.value = keyColumn.getValueAt(row - 1, 0).toString();
			}
			for (col = 0; col < cols; col++) {
				if (show[col]) {
					Object obj = model.getValueAt(row - 1, modelIndexes[col]);
					// Keyed values are unwrapped repeatedly until a non-Keyed value or null
					// remains, so nested keys export the innermost key.
					while (obj != null && obj instanceof Keyed)
						obj = ((Keyed) obj).getKey();
					// A null value leaves the cell empty; column is still advanced below so later
					// values keep their columns.
					if (obj != null) {
						// Any Number subtype becomes a double number cell; every other value is
						// written as its toString text.
						if (obj instanceof Number) {
							NumberCell t;
							css.numberCells.add(t = new NumberCell());
							t.row = row;
							t.column = column;
							t.value = ((Number) obj).doubleValue();
						} else {
							StringCell t;
							css.stringCells.add(t = new StringCell());
							t.row = row;
							t.column = column;
							t.value = obj.toString();
							// Alignment: 1 = left, 2 = centre, 3 = right
							if (alignments != null && alignments.length > col) {
								// Any alignment other than LEFT or RIGHT, such as CENTER, maps to
								// 2.
								if (alignments[col] == SwingConstants.LEFT)
									t.alignment.setHorizontalAlign(1);
								else if (alignments[col] == SwingConstants.RIGHT)
									t.alignment.setHorizontalAlign(3);
								else
									t.alignment.setHorizontalAlign(2);
							}
						}
					}
					column++;
				}
			}
		}
		String fileName = file.getAbsolutePath();
		//Normalize excel style sheet
		StyleSheet style = css;
		// When no column was shown and useDefaults is set, sheet columns 0 to 50 get width 4750,
		// which becomes 19 after the division by 250.
		if (style.useDefaults && style.columns.size() == 0) {
			ColumnInfo c;
			style.columns.add(c = new ColumnInfo());
			c.firstColumn = 0;
			c.lastColumn = 50;
			c.width = 4750;
		}
		WritableWorkbook workbook = Workbook.createWorkbook(new File(fileName));
		WritableSheet sheet = workbook.createSheet("Sheet1", 0);
		// One jxl cell format per number format of the style sheet, built from its pattern string;
		// cells pick a format by index.
		WritableCellFormat[] cellformat = new WritableCellFormat[style.numberFormats.size()];
		for (index = 0; index < style.numberFormats.size(); index++) {
			NumberFormat2 n;
			n = style.numberFormats.get(index);
			String out = n.value;
			
			jxl.write.NumberFormat t = new jxl.write.NumberFormat(out);
			cellformat[index] = new WritableCellFormat(t);
		}
		// The low six bits select the cell format, the low three option bits the horizontal alignment
		for (index = 0; index < style.stringCells.size(); index++) {
			StringCell t = style.stringCells.get(index);
			Label l = new Label(t.column, t.row, t.value);
			WritableCellFormat f = cellformat[style.stringCells.get(index).alignment.visible
					& 0x3f];
			// Cells with the same index share one format object, so the first cell that meets it
			// while isInitialized reports false decides its alignment.
			if (!f.isInitialized()) {
				switch (t.alignment.options & 7) {
				case 0:
					f.setAlignment(Alignment.GENERAL);
					break;
				case 1:
					f.setAlignment(Alignment.LEFT);
					break;
				case 2:
					f.setAlignment(Alignment.CENTRE);
					break;
				case 3:
					f.setAlignment(Alignment.RIGHT);
					break;
				case 4:
					f.setAlignment(Alignment.FILL);
					break;
				default:
					f.setAlignment(Alignment.JUSTIFY);
					break;
				}
			}
			l.setCellFormat(f);
			sheet.addCell(l);
		}
		// Number cells use the same format lookup and alignment choice as string cells.
		for (index = 0; index < style.numberCells.size(); index++) {
			NumberCell t = style.numberCells.get(index);
			jxl.write.Number n = new jxl.write.Number(t.column, t.row, t.value);
			WritableCellFormat f = cellformat[style.numberCells.get(index).alignment.visible
					& 0x3f];
			if (!f.isInitialized()) {
				switch (t.alignment.options & 7) {
				case 0:
					f.setAlignment(Alignment.GENERAL);
					break;
				case 1:
					f.setAlignment(Alignment.LEFT);
					break;
				case 2:
					f.setAlignment(Alignment.CENTRE);
					break;
				case 3:
					f.setAlignment(Alignment.RIGHT);
					break;
				case 4:
					f.setAlignment(Alignment.FILL);
					break;
				default:
					f.setAlignment(Alignment.JUSTIFY);
					break;
				}
			}
			n.setCellFormat(f);
			sheet.addCell(n);
		}
		// Integer cells go through the same format lookup and alignment choice as well.
		for (index = 0; index < style.integerCells.size(); index++) {
			IntegerCell t = style.integerCells.get(index);
			jxl.write.Number n = new jxl.write.Number(0, 0, 0);
			WritableCellFormat f = cellformat[style.integerCells.get(index).alignment.visible
					& 0x3f];
			if (!f.isInitialized()) {
				switch (t.alignment.options & 7) {
				case 0:
					f.setAlignment(Alignment.GENERAL);
					break;
				case 1:
					f.setAlignment(Alignment.LEFT);
					break;
				case 2:
					f.setAlignment(Alignment.CENTRE);
					break;
				case 3:
					f.setAlignment(Alignment.RIGHT);
					break;
				case 4:
					f.setAlignment(Alignment.FILL);
					break;
				default:
					f.setAlignment(Alignment.JUSTIFY);
					break;
				}
			}
			n.setCellFormat(f);
			sheet.addCell(n);
		}
		// Entries are applied in list order, so a later entry overwrites the width of any sheet
		// column it shares with an earlier one.
		for (index = 0; index < style.columns.size(); index++) {
			ColumnInfo t = style.columns.get(index);
			for (column = t.firstColumn; column <= t.lastColumn; column++)
				sheet.setColumnView(column, t.width / 250);
		}
		// Nothing reaches the file before write; close then releases the workbook.
		workbook.write();
		workbook.close();
	}
	
	@Override
	public final String getDescription() {
		// The localized format name is followed by the file pattern shown in file dialogs.
		return Messages.getString("common.fileformat.excel")+" (*.xls)";
	}

	@Override
	public final String getExtension(){
		return "xls";
	}

	@Override
	public final void setAlignments(int[] alignments) {
		this.alignments = alignments;	
	}

}
