// Stand-in for the licence check library: the callback for an allowed app.
package com.github.javiersantos.piracychecker.callbacks;

public interface AllowCallback {
    void dqire();
}
