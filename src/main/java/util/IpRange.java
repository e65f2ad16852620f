package util;

/**
 * An IPv4 address that can be compared with and stepped to its neighbours, as the bounds of
 * the address ranges of an address list.
 */
public class IpRange {

	private long address;

	/**
	 * @param text an address in dotted form, such as "10.0.0.1"
	 * @throws NumberFormatException if the text is no IPv4 address
	 */
	public IpRange(String text) {
		String[] parts = text.trim().split("\\.");
		if (parts.length != 4)
			throw new NumberFormatException(text);
		for (int i = 0; i < 4; i++) {
			int part = Integer.parseInt(parts[i].trim());
			if (part < 0 || part > 255)
				throw new NumberFormatException(text);
			address = (address << 8) | part;
		}
	}

	public boolean isLessThan(IpRange other) {
		return address < other.address;
	}

	public boolean isGreaterThan(IpRange other) {
		return address > other.address;
	}

	public void increment() {
		address++;
	}

	public void decrement() {
		address--;
	}

	@Override
	public String toString() {
		return ((address >> 24) & 255) + "." + ((address >> 16) & 255) + "." + ((address >> 8) & 255) + "." + (address & 255);
	}
}
