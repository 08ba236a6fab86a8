/*
 * Holds the login endpoint that Home posts the mobile number and IMEI to.
 */
package com.melmeria.glt021;

public class StaticClass
{
	
	public static final String LOGIN_URL = "http://server.example/mobile/motivational-app/rest/login";
	
}
