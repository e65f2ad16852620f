package ds.util.printer;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import ds.util.windows.BaseDialog;

/**
 * Asks whether to print: shows the printer and the page count, lets the user
 * set up the page and the printer. result is 1 after Print, 0 otherwise.
 */
public final class PrintDialog extends BaseDialog {
    public int result = 0;

    /**
     * The number of pages shown by updatePageCount()
     */
    public int pageCount = 0;

    private PrintController controller;
    private JLabel printerLabel = new JLabel();
    private JLabel pagesLabel = new JLabel();
    private JButton optionsButton = new JButton();

    public PrintDialog(Dialog owner, PrintController controller) {
        super(owner, true);
        this.controller = controller;
        initialize();
    }

    public PrintDialog(Frame owner, PrintController controller) {
        super(owner, true);
        this.controller = controller;
        initialize();
    }

    /**
     * Shows pageCount
     */
    public final void updatePageCount() {
        pagesLabel.setText(Messages.getFormatted("PrintDialog.pages", String.valueOf(pageCount)));
    }

    /**
     * Enables or disables the printer options
     */
    public final void setOptionEnabled(boolean enabled) {
        optionsButton.setEnabled(enabled);
    }

    public final void setOptionsEnabled(boolean enabled) {
        setOptionEnabled(enabled);
    }

    final void countPages() {
        if (controller.pageable != null)
            pageCount = controller.pageable.getNumberOfPages();
        updatePageCount();
    }

    private void initialize() {
        setTitle(Messages.getString("PrintDialog.title"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        printerLabel.setText(Messages.getString("PrintDialog.printer") + " " + controller.getPrinterName());
        countPages();

        JButton setupButton = new JButton(Messages.getString("PrintDialog.pagesetup"));
        setupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.pageSetup();
                countPages();
            }
        });
        optionsButton.setText(Messages.getString("PrintDialog.options"));
        optionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.printerSetup();
                printerLabel.setText(Messages.getString("PrintDialog.printer") + " " + controller.getPrinterName());
            }
        });
        JButton printButton = new JButton(Messages.getString("button.print"), IconCatalog.buttonOk);
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                result = 1;
                setVisible(false);
            }
        });
        JButton cancelButton = new JButton(Messages.getString("button.cancel"), IconCatalog.buttonCancel);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                result = 0;
                setVisible(false);
            }
        });

        GridBagConstraints gb = new GridBagConstraints();
        gb.gridx = 0;
        gb.gridwidth = 2;
        gb.anchor = GridBagConstraints.WEST;
        gb.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(printerLabel, gb);
        getContentPane().add(pagesLabel, gb);

        gb = new GridBagConstraints();
        gb.gridy = 2;
        gb.insets = new Insets(5, 10, 5, 5);
        getContentPane().add(setupButton, gb);
        getContentPane().add(optionsButton, gb);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(printButton);
        buttonPanel.add(cancelButton);
        gb = new GridBagConstraints();
        gb.gridx = 0;
        gb.gridy = 3;
        gb.gridwidth = 2;
        gb.insets = new Insets(10, 5, 5, 5);
        getContentPane().add(buttonPanel, gb);
        getRootPane().setDefaultButton(printButton);
        pack();
    }
}
