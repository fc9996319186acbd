// Stand-in for the Play licensing library: obfuscates saved licence answers.
package com.github.javiersantos.licensing;

public interface Obfuscator {
}
