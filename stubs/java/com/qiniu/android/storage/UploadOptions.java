/*
 * Stand-in for Qiniu's cloud-storage SDK (com.qiniu.android.storage.UploadOptions); no options
 * are read.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
