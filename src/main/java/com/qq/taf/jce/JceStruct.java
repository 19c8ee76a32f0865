/*
 * Serializable base type whose toString returns whatever a(sb, 0) appends to a new builder, which
 * here is nothing.
 */
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {
	public JceStruct() {
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();//可以多次调用append对字符串缓冲区中添加字符串
		a(sb, 0);
		return sb.toString();//返回字符串
	}

	public void a(StringBuilder sb, int indentLevel) {
	}
}
