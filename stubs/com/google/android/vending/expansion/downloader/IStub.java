// Stand-in for the Play expansion file downloader: the client's connection to the service.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

public interface IStub {
    Messenger dqire();

    void dqire(Context c);

    void nyubu(Context c);
}
