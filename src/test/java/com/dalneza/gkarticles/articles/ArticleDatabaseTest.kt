/*
 * Opens Room's ArticleDatabase under Robolectric and checks that favourites are unique by uid,
 * that clearing tables is refused on the main thread but works on a worker, and that a migration
 * leaving the schema unchanged fails Room's validation.
 */
package com.dalneza.gkarticles.articles

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalneza.gkarticles.articles.data.dao.ArticleDatabase
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleDatabaseTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(name: String, vararg m: Migration) =
        Room.databaseBuilder(app, ArticleDatabase::class.java, name).addMigrations(*m).build()

    private fun count(db: SupportSQLiteDatabase) =
        db.query("SELECT COUNT(*) FROM article_favorite").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun uidIsUniqueAndClearRunsOffMainThread() {
        val database = open("articles.db")
        val db = database.openHelper.writableDatabase
        val insert = "INSERT INTO article_favorite (uid) VALUES (?)"
        db.execSQL(insert, arrayOf("u1"))
        // A second row with the same uid breaks a unique constraint, so only the first row is
        // stored.
        assertThrows(SQLiteConstraintException::class.java) { db.execSQL(insert, arrayOf("u1")) }

        // Room rejects clearAllTables on the main thread, leaving the row in place.
        assertThrows(IllegalStateException::class.java) { database.clearAllTables() }
        assertEquals(1, count(db))
        // join() makes the clear finish before the count below.
        Thread { database.clearAllTables() }.apply { start(); join() }
        assertEquals(0, count(db))
        database.close()

        // reopening checks the identity hash
        assertEquals(0, count(open("articles.db").openHelper.writableDatabase))
    }

    @Test
    fun migrationIsValidated() {
        app.openOrCreateDatabase("old.db", 0, null).apply {
            execSQL("CREATE TABLE article_favorite (id INTEGER PRIMARY KEY, uid TEXT)")
            version = 1
            close()
        }
        // This migration leaves the hand-made version 1 table as it is, so Room's schema check
        // fails when the database is first opened.
        val noop = object : Migration(1, 2) { override fun migrate(database: SupportSQLiteDatabase) {} }
        val error = assertThrows(IllegalStateException::class.java) { open("old.db", noop).openHelper.writableDatabase }
        assertTrue(error.message!!.startsWith("Migration didn't"))
    }
}
