/*
 * Carries one report as numbered tagged fields: SDK key, app, device, channel and version strings,
 * a type code, an optional extras map and an optional item list. readFrom and writeTo use the same
 * tags 0 to 7 in the same order. A new field therefore needs the same new tag in both methods.
 */
package com.dataeye.protocol;

import com.dataeye.codec.JceInputStream;
import com.dataeye.codec.JceOutputStream;
import com.dataeye.codec.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportData extends JceStruct implements Cloneable {


	public String sdkKey = "";

	public String appId = "";

	/**
	 * Defaults to 2, and its current value is passed to read along with tag 2.
	 */
	public int type = 2;

	public String deviceId = "";

	public String channel = "";

	public String version = "";

	public Map extras = null;
	static Map extrasDefault;

	public ArrayList items = null;
	static ArrayList itemsDefault;

	@Override
	public void readFrom(JceInputStream _is) {
		this.sdkKey = _is.readString(0, true);
		this.appId = _is.readString(1, true);
		this.type = _is.read(this.type, 2, true);
		this.deviceId = _is.readString(3, true);
		this.channel = _is.readString(4, true);
		this.version = _is.readString(5, true);
		// The static samples are built once, on the first read, and passed to read for tags 6 and
		// 7. One holds a single String-to-String entry and the other a single ReportItem.
		if (extrasDefault == null) {
			extrasDefault = new HashMap();
			extrasDefault.put("", "");
		}
		this.extras = (Map) _is.read(extrasDefault, 6, false);
		if (itemsDefault == null) {
			itemsDefault = new ArrayList();
			itemsDefault.add(new ReportItem());
		}
		this.items = (ArrayList) _is.read(itemsDefault, 7, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.sdkKey, 0);
		_os.write(this.appId, 1);
		_os.write(this.type, 2);
		_os.write(this.deviceId, 3);
		_os.write(this.channel, 4);
		_os.write(this.version, 5);
		// Null extras or items omit tags 6 and 7, while the string fields and type are always
		// written.
		if (null != this.extras) {
			_os.write(this.extras, 6);
		}
		if (null != this.items) {
			_os.write(this.items, 7);
		}
	}

}
