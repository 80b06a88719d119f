// Stand-in for LoadSir (com.kingja.loadsir, not served by any registry): the app-wide list of
// status pages, gathered through beginBuilder().addCallback(...).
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

        /** Registers a status page; a second page of the same class replaces the first. */
        public Builder addCallback(Callback callback) {
            synchronized (sCallbacks) {
                for (int i = 0; i < sCallbacks.size(); i++) {
                    if (sCallbacks.get(i).getClass() == callback.getClass()) {
                        sCallbacks.set(i, callback);
                        return this;
                    }
                }
                sCallbacks.add(callback);
            }
            return this;
        }
    }
}
