/*
 * Tests DatabaseAccess under Robolectric against the bundled vitamin.db. setUp clears the static
 * singleton by reflection, so each test gets a new instance on a new application. The tests check
 * that open copies the database file, and that the list, lookup and favourite methods return the
 * seeded rows. The last test checks that reads leave no SQLite objects leaked. The expectations
 * assume the bundled table holds three rows, with ids 1 and 2 as asserted.
 */
package com.lorvavel.civil.calculator.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.os.strictmode.Violation;

import com.lorvavel.civil.calculator.model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {
    private Context context;
    private DatabaseAccess access;

    @Before
    public void setUp() throws Exception {
        // Each test starts on a new application, so the singleton is dropped and the copy is new.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null receiver targets the static field, so this sets the singleton back to null before
        // getInstance runs.
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        access = DatabaseAccess.getInstance(context);
    }

    @Test
    public void openCopiesTheBundledDatabase() {
        access.open();
        access.close();
        assertTrue(context.getDatabasePath("vitamin.db").exists());
    }

    @Test
    public void listsAllRowsIncludingOnesACallerAdds() {
        List<model> all = access.getAllListData();
        // Three seeded rows; the first row's fav column reads back as null rather than text.
        assertEquals(3, all.size());
        model first = all.get(0);
        assertEquals("1", first.id);
        assertEquals("Concrete Volume", first.title);
        assertEquals("concrete_volume.png", first.images);
        assertEquals("concrete", first.folder);
        assertNull(first.fav);

        // Writes to the file directly, bypassing DatabaseAccess, so the next read passing shows
        // getAllListData queries the database on each call.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("vitamin.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into tbl_main (id, title, images, folder) values (?, ?, ?, ?)",
                new Object[]{7, "Plaster Area", "plaster.png", "plaster"});
        db.close();
        all = access.getAllListData();
        assertEquals(4, all.size());
        // Index 3 asserts that the inserted row, id 7, comes after the seeded rows.
        assertEquals("Plaster Area", all.get(3).title);
    }

    @Test
    public void looksOneItemUpById() {
        List<model> found = access.getperticularimage("2");
        assertEquals(1, found.size());
        assertEquals("Brick Masonry", found.get(0).title);
        assertEquals("0", found.get(0).fav);

        // An id with no row gives an empty list, not null.
        assertTrue(access.getperticularimage("99").isEmpty());
    }

    @Test
    public void addingAndRemovingFavouritesChangesTheFavouriteList() {
        assertTrue(access.getFavData().isEmpty());

        access.addFav("2");
        List<model> favs = access.getFavData();
        assertEquals(1, favs.size());
        assertEquals("2", favs.get(0).id);
        // addFav sets the row's fav to "1", and getFavData then returns that row.
        assertEquals("1", access.getperticularimage("2").get(0).fav);

        access.removeFav("2");
        assertTrue(access.getFavData().isEmpty());
    }

    @Test
    public void addingAnUnknownIdChangesNoFavourite() {
        access.addFav("99");
        assertTrue(access.getFavData().isEmpty());
    }

    @Test
    public void readingLeavesNoCursorOpen() {
        List<Violation> leaks = Collections.synchronizedList(new ArrayList<>());
        // Runnable::run makes the listener run on whichever thread reports the leak, hence the
        // synchronized list.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, leaks::add).build());
        access.getAllListData();
        access.getFavData();
        access.getperticularimage("1");
        // Several collect-and-finalize rounds give unclosed cursors time to be finalized and
        // reported before counting.
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
        }
        assertEquals(0, leaks.size());
    }
}
