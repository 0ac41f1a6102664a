/*
 * A Serializable bean with no state, encoded through the stub's bean mapping.
 */
package com.welrarix.eoms.partner.sheet.base.process.model;

import java.io.Serializable;

public class TransferWorkItemData implements Serializable {
}
