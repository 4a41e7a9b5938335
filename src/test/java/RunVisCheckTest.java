/*
 * Drives the whole run through the window with the test designs. Each pair gives a different
 * outcome: equivalent designs give a message, counters that part give a filled result table, a
 * pair with no input sequence gives a warning, and a design with a syntax error gives the tool's
 * error text. tableAfterRun opens the pair, runs the check, waits for the table tab and reads the
 * cells.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextPane;

import net.infonode.docking.TabWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunVisCheckTest extends WindowDriver {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void runShowsEachOutcome() throws Exception {
		start();
		JTextPane result = field("resultTextArea");

		openFiles(resource("counter.v"), resource("counter_alt.v"));
		click(menuItem("Run", "Run VIS equivalence check"));
		assertEquals("Networks are sequentially equivalent.", message());
		assertTrue(result.getText().contains("Networks are sequentially equivalent."));

		// Column 0, the state number, is left out. The designs part where one counter moves from
		// "1 0" to "1 1" and the other wraps to "0 0", and the row after that ends in "Null".
		String[][] steps = { { "Initial", "Initial", "Initial", "0 0", "0 0" },
				{ "en:1 ", "0 0", "0 0", "0 1", "0 1" }, { "en:1 ", "0 1", "0 1", "1 0", "1 0" },
				{ "en:1 ", "1 0", "1 0", "1 1", "0 0" }, { "en:1 ", "1 1", "0 0", "Null", "Null" } };
		assertArrayEquals(steps, tableAfterRun(resource("counter.v"), resource("counter_wrap.v")));
		assertTrue(result.getText().contains("Networks are NOT sequentially equivalent.\n"));
		// an input named "in", a word that "--On input:" holds too, gets its own value
		for (String[] step : steps) {
			// Renaming the input in the expected cells lets the same table check the renamed
			// designs.
			step[0] = step[0].replace("en:", "in:");
		}
		assertArrayEquals(steps, tableAfterRun(withInputIn("counter.v"), withInputIn("counter_wrap.v")));

		openFiles(resource("gate_and.v"), resource("gate_or.v"));
		click(menuItem("Run", "Run VIS equivalence check"));
		// Designs without latches give a trace with no input steps to show.
		assertTrue(message().contains("vis doesn't show input sequence"));
		assertTrue(result.getText().contains("Networks are NOT sequentially equivalent."));

		openFiles(resource("syntax_error.v"), resource("counter.v"));
		click(menuItem("Run", "Run VIS equivalence check"));
		// The error text names the file and its line.
		assertTrue(message().contains("syntax_error.v:2: ERROR: syntax error"));
	}

	// a copy of a test design with its input en renamed in
	File withInputIn(String name) throws Exception {
		File file = folder.newFile(name);
		// The word boundaries keep names that merely contain "en" from being renamed.
		Files.write(file.toPath(), Files.readString(resource(name).toPath()).replaceAll("\\ben\\b", "in").getBytes());
		return file;
	}

	// opens both files, runs the check and returns the result table's cells, less the state numbers
	String[][] tableAfterRun(File first, File second) throws Exception {
		TabWindow tabs = field("mainTabWindow");
		openFiles(first, second);
		click(menuItem("Run", "Run VIS equivalence check"));
		// Returning null keeps waitFor polling until the result table tab is the selected one.
		waitFor(() -> tabs.getSelectedWindow() == field("resultTableView") ? true : null);
		// The run must end on the table without leaving any dialog open.
		for (Window window : Window.getWindows()) {
			assertTrue(!(window instanceof JDialog) || !window.isShowing());
		}
		JTable table = field("table");
		return onEdt(() -> {
			String[][] cells = new String[table.getRowCount()][];
			for (int i = 0; i < cells.length; i++) {
				// Concatenating with "" makes every cell a string, and a null cell becomes "null".
				cells[i] = new String[] { "" + table.getValueAt(i, 1), "" + table.getValueAt(i, 2),
						"" + table.getValueAt(i, 3), "" + table.getValueAt(i, 4), "" + table.getValueAt(i, 5) };
			}
			return cells;
		});
	}
}
