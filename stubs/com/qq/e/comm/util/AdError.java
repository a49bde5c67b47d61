// Stand-in for the GDT ad SDK (not served): it serves no ad.
package com.qq.e.comm.util;

/**
 * No getters, unlike the SDK's AdError.
 */
public class AdError {
	private int errorCode;
	private String errorMsg;

	public AdError(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}
}
