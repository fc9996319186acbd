// Stand-in for the licence check library: passes the licence server's answer to the checker.
package com.github.javiersantos.piracychecker;

import com.github.javiersantos.licensing.LibraryCheckerCallback;

public final class SWPCheck$verify$1 implements LibraryCheckerCallback {
    final SWPCheck checker;

    public SWPCheck$verify$1(SWPCheck checker) {
        this.checker = checker;
    }

    @Override
    public void dontAllow(int reason) {
        checker.dqire(false);
    }
}
