// to extend dynamic array to hold ints
public class DynamicArrayOfInt {
	private int [] data;

	// constructor
	public DynamicArrayOfInt() {
		data = new int[1];
	}

	// put the int in data[position]
	public void put(int position, int value) {
		if(position >= data.length) {
			// Grows to exactly position + 1 slots and keeps the old entries.
			int[] newData = new int[position + 1];
			System.arraycopy(data, 0, newData, 0, data.length);
			data = newData;
		}
		data[position] = value;
	}

	public int [] getArray() {
		return data;
	}
}
