/*
 * Defines the SQLite schema behind MilouDatabase and the Room hooks that create, open, migrate,
 * validate and clear it. Four ordinary tables form a chain: manufacturers, consoles keyed by text
 * id, downloadable_files pointing at a console, and downloadable_file_tags pointing at a file. An
 * FTS4 table indexes file names and is kept in step with downloadable_files by four triggers. The
 * triggers are created with the schema, dropped before migrations and recreated after them. The
 * three DAO accessors each build their implementation lazily, once, and share it across threads.
 */
package com.solletec.milou.data.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.solletec.milou.data.local.dao.ConsoleDao;
import com.solletec.milou.data.local.dao.ConsoleDao_Impl;
import com.solletec.milou.data.local.dao.DownloadableFileDao;
import com.solletec.milou.data.local.dao.DownloadableFileDao_Impl;
import com.solletec.milou.data.local.dao.ManufacturerDao;
import com.solletec.milou.data.local.dao.ManufacturerDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public final class MilouDatabase_Impl extends MilouDatabase {
  /**
   * Each DAO field is volatile so the unlocked first read in its accessor only ever sees null or a
   * fully constructed instance.
   */
  private volatile DownloadableFileDao _downloadableFileDao;

  private volatile ConsoleDao _consoleDao;

  private volatile ManufacturerDao _manufacturerDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 with two hash strings; the first must match the value written into
    // room_master_table in createAllTables, so changing one without the other breaks the identity
    // check when an existing database is opened.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "17e4c795200a7d10a90335b6efd91071", "375279585a20bbc3726dc1708f59abc6") {
      // Every statement uses IF NOT EXISTS, so running this against a database that already has
      // some of these objects leaves them untouched instead of failing.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `manufacturers` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // consoles indexes manufacturerId but declares no foreign key to manufacturers, so a
        // console row can name a manufacturer id that has no row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `consoles` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `manufacturerId` TEXT NOT NULL, `urls` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_consoles_manufacturerId` ON `consoles` (`manufacturerId`)");
        // Deleting a console cascades to its files, and through the tag table's own cascade to
        // their tags, but only while foreign_keys is ON, which onOpen sets.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloadable_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `fileName` TEXT NOT NULL, `consoleId` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileExtension` TEXT NOT NULL, FOREIGN KEY(`consoleId`) REFERENCES `consoles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_downloadable_files_consoleId` ON `downloadable_files` (`consoleId`)");
        // The composite primary key (fileId, tag) lets a file carry many tags but rejects the same
        // tag twice on one file, for example a second (7, 'europe') row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloadable_file_tags` (`fileId` INTEGER NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`fileId`, `tag`), FOREIGN KEY(`fileId`) REFERENCES `downloadable_files`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_downloadable_file_tags_fileId` ON `downloadable_file_tags` (`fileId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_downloadable_file_tags_tag` ON `downloadable_file_tags` (`tag`)");
        // With content=downloadable_files this FTS4 table keeps no copy of the text and reads
        // names from the content table by rowid, so its index is only as current as the triggers
        // below keep it.
        SQLite.execSQL(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `downloadable_files_fts` USING FTS4(`name` TEXT NOT NULL, content=`downloadable_files`)");
        // For an update, the old index entry is removed before the row changes and the AFTER
        // UPDATE trigger re-adds the new name under the same rowid; without this pair, searches
        // would still match the old name.
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_downloadable_files_fts_BEFORE_UPDATE BEFORE UPDATE ON `downloadable_files` BEGIN DELETE FROM `downloadable_files_fts` WHERE `docid`=OLD.`rowid`; END");
        // Removes the file's index entry before its row disappears, since afterwards the
        // external-content table could no longer supply the old name.
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_downloadable_files_fts_BEFORE_DELETE BEFORE DELETE ON `downloadable_files` BEGIN DELETE FROM `downloadable_files_fts` WHERE `docid`=OLD.`rowid`; END");
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_downloadable_files_fts_AFTER_UPDATE AFTER UPDATE ON `downloadable_files` BEGIN INSERT INTO `downloadable_files_fts`(`docid`, `name`) VALUES (NEW.`rowid`, NEW.`name`); END");
        // Indexes each new file's name under its rowid, which is also the AUTOINCREMENT id, so FTS
        // docids line up with downloadable_files ids.
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_downloadable_files_fts_AFTER_INSERT AFTER INSERT ON `downloadable_files` BEGIN INSERT INTO `downloadable_files_fts`(`docid`, `name`) VALUES (NEW.`rowid`, NEW.`name`); END");
        // room_master_table holds one fixed row with the schema's identity hash; INSERT OR REPLACE
        // keeps it to a single row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17e4c795200a7d10a90335b6efd91071')");
      }

      // Drops only the five tables; the indexes and triggers go with the tables they belong to,
      // and room_master_table is left in place.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `manufacturers`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `consoles`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloadable_files`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloadable_file_tags`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloadable_files_fts`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Runs on every open, not only the first, because SQLite's foreign_keys setting lasts only
      // for one connection.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      // Removes the content-sync triggers so that migration steps can rebuild or copy
      // downloadable_files without those triggers firing midway.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Repeats the four trigger statements from createAllTables word for word; a change to one
      // copy must also be made to the other, or migrated databases and new databases will differ.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_downloadable_files_fts_BEFORE_UPDATE BEFORE UPDATE ON `downloadable_files` BEGIN DELETE FROM `downloadable_files_fts` WHERE `docid`=OLD.`rowid`; END");
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_downloadable_files_fts_BEFORE_DELETE BEFORE DELETE ON `downloadable_files` BEGIN DELETE FROM `downloadable_files_fts` WHERE `docid`=OLD.`rowid`; END");
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_downloadable_files_fts_AFTER_UPDATE AFTER UPDATE ON `downloadable_files` BEGIN INSERT INTO `downloadable_files_fts`(`docid`, `name`) VALUES (NEW.`rowid`, NEW.`name`); END");
        SQLite.execSQL(connection, "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_downloadable_files_fts_AFTER_INSERT AFTER INSERT ON `downloadable_files` BEGIN INSERT INTO `downloadable_files_fts`(`docid`, `name`) VALUES (NEW.`rowid`, NEW.`name`); END");
      }

      // Checks the tables in a fixed order, manufacturers first and the FTS table last, and
      // returns at the first mismatch with both the expected and the found description, so later
      // tables are not checked in that call.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Column arguments are name, SQL type, not-null and primary-key position, with 0 meaning
        // the column is not part of the key; the map capacity is only a sizing hint.
        final Map<String, TableInfo.Column> _columnsManufacturers = new HashMap<String, TableInfo.Column>(2);
        _columnsManufacturers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManufacturers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysManufacturers = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesManufacturers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoManufacturers = new TableInfo("manufacturers", _columnsManufacturers, _foreignKeysManufacturers, _indicesManufacturers);
        final TableInfo _existingManufacturers = TableInfo.read(connection, "manufacturers");
        // Equality covers columns, foreign keys and indices, so a column added in createAllTables
        // but not listed here, or the reverse, makes validation fail.
        if (!_infoManufacturers.equals(_existingManufacturers)) {
          return new RoomOpenDelegate.ValidationResult(false, "manufacturers(com.solletec.milou.data.local.entity.ManufacturerEntity).\n"
                  + " Expected:\n" + _infoManufacturers + "\n"
                  + " Found:\n" + _existingManufacturers);
        }
        final Map<String, TableInfo.Column> _columnsConsoles = new HashMap<String, TableInfo.Column>(4);
        _columnsConsoles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsoles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsoles.put("manufacturerId", new TableInfo.Column("manufacturerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsoles.put("urls", new TableInfo.Column("urls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysConsoles = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesConsoles = new HashSet<TableInfo.Index>(1);
        _indicesConsoles.add(new TableInfo.Index("index_consoles_manufacturerId", false, Arrays.asList("manufacturerId"), Arrays.asList("ASC")));
        final TableInfo _infoConsoles = new TableInfo("consoles", _columnsConsoles, _foreignKeysConsoles, _indicesConsoles);
        final TableInfo _existingConsoles = TableInfo.read(connection, "consoles");
        if (!_infoConsoles.equals(_existingConsoles)) {
          return new RoomOpenDelegate.ValidationResult(false, "consoles(com.solletec.milou.data.local.entity.ConsoleEntity).\n"
                  + " Expected:\n" + _infoConsoles + "\n"
                  + " Found:\n" + _existingConsoles);
        }
        final Map<String, TableInfo.Column> _columnsDownloadableFiles = new HashMap<String, TableInfo.Column>(7);
        _columnsDownloadableFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadableFiles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadableFiles.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadableFiles.put("consoleId", new TableInfo.Column("consoleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadableFiles.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadableFiles.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadableFiles.put("fileExtension", new TableInfo.Column("fileExtension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDownloadableFiles = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, then the
        // local and referenced columns, matching the CASCADE and NO ACTION clauses in
        // createAllTables.
        _foreignKeysDownloadableFiles.add(new TableInfo.ForeignKey("consoles", "CASCADE", "NO ACTION", Arrays.asList("consoleId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesDownloadableFiles = new HashSet<TableInfo.Index>(1);
        _indicesDownloadableFiles.add(new TableInfo.Index("index_downloadable_files_consoleId", false, Arrays.asList("consoleId"), Arrays.asList("ASC")));
        final TableInfo _infoDownloadableFiles = new TableInfo("downloadable_files", _columnsDownloadableFiles, _foreignKeysDownloadableFiles, _indicesDownloadableFiles);
        final TableInfo _existingDownloadableFiles = TableInfo.read(connection, "downloadable_files");
        if (!_infoDownloadableFiles.equals(_existingDownloadableFiles)) {
          return new RoomOpenDelegate.ValidationResult(false, "downloadable_files(com.solletec.milou.data.local.entity.DownloadableFileEntity).\n"
                  + " Expected:\n" + _infoDownloadableFiles + "\n"
                  + " Found:\n" + _existingDownloadableFiles);
        }
        final Map<String, TableInfo.Column> _columnsDownloadableFileTags = new HashMap<String, TableInfo.Column>(2);
        _columnsDownloadableFileTags.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1 and 2 state the key order (fileId, tag); swapping them would no longer match
        // the PRIMARY KEY clause and validation would fail.
        _columnsDownloadableFileTags.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDownloadableFileTags = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDownloadableFileTags.add(new TableInfo.ForeignKey("downloadable_files", "CASCADE", "NO ACTION", Arrays.asList("fileId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesDownloadableFileTags = new HashSet<TableInfo.Index>(2);
        _indicesDownloadableFileTags.add(new TableInfo.Index("index_downloadable_file_tags_fileId", false, Arrays.asList("fileId"), Arrays.asList("ASC")));
        _indicesDownloadableFileTags.add(new TableInfo.Index("index_downloadable_file_tags_tag", false, Arrays.asList("tag"), Arrays.asList("ASC")));
        final TableInfo _infoDownloadableFileTags = new TableInfo("downloadable_file_tags", _columnsDownloadableFileTags, _foreignKeysDownloadableFileTags, _indicesDownloadableFileTags);
        final TableInfo _existingDownloadableFileTags = TableInfo.read(connection, "downloadable_file_tags");
        if (!_infoDownloadableFileTags.equals(_existingDownloadableFileTags)) {
          return new RoomOpenDelegate.ValidationResult(false, "downloadable_file_tags(com.solletec.milou.data.local.entity.FileTagEntity).\n"
                  + " Expected:\n" + _infoDownloadableFileTags + "\n"
                  + " Found:\n" + _existingDownloadableFileTags);
        }
        // The FTS table is compared by its column names and its full creation SQL rather than by
        // TableInfo, so even a whitespace change to the CREATE VIRTUAL TABLE text in
        // createAllTables must be copied here.
        final Set<String> _columnsDownloadableFilesFts = new HashSet<String>(1);
        _columnsDownloadableFilesFts.add("name");
        final FtsTableInfo _infoDownloadableFilesFts = new FtsTableInfo("downloadable_files_fts", _columnsDownloadableFilesFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `downloadable_files_fts` USING FTS4(`name` TEXT NOT NULL, content=`downloadable_files`)");
        final FtsTableInfo _existingDownloadableFilesFts = FtsTableInfo.read(connection, "downloadable_files_fts");
        if (!_infoDownloadableFilesFts.equals(_existingDownloadableFilesFts)) {
          return new RoomOpenDelegate.ValidationResult(false, "downloadable_files_fts(com.solletec.milou.data.local.queries.DownloadableFileFts).\n"
                  + " Expected:\n" + _infoDownloadableFilesFts + "\n"
                  + " Found:\n" + _existingDownloadableFilesFts);
        }
        // Reached only when all five tables match; the null message goes with the success flag.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  /**
   * Lists every table that observers may watch; a new table must be added here, or queries over it
   * will not be told when it changes.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(1);
    // Maps the FTS table to its content table, so the tracker follows observers of
    // downloadable_files_fts through changes to downloadable_files, where writes actually happen.
    shadowTablesMap.put("downloadable_files_fts", "downloadable_files");
    // No database views are declared, so the view map stays empty.
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "manufacturers", "consoles", "downloadable_files", "downloadable_file_tags", "downloadable_files_fts");
  }

  @Override
  public void clearAllTables() {
    // Deletes from the same five tables the tracker knows; the true argument states that the
    // schema has foreign keys.
    super.performClear(true, "manufacturers", "consoles", "downloadable_files", "downloadable_file_tags", "downloadable_files_fts");
  }

  /**
   * Pairs each DAO interface with the converter classes its implementation says it needs, so the
   * database can check that those converters were supplied.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadableFileDao.class, DownloadableFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConsoleDao.class, ConsoleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ManufacturerDao.class, ManufacturerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Both auto-migration hooks return new empty collections: the database is at version 1 and
   * declares no automatic migrations or specs.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Returns one shared DAO per database instance, built on first request.
   */
  @Override
  public DownloadableFileDao downloadableFileDao() {
    // Fast path without locking once the field is set; volatile makes this read safe.
    if (_downloadableFileDao != null) {
      return _downloadableFileDao;
    } else {
      // Locking on the database object serialises the first creation across all three DAO
      // accessors.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // unlocked read and acquiring the lock; without this, two instances could be built and one
        // overwritten.
        if(_downloadableFileDao == null) {
          _downloadableFileDao = new DownloadableFileDao_Impl(this);
        }
        return _downloadableFileDao;
      }
    }
  }

  /**
   * Same lazy, double-checked creation as downloadableFileDao, for the console DAO.
   */
  @Override
  public ConsoleDao consoleDao() {
    if (_consoleDao != null) {
      return _consoleDao;
    } else {
      synchronized(this) {
        if(_consoleDao == null) {
          _consoleDao = new ConsoleDao_Impl(this);
        }
        return _consoleDao;
      }
    }
  }

  /**
   * Same lazy, double-checked creation as downloadableFileDao, for the manufacturer DAO.
   */
  @Override
  public ManufacturerDao manufacturerDao() {
    if (_manufacturerDao != null) {
      return _manufacturerDao;
    } else {
      synchronized(this) {
        if(_manufacturerDao == null) {
          _manufacturerDao = new ManufacturerDao_Impl(this);
        }
        return _manufacturerDao;
      }
    }
  }
}
