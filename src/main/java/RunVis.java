import java.io.IOException;
import java.io.PrintWriter;

/**
 * Starts vis and drives it by writing commands to its standard input.
 */
public class RunVis {

	private String visPath;
	private String mv1Path;
	private String mv2Path;
	StreamGobbler outputGobbler;
	StreamGobbler errorGobbler;
	private String message = null;

	// constructor
	RunVis (String visPath, String mv1, String mv2) {
		this.visPath = visPath;
		mv1Path = mv1;
		mv2Path = mv2;
	}

	// to run the vis
	public int run() {
		try {
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec (visPath); // run vis executable

			// get the outputStream of vis
			outputGobbler = new StreamGobbler(proc.getInputStream());      
			errorGobbler = new StreamGobbler(proc.getErrorStream()); 
			// Both output streams are handed to readers before any command is written.
			errorGobbler.start();
			outputGobbler.start();

			PrintWriter pw = new PrintWriter (proc.getOutputStream());

			// put arguments to the vis
			String mvPathModified = mv1Path;
			// Paths containing a space are quoted so vis reads them as one argument.
			if (mv1Path.indexOf(" ") != -1) {
				mvPathModified = "\""+ mv1Path +"\"";
			}

			pw.println("read_blif_mv " + mvPathModified);

			pw.println("flatten_hierarchy");

			mvPathModified = mv2Path;
			if (mv2Path.indexOf(" ") != -1) {
				mvPathModified = "\""+ mv2Path +"\"";
			}
			pw.println("seq_verify " + mvPathModified);

			// quit ends the session so waitFor can return.
			pw.println("quit");

			// flush out the message
			pw.flush();

			// wait for the external program to terminate
			return proc.waitFor();
		} 
		catch (SecurityException securityException) {
			// Failures map to fixed codes 10 to 50 instead of a process exit value.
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
	} // end of run method

public String getMessage() {
		// Only valid after run has created the readers; before that errorGobbler is null.
		message = errorGobbler.getString() + outputGobbler.getString();
		return message;
	}

// end of class RunVis
}
