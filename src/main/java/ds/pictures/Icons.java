package ds.pictures;

import javax.swing.ImageIcon;

/**
 * Button icons of {@link IconCatalog} under the names some dialogs use.
 */
public final class Icons {

    public static final ImageIcon OK = IconCatalog.buttonOk;
    public static final ImageIcon buttonOk = IconCatalog.buttonOk;
    public static final ImageIcon CANCEL = IconCatalog.buttonCancel;
    public static final ImageIcon buttonCancel = IconCatalog.buttonCancel;
    public static final ImageIcon CLOSE = IconCatalog.buttonCancelAlt;
    public static final ImageIcon MODIFY = IconCatalog.buttonModify;
    public static final ImageIcon modifyIcon = IconCatalog.buttonModify;
    public static final ImageIcon addIcon = IconCatalog.buttonAdd;
    public static final ImageIcon removeIcon = IconCatalog.buttonRemove;
    public static final ImageIcon LICENSE = IconCatalog.menuRegister;
}
