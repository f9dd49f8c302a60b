package com.qualerel.common.interfaces;

/**
 * A single-result callback: the caller hands in what it got, or null when it got nothing.
 */
public abstract class CommonCallback<T> {
    public abstract void callback(T bean);
}
