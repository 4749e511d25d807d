/*
 * Maps VideoItem objects to VIDEO_ITEM rows for greenDAO's generic AbstractDao operations. Four
 * places must list the fourteen columns in the same order: the Properties ordinals, the CREATE
 * TABLE column list, the 1-based statement bindings and the 0-based cursor reads (offset + n).
 * Adding a field means changing all four together with VideoItem. The key is the entity's own
 * string id, so an insert never assigns one.
 */
package com.pelnolia.floattube.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_ITEM", in greenDAO's generated style.
 */
public class VideoItemDao extends AbstractDao<VideoItem, String> {

    /**
     * Matches the quoted table name in the create and drop statements.
     */
    public static final String TABLENAME = "VIDEO_ITEM";

    /**
     * Properties of entity VideoItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, the fourth marks the primary key, and the last
         * is the SQL column name used by query builders.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ChannelTitle = new Property(2, String.class, "channelTitle", false, "CHANNEL_TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property ThumbnailUrl = new Property(4, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property LargeThumbnailUrl = new Property(5, String.class, "largeThumbnailUrl", false, "LARGE_THUMBNAIL_URL");
        public final static Property Duration = new Property(6, String.class, "duration", false, "DURATION");
        public final static Property PublishedAt = new Property(7, String.class, "publishedAt", false, "PUBLISHED_AT");
        /**
         * long.class matches the NOT NULL INTEGER column and the primitive field in VideoItem.
         */
        public final static Property ViewCount = new Property(8, long.class, "viewCount", false, "VIEW_COUNT");
        public final static Property LikeCount = new Property(9, long.class, "likeCount", false, "LIKE_COUNT");
        public final static Property DislikeCount = new Property(10, long.class, "dislikeCount", false, "DISLIKE_COUNT");
        public final static Property Time = new Property(11, long.class, "time", false, "TIME");
        public final static Property FilePath = new Property(12, String.class, "filePath", false, "FILE_PATH");
        public final static Property Resolution = new Property(13, String.class, "resolution", false, "RESOLUTION");
    }

    /**
     * Config-only form; the form below also ties the DAO to its DaoSession, and DaoSession uses
     * that one.
     */
    public VideoItemDao(DaoConfig config) {
        super(config);
    }

    public VideoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone and the statement does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The number after each column is its property ordinal, one less than its binding index in
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ITEM\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CHANNEL_TITLE\" TEXT," + // 2: channelTitle
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"THUMBNAIL_URL\" TEXT," + // 4: thumbnailUrl
                "\"LARGE_THUMBNAIL_URL\" TEXT," + // 5: largeThumbnailUrl
                "\"DURATION\" TEXT," + // 6: duration
                "\"PUBLISHED_AT\" TEXT," + // 7: publishedAt
                "\"VIEW_COUNT\" INTEGER NOT NULL ," + // 8: viewCount
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 9: likeCount
                "\"DISLIKE_COUNT\" INTEGER NOT NULL ," + // 10: dislikeCount
                "\"TIME\" INTEGER NOT NULL ," + // 11: time
                "\"FILE_PATH\" TEXT," + // 12: filePath
                "\"RESOLUTION\" TEXT);"); // 13: resolution
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the drop of a missing table from raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoItem entity) {
        // Clears every value left from the previous entity before anything new is bound.
        stmt.clearBindings();
        // Binding indices are 1-based: id at ordinal 0 goes to index 1, and resolution at ordinal
        // 13 goes to index 14.
        bindString(stmt, 1, entity.getId());
        bindString(stmt, 2, entity.getTitle());
        bindString(stmt, 3, entity.getChannelTitle());
        bindString(stmt, 4, entity.getDescription());
        bindString(stmt, 5, entity.getThumbnailUrl());
        bindString(stmt, 6, entity.getLargeThumbnailUrl());
        bindString(stmt, 7, entity.getDuration());
        bindString(stmt, 8, entity.getPublishedAt());
        // Longs are always bound because they cannot be null.
        stmt.bindLong(9, entity.getViewCount());
        stmt.bindLong(10, entity.getLikeCount());
        stmt.bindLong(11, entity.getDislikeCount());
        stmt.bindLong(12, entity.getTime());
        bindString(stmt, 13, entity.getFilePath());
        bindString(stmt, 14, entity.getResolution());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoItem entity) {
        // Wraps the raw Android statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        // A null string is skipped rather than bound; after clearBindings that slot reads as SQL
        // NULL.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; the offset lets the reader work when
        // those columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideoItem readEntity(Cursor cursor, int offset) {
        // Creates an empty item through the no-argument constructor and fills it with the
        // three-argument overload.
        VideoItem entity = new VideoItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoItem entity, int offset) {
        // Cursor columns are 0-based and follow the Properties ordinals; with offset 0, VIEW_COUNT
        // comes from column 8 and RESOLUTION from column 13.
        entity.setId(readString(cursor, offset + 0));
        entity.setTitle(readString(cursor, offset + 1));
        entity.setChannelTitle(readString(cursor, offset + 2));
        entity.setDescription(readString(cursor, offset + 3));
        entity.setThumbnailUrl(readString(cursor, offset + 4));
        entity.setLargeThumbnailUrl(readString(cursor, offset + 5));
        entity.setDuration(readString(cursor, offset + 6));
        entity.setPublishedAt(readString(cursor, offset + 7));
        // No null check, because these columns are NOT NULL.
        entity.setViewCount(cursor.getLong(offset + 8));
        entity.setLikeCount(cursor.getLong(offset + 9));
        entity.setDislikeCount(cursor.getLong(offset + 10));
        entity.setTime(cursor.getLong(offset + 11));
        entity.setFilePath(readString(cursor, offset + 12));
        entity.setResolution(readString(cursor, offset + 13));
    }

    private static String readString(Cursor cursor, int index) {
        // Checked first so a missing text value becomes a Java null.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final String updateKeyAfterInsert(VideoItem entity, long rowId) {
        // The SQLite row id is ignored because the key is the text id the caller already set.
        return entity.getId();
    }

    @Override
    public String getKey(VideoItem entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VideoItem entity) {
        // Unlike getKey, this calls a method on the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
