/*
 * Lists each plugin from the operator's plugin manager in a two-column table, with an enabled
 * checkbox and a title, so the user can switch plugins on or off or open a plugin's configuration
 * panel in a modal dialog. The table model stores no cell data. Its rows are blank placeholders,
 * and every value is read from the parallel plugins list by row index, so row count and list order
 * must stay in step. Selecting a row decides whether the configure button is enabled, and ticking
 * a box calls the plugin's enable or disable method.
 */
package app.operator.dialogs.panels;

import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.export.html.HtmlExportUtils;
import ds.help.HelpTopics;
import ds.operator.DSOperator;
import ds.pictures.IconCatalog;
import ds.plugin.Plugin;
import ds.plugin.PluginException;
import ds.plugin.PluginManager;
import util.CancelledException;
import util.DSUtils;
import ds.util.dialog.PagePanel;
import ds.util.dialog.TabbedDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public final class PluginSelectPanel extends PagePanel {
    JTable pluginTable;
    DSOperator operator;
    /**
     * Row i of the table shows element i of this list. Only the two-argument constructor fills it.
     */
    ArrayList plugins = new ArrayList();
    private DefaultTableModel tableModel = new DefaultTableModel(new Object[][]{}, new String[] {
      Messages.getString("table.pluginselect.enabled"),
      Messages.getString("common.description"),
    }) {

      private Class[] columnClasses = new Class[] {
        Boolean.class, String.class
      };

      // Declaring column 0 as Boolean makes JTable draw and edit it as a checkbox.
      public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
      }

      // Only the enabled checkbox can be edited. The title column is read-only.
      public final boolean isCellEditable(int rowIndex, int columnIndex) {
        switch (columnIndex) {
          case 0:
            return true;
          default:
            return false;
        }
      }

      public final Object getValueAt(int rowIndex, int columnIndex) {
        final Plugin plugin = (Plugin) plugins.get(rowIndex);

        switch (columnIndex) {
          case 0:
            // Reads the plugin's live flag rather than a stored cell, so the box always shows the
            // plugin's actual state when painted.
            return new Boolean(plugin.enabled);
          case 1:
            return plugin.getTitle();
          default:
            return "Error :(";

        }
      }

      // Edits to any column but 0 are ignored.
      public final void setValueAt(Object value, int rowIndex, int columnIndex) {
        switch (columnIndex) {
          case 0:
            break;
          default:
            return;
        }

        final Plugin plugin = (Plugin) plugins.get(rowIndex);

        try {
          final Boolean checked = (Boolean) value;

          if (checked.booleanValue()) {
            plugin.enable();
          } else {
            plugin.disable();
          }

          // Runs only after enable or disable returns normally, and repaints every row from plugin
          // state.
          fireTableDataChanged();
        } catch (Exception e) {
          // A PluginException shows a failure message to the user. Any other exception goes to the
          // shared handler, and the table is not refreshed.
          if (e instanceof PluginException)
            ErrorDialogs.showMessage(operator, Messages.getString("PluginSelect.operation.failed"));
          else
            ExceptionHandler.printException(e);
        }
      }


    };

    /**
     * Builds the layout only. The plugins list stays empty and operator and owner stay null, so
     * the table has no rows.
     */
    public PluginSelectPanel() {
      initComponents();
      HtmlExportUtils.applyMnemonics((Component) this);
    }

    /**
     * Parent for the configuration dialog. The configure button casts it to Dialog, or otherwise
     * to Frame.
     */
    Container owner;

    public PluginSelectPanel(final DSOperator operator, Container owner) {
      initComponents();
      this.owner = owner;
      this.operator = operator;
      DSOperator dsOperator = operator;
      PluginManager pluginMgr = dsOperator.pluginManager;
      // Each plugin gets a row of nulls, since getValueAt ignores stored cells and reads the
      // plugin instead.
      for (int i = 0; i < pluginMgr.plugins.size(); ++i) {
        final Plugin p = (Plugin) pluginMgr.plugins.get(i);
        plugins.add(p);
        final Object[] row = new Object[] {
          null, null
        };
        tableModel.addRow(row);
      }

        // These preferred widths of 65 and 160 hold because auto-resize is turned off in
        // initComponents.
        TableColumn column = pluginTable.getColumnModel().getColumn(0);
        column.setPreferredWidth(65);

        column = pluginTable.getColumnModel().getColumn(1);
        column.setPreferredWidth(160);

        pluginTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pluginTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
          public final void valueChanged(ListSelectionEvent e) {
            notifyListeners();
          }

        });

        // Nothing is selected yet, so this first call disables the configure button.
        notifyListeners();
    }

    /** Enables the configure button only when the selected plugin offers a configuration panel. */
    public final void notifyListeners() {
      // Returns -1 with no selection. No row sorter is set, so the view row is used directly as
      // the index into plugins.
      final int selected = pluginTable.getSelectedRow();
      PagePanel panel = null;

      if (selected >= 0) {
        final Plugin plugin = (Plugin) plugins.get(selected);
        panel = (PagePanel) plugin.getConfigPanel();
      }

      configureButton.setEnabled(panel != null);
    }

    @Override
    public final String getHelpTopic() {
      return HelpTopics.initializationConfigurationPlugins;
    }

    private JScrollPane scrollPane;
    private JButton configureButton;

    private void initComponents() {
      java.awt.GridBagConstraints gridBagConstraints;

      scrollPane = new JScrollPane();
      pluginTable = new JTable();
      configureButton = new forms.beans.IconButton();

      setLayout(new java.awt.GridBagLayout());

      scrollPane.setPreferredSize(new java.awt.Dimension(235, 280));
      pluginTable.setModel(tableModel);
      // Keeps the fixed column widths and lets the scroll pane scroll sideways instead of
      // squeezing columns.
      pluginTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
      scrollPane.setViewportView(pluginTable);

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridheight = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
      add(scrollPane, gridBagConstraints);

      configureButton.setIcon(IconCatalog.buttonModify);
      configureButton.setText(Messages.getString("button.configure"));
      configureButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
          try {
            // Paired with end in the finally block, so it is released even when a
            // CancelledException or another exception leaves the handler.
            validator.begin();
            final int selected = pluginTable.getSelectedRow();

            if (selected >= 0) {
              final Plugin plugin = (Plugin) plugins.get(selected);
              final PagePanel panel = (PagePanel) plugin.getConfigPanel();

              if (panel != null) {
                // The dialog is modal and picks the constructor by owner type. For example, a
                // Dialog owner uses the Dialog overload, and anything else is cast to Frame.
                final TabbedDialog dlg = owner instanceof Dialog ? new TabbedDialog((Dialog) owner, true) :
                    new TabbedDialog((Frame) owner, true);
                dlg.addPage(plugin.getTitle(), panel);
                dlg.setTitle(Messages.getString("ConfigurePlugin.title"));
                // Centres the dialog over the window that contains this panel, not over the owner.
                dlg.setLocation(DSUtils.centeredOffset(SwingUtilities.getWindowAncestor(PluginSelectPanel.this), dlg));
                dlg.show();
              }
            }
          } catch (CancelledException e) {
            return;
          } finally {
            validator.end();
          }
        }
      });

      gridBagConstraints = new java.awt.GridBagConstraints();
      // Anchoring north keeps the button at the top of its cell beside the two-row-high table.
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
      gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
      add(configureButton, gridBagConstraints);

    }
}
