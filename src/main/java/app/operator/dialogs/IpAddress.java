/*
 * Holds an IPv4 address as four public int octets, prints it in dotted form and orders addresses
 * octet by octet. Nothing here checks the octet range; IpRangeDialog.parseIp fills and checks
 * them.
 */
package app.operator.dialogs;

public final class IpAddress {
    public int octet1, octet2, octet3, octet4;

    IpAddress() {

    }

    @Override
    public final String toString() {
        return String.valueOf(this.octet1) + "." + this.octet2 + "." + this.octet3 + "." + this.octet4;
    }

    public final int compareTo(Object o) {
        if (o instanceof IpAddress) {
            IpAddress addr = (IpAddress) o;
            if (addr.octet1 != this.octet1) {
                return this.octet1 - addr.octet1;
            }
            else if (addr.octet2 != this.octet2) {
                return this.octet2 - addr.octet2;
            }
            else if (addr.octet3 != this.octet3) {
                return this.octet3 - addr.octet3;
            }
            return this.octet4 - addr.octet4;
        }
        return 1;
    }

    @Override
	public final boolean equals(Object o) {
        if (o instanceof IpAddress) {
            IpAddress addr = (IpAddress) o;
            return ( (addr.octet1 == this.octet1) &&
                    (addr.octet2 == this.octet2) &&
                    ((addr.octet3 == this.octet3) &
                    (addr.octet4 == this.octet4))
                    );
        }
        return false;
    }
}
