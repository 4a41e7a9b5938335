/*
 * Checks the plain logic behind the window without opening it. The simulation parser reads a fixed
 * text of names, initial state and vector rows, and is fed broken copies of it. The sub parser
 * groups bit names, the config class reads and rewrites a file in a temporary folder, and the
 * generator runs the stub tools on a test design.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Two vector rows follow the header; each row holds inputs, present latches and next latches,
	 * split by semicolons.
	 */
	static final String SIMULATION = "read\n.inputs en a<1> a<0>\n.latches q<1> q<0>\n.outputs q<1> q<0>\n"
			+ ".initial 0 0\n.start_vectors\n\n# en a<1> a<0> ; q<1> q<0> ; q<1> q<0> ;\n"
			+ " 1 1 0 ; 0 0 ; 0 0 ;\n 0 0 1 ; 0 1 ; 0 1 ;\n# Final State : 1 0";

	@Test
	public void parserReadsNamesIntegersAndSteps() {
		VisSimulationOutputParser parser = new VisSimulationOutputParser(SIMULATION);
		assertEquals(0, parser.run());
		assertEquals(1, parser.getNumberOfStates());
		assertEquals("0 0", parser.getInitialState());
		// Bits of one name are read as a binary number: the row " 1 1 0" gives en=1 and a<1>a<0> =
		// 10 = 2.
		assertArrayEquals(new String[] { "en:1 a:2 ", "en:0 a:1 " }, parser.getInputsStringIntArrayWithName());
		assertArrayEquals(new String[] { "0 0", "0 1" }, parser.getLatchesStringBitArray());
		assertArrayEquals(new String[] { "0 0", "0 1" }, parser.getOutputStringBitArray());
		// Bits are read most significant first: 1·4 + 0·2 + 1 = 5.
		assertEquals(5, parser.getStringBitToInt("1 0 1"));
	}

	@Test
	public void parserReportsMalformedOutput() {
		// This drops the semicolon before the last group of header names, so the header has one
		// field fewer than it should.
		assertEquals(100, new VisSimulationOutputParser(SIMULATION.replace("; q<1> q<0> ;\n 1", "q<1> q<0> ;\n 1")).run());
		// A line of tool error text instead of simulation output.
		assertEquals(10, new VisSimulationOutputParser("** eqv error: cannot read x.mv").run());
		// The second vector row loses its latch and output fields.
		assertEquals(10, new VisSimulationOutputParser(SIMULATION.replace(" 0 0 1 ; 0 1 ;", " 0 0 1")).run());
	}

	@Test
	public void subParserGroupsBitsOfAdjacentNames() {
		VisSimulationOutputSubParser parser = new VisSimulationOutputSubParser("a<1> a<0> b c<0> a<0>");
		parser.run();
		assertArrayEquals(new String[] { "a", "b", "c", "a" }, parser.getNames());
		// Adjacent bits of one name are counted together, while the a<0> that comes after c is a
		// group of its own.
		assertArrayEquals(new int[] { 2, 1, 1, 1 }, parser.getNumbers());
		// Each bit takes two characters of a row such as "1 0 1 ", so each offset is twice the
		// number of bits before that group: b comes after a's two bits at 4.
		assertArrayEquals(new int[] { 0, 4, 6, 8 }, parser.getPosition());
	}

	@Test
	public void configIsReadAndWrittenBack() throws Exception {
		File file = folder.newFile("config.cfg");
		// visPath appears twice and the last value wins; "note" has no colon and is dropped.
		Files.write(file.toPath(), "visPath:/a\nnote\nvl2mvPath:/b\nvisPath:/c\nverilog1Path:x.v".getBytes());
		LoadCfgFile cfg = new LoadCfgFile(file.getPath());
		cfg.openCfgFile();
		assertEquals("/c", cfg.getVisPath());
		assertEquals("x.v", cfg.getVerilog1Path());
		assertNull(cfg.getCygwinPath());
		cfg.setVerilog2Path("y.v");
		cfg.modifyCfgFile();
		// The file is written back in a fixed key order, with a key never set written as "null",
		// without the dropped line and with no final line break.
		assertEquals("cygwinPath:null\nvisPath:/c\nvl2mvPath:/b\nverilog1Path:x.v\nverilog2Path:y.v",
				new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void generatorWritesTheTraceAsVectors() throws Exception {
		String verilog = WindowDriver.resource("gate_and.v").getPath();
		assertEquals(0, new RunVl2mv("stubs/vl2mv", verilog).run());
		String mv = verilog.replace(".v", ".mv");
		// State 1 sets a:1 and b:0. State 2 changes only b, so a keeps 1, and <Unchanged> repeats
		// the last inputs.
		String trace = "--State 0:\n--Goes to state 1:\n--On input:\na:1\nb:0\n--Goes to state 2:\n--On input:\nb:1\n"
				+ "--Goes to state 3:\n--On input:\n<Unchanged>\nNetworks are NOT sequentially equivalent.";
		VisSimulationOutputGenerator generator = new VisSimulationOutputGenerator(mv, mv, "stubs/vis", trace);
		assertEquals(0, generator.run());
		// The generator writes this file in the working directory, not next to the design.
		assertEquals(".inputs a b \n.latches  \n.outputs y \n.initial  \n.start_vectors\n\n \n1 0 \n1 1 \n1 1 \n1 1 \n",
				new String(Files.readAllBytes(Paths.get("inputVector1.txt"))));
		// Each result row holds the inputs, empty latches and y, which is a AND b: 0 for "1 0",
		// then 1.
		assertTrue(generator.getSimulateResult2().contains(" 1 0 ;  ; 0 ;\n 1 1 ;  ; 1 ;\n 1 1 ;  ; 1 ;"));
	}
}
