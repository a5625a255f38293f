// Stand-in for AndroidAutoSize's CancelAdapt (not served): marks an activity that keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
