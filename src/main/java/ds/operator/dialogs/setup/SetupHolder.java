/*
 * Mutable holder that pairs a LongPairRecord2 with a title string through public fields.
 */
package ds.operator.dialogs.setup;

import wire.api.LongPairRecord2;

final class SetupHolder
{
    public LongPairRecord2 info;
    public String title;
}
