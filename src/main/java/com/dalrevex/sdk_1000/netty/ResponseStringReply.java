/*
 * Lazily creates a single instance that ResponseManager uses for lines outside the CMD/EXT path.
 * Also holds string helpers that count and cut "/ #" markers in buffered text.
 */
package com.dalrevex.sdk_1000.netty;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.IReply;
import com.dalrevex.sdk_1000.util.LogcatUtil;

public class ResponseStringReply {
	
	private static ResponseStringReply responseStringReply;
	private static StringBuilder stringBuilder;
	
	private ResponseStringReply() {
		//解析字符串
		stringBuilder = new StringBuilder();
	}
	
	
	/**
	 * Synchronized so two threads that both pass the null check in getResponseStringReply create
	 * only one instance; the outer check skips the lock once the instance exists.
	 */
	private synchronized static void syncInit() {
        if (responseStringReply == null) {
        	responseStringReply = new ResponseStringReply();	
        }
	}
	public static ResponseStringReply getResponseStringReply(){
		if(responseStringReply == null){
			syncInit();
		}
		return responseStringReply;
	}

	public static IReply parseString(String data) {
		IReply reply = null;
		return reply;
	}

	/**
	 * 截取出完整的命令
	 * 
	 * @param stringBuilder
	 * @return 始终为null
	 */
	private static IReply format(StringBuilder stringBuilder) {
		int count = count(stringBuilder.toString(), "/ #");
		String string = stringBuilder.toString();
		// 截取出完整的命令
		if (count > 1) {
			// For "/ #ls/ #", start is 0 and end is 5 + 3 = 8, so the span from the first marker
			// through the end of the last one is logged and removed from the buffer.
			int start = string.indexOf("/ #");
			int end = string.lastIndexOf("/ #") + 3;
			LogcatUtil.d("截取的数据："
					+ string.substring(start, end));
			stringBuilder.delete(start, end);
			
		}
		return null;
	}

	/**
	 * 判断字符串是不是为空，只有 / #字符
	 */
	private static boolean isEmpty(String info) {
		if (!info.contains("/ #")) {
			// 缺少 / #
			return false;
		} else {
			// A single marker never counts as empty, even with nothing else around it; two or more
			// markers with only spaces between them do.
			if (count(info, "/ #") == 1) {
				// 只有一个 / #
				return false;
			} else {
				// 如果除去 / #其余的是空
				String temp = info.replaceAll("/ #", "").replaceAll("/r/n", "")
						.replaceAll(" ", "").trim();
				if (TextUtils.isEmpty(temp)) {
					return true;
				}
			}
			return false;
		}

	}

	/**
	 * 找出from中包含target一共有多少个
	 */
	public static int count(String from, String target) {
		// Counts non-overlapping matches by cutting the string after each hit. For count("a/ #b/
		// #", "/ #") the first hit is at index 1, the search continues on "b/ #", hits at index 1
		// again, then finds nothing in "" and returns 2.
		int count = 0;
		while (true) {
			int n = from.indexOf(target, 0);
			if (n < 0) {
				break;
			} else {
				count++;
				from = from.substring(n + target.length());
			}
		}
		return count;
	}
}
