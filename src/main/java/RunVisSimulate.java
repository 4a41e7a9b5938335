import java.io.IOException;
import java.io.PrintWriter;

// 1) Case running with vectorFilePath given. Construct the object by "new RunVisSimulate(mvPath, visPath, vectorFilePath)"
// 2) Case running without vectorFilePath. Construct the object by "new RunVisSimulate(mvPath, visPath)"
// 3) Generic message can be gotten by getSimulateResult() method.

/**
 * Simulates one model in vis, either one random step or inputs from a vector file.
 */
public class RunVisSimulate {

	private String visPath;
	private String mvPath;
	private String vectorFilePath;
	StreamGobbler outputGobbler;
	StreamGobbler errorGobbler;
	private String message = null;
	private boolean doRandom = false;


	// constructor for no vector file path
	public RunVisSimulate (String mvPath, String visPath) {
		this.visPath = visPath;
		this.mvPath = mvPath;
		this.vectorFilePath = null; 
		doRandom = true;
	}

	// constructor for vectorFilePath
	public RunVisSimulate (String mvPath, String visPath, String vectorFilePath) {
		this.mvPath = mvPath;
		this.visPath = visPath;
		this.vectorFilePath = vectorFilePath;
		doRandom = false;
	}


	public int run() {
		try {
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec (visPath); // run vis executable

			// Here all commands are written and flushed before the output readers are attached.
			PrintWriter pw = new PrintWriter (proc.getOutputStream());

			// put arguments to the vis
			String mvPathModified = mvPath;
			if (mvPath.indexOf(" ") != -1) {
				mvPathModified = "\""+ mvPath +"\"";
			}

			pw.println("read_blif_mv " + mvPathModified);
			pw.println("flatten_hierarchy");
			pw.println("static_order");
			pw.println("build_partition_mdds");

			if (doRandom) {
				// One random step. Its printout supplies the signal lists that
				// VisSimulationOutputGenerator parses.
				pw.println("simulate -n 1");
			}
			else {
				String vectorFilePathModified = vectorFilePath;
				// Reached only through the three-argument constructor, so vectorFilePath must be
				// non-null here.
				if (vectorFilePath.indexOf(" ") != -1) {
					vectorFilePathModified = "\""+ vectorFilePath +"\"";
				}
				pw.println("simulate -i " + vectorFilePathModified);
			}
			pw.println("quit");

			// flush out the message
			pw.flush();

			// get the outputStream of vis
			outputGobbler = new StreamGobbler(proc.getInputStream());      
			errorGobbler = new StreamGobbler(proc.getErrorStream()); 

			errorGobbler.start();
			outputGobbler.start();

			// wait for the external program to terminate
			return proc.waitFor();
		} 
		catch (SecurityException securityException) {
			// Exceptions map to the same fixed codes 10 to 50 as in RunVis.
			return 10;
		} catch (IOException ioException) {
			return 20;
		} catch (NullPointerException nullPointerException) {
			return 30;
		} catch (IllegalArgumentException illegalArgumentException) {
			return 40;
		} catch (InterruptedException interruptedException) {
			return 50;
		}
	}

	// get message from the outputGobbler and errorGobbler
	public String getSimulateResult() {
		// Call only after run has created the readers.
		message = errorGobbler.getString() + outputGobbler.getString();
		return message;
	}
}
