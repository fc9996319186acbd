// Stand-in for the Play licensing library: the AES obfuscator (does nothing here).
package com.github.javiersantos.licensing;

public class AESObfuscator implements Obfuscator {

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
