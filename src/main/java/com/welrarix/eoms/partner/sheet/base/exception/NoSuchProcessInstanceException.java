/*
 * A checked RemoteException subclass whose single constructor passes the message straight through.
 */
package com.welrarix.eoms.partner.sheet.base.exception;

import java.rmi.RemoteException;

public class NoSuchProcessInstanceException extends RemoteException {

	public NoSuchProcessInstanceException(String message) {
		super(message);
	}
}
