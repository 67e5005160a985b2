// Stands in for the docchat app's server routes of its map, chat, notice, moment and message screens.
package com.lorriza.stubs.server;

class DocchatIndexRoutes {

    static void register() {
    }
}
