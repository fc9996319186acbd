// Stand-in for the phone's root shell tools: a shell command (its id and command lines).
package com.dqire.dqire.nyubu;

public class dqire_2 {
    public final int id;
    public final String[] commands;

    public dqire_2(int id, String... commands) {
        this.id = id;
        this.commands = commands;
    }

    // Output callback, called once per output line; callers override it.
    public void dqire(int id, String line) {
    }
}
