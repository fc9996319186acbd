// Stand-in for the phone's root shell tools: the exception thrown when root access is denied.
package com.dqire.dqire.dqire;

public class dqire_2 extends Exception {
}
