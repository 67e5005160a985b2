// Stands in for the lorriza app's server routes of its account, contact, setting, search, home, consultation and comment screens.
package com.lorriza.stubs.server;

class LorrizaAccountRoutes {

    static void register() {
    }
}
