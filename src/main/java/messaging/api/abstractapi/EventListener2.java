package messaging.api.abstractapi;

/**
 * Receives an event.
 */
public interface EventListener2
{
    /**
     * Called when an event occurs.
     */
    void onEvent(MessageHandler event);
}
