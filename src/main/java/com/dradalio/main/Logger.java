/*
 * Logging hooks: only logException does anything, printing the stack trace, and the other methods
 * are empty.
 */
package com.dradalio.main;

final class Logger{
	protected static String logPrefix = "log\r\n";

	protected static void logStart() {
	}

	protected static void logException(Exception e) {
		e.printStackTrace();
	}
	
	protected static void logReturn() {
	}
	
	protected static void logSend() {
	}
}
