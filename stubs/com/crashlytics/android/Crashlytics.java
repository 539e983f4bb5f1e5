/* Stand-in for Crashlytics: the crash reporting kit handed to Fabric's start; reports nothing. */
package com.crashlytics.android;

public class Crashlytics {
}
