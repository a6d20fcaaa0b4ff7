// Part of the API server replacement (see ApiServer).
package apiserver;

class ProfileMethods {

    static void register(ApiServer server) {
    }
}
