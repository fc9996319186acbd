// Stand-in for the Play licensing library: the licence policy and its refusal code.
package com.github.javiersantos.licensing;

public interface Policy {
    int NOT_LICENSED = 561;
}
