/*
 * Finishes the video half of an update started by ProgramLauncher.startDelayedDownload, holding
 * the media, voice, Downloads row and context until the download-link reply arrives. On success it
 * picks a link from the reply's download array and hands it to updateDownload; on failure it shows
 * a toast.
 */
package com.cymelix.program;

import android.content.Context;

import com.cymelix.android.R;
import com.cymelix.apis.JsonRequest;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.utility.Globals;

import org.json.JSONException;
import org.json.JSONObject;

 class VimeoUrlCallback implements JsonRequest.JsonCallback {
    private final ProgramLauncher programLauncher;
    private final ProgramMedia media;
    private final boolean useFemaleVoice;
    private final Downloads downloads;

    private final Context context;

    VimeoUrlCallback(ProgramLauncher l, ProgramMedia media, boolean useFemaleVoice, Downloads downloads, Context context) {
        this.programLauncher = l;
        this.media = media;
        this.useFemaleVoice = useFemaleVoice;
        this.downloads = downloads;
        this.context = context;
    }

    @Override
    public void onSuccess2(JSONObject jSONObject) {
        try {
            // Goes through the launcher's static helpers because updateDownload and globals are
            // private; a reply without the download array is only printed.
            ProgramLauncher.runUpdateDownload(programLauncher, media, ProgramLauncher.getGlobals(programLauncher).getVideoLink(jSONObject.getJSONArray("download")), useFemaleVoice, downloads);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure2() {
        Globals.showNormalToast(context, context.getString(R.string.err_unable_get_download_url));
    }
}
