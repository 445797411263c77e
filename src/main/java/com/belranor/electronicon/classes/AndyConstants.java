/*
 * Holds the web-service endpoint URLs, each made by joining a script name to one shared base
 * address, together with the request parameter key names.
 */
package com.belranor.electronicon.classes;

/**
 * Constants used for Login Service
 * 
 * */

public class AndyConstants {
	public class ServiceType {

		/**
		 * LOGIN and REGISTER are built from this at class initialisation, so changing it moves
		 * both endpoints.
		 */
		public static final String BASE_URL = "https://crm.example/new_crm/webservice_post/";
		
		public static final String LOGIN = BASE_URL + "login.php";

		public static final String REGISTER = BASE_URL+"simpleregister.php";
	}

	public class Params {
		public static final String USERNAME = "username";
		public static final String PASSWORD = "password";
		public static final String NAME = "name";
		public static final String HOBBY = "hobby";
	}
}
