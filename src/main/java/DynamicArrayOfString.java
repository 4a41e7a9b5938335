// to extend dynamic array to hold Strings
public class DynamicArrayOfString {
	private String [] data;

	// constructor
	public DynamicArrayOfString() {
		data = new String[1];
	}

	//get data at that position
	public String get(int position) {
		// Positions at or past the end read as null instead of throwing.
		if(position >= data.length) {
			return null;
		}
		else {
			return data[position];
		}
	}

	// put the String in data[position]
	public void put(int position, String value) {
		if(position >= data.length) {
			// Grows to exactly position + 1 slots and keeps the old entries. For example, length 1
			// and position 4 gives 5.
			int newSize = data.length + 1;
			while(position >= newSize) {
				newSize = position + 1;
			}
			String[] newData = new String[newSize];
			System.arraycopy(data, 0, newData, 0, data.length);
			data = newData;
		}
		data[position] = value;
	}
	
	public String [] getArray() {
		return data;
	}
}
