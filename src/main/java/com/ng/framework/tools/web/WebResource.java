/*
 * Holds one URL and its cached file and passes download results to registered listeners.
 * addListener answers at once when the file is already downloaded. Otherwise it records the
 * listener, reports any existing file, and sends a GET whose response or failure reaches every
 * listener kept so far.
 */
package com.ng.framework.tools.web;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public final class WebResource implements Net.HttpResponseListener {

    public FileHandle fileHandle;//拷贝的资源

    /**
     * Listeners are never removed, so each later response or failure is reported to all of them
     * again.
     */
    private Array<WebCache.Listener> listeners;
    private boolean downloaded = false;
    private String url;
    private String fileName;

    public WebResource(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
        this.fileHandle = WebCache.getFile(this.fileName);//调用存储文件方法
        this.listeners = new Array<WebCache.Listener>();
    }

    public final synchronized void addListener(final WebCache.Listener listener) {
        // A deleted file forces a new download even after an earlier success.
        if (!fileHandle.exists()) {
            downloaded = false;
        }
        if (!downloaded) {
            if (listener != null && !listeners.contains(listener, true)) {//按引用比较，避免重复添加
                listeners.add(listener);
            }
            // An older copy on disk is reported first, so a listener may be called twice: now, and
            // again when the response arrives.
            if (fileHandle.exists()) {
                setResourcesToAll();
            }
            //下载资源
            //如果下载资源失败也会进行回调
            Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
            httpRequest.setUrl(url);//设置网络地址url
            Gdx.net.sendHttpRequest(httpRequest, this);
        } else {
            if (listener != null) {
                //如果此时的资源已经存在，就直接回调
                listener.addWebResource(this, true);
            }
        }
    }

    @Override
    public final synchronized void handleHttpResponse(final Net.HttpResponse httpResponse) {
        // Any response is written over the file and reported as success, whatever its status.
        downloaded = true;
        fileHandle.writeBytes(httpResponse.getResult(), false);
        setResourcesToAll();
    }

    //发送请求失败，如网络超时
    @Override
    public final synchronized void failed(final Throwable t) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).addWebResource(null, false);
        }
    }

    @Override
    public final synchronized void cancelled() {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).addWebResource(null, false);
        }
    }

    private void setResourcesToAll() {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).addWebResource(this, true);
        }
    }

}
