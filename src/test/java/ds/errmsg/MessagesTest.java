package ds.errmsg;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class MessagesTest {

	@After
	public void loadTheProgramsBundleAgain() {
		Messages.loadBundle("ds/errmsg/OperatorMsg");
	}

	@Test
	public void formattingKeepsApostrophesAndAMissingKeyGivesAPlaceholder() {
		Messages.loadBundle("ds/errmsg/MessagesTest");
		assertEquals("Can't open x.txt", Messages.getFormatted("test.open", "x.txt"));
		assertEquals("Undefined resource: test.missing", Messages.getString("test.missing"));
	}
}
