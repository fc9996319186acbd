// Stand-in for the licence check library: the default callback (does nothing).
package com.github.javiersantos.piracychecker;

import com.github.javiersantos.piracychecker.callbacks.PCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PApp;
import com.github.javiersantos.piracychecker.enums.PCheckerError;

public final class SWPCheck$start$1 extends PCheckerCallback {
    final SWPCheck checker;

    public SWPCheck$start$1(SWPCheck checker) {
        this.checker = checker;
    }

    @Override
    public void dqire() {
    }

    @Override
    public void dqire(PCheckerError error, PApp app) {
    }
}
