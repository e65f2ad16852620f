/*
 * A table model over TripleLongRecord rows that shows an icon, a set type name and a chain length,
 * taking midValue as the type id and maxValue as the length. It also holds the static registry of
 * set types that DeltaChainInfoTableModel uses for its own lookups. The registry pairs each type
 * id with an icon and a localized name, and is sorted by name once when the class loads.
 * getIconForType and getTypeName search it linearly and fall back to a generic backup-set icon and
 * the "unknown" message. setRows swaps the row list and fires a change event; getRow returns a
 * record at a given model row.
 */
package ds.operator.dialogs.deltachain;

import wire.api.TripleLongRecord;

import ds.errmsg.Messages;
import ds.pictures.IconCatalog;

import app.util.locale.LocaleComparator;

import cell.util.table.SortableTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.ImageIcon;

public final class DeltaChainSourceTable extends SortableTableModel
{
  private ArrayList rows = new ArrayList(0);
  private static String[] columnNames = new String[] {
      "", 
      Messages.getString("delta.chain.detail.table.settype"), 
      Messages.getString("delta.chain.detail.table.chainlength")
  };
  private Class[] columnClasses = new Class[] {
      javax.swing.ImageIcon.class, java.lang.String.class, java.lang.Long.class
  };
  /**
   * Lookups match on typeId and never on array position; the ids skip values such as 2 and 8, and
   * the literal order is replaced by the sort below. Several ids share an icon, for example 4, 12
   * and 27 all use ICON_TREE_ORA_SERVER.
   */
  public static SetTypeEntry[] sourceTypes = new SetTypeEntry[] {
      new SetTypeEntry(IconCatalog.ICON_TREE_FOLDER_FILE, Messages.getString("dialogs.SelectSetType.FileSystem"), 0), new SetTypeEntry(IconCatalog.ICON_TREE_SQL, 
      Messages.getString("dialogs.SelectSetType.SQL"), 1), new SetTypeEntry(IconCatalog.ICON_TREE_EXCHANGE, 
      Messages.getString("dialogs.SelectSetType.Exchange"), 3), new SetTypeEntry(IconCatalog.ICON_TREE_ORA_SERVER, 
      Messages.getString("dialogs.SelectSetType.Oracle_WINDSC"), 4), new SetTypeEntry(IconCatalog.ICON_PERMISSION, Messages.getString("dialogs.SelectSetType.Permissions"), 5), new SetTypeEntry(
      IconCatalog.ICON_TREE_EMAIL_EXCHANGE, Messages.getString("dialogs.SelectSetType.ExchangeEmail"), 6), 
      new SetTypeEntry(IconCatalog.ICON_OUTLOOK, Messages.getString("dialogs.SelectSetType.OutlookEmail"), 7), 
      new SetTypeEntry(IconCatalog.ICON_TREE_AS400, Messages.getString("dialogs.SelectSetType.AS400"), 9), 
      new SetTypeEntry(IconCatalog.ICON_TREE_MYSQL_SERVER, Messages.getString("dialogs.SelectSetType.MYSQL"), 10), 
      new SetTypeEntry(IconCatalog.ICON_TREE_PSQL, Messages.getString("dialogs.SelectSetType.Postgre"), 11), 
      new SetTypeEntry(IconCatalog.ICON_TREE_ORA_SERVER, Messages.getString("dialogs.SelectSetType.Oracle_LINUXDSC"), 12), 
      new SetTypeEntry(IconCatalog.ICON_TREE_DB2_SERVER, Messages.getString("dialogs.SelectSetType.DB2"), 15), new SetTypeEntry(
      IconCatalog.ICON_LOTUS, Messages.getString("dialogs.SelectSetType.LotusEmail"), 16), new SetTypeEntry(
      IconCatalog.ICON_TREE_LOTUS, Messages.getString("dialogs.SelectSetType.GroupwiseEmail"), 17), new SetTypeEntry(
      IconCatalog.ICON_SP, Messages.getString("dialogs.SelectSetType.SharePoint"), 18), 
      new SetTypeEntry(IconCatalog.ICON_VMWARE, Messages.getString("dialogs.SelectSetType.VMware"), 20), 
      new SetTypeEntry(IconCatalog.ICON_XEN, Messages.getString("backup.sourcetype.xenserver"), 21), 
      new SetTypeEntry(IconCatalog.ICON_SYBASE, Messages.getString("dialogs.SelectSetType.Sybase"), 22), 
      new SetTypeEntry(IconCatalog.ICON_LOTUS_DOMINO, Messages.getString("dialogs.SelectSetType.Domino"), 23), 
      new SetTypeEntry(IconCatalog.ICON_DISK, Messages.getString("dialogs.SelectSetType.HyperV"), 24), 
      new SetTypeEntry(IconCatalog.ICON_VSS_SQL_SERVER, Messages.getString("dialogs.SelectSetType.VSS_SQL"), 25), 
      new SetTypeEntry(IconCatalog.ICON_VSS_EXCHANGE, Messages.getString("dialogs.SelectSetType.VSS_Exchange"), 26), 
      new SetTypeEntry(IconCatalog.ICON_TREE_ORA_SERVER, Messages.getString("dialogs.SelectSetType.Oracle_SBT"), 27), 
      new SetTypeEntry(IconCatalog.ICON_VSS_SP, Messages.getString("dialogs.SelectSetType.VSS_SharePoint"), 28), 
      new SetTypeEntry(IconCatalog.ICON_VMWARE, Messages.getString("dialogs.SelectSetType.VMware_VADP"), 29), 
      new SetTypeEntry(IconCatalog.ICON_TREE_ANDROID, Messages.getString("dialogs.SelectSetType.Android"), 31), 
      new SetTypeEntry(IconCatalog.ICON_TREE_IPHONE, Messages.getString("dialogs.SelectSetType.Apple_iOS"), 30), 
      new SetTypeEntry(IconCatalog.ICON_DISK, Messages.getString("dialogs.SelectSetType.ClusterHyperV"), 32), 
      new SetTypeEntry(IconCatalog.ICON_SALESFORCE, Messages.getString("dialogs.SelectSetType.Salesforce"), 34), 
      new SetTypeEntry(IconCatalog.ICON_GOOGLE_APPS, Messages.getString("dialogs.SelectSetType.GoogleApps"), 35), 
      new SetTypeEntry(IconCatalog.ICON_OFFICE_365, Messages.getString("dialogs.SelectSetType.Office365"), 36), 
      new SetTypeEntry(IconCatalog.ICON_VM_REPLICATION, Messages.getString("dialogs.SelectSetType.VM_Replication"), 38), 
      new SetTypeEntry(IconCatalog.ICON_OFFICE_365_GROUP, Messages.getString("dialogs.SelectSetType.Office365Groups"), 42)
  };
  
  /**
   * Runs once at class initialization, so index order always follows the localized names, compared
   * case-insensitively by LocaleComparator, rather than the ids.
   */
  static
  {
    // keep the set types ordered by their localized names
    Arrays.sort(sourceTypes, new Comparator() {
      public final int compare(Object o1, Object o2) {
        SetTypeEntry s1 = (SetTypeEntry)o1;
        SetTypeEntry s2 = (SetTypeEntry)o2;
        return LocaleComparator.compareIgnoreCase(s1.name, s2.name);
      }
    });
  }
  
  public final TripleLongRecord getRow(int row) {
    // Rows past the end yield null; callers must handle that case.
    if (row >= rows.size()) {
      return null;
    }
    return (TripleLongRecord)rows.get(row);
  }
  
  public final int getRowCount()
  {
    return rows.size();
  }
  
  public final String getColumnName(int column)
  {
    if (column < getColumnCount()) {
      return columnNames[column];
    }
    return "Error :("; }
  
  public final int getColumnCount() { return columnNames.length; }
  
  public static ImageIcon getIconForType(long type)
  {
    // Linear search in which the first entry with a matching typeId wins. Example: type 2 has no
    // entry and falls through to ICON_TREE_BKP_SET.
    for (int i = 0; i < sourceTypes.length; i++) {
      if (sourceTypes[i].typeId == type) {
        return sourceTypes[i].icon;
      }
    }
    return IconCatalog.ICON_TREE_BKP_SET;
  }
  

  public static String getTypeName(long type)
  {
    for (int i = 0; i < sourceTypes.length; i++) {
      if (sourceTypes[i].typeId == type) {
        // Only id 42 gets the rewrite, and it is applied at lookup time, so the class-load sort
        // still used the unrewritten name. The pattern contains no regex metacharacters and
        // therefore matches literally.
        if (type == 42L) {
          return sourceTypes[i].name.replaceAll("Office 365", "Microsoft 365");
        }
        return sourceTypes[i].name;
      }
    }
    // Any id without a registry entry shows the localized "unknown" text.
    return Messages.getString("common.unknown");
  }
  
  public final Object getValueAt(int row, int col)
  {
    if ((row >= rows.size()) || (col < 0) || (col >= getColumnCount())) {
      return null;
    }
    TripleLongRecord r = (TripleLongRecord)rows.get(row);
    switch (col) {
    case 0: 
      return getIconForType(r.midValue);
    case 1: 
      return getTypeName(r.midValue);
    case 2: 
      // Autoboxed to Long, matching the class declared for column 2.
      return r.maxValue;
    }
    return "Error :(";
  }
  

  public final void setRows(ArrayList newRows)
  {
    // The caller's list is kept by reference and is not copied.
    rows = newRows;
    fireTableDataChanged();
  }
  
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }
  
  public final Class getColumnClass(int c)
  {
    return columnClasses[c];
  }
}
