/*
 * Parses text starting with urlto: or URLTO: into a URI result. The anchor is the text between the
 * prefix and the next colon. Without a second colon the result is null.
 */
package unnamed;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;

/**
 * Parser for "urlto:" content type.
 */
public final class UrlToParser extends ResultParser
{
    @Override
    public URIParsedResult parse(Result payload)
    {
        String text = ResultParser.getMassagedText(payload);
        if (!text.startsWith("urlto:") && !text.startsWith("URLTO:")) {
            return null;
        }
        int ix = text.indexOf(':', 6);
        if (ix < 0) {
            return null;
        }
        // For "urlto:top:page" the anchor is "top" and the URL "page"; "urlto::page" gives a null
        // anchor.
        String anchor = (ix > 6) ? text.substring(6, ix) : null;
        String url = text.substring(ix+1);
        return new URIParsedResult(url, anchor);
    }
}
