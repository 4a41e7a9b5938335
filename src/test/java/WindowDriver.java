/*
 * Base class for the window tests. It saves config.cfg once per class, and before and after each
 * test it disposes every window and writes the saved bytes back. start calls the real main and
 * polls until a frame shows. waitFor polls a condition on the event thread. click posts the press
 * without waiting, so a modal dialog it opens cannot block the test thread. The other helpers find
 * components by type and order, read private frame fields by reflection, and work the file
 * choosers and message panes.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Test helper: starts the window as VisAnalyzer.main does and drives its menus, dialogs and file
 * choosers. The tests run in the project root, so config.cfg is put back as committed around each
 * test.
 */
public abstract class WindowDriver {

	/**
	 * A relative path, so the tests must run with the project root as the working directory.
	 */
	static final File CONFIG = new File("config.cfg");
	private static byte[] committedConfig;

	protected JFrame frame;

	@BeforeClass
	public static void saveConfig() throws Exception {
		committedConfig = Files.readAllBytes(CONFIG.toPath());
	}

	@Before
	@After
	public void restoreConfig() throws Exception {
		// Windows left by an earlier test would otherwise be found by dialogWith and start.
		for (Window window : Window.getWindows()) {
			SwingUtilities.invokeAndWait(window::dispose);
		}
		Files.write(CONFIG.toPath(), committedConfig);
	}

	/**
	 * Put back once more after the class, in case a test changed the file after the last restore.
	 */
	@AfterClass
	public static void putConfigBack() throws Exception {
		Files.write(CONFIG.toPath(), committedConfig);
	}

	static File resource(String name) throws Exception {
		// Looks the name up at the classpath root; File(URI) needs a file: URL, so the resource
		// must sit on disk.
		return new File(WindowDriver.class.getResource("/" + name).toURI());
	}

	static String config() throws Exception {
		return new String(Files.readAllBytes(Paths.get("config.cfg")));
	}

	protected JFrame start() throws Exception {
		VisAnalyzer.main(new String[0]);
		// main can return before the frame shows, so the frame is polled for.
		frame = (JFrame) waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JFrame && window.isShowing()) {
					return window;
				}
			}
			return null;
		});
		return frame;
	}

	static <T> T onEdt(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		// invokeAndWait blocks until the callable has run, so this must not be called from the
		// event thread itself.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	static <T> T waitFor(Callable<T> condition) throws Exception {
		// 600 tries of 100 ms give about a minute before the AssertionError.
		for (int i = 0; i < 600; i++) {
			T value = onEdt(condition);
			if (value != null) {
				return value;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	@SuppressWarnings("unchecked")
	<T> T field(String name) throws Exception {
		// start must have set frame. The name must be a field declared by VisAnalyzer_Frame, and a
		// wrong type only fails when the caller assigns the result.
		Field field = VisAnalyzer_Frame.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(frame);
	}

	// clicks without waiting, as a modal dialog may open
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	AbstractButton menuItem(String menu, String item) throws Exception {
		return onEdt(() -> {
			// The AssertionError below is an Error, so the catch in onEdt does not wrap it, and it
			// reaches the caller through invokeAndWait.
			for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
				JMenu jMenu = frame.getJMenuBar().getMenu(i);
				for (Component component : jMenu.getMenuComponents()) {
					if (jMenu.getText().equals(menu) && component instanceof AbstractButton
							&& ((AbstractButton) component).getText().equals(item)) {
						return (AbstractButton) component;
					}
				}
			}
			throw new AssertionError("no menu item " + menu + " > " + item);
		});
	}

	static <T extends Component> T find(Container root, Class<T> type, int index) {
		// The counter is kept in an array so that one count runs through the whole recursion;
		// index 0 means the first match.
		int[] left = { index };
		return type.cast(find(root, type, left));
	}

	private static Component find(Container root, Class<?> type, int[] left) {
		for (Component component : root.getComponents()) {
			// Matches are counted depth first in component order. A match that is not the one
			// wanted is still searched inside.
			if (type.isInstance(component) && left[0]-- == 0) {
				return component;
			}
			if (component instanceof Container) {
				Component found = find((Container) component, type, left);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when the tree holds no more matches than those counted.
		return null;
	}

	// the showing dialog that holds a component of the type
	static JDialog dialogWith(Class<? extends Component> type) throws Exception {
		return waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && find((JDialog) window, type, 0) != null) {
					return (JDialog) window;
				}
			}
			return null;
		});
	}

	// the button with the text; the nth of them where there are more
	static JButton button(JDialog dialog, String text, int nth) throws Exception {
		return onEdt(() -> {
			// Counts every JButton in the dialog, and returns the nth of those whose text is
			// equal.
			int left = nth;
			for (int i = 0;; i++) {
				JButton button = find(dialog, JButton.class, i);
				if (button.getText().equals(text) && left-- == 0) {
					return button;
				}
			}
		});
	}

	static void choose(File file) throws Exception {
		// Waits for a showing dialog that holds a file chooser; approving the selection closes
		// that dialog.
		JFileChooser chooser = find(dialogWith(JFileChooser.class), JFileChooser.class, 0);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	// the message of the option pane that shows, which is then closed with OK
	static String message() throws Exception {
		JDialog dialog = dialogWith(JOptionPane.class);
		// The message is read before OK is pressed, while the pane is still showing.
		String message = onEdt(() -> String.valueOf(find(dialog, JOptionPane.class, 0).getMessage()));
		click(button(dialog, "OK", 0));
		// Waiting for the dialog to close keeps a later dialogWith from finding it again.
		waitFor(() -> dialog.isShowing() ? null : true);
		return message;
	}

	// File > Open verilog files, both Open buttons, then Accept
	void openFiles(File first, File second) throws Exception {
		click(menuItem("File", "Open verilog files"));
		// Any showing dialog with a button matches, so this relies on the open-files dialog being
		// the only one showing.
		JDialog dialog = dialogWith(JButton.class);
		// Open 0 and Open 1 are the buttons for the first and the second file.
		click(button(dialog, "Open", 0));
		choose(first);
		click(button(dialog, "Open", 1));
		choose(second);
		click(button(dialog, "Accept", 0));
		waitFor(() -> dialog.isShowing() ? null : true);
	}

	String status() throws Exception {
		return onEdt(() -> ((javax.swing.JLabel) field("statusLabel")).getText());
	}
}
