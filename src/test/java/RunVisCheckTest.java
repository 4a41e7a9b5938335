import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextPane;

import net.infonode.docking.TabWindow;

import org.junit.Test;

public class RunVisCheckTest extends WindowDriver {

	@Test
	public void runShowsEachOutcome() throws Exception {
		start();
		TabWindow tabs = field("mainTabWindow");
		JTextPane result = field("resultTextArea");

		openFiles(resource("counter.v"), resource("counter_alt.v"));
		click(menuItem("Run", "Run VIS equivalence check"));
		assertEquals("Networks are sequentially equivalent.", message());
		assertTrue(result.getText().contains("Networks are sequentially equivalent."));

		openFiles(resource("counter.v"), resource("counter_wrap.v"));
		click(menuItem("Run", "Run VIS equivalence check"));
		waitFor(() -> tabs.getSelectedWindow() == field("resultTableView") ? true : null);
		for (Window window : Window.getWindows()) {
			assertTrue(!(window instanceof JDialog) || !window.isShowing());
		}
		JTable table = field("table");
		String[][] rows = onEdt(() -> {
			String[][] cells = new String[table.getRowCount()][];
			for (int i = 0; i < cells.length; i++) {
				cells[i] = new String[] { "" + table.getValueAt(i, 1), "" + table.getValueAt(i, 2),
						"" + table.getValueAt(i, 3), "" + table.getValueAt(i, 4), "" + table.getValueAt(i, 5) };
			}
			return cells;
		});
		assertArrayEquals(new String[][] { { "Initial", "Initial", "Initial", "0 0", "0 0" },
				{ "en:1 ", "0 0", "0 0", "0 1", "0 1" }, { "en:1 ", "0 1", "0 1", "1 0", "1 0" },
				{ "en:1 ", "1 0", "1 0", "1 1", "0 0" }, { "en:1 ", "1 1", "0 0", "Null", "Null" } }, rows);
		assertTrue(result.getText().contains("Networks are NOT sequentially equivalent.\n"));

		openFiles(resource("gate_and.v"), resource("gate_or.v"));
		click(menuItem("Run", "Run VIS equivalence check"));
		assertTrue(message().contains("vis doesn't show input sequence"));
		assertTrue(result.getText().contains("Networks are NOT sequentially equivalent."));

		openFiles(resource("syntax_error.v"), resource("counter.v"));
		click(menuItem("Run", "Run VIS equivalence check"));
		assertTrue(message().contains("syntax_error.v:2: ERROR: syntax error"));
	}
}
