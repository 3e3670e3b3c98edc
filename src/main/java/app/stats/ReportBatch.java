/*
 * Plain mutable holder for a report batch; rank defaults to -1.
 */
package app.stats;

import java.util.List;

public final class ReportBatch {
    public String source;
    public int rank = -1;
    public String label;
    public List<String> tags;

}
