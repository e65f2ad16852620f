package forms.beans;

import java.util.StringTokenizer;

/**
 * An IPv4 address as a table cell edits it; the address is kept in its plain
 * dotted form, so "010.000.000.001" becomes "10.0.0.1".
 */
public class Endpoint {
    private String address;

    public Endpoint(String address) {
        StringBuffer plain = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(address.trim(), ".");
        while (tokenizer.hasMoreTokens()) {
            if (plain.length() > 0)
                plain.append('.');
            plain.append(Integer.parseInt(tokenizer.nextToken().trim()));
        }
        this.address = plain.toString();
    }

    public String getAddress() {
        return address;
    }

    public String toString() {
        return address;
    }
}
