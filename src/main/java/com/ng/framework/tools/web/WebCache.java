/*
 * Keeps a process-wide map from URL to WebResource, backed by a cache.db text file of url|||name
 * lines. The single instance reads that file when the class loads and keeps only entries whose
 * stored file still exists. load then reuses an entry or creates one, appends its record, and
 * hands the listener to the WebResource, which fetches the data and calls back.
 */
package com.ng.framework.tools.web;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.ng.framework.tools.BuildConfig;
import com.ng.framework.tools.Help;

import java.net.URLEncoder;

/**
 * 互联网资源
 */
public final class WebCache {
    /**
     * 关于日志打印
     */
    private final static String TAG = WebCache.class.getSimpleName();
    /**
     * Created once in the static block; load reads and fills its map.
     */
    private static WebCache webCache;//缓存网络资源
    /**
     * Only assigned by createResourceList, which the constructor skips on WebGL.
     */
    private ObjectMap<String, WebResource> objectMap;

    static {
        webCache = new WebCache();
    }

    public static String getFbImageURL(String fbUserId, int width, int height) {
        //预定义106像素
        return "https://graph.facebook.com/" + fbUserId + "/picture?width=106&height=106";
    }

    private WebCache() {
        try {
            if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
                createResourceList();
            }
        } catch (final Exception e) {
            Gdx.app.log(TAG, "Exception in constructor" + e);
        }
    }

    /**
     * 接口回调
     */
    public static interface Listener {
        /**
         * 下载完成后就进行回调
         *
         * @param webResource 下载好的网络资源 后面可以直接使用！
         * @param success     资源是否下载成功
         */
        public void addWebResource(WebResource webResource, boolean success);
    }

    /**
     * 获取缓存目录中的文件
     */
    public static FileHandle getFile(String fileName) {
        // Files live under .webresources in local storage, except on Desktop, where external
        // storage is used.
        return Gdx.app.getType() != Application.ApplicationType.Desktop ? Gdx.files.local(".webresources/" + fileName)
                : Gdx.files.external(".webresources/" + fileName);
    }

    /**
     * 下载网络资源
     */
    public static synchronized void load(String url, final Listener listener) {
        // A null or empty URL fails at once through the listener, so listener must not be null in
        // that case.
        if (Help.isInvalidString(url)) {
            listener.addWebResource(null, false);
            return;
        }
        String dir = null;
        try {
            dir = ".webresources/" + URLEncoder.encode(url);
        } catch (final Exception e) {

        }
        FileHandle file = Gdx.app.getType() != Application.ApplicationType.Desktop ? Gdx.files.local(dir) : Gdx.files.external(dir);
        // A URL already in the map shares its existing WebResource and file.
        if (webCache.objectMap.containsKey(url)) {
            webCache.objectMap.get(url).addListener(listener);
        } else {
            // A new URL gets a fresh name and is added to the map and appended to cache.db before
            // the listener starts the download, so a restart can find the file again.
            String name = UUID.uuid();
            final WebResource r = new WebResource(url, name);
            webCache.objectMap.put(url, r);
            getFile("cache.db").writeString(url + "|||" + name + "\n", true);//写入到cache.db记录中
            r.addListener(listener);
        }
    }

    private void createResourceList() {
        FileHandle cache = null;
        try {
            cache = getFile("cache.db");
            if (!cache.exists()) {
                cache.writeString(BuildConfig.VERSION_NAME, false);
            }
        } catch (final Exception e) {
            Gdx.app.log(TAG, "Exception in createResource" + e);
            e.printStackTrace();
        }
        // Each line is a url|||name record; the map's capacity is at least 8 even for a short
        // file.
        String lines[] = cache.readString().split("\n");
        objectMap = new ObjectMap<String, WebResource>(Math.max(8, lines.length));//Math.max:返回两个数之间的最大值的,capacity
        for (int i = 0; i < lines.length; i++) {
            String[] entry = lines[i].split("\\|\\|\\|");//split使用regular expression，所以|需要转义
            // The loop stops at the first line without the separator, so records after it are not
            // loaded.
            if (entry.length < 2) {
                break;
            }
            String url = entry[0];
            String resource = entry[1];
            // Records whose file is gone are dropped; for a URL listed twice, the later line wins.
            if (getFile(resource).exists()) {
                //如果文件存在，就把URL放进缓存区中
                objectMap.put(url, new WebResource(url, resource));
            }
        }

    }
}
