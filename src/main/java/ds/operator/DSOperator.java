package ds.operator;

import util.GlassPane;
import app.customreports.datamanager.ApiDataManager;
import app.customreports.exportdata.ExportDataWizard;
import app.operator.dialogs.upgrade.UpgradeConfigDialog;
import customreports.jasper.ReportWizardRunner;
import ds.export.html.HtmlExportUtils;
import ds.operator.dialogs.report.chart.LoadSummaryDialog;
import ds.operator.dialogs.report.chart.StorageSummaryDialog;
import ds.operator.dialogs.report.chart.StorageTrendDialog;
import ds.operator.reports.custom.FilterPanelFactory;
import wire.api.AddressRecord;
import wire.api.AuthToken;
import wire.api.DatedRecord;
import wire.api.NullRecordD;
import app.operator.dialogs.panels.ClientAdvancedOptionsPanel;
import app.operator.dialogs.panels.ClientConnectionPanel2;
import app.operator.dialogs.panels.ClientQuotaPanel2;
import app.operator.dialogs.panels.LdapPanel;
import app.operator.dialogs.panels.ToolsPanel;
import util.ComboItem;
import wire.api.AccountRecord8;
import wire.api.MetricsMessage;
import wire.api.ProfileRecord;
import wire.api.ProfileRecord6;
import wire.api.TokenRecord2;
import ds.operator.dialogs.panels.vdrdialogs.VcenterRestorePanel;
import ds.operator.dialogs.panels.vdrdialogs.VdrLocationPanel;
import ds.operator.dialogs.panels.vdrdialogs.VdrScheduleDialog;
import ds.operator.dialogs.panels.vdrdialogs.hyperv.HyperVContext;
import ds.operator.dialogs.panels.vdrdialogs.hyperv.HyperVLocationPanel;
import ds.operator.dialogs.panels.vdrdialogs.hyperv.HyperVRestorePanel;
import ds.operator.dialogs.panels.vdrdialogs.hyperv.ScheduleOptionsDialog;
import app.operator.dialogs.RestoreGenerationDialog;
import wire.api.TimeRecord;
import wire.api.CounterMessage;
import wire.api.ImportSettings;
import wire.api.NamedLogRecord;
import wire.api.NamedRecord2;
import wire.api.RecordPacket;
import wire.api.ResponseList;
import wire.api.SensorRecord;
import wire.api.TaggedRecord;
import app.operator.dialogs.ChangePasswordDialog;
import app.operator.dialogs.ClientInfoDialog;
import app.operator.dialogs.ClientInfoExportDialog;
import app.operator.dialogs.ClientSelectDialog;
import app.operator.dialogs.ClusterStatusDialog;
import app.operator.dialogs.CompressionOptionsDialog;
import app.operator.dialogs.InitImportOptionsDialog;
import app.operator.dialogs.InitImportSetsDialog;
import app.operator.dialogs.LibrariesDialog;
import app.operator.dialogs.DiscTapeMediaDialog;
import app.operator.dialogs.HealingStopDialog;
import app.operator.dialogs.HotfixDirDialog;
import app.operator.dialogs.ImportMoveDialog;
import app.operator.dialogs.LibraryStatisticsDialog;
import app.operator.dialogs.OperatorOptionsDialog;
import app.operator.dialogs.RoleAssignDialog;
import app.operator.dialogs.SelectClusterDialog;
import app.operator.dialogs.SelfHealingConfigDialog;
import app.operator.dialogs.SelfHealingMonitorDialog;
import app.operator.dialogs.SelfHealingOptionsDialog2;
import app.operator.dialogs.StatisticalScanDialog;
import app.operator.dialogs.StoragePathConverterDialog;
import app.operator.dialogs.StorageQuotaDialog;
import app.operator.dialogs.SystemActivitiesDialog;
import app.operator.dialogs.ValidationOptionsDialog;
import app.operator.dialogs.BufferPathDialog;
import app.operator.dialogs.extendfs.ExtendFsDialog;
import app.operator.dialogs.extendfs.ExtendLocationsDialog;
import app.operator.misc.AboutDialog;
import app.operator.monitors.BackupMonitorFrame;
import app.operator.monitors.BackupMonitorFrame2;
import app.operator.monitors.MonitorFrame;
import app.operator.misc.LicenseServerDialog;
import app.operator.misc.SysInfoDialog;
import app.operator.schedule.ScheduleDialog;
import app.operator.tables.MonitorTable;
import ds.operator.tables.monitor.MonitorTableModel;
import app.operator.views.BrowseFrame;
import ds.api.abstractapi.enc.ApiEncoder;
import ds.api.apihandlers.KeepAliveHandler;
import ds.api.apihandlers.NotificationHandler;
import ds.api.apihandlers.RefreshTreeHandler;
import ds.errmsg.ErrorDialogs;
import ds.errmsg.ExceptionHandler;
import ds.errmsg.Messages;
import ds.help.HelpLauncher;
import ds.help.HelpTopics;
import ds.main.Launcher;
import ds.multiconn.ConnectionInfo;
import ds.multiconn.ConnectionCellRenderer;
import ds.multiconn.ConnectionEntry;
import ds.operator.dialogs.VMReplication.VMReplicationDialog;
import ds.operator.dialogs.accounts.MonitoringDialog;
import ds.operator.dialogs.billing.BillingDialog;
import ds.operator.dialogs.blm.factory.PackageHeader;
import ds.operator.dialogs.blm.panels.SelectArchiverPanel;
import ds.operator.dialogs.ActivityLogDialog;
import ds.operator.dialogs.advancedconfigurations.AdvancedConfigurationsDialog;
import ds.operator.dialogs.deltachain.DeltaChainDialog2;
import ds.operator.dialogs.deltachain.DeltaChainInfoDialog;
import ds.operator.dialogs.lockschedule.LockScheduleDialog;
import ds.operator.dialogs.exportclientinfo.ExportClientInfoDialog;
import ds.operator.dialogs.group.ClientStatusDialog;
import ds.operator.dialogs.group.ClientsCheckDialog;
import ds.operator.dialogs.group.ReplicationStatusDialog;
import ds.operator.dialogs.group.ShareClientsDialog;
import ds.operator.dialogs.group.ShareCustomersDialog;
import ds.operator.dialogs.group.UnshareClientsDialog;
import ds.operator.dialogs.group.UnshareCustomersDialog;
import ds.operator.dialogs.grp.GroupConfigDialog;
import ds.operator.dialogs.panels.vdrdialogs.VdrListPanel;
import ds.operator.dialogs.panels.vdrdialogs.VdrServerListPanel;
import ds.operator.dialogs.report.chart.ActivityDistributionDialog;
import ds.operator.dialogs.report.chart.dssystemuptime.SystemUptimeDialog;
import ds.operator.dialogs.setup.CriticalStatusDialog;
import ds.operator.dialogs.sysconfig.BrandingEditDialog;
import ds.operator.dialogs.sysconfig.SysConfigDialog;
import ds.operator.dialogs.window.MoreWindowsDialog;
import ds.operator.multiconn.HostTableModel;
import ds.operator.sla.dialogs.NotificationsDialog;
import ds.operator.trees.ArchiveNode;
import ds.operator.trees.ClientNode;
import ds.operator.trees.CustomerNode;
import ds.operator.trees.ItemNode;
import ds.operator.trees.OperatorTreeCellRenderer;
import ds.operator.trees.OperatorTreeModel;
import ds.operator.trees.TreeItem;
import ds.operator.wizard.NewClientWizard;
import ds.operator.wizard.NewCustomerWizard;
import ds.operator.dialogs.panels.newclientwizard.ClientToolsPanel;
import app.operator.dialogs.panels.AdvancedOptionsPanel;
import app.operator.dialogs.panels.KeepAliveSettingsPanel;
import app.operator.dialogs.panels.LdapSettingsPanel;
import app.operator.dialogs.panels.PluginSelectPanel;
import app.operator.dialogs.panels.UnitsPanel;
import ds.operator.dialogs.setup.initialization.DateFormatDialog;
import ds.operator.reports.config.PdfFontConfigPanel;
import ds.util.dialog.TabbedDialog;
import app.operator.dialogs.panels.ClientConnectionPanel;
import app.operator.dialogs.panels.ClientQuotaPanel;
import app.operator.dialogs.panels.CustomerDefaultsPanel;
import app.operator.dialogs.panels.CustomerQuotaPanel;
import app.operator.dialogs.panels.NewCustomerPanel;
import app.util.locale.DateFormatConfig;
import app.util.locale.NumberFormats;
import ds.util.dialog.SequencePage;
import ds.util.dialog.WizardDialog;
import ds.util.dialog.WizardStep;
import ds.pictures.IconCatalog;
import ds.plugin.operator.OperatorPluginManager;
import ds.ui.panel.connect.AddressEditDialog;
import ds.util.windows.AppFrame;
import ds.util.windows.CloseAction;
import ds.util.windows.CloseHandlers;
import messaging.api.abstractapi.AbstractMessage;
import messaging.api.abstractapi.Connection;
import messaging.api.abstractapi.MessageHandler;
import messaging.api.abstractapi.MessageManager;
import messaging.api.abstractapi.Settings;
import operator.dialogs.drill.DrillDialog;
import util.ConfigFile;
import util.ConfigManager;
import util.DSUtils;
import util.ServiceCheckConfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * The operator's main window: the tree of the connected systems with their customers, clients and
 * backup sets on the left, a desktop of internal frames above the monitor table on the right, the
 * menu bar, the toolbar and the status line. One instance exists; it is kept in {@link #instance}.
 */
public final class DSOperator extends AppFrame implements Runnable
{
	// -- Shared state --
	public static DSOperator instance;
	public static DSOperator mainFrame;
	/**
	 * The operator the trees of other windows are built for.
	 */
	public static DSOperator treeMode;
	/**
	 * Seconds after a lost connection before it is connected again; 0 leaves it closed.
	 */
	public static int refreshAfterDisconnect = 0;
	/**
	 * The new-client settings the client wizard hands on.
	 */
	public static Object newClient;

	/**
	 * The group the session keys are agreed in (the 2048-bit MODP group of RFC 3526, generator 2).
	 */
	static final BigInteger SHARED_PRIME = new BigInteger(
		"FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
		+ "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
		+ "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
		+ "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
		+ "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
		+ "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16);
	static final BigInteger GENERATOR = BigInteger.valueOf(2);

	// -- Window parts --
	public JDesktopPane desktop = new JDesktopPane();
	public JMenu windowMenu = new JMenu(Messages.getString("menu.window"));
	public ArrayList windowMenuItems = new ArrayList();
	public JMenuItem moreItemsMenu = new JMenuItem(Messages.getString("menu.window.more"));
	public int maxMenuItems = 9;
	public boolean focusSuspended = false;
	public JTree focusTarget;
	public boolean autoUpdate = false;
	public long lastActivityTime = System.currentTimeMillis();
	public Thread updateThread;
	public Invoker invoker = new Invoker();
	public CommandPanel commandPanel = new CommandPanel();
	public JPanel displayPanel = new JPanel(new BorderLayout());
	public StatusView view = new StatusView();
	public JLabel hintLabel = new JLabel(" ");
	public JLabel valueLabel = new JLabel();
	public OperatorTreeModel treeModel;
	public JTree tree;
	public MonitorTable monitorTable = new MonitorTable();
	public JTable table = new JTable(monitorTable);
	public HostTableModel connectionsModel;
	/**
	 * The connection list and the tree under the names the dialogs use.
	 */
	public HostTableModel connections;
	public HostTableModel connectionRegistry;
	public HostTableModel serverRegistry;
	public JTree serverTree;
	/**
	 * The session of the selected system, as the key of serverRegistry.
	 */
	public MessageHandler serverId;
	public JTable connectionsTable;
	private ConnectionCellRenderer connectionRenderer = new ConnectionCellRenderer();
	public CloseHandlers closeHandlers = new CloseHandlers();
	/**
	 * The dialogs the tree's commands open are registered here, so they close with the window.
	 */
	public CloseHandlers dialogHost = closeHandlers;
	public OperatorPluginManager pluginManager = new OperatorPluginManager();
	public CustomerMenuActions menuActions;
	/**
	 * The connection of the selected tree node; null while nothing is connected.
	 */
	public MessageHandler api;
	/**
	 * Whether the selected system stores paths with '/' separators.
	 */
	public boolean unixPaths = false;
	private JSplitPane mainSplit;
	private JSplitPane rightSplit;
	private JToolBar toolBar = new JToolBar();
	private JPopupMenu treePopup = new JPopupMenu();
	private JPopupMenu monitorPopup = new JPopupMenu();
	private JCheckBoxMenuItem autoRefreshItem;
	private JCheckBoxMenuItem monitorItem;
	private ArrayList connectedActions = new ArrayList();
	private ArrayList closeListeners = new ArrayList();
	private boolean busy = false;
	private boolean refreshing = false;
	private boolean locked = false;
	private boolean keepLow = false;
	private String selectedPath = "";
	private ConfigFile config;

	public static void main(String[] args)
	{
		ConfigFile config = ConfigManager.load("operator");
		Messages.setLanguage(config.settings.getString("GUILocale", "LanguageCode", Messages.getLanguageCode()));
		ErrorDialogs.loadLanguage("ds/errmsg/OperatorMsg");
		DateFormatConfig.load(config.settings);
		NumberFormats.load(config.settings);
		final DSOperator operator = new DSOperator(config);
		operator.pluginManager.loadPlugins(operator.pluginManager.factories, operator, config);
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public final void run()
			{
				operator.setVisible(true);
				if (Launcher.splash != null)
					Launcher.splash.ready = true;
				new DSOperatorClosure122(operator, "Locate systems").start();
			}
		});
	}

	public DSOperator(ConfigFile config)
	{
		instance = this;
		mainFrame = this;
		// The report dialogs show their busy state on this pane.
		setGlassPane(new GlassPane());
		treeMode = this;
		this.config = config;
		refreshAfterDisconnect = Integer.parseInt(config.settings.getString("Keep Alive", "RefreshAfterDisconnect", "0"));
		setTitle("DS-Operator " + Version.version);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(1024, 720);
		setLocationRelativeTo(null);

		treeModel = new OperatorTreeModel(this, this);
		tree = new JTree(treeModel);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new OperatorTreeCellRenderer());
		javax.swing.ToolTipManager.sharedInstance().registerComponent(tree);
		focusTarget = tree;
		menuActions = new CustomerMenuActions(this);
		connectionsModel = new HostTableModel(this);
		connections = connectionsModel;
		connectionRegistry = connectionsModel;
		serverRegistry = connectionsModel;
		serverTree = tree;
		connectionsTable = new JTable(connectionsModel);
		connectionsTable.getColumnModel().getColumn(0).setMaxWidth(24);
		connectionsTable.getColumnModel().getColumn(1).setCellRenderer(connectionRenderer);
		monitorTable.table = table;
		monitorTable.installOn(table);

		buildMenus();
		buildToolBar();
		buildLayout();
		registerListeners();
		updateConnectedState(false);
		updateStatus();
		new Thread(new DSOperatorClosure(this), "Focus watch").start();
		new DSOperatorClosure133(this, "Auto refresh").start();
	}

	// -- Building the window --

	private JMenuItem item(JMenu menu, String key, ActionListener listener, boolean needsConnection)
	{
		JMenuItem item = new JMenuItem(Messages.getString(key));
		item.addActionListener(listener);
		menu.add(item);
		if (needsConnection)
			connectedActions.add(item);
		return item;
	}

	private void buildMenus()
	{
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu(Messages.getString("menu.file"));
		item(file, "menu.file.connect", new DSOperatorClosure107(this), false);
		item(file, "menu.file.disconnect", new DSOperatorClosure108(this), true);
		item(file, "menu.file.disconnectall", new DSOperatorClosure109(this), true);
		item(file, "menu.file.connections", new DSOperatorClosure61(this), false);
		item(file, "menu.file.settings", new DSOperatorClosure60(this), false);
		file.addSeparator();
		item(file, "changepassword.title", new DSOperatorClosure138(this), true);
		file.addSeparator();
		item(file, "menu.file.exit", new DSOperatorClosure110(this), false);
		bar.add(file);

		JMenu view = new JMenu(Messages.getString("menu.view"));
		item(view, "popupmenu.refresh", new DSOperatorClosure112(this), true);
		autoRefreshItem = new JCheckBoxMenuItem(Messages.getString("menu.view.autorefresh"));
		autoRefreshItem.addActionListener(new DSOperatorClosure113(this));
		view.add(autoRefreshItem);
		item(view, "popupmenu.expand", new DSOperatorClosure114(this), true);
		item(view, "popupmenu.collapse", new DSOperatorClosure115(this), true);
		monitorItem = new JCheckBoxMenuItem(Messages.getString("menu.view.monitor"), true);
		monitorItem.addActionListener(new DSOperatorClosure116(this));
		view.add(monitorItem);
		item(view, "systemactivities.title", new DSOperatorClosure117(this), true);
		item(view, "activitylog.title", new DSOperatorClosure148(this, 29), true);
		item(view, "restorelog.title", new DSOperatorClosure148(this, 30), true);
		bar.add(view);

		JMenu customer = new JMenu(Messages.getString("menu.customer"));
		customer.add(menuActions.findCustomerItem);
		customer.add(menuActions.editClientItem);
		customer.addSeparator();
		item(customer, "popupmenu.customer.newcustomer", new DSOperatorClosure65(this), true);
		item(customer, "popupmenu.customer.editcustomer", new DSOperatorClosure69(this), true);
		item(customer, "popupmenu.customer.lockcustomer", new DSOperatorClosure77(this), true);
		item(customer, "popupmenu.customer.unlockcustomer", new DSOperatorClosure78(this), true);
		item(customer, "menu.customer.lockall", new DSOperatorClosure62(this), true);
		item(customer, "menu.customer.unlockall", new DSOperatorClosure63(this), true);
		customer.addSeparator();
		item(customer, "popupmenu.customer.newclient", new DSOperatorClosure66(this), true);
		item(customer, "popupmenu.customer.deleteclient", new DSOperatorClosure70(this), true);
		item(customer, "menu.customer.moveclient", new DSOperatorClosure71(this), true);
		item(customer, "popupmenu.customer.hardwareregistration", new DSOperatorClosure72(this), true);
		item(customer, "initialbackup.import.options.title", new DSOperatorClosure73(this), true);
		item(customer, "menu.customer.importregistration", new DSOperatorClosure74(this), true);
		item(customer, "menu.customer.exportregistration", new DSOperatorClosure75(this), true);
		item(customer, "popupmenu.customer.statistics", new DSOperatorClosure76(this), true);
		customer.addSeparator();
		item(customer, "popupmenu.customer.clientinfo", new DSOperatorClosure4(this), true);
		item(customer, "exportclientreg.title", new DSOperatorClosure5(this), true);
		item(customer, "exportclientinfo.title", new DSOperatorClosure6(this), true);
		item(customer, "popupmenu.customer.browse", new DSOperatorClosure7(this), true);
		customer.addSeparator();
		item(customer, "GrpAdmin.clients.status.title", new DSOperatorClosure37(this), true);
		item(customer, "GrpAdmin.clients.share.title", new DSOperatorClosure38(this), true);
		item(customer, "GrpAdmin.clients.unshare.title", new DSOperatorClosure39(this), true);
		item(customer, "GrpAdmin.clients.check.title", new DSOperatorClosure40(this), true);
		item(customer, "GrpAdmin.customers.share.title", new DSOperatorClosure148(this, 26), true);
		item(customer, "GrpAdmin.customers.unshare.title", new DSOperatorClosure148(this, 27), true);
		bar.add(customer);

		JMenu setup = new JMenu(Messages.getString("menu.setup"));
		item(setup, "configuration.title", new DSOperatorClosure148(this, 31), true);
		item(setup, "systemadminoptions.title", new DSOperatorClosure118(this), true);
		item(setup, "sysvalidationoption.title", new DSOperatorClosure119(this), true);
		item(setup, "syscompressionoption.title", new DSOperatorClosure120(this), true);
		item(setup, "selfhealingoptions.title", new DSOperatorClosure121(this), true);
		item(setup, "recycle.clean.config.title", new DSOperatorClosure123(this), true);
		item(setup, "menu.setup.bufferpath", new DSOperatorClosure124(this), true);
		item(setup, "storagepathconverter.title", new DSOperatorClosure125(this), true);
		item(setup, "menu.setup.importmove", new DSOperatorClosure126(this), true);
		item(setup, "extendlocations.title", new DSOperatorClosure127(this), true);
		item(setup, "fsmonitor.title", new DSOperatorClosure128(this), true);
		item(setup, "disctapemedia.title", new DSOperatorClosure129(this), true);
		item(setup, "dlg.branding.edit.dlgtitle", new DSOperatorClosure130(this), true);
		item(setup, "critical.status.dialog.title", new DSOperatorClosure131(this), true);
		item(setup, "maintenace.notification.title", new DSOperatorClosure132(this), true);
		item(setup, "rolechoose.titleadd", new DSOperatorClosure134(this), true);
		item(setup, "GrpConfig.title", new DSOperatorClosure135(this), true);
		item(setup, "menu.setup.billing", new DSOperatorClosure136(this), true);
		item(setup, "schedules.dlg.title", new DSOperatorClosure36(this), true);
		item(setup, "noc.client.monitoring.title", new DSOperatorClosure41(this), true);
		item(setup, "menu.setup.licenseserver", new DSOperatorClosure139(this), true);
		item(setup, "EditAdvConfig.title", new DSOperatorClosure148(this, 23), true);
		item(setup, "menu.setup.lockschedule", new DSOperatorClosure148(this, 24), true);
		item(setup, "blmreg.selectarchiver.title", new DSOperatorClosure148(this, 25), true);
		bar.add(setup);

		JMenu reports = new JMenu(Messages.getString("menu.reports"));
		item(reports, "menu.reports.backup", new DSOperatorClosure52(this), true);
		item(reports, "menu.reports.restore", new DSOperatorClosure53(this), true);
		item(reports, "menu.reports.storage", new DSOperatorClosure54(this), true);
		item(reports, "menu.reports.license", new DSOperatorClosure55(this), true);
		item(reports, "menu.reports.log", new DSOperatorClosure56(this), true);
		item(reports, "menu.reports.exportcustomers", new DSOperatorClosure58(this), true);
		item(reports, "menu.reports.exportclients", new DSOperatorClosure59(this), true);
		reports.addSeparator();
		// The system reports of HtmlExportUtils.showReportDialog, by report id
		String[] systemReports = { "menu.reports.globalcustomers", "menu.reports.backupsets",
			"menu.reports.clientversion", "menu.reports.enabledtools", "menu.reports.backuprestore",
			"menu.reports.storageusage", "menu.reports.storagequota", "menu.reports.backupstatus",
			"menu.reports.blmcertificate", "menu.reports.localcapacity", "menu.reports.vdrusage",
			"menu.reports.failover", "menu.reports.recovery", "menu.reports.restoreactivities",
			"menu.reports.trialclients" };
		for (int i = 0; i < systemReports.length; i++)
			item(reports, systemReports[i], new DSOperatorClosure148(this, i + 1), true);
		reports.addSeparator();
		item(reports, "menu.reports.custom", new DSOperatorClosure148(this, 16), true);
		item(reports, "menu.reports.exportdata", new DSOperatorClosure148(this, 17), true);
		bar.add(reports);

		JMenu tools = new JMenu(Messages.getString("menu.tools"));
		item(tools, "menu.tools.runbackup", new DSOperatorClosure64(this), true);
		item(tools, "StatisticalScan.title", new DSOperatorClosure140(this), true);
		item(tools, "librarystatistics.title", new DSOperatorClosure141(this), true);
		item(tools, "systemuptime.title", new DSOperatorClosure142(this), true);
		item(tools, "ActivityDistribution.title", new DSOperatorClosure143(this), true);
		item(tools, "delta.chain.configuration.title", new DSOperatorClosure145(this), true);
		item(tools, "clusterstatus.title", new DSOperatorClosure146(this), true);
		item(tools, "SelectCluster.title", new DSOperatorClosure147(this), true);
		item(tools, "selfhealingmonitor.history.title", new DSOperatorClosure137(this), true);
		item(tools, "healing.stop.option.title", new DSOperatorClosure8(this), true);
		item(tools, "drill.title", new DSOperatorClosure9(this), true);
		item(tools, "menu.tools.vmreplication", new DSOperatorClosure42(this), true);
		item(tools, "menu.ds-vdr.servers", new DSOperatorClosure43(this), true);
		item(tools, "menu.ds-vdr.virtualization.server", new DSOperatorClosure148(this, 22), true);
		item(tools, "LoadSummary.title", new DSOperatorClosure148(this, 18), true);
		item(tools, "menu.tools.storagesummary", new DSOperatorClosure148(this, 19), true);
		item(tools, "menu.tools.storagetrend", new DSOperatorClosure148(this, 20), true);
		item(tools, "dialogs.upgradeconfig.title", new DSOperatorClosure148(this, 21), true);
		item(tools, "libraries.title", new DSOperatorClosure148(this, 28), true);
		bar.add(tools);

		windowMenu.addMenuListener(new DSOperatorClosure67(this));
		item(windowMenu, "menu.window.cascade", new DSOperatorClosure35(this), false);
		item(windowMenu, "menu.window.tile", new DSOperatorClosure46(this), false);
		item(windowMenu, "menu.window.closeall", new DSOperatorClosure57(this), false);
		windowMenu.addSeparator();
		moreItemsMenu.addActionListener(new DSOperatorClosure44(this));
		moreItemsMenu.setVisible(false);
		windowMenu.add(moreItemsMenu);
		bar.add(windowMenu);

		JMenu help = new JMenu(Messages.getString("menu.help"));
		item(help, "menu.help.contents", new DSOperatorClosure45(this), false);
		item(help, "operatorabout.title", new DSOperatorClosure47(this), false);
		bar.add(help);
		setJMenuBar(bar);

		treePopup.addPopupMenuListener(new DSOperatorClosure144(this));
		monitorPopup.add(menuItem("button.refresh", new DSOperatorClosure97(this)));
		monitorPopup.add(menuItem("menu.monitor.events", new DSOperatorClosure98(this)));
		monitorPopup.add(menuItem("menu.monitor.activities", new DSOperatorClosure99(this)));
	}

	private static JMenuItem menuItem(String key, ActionListener listener)
	{
		JMenuItem item = new JMenuItem(Messages.getString(key));
		item.addActionListener(listener);
		return item;
	}

	private JButton button(javax.swing.Icon icon, String key, ActionListener listener, boolean needsConnection)
	{
		JButton button = new JButton(icon);
		button.setToolTipText(Messages.getString(key));
		button.addActionListener(listener);
		toolBar.add(button);
		if (needsConnection)
			connectedActions.add(button);
		return button;
	}

	private void buildToolBar()
	{
		toolBar.setFloatable(false);
		button(IconCatalog.buttonConnect, "menu.file.connect", new DSOperatorClosure10(this), false);
		button(IconCatalog.buttonDisconnect, "menu.file.disconnect", new DSOperatorClosure11(this), true);
		button(IconCatalog.buttonRefresh, "popupmenu.refresh", new DSOperatorClosure12(this), true);
		toolBar.addSeparator();
		button(IconCatalog.buttonStatistics, "systemactivities.title", new DSOperatorClosure14(this), true);
		button(IconCatalog.buttonFind, "popupmenu.customer.findcustomer", new DSOperatorClosure48(this), true);
		button(IconCatalog.buttonSystem, "schedules.dlg.title", new DSOperatorClosure49(this), true);
		button(IconCatalog.buttonDetail, "StatisticalScan.title", new DSOperatorClosure50(this), true);
		button(IconCatalog.buttonFileInfo, "operatorabout.title", new DSOperatorClosure51(this), false);
	}

	private void buildLayout()
	{
		JScrollPane treeScroll = new JScrollPane(tree);
		JScrollPane connectionsScroll = new JScrollPane(connectionsTable);
		connectionsScroll.setPreferredSize(new Dimension(240, 140));
		JSplitPane leftSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treeScroll, connectionsScroll);
		leftSplit.setResizeWeight(0.75);
		displayPanel.add(commandPanel, BorderLayout.NORTH);
		displayPanel.add(desktop, BorderLayout.CENTER);
		rightSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, displayPanel, new JScrollPane(table));
		rightSplit.setResizeWeight(0.7);
		mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftSplit, rightSplit);
		mainSplit.setDividerLocation(280);
		desktop.setPreferredSize(new Dimension(700, 440));
		view.setPreferredSize(new Dimension(320, 20));
		JPanel statusLine = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		statusLine.add(view);
		statusLine.add(hintLabel);
		statusLine.add(valueLabel);
		valueLabel.setVisible(false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(mainSplit, BorderLayout.CENTER);
		getContentPane().add(statusLine, BorderLayout.SOUTH);
	}

	private void registerListeners()
	{
		addWindowListener(new DSOperatorClosure68(this));
		addComponentListener(new DSOperatorClosure79(this));
		addKeyListener(new DSOperatorClosure89(this, this));
		tree.addKeyListener(new DSOperatorClosure89(this, this));
		desktop.addComponentListener(new DSOperatorClosure87(this));
		tree.addMouseListener(new DSOperatorClosure88(this));
		tree.addTreeSelectionListener(new DSOperatorClosure90(this));
		tree.addFocusListener(new DSOperatorClosure91(this));
		tree.addKeyListener(new DSOperatorClosure92(this));
		desktop.addContainerListener(new DSOperatorClosure93(this));
		table.addMouseListener(new DSOperatorClosure94(this));
		table.addKeyListener(new DSOperatorClosure95(this));
		connectionsTable.addMouseListener(new DSOperatorClosure96(this));
		commandPanel.addMouseListener(new DSOperatorClosure103(this));
		view.addMouseListener(new DSOperatorClosure104(this));
		connectionsTable.addKeyListener(new DSOperatorClosure105(this));
		connectionsModel.addChangeListener(new DSOperatorClosure100(this));
		connectionsModel.addChangeListener(new DSOperatorClosure111(this));
		addPropertyChangeListener("selection", this);
	}

	// -- AppFrame --

	@Override
	public final void refreshView()
	{
		reloadTree();
	}

	@Override
	public final int getLevel()
	{
		return 0;
	}

	@Override
	public final ConfigFile getMessages()
	{
		return config;
	}

	@Override
	public final ApiEncoder getApiEncoder()
	{
		return null;
	}

	@Override
	public final void addCloseListener(CloseAction action)
	{
		closeHandlers.register(action);
	}

	@Override
	public final void removeCloseListener(CloseAction action)
	{
		closeHandlers.unregister(action);
	}

	/**
	 * A server's tree refresh message reloads the tree of that connection.
	 */
	@Override
	public final void handleEvent(MessageHandler from, TaggedRecord r)
	{
		refresh(from);
	}

	/**
	 * The selected node's path is shown in the status line.
	 */
	@Override
	public final void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getNewValue() != null)
			SwingUtilities.invokeLater(new DSOperatorClosure86(this, evt));
	}

	// -- Connecting --

	/**
	 * Opens an encrypted session to the given host and port, registers the keep-alive,
	 * notification and tree refresh handlers and logs the user in.
	 * @return the running session
	 * @throws Exception when the connection or the login fails
	 */
	public final MessageHandler openSession(String host, int port, String user, String password) throws Exception
	{
		MessageManager session = new MessageManager(Connection.open(host, port, SHARED_PRIME, GENERATOR));
		session.getProperties().put("MachineName", host);
		// the change password dialog checks the old password against it
		session.getProperties().put("Password", password);
		session.addRequestHandler(new KeepAliveHandler(session));
		session.addRequestHandler(new NotificationHandler(session, this));
		session.addRequestHandler(new RefreshTreeHandler(session, this));
		AuthToken login = new AuthToken();
		login.userName = user;
		login.secret = password;
		session.sendAndRemove(login, AuthToken.KIND_TOKEN);
		if (ErrorDialogs.reportError(this, login) == 1)
		{
			session.flush();
			throw new Exception(Messages.getFormatted("ConnectionLost", host));
		}
		ServiceCheckConfig check = new ServiceCheckConfig();
		check.session = session;
		check.parent = this;
		check.guiVersion = Version.version;
		DSUtils.checkServiceVersions(check);
		session.getProperties().put("Features", Long.valueOf(readFeatures(session)));
		String platform = (String) session.getProperties().get("PlatformString");
		boolean unix = platform != null && !platform.equalsIgnoreCase("WINDOWS");
		session.getProperties().put("PlatformFlag", Integer.valueOf(unix ? 2 : 1));
		// the login tells nothing of replication: the system is taken as not replicating
		session.getProperties().put("Replication", Integer.valueOf(0));
		return session;
	}

	/**
	 * Opens the session of an entry of the connection list, at the host and port it names.
	 */
	public final MessageHandler openSession(ConnectionInfo info, String user, String password) throws Exception
	{
		int port = info instanceof ConnectionEntry ? ((ConnectionEntry) info).getPort() : 4404;
		return openSession(info.getAddress(), port, user, password);
	}

	/**
	 * Reads the system's configuration list: bit n of the result is set when the entry with serial
	 * n has a non-zero value.
	 */
	static long readFeatures(MessageHandler session) throws Exception
	{
		ResponseList record = new ResponseList();
		session.sendAndRemove(record, ResponseList.REQUEST_TYPE);
		long features = 0L;
		for (int i = 0; i < record.responses.size(); i++)
		{
			PackageHeader entry = (PackageHeader) record.responses.get(i);
			if (entry.serial >= 0 && entry.serial < 64 && Long.parseLong(entry.version.trim()) != 0)
				features |= 1L << entry.serial;
		}
		return features;
	}

	/**
	 * Adds a session that was opened for the given connection to the tree and selects it.
	 */
	public final void addConnection(ConnectionInfo info)
	{
		MessageHandler session = info.getSession();
		treeModel.addItem(session, this, info.getDisplayName());
		// The invisible root was a leaf until now, so the tree has not expanded it yet.
		tree.expandPath(new TreePath(treeModel.getRoot()));
		info.getTaskQueue().register(new SessionCloser(this, session));
		ItemNode node = treeModel.findNode(session);
		tree.setSelectionPath(new TreePath(treeModel.getPathToRoot(node)));
		updateConnectedState(true);
		SwingUtilities.invokeLater(new DSOperatorClosure85(this, session, info.getTaskQueue(), info.getDisplayName()));
		connectionsModel.fireTableDataChanged();
		updateStatus();
	}

	/**
	 * Called when a session ended: the user is told, and the views are cleaned up. With a
	 * refresh after disconnect set, a reconnect is tried after that many seconds.
	 */
	public final void connectionLost(MessageHandler session)
	{
		SwingUtilities.invokeLater(new DSOperatorClosure80(this, session));
		SwingUtilities.invokeLater(new DSOperatorClosure81(this, session));
		if (refreshAfterDisconnect > 0)
			new DSOperatorClosure82(this, "Reconnect").start();
	}

	/**
	 * Asks for a host and port ("host" or "host:port", 4404 by default), adds it to the connection
	 * list and connects to it.
	 */
	private void connectToHost()
	{
		AddressEditDialog dialog = new AddressEditDialog(this, true, Messages.getString("RemoteConnect.enter.ip"),
			Messages.getString("RemoteConnect.systemaddress"), HelpTopics.dsSystemConnectionEntry);
		dialog.setLocationRelativeTo(this);
		dialog.show();
		String address = dialog.getAddress();
		if (address == null || address.trim().length() == 0)
			return;
		address = address.trim();
		int port = 4404;
		int colon = address.lastIndexOf(':');
		if (colon > 0)
		{
			try
			{
				port = Integer.parseInt(address.substring(colon + 1).trim());
			}
			catch (NumberFormatException e)
			{
				ErrorDialogs.showErrorMessage(this, Messages.getString("InvalidSystemAddress"));
				return;
			}
			address = address.substring(0, colon).trim();
		}
		ConnectionEntry entry = new ConnectionEntry(address, port, "");
		entry.saveTo(config);
		int row = connectionsModel.addRow(entry);
		connectionsModel.setValueAt(Boolean.TRUE, row, 0);
	}

	private void disconnect(MessageHandler session)
	{
		if (session == null)
			return;
		ConnectionInfo info = connectionsModel.findRowBySession(session);
		// A listed connection's close tasks clean up the views; any other session is cleaned up
		// here.
		if (info != null)
			connectionsModel.setValueAt(Boolean.FALSE, connectionsModel.indexOf(info), 0);
		else
		{
			session.flush();
			SwingUtilities.invokeLater(new DSOperatorClosure81(this, session));
		}
	}

	// -- Static queries used by the dialogs --

	public static boolean isConnected(MessageHandler api)
	{
		return api != null && api.isRunning();
	}

	private static boolean flag(MessageHandler api, String name)
	{
		return api != null && Boolean.TRUE.equals(api.getProperties().get(name));
	}

	private static long mask(String name)
	{
		MessageHandler api = instance == null ? null : instance.api;
		if (api == null)
			return 0L;
		Object value = api.getProperties().get(name);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	/**
	 * Whether the licence of the selected system enables the given feature bit.
	 */
	public static boolean isFeatureEnabled(int feature)
	{
		return (mask("Features") & (1L << feature)) != 0;
	}

	public static boolean hasFeature(int feature)
	{
		return isFeatureEnabled(feature);
	}

	/**
	 * A session whose login named no roles is not restricted by role.
	 */
	public static boolean hasRole(int role)
	{
		return !restricted("Roles") || (mask("Roles") & (1L << role)) != 0;
	}

	public static boolean hasPermission(int permission)
	{
		return !restricted("Permissions") || (mask("Permissions") & (1L << permission)) != 0;
	}

	private static boolean restricted(String name)
	{
		return instance != null && instance.api != null && instance.api.getProperties().get(name) != null;
	}

	public static boolean supportsSystemIds(MessageHandler api)
	{
		return flag(api, "SystemIds");
	}

	public static boolean isNPlusOneEnabled(MessageHandler api)
	{
		// an Integer, as the system status reads it: non-zero when the system replicates
		Object replication = api == null ? null : api.getProperties().get("Replication");
		return replication instanceof Integer && ((Integer) replication).intValue() != 0;
	}

	public static boolean supportsN1(MessageHandler api)
	{
		return isNPlusOneEnabled(api);
	}

	public static boolean isMultiSystem(MessageHandler api)
	{
		return isNPlusOneEnabled(api);
	}

	public static boolean isAvailable(MessageHandler api)
	{
		return isNPlusOneEnabled(api);
	}

	/**
	 * Whether the system's licence allows trial clients.
	 */
	public static boolean isTrialSupported(MessageHandler api)
	{
		return flag(api, "Trial");
	}

	public static boolean isSpecialMode(MessageHandler api)
	{
		return flag(api, "SpecialMode");
	}

	public static boolean isShowAll(MessageHandler api)
	{
		return flag(api, "ShowAll");
	}

	public static boolean isRestricted(MessageHandler api)
	{
		return flag(api, "Restricted");
	}

	public static boolean isServerAdmin(MessageHandler api)
	{
		return flag(api, "ServerAdmin");
	}

	public static boolean isReadOnly(MessageHandler api)
	{
		return flag(api, "ReadOnly");
	}

	public static boolean isOperatorSession(MessageHandler api)
	{
		return flag(api, "OperatorSession");
	}

	public static boolean isIpm(MessageHandler api)
	{
		return flag(api, "Ipm");
	}

	public static boolean isDeviceSupported(MessageHandler api)
	{
		return flag(api, "Devices");
	}

	public static boolean supportsNodeSelection(MessageHandler api)
	{
		return flag(api, "NodeSelection");
	}

	public static boolean supportsDrill(MessageHandler api)
	{
		return flag(api, "Drill");
	}

	public static boolean hidesLicenseStorage(MessageHandler api)
	{
		return flag(api, "HideLicenseStorage");
	}

	public static boolean hasUnlimitedCapacity(MessageHandler api)
	{
		return flag(api, "UnlimitedCapacity");
	}

	/**
	 * Whether the SNMP settings of the given connection are those of a running system.
	 */
	public static boolean getSnmpContext(MessageHandler service)
	{
		return isConnected(service);
	}

	/**
	 * The tool bytes of a record travel as they are; these mark where a record is read and
	 * written.
	 */
	public static void processIncoming(SensorRecord record)
	{
	}

	public static void prepareOutgoing(SensorRecord record)
	{
	}

	public static void decodeRecord(SensorRecord record)
	{
	}

	public static void setNewClient(Object info)
	{
		newClient = info;
	}

	/**
	 * After a licence update the system's features are read again with the next refresh.
	 */
	public static void reloadLicense(MessageHandler api, Component parent)
	{
		if (instance != null)
			instance.refresh(api);
	}

	// -- State of the window --

	public final void updateLayout()
	{
		getContentPane().validate();
		repaint();
	}

	/**
	 * Puts every connected row of the connection list into the tree and drops the nodes of ended
	 * sessions.
	 */
	public final void updateToolbar()
	{
		for (int i = 0; i < connectionsModel.getRowCount(); i++)
		{
			ConnectionInfo info = connectionsModel.getRow(i);
			if (info.isConnected() && treeModel.findNode(info.getSession()) == null)
				addConnection(info);
		}
		treeModel.removeStaleNodes();
		updateActionStates();
		toolBar.repaint();
	}

	public final void updateWindowMenu(boolean enabled)
	{
		windowMenu.setEnabled(true);
		for (int i = 0; i < windowMenu.getItemCount(); i++)
		{
			JMenuItem item = windowMenu.getItem(i);
			if (item instanceof WindowMenuItem)
				item.setEnabled(enabled);
		}
	}

	public final void addInternalFrame(JInternalFrame frame)
	{
		desktop.add(frame);
		if (frame.getWidth() == 0)
			frame.pack();
		frame.setVisible(true);
		try
		{
			frame.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
			// a frame that refuses the selection stays behind the others
		}
		SwingUtilities.invokeLater(new DSOperatorClosure13(this));
	}

	public final void addFrame(JInternalFrame frame)
	{
		addInternalFrame(frame);
	}

	public final void addWindow(JInternalFrame frame)
	{
		addInternalFrame(frame);
	}

	public final void removeWindow(JInternalFrame frame)
	{
		desktop.remove(frame);
		desktop.repaint();
	}

	/**
	 * Called by a monitor frame that closed.
	 */
	public final void monitorClosed()
	{
		SwingUtilities.invokeLater(new DSOperatorClosure13(this));
	}

	public final void unregister()
	{
		monitorClosed();
	}

	public final boolean isAlreadyOpen(long sequence, MessageHandler session, boolean select)
	{
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
		{
			String name = frames[i].getName();
			if (name != null && name.equals(session.hashCode() + ":" + sequence))
			{
				if (select)
					frames[i].toFront();
				return true;
			}
		}
		return false;
	}

	public final void updateActionStates()
	{
		boolean connected = isConnected(api);
		for (Iterator it = connectedActions.iterator(); it.hasNext();)
			((Component) it.next()).setEnabled(connected && !busy);
	}

	public final void updateConnectedState(boolean connected)
	{
		if (!connected)
			api = null;
		updateActionStates();
	}

	public final void updateStatus()
	{
		String status;
		if (api == null)
			status = Messages.getString("clusterstatus.unconnected");
		else
			status = Messages.getString("clusterstatus.database.connected") + ": " + api.getProperties().get("MachineName");
		SwingInvoker.updateStatus(status, false);
	}

	public final void refreshStatus()
	{
		updateStatus();
	}

	public final void setBusy(boolean busy)
	{
		setBusy(busy, busy);
	}

	public final void setBusy(boolean busy, boolean cursor)
	{
		this.busy = busy;
		GlassPane pane = (GlassPane) getGlassPane();
		pane.busy = cursor;
		pane.setVisible(busy);
		setCursor(new Cursor(busy && cursor ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
		updateActionStates();
	}

	public final void setRefreshing(boolean refreshing)
	{
		this.refreshing = refreshing;
	}

	public final void setLocked(boolean locked)
	{
		this.locked = locked;
		tree.setEnabled(!locked);
	}

	public final void setAutoRefresh(boolean on)
	{
		autoUpdate = on;
		autoRefreshItem.setSelected(on);
	}


	public final void beginModal(Dialog dialog)
	{
		focusSuspended = true;
		dialogHost.register(new DialogCloser(dialog));
	}

	public final void endModal(Dialog dialog)
	{
		focusSuspended = false;
	}

	// -- The tree --

	/**
	 * Keeps the selected node's connection in {@link #api}; a null event only refreshes the states.
	 */
	public final void valueChanged(TreeSelectionEvent event)
	{
		Object node = tree.getLastSelectedPathComponent();
		if (node instanceof TreeItem && ((TreeItem) node).getItem() != null)
			api = ((TreeItem) node).getItem();
		serverId = api;
		if (api != null)
		{
			Object flag = api.getProperties().get("PlatformFlag");
			unixPaths = flag instanceof Integer && ((Integer) flag).intValue() == 2;
		}
		commandPanel.setCommand(node == null ? null : node.toString());
		// The connection list shows the selected system's row in bold.
		connectionRenderer.setSelectedRow(api == null ? null : connectionsModel.findRowBySession(api));
		connectionsTable.repaint();
		String path = "";
		TreePath selection = tree.getSelectionPath();
		for (int i = 1; selection != null && i < selection.getPathCount(); i++)
			path += (i > 1 ? " / " : "") + selection.getPathComponent(i);
		firePropertyChange("selection", selectedPath, path);
		selectedPath = path;
		updateActionStates();
		updateStatus();
	}

	public final void expandAll()
	{
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
	}

	public final void collapseAll()
	{
		for (int row = tree.getRowCount() - 1; row >= 0; row--)
			tree.collapseRow(row);
	}

	/**
	 * Reloads the children of every connected system.
	 */
	public final void reloadTree()
	{
		treeModel.removeStaleNodes();
		TreeItem root = (TreeItem) treeModel.getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
			((TreeItem) root.getChildAt(i)).refreshNode(tree);
		valueChanged((TreeSelectionEvent) null);
	}

	/**
	 * Reloads the tree of the given connection.
	 */
	public final void refresh(MessageHandler session)
	{
		ItemNode node = treeModel.findNode(session);
		if (node != null)
			node.refreshNode(tree);
	}

	/**
	 * Reloads the customer of the named client and selects the client again.
	 */
	public final void reloadNode(String clientName, String customerName, long clientNo, long clientId)
	{
		ItemNode root = treeModel.getRootNode(api);
		if (root == null)
			return;
		CustomerNode customer = root.findCustomer(0, customerName);
		if (customer == null)
			return;
		customer.refreshNode(tree);
		for (int i = 0; i < customer.getChildCount(); i++)
		{
			ClientNode client = (ClientNode) customer.getChildAt(i);
			if (client.name.equals(clientName))
			{
				TreePath path = new TreePath(treeModel.getPathToRoot(client));
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				break;
			}
		}
	}

	/**
	 * Edits a client in a dialog of its pages: tools, connection, advanced options, quota and,
	 * when its customer is bound to an LDAP server, the client's LDAP account. The pages start
	 * from the client's account record, which its customer's list gives the tree, and from its
	 * customer's profile; the client is selected again afterwards.
	 */
	public final void editClient(String clientName, String customerName, long clientNo, long clientId)
	{
		try
		{
			RecordPacket packet = clientAccount(clientName);
			if (packet == null)
				return;
			AccountRecord8 account = (AccountRecord8) packet.responses.get(0);
			AddressRecord customer = customerRecord(((ClientNode) selectedNode()).owner);
			if (customer == null)
				return;
			MetricsMessage ldap = new MetricsMessage();
			ldap.memoryUsage = customer.lastLogin;
			api.sendAndRemove(ldap, MetricsMessage.UPTIME_FIELD);

			TabbedDialog dialog = new TabbedDialog(this, true);
			dialog.setTitle(Messages.getString("popupmenu.customer.editclient"));
			dialog.setSubtitle(clientName);
			ClientConnectionPanel2 connection = new ClientConnectionPanel2(dialog, api, account);
			ClientAdvancedOptionsPanel advanced = new ClientAdvancedOptionsPanel(dialog, api, customer, account, clientId);
			ClientQuotaPanel2 quota = new ClientQuotaPanel2(dialog, api, clientId, customer.lastLogin);
			quota.updateTrialCheck(account.credit);
			// each page checks the other's e-mail settings before it saves
			quota.emailPanel = advanced;
			advanced.policySettings = quota;
			ToolsPanel tools = new ToolsPanel(api, clientId, mask("Features"));
			// filling its size list marked the tools page changed
			tools.setModified(false);
			dialog.addPage(Messages.getString("newclient.tools.title"), tools);
			dialog.addPage(Messages.getString("newclient.connection.title"), connection);
			dialog.addPage(Messages.getString("newclient.advanced.title"), advanced);
			dialog.addPage(Messages.getString("editclien.parameters.clientquota"), quota);
			if (!ErrorDialogs.hasMessage(ldap) && ldap.responses.size() > 0)
				dialog.addPage(Messages.getString("newcustomer.ldapsettings.title"),
					new LdapPanel(dialog, api, customer.lastLogin, clientId, ldap.getItem(0)));
			dialog.addActionListener(new DSOperatorClosure149(this, clientName, connection, advanced));
			showDialog(dialog);
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
		reloadNode(clientName, customerName, clientNo, clientId);
	}

	/**
	 * Saves what the client dialog's pages show but do not save themselves: the registration,
	 * stored size, mass deployment and two-factor flags, the storage group and the description of
	 * the client's account record, read again since the pages may have changed it, and the
	 * e-mail address of its contact.
	 */
	final void saveClient(String clientName, ClientConnectionPanel2 connection, ClientAdvancedOptionsPanel advanced)
	{
		try
		{
			RecordPacket packet = clientAccount(clientName);
			if (packet == null)
				return;
			AccountRecord8 account = (AccountRecord8) packet.responses.get(0);
			TokenRecord2 contact = new TokenRecord2();
			contact.expiresAt = account.amount;
			api.sendAndRemove(contact, TokenRecord2.KIND_D);
			String email = advanced.emailField.getText().trim();
			if (contact.responses.size() > 0 && !((ProfileRecord6) contact.responses.get(0)).notes.equals(email))
			{
				ProfileRecord6 address = (ProfileRecord6) contact.responses.get(0);
				address.notes = email;
				contact.requests.add(address);
				api.sendAndRemove(contact, TokenRecord2.KIND_B);
				ErrorDialogs.reportError(this, contact);
			}
			ToolsPanel.resetFlags(account);
			// 0x2 registration required, 0x4 auto registration, 0x200 two-factor, 0x100000 show
			// stored size, 0x8000000 fill up the description
			long flags = 0L;
			if (connection.requireRegCheckBox.isSelected())
				flags |= 0x2L;
			if (advanced.autoRegistrationCheckBox.isSelected())
			{
				flags |= 0x4L;
				account.weight = (long) advanced.massDeploymentField.getValue();
				if (advanced.fillUpDescriptionCheckBox.isSelected())
					flags |= 0x8000000L;
			}
			if (advanced.twoFactorCheckBox.isSelected())
				flags |= 0x200L;
			if (advanced.showStoredSizeCheckBox.isSelected())
				flags |= 0x100000L;
			account.credit = (account.credit & ~0x8100206L) | flags;
			account.score = ((ComboItem) advanced.storageGroupCombo.getSelectedItem()).value;
			account.address = advanced.descriptionField.getText();
			packet.requests.add(account);
			api.sendAndRemove(packet, RecordPacket.ENTRY_2);
			ErrorDialogs.reportError(this, packet);
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
	}

	/**
	 * Tree popup: the VDR configuration of the selected backup set, a wizard of its restore,
	 * location and options pages; Hyper-V sets (types 24 and 32) get the Hyper-V pages, the others
	 * the vCenter ones. The pages name the set by its client number, client id and set id, and the
	 * options page saves the configuration when the wizard is finished.
	 */
	public final void configureVdr()
	{
		Object node = selectedNode();
		if (!(node instanceof ArchiveNode))
			return;
		ArchiveNode set = (ArchiveNode) node;
		long clientNo = set.client.clientNo;
		long clientId = set.client.clientId;
		WizardDialog dialog = new WizardDialog(this, true, IconCatalog.customWizard);
		SequencePage pages = new SequencePage(dialog);
		if (set.type == 24 || set.type == 32)
		{
			HyperVContext context = new HyperVContext();
			context.offset = clientNo;
			context.length = clientId;
			context.sizeLimit = set.archiveId;
			pages.addPage(new HyperVRestorePanel(dialog, api, context));
			pages.addPage(new HyperVLocationPanel(dialog, api, context));
			pages.addPage(new ScheduleOptionsDialog(dialog, api, context, null));
		}
		else
		{
			VcenterRestorePanel restorePanel = new VcenterRestorePanel(dialog, api, clientNo, clientId, set.archiveId);
			// The page has shown why its VDRs, datacenters or configuration could not be loaded.
			if (restorePanel.failed)
			{
				dialog.dispose();
				return;
			}
			VdrLocationPanel locationPanel = new VdrLocationPanel(dialog, api, restorePanel, clientNo, clientId, set.archiveId);
			VdrScheduleDialog optionsPanel = new VdrScheduleDialog(dialog, restorePanel, locationPanel, api, clientNo, clientId, set.archiveId, null);
			if (optionsPanel.loadFailed)
			{
				dialog.dispose();
				return;
			}
			pages.addPage(restorePanel);
			pages.addPage(locationPanel);
			pages.addPage(optionsPanel);
		}
		dialog.setPage((WizardStep) pages);
		// the Hyper-V schedule page packed the wizard before it had a page
		dialog.pack();
		dialog.setTitle(Messages.getString("vdr.popup.configure.title"));
		dialog.setLocationRelativeTo(this);
		beginModal(dialog);
		dialog.show();
		endModal(dialog);
	}

	/**
	 * Tree popup: restores the selected backup set on its VDR; the generation to restore is picked
	 * in RestoreGenerationDialog, which fills the request. The request is the generation list's own
	 * message, sent back with the choice.
	 */
	public final void restoreVdr()
	{
		Object node = selectedNode();
		if (!(node instanceof ArchiveNode))
			return;
		ArchiveNode set = (ArchiveNode) node;
		RestoreGenerationDialog dialog = new RestoreGenerationDialog(this, set.client.clientNo, set.client.clientId, set.archiveId, true, api);
		// With no generation the dialog has said so already.
		if (dialog.generationCombo.getItemCount() == 0)
		{
			dialog.dispose();
			return;
		}
		showDialog(dialog);
		TimeRecord request = new TimeRecord();
		request.started = set.client.clientNo;
		request.stopped = set.client.clientId;
		request.elapsed = set.archiveId;
		if (!dialog.fillRequest(request))
			return;
		sendAndReport(request, TimeRecord.DESCRIPTOR);
	}

	private Object selectedNode()
	{
		return tree.getLastSelectedPathComponent();
	}

	// -- The commands of the tree and the menus --

	private void runTask(int actionCode)
	{
		new BackgroundTask(this, new OperatorMenuTask(menuActions, actionCode, "")).start();
	}

	public final void runBackup()
	{
		showDialog(new SystemActivitiesDialog(this, true, api));
	}

	/**
	 * Locks (mode 2) or unlocks (mode 1) every client of the selected customer.
	 */
	private void setClientsLocked(int mode)
	{
		Object node = selectedNode();
		if (!(node instanceof CustomerNode))
			return;
		CustomerNode customer = (CustomerNode) node;
		try
		{
			for (int i = 0; i < customer.getChildCount(); i++)
			{
				RecordPacket packet = new RecordPacket();
				packet.owner = ((ClientNode) customer.getChildAt(i)).name;
				packet.mode = mode;
				api.sendAndRemove(packet, RecordPacket.LOCK_STATE);
				if (ErrorDialogs.reportError(this, packet) == 1)
					break;
			}
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
		customer.refreshNode(tree);
	}

	public final void lockAll()
	{
		setClientsLocked(2);
	}

	public final void unlockAll()
	{
		setClientsLocked(1);
	}

	public final void moveClient()
	{
		showDialog(new ImportMoveDialog(this, true, api));
	}

	public final void deleteClient()
	{
		runTask(63);
	}

	/**
	 * Runs the new customer wizard: profile, defaults for the customer's clients, quota and LDAP pages;
	 * the wizard creates the customer when it is finished.
	 */
	public final void createCustomer()
	{
		NewCustomerWizard wizard = new NewCustomerWizard(this, api);
		WizardDialog dialog = new WizardDialog(this, true, IconCatalog.tbuttonWizardNewCustomer);
		wizard.dialogHost = dialog;
		wizard.profilePanel = new NewCustomerPanel(api, this, dialog, wizard.accountSet, false);
		wizard.defaultsPanel = new CustomerDefaultsPanel(dialog, api);
		wizard.quotaPanel = new CustomerQuotaPanel(api);
		wizard.quotaPanel.emailPanel = wizard.profilePanel;
		wizard.ldapPanel = new LdapSettingsPanel(dialog);
		wizard.ldapPanel.loadSettings(api, 0L);
		SequencePage pages = new SequencePage(dialog);
		pages.addPage(wizard.profilePanel);
		pages.addPage(wizard.defaultsPanel);
		pages.addPage(wizard.quotaPanel);
		pages.addPage(wizard.ldapPanel);
		dialog.setPage((WizardStep) pages);
		dialog.addValidator(wizard);
		dialog.setTitle(Messages.getString("popupmenu.customer.newcustomer"));
		dialog.setLocationRelativeTo(this);
		beginModal(dialog);
		dialog.show();
		endModal(dialog);
		wizard.close();
		reloadTree();
	}

	public final void editCustomer()
	{
		runTask(44);
	}

	/**
	 * Runs the new client wizard for the selected customer: tools, connection, options and
	 * quota pages; the wizard creates the client when it is finished.
	 */
	/** The customer's own record, found by its account number; null when there is none. */
	private AddressRecord customerRecord(CustomerNode customer)
	{
		try
		{
			ProfileRecord profile = new ProfileRecord();
			profile.familyName = customer.accountId;
			api.sendAndRemove(profile, ProfileRecord.SEVENTH_TYPE);
			if (ErrorDialogs.reportError(this, profile) != 1 && profile.responses.size() > 0)
				return (AddressRecord) profile.responses.get(0);
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
		return null;
	}

	/** The reply holding a client's account record, which the tree lists it by; null when none came. */
	private RecordPacket clientAccount(String clientName) throws Exception
	{
		RecordPacket packet = new RecordPacket();
		packet.owner = clientName;
		api.sendAndRemove(packet, RecordPacket.ENTRY_6);
		if (ErrorDialogs.reportError(this, packet) == 1 || packet.responses.size() == 0)
			return null;
		return packet;
	}

	public final void newClient()
	{
		Object node = selectedNode();
		if (!(node instanceof CustomerNode))
			return;
		CustomerNode customer = (CustomerNode) node;
		NewClientWizard wizard = new NewClientWizard(this, customer.name, customer.id, 0L, api);
		WizardDialog dialog = new WizardDialog(this, true, IconCatalog.tbuttonWizardNewClient);
		wizard.dialogHost = dialog;
		wizard.firstStepPanel = new ClientToolsPanel(api, -1L);
		wizard.basicPanel = new ClientConnectionPanel(dialog, null);
		AddressRecord record = customerRecord(customer);
		wizard.detailsPanel = new AdvancedOptionsPanel(dialog, api, record != null ? record : new AddressRecord());
		wizard.advancedPanel = new ClientQuotaPanel(dialog, api, 0L, customer.id);
		// the options page checks the quota page's e-mail settings
		wizard.detailsPanel.emailSection = wizard.advancedPanel.quotaPage;
		SequencePage pages = new SequencePage(dialog);
		pages.addPage(wizard.firstStepPanel);
		pages.addPage(wizard.basicPanel);
		pages.addPage(wizard.detailsPanel);
		pages.addPage(wizard.advancedPanel);
		dialog.setPage((WizardStep) pages);
		dialog.addValidator(wizard);
		dialog.setTitle(Messages.getString("popupmenu.customer.newclient"));
		dialog.setLocationRelativeTo(this);
		beginModal(dialog);
		dialog.show();
		endModal(dialog);
		wizard.close();
		customer.refreshNode(tree);
	}

	public final void registerClient()
	{
		runTask(50);
	}

	public final void serviceProvider()
	{
		openClientDialog(0);
	}

	/** Tree popup: finds a client by its number or its customer and selects it in the tree. */
	public final void findClient()
	{
		ClientSelectDialog dialog = new ClientSelectDialog(this, true, api);
		showDialog(dialog);
		AddressRecord found = dialog.getSelection();
		ItemNode root = treeModel.getRootNode(api);
		if (found == null || root == null)
			return;
		// The selection holds the customer's account number, the tree's name of it, in lastName
		// and the client number in country.
		CustomerNode customer = root.findCustomer(0, found.lastName);
		for (int i = 0; customer != null && i < customer.getChildCount(); i++)
		{
			ClientNode client = (ClientNode) customer.getChildAt(i);
			if (String.valueOf(client.clientNo).equals(found.country))
			{
				TreePath path = new TreePath(treeModel.getPathToRoot(client));
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
			}
		}
	}

	/**
	 * Runs a validation with the options chosen in its dialog: of the client selected in the
	 * tree, named in the request's title, or of the whole system.
	 */
	public final void runValidation()
	{
		ValidationOptionsDialog dialog = new ValidationOptionsDialog(this, true, api);
		showDialog(dialog);
		NamedLogRecord request = new NamedLogRecord();
		if (!dialog.applyTo(request))
			return;
		request.title = selectedClientName();
		sendAndReport(request, NamedLogRecord.DESCRIPTOR);
	}

	/** Runs a compression with the options chosen in its dialog, as runValidation does. */
	public final void runCompression()
	{
		CompressionOptionsDialog dialog = new CompressionOptionsDialog(this, true, api);
		showDialog(dialog);
		NamedRecord2 request = new NamedRecord2();
		if (!dialog.applyTo(request))
			return;
		request.title = selectedClientName();
		sendAndReport(request, NamedRecord2.DESCRIPTOR);
	}

	/** The name of the client selected in the tree; empty when no client is selected. */
	private String selectedClientName()
	{
		Object node = selectedNode();
		return node instanceof ClientNode ? ((ClientNode) node).name : "";
	}

	/** Sends a request and shows the server's error, if any. */
	private void sendAndReport(AbstractMessage request, Settings kind)
	{
		try
		{
			api.sendAndRemove(request, kind);
			ErrorDialogs.reportError(this, request);
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
		}
	}

	/** Tree popup: the storage trend of the selected customer. */
	public final void showStorageTrend()
	{
		runMenuCommand(20);
	}

	/** Tree popup: the storage quotas of the selected customer's clients. */
	public final void showStorageQuotas()
	{
		Object node = selectedNode();
		if (node instanceof CustomerNode)
			showDialog(new StorageQuotaDialog(this, true, api, (CustomerNode) node));
	}

	/** The library figures of the backup set selected in the tree; empty for any other node. */
	public final void showLibraryStatistics()
	{
		LibraryStatisticsDialog dialog = new LibraryStatisticsDialog(this, true);
		Object node = selectedNode();
		if (node instanceof ArchiveNode)
			dialog.load(api, ((ArchiveNode) node).client.name, ((ArchiveNode) node).archiveId);
		showDialog(dialog);
	}

	/**
	 * Tree popup: the activity log of the selected customer or client, or of the selected backup
	 * set of its client.
	 */
	public final void showActivities()
	{
		Object node = selectedNode();
		if (node instanceof CustomerNode)
			showDialog(new ActivityLogDialog(this, true, api, ((CustomerNode) node).accountId, false));
		else if (node instanceof ClientNode)
			showDialog(new ActivityLogDialog(this, true, api, String.valueOf(((ClientNode) node).clientNo), true));
		else if (node instanceof ArchiveNode)
		{
			ArchiveNode archive = (ArchiveNode) node;
			showDialog(new ActivityLogDialog(this, true, api, String.valueOf(archive.client.clientNo), true,
				archive.archiveId));
		}
	}

	public final void showLockSchedule()
	{
		showDialog(new LockScheduleDialog(this, api));
	}

	/** Tree popup: the hotfix directories, filtered on the selected client. */
	public final void showHotfixDirs()
	{
		Object node = selectedNode();
		if (node instanceof ClientNode)
		{
			ClientNode client = (ClientNode) node;
			showDialog(new HotfixDirDialog(this, true, api, client.owner.accountId, String.valueOf(client.clientNo)));
		}
	}

	/** Tree popup: the delta chain lengths of the selected backup set's client. */
	public final void showDeltaChainInfo()
	{
		Object node = selectedNode();
		if (node instanceof ArchiveNode)
		{
			ArchiveNode archive = (ArchiveNode) node;
			showDialog(new DeltaChainInfoDialog(this, api, archive.client.name, archive.client.clientId,
				archive.archiveId, 0L));
		}
	}

	/** Tree popup: the drill orders, where a drill is requested. */
	public final void requestDrill()
	{
		showDialog(new DrillDialog(this, true, api));
	}

	public final void showStatistics()
	{
		runTask(53);
	}

	public final void importRegistration()
	{
		showDialog(new ImportMoveDialog(this, true, api));
	}

	public final void exportRegistration()
	{
		openClientDialog(1);
	}

	/**
	 * Tree popup: imports initial backups. The server's import settings give the incoming sessions
	 * (activities), the free capacity (moveSize) and the sets to import; the options chosen are
	 * written back into them and the sets dialog sends them with the sets picked.
	 */
	public final void initialBackup()
	{
		ImportSettings request = new ImportSettings();
		try
		{
			api.sendAndRemove(request, ImportSettings.requestType);
			if (ErrorDialogs.reportError(this, request) == 1)
				return;
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
			return;
		}
		InitImportOptionsDialog options = new InitImportOptionsDialog(this, true, request.moveSize, (int) request.activities);
		showDialog(options);
		if (options.fillOptions(request))
			showDialog(new InitImportSetsDialog(this, true, api, request));
	}

	/**
	 * Tree popup: the replication status of the selected set's client, asked as the group's clients
	 * status check asks it (account id, client id, client number) and shown in its status dialog.
	 */
	public final void checkReplication()
	{
		Object node = selectedNode();
		if (!(node instanceof ArchiveNode))
			return;
		ClientNode client = ((ArchiveNode) node).client;
		CounterMessage request = new CounterMessage();
		ClientStatusDialog.addClient(request, client.owner.id, client.clientId, String.valueOf(client.clientNo));
		try
		{
			api.sendAndRemove(request, CounterMessage.SEQUENCE_FIELD);
			if (ErrorDialogs.reportError(this, request) == 1)
				return;
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
			return;
		}
		showDialog(new ReplicationStatusDialog(this, api, request.responses));
	}

	public final void asigraInfo()
	{
		showAbout();
	}

	public final void lockCustomer()
	{
		lockAll();
	}

	public final void unlockCustomer()
	{
		unlockAll();
	}

	public final void showAbout()
	{
		showDialog(new AboutDialog(this, true, api));
	}

	/** The backup status report (report 8 of HtmlExportUtils.showReportDialog). */
	public final void showBackupReport()
	{
		runMenuCommand(8);
	}

	/** The restore activities report. */
	public final void showRestoreReport()
	{
		runMenuCommand(14);
	}

	/** The storage usage report. */
	public final void showStorageReport()
	{
		runMenuCommand(6);
	}

	/** The server's information, its licence among them. */
	public final void showLicenseReport()
	{
		showDialog(new SysInfoDialog(null, true, api));
	}

	/** The system's activity log. */
	public final void showLog()
	{
		runMenuCommand(29);
	}

	public final void exportCustomers()
	{
		showDialog(new ClientInfoExportDialog(this, true, api));
	}

	public final void exportClients()
	{
		showDialog(new ClientInfoExportDialog(this, true, api));
	}

	/**
	 * The console's own settings, kept in its initialization file: keep-alive, display units,
	 * date and number formats, the reports' PDF font and the plugins.
	 */
	public final void showSettings()
	{
		TabbedDialog dialog = new TabbedDialog(this, true);
		dialog.setTitle(Messages.getString("menu.file.settings"));
		dialog.addPage(Messages.getString("KeepAliveSettings.keepalivesettings"), new KeepAliveSettingsPanel((byte) 0));
		dialog.addPage(Messages.getString("Units.displayunits"), new UnitsPanel());
		dialog.addPage(Messages.getString("ConfigDateFormat.datetimedisplay"), new DateFormatDialog(dialog, "oper.ini"));
		dialog.addPage(Messages.getString("jasperreport.config.pdffont"), new PdfFontConfigPanel(dialog));
		dialog.addPage(Messages.getString("menu.file.settings.plugins"), new PluginSelectPanel(this, dialog));
		showDialog(dialog);
	}

	public final void showConnections()
	{
		connectionsModel.locate();
	}

	/**
	 * Shows a dialog centred on the window; it is registered so that it closes with the window.
	 */
	private void showDialog(Dialog dialog)
	{
		DialogCloser closer = new DialogCloser(dialog);
		dialogHost.register(closer);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		dialogHost.unregister(closer);
	}

	private void openClientDialog(int kind)
	{
		Object node = selectedNode();
		if (!(node instanceof ClientNode))
			return;
		ClientNode client = (ClientNode) node;
		if (kind == 0)
			showDialog(new ClientInfoDialog(this, true, api, client.name, client.clientId));
		else
			showDialog(new ExportClientInfoDialog(this, api, this, client.owner.name, client.owner.accountId,
				String.valueOf(client.clientNo), client.clientId));
	}

	/**
	 * Opens the browse frame of the selected backup set, rooted at its client number, client id
	 * and set id; a fast browse loads the folders through the load queue.
	 */
	final void browseSelected(boolean fast)
	{
		Object node = selectedNode();
		if (!(node instanceof ArchiveNode))
			return;
		ArchiveNode archive = (ArchiveNode) node;
		BrowseFrame frame = new BrowseFrame(api, closeHandlers, setPath(archive.client, archive.archiveId), archive.label, archive.type, fast);
		frame.setTitle(archive.client.name + " - " + archive.label);
		addInternalFrame(frame);
	}

	/**
	 * A backup set's path: client number, client id and set id joined by the path separator, which
	 * follows the unixPaths setting (12/34/56 or 12\34\56).
	 */
	final String setPath(ClientNode client, long setId)
	{
		String separator = unixPaths ? "/" : "\\";
		return client.clientNo + separator + client.clientId + separator + setId;
	}

	/**
	 * Opens the monitor of an activity of the monitor table: its activity code and type choose
	 * what the monitor shows. An activity's monitor opens once.
	 */
	private void openMonitor(DatedRecord activity)
	{
		if (!isConnected(api) || isAlreadyOpen(activity.sequence, api, true))
			return;
		MonitorFrame monitor;
		// A system backup (activity 109) is followed per leaf; the row's weight is its leaf id.
		if (activity.offset == 109L)
			monitor = new BackupMonitorFrame2(api, activity.sequence, activity.weight, activity.date);
		else
			monitor = new BackupMonitorFrame(api, activity.sequence, (int) activity.offset, (int) activity.total);
		monitor.setName(api.hashCode() + ":" + activity.sequence);
		monitor.setTitle(api.getProperties().get("MachineName") + " - " + activity.description);
		addInternalFrame(monitor);
	}

	private void exit()
	{
		closeHandlers.runAll();
		for (int i = 0; i < connectionsModel.getRowCount(); i++)
		{
			ConnectionInfo info = connectionsModel.getRow(i);
			if (info.isConnected())
				info.getSession().flush();
		}
		dispose();
		System.exit(0);
	}

	private void cascadeWindows()
	{
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
			frames[frames.length - 1 - i].setLocation(24 * i, 24 * i);
	}

	private void tileWindows()
	{
		JInternalFrame[] frames = desktop.getAllFrames();
		if (frames.length == 0)
			return;
		int height = desktop.getHeight() / frames.length;
		for (int i = 0; i < frames.length; i++)
			frames[i].setBounds(0, i * height, desktop.getWidth(), height);
	}

	private void closeAllWindows()
	{
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
			frames[i].dispose();
		SwingUtilities.invokeLater(new DSOperatorClosure13(this));
	}

	private void showPopup(MouseEvent event)
	{
		if (!event.isPopupTrigger())
			return;
		TreePath path = tree.getPathForLocation(event.getX(), event.getY());
		if (path == null)
			return;
		tree.setSelectionPath(path);
		Object node = path.getLastPathComponent();
		CustomerMenuActions a = menuActions;
		treePopup.removeAll();
		if (node instanceof ItemNode)
		{
			treePopup.add(a.findCustomerItem);
			treePopup.add(a.findClientItem);
			treePopup.add(a.newCustomerItem);
		}
		else if (node instanceof CustomerNode)
		{
			treePopup.add(a.newClientItem);
			treePopup.add(a.editCustomerItem);
			treePopup.add(a.productInfoItem);
			treePopup.add(a.deleteCustomerItem);
			treePopup.add(a.renameItem);
			treePopup.add(a.lockCustomerItem);
			treePopup.add(a.unlockCustomerItem);
			treePopup.add(a.storageQuotasItem);
			treePopup.add(a.storageTrendItem);
			treePopup.add(a.shareItem);
			treePopup.add(a.unshareItem);
			treePopup.add(a.deleteLockItem);
			treePopup.add(a.deleteUnlockItem);
			treePopup.add(a.exportCustomerItem);
			treePopup.add(a.importCustomerItem);
			treePopup.add(a.bandwidthItem);
			treePopup.add(a.statistics3Item);
			treePopup.add(a.activitiesItem);
		}
		else if (node instanceof ClientNode)
		{
			treePopup.add(a.editClientItem);
			treePopup.add(a.lockClientItem);
			treePopup.add(a.unlockClientItem);
			treePopup.add(a.removeClientItem);
			treePopup.add(a.deleteClientItem);
			treePopup.add(a.reactivateItem);
			treePopup.add(a.dsClientRenameItem);
			treePopup.add(a.dsClientShareItem);
			treePopup.add(a.dsClientUnshareItem);
			treePopup.add(a.clientInfoItem);
			treePopup.add(a.statistics2Item);
			treePopup.add(a.exportClientItem);
			treePopup.add(a.importClientItem);
			treePopup.add(a.hardwareRegistrationItem);
			treePopup.add(a.newRegInfoItem);
			treePopup.add(a.exportRegInfoItem);
			treePopup.add(a.runSystemAdminItem);
			treePopup.add(a.registerClnToBlmItem);
			treePopup.add(a.deleteLockItem2);
			treePopup.add(a.deleteUnlockItem2);
			treePopup.add(a.hotfixDirItem);
			treePopup.add(a.sysValidationItem);
			treePopup.add(a.sysCompressionItem);
			treePopup.add(a.lockScheduleItem);
			treePopup.add(a.requestDrillItem);
			treePopup.add(a.activitiesItem);
		}
		else if (node instanceof ArchiveNode)
		{
			treePopup.add(a.browseItem);
			treePopup.add(a.fastBrowseItem);
			treePopup.add(a.disctaRequestItem);
			treePopup.add(a.blmArchiveItem);
			treePopup.add(a.clearRecvItem);
			treePopup.add(a.replicationCheckItem);
			treePopup.add(a.setInitImportCompletedItem);
			treePopup.add(a.backupSetActivitiesItem);
			treePopup.add(a.statisticsItem);
			treePopup.add(a.deltaChainInfoItem);
			treePopup.add(a.configureVdrItem);
			treePopup.add(a.restoreVdrItem);
			treePopup.add(a.permissionsItem);
			treePopup.add(a.ownerItem);
			treePopup.add(a.runOptimizeItem);
			treePopup.add(a.exportHistoryItem);
			treePopup.add(a.initialBackupItem);
			treePopup.add(a.libraryStatisticsItem);
			treePopup.add(a.serviceProviderItem);
		}
		treePopup.addSeparator();
		// A system's items act on the whole tree, the others' on their own node.
		if (node instanceof ItemNode)
		{
			treePopup.add(menuItem("popupmenu.refresh", new DSOperatorClosure106(this)));
			treePopup.add(menuItem("popupmenu.expand", new DSOperatorClosure101(this)));
			treePopup.add(menuItem("popupmenu.collapse", new DSOperatorClosure102(this)));
		}
		else
		{
			treePopup.add(a.refreshItem);
			treePopup.add(a.expandItem);
			treePopup.add(a.collapseItem);
		}
		treePopup.show(tree, event.getX(), event.getY());
	}

	/**
	 * The auto refresh: fetches the activity list of the selected system into the monitor table.
	 */
	@Override
	public final void run()
	{
		MessageHandler session = api;
		if (!isConnected(session))
		{
			// Without a connection the monitor keeps no rows.
			int lastRow = monitorTable.getRowCount() - 1;
			((MonitorTableModel) monitorTable.getTableModel()).setRecords(new ArrayList());
			if (lastRow > 0)
				SwingUtilities.invokeLater(new DSOperatorClosure84(this, lastRow));
			return;
		}
		try
		{
			NullRecordD record = new NullRecordD();
			session.sendAndRemove(record, NullRecordD.KIND_A);
			SwingUtilities.invokeLater(new DSOperatorClosure83(this, record, keepLow));
		}
		catch (Exception e)
		{
			ExceptionHandler.printException(e);
			if (!session.isRunning())
				connectionLost(session);
		}
	}

	// -- Handlers of the listeners --

	private void refreshAll(ActionEvent e)
	{
		if (e == null)
		{
			connectionsModel.locate();
			return;
		}
		lastActivityTime = System.currentTimeMillis();
		reloadTree();
		updateThread = new Thread(this, "Monitor refresh");
		updateThread.start();
	}

	private void activity()
	{
		lastActivityTime = System.currentTimeMillis();
	}

	static void access$300(DSOperator o, ActionEvent e) { o.refreshAll(e); }
	static void access$1500(DSOperator o, ActionEvent e) { o.cascadeWindows(); }
	static void access$1600(DSOperator o, ActionEvent e) { o.tileWindows(); }
	static void access$1700(DSOperator o, ActionEvent e) { o.closeAllWindows(); }
	static void access$1800(DSOperator o, WindowEvent e) { o.exit(); }
	static void access$1900(DSOperator o, ComponentEvent e) { o.updateLayout(); }
	static void access$2000(DSOperator o, ComponentEvent e) { o.tree.requestFocus(); }
	static void access$2100(DSOperator o, ComponentEvent e) { o.desktop.repaint(); }
	static void access$2200(DSOperator o, MouseEvent e) { o.activity(); }
	static void access$2300(DSOperator o, MouseEvent e) { o.showPopup(e); }
	static void access$2400(DSOperator o, MouseEvent e) { o.showPopup(e); }
	static void access$2500(DSOperator o, TreeSelectionEvent e) { o.valueChanged(e); }
	static void access$2600(DSOperator o, FocusEvent e) { o.activity(); }

	static void access$2700(DSOperator o, KeyEvent e)
	{
		o.activity();
		if (e.getKeyCode() == KeyEvent.VK_F5)
			o.reloadTree();
	}

	static void access$2800(DSOperator o, ContainerEvent e) { SwingUtilities.invokeLater(new DSOperatorClosure13(o)); }
	static void access$2900(DSOperator o, ContainerEvent e) { SwingUtilities.invokeLater(new DSOperatorClosure13(o)); }

	static void access$3000(DSOperator o, MouseEvent e)
	{
		if (e.isPopupTrigger())
			o.monitorPopup.show(o.table, e.getX(), e.getY());
		else if (e.getClickCount() == 2 && o.table.getSelectedRow() >= 0)
			o.openMonitor(o.monitorTable.getDetail(o.table.getSelectedRow()));
	}

	static void access$3100(DSOperator o, KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_F5)
			access$300(o, new ActionEvent(o, 0, "refresh"));
	}

	static void access$3200(DSOperator o, MouseEvent e) { o.activity(); }
	static void access$3300(DSOperator o, MouseEvent e) { access$3400(o, e); }

	static void access$3400(DSOperator o, MouseEvent e)
	{
		if (e.isPopupTrigger())
			o.connectionsModel.showPopupMenu(o.connectionsTable, e.getX(), e.getY());
	}

	static void access$3500(DSOperator o, ActionEvent e) { access$300(o, e); }

	static void access$3600(DSOperator o, ActionEvent e)
	{
		o.keepLow = false;
		access$300(o, e);
	}

	static void access$3700(DSOperator o, ActionEvent e)
	{
		o.keepLow = true;
		access$300(o, e);
	}

	static void access$3800(DSOperator o, ActionEvent e) { o.expandAll(); }
	static void access$3900(DSOperator o, ActionEvent e) { o.collapseAll(); }
	static void access$4000(DSOperator o, MouseEvent e) { o.tree.requestFocus(); }
	static void access$4100(DSOperator o, MouseEvent e) { o.activity(); }

	static void access$4200(DSOperator o, MouseEvent e)
	{
		if (e.getClickCount() > 1)
			o.updateStatus();
	}

	static void access$4300(DSOperator o, KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_DELETE)
			o.disconnect(o.api);
	}

	static void access$4400(DSOperator o, ActionEvent e) { o.connectToHost(); }
	static void access$4500(DSOperator o, ActionEvent e) { o.disconnect(o.api); }

	static void access$4600(DSOperator o, ActionEvent e)
	{
		for (int i = 0; i < o.connectionsModel.getRowCount(); i++)
			if (o.connectionsModel.getRow(i).isConnected())
				o.disconnect(o.connectionsModel.getRow(i).getSession());
	}

	static void access$4700(DSOperator o, ActionEvent e) { o.exit(); }
	static void access$4800(DSOperator o, ActionEvent e) { access$300(o, e); }
	static void access$4900(DSOperator o, ActionEvent e) { o.setAutoRefresh(o.autoRefreshItem.isSelected()); }
	static void access$5000(DSOperator o, ActionEvent e) { o.expandAll(); }
	static void access$5100(DSOperator o, ActionEvent e) { o.collapseAll(); }

	static void access$5200(DSOperator o, ActionEvent e)
	{
		o.rightSplit.getBottomComponent().setVisible(o.monitorItem.isSelected());
		// hidden, the pane was given no height: shown again, it gets its share back
		if (o.monitorItem.isSelected())
			o.rightSplit.setDividerLocation(0.7);
		o.updateLayout();
	}

	static void access$5300(DSOperator o, ActionEvent e) { o.showDialog(new SystemActivitiesDialog(o, true, o.api)); }
	static void access$5400(DSOperator o, ActionEvent e) { o.showDialog(new OperatorOptionsDialog(o, true, o.api)); }
	static void access$5500(DSOperator o, ActionEvent e) { o.runValidation(); }
	static void access$5600(DSOperator o, ActionEvent e) { o.runCompression(); }
	static void access$5700(DSOperator o, ActionEvent e) { o.showDialog(new SelfHealingOptionsDialog2(o, true, o.api)); }
	static void access$5800(DSOperator o, ActionEvent e) { o.showDialog(new SelfHealingConfigDialog(o, o.api)); }
	static void access$5900(DSOperator o, ActionEvent e) { o.showDialog(new BufferPathDialog(o, true, o.api)); }
	static void access$6000(DSOperator o, ActionEvent e) { o.showDialog(new StoragePathConverterDialog(o, true, o.api)); }
	static void access$6100(DSOperator o, ActionEvent e) { o.showDialog(new ImportMoveDialog(o, true, o.api)); }
	static void access$6200(DSOperator o, ActionEvent e) { o.showDialog(new ExtendLocationsDialog(o, o.api)); }
	static void access$6300(DSOperator o, ActionEvent e) { o.showDialog(new ExtendFsDialog(o, o.api)); }
	static void access$6400(DSOperator o, ActionEvent e) { o.showDialog(new DiscTapeMediaDialog(o, true, o.api)); }
	static void access$6500(DSOperator o, ActionEvent e) { o.showDialog(new BrandingEditDialog(o, o.api)); }
	static void access$6600(DSOperator o, ActionEvent e) { o.showDialog(new CriticalStatusDialog(o, true, o.api)); }
	static void access$6700(DSOperator o, ActionEvent e) { o.showDialog(new NotificationsDialog(o, true, o.api)); }
	static void access$6800(DSOperator o, ActionEvent e) { o.showDialog(new RoleAssignDialog(o, true, o.api)); }
	static void access$6900(DSOperator o, ActionEvent e) { o.showDialog(new GroupConfigDialog(o, o.api)); }
	static void access$7000(DSOperator o, ActionEvent e) { o.showDialog(new BillingDialog(o, o.api)); }
	static void access$7100(DSOperator o, ActionEvent e) { o.showDialog(new SelfHealingMonitorDialog(o, true, o.api)); }
	static void access$7200(DSOperator o, ActionEvent e)
	{
		ChangePasswordDialog dialog = new ChangePasswordDialog(o, true);
		dialog.currentPassword = (String) o.api.getProperties().get("Password");
		o.showDialog(dialog);
	}
	static void access$7300(DSOperator o, ActionEvent e) { o.showDialog(new LicenseServerDialog(o, true, o.api)); }
	static void access$7400(DSOperator o, ActionEvent e) { o.showDialog(new StatisticalScanDialog(o, false, o.api)); }
	static void access$7500(DSOperator o, ActionEvent e) { o.showLibraryStatistics(); }
	static void access$7600(DSOperator o, ActionEvent e) { o.showDialog(new SystemUptimeDialog(o, true, o.api)); }
	static void access$7700(DSOperator o, ActionEvent e) { o.showDialog(new ActivityDistributionDialog(o, o.api)); }
	static void access$7800(DSOperator o, ActionEvent e) { o.showDialog(new DeltaChainDialog2(o, o.api)); }
	static void access$7900(DSOperator o, ActionEvent e) { o.showDialog(new ClusterStatusDialog(o, o.api)); }
	static void access$8000(DSOperator o, ActionEvent e) { o.showDialog(new SelectClusterDialog(o, true, o.api)); }
	static void access$10900(DSOperator o, ActionEvent e) { o.runTask(70); }
	static void access$11000(DSOperator o, ActionEvent e) { o.openClientDialog(1); }
	static void access$11100(DSOperator o, ActionEvent e) { o.showDialog(new ClientInfoExportDialog(o, true, o.api)); }
	static void access$11200(DSOperator o, ActionEvent e) { o.browseSelected(false); }
	static void access$11300(DSOperator o, ActionEvent e) { o.showDialog(new HealingStopDialog(o, true, o.api)); }
	static void access$11400(DSOperator o, ActionEvent e) { o.showDialog(new DrillDialog(o, true, o.api)); }
	static void access$11500(DSOperator o, ActionEvent e) { o.connectToHost(); }
	static void access$11600(DSOperator o, ActionEvent e) { o.disconnect(o.api); }
	static void access$11700(DSOperator o, ActionEvent e) { access$300(o, e); }
	static void access$11800(DSOperator o, ActionEvent e) { access$5300(o, e); }
	static void access$13800(DSOperator o, ActionEvent e) { o.showDialog(new ScheduleDialog(o, true, o.api)); }
	static void access$13900(DSOperator o, ActionEvent e) { o.showDialog(new ClientStatusDialog(o, o.api)); }
	static void access$14000(DSOperator o, ActionEvent e) { o.showDialog(new ShareClientsDialog(o, o.api)); }
	static void access$14100(DSOperator o, ActionEvent e) { o.showDialog(new UnshareClientsDialog(o, o.api)); }
	static void access$14200(DSOperator o, ActionEvent e) { o.showDialog(new ClientsCheckDialog(o, o.api)); }
	static void access$14300(DSOperator o, ActionEvent e) { o.showDialog(new MonitoringDialog(o, o.api)); }
	static void access$14400(DSOperator o, ActionEvent e) { o.showDialog(new VMReplicationDialog(o, true, o.api)); }

	static void access$14500(DSOperator o, ActionEvent e)
	{
		o.showDialog(new VdrListPanel(o, o.api));
	}

	static void access$14600(DSOperator o, ActionEvent e)
	{
		o.showDialog(new MoreWindowsDialog(o, true, o.desktop.getAllFrames()));
	}

	static void access$14700(DSOperator o, ActionEvent e) { HelpLauncher.showHelp(HelpTopics.contents); }
	static void access$14800(DSOperator o, ActionEvent e) { o.showAbout(); }
	static void access$14900(DSOperator o, ActionEvent e) { o.runTask(62); }
	static void access$15000(DSOperator o, ActionEvent e) { access$13800(o, e); }
	static void access$15100(DSOperator o, ActionEvent e) { access$7400(o, e); }
	static void access$15200(DSOperator o, ActionEvent e) { o.showAbout(); }

	static void access$15300(DSOperator o, ActionEvent e) { o.showBackupReport(); }
	static void access$15400(DSOperator o, ActionEvent e) { o.showRestoreReport(); }
	static void access$15500(DSOperator o, ActionEvent e) { o.showStorageReport(); }
	static void access$15600(DSOperator o, ActionEvent e) { o.showLicenseReport(); }
	static void access$15700(DSOperator o, ActionEvent e) { o.showLog(); }
	static void access$15800(DSOperator o, ActionEvent e) { o.exportCustomers(); }
	static void access$15900(DSOperator o, ActionEvent e) { o.exportClients(); }
	static void access$16000(DSOperator o, ActionEvent e) { o.showSettings(); }
	static void access$16100(DSOperator o, ActionEvent e) { o.showConnections(); }
	static void access$16200(DSOperator o, ActionEvent e) { o.lockAll(); }
	static void access$16300(DSOperator o, ActionEvent e) { o.unlockAll(); }
	static void access$16400(DSOperator o, ActionEvent e) { o.runBackup(); }
	static void access$16500(DSOperator o, ActionEvent e) { o.createCustomer(); }
	static void access$16600(DSOperator o, ActionEvent e) { o.newClient(); }
	static void access$16800(DSOperator o, ActionEvent e) { o.editCustomer(); }
	static void access$16900(DSOperator o, ActionEvent e) { o.deleteClient(); }
	static void access$17000(DSOperator o, ActionEvent e) { o.moveClient(); }
	static void access$17100(DSOperator o, ActionEvent e) { o.registerClient(); }
	static void access$17200(DSOperator o, ActionEvent e) { o.initialBackup(); }
	static void access$17300(DSOperator o, ActionEvent e) { o.importRegistration(); }
	static void access$17400(DSOperator o, ActionEvent e) { o.exportRegistration(); }
	static void access$17500(DSOperator o, ActionEvent e) { o.showStatistics(); }
	static void access$17600(DSOperator o, ActionEvent e) { o.lockCustomer(); }
	static void access$17700(DSOperator o, ActionEvent e) { o.unlockCustomer(); }

	static void access$17800(DSOperator o, int command) { o.runMenuCommand(command); }

	/**
	 * The menu commands that open the system reports (ids 1 to 15 of
	 * HtmlExportUtils.showReportDialog), the custom report and export data wizards, and the load,
	 * storage and upgrade windows.
	 */
	final void runMenuCommand(int command)
	{
		if (command <= 15)
		{
			HtmlExportUtils.showReportDialog(api, command);
			return;
		}
		switch (command)
		{
		case 16:
			new ReportWizardRunner(this, new ApiDataManager(api, new FilterPanelFactory(api)), closeHandlers).run();
			break;
		case 17:
			new ExportDataWizard(this, new ApiDataManager(api, new FilterPanelFactory(api)), closeHandlers).run();
			break;
		case 18:
			showDialog(new LoadSummaryDialog(this, api));
			break;
		case 19:
			showDialog(new StorageSummaryDialog(this, true, api));
			break;
		case 20:
			// The trend is drawn for the customer selected in the tree.
			Object node = selectedNode();
			if (node instanceof CustomerNode)
				showDialog(new StorageTrendDialog(this, api, ((CustomerNode) node).id, ((CustomerNode) node).name));
			break;
		case 21:
			showDialog(new UpgradeConfigDialog(this, api));
			break;
		case 22:
			showDialog(new VdrServerListPanel(this, api));
			break;
		case 23:
			showDialog(new AdvancedConfigurationsDialog(this, api));
			break;
		case 24:
			showLockSchedule();
			break;
		case 25:
			// Registers this system with a BLM archiver: a wizard of one page.
			WizardDialog wizard = new WizardDialog(this, true, IconCatalog.customWizard);
			SequencePage pages = new SequencePage(wizard);
			pages.addPage(new SelectArchiverPanel(wizard, api));
			wizard.setPage((WizardStep) pages);
			wizard.setTitle(Messages.getString("blmreg.selectarchiver.title"));
			wizard.setLocationRelativeTo(this);
			beginModal(wizard);
			wizard.show();
			endModal(wizard);
			break;
		case 26:
			showDialog(new ShareCustomersDialog(this, api));
			break;
		case 27:
			showDialog(new UnshareCustomersDialog(this, api));
			break;
		case 28:
			showDialog(new LibrariesDialog(this, true, api));
			break;
		case 29:
			showDialog(new ActivityLogDialog(this, true, api));
			break;
		case 30:
			showDialog(new app.operator.dialogs.ActivityLogDialog(this, true, api));
			break;
		case 31:
			showDialog(new SysConfigDialog(this, true, api));
			break;
		}
	}

	static void access$16700(DSOperator o, MenuEvent e)
	{
		o.windowMenu.setEnabled(true);
		SwingUtilities.invokeLater(new DSOperatorClosure13(o));
	}

	// -- Small parts of the window --

	/**
	 * Pauses the monitor refresh while the tree's popup is closed.
	 */
	public static final class Invoker
	{
		public boolean paused = true;

		public final void setPaused(boolean paused)
		{
			this.paused = paused;
		}
	}

	/**
	 * Shows the name of the selected node above the desktop.
	 */
	public static final class CommandPanel extends JPanel
	{
		private JLabel label = new JLabel(" ");

		public CommandPanel()
		{
			super(new FlowLayout(FlowLayout.LEFT));
			add(label);
		}

		public final void setCommand(String command)
		{
			label.setText(command == null ? " " : command);
		}
	}

	/**
	 * The status text at the left of the status line.
	 */
	public static final class StatusView extends JLabel
	{
		public String status = " ";

		@Override
		protected final void paintComponent(Graphics g)
		{
			if (!status.equals(getText()))
				setText(status);
			super.paintComponent(g);
		}
	}

	/**
	 * Runs when a connection's close tasks run: a session that still runs was closed by the user,
	 * one that stopped was lost.
	 */
	static final class SessionCloser implements CloseAction
	{
		private DSOperator operator;
		private MessageHandler session;

		SessionCloser(DSOperator operator, MessageHandler session)
		{
			this.operator = operator;
			this.session = session;
		}

		@Override
		public final void close()
		{
			if (session.isRunning())
				SwingUtilities.invokeLater(new DSOperatorClosure81(operator, session));
			else
				operator.connectionLost(session);
		}
	}

	/**
	 * Closes a dialog when the window's close handlers run.
	 */
	static final class DialogCloser implements CloseAction
	{
		private Dialog dialog;

		DialogCloser(Dialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public final void close()
		{
			dialog.dispose();
		}
	}
}
