package app.operator.dialogs.panels;

import javax.swing.JDialog;

import messaging.api.abstractapi.MessageHandler;
import ds.util.dialog.PagePanel;
import ds.util.windows.CloseHandlers;

/**
 * The SOAP page of the system configuration dialog. Nothing in the program says which SOAP
 * settings the server keeps or which request reads and writes them, so the page holds none; it
 * keeps its place among the configuration pages.
 */
public final class SoapSettingsPanel extends PagePanel {
    public SoapSettingsPanel(JDialog owner, CloseHandlers windowManager, MessageHandler api) {
    }
}
