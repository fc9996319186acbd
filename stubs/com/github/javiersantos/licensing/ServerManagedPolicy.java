// Stand-in for the Play licensing library: the server-managed policy (does nothing here).
package com.github.javiersantos.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
