// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): sound element; keeps the local file path.
package com.tencent.imsdk.v2;

public class V2TIMSoundElem {
    private final String path;

    V2TIMSoundElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
