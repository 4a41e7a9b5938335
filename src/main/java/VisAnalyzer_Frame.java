/*
 * Builds the main Swing window of a GUI that checks whether two Verilog sources are sequentially
 * equivalent and shows the outcome as text and as a per-state table. Every menu item and button
 * carries an integer action command, and one shared listener parses it and dispatches to an action
 * method. Paths for the tools and the two sources live in the shared LoadCfgFile object; handlers
 * reload it with openCfgFile, change it, and write it back with modifyCfgFile. Two flags
 * (configuration complete, both sources loaded) drive the status bar and enable the Run item.
 * Running converts each source with vl2mv, runs seq_verify, and, when a counterexample appears,
 * simulates both designs and fills the table.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.ViewMap;

/**
 * Main frame holding a docking root window with three fixed tabs (sources, result text, result
 * table) plus a status bar at the bottom.
 */
public class VisAnalyzer_Frame extends JFrame {
	public final static String appTitle = "VIS Analyzer 1.0";

	/**
	 * Own property layer placed on top of the theme's properties, then attached to the root window
	 * in initDockingWindows.
	 */
	private RootWindowProperties properties = new RootWindowProperties();
	private DockingWindowsTheme currentTheme = new ShapedGradientDockingTheme();
	private ViewMap viewMap = new ViewMap();
	private RootWindow rootWindow;

	/**
	 * Replaced by createTab() in initDockingWindows; tab indices 0, 1 and 2 follow the addTab
	 * order there (sources, result text, result table).
	 */
	private TabWindow mainTabWindow = new TabWindow();

	// Verilog sources tab
	private JPanel mainVerilogSourcesPanel = new JPanel(new BorderLayout());
	/**
	 * Outer view wrapping a SplitWindow that shows the left and right source views side by side.
	 */
	private View mainVerilogSourcesView;

	private JPanel leftVerilogSourcePanel = new JPanel(new BorderLayout());
	private View leftVerilogSourceView;
	private JTextField leftVerilogPathField = new JTextField();
	private JTextPane leftVerilogTextArea = new JTextPane();

	private JPanel rightVerilogSourcePanel = new JPanel(new BorderLayout());
	private View rightVerilogSourceView;
	private JTextField rightVerilogPathField = new JTextField();
	private JTextPane rightVerilogTextArea = new JTextPane();

	// Result tabs
	private JPanel resultPanel = new JPanel(new BorderLayout());
	private View resultView;
	private JTextPane resultTextArea = new JTextPane();

	private JPanel resultTablePanel = new JPanel(new BorderLayout());
	private View resultTableView;
	private JTable table;

	private JPanel statusPanel = new JPanel(new BorderLayout());
	private JLabel statusLabel = new JLabel();
	private final Icon verilogIcon = new ImageIcon("icons/verilogIcon.gif");
	private final Icon openVerilogIcon = new ImageIcon("icons/openVerilog.png");

	private JButton openLeftVerilogSourceJButton = new JButton();
	private JButton openRightVerilogSourceJButton = new JButton();

	/**
	 * Rebuilt on every actionConfig call; the SET_*_PATH, ACCEPT_C_PATH and C_CANCEL handlers work
	 * on the most recent instance and its three text fields.
	 */
	private JDialog openConfigWindow;
	private JTextField cygwinPathJText;
	private JTextField visPathJText;
	private JTextField vl2mvPathJText;

	/**
	 * Rebuilt on every actionOpenFiles call; its two path fields are read by actionAcceptVPath.
	 */
	private JDialog openVerilogSourceWindow;
	private JTextField verilogPath1JText;
	private JTextField verilogPath2JText;

	/**
	 * Kept as a field so setSelectable can turn it on only when both isCfgComplete and
	 * isVerilogLoadComplete are true.
	 */
	private JMenuItem runVISItem;

	// MenuEventHandler
	MenuEventHandler menuEventHandler = new MenuEventHandler();

	// File_open menu item Actioncommand
	final static int OPEN_FILES = 10;

	// openVerilog1, openVerilog2 JButton Actioncommand
	final static int OPEN_LEFTV = 20;
	final static int OPEN_RIGHTV = 30;
	/**
	 * Action command values are the decimal strings of these constants; each must be unique,
	 * because MenuEventHandler picks the handler by parsing the command back to an int.
	 */
	final static int SET_V1_PATH = 25;
	final static int SET_V2_PATH = 35;
	final static int SET_CYGWIN_PATH = 40;
	final static int SET_VIS_PATH = 50;
	final static int SET_VL2MV_PATH = 60;
	final static int ACCEPT_V_PATH = 200;
	final static int ACCEPT_C_PATH = 300;
	final static int C_CANCEL = 400;
	final static int V_CANCEL = 450;

	// run VIS equivalence check item Actioncommand
	final static int RUN_VIS = 100;

	// configuration data Actioncommand
	final static int CONFIG = 500;

	// help > about Actioncommand
	final static int ABOUT = 600;

	/**
	 * A zero command means exit, so any component that carries the command "0" and is registered
	 * with the handler ends the program.
	 */
	final static int EXIT = 0;

	/**
	 * Plain keywords added to both source panes' highlighting documents through addKeyword in
	 * initContentsPanel.
	 */
	static final String[] V_KEYWORDS1 = { "module", "endmodule", "assign",
			"input", "output", "reg", "wire", "initial", "always", "begin",
			"end", "posedge", "negedge", "if", "endif" };

	/**
	 * Words registered with addEnvironmentWord rather than addKeyword, so the highlighting
	 * document treats them as a separate group from V_KEYWORDS1.
	 */
	static final String[] V_KEYWORDS2 = { "assert" };

	/**
	 * Both flags start false in init and are recomputed after every accept or file load;
	 * setStatusLabel and setSelectable read them.
	 */
	private boolean isCfgComplete;
	private boolean isVerilogLoadComplete;

	/**
	 * Single configuration object shared by all handlers, built from the relative name
	 * "config.cfg", so the file is looked up in the working directory.
	 */
	LoadCfgFile loadCfg = new LoadCfgFile("config.cfg");

	/**
	 * Order matters: setMenuBar creates runVISItem before anything toggles it, initDockingWindows
	 * creates rootWindow used by add below, initContentsPanel fills the panels the views wrap, and
	 * init loads and verifies the configuration and sets the status text.
	 */
	public VisAnalyzer_Frame() {
		super(appTitle);

		setLayout(new BorderLayout());
		setMenuBar();
		initDockingWindows();
		initContentsPanel();
		init();

		add(rootWindow, BorderLayout.CENTER);
	}

	/**
	 * Shared listener for every menu item and button; it turns the action command back into an int
	 * and routes it to the matching action method.
	 */
	private class MenuEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			int cmd;
			try {
				// A command that is not a decimal integer throws NumberFormatException, handled by
				// the warning dialog below; an integer with no case falls to default.
				cmd = Integer.parseInt(event.getActionCommand());
				switch (cmd) {
				case OPEN_FILES:
					// openVerilogSourceWindow
					actionOpenFiles();
					break;
				case SET_V1_PATH:
					actionSetV1Path();
					break;
				case SET_V2_PATH:
					actionSetV2Path();
					break;
				case SET_CYGWIN_PATH:
					actionSetCygwinPath();
					break;
				case SET_VIS_PATH:
					actionSetVisPath();
					break;
				case SET_VL2MV_PATH:
					actionSetVl2mvPath();
					break;
				case ACCEPT_V_PATH:
					actionAcceptVPath();
					break;
				case ACCEPT_C_PATH:
					actionAcceptCPath();
					break;
				case OPEN_LEFTV:
					actionOpenLeftV();
					break;
				case OPEN_RIGHTV:
					actionOpenRightV();
					break;
				case RUN_VIS:
					actionRunVis();
					break;
				case CONFIG:
					// openConfigWindow
					actionConfig();
					break;
				case C_CANCEL:
					actionCfgCancel();
					break;
				case V_CANCEL:
					actionVerilogCancel();
					break;
				case ABOUT:
					actionAbout();
					break;
				case EXIT:
					actionExit();
					break;
				// Unknown but numeric commands are only logged to standard error; the UI is left
				// unchanged.
				default:
					System.err.println("No such action: " + cmd);
				}
			} catch (NumberFormatException nfe) {
				// Shows a generic warning and prints the trace so the bad command is visible on
				// the console.
				JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
						"Exception occure in MenuEventHandler class",
						"Exception", JOptionPane.WARNING_MESSAGE);
				nfe.printStackTrace();
			}
		}
	}

	private void actionExit() {
		System.exit(0);
	}

	/**
	 * Loads one source for the left pane: reloads the configuration, lets the user pick a .v file
	 * starting from the stored first path, stores and saves the new path, shows the file text,
	 * then recomputes readiness.
	 */
	private void actionOpenLeftV() {
		loadCfg.openCfgFile();

		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(loadCfg.getVerilog1Path()));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Set filter
		ExtFilter extFilter = new ExtFilter(".v");
		fc.setFileFilter(extFilter);

		int result = fc.showOpenDialog(this);

		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			// A chooser that returns APPROVE_OPTION with no file or an empty name reports an error
			// instead of storing anything.
			if (file != null && !file.getName().equals("")) {
				if (!file.canRead()) {
					JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
							"Unreadable File", "Unreadable File",
							JOptionPane.ERROR_MESSAGE);
				} else {
					// set path, set TextArea, modify config and set status
					loadCfg.setVerilog1Path(file.getAbsolutePath());
					// Saves the new first path at once, so actionRunVis, which rereads the
					// configuration, uses this file.
					loadCfg.modifyCfgFile();
					leftVerilogTextArea.setText(readVerilogFile(loadCfg
							.getVerilog1Path()));
					leftVerilogPathField.setText(loadCfg.getVerilog1Path());
					// Loading counts as complete only when neither pane's text, trimmed, is empty;
					// a file that fails to read leaves its pane empty and the Run item stays
					// disabled.
					isVerilogLoadComplete = !(isJTextPaneEmpty(leftVerilogTextArea) || isJTextPaneEmpty(rightVerilogTextArea));
					setSelectable();
					setStatusLabel();

					// invisible result view.
					resultTextArea.setVisible(false);
					// Both result views are hidden after a new source is loaded, because earlier
					// results no longer match the shown code.
					resultTablePanel.setVisible(false);
				}
			} else {
				JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
						"Invaild File Name", "Invaild File Name",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Mirror of actionOpenLeftV for the second source, using the verilog2 path, the right pane and
	 * the right path field.
	 */
	private void actionOpenRightV() {
		loadCfg.openCfgFile();

		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(loadCfg.getVerilog2Path()));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Set filter
		ExtFilter extFilter = new ExtFilter(".v");
		fc.setFileFilter(extFilter);

		int result = fc.showOpenDialog(this);

		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null && !file.getName().equals("")) {
				if (!file.canRead()) {
					JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
							"Unreadable File", "Unreadable File",
							JOptionPane.ERROR_MESSAGE);
				} else {
					// set path, set TextArea, modify config and set status
					loadCfg.setVerilog2Path(file.getAbsolutePath());
					loadCfg.modifyCfgFile();
					rightVerilogTextArea.setText(readVerilogFile(loadCfg
							.getVerilog2Path()));
					rightVerilogPathField.setText(loadCfg.getVerilog2Path());
					isVerilogLoadComplete = !(isJTextPaneEmpty(leftVerilogTextArea) || isJTextPaneEmpty(rightVerilogTextArea));
					setSelectable();
					setStatusLabel();

					// invisible result view.
					resultTextArea.setVisible(false);
					resultTablePanel.setVisible(false);
				}
			} else {
				JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
						"Invaild FIle Name", "Invaild File Name",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Runs the whole check: derive .mv paths, run vl2mv on each source, run seq_verify on the two
	 * .mv files, then classify the text output into error, equivalent, counterexample or
	 * no-input-sequence cases and update the tabs.
	 */
	private void actionRunVis() {
		loadCfg.openCfgFile();
		
		// make mv file form verilog file using vl2mv
		String vl2mvPath = loadCfg.getVl2mvPath();
		String visPath = loadCfg.getVisPath();

		// load loadCfg file and verilog code path
		String verilog1Path = loadCfg.getVerilog1Path();
		String verilog2Path = loadCfg.getVerilog2Path();

		String mv1Path = null;
		String mv2Path = null;

		// visStr starts empty so the first += simply takes the seq_verify output; vl2mvStr
		// collects the messages from both vl2mv runs.
		String vl2mvStr = "";
		String visStr = "";
		String sumStr = "";

		try {
			// Drops the last two characters and appends ".mv", assuming a ".v" suffix:
			// "/work/top.v" becomes "/work/top.mv". A path shorter than two characters, such as a
			// cleared one, throws and ends the run with the dialog below.
			mv1Path = verilog1Path.substring(0, verilog1Path.length() - 2)
					+ ".mv";
			mv2Path = verilog2Path.substring(0, verilog2Path.length() - 2)
					+ ".mv";
		} catch (IndexOutOfBoundsException e) {
			JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
					"Verilog path is null.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// execute vl2mv
		RunVl2mv makeMvFile = new RunVl2mv(vl2mvPath, verilog1Path);
		// A nonzero return from run() is treated as failure; the first source is converted before
		// the second, and the second is not tried if the first fails.
		int vl2mvResult = makeMvFile.run();
		vl2mvStr = makeMvFile.getMessage();

		// On failure the collected messages go to the Result tab (index 1), the table is hidden,
		// and the method returns before seq_verify is run.
		if (vl2mvResult != 0) {
			resultTextArea.setText(vl2mvStr);
			resultTextArea.setVisible(true);
			resultTablePanel.setVisible(false);
			// Index 1 is the Result text tab, per the addTab order in initDockingWindows.
			mainTabWindow.setSelectedTab(1);
			JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
					makeMvFile.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Second conversion; its message is appended so the Result tab shows both runs' output in
		// order.
		makeMvFile = new RunVl2mv(vl2mvPath, verilog2Path);
		vl2mvResult = makeMvFile.run();
		vl2mvStr += makeMvFile.getMessage();

		if (vl2mvResult != 0) {
			resultTextArea.setText(vl2mvStr);
			resultTextArea.setVisible(true);
			resultTablePanel.setVisible(false);
			mainTabWindow.setSelectedTab(1);
			JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
					makeMvFile.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// run vis seq_verify on both mv files
		RunVis runSeqVerify = new RunVis(visPath, mv1Path, mv2Path);
		// seq_verify compares the two .mv files; its exit code and text output are both used to
		// decide the result below.
		int visResult = runSeqVerify.run();
		visStr += runSeqVerify.getMessage();

		// Any of three signs means failure: a nonzero exit value, no output at all, or the "** eqv
		// error:" marker in the text.
		if (visResult != 0 || visStr.isEmpty()
				|| visStr.indexOf("** eqv error:") != -1) {
			resultTextArea.setText(vl2mvStr + visStr);
			resultTextArea.setVisible(true);
			resultTablePanel.setVisible(false);
			mainTabWindow.setSelectedTab(1);
			JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
					"Error in running vis seq_verify.", "Error",
					JOptionPane.ERROR_MESSAGE);
		} else {
			// Success text is checked first; otherwise the "--Goes to state 1:" marker signals a
			// counterexample trace that can be simulated, and anything else falls to the notice
			// branch.
			if (visStr.indexOf("Networks are sequentially equivalent.") != -1) {
				sumStr = vl2mvStr + visStr;
				resultTextArea.setText(sumStr);
				resultTextArea.setVisible(true);
				resultTablePanel.setVisible(false);
				mainTabWindow.setSelectedTab(1);
				JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
						"Networks are sequentially equivalent.", "Result",
						JOptionPane.INFORMATION_MESSAGE);
			} else if (visStr.indexOf("--Goes to state 1:") != -1) {
				// run simulator
				VisSimulationOutputGenerator visSimulateGenerator = new VisSimulationOutputGenerator(
						mv1Path, mv2Path, visPath, visStr);
				// The generator reruns both designs through vis with the seq_verify output; a
				// nonzero exit value aborts before any table is built.
				int exitValue = visSimulateGenerator.run();

				if (exitValue != 0) {
					JOptionPane.showMessageDialog(
							VisAnalyzer_Frame.this,
							"Error in VisSimulateGenerator class\nExitValue :"
									+ exitValue, "Error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				// make simulate result
				visStr += visSimulateGenerator.getSimulateResult1()
						+ visSimulateGenerator.getSimulateResult2();
				// The Result tab gets conversion output, seq_verify output and both simulation
				// results, in that order.
				sumStr = vl2mvStr + visStr;
				resultTextArea.setText(sumStr);

				// make table
				makeResultTable(visSimulateGenerator.getSimulateResult1(),
						visSimulateGenerator.getSimulateResult2());

				// The table tab (index 2) is selected because the per-state comparison is the main
				// result in this case.
				mainTabWindow.setSelectedTab(2);
				resultTextArea.setVisible(true);
				resultTablePanel.setVisible(true);

			} else {
				// seq_verify gave no input sequence
				sumStr = vl2mvStr + visStr;
				// No simulation is run here; only the text is shown with a notice that no input
				// sequence was reported.
				resultTextArea.setText(sumStr);
				mainTabWindow.setSelectedTab(1);
				resultTextArea.setVisible(true);
				JOptionPane
						.showMessageDialog(
								VisAnalyzer_Frame.this,
								"Vis' seq_verify command ends at state0 to state1.\n In this case, vis doesn't show input sequence.",
								"Notice", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Parses both simulation outputs and fills the result table with one row per step; a parse
	 * failure in either output shows an error and leaves the previous table model in place.
	 */
	private void makeResultTable(String simResult1, String simResult2) {

		int exitValue1 = -1;
		int exitValue2 = -1;

		// Both parsers must return 0; the row count is taken from the first parser only, so both
		// outputs are assumed to cover the same number of states.
		VisSimulationOutputParser output1 = new VisSimulationOutputParser(
				simResult1);
		exitValue1 = output1.run();

		if (exitValue1 != 0) {
			JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
					"First vis simulation result parsing error.\nExitValue is "
							+ exitValue1, "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		VisSimulationOutputParser output2 = new VisSimulationOutputParser(
				simResult2);
		exitValue2 = output2.run();

		if (exitValue2 != 0) {
			JOptionPane.showMessageDialog(VisAnalyzer_Frame.this,
					"Second vis simulation result parsing error.\nExitValue is "
							+ exitValue2, "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		final Object[] columnHeader = { "# state", "input", "File1\nOutput",
				"File2\nOutput", "File1\nState", "File2\nState" };
		// The table has one row per simulated state plus two more. Row 0 is the initial state and
		// row numberOfStates+1 is the final step. For example, numberOfStates = 3 gives 5 rows,
		// numbered 0 to 4.
		final Object[][] tableContent = new Object[output1.getNumberOfStates() + 2][columnHeader.length];

		// Row 0 shows the starting latch values of each design; it has no input or output, so
		// those cells read "Initial".
		tableContent[0][0] = 0;
		tableContent[0][1] = "Initial";
		tableContent[0][2] = "Initial";
		tableContent[0][3] = "Initial";
		tableContent[0][4] = output1.getLatchesStringBitArray()[0];
		tableContent[0][5] = output2.getLatchesStringBitArray()[0];

		// Row i shows the input and outputs at index i-1 and the latch values at index i, i.e. the
		// state reached after that step. With three states, row 2 uses inputs[1], outputs[1] and
		// latches[2].
		for (int i = 1; i <= output1.getNumberOfStates(); i++) {
			tableContent[i][0] = i;
			// Input text comes only from the first design, since both designs are driven by the
			// same input sequence.
			tableContent[i][1] = output1.getInputsStringIntArrayWithName()[i-1];
			tableContent[i][2] = output1.getOutputStringBitArray()[i - 1];
			tableContent[i][3] = output2.getOutputStringBitArray()[i - 1];
			tableContent[i][4] = output1.getLatchesStringBitArray()[i];
			tableContent[i][5] = output2.getLatchesStringBitArray()[i];
		}

		// The last row uses inputs and outputs at index numberOfStates, so those arrays need
		// numberOfStates+1 entries; with three states that is index 3 in row 4.
		tableContent[output1.getNumberOfStates() + 1][0] = output1.getNumberOfStates() + 1;
		tableContent[output1.getNumberOfStates() + 1][1] = output1
				.getInputsStringIntArrayWithName()[output1.getNumberOfStates()];
		tableContent[output1.getNumberOfStates() + 1][2] = output1.getOutputStringBitArray()[output1
				.getNumberOfStates()];
		tableContent[output1.getNumberOfStates() + 1][3] = output2.getOutputStringBitArray()[output1
				.getNumberOfStates()];
		// No latch value follows the final step, so both state cells show "Null".
		tableContent[output1.getNumberOfStates() + 1][4] = "Null";
		tableContent[output1.getNumberOfStates() + 1][5] = "Null";

		// A new model replaces the whole table contents at once rather than editing the old rows.
		DefaultTableModel dm = new DefaultTableModel(tableContent, columnHeader);

		table.setModel(dm);
	}

	// openVerilogSourceWindow Event-handler
	private void actionSetV1Path() {
		// Picks a path for the first source inside the open-files dialog; it only fills the
		// read-only text field, and nothing is stored until Accept.
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(loadCfg.getVerilog1Path()));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Set filter
		ExtFilter extFilter = new ExtFilter(".v");
		fc.setFileFilter(extFilter);

		int result = fc.showOpenDialog(openVerilogSourceWindow);
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null && !file.getName().equals("")) {
				String path = file.getAbsolutePath();
				verilogPath1JText.setText(path);
			} else {
				JOptionPane.showMessageDialog(openVerilogSourceWindow,
						"Invaild File Name", "Invaild File Name",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Same as actionSetV1Path for the second source field, starting from the stored second path.
	 */
	private void actionSetV2Path() {
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(loadCfg.getVerilog2Path()));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Set filter
		ExtFilter extFilter = new ExtFilter(".v");
		fc.setFileFilter(extFilter);

		int result = fc.showOpenDialog(openVerilogSourceWindow);
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null && !file.getName().equals("")) {
				String path = file.getAbsolutePath();
				verilogPath2JText.setText(path);
			} else {
				JOptionPane.showMessageDialog(openVerilogSourceWindow,
						"Invaild File Name", "Invaild File Name",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Accept button of the open-files dialog: stores both chosen paths, saves the configuration,
	 * loads both files into their panes, closes the dialog, and recomputes readiness.
	 */
	private void actionAcceptVPath() {
		// Reloads the configuration first so the two setters and modifyCfgFile work on the current
		// stored values.
		loadCfg.openCfgFile();

		// set verilog code's path
		loadCfg.setVerilog1Path(verilogPath1JText.getText());
		loadCfg.setVerilog2Path(verilogPath2JText.getText());
		loadCfg.modifyCfgFile();

		// set code to textArea
		leftVerilogTextArea.setText(readVerilogFile(loadCfg.getVerilog1Path()));
		leftVerilogPathField.setText(loadCfg.getVerilog1Path());
		rightVerilogTextArea.setText(readVerilogFile(loadCfg.getVerilog2Path()));
		rightVerilogPathField.setText(loadCfg.getVerilog2Path());

		// Disposing the modal dialog lets its setVisible call in actionOpenFiles return.
		openVerilogSourceWindow.dispose();

		// invisible result view.
		resultTextArea.setVisible(false);
		resultTablePanel.setVisible(false);
		// Shows the sources tab again, since the result views were just hidden.
		mainTabWindow.setSelectedTab(0);

		// set status
		isVerilogLoadComplete = !(isJTextPaneEmpty(leftVerilogTextArea) || isJTextPaneEmpty(rightVerilogTextArea));
		setSelectable();
		setStatusLabel();
	}

	/**
	 * Accept button of the configuration dialog: copies the three tool paths from the dialog
	 * fields into the configuration, saves it, closes the dialog, and recomputes whether
	 * configuration is complete.
	 */
	private void actionAcceptCPath() {
		
		loadCfg.openCfgFile();
		
		// set cygwin, vis, vl2 path
		loadCfg.setCygwinPath(cygwinPathJText.getText());
		loadCfg.setVisPath(visPathJText.getText());
		loadCfg.setVl2mvPath(vl2mvPathJText.getText());
		loadCfg.modifyCfgFile();

		openConfigWindow.dispose();

		// check configuration completion and set status
		isCfgComplete = !(loadCfg.getCygwinPath().trim().isEmpty()
				|| loadCfg.getVisPath().trim().isEmpty() || loadCfg
				.getVl2mvPath().trim().isEmpty());
		// Configuration is complete only if all three tool paths are non-blank after trimming; a
		// single blank path keeps Run disabled.
		setSelectable();
		setStatusLabel();
	}

	// openConfigWindow Event-handler
	private void actionSetCygwinPath() {
		// Lets the user pick a .bat file for the Cygwin path; the choice goes into the field and
		// into the in-memory configuration, which only modifyCfgFile in actionAcceptCPath saves.
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(loadCfg.getCygwinPath()));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Set filter
		ExtFilter extFilter = new ExtFilter(".bat");
		fc.setFileFilter(extFilter);

		int result = fc.showOpenDialog(openConfigWindow);
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null && file.getName() != "") {
				String path = file.getAbsolutePath();
				// The field is what actionAcceptCPath reads, so this is the value that survives
				// Accept.
				cygwinPathJText.setText(path);

				// update config value
				loadCfg.setCygwinPath(path);
			} else {
				JOptionPane.showMessageDialog(openConfigWindow,
						"Invaild File name", "Invaild File Name",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Same pattern as actionSetCygwinPath, filtered to .exe, for the vis executable.
	 */
	private void actionSetVisPath() {
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(loadCfg.getVisPath()));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Set filter
		ExtFilter extFilter = new ExtFilter(".exe");
		fc.setFileFilter(extFilter);

		int result = fc.showOpenDialog(openConfigWindow);
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null && file.getName() != "") {
				String path = file.getAbsolutePath();
				visPathJText.setText(path);

				// update config value
				loadCfg.setVisPath(path);
			} else {
				JOptionPane.showMessageDialog(openConfigWindow,
						"Invaild File name", "Invaild File Name",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Same pattern as actionSetCygwinPath, filtered to .exe, for the vl2mv executable.
	 */
	private void actionSetVl2mvPath() {
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(loadCfg.getVl2mvPath()));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Set filter
		ExtFilter extFilter = new ExtFilter(".exe");
		fc.setFileFilter(extFilter);

		int result = fc.showOpenDialog(openConfigWindow);
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file != null && file.getName() != "") {
				String path = file.getAbsolutePath();
				vl2mvPathJText.setText(path);

				// update config value
				loadCfg.setVl2mvPath(path);
			} else {
				JOptionPane.showMessageDialog(openConfigWindow,
						"Invaild File name", "Invaild File Name",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Cancel closes the dialog without modifyCfgFile; values set by the Find buttons stay only in
	 * memory.
	 */
	private void actionCfgCancel() {
		openConfigWindow.dispose();
	}

	private void actionVerilogCancel() {
		openVerilogSourceWindow.dispose();
	}

	/**
	 * Builds and shows the modal dialog for choosing both source paths; its fields start from the
	 * stored paths and are read-only, so paths change only through the Open buttons.
	 */
	private void actionOpenFiles() {
		loadCfg.openCfgFile();

		// Modal, so the code after setVisible(true) below waits until Accept or Cancel disposes
		// the dialog.
		openVerilogSourceWindow = new JDialog(this, "VIS configuration", true);
		openVerilogSourceWindow.getRootPane().setWindowDecorationStyle(
				JRootPane.PLAIN_DIALOG);
		openVerilogSourceWindow.setUndecorated(true);
		openVerilogSourceWindow.setResizable(false);

		// panels
		JPanel path1Panel = new JPanel(new BorderLayout());
		JPanel path2Panel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel(new FlowLayout());

		openVerilogSourceWindow.setLayout(new BorderLayout());

		// textfield
		verilogPath1JText = new JTextField(loadCfg.getVerilog1Path(), 60);
		// Read-only so every path comes from a file chooser and can't be typed in.
		verilogPath1JText.setEditable(false);
		verilogPath2JText = new JTextField(loadCfg.getVerilog2Path(), 60);
		verilogPath2JText.setEditable(false);

		// buttons
		JButton openPath1JButton = createJButton("Open",
				"Set the file path for verilog file", SET_V1_PATH);
		JButton openPath2JButton = createJButton("Open",
				"Set the file path for verilog file", SET_V2_PATH);
		JButton acceptJButton = createJButton("Accept", "Apply file paths",
				ACCEPT_V_PATH);
		JButton cancelJButton = createJButton("Cancel", "Cancel", V_CANCEL);

		JLabel label1 = new JLabel("First Verilog source code path");
		JLabel label2 = new JLabel("Second Verilog source code path");

		path1Panel.add(label1, BorderLayout.PAGE_START);
		path1Panel.add(verilogPath1JText, BorderLayout.WEST);
		path1Panel.add(openPath1JButton, BorderLayout.EAST);

		path2Panel.add(label2, BorderLayout.PAGE_START);
		path2Panel.add(verilogPath2JText, BorderLayout.WEST);
		path2Panel.add(openPath2JButton, BorderLayout.EAST);

		buttonPanel.add(acceptJButton);
		buttonPanel.add(cancelJButton);

		openVerilogSourceWindow.add(path1Panel, BorderLayout.NORTH);
		openVerilogSourceWindow.add(path2Panel, BorderLayout.CENTER);
		openVerilogSourceWindow.add(buttonPanel, BorderLayout.SOUTH);

		openVerilogSourceWindow.setSize(150, 80);
		openVerilogSourceWindow.pack();
		// Blocks here until the dialog is disposed by actionAcceptVPath or actionVerilogCancel.
		openVerilogSourceWindow.setVisible(true);
	}

	/**
	 * Builds and shows the modal configuration dialog with one read-only field and Find button for
	 * each of the Cygwin, vis and vl2mv paths, plus Accept and Cancel.
	 */
	private void actionConfig() {
		openConfigWindow = new JDialog(this, "VIS configuration", true);
		openConfigWindow.getRootPane().setWindowDecorationStyle(
				JRootPane.PLAIN_DIALOG);
		openConfigWindow.setUndecorated(true);
		openConfigWindow.setResizable(false);

		// load cfg file
		loadCfg.openCfgFile();

		// panels
		JPanel path1Panel = new JPanel(new BorderLayout());
		JPanel path2Panel = new JPanel(new BorderLayout());
		JPanel path3Panel = new JPanel(new BorderLayout());
		JPanel pathPanel = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel(new FlowLayout());

		openConfigWindow.setLayout(new BorderLayout());

		// textfield
		cygwinPathJText = new JTextField(loadCfg.getCygwinPath(), 60);
		// Read-only like the other two path fields, so values only change through the Find
		// choosers.
		cygwinPathJText.setEditable(false);
		visPathJText = new JTextField(loadCfg.getVisPath(), 60);
		visPathJText.setEditable(false);
		vl2mvPathJText = new JTextField(loadCfg.getVl2mvPath(), 60);
		vl2mvPathJText.setEditable(false);

		// buttons
		JButton openPath1JButton = createJButton("Find", "Set Cygwin path",
				SET_CYGWIN_PATH);
		JButton openPath2JButton = createJButton("Find", "Set VIS path",
				SET_VIS_PATH);
		JButton openPath3JButton = createJButton("Find", "Set VL2MV path",
				SET_VL2MV_PATH);
		JButton acceptJButton = createJButton("Accept", "Apply configuration",
				ACCEPT_C_PATH);
		JButton cancelJButton = createJButton("Cancel", "Cancel", C_CANCEL);

		JLabel label1 = new JLabel("Cygwin path");
		JLabel label2 = new JLabel("VIS path");
		JLabel label3 = new JLabel("vl2mv path");

		path1Panel.add(label1, BorderLayout.PAGE_START);
		path1Panel.add(cygwinPathJText, BorderLayout.WEST);
		path1Panel.add(openPath1JButton, BorderLayout.EAST);

		path2Panel.add(label2, BorderLayout.PAGE_START);
		path2Panel.add(visPathJText, BorderLayout.WEST);
		path2Panel.add(openPath2JButton, BorderLayout.EAST);

		path3Panel.add(label3, BorderLayout.PAGE_START);
		path3Panel.add(vl2mvPathJText, BorderLayout.WEST);
		path3Panel.add(openPath3JButton, BorderLayout.EAST);
		
		pathPanel.add(path1Panel, BorderLayout.NORTH);
		pathPanel.add(path2Panel, BorderLayout.CENTER);
		pathPanel.add(path3Panel, BorderLayout.SOUTH);

		buttonPanel.add(acceptJButton);
		buttonPanel.add(cancelJButton);

		openConfigWindow.add(pathPanel, BorderLayout.CENTER);
		openConfigWindow.add(buttonPanel, BorderLayout.SOUTH);

		openConfigWindow.setSize(150, 80);
		openConfigWindow.pack();
		openConfigWindow.setVisible(true);
	}

	private void actionAbout() {
		String about = "VIS analyzer 1.0\ncopyright vis.dev@example.com";
		JOptionPane.showMessageDialog(this, about, "About",
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Builds the File, Run and Help menus; each item gets an integer action command and the shared
	 * handler.
	 */
	private void setMenuBar() {
		// make menu elements
		JMenuBar bar = new JMenuBar();
		setJMenuBar(bar);

		// file->verilog, file->config, file->exit menu
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		JMenuItem openVerilogSourcesItem = new JMenuItem("Open verilog files");
		JMenuItem setConfigItem = new JMenuItem("Configuration");
		JMenuItem exitItem = new JMenuItem("Exit");
		openVerilogSourcesItem.setMnemonic('O');
		setConfigItem.setMnemonic('C');
		exitItem.setMnemonic('x');
		fileMenu.add(openVerilogSourcesItem);
		fileMenu.addSeparator();
		fileMenu.add(setConfigItem);
		fileMenu.add(exitItem);
		openVerilogSourcesItem.setActionCommand(Integer.toString(OPEN_FILES));
		openVerilogSourcesItem.addActionListener(menuEventHandler);
		setConfigItem.setActionCommand(Integer.toString(CONFIG));
		setConfigItem.addActionListener(menuEventHandler);

		exitItem.addActionListener(menuEventHandler);
		exitItem.setActionCommand(Integer.toString(EXIT));
		bar.add(fileMenu);

		// Run menu
		JMenu runMenu = new JMenu("Run");
		runMenu.setMnemonic('R');
		runVISItem = new JMenuItem("Run VIS equivalence check");
		runVISItem.setMnemonic('V');
		// Starts disabled; setSelectable enables it once both the configuration and both sources
		// are ready.
		runVISItem.setEnabled(false);

		runMenu.add(runVISItem);
		runVISItem.addActionListener(menuEventHandler);
		runVISItem.setActionCommand(Integer.toString(RUN_VIS));
		bar.add(runMenu);

		// help menu
		JMenu helpMenu = new JMenu("Help");
		helpMenu.setMnemonic('H');
		JMenuItem aboutItem = new JMenuItem("about");
		aboutItem.setMnemonic('a');

		helpMenu.add(aboutItem);
		aboutItem.addActionListener(menuEventHandler);
		aboutItem.setActionCommand(Integer.toString(ABOUT));
		bar.add(helpMenu);
	}

	// make DockingWindow
	private void initDockingWindows() {
		// The two source views share the icon and are split evenly (0.5) inside the outer sources
		// view.
		leftVerilogSourceView = createView("Verilog 1", verilogIcon,
				leftVerilogSourcePanel);
		rightVerilogSourceView = createView("Verilog 2", verilogIcon,
				rightVerilogSourcePanel);

		mainVerilogSourcesPanel.add(new SplitWindow(true, 0.5f,
				leftVerilogSourceView, rightVerilogSourceView));
		mainVerilogSourcesView = createView("Verilog sources", verilogIcon,
				mainVerilogSourcesPanel);

		// The view map keys 0, 1 and 2 match the tab order set up below.
		viewMap.addView(0, mainVerilogSourcesView);

		// add resultWindow
		resultView = createView("Result", null, resultPanel);
		viewMap.addView(1, resultView);

		// add resultTableWindow
		resultTableView = createView("Result Table", null, resultTablePanel);
		viewMap.addView(2, resultTableView);

		// create rootWindow
		rootWindow = DockingUtil.createRootWindow(viewMap, false);
		// Layers the theme's properties under this frame's own properties, which sit under the
		// root window's, so local settings take precedence over the theme.
		properties.addSuperObject(currentTheme.getRootWindowProperties());
		rootWindow.getRootWindowProperties().addSuperObject(properties);

		// create mainWindow
		mainTabWindow = createTab();
		mainTabWindow.addTab(mainVerilogSourcesView);
		mainTabWindow.addTab(resultView);
		mainTabWindow.addTab(resultTableView);
		mainTabWindow.setSelectedTab(0);

		// The root window holds only this tab window, so the three views always appear as tabs.
		rootWindow.setWindow(mainTabWindow);
	}

	private void initContentsPanel() {
		// Lays out both source panels (path field on top, scrolled code pane in the middle, open
		// button at the bottom), the result text and table panels, the status bar, and keyword
		// highlighting for both panes.
		openLeftVerilogSourceJButton = createJButton(openVerilogIcon,
				"Open verilog source file", OPEN_LEFTV);
		openLeftVerilogSourceJButton.setPreferredSize(new Dimension(46, 46));

		openRightVerilogSourceJButton = createJButton(openVerilogIcon,
				"Open verilog source file", OPEN_RIGHTV);
		openRightVerilogSourceJButton.setPreferredSize(new Dimension(46, 46));

		openLeftVerilogSourceJButton.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.RAISED));
		openRightVerilogSourceJButton.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.RAISED));

		JPanel leftUpPanel = new JPanel(new BorderLayout());
		JPanel rightUpPanel = new JPanel(new BorderLayout());

		JPanel leftDownPanel = new JPanel();
		JPanel rightDownPanel = new JPanel();

		leftVerilogPathField.setEditable(false);
		rightVerilogPathField.setEditable(false);

		// Both code panes and the result pane use the same fixed-width font so columns in the tool
		// output line up.
		leftVerilogTextArea.setFont(new Font("Courier New", Font.PLAIN, 15));
		rightVerilogTextArea.setFont(new Font("Courier New", Font.PLAIN, 15));

		leftVerilogTextArea.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));
		rightVerilogTextArea.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));

		leftVerilogTextArea.setEditable(false);
		rightVerilogTextArea.setEditable(false);

		leftVerilogPathField.setText("File path for verilog file");
		rightVerilogPathField.setText("File path for verilog file");

		leftUpPanel.add(leftVerilogPathField);
		rightUpPanel.add(rightVerilogPathField);

		leftDownPanel.add(openLeftVerilogSourceJButton);
		rightDownPanel.add(openRightVerilogSourceJButton);

		leftVerilogSourcePanel.add(leftUpPanel, BorderLayout.PAGE_START);
		leftVerilogSourcePanel.add(new JScrollPane(leftVerilogTextArea),
				BorderLayout.CENTER);
		leftVerilogSourcePanel.add(leftDownPanel, BorderLayout.PAGE_END);

		rightVerilogSourcePanel.add(rightUpPanel, BorderLayout.PAGE_START);
		rightVerilogSourcePanel.add(new JScrollPane(rightVerilogTextArea),
				BorderLayout.CENTER);
		rightVerilogSourcePanel.add(rightDownPanel, BorderLayout.PAGE_END);

		resultTextArea.setFont(new Font("Courier New", Font.PLAIN, 15));
		resultTextArea.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));
		resultTextArea.setEditable(false);
		resultPanel.add(new JScrollPane(resultTextArea), BorderLayout.CENTER);

		// Starts with an empty model; makeResultTable swaps in a new model after each simulation.
		table = new JTable();
		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		table.setFillsViewportHeight(true);
		JScrollPane scrollPane = new JScrollPane(table);
		resultTablePanel.add(scrollPane);
		resultTablePanel.setOpaque(true);

		// The status bar is added to the frame's bottom edge, under the docking root window placed
		// in the center by the constructor.
		statusLabel.setMinimumSize(new Dimension(400, 25));
		statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.LINE_AXIS));
		statusPanel.add(statusLabel);

		add(statusPanel, BorderLayout.PAGE_END);

		// add keyword filter
		HighlightingStyledDocument leftStyle = new HighlightingStyledDocument();
		// Each pane needs its own document instance; sharing one would make both panes show the
		// same text.
		HighlightingStyledDocument rightStyle = new HighlightingStyledDocument();

		// Every word from both lists goes into both documents, so the two panes highlight the same
		// way.
		for (int i = 0; i < V_KEYWORDS1.length; i++) {
			leftStyle.addKeyword(V_KEYWORDS1[i]);
			rightStyle.addKeyword(V_KEYWORDS1[i]);
		}

		for (int i = 0; i < V_KEYWORDS2.length; i++) {
			leftStyle.addEnvironmentWord(V_KEYWORDS2[i]);
			rightStyle.addEnvironmentWord(V_KEYWORDS2[i]);
		}

		// Replaces the pane's default document; text set later with setText goes through the
		// highlighting document.
		leftVerilogTextArea.setStyledDocument(leftStyle);
		rightVerilogTextArea.setStyledDocument(rightStyle);
	}

	/**
	 * Loads the configuration, clears unreadable paths, and derives isCfgComplete from the three
	 * tool paths; sources are never counted as loaded at startup, so Run stays disabled until
	 * files are opened.
	 */
	private void init() {
		// load configuration file
		loadCfg.openCfgFile();

		// set status
		isCfgComplete = false;
		isVerilogLoadComplete = false;

		// configuration data verification
		verifyCfg(loadCfg);

		// Same rule as in actionAcceptCPath: all three tool paths must be non-blank.
		isCfgComplete = !(loadCfg.getCygwinPath().trim().isEmpty()
				|| loadCfg.getVisPath().trim().isEmpty() || loadCfg
				.getVl2mvPath().trim().isEmpty());
		setStatusLabel();
	}

	/**
	 * Checks each of the five stored paths with File.canRead and blanks any that can't be read, so
	 * later blank checks treat them as unset.
	 */
	private void verifyCfg(LoadCfgFile cfg) {
		File file;

		file = new File(cfg.getCygwinPath());
		if (!file.canRead()) {
			cfg.setCygwinPath("");
		}

		file = new File(cfg.getVisPath());
		if (!file.canRead()) {
			cfg.setVisPath("");
		}

		file = new File(cfg.getVl2mvPath());
		if (!file.canRead()) {
			cfg.setVl2mvPath("");
		}

		file = new File(cfg.getVerilog1Path());
		if (!file.canRead()) {
			cfg.setVerilog1Path("");
		}

		file = new File(cfg.getVerilog2Path());
		if (!file.canRead()) {
			cfg.setVerilog2Path("");
		}

		// Saves the cleared values back so unreadable paths don't show up again in the dialogs.
		cfg.modifyCfgFile();
	}

	/**
	 * Builds the status text from the two flags; with both false it reads "Configuration
	 * incomplete.  Verilog loading incomplete.  ", and with both true it is replaced by "Ready".
	 */
	private void setStatusLabel() {
		String status = "";
		if (!isCfgComplete) {
			status += "Configuration incomplete.  ";
		}

		if (!isVerilogLoadComplete) {
			status += "Verilog loading incomplete.  ";
		}

		// Overwrites rather than appends, so "Ready" never appears next to an incomplete message.
		if (isVerilogLoadComplete && isCfgComplete) {
			status = "Ready";
		}

		statusLabel.setText(status);
	}

	/**
	 * Wraps a panel in a docking view that can be neither dragged nor closed, so the fixed tab
	 * indices used elsewhere stay valid.
	 */
	private View createView(String title, Icon icon, JPanel panel) {
		View view = new View(title, icon, panel);
		view.getWindowProperties().setDragEnabled(false);
		view.getWindowProperties().setCloseEnabled(false);

		return view;
	}

	/**
	 * Tab window with hidden close buttons and dragging off, for the same reason as createView.
	 */
	private TabWindow createTab() {
		TabWindow tabWindow = new TabWindow();
		tabWindow.getTabWindowProperties().getCloseButtonProperties()
				.setVisible(false);
		tabWindow.getWindowProperties().setDragEnabled(false);

		return tabWindow;
	}

	/**
	 * Icon-only button whose action command is the decimal string of actionCmd, wired to the
	 * shared handler.
	 */
	private JButton createJButton(Icon icon, String toolTip, int actionCmd) {
		JButton button = new JButton();
		button.setToolTipText(toolTip);
		button.setIcon(icon);
		button.setActionCommand(Integer.toString(actionCmd));
		button.addActionListener(menuEventHandler);

		return button;
	}

	/**
	 * Text button with the same command and listener wiring as the icon variant.
	 */
	private JButton createJButton(String title, String toolTip, int actionCmd) {
		JButton button = new JButton(title);
		button.setToolTipText(toolTip);
		button.setActionCommand(Integer.toString(actionCmd));
		button.addActionListener(menuEventHandler);

		return button;
	}

	/**
	 * Reads the file line by line, appending each line with "\n", so the result always ends with a
	 * newline when any line is read; if opening or reading fails, the trace is printed and the
	 * text read so far is returned.
	 */
	private String readVerilogFile(String path) {
		String content = "";
		try (BufferedReader br = new BufferedReader(new FileReader(new File(path)))) {
			String line;
			while ((line = br.readLine()) != null) {
				content += line + "\n";
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An unreadable file yields empty or partial text; the empty case is what isJTextPaneEmpty
		// later reports.
		return content;
	}

	/**
	 * Run is enabled only when both flags are true; every change to either flag is followed by a
	 * call here.
	 */
	private void setSelectable() {
		if (isCfgComplete && isVerilogLoadComplete) {
			runVISItem.setEnabled(true);
		} else {
			runVISItem.setEnabled(false);
		}
	}

	/**
	 * Treats a pane holding only whitespace as empty, so a blank source file counts as not loaded.
	 */
	private boolean isJTextPaneEmpty(JTextPane textArea) {
		if (textArea.getText().trim().isEmpty()) {
			return true;
		}

		return false;
	}
}
