import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads one output stream of a process to its end in its own thread, so the process never blocks
 * on a full pipe, and keeps the text read.
 */
public class StreamGobbler extends Thread {

	private InputStream inputStream;
	private StringBuilder text = new StringBuilder();

	// constructor
	StreamGobbler (InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void run() {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
			String line;
			// every line keeps its own line break, the last one too
			while ((line = br.readLine()) != null) {
				text.append(line).append("\n");
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	// all the text read; waits until the stream has been read to its end
	public String getString() {
		try {
			join();
		} catch (InterruptedException interruptedException) {
			Thread.currentThread().interrupt();
		}
		return text.toString();
	}
}
