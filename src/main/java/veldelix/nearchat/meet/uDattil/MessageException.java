/*
 * Checked exception that carries only a text message.
 */
package veldelix.nearchat.meet.uDattil;

public class MessageException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageException(String errorMessage) {
        super(errorMessage);
    }

}
