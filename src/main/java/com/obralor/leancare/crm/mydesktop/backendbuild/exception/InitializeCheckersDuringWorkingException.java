/*
 * Unchecked exception whose message is a fixed text telling callers to check isWorking() before
 * initializeCheckers().
 */
package com.obralor.leancare.crm.mydesktop.backendbuild.exception;

public class InitializeCheckersDuringWorkingException extends RuntimeException {
	
	private static final long serialVersionUID = -2598486803514700730L;
	
	@Override
	public String getMessage(){
		return "You are trying to initialize checkers when NewReminderIterator is still working. " +
				"Please call isWorking() before you call initializeCheckers()";
	}

}
