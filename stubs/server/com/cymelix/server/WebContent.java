// Stands in for the app's web API server: what it serves besides JSON endpoints. The media files
// of the catalogue are made on request (a short silent WAV for audio, a one-colour PNG for images,
// a one-page PDF for documents), uploaded images are kept in memory, and the video-link, region,
// web-page and e-mail verification GETs are answered here.
package com.cymelix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

class WebContent {

    static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static boolean serves(String path) {
        return path.startsWith("media/") || path.startsWith("files/") || path.startsWith("video/")
                || path.startsWith("pages/") || path.equals("region") || path.equals("account/verify")
                || path.equals("upload/image");
    }

    static Reply get(Store store, String path, HttpExchange exchange, byte[] body) throws IOException {
        synchronized (store) {
            if (path.startsWith("media/")) {
                return mediaFile(path.substring("media/".length()));
            }
            if (path.startsWith("files/")) {
                byte[] bytes = store.files.get(path.substring("files/".length()));
                return bytes == null ? notFound() : new Reply(200, "application/octet-stream", bytes);
            }
            if (path.startsWith("video/")) {
                return videoLinks(store, path.substring("video/".length()));
            }
            if (path.startsWith("pages/")) {
                JsonObject pages = store.seed.getAsJsonObject("Pages");
                String name = path.substring("pages/".length());
                return pages.has(name) ? html(pages.get(name).getAsString()) : notFound();
            }
            if (path.equals("region")) {
                return region(exchange);
            }
            if (path.equals("account/verify")) {
                return verify(store, query(exchange, "token"));
            }
            return upload(store, exchange, body);
        }
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return "";
    }

    /** The file's kind comes from its extension. */
    private static Reply mediaFile(String name) throws IOException {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".mp3") || lower.endsWith(".wav") || lower.endsWith(".m4a") || lower.endsWith(".mp4")) {
            return new Reply(200, "audio/wav", silence(2));
        }
        if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Reply(200, "image/png", out.toByteArray());
        }
        if (lower.endsWith(".pdf")) {
            return new Reply(200, "application/pdf", pdf(name));
        }
        return notFound();
    }

    /** A mono 8 kHz 16-bit PCM WAV of the given seconds of silence. */
    static byte[] silence(int seconds) {
        int dataLength = 8000 * 2 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataLength).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLength).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLength);
        return b.array();
    }

    /** A one-page PDF that shows the title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[()\\\\]", " ");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * The video host's answer for a video id that one of the catalogue's media streams: its
     * downloadable renditions.
     */
    private static Reply videoLinks(Store store, String videoId) {
        for (JsonObject m : store.media.values()) {
            String streaming = m.get("StreamingURL").getAsString() + " " + m.get("FemaleStreamingURL").getAsString();
            if (!videoId.isEmpty() && streaming.contains("/" + videoId + ".")) {
                JsonArray download = new JsonArray();
                String[][] renditions = {{"sd", "640", "360"}, {"hd", "1280", "720"}};
                for (String[] r : renditions) {
                    JsonObject link = new JsonObject();
                    link.addProperty("quality", r[0]);
                    link.addProperty("type", "video/mp4");
                    link.addProperty("width", Integer.parseInt(r[1]));
                    link.addProperty("height", Integer.parseInt(r[2]));
                    link.addProperty("link", store.base + "media/video-" + videoId + "-" + r[0] + ".mp4");
                    download.add(link);
                }
                JsonObject answer = new JsonObject();
                answer.add("download", download);
                return new Reply(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return notFound();
    }

    /** A caller on this machine is placed where the machine's locale says. */
    private static Reply region(HttpExchange exchange) {
        Locale locale = Locale.getDefault();
        JsonObject answer = new JsonObject();
        answer.addProperty("ipAddress", exchange.getRemoteAddress().getAddress().getHostAddress());
        answer.addProperty("countryCode", locale.getCountry());
        answer.addProperty("countryName", locale.getDisplayCountry(Locale.ENGLISH));
        answer.addProperty("city", "");
        answer.addProperty("stateProv", "");
        answer.addProperty("continentCode", "");
        answer.addProperty("continentName", "");
        return new Reply(200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply verify(Store store, String token) {
        for (Store.Account a : store.accounts.values()) {
            if (!token.isEmpty() && token.equals(a.verifyToken)) {
                a.verified = true;
                a.verifyToken = null;
                return html("<p>Your e-mail address is verified. You can sign in now.</p>");
            }
        }
        return new Reply(404, "text/html", "<html><body><p>This link is no longer valid.</p></body></html>"
                .getBytes(StandardCharsets.UTF_8));
    }

    /** A multipart upload from a signed-in user; answers the stored file's URL. */
    private static Reply upload(Store store, HttpExchange exchange, byte[] body) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject answer;
        int status = 200;
        if (auth == null || store.accountForToken(auth.replace("Bearer ", "")) == null) {
            status = 401;
            answer = ApiServer.fail("Your session has ended. Please sign in again.");
        } else {
            byte[] file = filePart(body);
            if (file == null || file.length == 0) {
                answer = ApiServer.fail("No image was received.");
            } else {
                String name = store.nextId() + ".png";
                store.files.put(name, file);
                answer = ApiServer.ok(store.base + "files/" + name, "Image uploaded.");
            }
        }
        return new Reply(status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the first part of a multipart/form-data body. */
    static byte[] filePart(byte[] body) {
        int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.US_ASCII), 0);
        if (lineEnd < 0) {
            return null;
        }
        byte[] boundary = ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.US_ASCII)).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), lineEnd);
        int end = start < 0 ? -1 : indexOf(body, boundary, start + 4);
        return end < 0 ? null : java.util.Arrays.copyOfRange(body, start + 4, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
