package forms.beans;

/**
 * Callback used by FieldDocument, which calls changed and then refresh after each edit.
 */
public interface ChangeSource
{
    void refresh();

    /**
     * handle our final change. We need to pass down the component in which the change has occurred.
     */
    void changed(Object component);
}
