// Stand-in for the licence check library: why the app was refused.
package com.github.javiersantos.piracychecker.enums;

public enum PCheckerError {
    NOT_LICENSED,
    SIGNATURE_NOT_VALID,
    INVALID_INSTALLER_ID,
    BLOCK_PIRATE_APP
}
