// Stands in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): image element; keeps the local file path.
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
