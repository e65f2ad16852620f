package forms.beans;

/**
 * Callback used by FieldDocument, which calls fireStateChanged and then updateBackground after each
 * edit.
 */
public interface ChangeSource
{
    void updateBackground();

    /**
     * handle our final change. We need to pass down the component in which the change has occurred.
     */
    void fireStateChanged(Object component);
}
