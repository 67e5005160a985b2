// Stands in for the docchat app's server routes of its health headline, article and health-product screens.
package com.lorriza.stubs.server;

class DocchatHealthRoutes {

    static void register() {
    }
}
