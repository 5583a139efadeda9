// Stand-in for Android Link Preview's SourceContent (com.leocardz.link.preview.library): what was read
// from a page for its preview.
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

public class SourceContent {

    private String url = "";
    private String finalUrl = "";
    private String title = "";
    private String description = "";
    private final List<String> images = new ArrayList<>();

    /** The address asked for. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The address the page was read from, after redirects. */
    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Absolute image addresses, the page's preview image first. */
    public List<String> getImages() {
        return images;
    }
}
