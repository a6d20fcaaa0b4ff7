/*
 * Holds an API error's code and message; only the message can be read back.
 */
package veldelix.nearchat.meet.uDattil;

public class ApiError {

    private int code;
    private String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
