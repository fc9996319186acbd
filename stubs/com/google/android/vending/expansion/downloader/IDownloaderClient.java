// Stand-in for the Play expansion file downloader: the client told about the download.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
    void dqire(int newState);

    void dqire(Messenger m);

    void dqire(DownloadProgressInfo progress);
}
