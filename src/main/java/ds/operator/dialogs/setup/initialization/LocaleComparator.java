package ds.operator.dialogs.setup.initialization;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator class for <code>Locale</code> instances, based on their display name.
 */
final class LocaleComparator implements Comparator
{
    private DateFormatDialog owner;

    /**
     * Constructeur
     * @param o la classe propriétaire
     */
    LocaleComparator(DateFormatDialog o)
    {
        owner = o;
    }

    public final int compare(Object o1, Object o2)
    {
        String s1, s2;
        Locale l1, l2;

        // Both arguments must be Locale instances, or the cast fails.
        l1 = (Locale) o1;
        l2 = (Locale) o2;
        s1 = l1.getDisplayName();
        s2 = l2.getDisplayName();

        // Orders locales by their display name without regard to case, through the shared LocaleComparator.
        return app.util.locale.LocaleComparator.compareIgnoreCase(s1, s2);
    }
}
