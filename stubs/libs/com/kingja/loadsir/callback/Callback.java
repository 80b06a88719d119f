// Stand-in for LoadSir's Callback (com.kingja.loadsir, not served by any registry): one status page
// (loading, empty, error, ...) whose layout a subclass names in onCreateView().
package com.kingja.loadsir.callback;

public abstract class Callback {

    public Callback() {
    }

    /** The layout resource of this status page. */
    protected abstract int onCreateView();
}
