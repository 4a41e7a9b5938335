/*
 * Tests the window's own jobs, each from a fresh start with the saved config. They cover the
 * title, tabs and status at start, blanking an unreadable tool path, and the Configuration dialog
 * with Accept and with Cancel. They also cover loading one or both Verilog panes, keyword
 * highlighting in a pane, and the about box. File > Exit is checked in a child JVM, because ending
 * this JVM would end the test run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import net.infonode.docking.TabWindow;

import org.junit.Test;

public class WindowJobsTest extends WindowDriver {

	@Test
	public void startShowsTitleTabsAndStatusFromConfig() throws Exception {
		start();
		TabWindow tabs = field("mainTabWindow");
		assertEquals("VIS Analyzer 1.0", frame.getTitle());
		assertEquals("Verilog sources Result Result Table", onEdt(() -> tabs.getChildWindow(0).getTitle() + " "
				+ tabs.getChildWindow(1).getTitle() + " " + tabs.getChildWindow(2).getTitle()));
		// The saved config names the tools, so only the Verilog files are missing.
		assertEquals("Verilog loading incomplete.  ", status());
		// Running stays off until both Verilog files are loaded.
		assertFalse(((JMenuItem) field("runVISItem")).isEnabled());
	}

	@Test
	public void startBlanksAnUnreadableToolPath() throws Exception {
		// The tool path points to a file that does not exist, so start blanks it in config.cfg and
		// the status reports the configuration as incomplete.
		Files.write(CONFIG.toPath(), config().replace("stubs/vis", "stubs/missing").getBytes());
		start();
		assertEquals("Configuration incomplete.  Verilog loading incomplete.  ", status());
		assertTrue(config().contains("visPath:\n"));
	}

	@Test
	public void configurationFindAndAcceptWriteConfig() throws Exception {
		Files.write(CONFIG.toPath(), config().replace("stubs/vis", "stubs/missing").getBytes());
		start();
		click(menuItem("File", "Configuration"));
		JDialog dialog = dialogWith(JTextField.class);
		// The second Find button fills the second text field, which holds the VIS path.
		click(button(dialog, "Find", 1));
		choose(new File("stubs/vis"));
		assertEquals(new File("stubs/vis").getAbsolutePath(), onEdt(() -> find(dialog, JTextField.class, 1).getText()));
		click(button(dialog, "Accept", 0));
		waitFor(() -> dialog.isShowing() ? null : true);
		assertTrue(config().contains("visPath:" + new File("stubs/vis").getAbsolutePath() + "\n"));
		// After Accept the configuration is complete, so only the Verilog part of the status is
		// left.
		assertEquals("Verilog loading incomplete.  ", status());
	}

	@Test
	public void configurationCancelLeavesConfig() throws Exception {
		start();
		String before = config();
		click(menuItem("File", "Configuration"));
		JDialog dialog = dialogWith(JTextField.class);
		click(button(dialog, "Find", 0));
		// The chosen file only fills the dialog field; Cancel must keep it out of config.cfg.
		choose(new File("pom.xml"));
		click(button(dialog, "Cancel", 0));
		waitFor(() -> dialog.isShowing() ? null : true);
		assertEquals(before, config());
	}

	@Test
	public void openVerilogFilesLoadsBothPanes() throws Exception {
		start();
		openFiles(resource("counter.v"), resource("counter_wrap.v"));
		assertTrue(((JTextPane) field("leftVerilogTextArea")).getText().startsWith("module counter"));
		assertTrue(((JTextPane) field("rightVerilogTextArea")).getText().contains("q == 2"));
		assertTrue(config().contains("verilog2Path:" + resource("counter_wrap.v").getPath()));
		// With both panes loaded the status reads Ready and the run item turns on.
		assertEquals("Ready", status());
		assertTrue(((JMenuItem) field("runVISItem")).isEnabled());
	}

	@Test
	public void openButtonUnderPaneLoadsThatPane() throws Exception {
		start();
		click(field("openRightVerilogSourceJButton"));
		choose(resource("counter_alt.v"));
		// Loading happens after the chooser closes, so the test polls for the pane text.
		waitFor(() -> ((JTextPane) field("rightVerilogTextArea")).getText().contains("en}") ? true : null);
		assertEquals(resource("counter_alt.v").getPath(), ((JTextField) field("rightVerilogPathField")).getText());
		assertTrue(config().contains("verilog2Path:" + resource("counter_alt.v").getPath()));
		// One loaded pane is not enough to end the incomplete status.
		assertEquals("Verilog loading incomplete.  ", status());
	}

	@Test
	public void keywordsAreHighlightedAsWholeWords() throws Exception {
		start();
		JTextPane pane = field("leftVerilogTextArea");
		onEdt(() -> {
			// Offset 0 is in "module", 8 is inside "modulex" and 17 is inside "assert".
			pane.setText("module modulex; assert\n");
			return null;
		});
		AttributeSet keyword = pane.getStyledDocument().getCharacterElement(0).getAttributes();
		AttributeSet inWord = pane.getStyledDocument().getCharacterElement(8).getAttributes();
		AttributeSet environment = pane.getStyledDocument().getCharacterElement(17).getAttributes();
		assertTrue(StyleConstants.isBold(keyword));
		assertFalse(StyleConstants.isBold(inWord));
		assertTrue(StyleConstants.isBold(environment));
		assertFalse(StyleConstants.getForeground(keyword).equals(StyleConstants.getForeground(environment)));
		onEdt(() -> {
			// Removing the x turns "modulex" into "module", so offset 8 turns bold and offset 14
			// is the space after the semicolon.
			pane.getStyledDocument().remove(13, 1);
			return null;
		});
		assertTrue(StyleConstants.isBold(pane.getStyledDocument().getCharacterElement(8).getAttributes()));
		assertEquals(Color.BLACK, StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(14).getAttributes()));
	}

	@Test
	public void aboutShowsVersion() throws Exception {
		start();
		click(menuItem("Help", "about"));
		assertEquals("VIS analyzer 1.0\ncopyright vis.dev@example.com", message());
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		// Starts this class's main in a new JVM with the same classpath and the parent's console.
		Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "WindowJobsTest").inheritIO().start();
		// The child may take up to a minute; a timeout fails the test instead of hanging it.
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		// Exit code 0 can only come from the Exit item, since main otherwise ends with 3 or 4.
		assertEquals(0, child.exitValue());
	}

	// the child of exitEndsTheProgram: File > Exit in a window of its own
	public static void main(String[] args) throws Exception {
		WindowJobsTest test = new WindowJobsTest();
		JFrame window = test.start();
		click(test.menuItem("File", "Exit"));
		// If Exit does not end the process, this wait runs out and main exits with 3 while the
		// window still shows, or with 4 if it does not.
		Thread.sleep(30000);
		System.exit(window.isShowing() ? 3 : 4);
	}
}
