// Part of the API server replacement (see ApiServer).
package apiserver;

class MessageMethods {

    static void register(ApiServer server) {
    }
}
