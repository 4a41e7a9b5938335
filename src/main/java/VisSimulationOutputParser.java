import java.util.regex.PatternSyntaxException;

/**
 * This class has functions which parses
 * the simulation witness output
 */

public class VisSimulationOutputParser {

	///The simulation result string from VIS
	private String simulResult;
	
	//All of the input, latches and output information is stored in these
	//fields once run() has parsed the simulation result
	
	//Inputs
	private String[] inputs;		//Inputs
	private String[] bitInputsWithName;
	private String[] intInputsWithName;
	
	//Latches
	private String[] latches;		//Latches
	private String[] bitLatchesWithName;
	private String[] intLatchesWithName;
	
	//Output
	private String[] output;	//Output
	
	//Input, latches, output names

	//input name list for all states
	private String inputName;		
	
	//latches name list for all states
	private String latchesName;
	
	//output name list for all states
	private String outputName;
	
	//initial state of latches
	private String initialState;	

	//number of states for the witness
	private int numberOfStates;

	
	/**
	 * VisSimulationOutputParser constructor stores the VIS output;
	 * call run() to parse it.
	 * Here is the structure of the vector part of a typical
	 * VIS output.
	 
	 
.start_vectors

# raw_in;   raw_curr; raw_out;
 00000000; 00000000; 000000000000000000;
 00000000; 00010000; 001000000000000000;
 10001111; 00010100; 001100000000000000;
# Final State : 00010100
	 *
	 */
	public VisSimulationOutputParser (String simulOutput) {
		// The fields below stay null, and numberOfStates stays 0, until run() succeeds. The WithName
		// methods read inputs and latches, so call run() first.
		this.simulResult = simulOutput;

		this.inputs = null;
		this.bitInputsWithName = null;
		this.intInputsWithName = null;
		
		this.latches = null;
		this.bitLatchesWithName = null;
		this.intLatchesWithName = null;
		
		this.output = null;
		this.inputName = null;
		this.latchesName = null;
		this.outputName = null;
		this.initialState = null;
		this.numberOfStates = 0;
	}
	
	/**
	 * run parses the VIS output.
	 * Returns 0 on success, 100 if the name list line is malformed,
	 * 10 or 20 if the result could not be read.
	 */
	public int run(){
		// If a marker or newline is missing, indexOf returns -1 and substring throws. That is
		// caught below and reported as 10, and any fields already set keep their values.
		try{
			//ignore all lines before initial states line
			this.simulResult = simulResult.substring(simulResult.indexOf(".initial"));
			//get the initial state line
			this.initialState = simulResult.substring(9, simulResult.indexOf("\n"));
			//ignore the initial state line, and ignore ".start_vectors" line, the blank line and "# "
			this.simulResult = simulResult.substring(simulResult.indexOf(".start_vectors") + 18);
			//read name list line
			// String.split drops trailing empty strings, so a name line like "raw_in; raw_curr;
			// raw_out;" still yields exactly 3 fields.
			String[] temp = simulResult.substring(0, simulResult.indexOf("\n")).split(";");
			
			//if number of fields before "\n" is not equal to 3, the simulation results are not formatted correctly
			//return errorType = 100
			if(temp.length != 3)
				return 100;
			else{
				// Each of these is a space separated name list, later grouped by
				// VisSimulationOutputSubParser.
				this.inputName = temp[0].trim();
				this.latchesName = temp[1].trim();
				this.outputName = temp[2].trim();
			}

			//keep only the vector lines between the name list line and the final state
			this.simulResult = simulResult.substring(simulResult.indexOf("\n") + 2, simulResult.indexOf("# Final State :"));

			//read by line
			// The +2 skip above removes the newline and one more character, but only from the
			// first vector line. Later lines keep their leading space, which trim removes below.
			temp = simulResult.split("\n");
			// There is one slot per line. numberOfStates is set one lower, so the loop bound
			// 0..numberOfStates covers every line.
			this.inputs = new String[temp.length];
			this.latches = new String[temp.length];
			this.output = new String[temp.length];
			
			//total number of states
			numberOfStates = temp.length - 1;


			//read by word
			for (int i = 0; i <= numberOfStates; i++) {
				// A line with fewer than three ';' fields throws here. run then returns 10 with
				// these arrays only partly filled.
				String[] fields = temp[i].split(";");
				this.inputs[i] = fields[0].trim();
				this.latches[i] = fields[1].trim();
				this.output[i] = fields[2].trim();
			}
		} catch (IndexOutOfBoundsException e) {
			//catch this type of errors, will return errorType = 10
            return 10;
        } catch (PatternSyntaxException e) {
        	//catch this type of errors, will return errorType = 20
        	return 20;
		}
		
		return 0;
	}
	
	/**
	 * getInputsStringBitArray gets the simulation witness output input array in VIS format
	 * where the array in bit-wise
	 */
	public String[] getInputsStringBitArray(){
		return inputs;
	}
	
	/**
	 * getInputsStringBitArrayWithName gets the simulation witness output input array in VIS format
	 * where the array in bit-wise and name is attached to each array element
	 */
	public String[] getInputsStringBitArrayWithName(){
		// Name j covers characters position[j] up to position[j+1] of each line. The last name
		// runs to the end of the line.
		VisSimulationOutputSubParser nameParser = new VisSimulationOutputSubParser(inputName);
		nameParser.run();
		String[] namesArray = nameParser.getNames();
		int[] numberArray = nameParser.getNumbers();
		int numberArrayLength = numberArray.length;
		int inputsArrayLength = this.inputs.length;
		
		this.bitInputsWithName = new String[inputsArrayLength];

		for (int i = 0; i < inputsArrayLength; i++) {
			this.bitInputsWithName[i] = "";
			for (int j = 0; j < numberArrayLength-1; j++) {
				bitInputsWithName[i] += namesArray[j] 
						+ ":" + inputs[i].substring(nameParser.getPosition()[j], nameParser.getPosition()[j+1]).trim() 
						+ " ";
			}
			bitInputsWithName[i] += namesArray[numberArrayLength-1]
					+ ":" + inputs[i].substring(nameParser.getPosition()[numberArrayLength-1]).trim()
					+ " ";
		}

		return bitInputsWithName;
	}

	/**
	 * getStringBitToInt converts a bit-wise string to its integer value
	 * return Integer of the bits
	 */
	public int getStringBitToInt(String bits) {
		// Example: "1 0 1" gives 5. Only '0' and '1' count, and each doubles the weight, so spaces
		// and other characters are skipped. An empty string gives 0.
		int result = 0;
		//use an int to contain the power of 2
		int temp = 1;

		//assuming the input is unsigned, i.e. >= 0,
		//compute the integer from the bit-wise string from bottom bit	
		if(bits.length() == 1 && bits.charAt(0) == '0') {
			return 0;
		} else if (bits.length() == 1 && bits.charAt(0) == '1') {
			return 1;
		} else {
			// More than 31 bit characters exceed the int range and wrap around.
			for (int j=bits.length()-1; j>=0; j--) {
				//attach weight for each digit
				if (bits.charAt(j) == '1' || bits.charAt(j) == '0') {
					result += temp * Character.getNumericValue(bits.charAt(j));
					temp *= 2;
				}
			}		
		}
		
		return result;
	}
	
	
	/**
	 * getInputsStringIntArrayWithName gets the value of the inputs
	 * return with format "name0:value0 name1:value1 name2:value2"
	 */	
	public String[] getInputsStringIntArrayWithName(){
		// This uses the same slicing as getInputsStringBitArrayWithName, but each slice is turned
		// into an integer by getStringBitToInt.
		VisSimulationOutputSubParser nameParser = new VisSimulationOutputSubParser(inputName);
		nameParser.run();
		String[] namesArray = nameParser.getNames();
		int[] numberArray = nameParser.getNumbers();
		int numberArrayLength = numberArray.length;
		int inputsArrayLength = this.inputs.length;
		
		this.intInputsWithName = new String[inputsArrayLength];

		for (int i = 0; i < inputsArrayLength; i++) {
			this.intInputsWithName[i] = "";
			for (int j = 0; j < numberArrayLength - 1; j++) {
				this.intInputsWithName[i] += namesArray[j] 
						+ ":" + getStringBitToInt(inputs[i].substring(nameParser.getPosition()[j], nameParser.getPosition()[j+1]).trim()) 
						+ " ";
			}
			this.intInputsWithName[i] += namesArray[numberArrayLength-1]
					+ ":" + getStringBitToInt(inputs[i].substring(nameParser.getPosition()[numberArrayLength-1]).trim())
					+ " ";
		}

		return this.intInputsWithName;
	}
	
	/**
	 * getLatchesStringBitArray gets the simulation witness output latch array in VIS format
	 */
	public String[] getLatchesStringBitArray(){
		return latches;
	}
	
	/**
	 * getLatchesStringBitArrayWithName gets the simulation witness output latch array in VIS format
	 * where the array in bit-wise and name is attached to each array element
	 * the output format will be "name0:value0 name1:value1 name2:value2"
	 */
	public String[] getLatchesStringBitArrayWithName(){
		// This uses the same slicing as the input version, applied to the latch lines.
		VisSimulationOutputSubParser nameParser = new VisSimulationOutputSubParser(latchesName);
		nameParser.run();
		String[] namesArray = nameParser.getNames();
		int[] numberArray = nameParser.getNumbers();
		int numberArrayLength = numberArray.length;
		int latchesArrayLength = this.latches.length;
		
		this.bitLatchesWithName = new String[latchesArrayLength];

		for (int i = 0; i < latchesArrayLength; i++) {
			this.bitLatchesWithName[i] = "";
			for (int j = 0; j < numberArrayLength - 1; j++) {
				this.bitLatchesWithName[i] += namesArray[j] 
						+ ":" + latches[i].substring(nameParser.getPosition()[j], nameParser.getPosition()[j+1]).trim() 
						+ " ";
			}
			this.bitLatchesWithName[i] += namesArray[numberArrayLength-1]
					+ ":" + latches[i].substring(nameParser.getPosition()[numberArrayLength-1]).trim()
					+ " ";
		}

		return this.bitLatchesWithName;
	}
	
	/**
	 * getLatchesStringIntArrayWithName gets the simulation witness output latch array in VIS format
	 * where the array in Integer and name is attached to each array element
	 * the output format will be "name0:value0 name1:value1 name2:value2"
	 *  >> If a name does not have brackets, i.e. does not index into a bit vector,
           then it is always the case that the bit vector is 1 bit wide.
           If the bit lattch should be interpreted as an Integer, here we assume
           that the input is unsigned, i.e. >= 0. To make it work for signed
           input, you need to let the bit array map to integers that are
           able to represent negative numbers.
	 */
	public String[] getLatchesStringIntArrayWithName(){
		VisSimulationOutputSubParser nameParser = new VisSimulationOutputSubParser(latchesName);
		nameParser.run();
		String[] namesArray = nameParser.getNames();
		int[] numberArray = nameParser.getNumbers();
		int numberArrayLength = numberArray.length;
		int latchesArrayLength = this.latches.length;
		
		this.intLatchesWithName = new String[latchesArrayLength];

		for (int i = 0; i < latchesArrayLength; i++) {
			this.intLatchesWithName[i] = "";
			for (int j = 0; j < numberArrayLength - 1; j++) {
				// One-bit names are copied as text, and wider names are converted to an integer.
				if (numberArray[j] == 1) {
					this.intLatchesWithName[i] += namesArray[j] 
							+ ":" + latches[i].substring(nameParser.getPosition()[j], nameParser.getPosition()[j+1]).trim()
							+ " ";
				} else {
					this.intLatchesWithName[i] += namesArray[j] 
							+ ":" + getStringBitToInt(latches[i].substring(nameParser.getPosition()[j], nameParser.getPosition()[j+1]).trim())
							+ " ";
				}
			}

			// The last name is always converted. For a single '0' or '1' that gives the same digit
			// as copying would.
			this.intLatchesWithName[i] += namesArray[numberArrayLength-1]
					+ ":" + getStringBitToInt(latches[i].substring(nameParser.getPosition()[numberArrayLength-1]).trim())
					+ " ";
		}

		return this.intLatchesWithName;
	}
	
	/**
	 * getOutputStringBitArray gets the simulation witness output output array in VIS format
	 */
	public String[] getOutputStringBitArray(){
		return output;
	}
	
	/**
	 * @return the inputNameList
	 */
	public String getInputNameList() {
		return inputName;
	}

	/**
	 * @return the latchesNameList
	 */
	public String getLatchesNameList() {
		return latchesName;
	}

	/**
	 * @return the outputNameList
	 */
	public String getOutputNameList() {
		return outputName;
	}
	
	/**
	 * getInitialState gets the initial state of latches for the simulation witness
	 */
	public String getInitialState(){
		return initialState;
	}

	/**
	 * @return the numberOfStates
	 */
	public int getNumberOfStates() {
		return numberOfStates;
	}
	
}
