/*
 * Fills the browser's file list with the entries under the selected tree node. The action hands a
 * Runnable to util.DSUtils.runLater and then repaints the frame. The Runnable shows the busy pane,
 * builds a path from the node, sends a query through the frame's connection, replaces the list
 * contents and records the path that BrowseFrame.showStorageInfo later extends.
 */
package app.operator.views;

import wire.api.QueryRequest;
import ds.operator.views.tree.FolderNode;
import ds.operator.views.tree.FolderNode2;
import ds.operator.views.tree.ItemNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ShowFilesAction extends AbstractAction {

    ShowFilesAction(BrowseFrame window, String name) {
        super(name);
        outer = window;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        util.DSUtils.runLater(new Runnable() {
            @Override
            public final void run() {

                // The busy pane covers the frame while the query runs. It is removed at the end
                // even when the query fails, because the catch absorbs the error.
                outer.setGlassPane(outer.busyPane);
                outer.getGlassPane().setVisible(true);

                Object selectedItemObject = outer.fileTree
                        .getLastSelectedPathComponent();
                if (selectedItemObject != null) {
                    Integer platform = (Integer) outer.apiConnection
                            .getProperties().get("PlatformFlag");

                    String sep = "\\";
                    if (platform.intValue() == 2) {
                        sep = "/";
                    }

                    long published = 0;
                    long sort = 0;
                    long iconType = 0;
                    boolean ok = false;

                    // Each node kind supplies the three values from different fields; a node that
                    // matches none leaves ok false, and nothing is sent.
                    if (selectedItemObject instanceof FolderNode2) {
                        FolderNode2 selectedItem = (FolderNode2) selectedItemObject;
                        published = selectedItem.published;
                        sort = selectedItem.position;
                        iconType = selectedItem.fileType;
                        ok = true;
                    }
                    if (selectedItemObject instanceof FolderNode) {
                        FolderNode selectedItem = (FolderNode) selectedItemObject;
                        published = selectedItem.sequence;
                        sort = selectedItem.sortKey;
                        iconType = selectedItem.iconType;
                        ok = true;
                    }
                    if (selectedItemObject instanceof ItemNode) {
                        ItemNode selectedItem = (ItemNode) selectedItemObject;
                        published = selectedItem.kind;
                        sort = selectedItem.sourceId;
                        iconType = selectedItem.resourceType;
                        ok = true;
                    }

                    if (ok == true) {

                        try {
                            QueryRequest request = new QueryRequest();
                            // With basePath /vol, sort 3 and published 5, the path is /vol/3/5.
                            String path = outer.basePath + sep + sort
                                    + sep + published;
                            request.requestPath = path;
                            request.requestType = new Long(iconType).intValue();
                            request.flags = 1;
                            outer.apiConnection.sendAndRemove(request,
                                    QueryRequest.KIND_QUERY);

                            outer.listModel.replaceItems(request.responses);

                            // Recorded only after the list was replaced, so a failed query keeps
                            // the previous path.
                            outer.currentPath = path;
                        } catch (Exception error) {
                            ds.errmsg.ExceptionHandler.printException(error);
                        }
                    }
                }

                outer.setGlassPane(outer.normalPane);

                outer.getGlassPane().setVisible(false);
            }
        });

        outer.repaint();
    }

    /**
     * Frame whose tree, connection, list model and panes the action reads and updates.
     */
    final BrowseFrame outer;

}
