/*
 * Starts the program by building the main window on the Swing event thread, with decorated frames,
 * at 1000 by 700, exiting the program when it closes.
 */
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class VisAnalyzer {

	public static void main(String [] args) {

		SwingUtilities.invokeLater(new Runnable() {
		
			public void run() {
			try {
				JFrame.setDefaultLookAndFeelDecorated(true);			

				// make a frame
				VisAnalyzer_Frame mainWindow = new VisAnalyzer_Frame();
				mainWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				mainWindow.setSize(1000, 700);
				mainWindow.setVisible(true);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		});
	}
}
