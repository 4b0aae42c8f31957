/*
 * Persists, in the default Realm, a download record linking an id to a url and the integer id that
 * FileDownloader uses for that transfer. Status and progress queries pass that download id and a
 * local path built from the url to FileDownloader. A download id of 0 marks a record with no
 * transfer started; isDownloading, isDownloadPause and isDownloadFinish then answer false and the
 * byte counts 0. Records are created with add, looked up with get, and updated through saveUrl and
 * saveDownloadId, each in its own write transaction.
 */
package com.bradevia.shuxue.model.realm;

import android.os.Environment;

import com.app.base.common.util.FileUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import framework.core.AppContext;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.DownloadResourceModelRealmProxyInterface;

import java.io.File;

public class DownloadResourceModel extends RealmObject implements DownloadResourceModelRealmProxyInterface, RealmModel {
    /**
     * Accessors go through the realmGet$/realmSet$ methods rather than the fields, so a managed
     * Realm proxy can supply the stored values.
     */
    String id;
    String url;
    int downloadId;

    public DownloadResourceModel() {

    }

    /**
     * copyToRealm inserts a managed copy; no primary key is declared here, so adding the same id
     * twice stores two rows and get returns only the first.
     */
    public static void add(final DownloadResourceModel model) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(model);
            }
        });
        realm.close();
    }

    public static DownloadResourceModel get(String id) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<DownloadResourceModel> results = realm.where(DownloadResourceModel.class);
        results.equalTo("id", id);
        // Returns a live managed object from the instance opened here, or null when no row has
        // this id.
        return results.findFirst();
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public int getDownloadId() {
        return realmGet$downloadId();
    }

    public void setDownloadId(int downloadId) {
        realmSet$downloadId(downloadId);
    }

    public boolean isDownloading() {
        if (getDownloadId() == 0)
            return false;

        // 3: in progress
        return FileDownloader.getImpl().getStatus(getDownloadId(), getPath())
                == FileDownloadStatus.progress;
    }

    public boolean isDownloadPause() {
        if (getDownloadId() == 0)
            return false;

        // -2: paused
        return FileDownloader.getImpl().getStatus(getDownloadId(), getPath())
                == FileDownloadStatus.paused;
    }

    /**
     * True when no transfer exists, when it is paused, or in any state other than in progress or
     * finished, so a paused download counts as needing download.
     */
    public boolean isNeedDownload() {
        //下载中不再下载
        if (isDownloading())
            return false;
        //下载完成不再下载
        if (isDownloadFinish())
            return false;
        return true;
    }

    public boolean isDownloadFinish() {
        if (getDownloadId() == 0)
            return false;

        // A file already at getPath counts as finished even when FileDownloader reports another
        // status, so a leftover file makes isNeedDownload return false.
        if (new File(getPath()).exists())
            return true;

        // -3: completed
        return FileDownloader.getImpl().getStatus(getDownloadId(), getPath())
                == FileDownloadStatus.completed;
    }

    public long getSoFarBytes() {
        if (getDownloadId() == 0)
            return 0;
        return FileDownloader.getImpl().getSoFar(getDownloadId());
    }

    public long getTotalBytes() {
        if (getDownloadId() == 0)
            return 0;
        return FileDownloader.getImpl().getTotal(getDownloadId());
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getPath() {
        // An empty url yields null instead of a path; the same url always maps to the same file
        // under /sampleapp/downloadfiles/, so status queries for one download id keep using one
        // path.
        if (AppContext.get().text().isEmpty(getUrl()))
            return null;
        return
                Environment.getExternalStorageDirectory()
                        + "/sampleapp/downloadfiles/"
                        + FileUtil.getFileName(getUrl())
                        + "."
                        + FileUtil.getExtension(realmGet$url())
                ;
    }

    /**
     * The write runs inside a transaction because a managed Realm object can only be changed
     * there; the callback's realm argument is not used, and the change goes through this object.
     */
    public void saveDownloadId(final int id) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$downloadId(id);
            }
        });
        realm.close();
    }

    public void saveUrl(final String url) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$url(url);
            }
        });
        realm.close();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public int realmGet$downloadId() {
        return downloadId;
    }

    @Override
    public void realmSet$downloadId(int downloadId) {
        this.downloadId = downloadId;
    }
}
