package compat;

import java.util.WeakHashMap;

/** Views the app keeps track of, held weakly so they can still be collected. */
public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
