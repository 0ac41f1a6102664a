/*
 * A RemoteException that carries only a message and adds no fields or behaviour.
 */
package com.welrarix.eoms.partner.sheet.base.exception;

import java.rmi.RemoteException;

public class ParameterException extends RemoteException {

	public ParameterException(String message) {
		super(message);
	}
}
