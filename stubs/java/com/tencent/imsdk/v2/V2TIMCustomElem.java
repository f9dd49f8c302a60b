// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): custom element holding app-defined bytes.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
