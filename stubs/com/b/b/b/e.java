// Stand-in for the HTTP library's request builder (obfuscated as com.b.b.b.e), using HttpURLConnection.
package com.b.b.b;

import com.b.a.b.f;
import com.b.b.bo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class e {
    private static final int PROGRESS_STEP = 64 * 1024;

    private final String method;
    private final String url;
    private final List<String[]> headers = new ArrayList<>();
    private byte[] body;
    private bo progress;

    public e(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** Adds a request header. */
    public e c(String name, String value) {
        headers.add(new String[] {name, value});
        return this;
    }

    /** Sets a JSON body; a GET with a body is sent as POST. */
    public g b(byte[] body) {
        this.body = body;
        return new g(this);
    }

    /** Sets the progress listener. */
    public e b(bo listener) {
        this.progress = listener;
        return this;
    }

    /** Sends the request and parses the answer as a JSON object. */
    public f<JsonObject> a() {
        return f.start(self -> {
            String text = new String(fetch(self), StandardCharsets.UTF_8);
            JsonElement json = JsonParser.parseString(text);
            if (!json.isJsonObject()) {
                throw new IOException("Answer is not a JSON object: " + text);
            }
            return json.getAsJsonObject();
        });
    }

    f<String> asString() {
        return f.start(self -> new String(fetch(self), StandardCharsets.UTF_8));
    }

    /** Downloads the answer body into target (parent dirs created) and delivers it. */
    public f<File> b(File target) {
        return f.start(self -> {
            boolean ok = false;
            try {
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                HttpURLConnection conn = open(self);
                self.onCancel(() -> {
                    conn.disconnect();
                    target.delete();
                });
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    copy(self, conn.getContentLengthLong(), in, out);
                }
                ok = true;
                return target;
            } finally {
                if (!ok) {
                    target.delete();
                }
            }
        });
    }

    byte[] fetch(f<?> self) throws IOException {
        HttpURLConnection conn = open(self);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            copy(self, conn.getContentLengthLong(), in, out);
        }
        return out.toByteArray();
    }

    private HttpURLConnection open(f<?> self) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        self.onCancel(conn::disconnect);
        if (self.isCancelled()) {
            throw new IOException("Cancelled");
        }
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(body != null && "GET".equals(method) ? "POST" : method);
        for (String[] header : headers) {
            conn.setRequestProperty(header[0], header[1]);
        }
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        int status = conn.getResponseCode();
        if (status < 200 || status > 299) {
            String message = conn.getResponseMessage();
            conn.disconnect();
            throw new IOException("HTTP " + status + (message != null ? " " + message : "") + " for " + url);
        }
        return conn;
    }

    private void copy(f<?> self, long total, InputStream in, OutputStream out) throws IOException {
        long count = 0;
        long reported = 0;
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (self.isCancelled()) {
                throw new IOException("Cancelled");
            }
            out.write(buffer, 0, n);
            count += n;
            if (count - reported >= PROGRESS_STEP) {
                reported = count;
                report(self, count, total);
            }
        }
        if (self.isCancelled()) {
            throw new IOException("Cancelled");
        }
        report(self, count, total);
    }

    private void report(f<?> self, long count, long total) {
        bo listener = progress;
        if (listener != null) {
            f.post(() -> {
                if (!self.isCancelled()) {
                    listener.a(count, total);
                }
            });
        }
    }
}
