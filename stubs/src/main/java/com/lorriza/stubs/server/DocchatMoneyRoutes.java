// Stands in for the docchat app's server routes of its exclusive-doctor, member-service, allowance, purse and wallet screens.
package com.lorriza.stubs.server;

class DocchatMoneyRoutes {

    static void register() {
    }
}
