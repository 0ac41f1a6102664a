/*
 * Extends RemoteException with one message constructor, so callers must declare or catch it.
 */
package com.welrarix.eoms.partner.sheet.base.exception;

import java.rmi.RemoteException;

public class NoSuchProcessTemplateException extends RemoteException {

	public NoSuchProcessTemplateException(String message) {
		super(message);
	}
}
