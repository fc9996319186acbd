// Stand-in for the Play expansion file downloader: the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
    void dqire(Messenger clientMessenger);

    void resumeDownload();
}
