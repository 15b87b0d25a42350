/*
 * Empty implementations of both Operation methods, so subclasses override only the ones they need.
 */
package com.dalrevex.sdk_1000.operation;

public class BaseOperation implements Operation {

	@Override
	public void close() {
		
	}

	@Override
	public void setOnResultListener(OnResultListener onResultListener) {
		
	}

}
