/*
 * Builds the track-listing URLs by filling placeholders in URL templates stored as string
 * resources. It also sends fire-and-forget increments of a track's play or download counter to a
 * Parse REST endpoint. Every value comes from the app's resources: the templates, the update URL,
 * the header names and the app and REST ids. Each call reads them again from the Context it is
 * given.
 */
package cyneto.mixes.helpers;

import android.content.Context;
import android.content.res.Resources;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import cyneto.mixes.R;

public class WebServiceUrls {
    public static String getTopMonthTracksUrl(Context context) {
        Resources res = context.getResources();
        return res.getString(R.string.ws_get_top_month_tracks);
    }

    public static String getRecentTracksUrl(Context context, int limitParam, int skipParam) {
        Resources res = context.getResources();
        String url = res.getString(R.string.ws_get_recent_tracks);
        // String.replace swaps every copy of the placeholder and leaves the URL unchanged if the
        // placeholder is missing; for example, limit 20 and skip 40 turn {limitParam} into 20 and
        // {skipParam} into 40.
        url = url.replace("{limitParam}", String.valueOf(limitParam));
        url = url.replace("{skipParam}", String.valueOf(skipParam));
        return url;
    }

    public static String getCategoryTracksUrl(Context context, int cateIdParam, int limitParam, int skipParam, String orderParam) {
        Resources res = context.getResources();
        String url = res.getString(R.string.ws_get_category_tracks);
        url = url.replace("{cateIdParam}", String.valueOf(cateIdParam));
        // orderParam goes into the URL as given, with no URL encoding, and a null value makes
        // replace throw NullPointerException.
        url = url.replace("{orderParam}", orderParam);
        url = url.replace("{limitParam}", String.valueOf(limitParam));
        url = url.replace("{skipParam}", String.valueOf(skipParam));
        return url;
    }

    public static String getTopListenDownloadTracksUrl(Context context, int limitParam, int skipParam, String orderParam) {
        Resources res = context.getResources();
        String url = res.getString(R.string.ws_get_top_listen_download_tracks);
        url = url.replace("{orderParam}", orderParam);
        url = url.replace("{limitParam}", String.valueOf(limitParam));
        url = url.replace("{skipParam}", String.valueOf(skipParam));
        return url;
    }

    public static String getTagTracksUrl(Context context, String tagParam, int limitParam, int skipParam, String orderParam) {
        Resources res = context.getResources();
        String url = res.getString(R.string.ws_get_tag_tracks);
        // The tag also goes in as given, so spaces or other reserved characters in it reach the
        // URL unencoded.
        url = url.replace("{tagParam}", tagParam);
        url = url.replace("{orderParam}", orderParam);
        url = url.replace("{limitParam}", String.valueOf(limitParam));
        url = url.replace("{skipParam}", String.valueOf(skipParam));
        return url;
    }

    // Sends an atomic increment of the given counter field for the track
    public static void sendListenDownloadIncrement(Context context, String type, String objectIdParam) {
        Resources res = context.getResources();
        // The object id is appended straight to the end of the update URL.
        String url = res.getString(R.string.ws_put_update_listen_download) + objectIdParam;
        // Builds a Parse increment operation; for a type of plays the body is
        // {"plays":{"__op":"Increment","amount":1}}. The type is inserted with no JSON escaping.
        String body = "{\"" + type + "\":{\"__op\":\"Increment\",\"amount\":1}}";
        Builders.Any.F future = Ion.with(context).load("PUT", url)
                .setHeader(getParseAppIdHeader(context), getParseAppId(context))
                .setHeader(getParseRestIdHeader(context), getParseRestId(context))
                .setByteArrayBody(body.getBytes());
        // The request runs asynchronously and ErrorIgnoringCallback discards both the response and
        // any error, so this method returns at once and the caller never learns whether the
        // increment succeeded.
        future.asString().setCallback(new ErrorIgnoringCallback());
    }

    public static String getParseAppIdHeader(Context context) {
        return context.getResources().getString(R.string.header_parse_app_id);
    }

    public static String getParseAppId(Context context) {
        return context.getResources().getString(R.string.parse_app_id);
    }

    public static String getParseRestIdHeader(Context context) {
        return context.getResources().getString(R.string.header_parse_rest_id);
    }

    public static String getParseRestId(Context context) {
        return context.getResources().getString(R.string.parse_rest_id);
    }
}
