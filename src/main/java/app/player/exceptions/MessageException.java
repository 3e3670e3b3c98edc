/*
 * Unchecked exception whose only payload is the message handed to RuntimeException.
 */
package app.player.exceptions;

public class MessageException extends RuntimeException {

    private static final long serialVersionUID = -6318085636900975430L;

    public MessageException(String message) {
        super(message);
    }
}
