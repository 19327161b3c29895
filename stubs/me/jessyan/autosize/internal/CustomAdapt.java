// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CustomAdapt, written for this app:
// the interface a screen implements to name its design size. AutoSize itself is not part of this
// build, so nothing reads it and screens keep the device's own density.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** True to fit the design width, false to fit the design height. */
    boolean isBaseOnWidth();

    /** The design size in dp along the side chosen by isBaseOnWidth(). */
    float getSizeInDp();
}
