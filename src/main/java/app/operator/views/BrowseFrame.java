/*
 * Presents a browsable tree of a volume beside a file list in an internal frame, and turns tree
 * and list selections into requests sent through the shared MessageHandler. The constructor builds
 * the tree model, lays out the components and starts the root loading; the model reports back
 * through addChild and reportProgress, which may be called off the event thread. Listener objects
 * forward key, mouse, selection and close events into the static access$ methods, which open
 * context menus, statistics, storage details or tear the frame down. basePath, currentPath and the
 * list model are shared with ShowFilesAction, which fills the list and records the path that
 * showStorageInfo later extends.
 */
package app.operator.views;

import wire.api.AuthToken;
import wire.api.MessageRecord2;
import wire.api.ScheduleEntry;
import messaging.api.abstractapi.MessageHandler;
import ds.operator.views.list.EntryListModel;
import ds.operator.views.tree.FolderNode;
import ds.operator.views.tree.FolderNode2;
import ds.operator.views.tree.FolderTreeModel;
import ds.operator.views.tree.ItemNode;
import ds.operator.views.tree.NodeCellRenderer;
import ds.operator.views.tree.RootNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.MutableTreeNode;

public final class BrowseFrame extends JInternalFrame implements
        ds.operator.views.tree.TreeCallback, ds.util.windows.CloseAction {
    /**
     * Connection used for every request; its properties must hold an Integer under PlatformFlag,
     * or the separator lookups fail with a NullPointerException.
     */
    public MessageHandler apiConnection;

    /**
     * Set to null by access$400 when the frame closes, which turns addChild into a no-op from then
     * on.
     */
    FolderTreeModel treeModel;

    /**
     * Backs fileList; its contents are replaced wholesale by ShowFilesAction with query responses,
     * and reset to pendingItems on tree selection or close.
     */
    EntryListModel listModel = new EntryListModel();

    /**
     * Root path of the volume; every request path is built by appending to it.
     */
    String basePath;

    /**
     * Path of the last successful file query, set only by ShowFilesAction; showStorageInfo appends
     * the chosen entry to it.
     */
    String currentPath;

    String volumeName;

    /**
     * Passed to each NodeCellRenderer, both at construction and whenever updateUI rebuilds the
     * renderer.
     */
    private int displayMode;

    /**
     * Enables the reload entry in the root node's context menu.
     */
    boolean canReload;

    /**
     * Glass pane captured before any swap, so access$300 and ShowFilesAction can restore it after
     * a busy period.
     */
    Component normalPane;

    Component busyPane = new util.GlassPane();

    private AbstractAction showFilesAction = new ShowFilesAction(this,
            ds.errmsg.Messages.getString("view.setbrowser.popmenu.showfiles"));

    private AbstractAction statisticsAction = new ModeToggleAction(this,
            ds.errmsg.Messages
                    .getString("view.setbrowser.popmenu.statistics"));

    private AbstractAction reloadAction = new ReloadTreeAction(this,
            ds.errmsg.Messages.getString("view.setbrowser.popmenu.reloadview"));

    public java.lang.String summary = "";

    /**
     * Static, so the same list object is handed to every frame's list model whenever one is
     * cleared.
     */
    static ArrayList pendingItems = new ArrayList();

    private JLabel statusLabel;

    private JScrollPane treeScroll;

    private JScrollPane listScroll;

    private JSplitPane splitPane;

    JList fileList;

    JTree fileTree;

    JTextField pathField;

    /**
     * Dialogs opened from this frame are registered here only while they are shown; the frame
     * itself is unregistered on close.
     */
    ds.util.windows.CloseHandlers windowManager;

    /**
     * Tells the model that every current child of toAdd is new by passing the indices 0 to n-1,
     * for example {0, 1, 2} for three children. Does nothing once the frame has closed and
     * treeModel is null.
     */
    @Override
    public final void addChild(MutableTreeNode toAdd) {
        if (treeModel != null) {
            int[] temp = new int[toAdd.getChildCount()];
            for (int i = 0; i < toAdd.getChildCount(); ++i) {
                temp[i] = i;
            }
            treeModel.nodesWereInserted(toAdd, temp);
        }
    }

    public BrowseFrame(MessageHandler api,
            ds.util.windows.CloseHandlers manager, String rootPath,
            String displayName, int flags, boolean reload) {
        java.awt.GridBagConstraints gridBagConstraints;

        // Keep the default glass pane before anything replaces it, so the busy state can be undone
        // later.
        normalPane = getGlassPane();

        this.apiConnection = api;
        windowManager = manager;
        volumeName = displayName;
        displayMode = flags;
        // The model is built before the tree so the tree can use it at once; this frame serves as
        // both its owner and its progress callback.
        treeModel = new FolderTreeModel(this, apiConnection, rootPath,
                displayName, this, reload);
        canReload = reload;
        basePath = rootPath;

        splitPane = new JSplitPane();
        treeScroll = new JScrollPane();
        fileTree = new JTree();
        listScroll = new JScrollPane();
        fileList = new JList();
        statusLabel = new JLabel();
        pathField = new JTextField();

        getContentPane().setLayout(new GridBagLayout());

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        addInternalFrameListener(new InternalFrameCloseListener(this));

        splitPane.setResizeWeight(0.5);
        splitPane.setPreferredSize(new java.awt.Dimension(450, 270));

        fileTree.setModel(treeModel);
        fileTree.addTreeSelectionListener(new TreeSelectionHandler(this));
        fileTree.addKeyListener(new KeyPressHandler(this));
        fileTree.addMouseListener(new MouseEventHandler(this));

        treeScroll.setViewportView(fileTree);
        splitPane.setLeftComponent(treeScroll);

        fileList.setModel(listModel);
        fileList.addKeyListener(new KeyEventForwarder(this));
        fileList.addMouseListener(new MouseEventForwarder(this));
        listScroll.setViewportView(fileList);

        splitPane.setRightComponent(listScroll);

        // The split pane takes row 1 across both columns and absorbs all extra space.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 3);
        getContentPane().add(splitPane, gridBagConstraints);

        statusLabel.setText(ds.errmsg.Messages.getString("setbrowse.status"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        getContentPane().add(statusLabel, gridBagConstraints);

        pathField.setEditable(false);
        // No gridx or gridy is set, so the field is placed next to the status label in row 0 and
        // stretches horizontally.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(pathField, gridBagConstraints);

        pack();

        // Single selection is relied on by access$600, which reads only the first selected row.
        fileTree.getSelectionModel().setSelectionMode(
                javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        fileTree.setCellRenderer(new NodeCellRenderer(displayMode));
        fileList.getSelectionModel().setSelectionMode(
                javax.swing.ListSelectionModel.SINGLE_SELECTION);
        fileTree.putClientProperty("JTree.lineStyle", "Angled");

        // Loading starts last, after the model, listeners and renderer are in place, so callbacks
        // from the load find a complete tree to update.
        RootNode root = (RootNode) treeModel.getRoot();
        root.startLoading();
    }

    /**
     * Maps a progress code to a localized message; unknown codes yield an empty string. For code
     * 2, a count of 30 against 100 expected uses the known-total message, while 120 against 100
     * falls back to the message that shows only the current count. Code 100 ignores the counts and
     * formats the path instead.
     */
    public static final String progressText(int contentType, long current,
            long expected, String path) {
        String result = "";

        switch (contentType) {
        case 0:
            result = ds.errmsg.Messages.getString("setbrowse.msg.waiting");
            break;
        case 1:
            result = ds.errmsg.Messages.getFormatted(
                    "setbrowse.msg.estimating", new Object[] { new Long(
                            current) });
            break;
        case 2:
            if (current <= expected) {
                result = ds.errmsg.Messages.getFormatted(
                        "setbrowse.msg.scan_known", new Object[] {
                                new Long(current), new Long(expected) });
            } else {
                result = ds.errmsg.Messages.getFormatted(
                        "setbrowse.msg.scan_unknown", new Object[] { new Long(
                                current) });
            }
            break;
        case 3:
            result = ds.errmsg.Messages.getFormatted("setbrowse.msg.diskload",
                    new Object[] { new Long(current) });
            break;
        case 100:
            result = ds.errmsg.Messages.getFormatted(
                    "setbrowse.msg.browsing", path);
            break;
        default:
            // ignore unknown progress types
        }

        return result;
    }

    @Override
    public final void reportProgress(int contentType, long current,
            long expected) {
        String label = progressText(contentType, current, expected, basePath);
        // Only code 100 passes true to the update task.
        UiUpdateTask task = new UiUpdateTask(this, label,
                (contentType == 100));
        // On the event thread the task runs at once, because invokeAndWait cannot be called there;
        // from any other thread the caller blocks until the update has run, and failures are only
        // printed.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (Exception error) {
            ds.errmsg.ExceptionHandler.printException(error);
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // fileTree is still null when the superclass constructor calls updateUI, so the renderer
        // is rebuilt only once the tree exists.
        if (fileTree != null) {
            fileTree.setCellRenderer(new NodeCellRenderer(displayMode));
            fileTree.repaint();
        }
    }

    /**
     * Builds a menu for the selected tree node: Show files for a browsable FolderNode2, a loaded
     * FolderNode or an ItemNode with non-zero kind, plus the statistics entry. The root gets
     * reload and statistics only when canReload is set, and any other node shows nothing.
     */
    private void showPopupMenu(int x, int y) {
        Object selectedItem;
        selectedItem = fileTree.getLastSelectedPathComponent();
        if (selectedItem == null) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();

        if (selectedItem instanceof FolderNode2) {
            FolderNode2 folder = (FolderNode2) selectedItem;
            if (folder.browsable) {
                menu.add(showFilesAction);
            }
        } else if (selectedItem instanceof FolderNode) {
            FolderNode folder = (FolderNode) selectedItem;
            if (folder.loaded) {
                menu.add(showFilesAction);
            }
        } else if (selectedItem instanceof ItemNode) {
            ItemNode item = (ItemNode) selectedItem;
            if (item.kind != 0) {
                menu.add(showFilesAction);
            }
        } else if (selectedItem instanceof RootNode && canReload) {
            menu.add(reloadAction);
        } else {
            return;
        }
        menu.add(statisticsAction);
        if (menu.getComponentCount() <= 0) {
            return;
        }
        ds.export.html.HtmlExportUtils.applyMnemonics(menu);
        menu.show(fileTree, x, y);
    }

    /**
     * Walks the subtree depth first, adding one MessageRecord2 that carries the published value
     * for each node whose published value is positive. Every child is cast to FolderNode2, so the
     * subtree must hold only that type.
     */
    private void collectRecords(AuthToken set, FolderNode2 current) {
        if (current == null) {
            return;
        }
        if (current.published > 0) {
            MessageRecord2 addition = new MessageRecord2();
            addition.published = current.published;
            set.requests.add(addition);
        }
        Enumeration iter = current.children();
        while (iter.hasMoreElements()) {
            collectRecords(set, (FolderNode2) iter.nextElement());
        }
    }

    /**
     * Shows statistics for the selected tree node. An ItemNode's statistics come from its own
     * entry with no request; any other node sends an AuthToken naming a path and sums the
     * statistics decoded from every response.
     */
    public final void openSelection() {
        AuthToken authSet;

        Integer platform = (Integer) apiConnection.getProperties().get(
                "PlatformFlag");

        // Flag value 2 selects a forward slash; any other value keeps the backslash.
        String sep = "\\";
        if (platform.intValue() == 2) {
            sep = "/";
        }

        Object selectedItem;
        selectedItem = fileTree.getLastSelectedPathComponent();
        if (selectedItem == null) {
            return;
        }
        authSet = new AuthToken();

        if (selectedItem instanceof RootNode) {
            authSet.userName = basePath;

        } else if (selectedItem instanceof FolderNode) {
            FolderNode item = (FolderNode) selectedItem;

            // For example, basePath C:\data and sortKey 7 give C:\data\7.
            authSet.userName = basePath + sep + item.sortKey;

            // these node types are requested by the base path
            if (item.iconType == 9 || item.iconType == 11 || item.iconType == 12
                    || item.iconType == 10) {
                authSet.userName = basePath;
            }

        } else if (selectedItem instanceof FolderNode2) {
            FolderNode2 item = (FolderNode2) selectedItem;
            // The subtree's positive published values travel with the request as records.
            authSet.userName = basePath + sep + item.position;
            collectRecords(authSet, item);

        } else if (selectedItem instanceof ItemNode) {
            /* display statistics */
            ItemNode item = (ItemNode) selectedItem;
            // Walk up to the enclosing Frame to parent the dialog; the loop ends at null if there
            // is none.
            Container current = getParent();
            while (current != null && !(current instanceof Frame)) {
                current = current.getParent();
            }

            app.constants.Statistics stats = new app.constants.Statistics();
            stats.archiveFileNumber = item.entry.height;
            stats.masterSize = item.entry.depth;
            stats.regularDsSize = item.entry.x;
            stats.archiveSize = item.entry.y;
            stats.archiveDsSize = item.entry.z;
            stats.deltaFileNumber = item.entry.rate;
            stats.deltaSize = item.entry.cap;
            stats.masterFileNumber = item.entry.floor;
            stats.fileNumber = item.entry.ceiling;
            stats.librarySize = item.entry.offset;
            stats.masterDsSize = item.entry.span;
            stats.dsSize = item.entry.step;
            stats.deltaDsSize = item.entry.shift;
            stats.regularFileNumber = item.entry.mask;
            stats.regularSize = item.entry.stride;
            // Both timestamps are divided by 1000, so a getTime() of 1500 is stored as 1.
            stats.calculatedOn = item.entry.startedAt.getTime() / 1000;
            stats.lastBackup = item.entry.stoppedAt.getTime() / 1000;

            StatisticsDialog dialog = new StatisticsDialog((Frame) current, true);
            dialog.updateStatistics(stats);
            dialog.setLocation(util.DSUtils
                    .centeredOffset(current, (Component) dialog));

            // The dialog is registered with the window manager only for the duration of show().
            windowManager.register(dialog);
            dialog.show();
            windowManager.unregister(dialog);

            return;
        }

        try {
            // This call fills the token with responses; if reportError then returns 1, the method
            // ends without a dialog.
            apiConnection.sendAndRemove(authSet, AuthToken.KIND_LARGE);

            /* display the error message, if necessary */
            Container current = getParent();
            while (current != null && !(current instanceof Frame)) {
                current = current.getParent();
            }
            if (ds.errmsg.ErrorDialogs.reportError(current, authSet) == 1) {
                return;
            }

            // With no responses, no dialog is shown.
            if (authSet.responses.size() > 0) {
                app.constants.Statistics local;
                app.constants.Statistics totals = new app.constants.Statistics();
                for (int j = 0; j < authSet.responses.size(); ++j) {
                    MessageRecord2 temp = (MessageRecord2) authSet.responses
                            .get(j);
                    // A fresh all-zero record for each response, so a response that fails the
                    // checks below adds nothing to the totals.
                    local = new app.constants.Statistics();

                    // The payload is decoded only when abstractText is longer than four characters
                    // and the payload is non-empty.
                    if (temp.abstractText.length() > 4) {
                        byte[] tempData = temp.payload;
                        if (tempData.length != 0) {
                            // Each of the first eight values combines two reads four bytes apart,
                            // with the second shifted into the upper 32 bits: reads of 5 at offset
                            // 0 and 1 at offset 4 give 5 + 2^32 = 4294967301. From offset 80 on,
                            // each value is a single read at four-byte steps.
                            local.archiveDsSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 0);
                            local.archiveDsSize += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 4) << 32);
                            local.masterDsSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 8);
                            local.masterDsSize += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 12) << 32);
                            local.masterFileNumber = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 16);
                            local.masterFileNumber += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 20) << 32);
                            local.masterSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 24);
                            local.masterSize += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 28) << 32);
                            local.regularFileNumber = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 32);
                            local.regularFileNumber += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 36) << 32);
                            local.deltaFileNumber = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 40);
                            local.deltaFileNumber += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 44) << 32);
                            local.dsSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 48);
                            local.dsSize += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 52) << 32);
                            local.fileNumber = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 56);
                            local.fileNumber += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 60) << 32);
                            local.regularDsSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 64);
                            local.regularDsSize += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 68) << 32);
                            local.regularSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 72);
                            local.regularSize += (ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 76) << 32);
                            local.archiveSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 80);
                            local.librarySize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 84);
                            local.deltaSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 88);
                            local.archiveFileNumber = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 92);
                            local.deltaDsSize = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 96);
                            local.lastBackup = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 100);
                            local.calculatedOn = ds.export.html.HtmlExportUtils
                                    .readLittleEndianLong(tempData, 104);
                        }
                    }

                    // Counts and sizes are summed across all responses.
                    totals.archiveFileNumber += local.archiveFileNumber;
                    totals.masterSize += local.masterSize;
                    totals.regularDsSize += local.regularDsSize;
                    totals.archiveSize += local.archiveSize;
                    totals.archiveDsSize += local.archiveDsSize;
                    totals.deltaFileNumber += local.deltaFileNumber;
                    totals.deltaSize += local.deltaSize;
                    totals.masterFileNumber += local.masterFileNumber;
                    totals.fileNumber += local.fileNumber;
                    totals.librarySize += local.librarySize;
                    totals.masterDsSize += local.masterDsSize;
                    totals.dsSize += local.dsSize;
                    totals.deltaDsSize += local.deltaDsSize;
                    totals.regularFileNumber += local.regularFileNumber;
                    totals.regularSize += local.regularSize;

                    // Timestamps keep the latest value instead of a sum.
                    if (totals.calculatedOn < local.calculatedOn) {
                        totals.calculatedOn = local.calculatedOn;
                    }
                    if (totals.lastBackup < local.lastBackup) {
                        totals.lastBackup = local.lastBackup;
                    }
                }

                StatisticsDialog dialog = new StatisticsDialog((Frame) current,
                        true);
                dialog.updateStatistics(totals);
                dialog.setLocation(util.DSUtils
                        .centeredOffset(current, (Component) dialog));

                windowManager.register(dialog);
                dialog.show();
                windowManager.unregister(dialog);
            }
        } catch (Exception error) {
            ds.errmsg.ExceptionHandler.printException(error);
        }
    }

    /**
     * Opens storage details for the selected list entry, and returns at once when the list has no
     * selection. The file type comes from whichever node kind is selected in the tree; it stays 0
     * when nothing is selected.
     */
    public final void showStorageInfo() {
        int selectedIndex;

        selectedIndex = fileList.getSelectedIndex();
        if (selectedIndex < 0) {
            return;
        }
        Container current;

        long fileType = 0;
        Object selectedItem;
        selectedItem = fileTree.getLastSelectedPathComponent();
        if (selectedItem != null) {
            if (selectedItem instanceof FolderNode2) {
                FolderNode2 temp = (FolderNode2) selectedItem;
                fileType = temp.fileType;
            }
            if (selectedItem instanceof FolderNode) {
                FolderNode temp = (FolderNode) selectedItem;
                fileType = temp.iconType;
            }
            if (selectedItem instanceof ItemNode) {
                ItemNode temp = (ItemNode) selectedItem;
                fileType = temp.resourceType;
            }
        }

        Integer platform = (Integer) apiConnection.getProperties().get(
                "PlatformFlag");

        String sep = "\\";
        if (platform.intValue() == 2) {
            sep = "/";
        }

        // Indexes the model's items directly, so the list must still match listModel.items.
        ScheduleEntry selected = (ScheduleEntry) listModel.items
                .get(selectedIndex);

        current = getParent();
        while (current != null && !(current instanceof Frame)) {
            current = current.getParent();
        }
        // The pattern is currentPath, the separator, the entry's checksum and .*: with currentPath
        // /vol/3/5 and checksum 42 it becomes /vol/3/5/42.*. currentPath comes from the last
        // ShowFilesAction.
        StorageInfoDialog storageInfo = new StorageInfoDialog((Frame) current,
                true, apiConnection, currentPath + sep + selected.checksum
                        + ".*", 0, fileType);
        // The title shows currentPath after util.DSUtils.bumpBuild, not the raw path passed to the
        // dialog.
        storageInfo.setTitle(ds.errmsg.Messages.getFormatted(
                "storageinfo.title", selected.label)
                + " ("
                + util.DSUtils.bumpBuild(currentPath, sep)
                + sep
                + selected.checksum
                + ".*)");
        // Centered on the owning frame when one was found, otherwise on the screen.
        if (current != null) {
            storageInfo.setLocation(util.DSUtils.centeredOffset(current,
                    storageInfo));
        } else {
            storageInfo.setLocation(util.DSUtils.centeredOnScreen(storageInfo));
        }

        windowManager.register(storageInfo);
        storageInfo.show();
        windowManager.unregister(storageInfo);
    }

    /**
     * Builds the list's context menu: storage info, then a separator and print and save entries
     * that act on fileList, with files.txt passed as the file name.
     */
    final void showListPopup(int x, int y) {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem showStorage;

        showStorage = new JMenuItem(ds.errmsg.Messages
                .getString("view.setbrowser.popmenu.storageinfo"));
        showStorage.addActionListener(new RefreshListener(this));
        menu.add(showStorage);

        Container current = getParent();
        while (current != null && !(current instanceof Frame)) {
            current = current.getParent();
        }

        menu.add(new JSeparator());
        menu.add(new ds.util.list.ListPrintMenuItem((Frame) current, fileList));
        menu.add(new ds.util.list.SaveListMenuItem((Frame) current, fileList,
                "files.txt"));

        ds.export.html.HtmlExportUtils.applyMnemonics(menu);
        menu.show(fileList, x, y);
    }

    @Override
    public final void close() {
        // Called through the CloseAction interface; the frame is hidden first and then released.
        setVisible(false);
        dispose();
    }

    // switches the busy glass pane on or off
    static void access$300(BrowseFrame frame, boolean busy) {
        // True puts busyPane over the frame and shows it; false restores the glass pane captured
        // at construction and hides it.
        if (busy) {
            frame.setGlassPane(frame.busyPane);
        } else {
            frame.setGlassPane(frame.normalPane);
        }
        frame.getGlassPane().setVisible(busy);
    }

    /**
     * Tears the frame down on close: unregisters it, removes root children from index 0 until none
     * remain, clears the list to pendingItems and drops both models, after which addChild does
     * nothing.
     */
    static void access$400(BrowseFrame frame, InternalFrameEvent event) {
        frame.windowManager.unregister(frame);
        RootNode root = (RootNode) frame.treeModel.getRoot();
        while (root.getChildCount() > 0) {
            root.remove(0);
        }
        frame.listModel.replaceItems(pendingItems);
        frame.treeModel = null;
        frame.listModel = null;
    }

    /**
     * Any change of tree selection clears the file list to pendingItems, so files appear only
     * after Show files runs for the new node.
     */
    static void access$500(BrowseFrame frame, TreeSelectionEvent event) {
        frame.listModel.replaceItems(pendingItems);
    }

    /**
     * Alt+Enter or the context-menu key, when the tree has a selection, opens the tree menu just
     * below the first selected row.
     */
    static void access$600(BrowseFrame frame, KeyEvent event) {
        if ((event.isAltDown() && event.getKeyCode() == KeyEvent.VK_ENTER
                || event.getKeyCode() == KeyEvent.VK_CONTEXT_MENU)
                && frame.fileTree.getSelectionCount() != 0) {
            int row = frame.fileTree.getSelectionRows()[0];
            Rectangle rowBounds = frame.fileTree.getRowBounds(row);
            frame.showPopupMenu(rowBounds.x, rowBounds.y + rowBounds.height);
        }
    }

    /**
     * Opens the tree menu at the pointer only when the event is the platform's popup trigger.
     */
    static void access$700(BrowseFrame frame, MouseEvent event) {
        if (event.isPopupTrigger()) {
            frame.showPopupMenu(event.getX(), event.getY());
        }
    }

    /**
     * Same popup-trigger check as access$700, for another mouse event.
     */
    static void access$800(BrowseFrame frame, MouseEvent event) {
        if (event.isPopupTrigger()) {
            frame.showPopupMenu(event.getX(), event.getY());
        }
    }

    /**
     * Same popup-trigger check again, for a third mouse event.
     */
    static void access$900(BrowseFrame frame, MouseEvent event) {
        if (event.isPopupTrigger()) {
            frame.showPopupMenu(event.getX(), event.getY());
        }
    }

    /**
     * Alt+Enter or the context-menu key opens the list menu below the selected cell. With no
     * selection it does nothing and does not fall through to the Enter case. Plain Enter opens
     * storage info.
     */
    static void access$1000(BrowseFrame frame, KeyEvent event) {
        if (event.isAltDown() && event.getKeyCode() == KeyEvent.VK_ENTER
                || event.getKeyCode() == KeyEvent.VK_CONTEXT_MENU) {
            int selectedIndex = frame.fileList.getSelectedIndex();
            if (selectedIndex >= 0) {
                Rectangle cellBounds = frame.fileList.getCellBounds(
                        selectedIndex, selectedIndex);
                frame.showListPopup(cellBounds.x,
                        cellBounds.y + cellBounds.height);
                return;
            }
        } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            frame.showStorageInfo();
        }
    }

    /**
     * Enter opens storage info, which itself returns when no list row is selected.
     */
    static void access$1100(BrowseFrame frame, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            frame.showStorageInfo();
        }
    }

    /**
     * A double click opens storage info and returns before the popup check, so it never also shows
     * the menu.
     */
    static void access$1200(BrowseFrame frame, MouseEvent event) {
        if (event.getClickCount() == 2) {
            frame.showStorageInfo();
            return;
        }
        if (event.isPopupTrigger()) {
            frame.showListPopup(event.getX(), event.getY());
        }
    }

    /**
     * Opens the list menu at the pointer only on the platform's popup trigger.
     */
    static void access$1300(BrowseFrame frame, MouseEvent event) {
        if (event.isPopupTrigger()) {
            frame.showListPopup(event.getX(), event.getY());
        }
    }

    /**
     * Same popup-trigger check as access$1300, for another mouse event.
     */
    static void access$1400(BrowseFrame frame, MouseEvent event) {
        if (event.isPopupTrigger()) {
            frame.showListPopup(event.getX(), event.getY());
        }
    }
}
