// Stand-in for the Play expansion file downloader: download progress.
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
    public long dqire;
    public long nyubu;

    public DownloadProgressInfo(long total, long progress) {
        this.dqire = total;
        this.nyubu = progress;
    }
}
