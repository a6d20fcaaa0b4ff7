/*
 * Wraps an ApiError value in a checked exception; every constructor funnels into the (ApiError,
 * Exception) one, which takes the exception message from the error and keeps the error for
 * getError.
 */
package veldelix.nearchat.meet.uDattil;

public class ApiException extends Exception {

    ApiError error;

    public ApiException(int errorCode, String errorMessage) {
        this(new ApiError(errorCode, errorMessage));
    }

    public ApiException(int errorCode, String errorMessage, Exception cause) {
        this(new ApiError(errorCode, errorMessage), cause);
    }

    public ApiException(ApiError error) {
        this(error, null);
    }

    public ApiException(ApiError error, Exception cause) {
        super(error.getMessage(), cause);
        this.error = error;
    }

    public ApiError getError() {
        return error;
    }

}
