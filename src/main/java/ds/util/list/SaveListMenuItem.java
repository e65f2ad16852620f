package ds.util.list;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.ListModel;

/**
 *	description: A SaveAs menu item that writes the contents of a list
 *	to a text file, one element per line.
 */
public final class SaveListMenuItem extends JMenuItem implements ActionListener {

	// Fields.

	private Frame owner;
	private JList list;
	private String filePath;


	// Construction.

	/**
	 *	Construct the SaveAs item given a list to save.
	 */
	public SaveListMenuItem(Frame owner, JList list, String startingFilePath) {
		super(Messages.getString("popupmenu.saveas")); //$NON-NLS-1$
		this.list = list;
		this.owner = owner;
		this.filePath = startingFilePath;
		addActionListener(this);
		HtmlExportUtils.applyMnemonic(this);
	}


	// Saving and closing.

	/**
	 *	Save the list to a file.
	 *	@see java.awt.event.ActionListener
	 */
	public final void actionPerformed(ActionEvent e) {
		
		try {

			// show the file selection dialog
			JFileChooser dialog = new JFileChooser();
			try {
				// When filePath is a file, it is used both as the starting directory and as the
				// suggested name; any failure here is only logged, and the dialog still opens.
				File initialFile = new File(this.filePath);
				dialog.setCurrentDirectory(initialFile);
				dialog.setSelectedFile(initialFile);
			}
			catch (Exception e2) {
				ExceptionHandler.printException(e2);
			}
			if (dialog.showSaveDialog(this.owner) != JFileChooser.APPROVE_OPTION) return;
			String fileName = dialog.getSelectedFile().getAbsolutePath();
			File file = new File(fileName);
			if (file.exists()) {
				// prompt to overwrite
				int mode = ErrorDialogs.confirm(this.owner, "Overwrite existing file?");
				// Only a confirm result of 0 goes on to overwrite the file; any other answer stops
				// the save and leaves the file as it was.
				if (mode != 0) return;
				file.delete();
			}
			file.createNewFile();

			// save the list to the file
			ListModel model = this.list.getModel();
			// FileWriter uses the platform default encoding; each element is written with its
			// toString() and ends with CRLF.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			for (int i = 0; i < model.getSize(); i++) {
				// SEE: it would be nice to separate the columns of the table with tabs
				writer.write(model.getElementAt(i).toString());
				writer.write("\r\n");
			}
			writer.flush();
			// An exception thrown in the loop skips close(), and it is only logged through the
			// outer catch.
			writer.close();
		}
		catch (Exception e2) {
			ExceptionHandler.printException(e2);
		}
	}

}
