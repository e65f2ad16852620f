/*
 * Describes each report type the schedule dialog can offer and builds its parameter panel lazily.
 * createAll decides which type codes are offered: ten always, code 10 and code 11 when their
 * DSOperator feature checks pass, and code 12 when the connection is connected, server-admin and
 * not read-only. Every instance shares the connection, settings record and session it was created
 * with. createPanel picks a panel class by type code, passes those three on and caches the result,
 * so the dialog can swap panels without losing edits.
 */
package app.operator.schedule;

import wire.api.ListBlock;
import wire.api.ProfileRecord8;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.DSOperator;
import app.operator.schedule.model.EmailReportsTableModel;
import app.operator.schedule.report.BackupSetReportPanel;
import app.operator.schedule.report.BackupSetReportSelect;
import app.operator.schedule.report.BackupSetReportSelectPanel;
import app.operator.schedule.report.BackupSetReportSelectPanel2;
import app.operator.schedule.report.BackupSetReportSelectPanel3;
import app.operator.schedule.report.BackupSetSelectPanel;
import app.operator.schedule.report.GlobalListInvoicePanel;
import app.operator.schedule.report.LocalCapacityReportPanel;
import app.operator.schedule.report.LocalCapacityReportSelect;
import app.operator.schedule.report.ReportSchedulePanel;
import app.operator.schedule.report.ReportSelectPanel;
import app.operator.schedule.report.ReportSelectPanel2;
import app.operator.schedule.report.ReportSelectPanel3;
import app.operator.schedule.report.StorageUsageSelectPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public final class ReportType {
    /**
     * Numeric report code. The dialog stores it in settings.level and matches it against that
     * field when loading.
     */
    final int type;
    /**
     * Display name for the combo, looked up from the code in EmailReportsTableModel at
     * construction.
     */
    final String name;
    /**
     * Null until createPanel is first called. The OK handler calls apply on it, so it
     * depends on the panel having been created first.
     */
    ReportSelectPanel3 panel;
    /**
     * The same record is shared by every type from one createAll call, and each panel receives it.
     */
    private final ProfileRecord8 settings;
    private final MessageHandler connection;
    private final ListBlock session;

    /**
     * Private, so instances come only from createAll.
     */
    private ReportType(MessageHandler connection, int type,
                     ProfileRecord8 settings, ListBlock session) {
        this.type = type;
        this.name = EmailReportsTableModel.getReportName(type);
        this.settings = settings;
        this.connection = connection;
        this.session = session;
    }

    /**
     * Returns the cached panel after the first call, so each type builds at most one panel.
     */
    public final JPanel createPanel() {
        // The parameter panel is created on first use and cached
        if (this.panel != null) {
            return this.panel;
        }

        // Every code that createAll produces has its own case; any other code falls back to the
        // panel class used for code 1.
        switch (this.type) {
            case 1:
                this.panel = new BackupSetSelectPanel(this.connection, this.settings, this.session);
                break;
            case 2:
                this.panel = new GlobalListInvoicePanel(this.connection, this.settings, this.session);
                break;
            case 3:
                this.panel = new BackupSetReportSelectPanel2(this.connection, this.settings, this.session);
                break;
            case 4:
                this.panel = new ReportSelectPanel2(this.connection, this.settings, this.session);
                break;
            case 5:
                this.panel = new BackupSetReportSelect(this.connection, this.settings, this.session);
                break;
            case 6:
                this.panel = new StorageUsageSelectPanel(this.connection, this.settings, this.session);
                break;
            case 7:
                this.panel = new BackupSetReportSelectPanel(this.connection, this.settings, this.session);
                break;
            case 8:
                this.panel = new BackupSetReportPanel(this.connection, this.settings, this.session);
                break;
            case 23:
                this.panel = new ReportSelectPanel(this.connection, this.settings, this.session);
                break;
            case 9:
                this.panel = new ReportSchedulePanel(this.connection, this.settings, this.session);
                break;
            case 10:
                this.panel = new LocalCapacityReportPanel(this.connection, this.settings, this.session);
                break;
            case 11:
                this.panel = new LocalCapacityReportSelect(this.connection, this.settings, this.session);
                break;
            case 12:
                this.panel = new BackupSetReportSelectPanel3(this.connection, this.settings, this.session);
                break;
            default:
                this.panel = new BackupSetSelectPanel(this.connection, this.settings, this.session);
                break;
        }
        return this.panel;
    }

    /**
     * The list order becomes the combo order, with 23 placed after 8 and before 9. With ten
     * unconditional entries, the array always holds between ten and thirteen elements.
     */
    public static ReportType[] createAll(MessageHandler connection, ProfileRecord8 settings,
                                     ListBlock session) {
        List reportTypes = new ArrayList(12);
        reportTypes.add(new ReportType(connection, 1,
                settings, session));
        reportTypes.add(new ReportType(connection, 2,
                settings, session));
        reportTypes.add(new ReportType(connection, 3,
                settings, session));
        reportTypes.add(new ReportType(connection, 4,
                settings, session));
        reportTypes.add(new ReportType(connection, 5,
                settings, session));
        reportTypes.add(new ReportType(connection, 6,
                settings, session));
        reportTypes.add(new ReportType(connection, 7,
                settings, session));
        reportTypes.add(new ReportType(connection, 8,
                settings, session));
        reportTypes.add(new ReportType(connection, 23,
                settings, session));
        reportTypes.add(new ReportType(connection, 9,
                settings, session));
        // Code 10 is offered only when feature 16 is enabled.
        if (DSOperator.isFeatureEnabled(16)) {
            reportTypes.add(new ReportType(connection, 10,
                    settings, session));
        }
        // Code 11 needs either feature 17 or feature 18.
        if (DSOperator.isFeatureEnabled(17) ||
                DSOperator.isFeatureEnabled(18)) {
            reportTypes.add(new ReportType(connection, 11,
                    settings, session));
        }
        // Code 12 needs all three connection checks. They are evaluated left to right and stop at
        // the first one that fails.
        if (DSOperator.isConnected(connection) && DSOperator.isServerAdmin(connection) && !DSOperator.isReadOnly(connection)) {
            reportTypes.add(new ReportType(connection, 12, settings, session));
        }

        // toArray fills and returns the presized array, since its length equals the list size.
        ReportType[] reportArray = new ReportType[reportTypes.size()];
        return (ReportType[]) reportTypes.toArray(reportArray);
    }
}
