package com.cmcm.cmgame.report;

/**
 * Reports that a section of the game center reached a step.
 */
public class SectionReport {
    public void report(String section, String step) {
        new ReportTracker().setSource(section).setTarget(step).report();
    }
}
