/*
 * Builds a modal dialog showing system uptime in two tabs, a table panel and a chart panel, both
 * built with the same MessageHandler. A button column beside the tabs holds a statistics button, a
 * close button and a MaxRestoreButton. The statistics button opens a SystemUptimeDialog2 owned by
 * this dialog and reuses the same handler. The close button and the window's close box both hide
 * the dialog and then dispose it.
 */
package ds.operator.dialogs.report.chart.dssystemuptime;

import messaging.api.abstractapi.MessageHandler;
import forms.beans.IconButton;
import forms.beans.MaxRestoreButton;
import ds.errmsg.Messages;
import ds.help.HelpTopics;
import app.operator.dialogs.panels.SystemUptimeChartPanel;
import app.operator.dialogs.panels.SystemUptimePanel;
import ds.pictures.IconCatalog;
import util.DSUtils;
import ds.util.windows.BaseDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class SystemUptimeDialog extends BaseDialog
{
    /**
     * The handler passed to both panels and to each statistics dialog. It stays null when the
     * no-argument constructor is used.
     */
    MessageHandler api;
    private JButton closeButton;
    private JButton statisticsButton;
    private ButtonGroup buttonGroup;
    private JPanel tablePanel;
    private JPanel chartPanel;
    private JTabbedPane tabbedPane;
    private MaxRestoreButton infoPanel;

    @Override
    public final String getDefaultTitle()
    {
        return HelpTopics.dsSystemUptime;
    }

    /**
     * Builds the dialog with no parent and no handler, so api is still null when initialize hands
     * it to the panels. Unlike the other constructor, this one makes the dialog resizable and
     * skips width equalizing and resize tracking.
     */
    public SystemUptimeDialog()
    {
        initialize();
        pack();
        setResizable(true);
    }

    public SystemUptimeDialog(Frame parent, boolean modal, MessageHandler handler)
    {
        super(parent, true);
        // This assignment must come before initialize, because initialize passes api to
        // SystemUptimePanel and SystemUptimeChartPanel when it constructs them.
        api = handler;
        initialize();
        pack();
        // This call must follow initialize, since both buttons are created there and the fields
        // are null before it runs.
        DSUtils.equalizeButtonWidths(new JButton[] {statisticsButton, closeButton });
        DSUtils.installResizeTracking(this);
    }

    /**
     * Creates every component first, then wires the listeners and places everything in a three-row
     * grid. The tab pane fills column 0 across all rows. Column 1 holds statistics in row 0, close
     * in row 1 and infoPanel in row 2.
     */
    private void initialize()
    {
        buttonGroup = new ButtonGroup();
        tabbedPane = new JTabbedPane();
        tablePanel = new SystemUptimePanel(this, api);
        chartPanel = new SystemUptimeChartPanel(this, api);
        closeButton = new IconButton();
        statisticsButton = new IconButton();
        infoPanel = new MaxRestoreButton();

        setTitle(Messages.getString("systemuptime.title"));
        setModal(true);
        // Closing from the title bar hides and disposes the dialog, the same as the close button
        // does.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public final void windowClosing(WindowEvent evt)
            {
                setVisible(false);
                dispose();
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        tabbedPane.addTab(Messages.getString("systemuptime.table.title"), tablePanel);
        tabbedPane.addTab(Messages.getString("systemuptime.chart.title"), chartPanel);
        GridBagConstraints gbConstraints = new GridBagConstraints();

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridheight = 3;
        // Only the tab pane has nonzero weights, so on resize all extra width and height go to it,
        // while the button column keeps its preferred width.
        gbConstraints.fill = GridBagConstraints.BOTH;
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 1.0;
        getContentPane().add(tabbedPane, gbConstraints);
        closeButton.setIcon(IconCatalog.buttonCancelAlt);
        closeButton.setText(Messages.getString("button.close"));
        closeButton.setMargin(new Insets(2, 5, 2, 5));
        closeButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
                dispose();
            }
        });

        // The close button sits in column 1, row 1, and is stretched to the column's width with a
        // 5-pixel inset on every side.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);
        statisticsButton.setIcon(IconCatalog.buttonStatistics);
        statisticsButton.setText(Messages.getString("systemuptime.statistics"));
        statisticsButton.setMargin(new Insets(2, 5, 2, 5));
        statisticsButton.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent evt)
            {
                // Each click builds a new statistics dialog owned by this one and centred over it.
                SystemUptimeDialog2 dialog = new SystemUptimeDialog2(SystemUptimeDialog.this, true, api);
                dialog.setLocationRelativeTo(SystemUptimeDialog.this);
                // The close handler is registered just before show and removed as soon as show
                // returns.
                addCloseHandler(dialog);
                dialog.show();
                removeCloseHandler(dialog);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        // A 30-pixel top inset, against 5 for the close button, sets the statistics button lower
        // from the top edge of row 0.
        gridBagConstraints3.insets = new Insets(30, 5, 10, 5);
        getContentPane().add(statisticsButton, gridBagConstraints3);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        // With no fill, infoPanel keeps its preferred size and sits in the bottom-right corner of
        // its cell.
        gridBagConstraints2.anchor = GridBagConstraints.SOUTHEAST;
        getContentPane().add(infoPanel, gridBagConstraints2);
    }

}
