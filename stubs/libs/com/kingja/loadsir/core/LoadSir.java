// Stand-in for LoadSir (com.kingja.loadsir, not served by any registry): the app-wide list of
// status pages, gathered through beginBuilder().addCallback(...) and registered by commit().
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static final List<Callback> sCallbacks = new ArrayList<>();

    private LoadSir() {
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final List<Callback> mCallbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            mCallbacks.add(callback);
            return this;
        }

        /** Registers the gathered status pages; a page of a class already registered replaces the old one. */
        public void commit() {
            synchronized (sCallbacks) {
                for (Callback callback : mCallbacks) {
                    sCallbacks.removeIf(registered -> registered.getClass() == callback.getClass());
                    sCallbacks.add(callback);
                }
            }
        }
    }
}
