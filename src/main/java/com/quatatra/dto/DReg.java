/*
 * Declares no fields, so a serialized instance carries only its class identity.
 */
package com.quatatra.dto;

import java.io.Serializable;

public class DReg implements Serializable {

	private static final long serialVersionUID = 1L;
}
