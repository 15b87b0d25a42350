/*
 * Holds a raw reply string, set by the constructor and replaced wholesale when initData runs.
 */
package com.dalrevex.sdk.service.replys.blue;

public class StringReply extends BlueReplyBase {

	private String data;
	public StringReply(String data){
		this.data = data;
	}
	@Override
	public void initData(String result) {
		super.initData(result);
		this.data = result;
	}
	public String getData() {
		return data;
	}

}
