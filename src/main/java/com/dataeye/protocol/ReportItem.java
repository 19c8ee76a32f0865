/*
 * One named report entry with an optional map of properties, a count and flags, encoded as tags 0
 * to 3. Only the name is read as required.
 */
package com.dataeye.protocol;

import com.dataeye.codec.JceInputStream;
import com.dataeye.codec.JceOutputStream;
import com.dataeye.codec.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ReportItem extends JceStruct implements Cloneable {


	public String name = "";

	public Map properties = null;
	static Map propertiesDefault;

	public int count = 0;

	public int flags = 0;

	@Override
	public void readFrom(JceInputStream _is) {
		this.name = _is.readString(0, true);
		// The shared sample map is created on the first read with one String-to-String entry and
		// is passed to read for tag 1.
		if (propertiesDefault == null) {
			propertiesDefault = new HashMap();
			propertiesDefault.put("", "");
		}
		this.properties = (Map) _is.read(propertiesDefault, 1, false);
		this.count = _is.read(this.count, 2, false);
		this.flags = _is.read(this.flags, 3, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.name, 0);
		// Null properties omit tag 1, while count and flags are always written.
		if (null != this.properties) {
			_os.write(this.properties, 1);
		}
		_os.write(this.count, 2);
		_os.write(this.flags, 3);
	}
}
