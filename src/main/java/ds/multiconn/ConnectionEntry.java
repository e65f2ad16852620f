package ds.multiconn;

import wire.api.ProfileInfo;
import messaging.api.abstractapi.MessageHandler;
import util.ConfigFile;
import ds.util.windows.CloseHandlers;

import java.util.NoSuchElementException;

/**
 * One system in the connection list: its host and port as the user entered them, the alias, and
 * the session while connected. Entries are kept in the "connect" section of the settings as
 * "host port alias".
 */
public final class ConnectionEntry implements ConnectionInfo
{
	private String name;
	private String address;
	private int port;
	private String description = "";
	private int level;
	private String host;
	private String comment = "";
	private String label = "";
	private String alias;
	private boolean duplicate;
	private boolean hidden;
	private boolean busy;
	private int sortMode;
	private CloseHandlers taskQueue = new CloseHandlers();
	private ProfileInfo apiParams = new ProfileInfo();
	private MessageHandler session;

	public ConnectionEntry(String host, int port, String alias)
	{
		// a system on another port than 4404 is told apart from the others on its host by the port
		this.name = port == 4404 ? host : host + ":" + port;
		this.address = host;
		this.host = host;
		this.port = port;
		this.alias = alias;
	}

	/**
	 * Reads the entry stored as "host port [alias]".
	 */
	public static ConnectionEntry parse(String value)
	{
		String[] parts = value.trim().split("\\s+", 3);
		int port = parts.length > 1 ? Integer.parseInt(parts[1]) : 4404;
		return new ConnectionEntry(parts[0], port, parts.length > 2 ? parts[2] : "");
	}

	/**
	 * Stores the entry after the last one of the "connect" section, unless it is there already.
	 */
	public final void saveTo(ConfigFile config)
	{
		if (config == null)
			return;
		String value = address + " " + port + " " + alias;
		int i = 0;
		try
		{
			while (true)
			{
				String stored = config.settings.get("connect", "host" + i);
				if (parse(stored).address.equalsIgnoreCase(address) && parse(stored).port == port)
					return;
				i++;
			}
		}
		catch (NoSuchElementException e)
		{
			// i is the first free index
		}
		config.settings.setString("connect", "host" + i, value.trim());
		// An entry written here already has its own port, so the one-time port rewrite is done.
		config.settings.setString("connect", "IANAUpdated", "true");
		config.save();
	}

	public final int getPort() { return port; }
	public final String getName() { return name; }
	public final void setName(String name) { this.name = name; }
	public final String getAddress() { return address; }
	public final void setAddress(String address) { this.address = address; }
	public final String getDescription() { return description; }
	public final void setDescription(String desc) { description = desc; }
	public final int getLevel() { return level; }
	public final void setLevel(int level) { this.level = level; }
	public final String getHost() { return host; }
	public final void setHost(String host) { this.host = host; }
	public final String getComment() { return comment; }
	public final void setComment(String comment) { this.comment = comment; }
	public final String getLabel() { return label; }
	public final void setLabel(String label) { this.label = label; }
	public final void setDuplicate(boolean duplicate) { this.duplicate = duplicate; }
	public final void setHidden(boolean hidden) { this.hidden = hidden; }
	public final void setBusy(boolean busy) { this.busy = busy; }
	public final String getAlias() { return alias; }
	public final void setAlias(String alias) { this.alias = alias; }
	public final CloseHandlers getTaskQueue() { return taskQueue; }
	public final ProfileInfo getApiParams() { return apiParams; }
	public final void setApiParams(ProfileInfo apiParams) { this.apiParams = apiParams; }
	public final MessageHandler getSession() { return session; }
	public final void setSession(MessageHandler session) { this.session = session; }
	public final void setSortMode(int mode) { sortMode = mode; }
	public final int getSortMode() { return sortMode; }

	/**
	 * An entry is valid when it has an address and is not listed twice.
	 */
	public final boolean isValid()
	{
		return address.length() > 0 && !duplicate;
	}

	public final boolean isLocal()
	{
		return address.equalsIgnoreCase("localhost") || address.startsWith("127.");
	}

	/**
	 * The type of the system; a system read from the settings has none (0).
	 */
	public final int getStatusCode()
	{
		return 0;
	}

	public final boolean isConnected()
	{
		return session != null && session.isRunning();
	}

	public final String getDisplayName()
	{
		if (alias != null && alias.length() > 0)
			return alias;
		return port == 4404 ? address : address + ":" + port;
	}

	public final String describe()
	{
		return getDisplayName();
	}

	public final String getServerInfo()
	{
		return getDisplayName();
	}

	public final String displayName()
	{
		return getDisplayName();
	}

	public final String getTooltip()
	{
		return address + ":" + port;
	}

	/**
	 * Sort mode 0 orders by name, then address; mode 1 by address, then name.
	 */
	public final int compareTo(Object o)
	{
		ConnectionInfo other = (ConnectionInfo) o;
		int byName = getName().compareToIgnoreCase(other.getName());
		int byAddress = getAddress().compareToIgnoreCase(other.getAddress());
		if (sortMode == 1)
			return byAddress != 0 ? byAddress : byName;
		return byName != 0 ? byName : byAddress;
	}

	public final String toString()
	{
		return getDisplayName();
	}
}
