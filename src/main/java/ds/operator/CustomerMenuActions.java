/*
 * Builds, once per operator, one MenuAction for each operator command, each labelled by a string
 * looked up through Messages. Each field is an OperatorMenuTask made from this object, an integer
 * id and that label, so a task can reach the operator through getOperator. The tasks are created
 * by field initializers, top to bottom, before the constructor body runs. Most fields are
 * package-private so other ds.operator classes can use them, while the private ones are visible
 * only inside this class.
 */
package ds.operator;

import ds.errmsg.Messages;
import util.MenuAction;

/**
 * The initiation of the operator's {@link MenuAction}s
 *
 */
public final class CustomerMenuActions {
	/**
	 * Only stores the operator. Every field initializer below has already run by the time this
	 * assignment executes, so each task was handed this while operator was still null; reading the
	 * operator through this object during a task's construction would give null.
	 */
	public CustomerMenuActions(final DSOperator operator) {
		this.operator = operator;
	}

	/**
	 * Returns null if called before the constructor body finishes, and afterwards whatever the
	 * public operator field currently holds, since outside code can reassign that field.
	 */
	public final DSOperator getOperator() {
        return this.operator;
    }

	/**
	 * The operator
	 */
	public DSOperator operator;
	/**
	 * The second argument is an integer id passed with the label; every field in this class gets a
	 * different id, and ids need not follow declaration order (73, 74 and 86 appear among the 60s
	 * below). The //$NON-NLS-1$ marker tells the Eclipse string-externalization check that the key
	 * literal is not text to translate.
	 */
	MenuAction findClientItem = new OperatorMenuTask(this, 1, Messages.getString("popupmenu.customer.findclient")); //$NON-NLS-1$
	MenuAction storageTrendItem = new OperatorMenuTask(this, 2, Messages.getString("popupmenu.customer.storagetrend")); //$NON-NLS-1$
	/**
	 * The id jumps from 2 to 4; no field in this class uses 3, so adding an item means picking an
	 * id not already taken here.
	 */
	MenuAction storageQuotasItem = new OperatorMenuTask(this, 4, Messages.getString("popupmenu.customer.storagequotas")); //$NON-NLS-1$
	MenuAction exportRegInfoItem = new OperatorMenuTask(this, 5, Messages.getString("popupmenu.customer.exportreginfo")); //$NON-NLS-1$
	/**
	 * expandItem and collapseItem share their labels with expandTreeItem and collapseTreeItem
	 * below; only ids 6/7 versus 8/9 tell the pairs apart.
	 */
	MenuAction expandItem = new OperatorMenuTask(this, 6, Messages.getString("popupmenu.expand")); //$NON-NLS-1$
	MenuAction collapseItem = new OperatorMenuTask(this, 7, Messages.getString("popupmenu.collapse")); //$NON-NLS-1$
	private MenuAction expandTreeItem = new OperatorMenuTask(this, 8, Messages.getString("popupmenu.expand")); //$NON-NLS-1$
	private MenuAction collapseTreeItem = new OperatorMenuTask(this, 9, Messages.getString("popupmenu.collapse")); //$NON-NLS-1$
	MenuAction newClientItem = new OperatorMenuTask(this, 10, Messages.getString("popupmenu.customer.newclient")); //$NON-NLS-1$
	MenuAction newCustomerItem = new OperatorMenuTask(this, 11, Messages.getString("popupmenu.customer.newcustomer")); //$NON-NLS-1$
	/**
	 * refreshItem (12) and refreshTreeItem (13) likewise share the popupmenu.refresh label and
	 * differ only by id.
	 */
	MenuAction refreshItem = new OperatorMenuTask(this, 12, Messages.getString("popupmenu.refresh")); //$NON-NLS-1$
	private MenuAction refreshTreeItem = new OperatorMenuTask(this, 13, Messages.getString("popupmenu.refresh")); //$NON-NLS-1$
	MenuAction deleteCustomerItem = new OperatorMenuTask(this, 14, Messages.getString("popupmenu.customer.deletecustomer")); //$NON-NLS-1$
	/**
	 * Being private, this and the other business-parameter, billing, sales-rep, VAR-ref,
	 * commissions and SLA scale items are visible only inside this class, unlike the
	 * package-private customer items.
	 */
	private MenuAction editBusinessParamItem = new OperatorMenuTask(this, 15, Messages.getString("popupmenu.business.editbusinessparam")); //$NON-NLS-1$
	private MenuAction deleteBillingScaleItem = new OperatorMenuTask(this, 16, Messages.getString("popupmenu.business.deletebillingscale")); //$NON-NLS-1$
	private MenuAction newBillingScaleItem = new OperatorMenuTask(this, 17, Messages.getString("popupmenu.business.newbillingscale")); //$NON-NLS-1$
	/**
	 * The BLM scale items take their labels from menu.business keys rather than the popupmenu
	 * prefix used by the items around them.
	 */
	private MenuAction newBlmScaleItem = new OperatorMenuTask(this, 18, Messages.getString("menu.business.newblmscale")); //$NON-NLS-1$
	private MenuAction editBlmScaleItem = new OperatorMenuTask(this, 19, Messages.getString("menu.business.editblmscale")); //$NON-NLS-1$
	private MenuAction deleteBlmScaleItem = new OperatorMenuTask(this, 20, Messages.getString("menu.business.deleteblmscale")); //$NON-NLS-1$
	MenuAction lockCustomerItem = new OperatorMenuTask(this, 21, Messages.getString("popupmenu.customer.lockcustomer")); //$NON-NLS-1$
	MenuAction unlockCustomerItem = new OperatorMenuTask(this, 22, Messages.getString("popupmenu.customer.unlockcustomer")); //$NON-NLS-1$
	MenuAction lockClientItem = new OperatorMenuTask(this, 23, Messages.getString("popupmenu.customer.lockclient")); //$NON-NLS-1$
	MenuAction unlockClientItem = new OperatorMenuTask(this, 24, Messages.getString("popupmenu.customer.unlockclient")); //$NON-NLS-1$
	MenuAction browseItem = new OperatorMenuTask(this, 25, Messages.getString("popupmenu.customer.browse")); //$NON-NLS-1$
	MenuAction fastBrowseItem = new OperatorMenuTask(this, 26, Messages.getString("popupmenu.customer.fastbrowse")); //$NON-NLS-1$
	private MenuAction editChargesItem = new OperatorMenuTask(this, 27, Messages.getString("popupmenu.business.editcharges")); //$NON-NLS-1$
	private MenuAction editBillingPlansItem = new OperatorMenuTask(this, 28, Messages.getString("popupmenu.business.editbillingplans")); //$NON-NLS-1$
	MenuAction disctaRequestItem = new OperatorMenuTask(this, 29, Messages.getString("popupmenu.customer.disctaperequest")); //$NON-NLS-1$
	private MenuAction additionalChargesItem = new OperatorMenuTask(this, 30, Messages.getString("popupmenu.customer.additionalcharges")); //$NON-NLS-1$
	MenuAction reactivateItem = new OperatorMenuTask(this, 31, Messages.getString("popupmenu.customer.reactivate")); //$NON-NLS-1$
	MenuAction removeClientItem = new OperatorMenuTask(this, 32, Messages.getString("popupmenu.customer.removeclient")); //$NON-NLS-1$
	MenuAction exportClientItem = new OperatorMenuTask(this, 33, Messages.getString("popupmenu.customer.exportclient")); //$NON-NLS-1$
	MenuAction importClientItem = new OperatorMenuTask(this, 34, Messages.getString("popupmenu.customer.importclient")); //$NON-NLS-1$
	private MenuAction newVarRefItem = new OperatorMenuTask(this, 35, Messages.getString("popupmenu.business.newvarref")); //$NON-NLS-1$
	private MenuAction newSalesRepItem = new OperatorMenuTask(this, 36, Messages.getString("popupmenu.business.newsalesrep")); //$NON-NLS-1$
	private MenuAction deleteSalesRepItem = new OperatorMenuTask(this, 37, Messages.getString("popupmenu.business.deletesalesrep")); //$NON-NLS-1$
	private MenuAction editSalesRepItem = new OperatorMenuTask(this, 38, Messages.getString("popupmenu.business.editsalesrep")); //$NON-NLS-1$
	private MenuAction deleteVarRefItem = new OperatorMenuTask(this, 39, Messages.getString("popupmenu.business.deletevarref")); //$NON-NLS-1$
	private MenuAction editVarRefItem = new OperatorMenuTask(this, 40, Messages.getString("popupmenu.business.editvarref")); //$NON-NLS-1$
	private MenuAction showClientsItem = new OperatorMenuTask(this, 41, Messages.getString("popupmenu.business.showclients")); //$NON-NLS-1$
	private MenuAction editBillingScaleItem = new OperatorMenuTask(this, 42, Messages.getString("popupmenu.business.editbillingscale")); //$NON-NLS-1$
	MenuAction serviceProviderItem = new OperatorMenuTask(this, 43, Messages.getString("popupmenu.customer.serviceprovider")); //$NON-NLS-1$
	MenuAction productInfoItem = new OperatorMenuTask(this, 44, Messages.getString("popupmenu.customer.asigrainfo")); //$NON-NLS-1$
	MenuAction editCustomerItem = new OperatorMenuTask(this, 45, Messages.getString("popupmenu.customer.editcustomer")); //$NON-NLS-1$
	MenuAction initialBackupItem = new OperatorMenuTask(this, 46, Messages.getString("popupmenu.customer.initialbackup")); //$NON-NLS-1$
	MenuAction editClientItem = new OperatorMenuTask(this, 47, Messages.getString("popupmenu.customer.editclient")); //$NON-NLS-1$
	private MenuAction commissionsItem = new OperatorMenuTask(this, 48, Messages.getString("popupmenu.business.commissions")); //$NON-NLS-1$
	MenuAction runSystemAdminItem = new OperatorMenuTask(this, 49, Messages.getString("popupmenu.customer.runsystemadmin")); //$NON-NLS-1$
	MenuAction hardwareRegistrationItem = new OperatorMenuTask(this, 50, Messages.getString("popupmenu.customer.hardwareregistration")); //$NON-NLS-1$

	/**
	 * Three statistics items, ids 52, 53 and 54, all use the same popupmenu.customer.statistics
	 * label, so only their ids set them apart; no field uses 51.
	 */
	MenuAction statisticsItem = new OperatorMenuTask(this, 52, Messages.getString("popupmenu.customer.statistics")); //$NON-NLS-1$
	MenuAction statistics2Item = new OperatorMenuTask(this, 53, Messages.getString("popupmenu.customer.statistics")); //$NON-NLS-1$
	MenuAction statistics3Item = new OperatorMenuTask(this, 54, Messages.getString("popupmenu.customer.statistics")); //$NON-NLS-1$
	MenuAction libraryStatisticsItem = new OperatorMenuTask(this, 55, Messages.getString("popupmenu.customer.librarystatistics")); //$NON-NLS-1$
	MenuAction permissionsItem = new OperatorMenuTask(this, 56, Messages.getString("popupmenu.customer.permissions")); //$NON-NLS-1$
	MenuAction ownerItem = new OperatorMenuTask(this, 57, Messages.getString("popupmenu.customer.owner")); //$NON-NLS-1$
	private MenuAction newSlaScaleItem = new OperatorMenuTask(this, 58, Messages.getString("popupmenu.business.newslascale")); //$NON-NLS-1$
	private MenuAction editSlaScaleItem = new OperatorMenuTask(this, 59, Messages.getString("popupmenu.business.editslascale")); //$NON-NLS-1$
	private MenuAction deleteSlaScaleItem = new OperatorMenuTask(this, 60, Messages.getString("popupmenu.business.deleteslascale")); //$NON-NLS-1$
	/**
	 * Ids 73 and 74 are declared ahead of 61; since field initializers run top to bottom, these
	 * two tasks are built before activitiesItem.
	 */
	MenuAction runOptimizeItem = new OperatorMenuTask(this, 73, Messages.getString("popupmenu.customer.runoptimize")); //$NON-NLS-1$
	MenuAction registerClnToBlmItem = new OperatorMenuTask(this, 74, Messages.getString("popupmenu.customer.register_cln_2_blm")); //$NON-NLS-1$

	MenuAction activitiesItem = new OperatorMenuTask(this, 61, Messages.getString("popupmenu.customer.activities")); //$NON-NLS-1$
	/**
	 * Id 86 sits between 61 and 62 in declaration order, and its label uses the
	 * popupmenu.backupset prefix rather than popupmenu.customer.
	 */
	MenuAction backupSetActivitiesItem = new OperatorMenuTask(this, 86, Messages.getString("popupmenu.backupset.activities")); //$NON-NLS-1$
	MenuAction findCustomerItem = new OperatorMenuTask(this, 62, Messages.getString("popupmenu.customer.findcustomer")); //$NON-NLS-1$
	MenuAction deleteClientItem = new OperatorMenuTask(this, 63, Messages.getString("popupmenu.customer.deleteclient")); //$NON-NLS-1$
	MenuAction exportCustomerItem = new OperatorMenuTask(this, 64, Messages.getString("popupmenu.customer.exportcustomer")); //$NON-NLS-1$
	MenuAction importCustomerItem = new OperatorMenuTask(this, 65, Messages.getString("popupmenu.customer.importcustomer")); //$NON-NLS-1$
	MenuAction exportHistoryItem = new OperatorMenuTask(this, 66, Messages.getString("popupmenu.customer.exporthistory")); //$NON-NLS-1$
	MenuAction newRegInfoItem = new OperatorMenuTask(this, 67, Messages.getString("popupmenu.customer.newreginfo")); //$NON-NLS-1$
	MenuAction bandwidthItem = new OperatorMenuTask(this, 68, Messages.getString("popupmenu.customer.bandwidth")); //$NON-NLS-1$
	/**
	 * No field uses id 69 or 71; clientInfoItem takes 70 and blmArchiveItem takes 72.
	 */
	MenuAction clientInfoItem = new OperatorMenuTask(this, 70, Messages.getString("popupmenu.customer.clientinfo")); //$NON-NLS-1$
	MenuAction blmArchiveItem = new OperatorMenuTask(this, 72, Messages.getString("popupmenu.bset.blm_archive")); //$NON-NLS-1$

	/**
	 * Share, unshare and rename each come as a customer variant with menu.customer labels and a
	 * dsClient variant with menu.dsclient labels.
	 */
	MenuAction shareItem = new OperatorMenuTask(this, 75, Messages.getString("menu.customer.share")); //$NON-NLS-1$
	MenuAction unshareItem = new OperatorMenuTask(this, 76, Messages.getString("menu.customer.unshare")); //$NON-NLS-1$
	MenuAction dsClientShareItem = new OperatorMenuTask(this, 77, Messages.getString("menu.dsclient.share")); //$NON-NLS-1$
	MenuAction dsClientUnshareItem = new OperatorMenuTask(this, 78, Messages.getString("menu.dsclient.unshare")); //$NON-NLS-1$

	MenuAction renameItem = new OperatorMenuTask(this, 79, Messages.getString("menu.customer.rename")); //$NON-NLS-1$
	MenuAction dsClientRenameItem = new OperatorMenuTask(this, 80, Messages.getString("menu.dsclient.rename")); //$NON-NLS-1$

	MenuAction clearRecvItem = new OperatorMenuTask(this, 81, Messages.getString("menu.backupset.recv.clear")); //$NON-NLS-1$

	MenuAction replicationCheckItem = new OperatorMenuTask(this, 82, Messages.getString("menu.replication.check")); //$NON-NLS-1$

	MenuAction setInitImportCompletedItem = new OperatorMenuTask(this, 83,
			Messages.getString("popupmenu.set.setinitimportcompleted")); //$NON-NLS-1$

	/**
	 * sysValidationItem, sysCompressionItem, deltaChainInfoItem and the vdr items look up their
	 * labels under their own key prefixes instead of the popupmenu or menu scheme.
	 */
	MenuAction sysValidationItem = new OperatorMenuTask(this, 84, Messages.getString("sysvalidation.popupmenu.title")); //$NON-NLS-1$

	MenuAction sysCompressionItem = new OperatorMenuTask(this, 85, Messages.getString("syscompression.popupmenu.title")); //$NON-NLS-1$

	/**
	 * lockScheduleItem reuses the setup-menu key menu.setup.lockschedule for its label.
	 */
	MenuAction lockScheduleItem = new OperatorMenuTask(this, 87, Messages.getString("menu.setup.lockschedule")); //$NON-NLS-1$

	/**
	 * deleteLockItem and deleteUnlockItem (88, 89) and deleteLockItem2 and deleteUnlockItem2 (90,
	 * 91) use the same two labels; the ids alone tell the first pair from the second.
	 */
	MenuAction deleteLockItem = new OperatorMenuTask(this, 88, Messages.getString("popupmenu.customer.deletelock")); //$NON-NLS-1$

	MenuAction deleteUnlockItem = new OperatorMenuTask(this, 89, Messages.getString("popupmenu.customer.deleteunlock")); //$NON-NLS-1$

	MenuAction deleteLockItem2 = new OperatorMenuTask(this, 90, Messages.getString("popupmenu.customer.deletelock")); //$NON-NLS-1$

	MenuAction deleteUnlockItem2 = new OperatorMenuTask(this, 91, Messages.getString("popupmenu.customer.deleteunlock")); //$NON-NLS-1$

	MenuAction hotfixDirItem = new OperatorMenuTask(this, 92, Messages.getString("popupmenu.customer.hotfixdir")); //$NON-NLS-1$

	MenuAction deltaChainInfoItem = new OperatorMenuTask(this, 93, Messages.getString("delta.chain.info.popupmenu.title")); //$NON-NLS-1$

	/**
	 * The two vdr items take ids 94 and 95 and label keys under vdr.popup.
	 */
	MenuAction configureVdrItem = new OperatorMenuTask(this, 94, Messages.getString("vdr.popup.configure.title")); //$NON-NLS-1$

	MenuAction restoreVdrItem = new OperatorMenuTask(this, 95, Messages.getString("vdr.popup.restore.title")); //$NON-NLS-1$
	/**
	 * requestDrillItem holds the highest id in this class, 96, so a new item can take 97 without
	 * clashing with any field here.
	 */
	MenuAction requestDrillItem = new OperatorMenuTask(this, 96, Messages.getString("popup.customer.request.drill")); //$NON-NLS-1$
}
