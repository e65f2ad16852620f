/*
 * Modal dialog with seven check boxes for choosing which series to load, plus OK and Cancel
 * buttons that close it with result 1 or 0. initialize builds and packs the layout, then gathers
 * the boxes into checkBoxes, which callers index to preset or read the selections. checkPanel
 * shows the boxes in two rows, four then three, and the array follows that order. Closing the
 * window counts as cancel.
 */
package app.operator.dialogs;

import java.awt.Dialog;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import ds.help.HelpTopics;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import util.DSUtils;
import ds.util.windows.BaseDialog;

/** 
 * Dialog box selects which series to load.
 */
public final class LoadSeriesDialog extends BaseDialog
{

    /** DialogResult - OK = 1, CANCELED = 0. */
    public int result = 0;

    /**
     * The widget fields are created in buildComponents; outside the class the check boxes are
     * reached only through checkBoxes.
     */
    private JButton cancelButton;
    private JCheckBox sendBox;
    private JPanel checkPanel;
    private JCheckBox seriesBox;
    private JCheckBox sendReceiveBox;
    private JCheckBox receiveBox;
    private JCheckBox activitiesBox;
    private JCheckBox memoryCommitBox;
    private JCheckBox memoryLoadBox;
    private JButton okButton;

    /** Array of check boxes in display order, row by row. */
    public JCheckBox[] checkBoxes;

    /**
     * The help topic name comes from HelpTopics rather than from a field.
     */
    @Override
    public final String getDefaultTitle()
    { 
    	return HelpTopics.loadSeriesDialog; 
    }

    /**
     * Shows which series to load.
     */
    public LoadSeriesDialog()
    {
        // No parent window; buildComponents still makes the dialog modal through setModal(true).
        this.initialize();
    }

    /**
     * Shows which series to load.
     * 
     * @param p_parent
     *            parent form window.
     * @param p_modal
     *            ignored; the dialog is always modal.
     */
    public LoadSeriesDialog(Dialog p_parent, boolean p_modal)
    {
    	// Always passes true, whatever p_modal says.
    	super(p_parent, true);
        this.initialize();
    }

    /**
     * checkBoxes can be filled only after buildComponents has created the boxes. The index map is:
     * 0 send, 1 receive, 2 send/receive, 3 series, 4 memory load, 5 memory commit, 6 activities.
     */
    private void initialize()
    {
        buildComponents();
        this.pack();

        this.checkBoxes = new JCheckBox[7];
        this.checkBoxes[0] = this.sendBox;
        this.checkBoxes[1] = this.receiveBox;
        this.checkBoxes[2] = this.sendReceiveBox;
        this.checkBoxes[3] = this.seriesBox;
        this.checkBoxes[4] = this.memoryLoadBox;
        this.checkBoxes[5] = this.memoryCommitBox;
        this.checkBoxes[6] = this.activitiesBox;

        // Widths are equalized after pack, once the buttons have their captions and icons.
        DSUtils.equalizeButtonWidths(new JButton[] { this.cancelButton,
                this.okButton });
    }

    private void buildComponents()
    {
        okButton = new IconButton();
        checkPanel = new JPanel();
        sendBox = new JCheckBox();
        receiveBox = new JCheckBox();
        sendReceiveBox = new JCheckBox();
        seriesBox = new JCheckBox();
        memoryLoadBox = new JCheckBox();
        memoryCommitBox = new JCheckBox();
        activitiesBox = new JCheckBox();
        cancelButton = new IconButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle(Messages.getString("SelectLoadSeries.title"));
        setModal(true);
        setResizable(false);
        // Closing through the window frame sets result 0, the same as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                LoadSeriesDialog.this.result = 0;
                LoadSeriesDialog.this.setVisible(false);
                LoadSeriesDialog.this.dispose();
            }
        });

        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // OK sets result 1 whatever the boxes hold; callers read their states afterwards
                // through checkBoxes.
                LoadSeriesDialog.this.result = 1;
                LoadSeriesDialog.this.setVisible(false);
                LoadSeriesDialog.this.dispose();
            }
        });

        // OK sits in column 1, row 0, beside checkPanel, which spans three rows of column 0.
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints1);

        checkPanel.setLayout(new java.awt.GridBagLayout());

        checkPanel.setBorder(new EtchedBorder());
        sendBox.setText(Messages.getString("SelectLoadSeries.send"));
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        // The first row holds send, receive, send/receive and series in columns 0 to 3.
        checkPanel.add(sendBox, gridBagConstraints);

        receiveBox.setText(Messages.getString("SelectLoadSeries.receive"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        checkPanel.add(receiveBox, gridBagConstraints);

        sendReceiveBox.setText(Messages
                .getString("SelectLoadSeries.send.receive"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        checkPanel.add(sendReceiveBox, gridBagConstraints);

        seriesBox.setText(Messages.getString("SelectLoadSeries"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        checkPanel.add(seriesBox, gridBagConstraints);

        // The second row starts again at column 0; its three boxes fill columns 0 to 2 and leave
        // column 3 empty.
        memoryLoadBox.setText(Messages.getString("SelectLoadSeries.memoryload"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        checkPanel.add(memoryLoadBox, gridBagConstraints);

        memoryCommitBox.setText(Messages
                .getString("SelectLoadSeries.memory.commit"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        checkPanel.add(memoryCommitBox, gridBagConstraints);

        activitiesBox.setText(Messages.getString("SelectLoadSeries.activities"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        checkPanel.add(activitiesBox, gridBagConstraints);

        // With both weights at 1.0 and fill BOTH, checkPanel takes any extra space in the content
        // pane.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(checkPanel, gridBagConstraints);

        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // Cancel leaves the boxes as they are; callers tell cancel from OK only by result
                // being 0.
                LoadSeriesDialog.this.result = 0;
                LoadSeriesDialog.this.setVisible(false);
                LoadSeriesDialog.this.dispose();
            }
        });

        // Cancel goes under OK in column 1, row 1.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(cancelButton, gridBagConstraints);
    }
}
