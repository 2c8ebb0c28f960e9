/*
 * Stand-in for the early WorkManager API (package androidx.work): a small replacement written from
 * this app's calls, not the library's code. What enqueueUniquePeriodicWork does when work of that
 * name is already scheduled: REPLACE cancels it.
 */
package androidx.work;

/**
 * Only REPLACE here; the library also has KEEP, which leaves existing work scheduled.
 */
public enum ExistingPeriodicWorkPolicy { REPLACE }
