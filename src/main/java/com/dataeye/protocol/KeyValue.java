/*
 * Encodes a pair of strings as tagged fields: value1 goes under required tag 0 and value2 under
 * optional tag 1.
 */
package com.dataeye.protocol;

import com.dataeye.codec.JceInputStream;
import com.dataeye.codec.JceOutputStream;
import com.dataeye.codec.JceStruct;

public class KeyValue extends JceStruct implements Cloneable {

	public String	value1	= "";
	public String	value2	= "";

	@Override
	public void readFrom(JceInputStream _is) {
		this.value1 = _is.readString(0, true);
		this.value2 = _is.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.value1, 0);
		// A null value2 leaves tag 1 out of the output.
		if (null != this.value2) {
			_os.write(this.value2, 1);
		}
	}
}
