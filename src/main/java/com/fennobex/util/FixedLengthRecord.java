/*
 * Holds one record of fixed-width fields. Each value is padded or cut to its field width with a
 * fill string when read through TextFormat. A byte buffer can be split back into fields by the
 * same widths. Values are set by index or in order through a cursor, and reset clears all values
 * to "" and rewinds the cursor.
 */
package com.fennobex.util;

public class FixedLengthRecord {
	private int currentFieldIndex;

	private int[] fields;

	private String[] values;

	private String fillStr;

	private boolean isMustEndFill;

	public FixedLengthRecord(int[] fieldLength) {
		this(fieldLength, " ");
	}

	public FixedLengthRecord(int[] fieldLength, String fs) {

		setFieldLength(fieldLength);
		fillStr = fs;
	}

	public void addValue(String value) {
		// Advances the cursor after each call, so a call past the last field throws
		// ArrayIndexOutOfBoundsException.
		setValue(currentFieldIndex++, value);
	}

	public int getRecordLength() {
		int length = 0;
		for (int i = 0; i < fields.length; i++)
			length += fields[i];

		return length;
	}

	public int getCurrentFieldIndex() {
		return currentFieldIndex;
	}

	public String getRecordString() {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			// The end-fill flag picks which of the two TextFormat helpers pads each field.
			String value = isMustEndFill ? TextFormat.fixStringEndWithELide(values[i], fields[i], fillStr)
					: TextFormat.fixString(values[i], fields[i], fillStr);
			s.append(value);
		}

		return new String(s);
	}

	public String getValue(int index) {
		return isMustEndFill ? TextFormat.fixStringEndWithELide(values[index], fields[index], fillStr) : TextFormat
				.fixString(values[index], fields[index], fillStr);
	}

	public String[] getValues() {
		return values;
	}

	public void reset() {
		values = new String[fields.length];
		for (int i = 0; i < values.length; i++)
			values[i] = "";

		currentFieldIndex = 0;
	}

	public void setCurrentFieldIndex(int currentIndex) {
		currentFieldIndex = currentIndex;
	}

	private void setFieldLength(int[] len) {
		// Copies the widths so that later changes to the caller's array do not alter the record.
		fields = new int[len.length];
		for (int i = 0; i < fields.length; i++)
			fields[i] = len[i];

		reset();
	}

	public void setRecordString(String s) {
		// Converts with the platform charset, so field widths count bytes, not characters.
		setRecordString(s.getBytes(), 0);
	}

	public void setRecordString(byte[] b) {
		setRecordString(b, 0);
	}

	public void setRecordString(byte b[], int offset) {
		int loc = 0;
		for (int i = 0; i < fields.length; i++) {
			int len = fields[i];
			// Shortens the last field to the bytes that remain. For example, with widths {3,2} and
			// the 5 bytes "abcde", the second field has 0+3+2 > 4, so len becomes 5-0-3 = 2 and
			// the field is "de".
			if (offset + loc + len > b.length - 1)
				len = b.length - offset - loc;
			values[i] = new String(b, loc + offset, len);
			loc += len;
		}
	}

	public void setValue(int index, String value) {
		values[index] = value;
	}

	public void setMustEndFill(boolean isMustEndFill) {
		this.isMustEndFill = isMustEndFill;
	}
}
