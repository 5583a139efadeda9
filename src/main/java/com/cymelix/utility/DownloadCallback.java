/*
 * Handles the reply to a download-link request for one Downloads row. On success it picks the
 * video link from the response, queues the file download, and stores the queue id and target path
 * on the row. It then saves the row and broadcasts. On failure it only hides the loader.
 */
package com.cymelix.utility;

import com.cymelix.apis.JsonRequest;
import com.cymelix.greendao.db.Downloads;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadKey;

class DownloadCallback implements JsonRequest.JsonCallback {

    public final Globals owner;
    public final Downloads download;

    public DownloadCallback(Globals globals, Downloads download) {
        this.owner = globals;
        this.download = download;
    }

    @Override
    public void onSuccess2(JSONObject response) {
        try {
            owner.dismissLoader();
            String link = owner.getVideoLink(response.getJSONArray("download"));
            // The target path comes from the link, the media id and the female-voice flag; setPath
            // below repeats the call with the same inputs, so both agree.
            download.setDownloadingMediaID(owner.enqueueDownload(new DownloadKey(link, owner.getDownloadFilePath(link, download.getProgramMediaId(), download.getIsMediaInFemaleVoice()))));
            download.setIsDownloaded(false);
            download.setPath(owner.getDownloadFilePath(link, download.getProgramMediaId(), download.getIsMediaInFemaleVoice()));
            owner.getDownloadsDao2().update(download);
            owner.broadcastDownloadComplete(900);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure2() {
        owner.dismissLoader();
    }
}
