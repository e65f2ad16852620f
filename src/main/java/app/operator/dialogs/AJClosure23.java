/*
 * Orders AccountRecord9 objects by their accountName field, ignoring case, through
 * LocaleComparator.compareIgnoreCase; both arguments must be AccountRecord9 instances or the casts
 * throw ClassCastException.
 */
package app.operator.dialogs;

import wire.api.AccountRecord9;

import app.util.locale.LocaleComparator;

import java.util.Comparator;

final class AJClosure23 implements Comparator {
    private StorageQuotaDialog outer;

    AJClosure23(StorageQuotaDialog outer) {
        this.outer = outer;
    }

    @Override
    public final int compare(Object first, Object second) {
        AccountRecord9 firstRecord = (AccountRecord9) first;
        AccountRecord9 secondRecord = (AccountRecord9) second;
        return LocaleComparator.compareIgnoreCase(firstRecord.accountName, secondRecord.accountName);
    }
}
