/*
 * A RemoteException subtype that only forwards its message text to the superclass.
 */
package com.welrarix.eoms.partner.sheet.base.exception;

import java.rmi.RemoteException;

public class AuthorizedFailedException extends RemoteException {

	public AuthorizedFailedException(String message) {
		super(message);
	}
}
