// Stand-in for Android Link Preview's TextCrawler (com.leocardz.link.preview.library): fetches a page
// with jsoup off the main thread and reads its title, description and images (Open Graph tags first,
// then the title, the description meta tag and the page's img tags).
package com.leocardz.link.preview.library;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextCrawler {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void makePreview(LinkPreviewCallback callback, String url) {
        callback.onPre();
        executor.execute(() -> {
            SourceContent content = crawl(url);
            boolean isNull = content == null;
            mainHandler.post(() -> callback.onPos(isNull ? new SourceContent() : content, isNull));
        });
    }

    private static String meta(Document doc, String query) {
        Element element = doc.selectFirst(query);
        return element == null ? "" : element.attr("content").trim();
    }

    /** The page's preview, or null when it can't be fetched or has neither title nor description. */
    static SourceContent crawl(String url) {
        try {
            Document doc = Jsoup.connect(url).userAgent("Mozilla/5.0").timeout(15000).followRedirects(true).get();
            SourceContent content = new SourceContent();
            content.setUrl(url);
            content.setFinalUrl(doc.location());
            String title = meta(doc, "meta[property=og:title]");
            content.setTitle(title.isEmpty() ? doc.title().trim() : title);
            String description = meta(doc, "meta[property=og:description]");
            content.setDescription(description.isEmpty() ? meta(doc, "meta[name=description]") : description);
            for (Element image : doc.select("meta[property=og:image]")) {
                String src = image.absUrl("content");
                if (!src.isEmpty() && !content.getImages().contains(src)) {
                    content.getImages().add(src);
                }
            }
            for (Element image : doc.select("img[src]")) {
                String src = image.absUrl("src");
                if (!src.isEmpty() && !content.getImages().contains(src)) {
                    content.getImages().add(src);
                }
            }
            if (content.getTitle().isEmpty() && content.getDescription().isEmpty()) {
                return null;
            }
            return content;
        } catch (Exception e) {
            return null;
        }
    }
}
