// Stand-in for the licence check library: the callback for a refused app.
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PApp;
import com.github.javiersantos.piracychecker.enums.PCheckerError;

public interface DoNotAllowCallback {
    void dqire(PCheckerError error, PApp app);
}
