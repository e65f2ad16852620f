package ds.errmsg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessagesTest {

	@Test
	public void formattingKeepsApostrophesAndAMissingKeyGivesAPlaceholder() {
		Messages.loadBundle("ds/errmsg/MessagesTest");
		assertEquals("Can't open x.txt", Messages.getFormatted("test.open", "x.txt"));
		assertEquals("Undefined resource: test.missing", Messages.getString("test.missing"));
	}
}
