package app.calendar;

/**
 * What a web page asks for when it adds a calendar reminder (read from its JSON with Gson):
 * the event, its times in milliseconds, and the page function to call back with the result.
 */
public class CalendarParams {
    private String callback;
    private String title;
    private String description;
    private long startTime;
    private long endTime;

    public String getCallback() {
        return callback;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
