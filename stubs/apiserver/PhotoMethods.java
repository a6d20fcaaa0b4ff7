// Part of the API server replacement (see ApiServer).
package apiserver;

class PhotoMethods {

    static void register(ApiServer server) {
    }
}
