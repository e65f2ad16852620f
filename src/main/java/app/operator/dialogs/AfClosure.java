/*
 * Sorts FlagRecord4 entries by their description text, ignoring case, through LocaleComparator.
 */
package app.operator.dialogs;

import wire.api.FlagRecord4;

import app.util.locale.LocaleComparator;

import java.util.Comparator;

final class AfClosure
implements Comparator {
    private SmtpServerDialog outer;

    AfClosure(SmtpServerDialog outer) {
        this.outer = outer;
    }

    @Override
    public final int compare(Object first, Object second) {
        FlagRecord4 record1 = (FlagRecord4) first;
        FlagRecord4 record2 = (FlagRecord4) second;
        // Both arguments must be FlagRecord4 objects, or the casts above throw ClassCastException.
        return LocaleComparator.compareIgnoreCase(record1.description, record2.description);
    }
}
