/*
 * Wraps the single flag from the data object of the response shown below. It stays false until
 * setIsSignedOrder is called.
 */
package com.lorriza.lorriza.bean;

/**
 * {
 *   "code": "0",
 *   "data": {
 *     "isSignedOrder": false
 *   }
 * }
 */
public class SignedInfo {

    private boolean isSignedOrder;

    public boolean isSignedOrder() {
        return isSignedOrder;
    }

    public void setIsSignedOrder(boolean isSignedOrder) {
        this.isSignedOrder = isSignedOrder;
    }
}
