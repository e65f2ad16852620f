package ds.main;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import ds.operator.Version;

public class OperatorGUITest {

	@Test
	public void versionArgumentPrintsTheVersionAndOpensNoWindow() throws Exception {
		File ini = new File("oper.ini");
		boolean iniExisted = ini.exists();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			OperatorGUI.main(new String[] { "--version" });
		} finally {
			System.setOut(out);
			if (!iniExisted)
				ini.delete();
		}
		assertEquals(Version.version, printed.toString("UTF-8"));
		assertEquals(0, Window.getWindows().length);
	}
}
