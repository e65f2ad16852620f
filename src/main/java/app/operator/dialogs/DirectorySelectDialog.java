/*
 * Shows the names returned by one PairListMessage request in a single-selection list and records
 * whether the user confirmed with Select or left with Close. The constructor lays out the list, a
 * right-aligned button row and an info label, and packs the dialog. It keeps the packed size as a
 * floor that a resize listener enforces, then calls initialize to send the request through the
 * given MessageHandler and fill the list. Both result and list are package-visible, so code in
 * this package can read the choice after the dialog is disposed.
 */
package app.operator.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ds.help.HelpTopics;
import ds.pictures.IconCatalog;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import messaging.api.abstractapi.MessageHandler;
import util.CancelledException;
import util.OperationLock;
import ds.util.windows.BaseDialog;
import wire.api.PairListMessage;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;

public final class DirectorySelectDialog extends BaseDialog {
    /**
     * Each button handler acquires this before it changes result and closes the dialog. It is
     * released in a finally block whether or not acquire threw CancelledException.
     */
    OperationLock guard = new OperationLock();
    private MessageHandler source;
    /**
     * Starts at 0; Select sets 1, Close sets 0, and closing through the window frame leaves it
     * unchanged.
     */
    int result = 0;

    /**
     * Packed size taken at the end of the constructor; the resize listener never lets either
     * dimension drop below it.
     */
    Dimension minSize;

    private JScrollPane listScroll = new JScrollPane();
    JList list = new JList<>();

    private JPanel buttonPanel = new JPanel();
    private JPanel spacerPanel = new JPanel();
    JButton selectButton = new IconButton();
    private JButton closeButton = new IconButton();

    private MaxRestoreButton infoLabel = new MaxRestoreButton();

    public DirectorySelectDialog(Dialog owner, boolean modal, MessageHandler handler) {
        super(owner, true);
        final DirectorySelectDialog self = this;
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle
                ("ds/errmsg/OperatorMsg");
        this.setTitle(bundle.getString("clientshotfix.selectdirectory.title"));

        this.addComponentListener(new ComponentAdapter() {
            public final void componentResized(ComponentEvent e) {
                Dimension r;
                // Each dimension is clamped on its own: with minSize 340x260 and a drag to
                // 200x300, width becomes 340 while height stays 300. setSize is called only when
                // at least one side was below its minimum.
                if ((r = self.getSize()).height < self.minSize.height ||
                        r.width < self.minSize.width) {
                    if (r.height < self.minSize.height) {
                        r.height = self.minSize.height;
                    }
                    if (r.width < self.minSize.width) {
                        r.width = self.minSize.width;
                    }
                    self.setSize(r);
                }
            }
        });
        this.getContentPane().setLayout(new GridBagLayout());

        listScroll.setMinimumSize(new Dimension(300, 200));
        listScroll.setPreferredSize(new Dimension(320, 200));

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                // getSelectedIndex is -1 when nothing is selected, so Select is usable only while
                // an entry is chosen.
                self.selectButton.setEnabled(
                        self.list.getSelectedIndex() >= 0);
            }
        });

        listScroll.setViewportView(list);

        GridBagConstraints listConstraints = new GridBagConstraints();
        listConstraints.gridx = 0;
        listConstraints.gridy = 0;
        // Spanning both grid columns with full weight, the list takes all extra space when the
        // dialog grows, while the row below keeps its preferred height.
        listConstraints.gridwidth = 2;
        listConstraints.fill = GridBagConstraints.BOTH;
        listConstraints.anchor = GridBagConstraints.NORTH;
        listConstraints.weightx = 1.0;
        listConstraints.weighty = 1.0;
        listConstraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(listScroll, listConstraints);

        // init button panel
        buttonPanel.setMinimumSize(new Dimension(100, 26));
        buttonPanel.setPreferredSize(new Dimension(220, 26));
        buttonPanel.setLayout(new GridBagLayout());

        GridBagConstraints spacerConstraints = new GridBagConstraints();
        spacerConstraints.gridx = 0;
        spacerConstraints.gridy = 0;
        spacerConstraints.fill = GridBagConstraints.BOTH;
        // The empty spacer absorbs the spare width in the button row, pushing Select and Close to
        // its right edge.
        spacerConstraints.weightx = 1;
        buttonPanel.add(spacerPanel, spacerConstraints);

        selectButton.setIcon(IconCatalog.buttonOk);
        selectButton.setText(bundle.getString("button.select"));
        selectButton.setMargin(new Insets(2, 2, 2, 2));
        selectButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                try {
                    // If acquire throws CancelledException nothing happens and the dialog stays
                    // open; release still runs in finally.
                    self.guard.acquire();

                    self.result = 1;
                    self.setVisible(false);
                    self.dispose();
                } catch(CancelledException ex) {

                } finally {
                    self.guard.release();
                }
            }
        });
        GridBagConstraints selectConstraints = new GridBagConstraints();
        selectConstraints.gridx = 1;
        selectConstraints.gridy = 0;
        selectConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(selectButton, selectConstraints);

        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(bundle.getString("button.close"));
        closeButton.setMargin(new Insets(2, 2, 2, 2));
        closeButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                try {
                    self.guard.acquire();

                    self.result = 0;
                    self.setVisible(false);
                    self.dispose();
                } catch(CancelledException ex) {

                } finally {
                    self.guard.release();
                }
            }
        });

        GridBagConstraints closeConstraints = new GridBagConstraints();
        closeConstraints.gridx = 2;
        closeConstraints.gridy = 0;
        closeConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(closeButton, closeConstraints);

        GridBagConstraints panelConstraints = new GridBagConstraints();
        // The button row sits under the list's second column, leaving column 0 of that row for the
        // info label anchored bottom-left.
        panelConstraints.gridx = 1;
        panelConstraints.gridy = 1;
        panelConstraints.fill = GridBagConstraints.HORIZONTAL;
        panelConstraints.insets = new Insets(5, 5, 5, 5);
        this.getContentPane().add(buttonPanel, panelConstraints);

        GridBagConstraints infoConstraints = new GridBagConstraints();
        infoConstraints.gridx = 0;
        infoConstraints.gridy = 1;
        infoConstraints.anchor = GridBagConstraints.SOUTHWEST;
        this.getContentPane().add(infoLabel, infoConstraints);

        this.pack();

        // set message source
        this.source = handler;

        this.pack();

        // Taken after packing and before any entries are loaded, so the floor is the empty
        // layout's packed size.
        this.minSize = this.getSize();

        this.initialize();

        // enable select only while an entry is selected
        selectButton.setEnabled(this.list.getSelectedIndex() >= 0);
    }

    /**
     * Returns the HelpTopics.selectHotfixPath constant through BaseDialog's getDefaultTitle hook;
     * the window title itself comes from the resource bundle.
     */
    @Override
    public final String getDefaultTitle() {
        return HelpTopics.selectHotfixPath;
    }

    private void initialize() {
        PairListMessage message = new PairListMessage();
        try {
            // The reply is read back from the same message object, which is then handed to
            // ErrorDialogs.reportError with this dialog as parent.
            source.sendAndRemove(message, PairListMessage.TRAILER_FIELD);
            ErrorDialogs.reportError(this, message);
        }
        catch(Exception e) {
            // A failure is only printed; the list is still filled below from whatever responses
            // the message holds, so it may end up empty.
            ExceptionHandler.printException(e);
        } finally {
            guard.release();
        }

        Vector names = new Vector<>();
        // One list entry per response, in response order, using each item's name.
        for (int i = 0; i < message.responses.size(); i++)
            names.addElement(message.getItem(i).name);
        list.setListData(names);
    }

}
