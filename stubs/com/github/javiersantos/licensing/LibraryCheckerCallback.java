// Stand-in for the Play licensing library: the licence server's answer.
package com.github.javiersantos.licensing;

public interface LibraryCheckerCallback {
    void dontAllow(int reason);
}
