package util;

import java.awt.Component;

import messaging.api.abstractapi.MessageHandler;

/**
 * The parameters and the result of {@link DSUtils#checkServiceVersions(ServiceCheckConfig)}.
 */
public class ServiceCheckConfig {

	/** The connection the versions are queried on. */
	public MessageHandler session;

	/** Parent of the error dialogs. */
	public Component parent;

	public boolean showErrors;
	public boolean checkVersions;

	/** Names of the service row in the reply. */
	public String serviceKey;
	public String serviceAltKey;
	public String serviceName;
	public String serviceLabel;

	/** Names of the "Min. ..." rows that give the lowest GUI version the service accepts. */
	public String guiMinName;
	public String serviceMinName;

	/** The lowest service versions this GUI needs, by platform. */
	public String defaultVersion;
	public String unixVersion;

	public String guiVersion;

	/** The reason of a failed check. */
	public String errorMessage;
}
