/*
 * Persists lesson play history rows in the default Realm: which lesson and item was played, its
 * titles and image, and two time values. Static methods add, query and delete rows; the queries
 * and removeById only see rows whose userId is "0", while removeAll clears every row. The list
 * query returns detached copies ordered by playTime, newest first, and only for rows whose item
 * and session are both above 0. Instance save* methods each change one field of a managed row in a
 * separate write transaction.
 */
package com.bradevia.shuxue.model.realm;

import framework.core.global.Globals;

import app.net.api.AccountManager;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.LessonPlayHistoryModelRealmProxyInterface;

import java.util.List;

public class LessonPlayHistoryModel extends RealmObject implements LessonPlayHistoryModelRealmProxyInterface, RealmModel {
    String id;
    /**
     * playTime is the sort key of get(), newest first.
     */
    long playTime;
    long currTime;
    /**
     * Queries match only the literal "0" here, so a row saved with a null or any other userId is
     * never returned by get or get(id).
     */
    String userId;
    String title;
    String itemTitle;
    String image;
    /**
     * item and session must both be above 0 for a row to appear in get(); the default 0 keeps a
     * new row out of that list.
     */
    int item;
    int session;

    public LessonPlayHistoryModel() {

    }

    /**
     * copyToRealm stores a managed copy and leaves lessonModel itself unmanaged, so save* calls on
     * lessonModel only change its Java fields; persist later changes through a row fetched with
     * get(id). No primary key is declared, so adding an existing id again creates a second row.
     */
    public static void add(final LessonPlayHistoryModel lessonModel) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(lessonModel);
            }
        });
        realm.close();
    }

    /**
     * Returns the first managed row with this id and userId "0", or null; the object stays tied to
     * the Realm instance opened here.
     */
    public static LessonPlayHistoryModel get(String id) {
        AccountManager.create(Globals.context).getUser();
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<LessonPlayHistoryModel> results = realm.where(LessonPlayHistoryModel.class);
        results.equalTo("id", id);
        results.equalTo("userId", "0");
        return results.findFirst();
    }

    /**
     * Returns only rows with item and session above 0 (played) and userId "0", newest playTime
     * first. Rows still at item 0 or session 0 are left out of this list.
     */
    public static List<LessonPlayHistoryModel> get() {
        AccountManager.create(Globals.context).getUser();
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<LessonPlayHistoryModel> results = realm.where(LessonPlayHistoryModel.class);
        results.greaterThan("item", 0);
        results.greaterThan("session", 0);
        results.equalTo("userId", "0");
        // copyFromRealm detaches the results so the list stays readable after close; editing these
        // copies or calling save* on them does not change the stored rows.
        List<LessonPlayHistoryModel> list = realm.copyFromRealm(results.findAllSorted("playTime", Sort.DESCENDING));
        realm.close();
        return list;
    }

    public static void remove(LessonPlayHistoryModel model) {
        // Deletes by id, so a detached copy from get() works as the argument; model must not be
        // null.
        removeById(model.getId());
    }

    /**
     * Only a row findable by get(id), which also requires userId "0", is deleted; an id with no
     * such row deletes nothing. A row saved under another userId is not reached here.
     */
    public static void removeById(String id) {
        Realm realm = Realm.getDefaultInstance();
        // The lookup happens before the transaction starts; the returned managed row is deleted
        // inside it.
        final LessonPlayHistoryModel lesson = LessonPlayHistoryModel.get(id);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (lesson != null) lesson.deleteFromRealm();
            }
        });
        realm.close();
    }

    public static void removeAll() {
        Realm realm = Realm.getDefaultInstance();
        // Unlike the other queries, this takes every row with no userId filter, so rows of every
        // userId are cleared.
        final RealmResults<LessonPlayHistoryModel> models = realm.where(LessonPlayHistoryModel.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                models.deleteAllFromRealm();
            }
        });
        realm.close();
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getImage() {
        return realmGet$image();
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public String getItemTitle() {
        return realmGet$itemTitle();
    }

    public void setItemTitle(String itemTitle) {
        realmSet$itemTitle(itemTitle);
    }

    public long getPlayTime() {
        return realmGet$playTime();
    }

    public void setPlayTime(long playTime) {
        realmSet$playTime(playTime);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public int getItem() {
        return realmGet$item();
    }

    public void setItem(int item) {
        realmSet$item(item);
    }

    public int getSession() {
        return realmGet$session();
    }

    public void setSession(int session) {
        realmSet$session(session);
    }

    public long getCurrTime() {
        return realmGet$currTime();
    }

    public void setCurrTime(long currTime) {
        realmSet$currTime(currTime);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * Only persists when called on a managed row such as one from get(id); on an unmanaged object
     * it just sets the Java field inside a transaction that stores nothing.
     */
    public void saveImage(final String image) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$image(image);
            }
        });
        realm.close();
    }

    /**
     * Each save* opens a transaction for a single field, so saving item and then session commits
     * twice; between the two commits a row can have item above 0 while session is still 0 and stay
     * out of get().
     */
    public void saveItem(final int item) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$item(item);
            }
        });
        realm.close();
    }

    public void saveItemTitle(final String itemTitle) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$itemTitle(itemTitle);
            }
        });
        realm.close();
    }

    public void savePlayTime(final long playTime) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$playTime(playTime);
            }
        });
        realm.close();
    }

    public void saveSession(final int session) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$session(session);
            }
        });
        realm.close();
    }

    public void saveTitle(final String title) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$title(title);
            }
        });
        realm.close();
    }

    /**
     * Writes currTime only; playTime, which get() sorts by, needs its own savePlayTime call.
     */
    public void saveCurrTime(final long currTime) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$currTime(currTime);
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
    public long realmGet$playTime() {
        return playTime;
    }

    @Override
    public void realmSet$playTime(long playTime) {
        this.playTime = playTime;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$itemTitle() {
        return itemTitle;
    }

    @Override
    public void realmSet$itemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public int realmGet$item() {
        return item;
    }

    @Override
    public void realmSet$item(int item) {
        this.item = item;
    }

    @Override
    public int realmGet$session() {
        return session;
    }

    @Override
    public void realmSet$session(int session) {
        this.session = session;
    }

    @Override
    public long realmGet$currTime() {
        return currTime;
    }

    @Override
    public void realmSet$currTime(long currTime) {
        this.currTime = currTime;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
