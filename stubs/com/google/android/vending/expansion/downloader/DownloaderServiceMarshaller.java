// Stand-in for the Play expansion file downloader: the service proxy (no server, does nothing).
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public class DownloaderServiceMarshaller {

    public static IDownloaderService dqire(Messenger m) {
        return new IDownloaderService() {
            @Override
            public void dqire(Messenger clientMessenger) {
            }

            @Override
            public void resumeDownload() {
            }
        };
    }
}
