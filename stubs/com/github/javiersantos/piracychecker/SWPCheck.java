// Stand-in for the licence check library: the checker's settings and result callbacks.
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.javiersantos.licensing.LibraryChecker;
import com.github.javiersantos.piracychecker.callbacks.AllowCallback;
import com.github.javiersantos.piracychecker.callbacks.DoNotAllowCallback;
import com.github.javiersantos.piracychecker.callbacks.PCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PCheckerError;

import java.util.ArrayList;
import java.util.List;

public class SWPCheck {
    public boolean dqire;
    public String pbkup;
    public boolean srjpm;
    public boolean zhhsi;
    public boolean pkptj;
    public AllowCallback azcnz;
    public DoNotAllowCallback tobes;
    public boolean nyubu_3;
    public Context fkugy;
    public String cvrld = "";
    public List<String> ewakj = new ArrayList<>();
    public boolean dxqdr;
    public SharedPreferences lqyrc;
    public String nhlop = "";
    public LibraryChecker dfkrc;

    public SWPCheck(Context context) {
        this.fkugy = context;
    }

    // Sets both callbacks.
    public SWPCheck dqire(PCheckerCallback cb) {
        azcnz = cb;
        tobes = cb;
        return this;
    }

    // Destroys the previous licence checker.
    public void nyubu() {
        dfkrc = null;
    }

    // Reports the result.
    public void dqire(boolean verified) {
        if (verified) {
            if (azcnz != null) {
                azcnz.dqire();
            }
        } else if (tobes != null) {
            tobes.dqire(PCheckerError.NOT_LICENSED, null);
        }
    }
}
