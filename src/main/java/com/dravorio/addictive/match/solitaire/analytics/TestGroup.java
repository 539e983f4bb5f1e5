/*
 * Holds one A/B test's group name and realtime value, as read by AnalyticsHelper.
 */
package com.dravorio.addictive.match.solitaire.analytics;

public class TestGroup {
    public String group;
    public int realtime;
}
