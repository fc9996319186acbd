/*
 * Hands a command array to the dqire_2 base with id 0; when a line passed to dqire contains
 * "Complete", it restarts runBackupCheck and broadcasts "cleared_cache" to the UI.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

final class CacheCleanerListener extends com.dqire.dqire.nyubu.dqire_2
{
    final Context ctx;

    CacheCleanerListener(final String[] commands, final Context ctx)
    {
        super(0, commands);
        this.ctx = ctx;
    }

    @Override
    public final void dqire(final int id, final String line)
    {
        super.dqire(id, line);
        if (line.contains("Complete"))
        {
            BackupRestorer.runBackupCheck(ctx);
            UiBroadcaster.sendUpdate(ctx, "cleared_cache");
        }
    }
}
