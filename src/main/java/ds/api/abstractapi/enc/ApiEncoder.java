package ds.api.abstractapi.enc;

/**
 * The type a frame names for its encoder (AppFrame.getApiEncoder); nothing calls a member on it.
 */
public interface ApiEncoder
{
}
