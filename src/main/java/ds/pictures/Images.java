package ds.pictures;

import javax.swing.ImageIcon;

/**
 * Button icons of {@link IconCatalog} under the names some dialogs use.
 */
public final class Images {

    public static final ImageIcon buttonOk = IconCatalog.buttonOk;
    public static final ImageIcon buttonCancel = IconCatalog.buttonCancel;
}
