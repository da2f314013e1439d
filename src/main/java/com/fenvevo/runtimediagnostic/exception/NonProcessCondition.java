/*
 * Unchecked exception that only passes its message string on to RuntimeException.
 */
package com.fenvevo.runtimediagnostic.exception;

public class NonProcessCondition extends RuntimeException {

	public NonProcessCondition(String str)
	{
		super(str);
	}
}
