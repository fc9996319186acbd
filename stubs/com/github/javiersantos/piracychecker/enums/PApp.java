// Stand-in for the licence check library: an unauthorized app description (unused).
package com.github.javiersantos.piracychecker.enums;

public class PApp {
}
