package util;

import java.util.regex.Pattern;

/**
 * Checks the form of e-mail addresses: a local part, "@" and a domain with a dot, no spaces.
 */
public final class EmailValidator {

	private static final Pattern ADDRESS = Pattern.compile("[^@\\s,;]+@[^@\\s,;.]+(\\.[^@\\s,;.]+)+");

	/**
	 * Checks one address; surrounding spaces are ignored.
	 */
	public static boolean isValidEmail(String address) {
		return address != null && ADDRESS.matcher(address.trim()).matches();
	}

	public static boolean isValid(String address) {
		return isValidEmail(address);
	}

	/**
	 * Checks a recipient list: one or more addresses separated by commas or semicolons.
	 */
	public static boolean isValidRecipient(String recipients) {
		if (recipients == null)
			return false;
		String[] addresses = recipients.split("[,;]");
		if (addresses.length == 0)
			return false;
		for (int i = 0; i < addresses.length; i++)
			if (!isValidEmail(addresses[i]))
				return false;
		return true;
	}
}
