/*
 * Stand-in for Qiniu's cloud-storage SDK (com.qiniu.android.http.ResponseInfo): the outcome of
 * one upload to the server stand-in's upload endpoint.
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
