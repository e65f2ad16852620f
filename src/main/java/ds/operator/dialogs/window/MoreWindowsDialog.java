/*
 * The frame array is handed to a WindowTableModel, which shows one numbered row per frame with its
 * title, and the constructor preselects the row of the frame that is currently selected. OK
 * restores and selects the chosen frame, raises it and closes the dialog. Cancel or the window's
 * close box only hide and dispose the dialog. initialize builds every component and must run
 * before the frame-taking constructor touches windowTable.
 */
package ds.operator.dialogs.window;

import forms.beans.IconButton;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Lists the open internal frames and brings the chosen one to the front.
 */
public final class MoreWindowsDialog extends BaseDialog
{
    private JInternalFrame[] frames;
    /**
     * Holds the frames, but it is attached to the table only by the constructor that takes a frame
     * array.
     */
    WindowTableModel windowModel = new WindowTableModel(this);
    private JButton okButton;
    private JButton cancelButton;
    private JScrollPane scrollPane;
    JTable windowTable;

    public MoreWindowsDialog()
    {
        super();
        initialize();
        this.pack();
    }

    /**
     * frames must be non-null. Row i shows frames[i], so the first frame reporting isSelected gets
     * its row highlighted.
     */
    public MoreWindowsDialog(Frame parent, boolean modal, JInternalFrame[] frames)
    {
        super(parent, true);
        initialize();
        this.frames = frames;
        windowModel.setFrames(frames);
        windowTable.setModel(windowModel);
        windowTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // These widths stick because auto-resize is off: a narrow number column and a wide title
        // column inside the 450-pixel scroll pane.
        windowTable.getColumnModel().getColumn(0).setPreferredWidth(30);
        windowTable.getColumnModel().getColumn(1).setPreferredWidth(400);
        for (int i = 0; i < frames.length; i++)
        {
            if (frames[i].isSelected())
            {
                windowTable.changeSelection(i, 0, false, false);
                break;
            }
        }
    }

    @Override
    public final String getDefaultTitle()
    {
        return "";
    }

    private void initialize()
    {
        scrollPane = new JScrollPane();
        windowTable = new JTable();
        okButton = new IconButton();
        cancelButton = new IconButton();
        getContentPane().setLayout(new GridBagLayout());
        setTitle(Messages.getString("dialogs.window.MoreWindowDlg.title"));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public final void windowClosing(WindowEvent e)
            {
                MoreWindowsDialog.this.setVisible(false);
                MoreWindowsDialog.this.dispose();
            }
        });
        scrollPane.setPreferredSize(new Dimension(450, 250));
        windowTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane.setViewportView(windowTable);
        GridBagConstraints c;
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        // The table spans both button columns and absorbs all extra space in both directions.
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(scrollPane, c);
        okButton.setIcon(IconCatalog.buttonOk);
        okButton.setMnemonic('o');
        okButton.setText(Messages.getString("button.ok"));
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                int x = windowTable.getSelectedRow();
                // With no row selected, the button does nothing and the dialog stays open.
                if (x >= 0)
                {
                    JInternalFrame frame;
                    frame = windowModel.getFrame(x);
                    try
                    {
                        // Restores an iconified frame before selecting it. Either call may throw,
                        // for example on a property veto, and the frame is still brought to the
                        // front below.
                        frame.setIcon(false);
                        frame.setSelected(true);
                    }
                    catch (Exception ex)
                    {
                        // if something goes wrong with popping it up
                        // then just ignore it for now
                    }
                    frame.toFront();
                    MoreWindowsDialog.this.setVisible(false);
                    MoreWindowsDialog.this.dispose();
                }
            }
        });
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        // OK anchors east in column 0 and Cancel west in column 1, both with equal weight, so the
        // two buttons meet in the middle.
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 1;
        c.insets = new java.awt.Insets(0, 10, 10, 10);
        getContentPane().add(okButton, c);
        cancelButton.setIcon(IconCatalog.buttonCancel);
        cancelButton.setMnemonic('c');
        cancelButton.setText(Messages.getString("button.cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                MoreWindowsDialog.this.setVisible(false);
                MoreWindowsDialog.this.dispose();
            }
        });
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1;
        c.insets = new java.awt.Insets(0, 10, 10, 10);
        getContentPane().add(cancelButton, c);
        this.pack();
    }
}
