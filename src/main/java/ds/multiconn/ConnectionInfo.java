/*
 * Describes one row of the connection table: its name, address and host, display and tooltip text,
 * state flags and status code, profile parameters, the live MessageHandler session, and a
 * CloseHandlers queue that the table model runs when a session ends or is disconnected. It is
 * Comparable so the rows can be sorted; MenuActionListener sets a sort mode of 0 or 1 on the first
 * row before sorting.
 */
package ds.multiconn;

import wire.api.ProfileInfo;
import messaging.api.abstractapi.MessageHandler;
import ds.util.windows.CloseHandlers;

/**
 * Defines the functionality required of an object that represents a connection
 * used by the connection table model and renderer.
 */
public interface ConnectionInfo extends Comparable {

  public String getName();
  public void   setName(String name);

  public String getAddress();
  public void   setAddress(String address);

  public String getDescription();
  public void   setDescription(String desc);

  public int    getLevel();
  public void   setLevel(int level);

  public String getHost();
  public void   setHost(String host);

  public String getComment();
  public void   setComment(String comment);

  public String getLabel();
  public void   setLabel(String label);

  public void setDuplicate(boolean duplicate);
  public boolean isValid();
  public void    setHidden(boolean hidden);
  public boolean isLocal();
  public void    setBusy(boolean busy);
  public String  getAlias();
  public void    setAlias(String alias);
  /**
   * The cell renderer picks a row's colour from this code.
   */
  public int     getStatusCode();
  public CloseHandlers getTaskQueue();

  public ProfileInfo getApiParams();
  public void setApiParams(ProfileInfo apiParams);

  public MessageHandler getSession();
  public void setSession(MessageHandler session);

  public String getDisplayName();
  /**
   * Decides whether editing the check box connects or disconnects, and which rows survive a
   * rescan.
   */
  public boolean isConnected();

  public void setSortMode(int mode);
  public int  getSortMode();

  public String getTooltip();

}
