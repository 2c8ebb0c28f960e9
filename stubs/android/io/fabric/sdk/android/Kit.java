/*
 * Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit): a plain replacement written from this
 * app's calls, not the library's code. The base of what Fabric.with takes.
 */
package io.fabric.sdk.android;

/**
 * Not generic, unlike the library's Kit<Result>.
 */
public abstract class Kit {
}
