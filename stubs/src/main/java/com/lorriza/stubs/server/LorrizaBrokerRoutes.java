// Stands in for the lorriza app's server routes of its broker and doctor-end screens.
package com.lorriza.stubs.server;

class LorrizaBrokerRoutes {

    static void register() {
    }
}
