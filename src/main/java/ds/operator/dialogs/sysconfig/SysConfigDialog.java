/*
 * Builds the modal, tabbed server configuration dialog by creating each settings panel and adding
 * it as a page, so tabs appear in the order of the addPage calls. Most panels share the dialog's
 * inherited closeHandlers and the MessageHandler. The storage page gets a reference to the
 * notification page after both exist. The SNMP page is added only if a device state query sent
 * with MODE_WRITE succeeds and reports a priority other than -1, and the web portal page only if
 * DSOperator.hasFeature(11) is true.
 */
package ds.operator.dialogs.sysconfig;

import wire.api.DeviceState;
import messaging.api.abstractapi.MessageHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.Messages;
import ds.operator.DSOperator;
import app.operator.dialogs.panels.AdminLimitPanel;
import app.operator.dialogs.panels.KeyManagementPanel;
import app.operator.dialogs.panels.NotificationSettingsPanel;
import app.operator.dialogs.panels.SnmpHostsPanel;
import app.operator.dialogs.panels.SoapSettingsPanel;
import app.operator.dialogs.panels.StorageDefaultsPanel;
import app.operator.dialogs.panels.ToolsPanel2;
import ds.util.dialog.TabbedDialog;
import ds.util.windows.AppFrame;

/**
 * The dialog to configure various server-related things.
 */
public final class SysConfigDialog
    extends TabbedDialog
{
  public SysConfigDialog(AppFrame parent, boolean visible, MessageHandler api)
  {
    super(parent, true);

    setTitle(Messages.getString("configuration.title"));

    StorageDefaultsPanel storagePanel =
        new StorageDefaultsPanel(this, closeHandlers, api);
    addPage(Messages.getString("configuration.defaults.title"), storagePanel);

    NotificationSettingsPanel notificationPanel =
        new NotificationSettingsPanel(this, closeHandlers, api);
    addPage(Messages.getString("configuration.notification.title"),
            notificationPanel);

    // Set after both panels are built, because the storage panel is created before the
    // notification panel it refers to.
    storagePanel.notificationPanel = notificationPanel;

    try
    {
      // The reportError result is not used; whether the SNMP page appears depends only on the
      // returned priority, and any exception skips that page while the remaining pages are still
      // added.
      DeviceState ds = new DeviceState();
      api.sendAndRemove(ds, DeviceState.MODE_WRITE);
      ErrorDialogs.reportError(this, ds);
      if ((int)ds.priority != -1)
      {
        SnmpHostsPanel snmpPanel = new SnmpHostsPanel(this, closeHandlers, api);
        addPage(Messages.getString("configuration.snmp.title"), snmpPanel);
      }
    }
    catch (Exception ex)
    {
    }

    // The tools page is built without the dialog, closeHandlers or api, unlike the other pages.
    ToolsPanel2 toolsPanel = new ToolsPanel2();
    addPage(Messages.getString("configuration.tools.tile"), toolsPanel);

    SoapSettingsPanel soapPanel = new SoapSettingsPanel(this, closeHandlers, api);
    addPage(Messages.getString("configuration.soap.title"), soapPanel);
    
    AdminLimitPanel dsClientPanel = new AdminLimitPanel(this, closeHandlers, api);
    addPage(Messages.getString("configuration.dsclientsetting.title"), dsClientPanel);    

    // The key management page gets the api but not closeHandlers.
    KeyManagementPanel keyMgmtPanel = new KeyManagementPanel(this, api);
    addPage(Messages.getString("configuration.key.management.title"), keyMgmtPanel);
    
    // The web portal page is a WebPortalDefaultsDialog object, added as the last tab when the
    // feature check passes.
    boolean webportal = DSOperator.hasFeature(11);
    if (webportal)
    {
      WebPortalDefaultsDialog portalPanel = new WebPortalDefaultsDialog(
          this, closeHandlers, api);
      addPage(Messages.getString("configuration.webportal.title"), portalPanel);
    }

  }
}
