// Stand-in for the DataEye codec's JceStruct (not served): a structure that writes its fields by tag and reads them back.
package com.dataeye.codec;

public abstract class JceStruct {
    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);
}
