/*
 * Shared constants: two integer codes that tell adding from updating a record, three operation
 * names, and key strings named after record fields.
 */
package com.belranor.electronicon.classes;

public class Constants {

	public final static int ADD_RECORD = 0;
	public final static int UPDATE_RECORD = 1;

	public static final String DELETE = "Delete";
	public static final String UPDATE = "Update";
	public static final String INSERT = "Insert";

	public static final String DML_TYPE = "DML_TYPE";
	public static final String ID = "ID";
	public static final String FIRST_NAME = "Firstname";
	public static final String LAST_NAME = "Lastname";

}
