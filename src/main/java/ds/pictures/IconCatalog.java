/*
 * Loads a large set of images, which sit as resources beside this class, into static ImageIcon
 * fields when the class is first used, and exposes many of them again under extra names that share
 * the same objects. Fields and static blocks run top to bottom, and each one calls loadIcon, which
 * builds an icon from the resource URL; the calls in the bare static blocks keep no result. Two
 * lookup methods turn integer codes into one of the loaded icons. overlayIcons draws one icon over
 * another at a chosen corner and keeps each composed result in a static map shared by all callers.
 * Every alias reads its target during initialization, so it only works while that target is
 * declared above it.
 */
package ds.pictures;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Every member is static, so the first access to any of them runs all field initializers and
 * static blocks in the order they are written. That means every image below is loaded up front,
 * and on systems whose file separator is '/' each load adds a pause of at least one millisecond.
 * If any single load throws, the class fails to initialize, and later uses of it fail as well.
 */
public class IconCatalog {

    /**
     * The loads happen in textual order, and this is the first one. Moving a field changes only
     * when it is loaded, unless an alias further down reads it; an alias placed above its target
     * would be rejected by the compiler or would read null.
     */
    public static final ImageIcon buttonMoveUp = IconCatalog.loadIcon("button_move_up.gif");
    public static final ImageIcon buttonMoveDown = IconCatalog.loadIcon("button_move_down.gif");
    // Some resources are only loaded here and not kept in a field
    static { IconCatalog.loadIcon("button_pager.png"); }
    public static final ImageIcon buttonSave = IconCatalog.loadIcon("button_save.png");
    public static final ImageIcon buttonFileInfo = IconCatalog.loadIcon("button_file_info.png");
    public static final ImageIcon buttonMarkMailed = IconCatalog.loadIcon("button_mark_mailed.png");
    public static final ImageIcon buttonDetail = IconCatalog.loadIcon("button_detail.png");
    public static final ImageIcon buttonStatistics = IconCatalog.loadIcon("button_statistics.png");
    public static final ImageIcon buttonUnregister = IconCatalog.loadIcon("button_unregister.png");
    public static final ImageIcon buttonConvert = IconCatalog.loadIcon("button_convert.png");
    public static final ImageIcon buttonAdd = IconCatalog.loadIcon("button_add.png");
    public static final ImageIcon buttonModify = IconCatalog.loadIcon("button_modify.png");
    public static final ImageIcon buttonRemove = IconCatalog.loadIcon("button_remove.png");
    public static final ImageIcon buttonDeactivate = IconCatalog.loadIcon("button_deactivate.png");
    public static final ImageIcon buttonSystem = IconCatalog.loadIcon("button_system.png");
    static {
        // The icons built in blocks like this one are thrown away. Their only effects are the time
        // spent loading them, the pause in loadIcon, and a failed class initialization if the file
        // is missing.
        IconCatalog.loadIcon("button_event.png");
        IconCatalog.loadIcon("button_notif.png");
    }
    public static final ImageIcon buttonSelectAll = IconCatalog.loadIcon("button_select_all.png");
    public static final ImageIcon buttonUnselectAll = IconCatalog.loadIcon("button_unselect_all.png");
    public static final ImageIcon buttonVerifyLink = IconCatalog.loadIcon("button_verify_link.png");
    public static final ImageIcon bigStopButton = IconCatalog.loadIcon("big_stop_button.png");
    public static final ImageIcon buttonSendMsg = IconCatalog.loadIcon("button_send_msg.png");
    public static final ImageIcon buttonDisconnect = IconCatalog.loadIcon("button_disconnect.png");
    public static final ImageIcon buttonConnect = IconCatalog.loadIcon("button_connect.png");
    public static final ImageIcon buttonRefresh = IconCatalog.loadIcon("button_refresh.png");
    public static final ImageIcon seriesIcon = IconCatalog.loadIcon("series.png");
    public static final ImageIcon buttonShowHeader = IconCatalog.loadIcon("button_show_header.png");
    public static final ImageIcon buttonInvalidate = IconCatalog.loadIcon("button_invalidate.png");
    public static final ImageIcon buttonApply = IconCatalog.loadIcon("button_apply.png");
    public static final ImageIcon buttonFind = IconCatalog.loadIcon("button_find.png");
    public static final ImageIcon buttonFindDel = IconCatalog.loadIcon("button_find_del.png");
    public static final ImageIcon buttonBack = IconCatalog.loadIcon("button_back.png");
    public static final ImageIcon buttonCancel = IconCatalog.loadIcon("button_cancel.png");
    public static final ImageIcon buttonFinish = IconCatalog.loadIcon("button_finish.png");
    public static final ImageIcon buttonOk = IconCatalog.loadIcon("button_ok.png");
    public static final ImageIcon buttonNext = IconCatalog.loadIcon("button_next.png");
    static { IconCatalog.loadIcon("button_files.png"); }
    public static final ImageIcon deleteDetail = IconCatalog.loadIcon("delete_detail.png");
    static { IconCatalog.loadIcon("healing_view.gif"); }
    public static final ImageIcon buttonEventSettings = IconCatalog.loadIcon("button_event_settings.png");
    public static final ImageIcon buttonNotificationSettings = IconCatalog.loadIcon("button_notification_settings.png");
    public static final ImageIcon buttonInvertSelection = IconCatalog.loadIcon("button_invert_selection.png");
    public static final ImageIcon buttonWriteToBuffer = IconCatalog.loadIcon("button_write_to_buffer.png");
    /**
     * This loads the same file as buttonCancel but builds a second ImageIcon. The two therefore
     * show the same picture yet are different objects, and an identity comparison tells them
     * apart. CLOSE and closeIcon point to this one, while CANCEL and its siblings point to
     * buttonCancel.
     */
    public static final ImageIcon buttonCancelAlt = IconCatalog.loadIcon("button_cancel.png");
    static { IconCatalog.loadIcon("button_events_filter.gif"); }
    public static final ImageIcon buttonLock = IconCatalog.loadIcon("button_lock.png");
    public static final ImageIcon buttonUnlock = IconCatalog.loadIcon("button_unlock.png");
    
    public static final ImageIcon emptyIcon = IconCatalog.loadIcon("empty_icon.gif");
    public static final ImageIcon iconAdmin = IconCatalog.loadIcon("icon_admin.png");
    static { IconCatalog.loadIcon("icon_config.gif"); }
    public static final ImageIcon iconRecovery = IconCatalog.loadIcon("icon_recovery.png");
    static {
        IconCatalog.loadIcon("icon_sla.gif");
        IconCatalog.loadIcon("icon_dssystemregister.gif");
        IconCatalog.loadIcon("icon_notification.gif");
    }
    public static final ImageIcon iconMigrate = IconCatalog.loadIcon("icon_migrate.png");
    public static final ImageIcon systemShutdown = IconCatalog.loadIcon("system_shutdown.png");
    public static final ImageIcon iconFolder = IconCatalog.loadIcon("icon_folder2.png");
    public static final ImageIcon iconFoldersPlus = IconCatalog.loadIcon("icon_folders_plus2.png");
    static {
        IconCatalog.loadIcon("icon_registry.gif");
        IconCatalog.loadIcon("icon_delete.png");
    }
    public static final ImageIcon iconService = IconCatalog.loadIcon("icon_service.png");
    public static final ImageIcon iconStop = IconCatalog.loadIcon("icon_stop.png");
    public static final ImageIcon iconValidation = IconCatalog.loadIcon("icon_validation.gif");
    /**
     * This creates no new icon. It is the very object held by iconRecovery, so changing either
     * field's target changes both, and it has to stay below iconRecovery to be initialized.
     */
    public static final ImageIcon iconRecoveryAlias = iconRecovery;
    public static final ImageIcon iconSelected = IconCatalog.loadIcon("icon_selected.gif");
    public static final ImageIcon iconNotSelected = IconCatalog.loadIcon("icon_not_selected.gif");
    public static final ImageIcon iconSemiSelected = IconCatalog.loadIcon("icon_semi_selected.gif");
    static { IconCatalog.loadIcon("icon_cdp.gif"); }
    public static final ImageIcon iconCdpAnimated = IconCatalog.loadIcon("icon_cdp_ani.gif");
    public static final ImageIcon iconCdpStop = IconCatalog.loadIcon("icon_cdp_stop.gif");
    static {
        IconCatalog.loadIcon("icon_contrep_ani.gif");
        IconCatalog.loadIcon("icon_contrep_stop.png");
    }
    public static final ImageIcon iconPermission = IconCatalog.loadIcon("icon_permission.png");
    public static final ImageIcon iconSchedule = IconCatalog.loadIcon("icon_schedule.png");
    public static final ImageIcon iconLtfs = IconCatalog.loadIcon("icon_ltfs.png");
    static { IconCatalog.loadIcon("ora_ctl.gif"); }
    public static final ImageIcon systemCleanLibraries = IconCatalog.loadIcon("system_clean_libraries.png");
    static { IconCatalog.loadIcon("system_clean_client_log.png"); }
    public static final ImageIcon systemCleanSystemLog = IconCatalog.loadIcon("system_clean_system_log.png");
    static { IconCatalog.loadIcon("system_empty_trash.png"); }
    public static final ImageIcon systemActivitiesDisabled = IconCatalog.loadIcon("system_activities_disabled.png");
    public static final ImageIcon systemActivitiesEnabled = IconCatalog.loadIcon("system_activities_enabled.png");
    public static final ImageIcon iconShutdownSmall = IconCatalog.loadIcon("icon_shutdown_small.png");
    public static final ImageIcon systemShutdownProgress = IconCatalog.loadIcon("system_shutdown_progress.png");
    public static final ImageIcon iconNetwork = IconCatalog.loadIcon("icon_network.png");
    public static final ImageIcon iconSharedFolder = IconCatalog.loadIcon("icon_shared_folder.png");
    public static final ImageIcon iconSp = IconCatalog.loadIcon("icon_sp.gif");
    public static final ImageIcon iconVmware = IconCatalog.loadIcon("icon_vmware.png");
    /**
     * This field is private and not final, and it is read only by getTypeIcon for type 20 or 29
     * with a non-zero subtype. No public alias exposes it.
     */
    private static ImageIcon iconVmwareRvdr = IconCatalog.loadIcon("icon_vmware_rvdr.png");
    static { IconCatalog.loadIcon("icon_ptov.png"); }
    public static final ImageIcon iconGoogleApps16 = IconCatalog.loadIcon("icon_googleapps_16.png");
    static { IconCatalog.loadIcon("icon_googleapps_32.png"); }
    public static final ImageIcon iconGoogleAppsAccount16 = IconCatalog.loadIcon("icon_googleapps_account_16.png");
    static { IconCatalog.loadIcon("icon_googleapps_account_32.png"); }
    public static final ImageIcon iconGoogleAppsCalendar16 = IconCatalog.loadIcon("icon_googleapps_calendar_16.png");
    static { IconCatalog.loadIcon("icon_googleapps_calendar_32.png"); }
    public static final ImageIcon iconGoogleAppsContact16 = IconCatalog.loadIcon("icon_googleapps_contact_16.png");
    static { IconCatalog.loadIcon("icon_googleapps_contact_32.png"); }
    public static final ImageIcon iconGoogleAppsDocument16 = IconCatalog.loadIcon("icon_googleapps_document_16.png");
    static { IconCatalog.loadIcon("icon_googleapps_document_32.png"); }
    public static final ImageIcon iconGoogleAppsMail16 = IconCatalog.loadIcon("icon_googleapps_mail_16.png");
    static { IconCatalog.loadIcon("icon_googleapps_mail_32.png"); }
    public static final ImageIcon iconGoogleAppsSite16 = IconCatalog.loadIcon("icon_googleapps_site_16.png");
    static {
        IconCatalog.loadIcon("icon_googleapps_site_32.png");
        IconCatalog.loadIcon("icon_cloud_16.png");
        IconCatalog.loadIcon("icon_cloud_32.png");
    }
    public static final ImageIcon iconOffice365_16 = IconCatalog.loadIcon("icon_office365_16.png");
    static { IconCatalog.loadIcon("icon_office365_32.png"); }
    public static final ImageIcon iconExchangeOnline16 = IconCatalog.loadIcon("icon_exchange_online_16.png");
    static { IconCatalog.loadIcon("icon_exchange_online_32.png"); }
    public static final ImageIcon iconSharepointOnline16 = IconCatalog.loadIcon("icon_sharepoint_online_16.png");
    static { IconCatalog.loadIcon("icon_sharepoint_online_32.png"); }
    public static final ImageIcon iconXen = IconCatalog.loadIcon("icon_xen.png");    
    static { IconCatalog.loadIcon("icon_synchronize.png"); }
    public static final ImageIcon iconSybase = IconCatalog.loadIcon("icon_sybase.png");    
    public static final ImageIcon iconDssystem = IconCatalog.loadIcon("icon_dssystem.png");    
    /**
     * Like the VM field above, this one is private and reached only through getTypeIcon, here for
     * type 24 or 32 with a non-zero subtype.
     */
    private static ImageIcon iconDssystemRvdr = IconCatalog.loadIcon("icon_dssystem_rvdr.png");   
    public static final ImageIcon iconEqual = IconCatalog.loadIcon("icon_equal.png");   
    public static final ImageIcon iconUp = IconCatalog.loadIcon("icon_up.png");  
    public static final ImageIcon iconDown = IconCatalog.loadIcon("icon_down.png");
    static {
        IconCatalog.loadIcon("icon_filer.png");
        IconCatalog.loadIcon("icon_volume.png");
        IconCatalog.loadIcon("icon_qtree.png");
        IconCatalog.loadIcon("icon_snapshot.png");
    }
    public static final ImageIcon iconVmReplication16 = IconCatalog.loadIcon("icon_vm_replication_16.png");
    static {
        IconCatalog.loadIcon("icon_vm_replication_32.png");
        IconCatalog.loadIcon("icon_rep_snapshot.png");
        IconCatalog.loadIcon("icon_vmr_journal_16.png");
        IconCatalog.loadIcon("icon_vmr_journal.png");
    }
    public static final ImageIcon iconOffice365Groups16 = IconCatalog.loadIcon("icon_office365_groups_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_32.png"); }
    public static final ImageIcon iconOffice365GroupsConversations16 = IconCatalog.loadIcon("icon_office365_groups_conversations_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_conversations_32.png"); }
    public static final ImageIcon iconOffice365GroupsCalendar16 = IconCatalog.loadIcon("icon_office365_groups_calendar_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_calendar_32.png"); }
    public static final ImageIcon iconOffice365GroupsOnedrive16 = IconCatalog.loadIcon("icon_office365_groups_onedrive_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_onedrive_32.png"); }
    public static final ImageIcon iconOffice365GroupsOnenote16 = IconCatalog.loadIcon("icon_office365_groups_onenote_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_onenote_32.png"); }
    public static final ImageIcon iconOffice365GroupsPlanner16 = IconCatalog.loadIcon("icon_office365_groups_planner_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_planner_32.png"); }
    public static final ImageIcon iconOffice365GroupsPhoto16 = IconCatalog.loadIcon("icon_office365_groups_photo_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_photo_32.png"); }
    public static final ImageIcon iconOffice365GroupsOwners16 = IconCatalog.loadIcon("icon_office365_groups_owners_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_owners_32.png"); }
    public static final ImageIcon iconOffice365GroupsMembers16 = IconCatalog.loadIcon("icon_office365_groups_members_16.png");
    static { IconCatalog.loadIcon("icon_office365_groups_members_32.png"); }
    public static final ImageIcon iconMicrosoftTeams16 = IconCatalog.loadIcon("icon_microsoft_teams_16.png");
    static { IconCatalog.loadIcon("icon_microsoft_teams_32.png"); }
    public static final ImageIcon iconDynamics365_16 = IconCatalog.loadIcon("icon_dynamics365_16.png");
    static { IconCatalog.loadIcon("icon_dynamics365_32.png"); }


    static { IconCatalog.loadIcon("menu_dssystemregister.gif"); }
    public static final ImageIcon menuNotification = IconCatalog.loadIcon("menu_notification.png");
    public static final ImageIcon menuNewCustomer = IconCatalog.loadIcon("menu_new_customer.png");
    public static final ImageIcon menuNewClient = IconCatalog.loadIcon("menu_new_client.png");
    public static final ImageIcon menuHelpAbout = IconCatalog.loadIcon("menu_help_about.gif");
    public static final ImageIcon menuHelpContents = IconCatalog.loadIcon("menu_help_contents.png");
    public static final ImageIcon menuConfiguration = IconCatalog.loadIcon("menu_configuration.png");
    public static final ImageIcon menuActivities = IconCatalog.loadIcon("menu_activities.png");
    public static final ImageIcon menuMonitorsNext = IconCatalog.loadIcon("menu_monitors_next.png");
    static { IconCatalog.loadIcon("menu_monitors_previous.png"); }
    public static final ImageIcon menuMonitorsCascade = IconCatalog.loadIcon("menu_monitors_cascade.png");
    public static final ImageIcon menuEventlog = IconCatalog.loadIcon("menu_eventlog.png");
    public static final ImageIcon menuActivitylog = IconCatalog.loadIcon("menu_activitylog.png");
    static { IconCatalog.loadIcon("menu_audittrail.gif"); }
    public static final ImageIcon menuReports = IconCatalog.loadIcon("menu_reports.png");
    public static final ImageIcon menuCharts = IconCatalog.loadIcon("menu_charts.png");
    static { IconCatalog.loadIcon("menu_disctape.png"); }
    public static final ImageIcon menuLibraries = IconCatalog.loadIcon("menu_libraries.png");
    public static final ImageIcon menuChangePassword = IconCatalog.loadIcon("menu_change_password.png");
    static {
        IconCatalog.loadIcon("menu_exit.gif");
        IconCatalog.loadIcon("menu_sla.gif");
    }
    public static final ImageIcon menuScan = IconCatalog.loadIcon("menu_scan.gif");
    public static final ImageIcon menuRegister = IconCatalog.loadIcon("menu_register.png");
    public static final ImageIcon menuLookNFeel = IconCatalog.loadIcon("menu_look_n_feel.png");
    public static final ImageIcon menuSelfHealing = IconCatalog.loadIcon("menu_self_healing.png");
    public static final ImageIcon menuCdCreate = IconCatalog.loadIcon("menu_cd_create.png");
    public static final ImageIcon menuCdMedia = IconCatalog.loadIcon("menu_cd_media.png");
    static { IconCatalog.loadIcon("menu_cd_bufferpath.png"); }
       
    /**
     * This is one of the few icons with no alias below it, so callers reach it only under this
     * name.
     */
    public static final ImageIcon brandSmall =  IconCatalog.loadIcon("brand_small.png");
    
    public static final ImageIcon treeBackupSet = IconCatalog.loadIcon("tree_backup_set.png");
    public static final ImageIcon treeClient = IconCatalog.loadIcon("tree_client.png");
    public static final ImageIcon treeCustomer = IconCatalog.loadIcon("tree_customer.png");
    public static final ImageIcon treeUser = IconCatalog.loadIcon("tree_user.png");
    public static final ImageIcon treeNode = IconCatalog.loadIcon("tree_node.png");
    public static final ImageIcon treeFile = IconCatalog.loadIcon("tree_file2.png");
    public static final ImageIcon treeVarMultiple = IconCatalog.loadIcon("tree_varmultiple.png");
    public static final ImageIcon treeVarSingle = IconCatalog.loadIcon("tree_varsingle.png");
    public static final ImageIcon treeFolder = IconCatalog.loadIcon("tree_folder.png");
    public static final ImageIcon treeCustomerRoot = IconCatalog.loadIcon("tree_customer_root.png");
    static {
        IconCatalog.loadIcon("tree_sharedbs.gif");
        IconCatalog.loadIcon("tree_attachedbs.gif");
    }
    public static final ImageIcon treeFolderFile = IconCatalog.loadIcon("tree_folder_file.png");
    public static final ImageIcon treeExchange = IconCatalog.loadIcon("tree_exchange.gif");
    public static final ImageIcon treeSql = IconCatalog.loadIcon("tree_sql.gif");
    public static final ImageIcon iconOutlook = IconCatalog.loadIcon("icon_outlook.gif");
    public static final ImageIcon iconLotus = IconCatalog.loadIcon("icon_lotus.gif");
    public static final ImageIcon treeAs400 = IconCatalog.loadIcon("tree_as400.gif");
    public static final ImageIcon treeGroupwise = IconCatalog.loadIcon("tree_groupwise.gif");
    public static final ImageIcon treeOraServer = IconCatalog.loadIcon("tree_ora_server.gif");
    public static final ImageIcon treeMysqlServer = IconCatalog.loadIcon("tree_mysql_server.gif");
    public static final ImageIcon treeDb2Server = IconCatalog.loadIcon("tree_db2_server.gif");
    static {
        IconCatalog.loadIcon("tree_adittional_charges.png");
        IconCatalog.loadIcon("tree_billing_plans.png");
        IconCatalog.loadIcon("tree_business_parameters.png");
        IconCatalog.loadIcon("tree_on_line_scales.png");
    }
    public static final ImageIcon treeBillScale = IconCatalog.loadIcon("tree_bill_scale.png");
    public static final ImageIcon treePgsql = IconCatalog.loadIcon("tree_pgsql.gif");
    public static final ImageIcon treeEmailExchange = IconCatalog.loadIcon("tree_email_exchange.gif");
    public static final ImageIcon treeClientConsumer = IconCatalog.loadIcon("tree_client_consumer.png");
    public static final ImageIcon treeClientHalo = IconCatalog.loadIcon("tree_client_halo.png");
    public static final ImageIcon treeClientCloud = IconCatalog.loadIcon("tree_client_cloud.png");
    public static final ImageIcon treeClientTablet = IconCatalog.loadIcon("tree_client_tablet.png");
    public static final ImageIcon treeClientIphone = IconCatalog.loadIcon("tree_client_iphone.png");
    public static final ImageIcon treeClientNotebook = IconCatalog.loadIcon("tree_client_notebook.png");
    /**
     * winIcon and linIcon are loaded separately from the overlayWindows and overlayLinux images
     * further down. They are independent objects built from different files.
     */
    public static final ImageIcon winIcon = IconCatalog.loadIcon("win.gif");
    public static final ImageIcon linIcon = IconCatalog.loadIcon("lin.gif");
    public static final ImageIcon treeClientGrid = IconCatalog.loadIcon("tree_client_grid.png");
    
    static {
        IconCatalog.loadIcon("tbutton_send_msg.gif");
        IconCatalog.loadIcon("tbutton_wizard_green.gif");
        IconCatalog.loadIcon("tbutton_wizard_red.gif");
        IconCatalog.loadIcon("tbutton_wizard_blue.gif");
    }
    public static final ImageIcon tbuttonHelp = IconCatalog.loadIcon("tbutton_help.png");
    public static final ImageIcon tbuttonActivityLog = IconCatalog.loadIcon("tbutton_activity_log.png");
    public static final ImageIcon tbuttonEventLog = IconCatalog.loadIcon("tbutton_event_log.png");
    public static final ImageIcon tbuttonWizardNewCustomer = IconCatalog.loadIcon("tbutton_wizard_new_customer.png");
    public static final ImageIcon tbuttonWizardNewClient = IconCatalog.loadIcon("tbutton_wizard_new_client.png");
    static { IconCatalog.loadIcon("tbutton_wizard_new_customer_glow.gif"); }
    
    public static final ImageIcon eventBackup = IconCatalog.loadIcon("event_backup.png");
    public static final ImageIcon eventSysBackup = IconCatalog.loadIcon("event_sys_backup.png");
    public static final ImageIcon eventDscopy = IconCatalog.loadIcon("event_dscopy.png");
    public static final ImageIcon eventPortable = IconCatalog.loadIcon("event_portable.png");
    public static final ImageIcon eventRestore = IconCatalog.loadIcon("event_restore.png");
    public static final ImageIcon eventCdRestore = IconCatalog.loadIcon("event_cd_restore.png");
    public static final ImageIcon eventFileSummary = IconCatalog.loadIcon("event_file_sumary.png");
    public static final ImageIcon eventRecovery = IconCatalog.loadIcon("event_recovery.png");
    public static final ImageIcon eventAdmin = IconCatalog.loadIcon("event_admin.png");
    public static final ImageIcon eventWeeklyAdmin = IconCatalog.loadIcon("event_weekly_admin.png");
    public static final ImageIcon eventSysAdmin = IconCatalog.loadIcon("event_sys_admin.png");
    public static final ImageIcon eventDelete = IconCatalog.loadIcon("event_delete.png");
    public static final ImageIcon eventCleanLib = IconCatalog.loadIcon("event_clean_lib.png");
    public static final ImageIcon eventEmptyTrash = IconCatalog.loadIcon("event_empty_trash.png");
    public static final ImageIcon eventSynchronization = IconCatalog.loadIcon("event_synchronization.png");
    public static final ImageIcon eventUnknown = IconCatalog.loadIcon("event_unknown.png");
    public static final ImageIcon eventLogSmall = IconCatalog.loadIcon("event_log_small.png");
    public static final ImageIcon eventLogSmallClient = IconCatalog.loadIcon("event_log_small_client.png");
    public static final ImageIcon eventCdpBackup = IconCatalog.loadIcon("event_cdp_backup.png");
    public static final ImageIcon eventRetention = IconCatalog.loadIcon("event_retention.png");
    /**
     * This is a second load of the file behind eventFileSummary, so it is a separate object with
     * the same picture. type117Icon maps to the first and type144Icon to this one, which means the
     * two codes give equal-looking but non-identical icons.
     */
    public static final ImageIcon eventFileSummaryAlt = IconCatalog.loadIcon("event_file_sumary.png");
    
    public static final ImageIcon tableInformation = IconCatalog.loadIcon("table_information.png");
    public static final ImageIcon tableWarning = IconCatalog.loadIcon("table_warning.png");
    public static final ImageIcon tableError = IconCatalog.loadIcon("table_error.png");
    
    public static final ImageIcon browseTreeBindery = IconCatalog.loadIcon("browse_tree_bindery.gif");
    public static final ImageIcon browseTreeDb = IconCatalog.loadIcon("browse_tree_db.png");
    public static final ImageIcon browseTreeNds = IconCatalog.loadIcon("browse_tree_nds.gif");
    public static final ImageIcon browseTreeRegistry = IconCatalog.loadIcon("browse_tree_registry.gif");
    public static final ImageIcon browseTreeServices = IconCatalog.loadIcon("browse_tree_services.png");
    
    static {
        IconCatalog.loadIcon("print_after.gif");
        IconCatalog.loadIcon("print_before.gif");
        IconCatalog.loadIcon("print_first.gif");
        IconCatalog.loadIcon("print_last.gif");
    }
    /**
     * Of the print images, only this one and printSetup are kept. The rest are loaded in the
     * surrounding blocks and then discarded.
     */
    public static final ImageIcon printPrint = IconCatalog.loadIcon("print_print.gif");
    static { IconCatalog.loadIcon("print_stop.gif"); }
    public static final ImageIcon printSetup = IconCatalog.loadIcon("print_setup.gif");
    static {
        IconCatalog.loadIcon("print_zoomin.gif");
        IconCatalog.loadIcon("print_zoominin.gif");
        IconCatalog.loadIcon("print_zoomout.gif");
        IconCatalog.loadIcon("print_autosize.gif");
        IconCatalog.loadIcon("print_autosize_off.gif");
        IconCatalog.loadIcon("icon_export.gif");
    }
    
    public static final ImageIcon wizardClient = IconCatalog.loadIcon("wizard_client.png");
    public static final ImageIcon wizardCustomer = IconCatalog.loadIcon("wizard_customer.png");

    static {
        IconCatalog.loadIcon("wizard_billing.png");
        IconCatalog.loadIcon("wizard_var.png");
        IconCatalog.loadIcon("wizard_location.png");
    }
    public static final ImageIcon customWizard = IconCatalog.loadIcon("custom_wizard.gif");

    static {
        IconCatalog.loadIcon("black_circle.gif");
        IconCatalog.loadIcon("sem_red.gif");
    }
    public static final ImageIcon semGreen = IconCatalog.loadIcon("sem_green.gif");
    
    static {
        IconCatalog.loadIcon("splash.jpg");
        IconCatalog.loadIcon("powered_logo.jpg");
    }
    
    public static final ImageIcon splashDsuser = IconCatalog.loadIcon("splash_dsuser.jpg");
    static { IconCatalog.loadIcon("splash_dsbilling.jpg"); }
    public static final ImageIcon splashDsoper = IconCatalog.loadIcon("splash_dsoper.jpg");
    static { IconCatalog.loadIcon("splash_blm.jpg"); }
    
    
    public static final ImageIcon dsuser = IconCatalog.loadIcon("dsuser.gif");
    static { IconCatalog.loadIcon("dsuser_big.gif"); }
    public static final ImageIcon dsuserHuge = IconCatalog.loadIcon("dsuser_huge.gif");
    static { IconCatalog.loadIcon("asigra_64.png"); }
    
    public static final ImageIcon iconDsoper = IconCatalog.loadIcon("icon_dsoper.gif");
    static {
        IconCatalog.loadIcon("icon_dsbilling.gif");
        IconCatalog.loadIcon("icon_blm.gif");
    }
    public static final ImageIcon iconCd = IconCatalog.loadIcon("icon_cd.png");
    public static final ImageIcon iconHd = IconCatalog.loadIcon("icon_hd.png");
    public static final ImageIcon iconHdConnected = IconCatalog.loadIcon("icon_hd_connected.png");
    
    public static final ImageIcon iconFile = IconCatalog.loadIcon("icon_file.png");
    public static final ImageIcon iconInfo = IconCatalog.loadIcon("icon_info.png");
    public static final ImageIcon iconPc = IconCatalog.loadIcon("icon_pc.png");
    public static final ImageIcon iconImport = IconCatalog.loadIcon("icon_import.png");
    public static final ImageIcon iconExport = IconCatalog.loadIcon("icon_export.png");
    public static final ImageIcon iconDomino = IconCatalog.loadIcon("icon_domino.gif");
    public static final ImageIcon iconJavacup = IconCatalog.loadIcon("icon_javacup.png");
    public static final ImageIcon iconVssExchange = IconCatalog.loadIcon("icon_vss_exchange.gif");
    public static final ImageIcon iconVssSqlServer = IconCatalog.loadIcon("icon_vss_sql_server.gif");
    public static final ImageIcon iconVssSp = IconCatalog.loadIcon("icon_vss_sp.gif");
    public static final ImageIcon iconSalesforce = IconCatalog.loadIcon("icon_salesforce.png");
    
    public static final ImageIcon overlayWindows = IconCatalog.loadIcon("overlay_windows.png");
    public static final ImageIcon overlayLinux = IconCatalog.loadIcon("overlay_linux.png");
    public static final ImageIcon overlayMac = IconCatalog.loadIcon("overlay_mac.png");
    static { IconCatalog.loadIcon("overlay_unknown.png"); }
    public static final ImageIcon overlayGrid = IconCatalog.loadIcon("overlay_grid.png");
    public static final ImageIcon overlayLaptop = IconCatalog.loadIcon("overlay_laptop.png");
    public static final ImageIcon overlayShared = IconCatalog.loadIcon("overlay_shared.png");
    public static final ImageIcon overlayLockDelete = IconCatalog.loadIcon("overlay_lock_delete.png");
    static { IconCatalog.loadIcon("button_archive.png"); }

    // The button icons under the names some dialogs use
    public static final ImageIcon OK = buttonOk;
    /**
     * OK, OK_ICON, ICON_BUTTON_OK, okIcon and selectIcon all hold the buttonOk object itself, and
     * no image is loaded again. Comparing any of them with == against buttonOk is therefore true.
     */
    public static final ImageIcon OK_ICON = buttonOk;
    public static final ImageIcon ICON_BUTTON_OK = buttonOk;
    public static final ImageIcon okIcon = buttonOk;
    public static final ImageIcon selectIcon = buttonOk;
    /**
     * The four cancel names share the buttonCancel object. That is not the object behind CLOSE,
     * even though both come from the same file.
     */
    public static final ImageIcon CANCEL = buttonCancel;
    public static final ImageIcon CANCEL_ICON = buttonCancel;
    public static final ImageIcon ICON_BUTTON_CANCEL = buttonCancel;
    public static final ImageIcon cancelIcon = buttonCancel;
    public static final ImageIcon CLOSE = buttonCancelAlt;
    public static final ImageIcon closeIcon = buttonCancelAlt;
    public static final ImageIcon APPLY = buttonApply;
    public static final ImageIcon FIND = buttonFind;
    public static final ImageIcon findIcon = buttonFind;
    public static final ImageIcon INVERT = buttonInvertSelection;
    public static final ImageIcon SELECT = buttonSelectAll;
    public static final ImageIcon UNSELECT_ALL = buttonUnselectAll;
    /**
     * RESTORE, eventRestore and type102Icon are one object, so a restore action and activity type
     * 102 show exactly the same icon instance.
     */
    public static final ImageIcon RESTORE = eventRestore;
    public static final ImageIcon addIcon = buttonAdd;
    public static final ImageIcon modifyIcon = buttonModify;
    public static final ImageIcon deleteIcon = buttonRemove;
    public static final ImageIcon headerIcon = buttonShowHeader;
    public static final ImageIcon invalidateIcon = buttonInvalidate;
    /**
     * A scheduled shutdown reuses the in-progress shutdown picture; no separate image exists for
     * it.
     */
    public static final ImageIcon systemShutdownScheduled = systemShutdownProgress;

    // The check box states of the selection trees
    public static final ImageIcon checkBoxChecked = iconSelected;
    /**
     * The three states read the fields loaded earlier from the selected, semi-selected and
     * not-selected files. Reordering them would leave them null or stop them from compiling.
     */
    public static final ImageIcon checkBoxPartial = iconSemiSelected;
    public static final ImageIcon checkBoxUnchecked = iconNotSelected;

    // The icons of the backup set types, by type code, as getTypeIcon gives them
    public static final ImageIcon ICON_TREE_BKP_SET = treeBackupSet;
    /**
     * For each code N that has a field named nodeTypeN, that field holds the same object that
     * getTypeIcon(N, 0) returns. getTypeIcon also maps codes 12, 27, 29 and 32, but none of those
     * has an alias here.
     */
    public static final ImageIcon ICON_TREE_FOLDER_FILE = treeFolderFile;
    public static final ImageIcon ICON_TREE_SQL = treeSql;
    /**
     * Type 1 maps to the SQL tree icon. The ICON_ constant just above it is the same object under
     * a descriptive name, and each pair below follows that pattern.
     */
    public static final ImageIcon nodeType1 = treeSql;
    public static final ImageIcon ICON_TREE_EXCHANGE = treeExchange;
    public static final ImageIcon nodeType3 = treeExchange;
    public static final ImageIcon ICON_TREE_ORA_SERVER = treeOraServer;
    public static final ImageIcon nodeType4 = treeOraServer;
    public static final ImageIcon ICON_PERMISSION = iconPermission;
    public static final ImageIcon nodeType5 = iconPermission;
    public static final ImageIcon ICON_TREE_EMAIL_EXCHANGE = treeEmailExchange;
    public static final ImageIcon nodeType6 = treeEmailExchange;
    public static final ImageIcon ICON_OUTLOOK = iconOutlook;
    public static final ImageIcon nodeType7 = iconOutlook;
    public static final ImageIcon ICON_TREE_AS400 = treeAs400;
    public static final ImageIcon nodeType9 = treeAs400;
    public static final ImageIcon ICON_TREE_MYSQL_SERVER = treeMysqlServer;
    public static final ImageIcon nodeType10 = treeMysqlServer;
    public static final ImageIcon ICON_TREE_PSQL = treePgsql;
    public static final ImageIcon nodeType11 = treePgsql;
    public static final ImageIcon ICON_TREE_DB2_SERVER = treeDb2Server;
    public static final ImageIcon nodeType15 = treeDb2Server;
    public static final ImageIcon ICON_LOTUS = iconLotus;
    public static final ImageIcon nodeType16 = iconLotus;
    public static final ImageIcon ICON_TREE_LOTUS = treeGroupwise;
    public static final ImageIcon nodeType17 = treeGroupwise;
    public static final ImageIcon ICON_SP = iconSp;
    public static final ImageIcon nodeType18 = iconSp;
    public static final ImageIcon ICON_VMWARE = iconVmware;
    /**
     * This alias matches getTypeIcon only when the subtype is 0. With any other subtype, types 20
     * and 29 resolve to the private field that no alias exposes.
     */
    public static final ImageIcon nodeType20 = iconVmware;
    public static final ImageIcon ICON_XEN = iconXen;
    public static final ImageIcon nodeType21 = iconXen;
    public static final ImageIcon ICON_SYBASE = iconSybase;
    public static final ImageIcon nodeType22 = iconSybase;
    public static final ImageIcon ICON_LOTUS_DOMINO = iconDomino;
    public static final ImageIcon nodeType23 = iconDomino;
    public static final ImageIcon ICON_DISK = iconDssystem;
    /**
     * For type 24 the same subtype rule applies: subtype 0 gives this icon, and any other subtype
     * gives the private variant.
     */
    public static final ImageIcon nodeType24 = iconDssystem;
    public static final ImageIcon ICON_VSS_SQL_SERVER = iconVssSqlServer;
    public static final ImageIcon nodeType25 = iconVssSqlServer;
    public static final ImageIcon ICON_VSS_EXCHANGE = iconVssExchange;
    public static final ImageIcon nodeType26 = iconVssExchange;
    public static final ImageIcon ICON_VSS_SP = iconVssSp;
    public static final ImageIcon nodeType28 = iconVssSp;
    public static final ImageIcon ICON_TREE_IPHONE = treeClientIphone;
    public static final ImageIcon nodeType30 = treeClientIphone;
    public static final ImageIcon ICON_TREE_ANDROID = treeClientTablet;
    public static final ImageIcon nodeType31 = treeClientTablet;
    public static final ImageIcon ICON_SALESFORCE = iconSalesforce;
    public static final ImageIcon nodeType34 = iconSalesforce;
    /**
     * Code 35 has no nodeType35 field. Its two aliases carry other names but are still the object
     * getTypeIcon(35, 0) returns.
     */
    public static final ImageIcon ICON_GOOGLE_APPS = iconGoogleApps16;
    public static final ImageIcon googleApps = iconGoogleApps16;
    public static final ImageIcon ICON_OFFICE_365 = iconOffice365_16;
    public static final ImageIcon nodeType36 = iconOffice365_16;
    public static final ImageIcon ICON_VM_REPLICATION = iconVmReplication16;
    public static final ImageIcon nodeType38 = iconVmReplication16;
    /**
     * Code 42 also has no nodeType42 name. Its pair of aliases holds the object getTypeIcon
     * returns for 42.
     */
    public static final ImageIcon ICON_OFFICE_365_GROUP = iconOffice365Groups16;
    public static final ImageIcon office365Groups = iconOffice365Groups16;
    /**
     * Codes 43 and 44 have only the nodeType form and no ICON_ constant.
     */
    public static final ImageIcon nodeType43 = iconMicrosoftTeams16;
    public static final ImageIcon nodeType44 = iconDynamics365_16;

    // The icons of the items of a backup set tree
    public static final ImageIcon root = treeBackupSet;
    public static final ImageIcon folder = treeFolder;
    public static final ImageIcon sharedFolder = iconSharedFolder;
    /**
     * The item codes jump from 3 to 7. No alias is declared here for codes 4, 5 or 6.
     */
    public static final ImageIcon itemType1 = browseTreeRegistry;
    public static final ImageIcon itemType2 = browseTreeBindery;
    public static final ImageIcon itemType3 = browseTreeNds;
    public static final ImageIcon itemType7 = browseTreeServices;
    /**
     * These aliases for the items of a backup set tree point to the 16-pixel fields. The matching
     * 32-pixel files are only loaded in the static blocks and are never kept.
     */
    public static final ImageIcon googleFolder = iconGoogleAppsAccount16;
    public static final ImageIcon googleDocuments = iconGoogleAppsDocument16;
    public static final ImageIcon googleCalendars = iconGoogleAppsCalendar16;
    public static final ImageIcon googleContacts = iconGoogleAppsContact16;
    public static final ImageIcon googleMails = iconGoogleAppsMail16;
    public static final ImageIcon googleSites = iconGoogleAppsSite16;
    public static final ImageIcon exchangeOnline = iconExchangeOnline16;
    public static final ImageIcon sharePointOnline = iconSharepointOnline16;
    public static final ImageIcon groupConversations = iconOffice365GroupsConversations16;
    public static final ImageIcon groupEvents = iconOffice365GroupsCalendar16;
    public static final ImageIcon groupFiles = iconOffice365GroupsOnedrive16;
    public static final ImageIcon groupPlans = iconOffice365GroupsPlanner16;
    public static final ImageIcon groupPhoto = iconOffice365GroupsPhoto16;
    public static final ImageIcon groupOwners = iconOffice365GroupsOwners16;
    public static final ImageIcon groupMembers = iconOffice365GroupsMembers16;
    public static final ImageIcon groupNotes = iconOffice365GroupsOnenote16;

    // The icons of the activity types, by type code, as ActivityTable.getIcon gives them
    public static final ImageIcon type50Icon = treeUser;
    /**
     * No field is declared for activity code 51 or 52. The numbers here skip wherever no icon is
     * mapped.
     */
    public static final ImageIcon type53Icon = treeClient;
    public static final ImageIcon type101Icon = eventBackup;
    public static final ImageIcon type102Icon = eventRestore;
    public static final ImageIcon type103Icon = eventAdmin;
    public static final ImageIcon type104Icon = eventDelete;
    public static final ImageIcon type105Icon = eventWeeklyAdmin;
    public static final ImageIcon type106Icon = eventRecovery;
    public static final ImageIcon type108Icon = eventSysAdmin;
    public static final ImageIcon type109Icon = eventSysBackup;
    public static final ImageIcon type110Icon = eventSynchronization;
    public static final ImageIcon type111Icon = eventDscopy;
    public static final ImageIcon type112Icon = eventCdRestore;
    public static final ImageIcon type114Icon = eventPortable;
    public static final ImageIcon type115Icon = eventCleanLib;
    public static final ImageIcon type116Icon = eventEmptyTrash;
    public static final ImageIcon type117Icon = eventFileSummary;
    public static final ImageIcon type124Icon = iconMigrate;
    public static final ImageIcon type130Icon = menuSelfHealing;
    public static final ImageIcon type133Icon = buttonFind;
    public static final ImageIcon type134Icon = iconValidation;
    public static final ImageIcon type139Icon = menuCdMedia;
    public static final ImageIcon type140Icon = eventRetention;
    public static final ImageIcon type143Icon = menuReports;
    /**
     * Type 144 uses the second load of the file-summary image, not eventFileSummary, so
     * type117Icon and type144Icon differ as objects.
     */
    public static final ImageIcon type144Icon = eventFileSummaryAlt;
    public static final ImageIcon type169Icon = iconLtfs;
    /**
     * This shares the eventUnknown object and is the natural choice for a code that has no
     * typeNNNIcon of its own.
     */
    public static final ImageIcon defaultTypeIcon = eventUnknown;

    
    /**
     * This builds one icon from a file name relative to this class's package. For example,
     * "button_ok.png" is looked up as ds/pictures/button_ok.png on the class path. Because it is
     * only called from static initializers, any failure here turns into a failure to initialize
     * the class.
     */
    private static final ImageIcon loadIcon(String a_file) {
        // Brief pause before each load on Unix-like systems
        if (File.separatorChar=='/') {
            try {
                // If the sleep throws, the exception is caught and ignored, and the load goes
                // ahead anyway, so the pause never blocks an icon.
                Thread.sleep(1);
            } catch(Exception e) {}
        }
        // For a missing file, getResource returns null. The ImageIcon constructor then throws on
        // the null URL, and this one bad file name stops every field of the class from being set.
        // The returned icon has already finished loading, which lets overlayIcons read its width
        // and height straight away.
        return new ImageIcon(IconCatalog.class.getResource(a_file));
    }

    /**
     * This maps a backup set type code to its icon. Subtype is only looked at for types 20, 29, 24
     * and 32. For example, getTypeIcon(29, 0) returns iconVmware, while getTypeIcon(29, 1) or (29,
     * -1) returns the private variant. The method never returns null, because unknown codes fall
     * to the default.
     */
    public static ImageIcon getTypeIcon(int type, int subtype) {
        ImageIcon icon;
        // The cases list each code once, and several codes share one arm. Adding a code means
        // adding a case here and, if callers reach the icon through a field, a nodeType alias
        // above.
        switch (type) {
            case 1:
                icon = treeSql;
                break;
            case 3:
                icon = treeExchange;
                break;
            // Codes 4, 12 and 27 all give the same icon. Only code 4 has a field alias, so callers
            // that use 12 or 27 must go through this method.
            case 4:
            case 12:
            case 27:
                icon = treeOraServer;
                break;
            case 5:
                icon = iconPermission;
                break;
            case 6:
                icon = treeEmailExchange;
                break;
            case 7:
                icon = iconOutlook;
                break;
            case 9:
                icon = treeAs400;
                break;
            case 10:
                icon = treeMysqlServer;
                break;
            case 11:
                icon = treePgsql;
                break;
            case 15:
                icon = treeDb2Server;
                break;
            case 16:
                icon = iconLotus;
                break;
            case 17:
                icon = treeGroupwise;
                break;
            case 18:
                icon = iconSp;
                break;
            case 20:
            case 29:
                // The check is for exactly zero, so any non-zero subtype, negative ones included,
                // selects the variant icon.
                if (subtype == 0) {
                    icon = iconVmware;
                } else {
                    icon = iconVmwareRvdr;
                }
                break;
            case 21:
                icon = iconXen;
                break;
            case 22:
                icon = iconSybase;
                break;
            case 23:
                icon = iconDomino;
                break;
            case 24:
            case 32:
                // The same zero test applies as for the VM types: subtype 0 gives the shared
                // public icon, and anything else gives the private one.
                if (subtype == 0) {
                    icon = iconDssystem;
                } else {
                    icon = iconDssystemRvdr;
                }
                break;
            case 25:
                icon = iconVssSqlServer;
                break;
            case 26:
                icon = iconVssExchange;
                break;
            case 28:
                icon = iconVssSp;
                break;  
            case 34:
                icon = iconSalesforce;
                break;
            case 35:
                icon = iconGoogleApps16;
                break;
            case 36:
                icon = iconOffice365_16;
                break;
            case 38:
                icon = iconVmReplication16;
                break;
            case 42:
                icon = iconOffice365Groups16;
                break;
            case 43:
                icon = iconMicrosoftTeams16;
                break;
            case 44:
                icon = iconDynamics365_16;
                break;
            // Any code not listed above, such as 0, 2, 8, 13, 14, 19, 30, 31, 33, a negative
            // number, or anything above 44, gets the backup set icon. Codes 30 and 31 have
            // nodeType aliases above, yet this method does not map them.
            default:
                icon = treeBackupSet;
                break;
        }
        return icon;
    }

    /**
     * This maps an action subtype to an icon. Only 0, 1 and 2 are mapped; any other value, for
     * example 3 or -1, returns null, so callers must handle a missing icon.
     */
    public static ImageIcon getActionIcon(int subType) {
        // Starting from null is what makes unmatched subtypes return null, because the switch has
        // no default arm.
        ImageIcon icon = null;
        switch (subType) {
            case 0:
                icon = buttonInvalidate;
                break;
            case 1:
                icon = buttonSelectAll;
                break;
            case 2:
                icon = eventCleanLib;
                break;
        }
        return icon;
    }

    /**
     * The cache is a raw, unsynchronized HashMap shared by all callers and is never cleared, so
     * each distinct pair of icons and corner keeps its composed image for the life of the class.
     */
    private static HashMap iconCache = new HashMap();
    // a_corner: 2 and 4 align to the right edge, 3 and 4 to the bottom edge, 5 centers the overlay
    public static final ImageIcon overlayIcons(ImageIcon a_icon, ImageIcon a_overlay, int a_corner) {
        // If a_icon or a_overlay is null, the key cannot be built and the method throws before the
        // cache is touched.
        ImageIcon result = null;
        // The key is built from the two icons' string forms and the corner, so each placement of
        // a given pair is composed and cached separately.
        String key = a_icon.toString()+" AND "+a_overlay.toString()+" AT "+a_corner;
        try {
            // Any exception from the lookup counts as a miss, so the image is composed again and
            // stored under the same key.
            result = (ImageIcon)iconCache.get(key);
        } catch (Exception e) { result = null; }
        // Only a miss pays for drawing. A hit returns the earlier ImageIcon object, so repeated
        // calls with the same pair and corner give the identical instance.
        if (result==null) {
            // The canvas always takes the size of the base icon and starts fully transparent,
            // since ARGB pixels begin at zero alpha. Any part of the overlay that falls outside it
            // is cut off.
            BufferedImage bi = new BufferedImage(a_icon.getIconWidth(), a_icon.getIconHeight(),BufferedImage.TYPE_INT_ARGB);
            // The base is drawn first at the origin, so the overlay drawn next lands on top of it.
            bi.getGraphics().drawImage(a_icon.getImage(), 0, 0, null);
            // With neither coordinate changed, the overlay sits at the top left. This is what
            // happens for corner 1, for 0, and for any value other than 2 through 5.
            int x=0;
            int y=0;
            // The overlay is aligned to the right edge. For a 16-pixel-wide base and an
            // 8-pixel-wide overlay, x is 16 - 8 = 8. If the overlay were wider than the base, x
            // would be negative and its left part would be clipped.
            if (a_corner==2 || a_corner==4) {
                x=a_icon.getIconWidth()-a_overlay.getIconWidth();
            }
            // The overlay is aligned to the bottom edge in the same way. For a 16-pixel-high base
            // and an 8-pixel-high overlay, y is 8, so corner 4 puts it at (8, 8) and corner 3 at
            // (0, 8).
            if (a_corner==3 || a_corner==4) {
                y=a_icon.getIconHeight()-a_overlay.getIconHeight();
            }
            // Corner 5 overrides both coordinates. Integer division rounds toward zero, so a 16x16
            // base with a 9x9 overlay gives (16 - 9) / 2 = 3 and places it at (3, 3), one pixel
            // nearer the top left than true centre.
            if (a_corner==5) {
                x=(a_icon.getIconWidth()-a_overlay.getIconWidth())/2;
                y=(a_icon.getIconHeight()-a_overlay.getIconHeight())/2;
            }
            // The overlay is drawn at the computed offset on a fresh graphics context. No image
            // observer is passed, because both images were fully loaded when their icons were
            // built.
            bi.getGraphics().drawImage(a_overlay.getImage(), x, y, null);
            // The new icon wraps this composed image, not either input. Later changes to the
            // inputs therefore do not reach results that are already cached.
            result = new ImageIcon(bi);
            // The result is stored under the string key. Two different icon objects whose toString
            // values match would therefore share this one entry, whichever was composed first.
            iconCache.put(key,result);
        }
        // The method returns either the cached icon or the one just composed. It never returns
        // null for non-null inputs.
        return result;
    }
}
