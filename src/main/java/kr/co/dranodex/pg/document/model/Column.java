/*
 * Describes one field of a message: its name, size, value mode and the encrypt and required flags.
 * DynamicColumn and Loop extend it.
 */
package kr.co.dranodex.pg.document.model;

/**
 * 전문 컬럼 (mode: A=1, N=2, AN=3, AH=4)
 */
public class Column {
	private String name = null;
	private String description = null;
	private int size = 0;
	private boolean encrypt = false;
	private boolean required = false;
	/**
	 * Starts at 0, which is none of the four codes listed above, until set.
	 */
	private int mode = 0;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public String toString() {
		// Gives the name and size, for example "AMOUNT(12)", and DynamicColumn and Loop build
		// their own text on it.
		return name + "(" + size + ")";
	}
}
