// Stands in for the docchat app's server routes of its sign-in, account, setting, contact and doctor-card screens.
package com.lorriza.stubs.server;

class DocchatAccountRoutes {

    static void register() {
    }
}
