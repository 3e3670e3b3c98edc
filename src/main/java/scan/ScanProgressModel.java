package scan;

import app.model.MultiValue;

/**
 * The "scanning local music" row put at the head of the local music list while a scan runs.
 */
public class ScanProgressModel implements MultiValue {
}
