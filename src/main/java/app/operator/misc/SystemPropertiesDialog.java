/*
 * Shows a modal dialog listing a fixed set of JVM system properties in a read-only two-column
 * table, with a localized label beside each current value. initialize builds the components, packs
 * the dialog, fills one row per entry in propertyRows and then sizes both columns from the packed
 * scroll pane's width. Values pass through escapeValue, so a missing property or one with line
 * breaks still fits on a single row. The table also gets an HTML export context menu, and the
 * close button and the window's close box both end in closeForm, which hides and disposes the
 * dialog.
 */
package app.operator.misc;

import forms.beans.IconButton;
import ds.util.windows.BaseDialog;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import ds.export.html.HtmlExportUtils;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public final class SystemPropertiesDialog extends BaseDialog {
	/**
	 * Both columns report String, and isCellEditable always returns false, so the user cannot edit
	 * any cell.
	 */
	private DefaultTableModel propertyModel = new DefaultTableModel(new Object[][] {}, new String[] { Messages.getString("table.sysproperties.property"), Messages.getString("table.sysproperties.value") }) { 
        private Class[] columnClasses = new Class[] { String.class, String.class }; 

        public Class getColumnClass(int index) { 
            return columnClasses[index]; 
        } 

        public boolean isCellEditable(int row, int col) { 
            return false; 
        } 
	};

	/**
	 * Each entry is {system property key, localized label}. The table shows the label in column 0
	 * and the property's value in column 1, in this order.
	 */
	private static String[][] 	propertyRows={
		// JVM properties
		{"os.name",							Messages.getString("about.info.unconnected.os.name")},
		{"os.version",						Messages.getString("about.info.unconnected.os.version")},
		{"os.arch",							Messages.getString("about.info.unconnected.os.arch")},
		{"java.version",						Messages.getString("about.info.unconnected.java.version")},
		{"java.vendor",						Messages.getString("about.info.unconnected.java.vendor")},
		{"java.vendor.url",					Messages.getString("about.info.unconnected.java.vendor.url")},
		{"java.home",							Messages.getString("about.info.unconnected.java.home")},
		{"java.vm.specification.version",				Messages.getString("about.info.unconnected.java.vm.specification.version")},
		{"java.vm.specification.vendor",				Messages.getString("about.info.unconnected.java.vm.specification.vendor")},
		{"java.vm.specification.name",			Messages.getString("about.info.unconnected.java.vm.specification.name")},
		{"java.vm.version",					Messages.getString("about.info.unconnected.java.vm.version")},
		{"java.vm.vendor",					Messages.getString("about.info.unconnected.java.vm.vendor")},
		{"java.vm.name",						Messages.getString("about.info.unconnected.java.vm.name")},
		{"java.class.version",				        Messages.getString("about.info.unconnected.java.class.version")},
		{"java.class.path",					Messages.getString("about.info.unconnected.java.class.path")},
		{"java.ext.dirs",						Messages.getString("about.info.unconnected.java.ext.dirs")},
		{"file.separator",					Messages.getString("about.info.unconnected.file.separator")},
		{"path.separator",					Messages.getString("about.info.unconnected.path.separator")},
		{"line.separator",					Messages.getString("about.info.unconnected.line.separator")},
		{"user.name",							Messages.getString("about.info.unconnected.user.name")},
		{"user.home",							Messages.getString("about.info.unconnected.user.home")},
		{"user.dir",							Messages.getString("about.info.unconnected.user.dir")}
	} ;
    private JButton closeButton;
    private JScrollPane scrollPane;
    private JTable propertyTable;

    public SystemPropertiesDialog() {
        this.initialize();
    }

    /**
     * Always passes true to BaseDialog, so the dialog is modal whatever the modal argument says.
     */
    public SystemPropertiesDialog(Dialog parent, boolean modal) {
        super(parent, true);
        this.initialize();
    }

    private void initialize() {
		this.buildLayout();
		// Packing before the rows are added lays out the scroll pane, so getWidth below returns
		// its real width rather than 0.
		this.pack();
        for (int i=0; i<propertyRows.length; i++) {
            propertyModel.addRow(new Object[] {propertyRows[i][1],escapeValue(System.getProperty(propertyRows[i][0]))});
        }
        // With the preferred width of 500, each column gets 500/2-10 = 240 pixels. Because
        // auto-resize is off, these widths stand, and the table scrolls horizontally for longer
        // values.
        propertyTable.getColumnModel().getColumn(0).setPreferredWidth(scrollPane.getWidth()/2-10);
        propertyTable.getColumnModel().getColumn(1).setPreferredWidth(scrollPane.getWidth()/2-10);
        BaseDialog b=this;
        HtmlExportUtils.addContextMenu(b, propertyTable, Messages.getString("operatorabout.JREPropertiesText"), null);
    }

    /**
     * Returns "<Not available>" for an unset property. Otherwise it replaces each CR and LF with
     * the two characters backslash-r or backslash-n, so the line.separator value "\r\n" shows as
     * the visible text \r\n.
     */
    private static String escapeValue(String value) {
        if (value==null)
            return "<Not available>";
        StringBuffer sb=new StringBuffer();
        for (int i=0; i<value.length();i++) {
            if (value.charAt(i)=='\n') 
                sb.append("\\n");
            else if (value.charAt(i)=='\r') 
                sb.append("\\r");
            else 
                sb.append(value.charAt(i));
        }
        return sb.toString();
    }
    
	@Override
	public final String getDefaultTitle() {
		return HelpTopics.systemProperties;
	}

    private void buildLayout() {
        scrollPane = new JScrollPane();
        propertyTable = new JTable();
        closeButton = new IconButton();

        setTitle(Messages.getString("sysproperties.title"));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {closeForm(evt);}
        });

        getContentPane().setLayout(new GridBagLayout());

        scrollPane.setPreferredSize(new Dimension(500, 300));
        propertyTable.setModel(propertyModel);
        // Turns off fitting columns to the viewport, so the widths set in initialize are kept and
        // long paths become horizontally scrollable.
        propertyTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        scrollPane.setViewportView(propertyTable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, gridBagConstraints);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {closeForm();}
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 8, 5, 8);
        getContentPane().add(closeButton, gridBagConstraints);

    }

    private void closeForm(java.awt.event.WindowEvent evt) {
        closeForm();
    }

    /**
     * Both the window-closing handler and the close button call this method; dispose releases the
     * window's native resources after hiding it.
     */
    private void closeForm() {
        setVisible(false);
        dispose();
    }

    
}
