/*
 * Callback with one method, onClickRetry, that callers implement to respond to a retry click.
 */
package com.lorriza.lorriza.common;

public abstract interface OnClickRetryListener {
    public abstract void onClickRetry();
}
