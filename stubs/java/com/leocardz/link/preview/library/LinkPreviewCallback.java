// Stand-in for Android Link Preview's LinkPreviewCallback (com.leocardz.link.preview.library).
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {

    /** Called on the main thread before the page is fetched. */
    void onPre();

    /** Called on the main thread with the parsed page; isNull when nothing could be read. */
    void onPos(SourceContent sourceContent, boolean isNull);
}
