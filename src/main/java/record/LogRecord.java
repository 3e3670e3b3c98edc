package record;

/**
 * A crash log already handled, kept by its id (the log file's path) so it is not handled twice.
 */
public class LogRecord {
    private final String id;

    public LogRecord(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
