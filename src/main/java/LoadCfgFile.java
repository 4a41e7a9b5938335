/*
 * Loads five tool and Verilog paths from a config file of lines such as "visPath:<value>", holds
 * them in fields that the setters can change, and writes them back in the same form. openCfgFile
 * must run before the getters return anything but null. modifyCfgFile overwrites the whole file
 * with whatever the fields hold, so a field that was never read or set is written as "null" after
 * its prefix.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

public class LoadCfgFile {

	private Scanner input;

	private String cygwinPath;
	private String visPath;
	private String vl2mvPath;
	private String verilog1Path;
	private String verilog2Path;

	final static String preCygwinPath = "cygwinPath:";
	final static String preVisPath = "visPath:";
	final static String preVl2mvPath = "vl2mvPath:";
	final static String preVerilog1Path = "verilog1Path:";
	final static String preVerilog2Path = "verilog2Path:";
	/**
	 * Path given to the constructor, used both for reading in openCfgFile and for rewriting in
	 * modifyCfgFile.
	 */
	String configFile;

	// constructor
	LoadCfgFile (String configFile) {
		this.configFile = configFile;
	}

	// open the config file
	public void openCfgFile() {
		try {
			input = new Scanner (new File(configFile));
		}

		catch (FileNotFoundException fileNotFoundException) {
			System.err.println ("Error opening \"config.cfg\".");
			// A missing file ends the whole program with status 1 instead of returning to the
			// caller.
			System.exit(1);
		}

		// read records from file using while loop
		try {

			while(input.hasNext()) {

				// Each line is tested against the prefixes in order; lines matching none are
				// ignored, and a repeated key keeps its last value.
				String temp=input.nextLine();

				if ( temp.startsWith(preCygwinPath)) {

					// Everything after the prefix is kept, spaces included, so "cygwinPath:
					// C:\cygwin" stores " C:\cygwin".
					cygwinPath = temp.substring(preCygwinPath.length());
				}

				else if ( temp.startsWith(preVisPath)) {

					visPath = temp.substring(preVisPath.length());
				}

				else if ( temp.startsWith(preVl2mvPath) ) {

					vl2mvPath = temp.substring(preVl2mvPath.length());
				}

				else if ( temp.startsWith(preVerilog1Path) ) {

					verilog1Path = temp.substring(preVerilog1Path.length());
				}

				else if ( temp.startsWith(preVerilog2Path) ) {

					verilog2Path = temp.substring(preVerilog2Path.length());
				}
			}
			input.close();
		}



		catch (StringIndexOutOfBoundsException indexOutOfBoundsException) {
			System.err.println ("Please check temp variable again!!");
			System.exit (1);
		}
	}

	// getting information after opening the config file

	//get Cygwin path
	public String getCygwinPath() {
		return cygwinPath;
	}
	// get vis path
	public String getVisPath() {
		return visPath;
	}
	// get vl2mv.exe path
	public String getVl2mvPath() {
		return vl2mvPath;
	}
	// get first verilog file path
	public String getVerilog1Path() {
		return verilog1Path;
	}
	// get second verilog file path
	public String getVerilog2Path() {
		return verilog2Path;
	}

	// set the cygwin path
	public void setCygwinPath(String path) {
		cygwinPath = path;
	}
	// set the vis path
	public void setVisPath(String path) {
		visPath = path;
	}
	// set the vl2mv path
	public void setVl2mvPath(String path) {
		vl2mvPath = path;
	}
	// set the verilog1 path
	public void setVerilog1Path(String path) {
		verilog1Path = path;
	}
	// set the verilog2 path
	public void setVerilog2Path(String path) {
		verilog2Path = path;
	}

	// modify cfg file
	public void modifyCfgFile() {
		try {
			File cfgFile = new File(configFile);
			// FileWriter truncates the file, so any lines other than the five keys are lost.
			FileWriter fw = new FileWriter(cfgFile);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(preCygwinPath + getCygwinPath());
			bw.newLine();
			bw.write(preVisPath + getVisPath());
			bw.newLine();
			bw.write(preVl2mvPath + getVl2mvPath());
			bw.newLine();
			bw.write(preVerilog1Path + getVerilog1Path());
			bw.newLine();
			// No newline follows the last entry.
			bw.write(preVerilog2Path + getVerilog2Path());
			bw.close();
			fw.close();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		catch (NullPointerException nullPointerException) {
			nullPointerException.printStackTrace();
		}
	}

}
