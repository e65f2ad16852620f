/*
 * Orders AddressRecord objects by last name through LocaleComparator.compare, so the customer
 * combo box lists customers in that order. First names play no part, so customers sharing a last
 * name compare equal.
 */
package ds.operator.reports.custom;

import wire.api.AddressRecord;
import app.util.locale.LocaleComparator;

import java.util.Comparator;

/**
 * Compares customers by the last name.
 *
 */
final class CustomerComparator implements Comparator {

    private CustomerFilterPanel panel;

    CustomerComparator(final CustomerFilterPanel cfp) {
        panel = cfp;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public final int compare(final Object o1, final Object o2) {
        AddressRecord r1 = (AddressRecord) o1;
        AddressRecord r2 = (AddressRecord) o2;
        return LocaleComparator.compare(r1.lastName, r2.lastName);
    }
}
