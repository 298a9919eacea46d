// Stand-in for Fabric's Kit (not served): one SDK that Fabric starts (crash reporting, Answers).
package io.fabric.sdk.android;

public abstract class Kit {
}
