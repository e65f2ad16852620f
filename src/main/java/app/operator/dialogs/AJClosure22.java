/*
 * Orders ProfileRecord2 objects by their title field, ignoring case, through
 * LocaleComparator.compareIgnoreCase; both arguments must be ProfileRecord2 instances or the casts
 * throw ClassCastException.
 */
package app.operator.dialogs;

import wire.api.ProfileRecord2;

import app.util.locale.LocaleComparator;

import java.util.Comparator;

final class AJClosure22 implements Comparator {
    private StorageQuotaDialog outer;

    AJClosure22(StorageQuotaDialog outer) {
        this.outer = outer;
    }

    @Override
    public final int compare(Object first, Object second) {
        ProfileRecord2 firstRecord = (ProfileRecord2) first;
        ProfileRecord2 secondRecord = (ProfileRecord2) second;
        return LocaleComparator.compareIgnoreCase(firstRecord.title, secondRecord.title);
    }
}
