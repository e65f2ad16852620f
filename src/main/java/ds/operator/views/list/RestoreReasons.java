/*
 * Keeps static tables of restore reasons, each a code, an order and a Messages key. Both tables
 * are turned into ListItem lists for combo boxes and searched by code to recover a key. allReasons
 * and shortReasons build a fresh list on each call and translate each key through Messages, so a
 * caller may change its list without affecting the tables.
 */
package ds.operator.views.list;

import app.ui.list.ListItem;

import java.util.ArrayList;
import java.util.List;

import ds.errmsg.Messages;

public final class RestoreReasons {
	//@formatter:off
	private static ReasonEntry[] allEntries = new ReasonEntry[] {
		new ReasonEntry( 0L, 1, "file.restore.key.reason.Human" ),
		new ReasonEntry( 3L, 2, "file.restore.key.reason.lost" ),
		new ReasonEntry( 1L, 3, "file.restore.key.reason.acc" ),
		new ReasonEntry( 2L, 4, "file.restore.key.reason.mal" ),
		new ReasonEntry( 6L, 5,  "file.restore.key.reason.stol" ),
		new ReasonEntry( 11L, 6, "file.restore.key.reason.prev" ),
		new ReasonEntry( 0L, 7, "file.restore.key.reason.Internal" ),
		new ReasonEntry( 4L, 8, "file.restore.key.reason.hard" ),
		new ReasonEntry( 5L,  9, "file.restore.key.reason.soft" ),
		new ReasonEntry( 7L, 10, "file.restore.key.reason.cor"  ),
		new ReasonEntry( 0L, 11, "file.restore.key.reason.External" ),
		new ReasonEntry( 8L, 12,  "file.restore.key.reason.nat"  ),
		new ReasonEntry( 9L, 13, "file.restore.key.reason.pow"  ),
		new ReasonEntry( 10L, 14, "file.restore.key.reason.other" ),
	};
	/**
	 * Shares codes 0, 1, 3, 4 and 5 with allEntries under the same keys but with different orders
	 * for some of them, and adds code 12, which appears only here.
	 */
	private static ReasonEntry[] shortEntries = new ReasonEntry[] {
		new ReasonEntry( 0L, 1, "file.restore.key.reason.Human" ),
		new ReasonEntry( 3L, 2, "file.restore.key.reason.lost" ),
		new ReasonEntry( 1L, 3, "file.restore.key.reason.acc" ),
		new ReasonEntry( 0L, 4, "file.restore.key.reason.Internal" ),
		new ReasonEntry( 4L, 5, "file.restore.key.reason.hard" ),
		new ReasonEntry( 5L, 6,  "file.restore.key.reason.soft" ),
		new ReasonEntry( 12L, 7,  "file.restore.key.reason.dam" ),
	};
	//@formatter:on

	private static ListItem toItem( ReasonEntry inEntry ) {
		// Message text is looked up on every call, not stored in the tables.
		return new ListItem( inEntry.code, inEntry.order, Messages.getString( inEntry.textKey ) );
	}

	public static List allReasons() {
		List result = new ArrayList();
		ReasonEntry[] entries = allEntries;
		int count = entries.length;

		for (int i = 0;i < count;i++) {
			ReasonEntry entry = entries[i];
			result.add( toItem( entry ) );
		}
		return result;
	}

	public static List shortReasons() {
		List result = new ArrayList();
		ReasonEntry[] entries = shortEntries;
		int count = entries.length;
		for (int i = 0;i < count;i++) {
			ReasonEntry entry = entries[i];
			result.add( toItem( entry ) );
		}
		return result;
	}

	/**
	 * Searches allEntries first and then shortEntries, so only code 12 can be found in the second
	 * loop. The first match wins, so code 0 gives the Human key. An unknown code returns the empty
	 * string, and any result is a message key, not translated text.
	 */
	public static String reasonFor( long reason ) {
		ReasonEntry[] entries = allEntries;
		int count = entries.length;

		for (int i = 0;i < count;i++) {
			ReasonEntry entry = entries[i];
			if (entry.code == reason) {
				return entry.textKey;
			}
		}
		entries = shortEntries;
		count = entries.length;

		for (int i = 0;i < count;i++) {
			ReasonEntry entry = entries[i];
			if (entry.code == reason) {
				return entry.textKey;
			}
		}
		return "";
	}
}
