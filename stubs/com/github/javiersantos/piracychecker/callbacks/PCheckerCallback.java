// Stand-in for the licence check library: a callback for both results.
package com.github.javiersantos.piracychecker.callbacks;

public abstract class PCheckerCallback implements AllowCallback, DoNotAllowCallback {
}
