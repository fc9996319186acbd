// Stand-in for the Play licensing library: the licence check. The licence server always refuses.
package com.github.javiersantos.licensing;

import android.content.Context;

public class LibraryChecker {

    public LibraryChecker(Context context, Policy policy, String publicKey) {
    }

    // Checks access: always refused.
    public void dqire(LibraryCheckerCallback cb) {
        cb.dontAllow(Policy.NOT_LICENSED);
    }
}
