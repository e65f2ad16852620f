/*
 * Base for the schedule kinds: the constructor keeps the StatsRecord2, derives an icon and label
 * from config.kind, copies config.offset to scheduleId and config.expiresAt to startDate, then
 * calls calculateNextRun, buildDescription and buildName in that order. Subclasses fill nextRun,
 * description and name in those hooks, and the getters only read the stored fields.
 */
package ds.operator.schedule.scheduletype;

import wire.api.StatsRecord2;
import ds.errmsg.Messages;
import ds.pictures.IconCatalog;
import util.DateValue;

import javax.swing.ImageIcon;

public abstract class ScheduleType {
	private ImageIcon icon;
	private String label;
	private Long scheduleId;
	private DateValue startDate;
	
	/**
	 * Set by the subclass hooks during construction; nextRun stays null where a schedule has no
	 * computed run time.
	 */
	protected String name;
	protected DateValue nextRun;
	protected String description;
	protected StatsRecord2 config;
	
	public final ImageIcon getIcon()
	{
		return this.icon;
	}

	public final String getLabel()
	{
		return this.label;
	}

	public final Long getScheduleId()
	{
		return this.scheduleId;
	}

	public final StatsRecord2 getConfig()
	{
		return this.config;
	}

	public final DateValue getStartDate()
	{
		return this.startDate;
	}

	public final String getName()
	{
		return this.name;
	}

	public final DateValue getNextRun()
	{
		return this.nextRun;
	}

	public final String getDescription()
	{
		return this.description;
	}

	public ScheduleType(StatsRecord2 config) {
		this.config = config;

		// Kinds without a case get a null icon and an empty label; kinds 6 and 9 share the reports
		// icon.
		switch (config.kind) {
		case 1:
			this.icon = IconCatalog.menuSelfHealing;
			this.label = Messages.getString("schedule.type.selfHealing");
			break;

		case 3:
			this.icon = IconCatalog.eventCleanLib;
			this.label = Messages.getString("schedule.type.cleanlibs");
			break;

		case 2:
			this.icon = IconCatalog.eventSysAdmin;
			this.label = Messages.getString("schedule.type.sysAdmin");
			break;

		case 7:
			this.icon = IconCatalog.iconValidation;
			this.label = Messages.getString("schedule.type.validation");
			break;
			
		case 8:
			this.icon = IconCatalog.eventEmptyTrash;
			this.label = Messages.getString("schedule.type.emptytrash");
			break;
			
		case 11:
			this.icon = IconCatalog.iconRecoveryAlias;
			this.label = Messages.getString("schedule.type.remotevdr");
			break;
			
		case 10:
			this.icon = IconCatalog.eventFileSummaryAlt;
			this.label = Messages.getString("schedule.type.optimization");
			break;
			
		case 6:
			this.icon = IconCatalog.menuReports;
			this.label = Messages.getString("schedule.type.reports");
			break;
			
		case 9:
			this.icon = IconCatalog.menuReports;
			this.label = Messages.getString("schedule.type.diskreports");
			break;
			
		default:
			this.icon = null;
			this.label = "";
			break;
		}

		this.scheduleId = config.offset;
		// A null expiresAt leaves startDate null; the subclasses test expiresAt for null.
		this.startDate = config.expiresAt == null ? null : new DateValue(config.expiresAt.getTime(), false);

		// These hooks run inside the superclass constructor, before any subclass field initializer
		// or constructor body, so they may rely only on config and the fields set above.
		this.calculateNextRun();
		this.buildDescription();
		this.buildName();
	}
	
	protected abstract void calculateNextRun();
	protected abstract void buildDescription();
	protected abstract void buildName();
}
