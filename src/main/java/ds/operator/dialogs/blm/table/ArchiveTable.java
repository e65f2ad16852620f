/*
 * Adapts a PackageSpec's entry list to a read-only four-column table: two icon columns, then each
 * entry's path and alias. Row count and cells are read from source.entries on every call, so the
 * table follows that list as it stands. No change events are fired from this model.
 */
package ds.operator.dialogs.blm.table;

import ds.errmsg.Messages;
import ds.operator.dialogs.blm.factory.PackageEntry;
import ds.operator.dialogs.blm.factory.PackageSpec;
import ds.operator.dialogs.blm.tree.TreeNodeRenderer;
import ds.pictures.IconCatalog;
import cell.util.table.SortableTableModel;

import javax.swing.ImageIcon;

/**
 * Provides a table model listing the entries of a package specification.
 */
public final class ArchiveTable extends SortableTableModel {
    private PackageSpec source;

    /**
     * Static, so every instance shares one header array, filled from Messages when the class
     * loads; the first two headers are empty because those columns hold icons.
     */
    private static String[] columnNames = {
        "",
        "",
        Messages.getString("table.title.blmarchive.dirpath"),
        Messages.getString("table.title.blmarchive.file")
    };

    /**
     * Parallel to columnNames; declaring ImageIcon for the first two columns lets the table draw
     * them as icons rather than text.
     */
    private Class[] columnClasses = {
        ImageIcon.class,
        ImageIcon.class,
        String.class,
        String.class
    };

    @Override
    public final int getRowCount() {
        return source.entries.size();
    }

    @Override
    public final String getColumnName(int column) {
        if (column < getColumnCount()) {
            return columnNames[column];
        }

        return "Error :(";
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final Object getValueAt(int row, int column) {
        // Any row or column outside the current bounds yields null instead of an exception.
        if ((row < 0) || (row >= getRowCount()) || (column < 0) || (column >= getColumnCount())) {
            return null;
        }

        PackageEntry pkg;

        switch (column) {
        case 0:
            // startOffset is tested against two sentinels: -1 shows IconCatalog.iconFoldersPlus,
            // -2 shows iconFolder, and every other value shows treeFile.
            if (source.getEntry(row).startOffset == -1L) {
                return IconCatalog.iconFoldersPlus;
            } else if (source.getEntry(row).startOffset == -2L) {
                return IconCatalog.iconFolder;
            } else {
                return IconCatalog.treeFile;
            }

        case 1:
            pkg = source.getEntry(row);
            // endOffset is passed as a type code, so the mapping lives in one place; for example 9
            // gives browseTreeDb and an unlisted value gives treeFolder.
            return TreeNodeRenderer.iconForType(pkg.endOffset);

        case 2:
            pkg = source.getEntry(row);
            return pkg.path;

        case 3:
            pkg = source.getEntry(row);
            return pkg.alias;
        }
        return null;
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    /**
     * Stores the given spec without copying it; getRowCount dereferences it, so it must not be
     * null.
     */
    public ArchiveTable(PackageSpec aSource) {
        source = aSource;
    }
}
