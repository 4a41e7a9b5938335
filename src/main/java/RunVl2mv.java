import java.io.IOException;

/**
 * Runs vl2mv on one Verilog file and keeps its output streams for later reading.
 */
public class RunVl2mv {

	private String vl2mvPath;
	private String verilogPath;
	private String message;
	StreamGobbler outputGobbler;
	StreamGobbler errorGobbler;
	
	// constructor
	RunVl2mv (String vl2mvPath, String verilog) {
		this.vl2mvPath = vl2mvPath;
		this.verilogPath = verilog;
	}
	// to run the vl2mv
	public int run() {
		try {
			Runtime rt = Runtime.getRuntime();
			String verilogPathModified = null;

			// To modify for verilogPath which contains "space"
			if (verilogPath.indexOf(" ") != -1) {
				// A path containing a space is quoted before being joined to the command.
				verilogPathModified = "\""+ verilogPath +"\"";
			}
			else {
				verilogPathModified = verilogPath;
			}
			// vl2mvPath is joined as given, without quoting.
			Process proc = rt.exec (vl2mvPath+" "+verilogPathModified);

			// get the outputStream of vl2mv
			outputGobbler = new StreamGobbler(proc.getInputStream());      
			errorGobbler = new StreamGobbler(proc.getErrorStream()); 
			errorGobbler.start();
			outputGobbler.start();

			
			// wait for the external program to terminate
			return proc.waitFor();
		} 
		catch (SecurityException securityException) {
			// Failures return fixed codes 10 to 50 rather than an exit value.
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
	
	// get message from the outputGobbler and errorGobbler
	public String getMessage() {
		// All three getters need run first, and each call overwrites message.
		message = errorGobbler.getString() + outputGobbler.getString();
		return message;
	}
	
	public String getErrorMessage() {
		message = errorGobbler.getString();
		return message;
	}
	
	public String getOutputMessage() {
		message = outputGobbler.getString();
		return message;
	}
	
}
