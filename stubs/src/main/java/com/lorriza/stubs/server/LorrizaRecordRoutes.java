// Stands in for the lorriza app's server routes of its health record, EMR and push screens.
package com.lorriza.stubs.server;

class LorrizaRecordRoutes {

    static void register() {
    }
}
