// Stand-in for play-services-ads' app-open load callback (here named md0): only named as a type.
package com.google.android.gms.internal.ads;

public abstract class md0 {
}
