// Part of the API server replacement (see ApiServer).
package apiserver;

class CreditMethods {

    static void register(ApiServer server) {
    }
}
