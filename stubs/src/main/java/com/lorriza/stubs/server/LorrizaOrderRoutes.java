// Stands in for the lorriza app's server routes of its doctor service, appointment, member package, payment and wallet screens.
package com.lorriza.stubs.server;

class LorrizaOrderRoutes {

    static void register() {
    }
}
