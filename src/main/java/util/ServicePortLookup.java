package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

import ds.errmsg.ExceptionHandler;

/**
 * Helper class to find out a port of a standard service by reading operating system service file
 * 
 * 
 */
public final class ServicePortLookup {
	
	/**
	 * Candidates are checked in order; only those whose separator matches the platform's are
	 * tried.
	 */
	private static final ServiceEntry [] serviceFileCandidates = new ServiceEntry [] {
			
			new ServiceEntry("/", "/etc/services"),
			new ServiceEntry("/", "/etc/inet/services"),
			new ServiceEntry("\\", "c:\\windows\\system32\\drivers\\etc\\services"),
			new ServiceEntry("\\", "c:\\winnt\\system32\\drivers\\etc\\services")
			
	};
	
	/**
	 * Returns the first candidate that exists, is a regular file and is readable, or null.
	 */
	private static File findServicesFile() {
		try {
			for (int i=0; i<serviceFileCandidates.length; i++) {
				if (!File.separator.equals(serviceFileCandidates[i].separator))
					continue;
				try {
					File sf = new File(serviceFileCandidates[i].path);
					if (sf.exists() && sf.isFile() && sf.canRead())
						return sf;
				} catch (Exception ignored) {}
			}
		} catch (Exception err) {
			ExceptionHandler.printException(err);
		}
		return null;
	}
	
	/**
	 * Reads services file and returns port for specified service and protocol 
	 * @param service - service name
	 * @param protocol - protocol name
	 * @param errValue - value to return if the port cannot be determined
	 * @return port or errValue
	 */
	public static int lookupPort(String service, String protocol, int errValue) {
		int port = readPortFromFile(service, protocol);
		if (port == -1)
			return errValue;
		return port;
	}
	
	/**
	 * Reads services file and returns port for specified service and protocol 
	 * @param service - service name
	 * @param protocol - protocol name
	 * @return port or -1
	 */
	private static int readPortFromFile(String service, String protocol) {
		try {
			File serviceFile = findServicesFile();
			if (serviceFile == null)
				return -1;
			BufferedReader reader = new BufferedReader(new FileReader(serviceFile));
			// Text after '#' is dropped. Lines split on spaces, tabs and '/' into name, port and
			// protocol, e.g. "http 80/tcp" gives http, 80, tcp.
			for (String line = null; (line = reader.readLine()) != null; ) {
				if (line.indexOf('#') >= 0)
					line = line.substring(0, line.indexOf('#')).trim();
				StringTokenizer tokenizer = new StringTokenizer(line, " \t/");
				if (tokenizer.countTokens() < 3)
					continue;
				String serviceName = tokenizer.nextToken().trim();
				// Service names are compared ignoring case, and aliases after the protocol are
				// never checked.
				if (!serviceName.equalsIgnoreCase(service))
					continue;
				int servicePort = -1;
				try {
					servicePort = Integer.parseInt(tokenizer.nextToken().trim());
				} catch (Exception err) {
					ExceptionHandler.printException(err);
					// A line with a bad port is logged and skipped, and the search goes on.
					continue;
				}
				String servicePro = tokenizer.nextToken().trim();	
				// The first line matching both name and protocol wins.
				if (servicePro.equalsIgnoreCase(protocol)) {
					try {
						reader.close();
					} catch (Exception ignored) {}
					return servicePort;
				}
			}
			try {
				reader.close();
			} catch (Exception ignored) {}
			return -1;
		} catch (Exception err) {
			ExceptionHandler.printException(err);
			return -1;
		}
	}

}
