import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// Open the verilog1 and verilog2 by vis, and store the simulate result (resulted from input verilog1 and verilog2), assigning data in the diction
// To run method to get the exit value.
public class VisSimulationOutputGenerator {


	/**
	 * Random-step outputs from the constructor. Their headers supply the signal names for the
	 * vector files.
	 */
	private String visRandomSimulateResult1;
	private String visRandomSimulateResult2;
	private String visOutput;
	private String mv1Path;
	private String mv2Path;
	private String visPath;
	private String simulateOutput1;
	private String simulateOutput2;

	// vector file path to be used
	final static String vectorFile1 = "inputVector1.txt";
	final static String vectorFile2 = "inputVector2.txt";

	// constructor
	public VisSimulationOutputGenerator (String mv1Path, String mv2Path, String visPath, String visOutput) {

		this.mv1Path = mv1Path;
		this.mv2Path = mv2Path;
		this.visPath = visPath;
		this.visOutput = visOutput;
		this.simulateOutput1 = "";
		this.simulateOutput2 = "";

		// need to get the visSimulateResult using "simulate -n 1" from Vis first then go on. (for verilog1)
		RunVisSimulate visSimulate = new RunVisSimulate (this.mv1Path, this.visPath);
		visSimulate.run();
		visRandomSimulateResult1 = visSimulate.getSimulateResult();

		// need to get the visSimulateResult using "simulate -n 1" from Vis first then go on. (for verilog2)
		visSimulate = new RunVisSimulate (this.mv2Path, this.visPath);
		visSimulate.run();
		visRandomSimulateResult2 = visSimulate.getSimulateResult();

	}

	// run method to get the exit value of "simulate -i" using complete vector
	public int run() {

		int exitValue = 0;

		// for verilog1
		// creating vector file1; a file that could not be written gives 20, as an IOException
		// does in RunVisSimulate
		if (!makeVectorInputFile (visRandomSimulateResult1, vectorFile1)) {
			return 20;
		}
		RunVisSimulate visSimulate = new RunVisSimulate(mv1Path, visPath, vectorFile1);
		exitValue = visSimulate.run();
		// if exit value is not 0, it is not necessary to read the file because it may be an error outcome.
		if(exitValue != 0) {
			return exitValue;
		}
		// get the message
		simulateOutput1 = visSimulate.getSimulateResult() + "\n";

		// for verilog2
		// creating vector file2
		if (!makeVectorInputFile (visRandomSimulateResult2, vectorFile2)) {
			return 20;
		}
		visSimulate = new RunVisSimulate (mv2Path, visPath, vectorFile2);
		exitValue = visSimulate.run();
		// if exit value is not 0, it is not necessary to read the file because it may be an error outcome.
		if(exitValue != 0) {
			return exitValue;
		}
		// get the message
		simulateOutput2 = visSimulate.getSimulateResult();

		return 0; // coz running successfully
	}

	public String getSimulateResult1() {
		return simulateOutput1;
	}

	public String getSimulateResult2() {
		return simulateOutput2;
	}

	// make simulation vector/pattern input file; false if it could not be written
	private boolean makeVectorInputFile (String randomSimulateResult, String vectorFile) {
		// getItems reads between consecutive headers, so they must appear in this order in the
		// simulate output.
		String formInputs = ".inputs ";
		String formLatches = ".latches ";
		String formOutputs = ".outputs ";
		String formInitial = ".initial ";
		String formStartVectors = ".start_vectors";
		int numberOfStates = 0;

		// getting inputs
		String [] inputs = getItems (randomSimulateResult, formInputs, formLatches); // space is deleted
		// getting latches
		String [] latches = getItems (randomSimulateResult, formLatches, formOutputs); // space is deleted
		// getting outputs
		String [] outputs = getItems (randomSimulateResult, formOutputs, formInitial); // space is deleted
		// getting initial
		String [] initial = getItems (randomSimulateResult, formInitial, formStartVectors); // space is deleted
		// getting number of states
		numberOfStates = getNumberOfStates (visOutput);
		// get state by state bits (according to order of inputs)
		String [] bitPattern = getBitPattern (visOutput, numberOfStates, inputs);

		// making vis input vector file using that data obtained from vis output
		// creating vector file
		File file = new File(vectorFile);
		try {
			FileWriter fw = new FileWriter (file);
			BufferedWriter bw = new BufferedWriter (fw);

			// File layout is four header lines, then .start_vectors, then one vector per line.
			writeFile ( formInputs, inputs, bw, false);
			writeFile ( formLatches, latches, bw, false);
			writeFile ( formOutputs, outputs, bw, false);
			writeFile ( formInitial, initial, bw, false);
			writeFile ( formStartVectors ,null, bw, false);
			writeFile ( null, bitPattern, bw, true);
			bw.close();
			fw.close();
		} catch (IOException ioException) {
			ioException.printStackTrace();
			return false;
		}
		return true;
	}

	// give all the bit pattern by state using visOutput and numberOfStates(obtained from visOutput) and return to the calling method in array form
	private String[] getBitPattern (String visOutput, int statesNo, String [] verilogInputs) {

		// Result layout: index 0 is "\n", then one pattern per state, then a copy of the last.
		String[] vectorArray = null;
		String visOutputTemp = null;
		switch (statesNo) {
		// If no state labels were found, there is a single vector of all ones, e.g. "1 1 1" for
		// three inputs.
		case 0:
			vectorArray = new String[2];

			vectorArray[0] = "\n";
			vectorArray[1] = "";
			for (int i=0; i< verilogInputs.length; i++) {
				vectorArray[1] += "1 ";
			}
			vectorArray[1] = vectorArray[1].trim();
			break;
		default: // >= 1
			String firstBitPattern = "";
			String previousBitPattern = null;
			// get the 1st bit state from visoutput
			try {
				// Each value is the rest of the first line that starts with the input name and ':'.
				visOutputTemp = visOutput.substring(visOutput.indexOf("--On input:"));
				for (int i=0; i< verilogInputs.length; i++) {
					firstBitPattern = firstBitPattern + visOutputTemp.substring(visOutputTemp.indexOf("\n" + verilogInputs[i] + ":") + verilogInputs[i].length()+2, visOutputTemp.indexOf("\n",visOutputTemp.indexOf("\n" + verilogInputs[i] + ":") + verilogInputs[i].length()+2))+ " ";
				}
			}
			catch (IndexOutOfBoundsException indexOutOfBoundsException) {
				indexOutOfBoundsException.printStackTrace();
			}
			// to make sure that bits are separated by space.
			firstBitPattern = firstBitPattern.trim();
			previousBitPattern = firstBitPattern;
			// There are statesNo + 2 entries. For example, statesNo 3 gives "\n", states 1 to 3,
			// and a repeat of state 3.
			vectorArray = new String[statesNo+2];
			for(int i =0; i<= statesNo; i++) {
				switch (i) {
					case 0: 
						vectorArray[i] = "\n";
						break;
					case 1:
						vectorArray[i] = firstBitPattern;
						break;
					default:
						String goesToState = getGoesToState(i); // i passed in to formulate e.g. --Goes to state i:
						String remaining = visOutput;
						try {
							remaining = remaining.substring (remaining.indexOf(goesToState));
							// The offset 12 skips "--On input:" (11 characters) plus the character
							// after it.
							remaining = remaining.substring (remaining.indexOf("--On input:")+12); // exclude 12 character
							// A state's block ends at the next state label, or for the last state
							// at the verdict line.
							if ( remaining.indexOf(getGoesToState(i+1)) != -1 ) {  // check whether not at the last state (goesToState)
								vectorArray[i] = makeBitPattern(previousBitPattern, remaining.substring (0, remaining.indexOf(getGoesToState(i+1))).trim(), verilogInputs);
								previousBitPattern = vectorArray[i];
							}
							else { //last state
								vectorArray[i] = makeBitPattern(previousBitPattern, remaining.substring (0, remaining.indexOf("Networks are NOT sequentially equivalent.")).trim(), verilogInputs);
								previousBitPattern = vectorArray[i];
							}
						}
						catch (IndexOutOfBoundsException indexOutOfBoundsException) {
							// On failure this entry repeats the previous pattern, which carries
							// forward.
							indexOutOfBoundsException.printStackTrace();
							vectorArray[i] = previousBitPattern;
						}
				}
			}
			vectorArray[vectorArray.length-1] = makeLastBitPattern(previousBitPattern);
			break;
		}
		return vectorArray;
	}

	// the last state bit pattern is the same as the given one
	private String makeLastBitPattern (String bitPattern) {
		// The final vector repeats the last state's pattern.
		return bitPattern;
	}

	// make bit pattern using the visOutput by state and except the last state
	private String makeBitPattern (String previousBitPattern, String stateText, String inputs[]) {

		// in case of <Unchanged>, return the previousBitPattern
		if ( stateText.equals("<Unchanged>") ) {
			// "<Unchanged>" means every input keeps its previous bit.
			return previousBitPattern;
		}

		// assign 1st bit pattern(previousBitPattern) to the bitPattern (before it is modified)
		char[] bitPattern = assignBitFromPreviousBitPattern(previousBitPattern, inputs.length);


		// replace the modified bit pattern with the bits of the just after inputs labels by
		// searching in the strArray if the input name is found in it.
		// e.g. 
		// input label = inputs[j]
		// strArray = stateText.split("\n")
		// read the input value 1 or 0 or other enumeration of 1,0 and return that value in bit 1 or 0
		String [] strArray = stateText.split("\n");
		// Starts from the previous bits and overrides only inputs listed as "name:bit".
		bitPattern = findAndReplaceBits (bitPattern, strArray, inputs, inputs.length);

		// reparameterizing the bitPattern to form the format separating by space for the calling method
		return convert (bitPattern);
	}

	// make sure that the bits are separated by space
	private String convert (char[] bitPattern) {
		// For example, {'1','0','1'} becomes "1 0 1".
		String temp="";
		for (int i=0; i< bitPattern.length; i++) {
			temp = temp + bitPattern[i] + " ";
		}
		return temp.trim();
	}

	//find and repalce bit value
	private char[] findAndReplaceBits (char[] bitPattern, String[] strArray, String[] inputs, int inputsNo) {
		// j is never reset, so lines must follow the order of inputs; a name before the current j
		// is not matched. Only the first character after ':' is kept, and a line without ':'
		// throws.
		for (int i=0,j=0; i< strArray.length; i++) {
			for (; j< inputsNo; j++) {
				if ( inputs[j].equals(strArray[i].substring(0, strArray[i].indexOf(':'))) ) {
					bitPattern[j] = strArray[i].charAt(strArray[i].indexOf(':')+1);
					break;
				}
			}
		}
		return bitPattern;
	}

	// assign the 1st bit corresponding to the bitPattern to the return char array
	// assuming the input bitPattern is separated by space
	private char[] assignBitFromPreviousBitPattern (String bitPattern, int length) {
		char [] temp = new char[length];
		try {
			for (int i=0; i< length; i++) {
				temp[i] = bitPattern.charAt(2*i);
			}
			return temp;
		}
		catch (IndexOutOfBoundsException indexOutOfBoundsException) {
			indexOutOfBoundsException.printStackTrace();
		}
		return temp;
	}

	// make "--Goes to state i:" and return the string for a given i
	private String getGoesToState (int i) {
		// For example, 2 gives "--Goes to state 2:".
		return "--Goes to state " + i + ":";
	}

	// return the number of states in integer (excluding state 0) from visOutput
	private int getNumberOfStates (String visOutput) {
		String keyWord = "--Goes to state ";

		int count = 0;
		String temp = null;
		try {
			if (visOutput.lastIndexOf(keyWord) == -1) {
				return count; // 0 is return in the case of no simulation for state 0->1.
			}
			temp = visOutput.substring (visOutput.lastIndexOf(keyWord));
			// Offset 15 keeps the space before the number, and trim removes it; "--Goes to state
			// 3:" gives 3.
			temp = temp.substring (15, temp.indexOf(":")).trim();
		}
		catch (IndexOutOfBoundsException indexOutOfBoundsException) {
			indexOutOfBoundsException.printStackTrace();
		}
		try {
			count = Integer.parseInt(temp);
		}
		catch (NumberFormatException numberFormatException) {
			numberFormatException.printStackTrace();
		}
		// Returns 0 when no number can be parsed, which selects the all-ones case.
		return count;
	}

	// return the string array within the start form till the next start form
	private String[] getItems (String text, String form, String nextForm) {
		// Items are split on single spaces, e.g. ".inputs a b .latches" gives {"a","b"}; double
		// spaces would yield empty items.
		return text.substring(text.indexOf(form) + form.length(), text.indexOf(nextForm)).trim().split(" ");
	}

	// write file using two types of writing decided by the itemNL
	private void writeFile (String form, String[] item, BufferedWriter bw, boolean itemNL) throws IOException {
		// With itemNL each item gets its own line; otherwise all share one line ended by "\n". A
		// null form or item array is skipped. A failed write is passed on to the caller.
		int i=0;
		String newLine = "\n";
		if (itemNL) {
			try {
				if (form!=null) {
					bw.write(form);
				}
				while (item!=null && i< item.length) {
					bw.write (item[i++] + " ");
					bw.write(newLine);
				}
			}
			catch(IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		else {
			try {
				if (form!=null) {
					bw.write(form);
				}
				while (item!=null && i< item.length) {
					bw.write(item[i++]+ " ");
				}
				bw.write(newLine);
			}
			catch(IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
}
