/**
 * Groups a name list by base name. Example: "a<0> a<1> a<2> b c<0>" gives names [a, b, c] and
 * numbers [3, 1, 1].
 */
public class VisSimulationOutputSubParser {

	private String text = null;
	private int[] number = null;
	private String[] names = null;
	private int[] position = null;
	
	public VisSimulationOutputSubParser(String text) {
		this.text = text;
	}
	
	/**
	 * Splits the space separated name list into distinct names and counts
	 * how many bits ("name<k>" entries) belong to each name.
	 */
	public void run() {
	    DynamicArrayOfString dynamicArrayOfString = new DynamicArrayOfString();
	    DynamicArrayOfInt dynamicArrayOfInt = new DynamicArrayOfInt();
		String[] temp = text.split(" ");
		int count = 1;
		int arrayCount = -1;
		String prevInput = "";
		
		for (int i = 0; i < temp.length; i++) {
			// A name without '<' always starts a new group of width 1. A bracketed name joins the
			// current group only when its base equals the previous name, so a repeat that is not
			// adjacent starts a second group.
			if (temp[i].indexOf('<') == -1) {
				arrayCount++;
				count = 1;
				dynamicArrayOfString.put(arrayCount, temp[i]);
				dynamicArrayOfInt.put(arrayCount, count);
				prevInput = temp[i];
				
			} else {
				if (!prevInput.equals(temp[i].substring(0, temp[i].indexOf('<')))) {
					arrayCount++;
					count = 1;
					dynamicArrayOfString.put(arrayCount, temp[i].substring(0, temp[i].indexOf('<')));
					prevInput = temp[i].substring(0, temp[i].indexOf('<'));
					dynamicArrayOfInt.put(arrayCount, count);
				} else {
					count++;
					// The growing count overwrites the one stored at the same index.
					dynamicArrayOfInt.put(arrayCount, count);
				}
			}
		}
		
		names = dynamicArrayOfString.getArray();
		number = dynamicArrayOfInt.getArray();
	}
	
	public String[] getNames() {
		return names;
	}
	
	public int[] getNumbers() {
		return number;
	}
	
	/**
	 * Start offset of each name's bits in a value line; each bit takes two characters.
	 */
	public int[] getPosition() {
		// Requires run() and at least one name. A new array is built on each call. Example:
		// numbers [3, 1, 1] give offsets [0, 6, 8].
		position = new int[number.length];
		
		System.arraycopy(number, 0, position, 0, number.length);
		position[0] = 0;
		
		for (int i = 1; i < number.length; i++) {
			position[i] = position[i-1] + 2 * number[i-1];
		}
		
		return position;
	}
}
