/*
 * Starts the app through AppDriver and checks its first screen over a freshly seeded database. It
 * checks the counts of pay types, income categories, accounts and members, where the database file
 * is, and that the details tab's month and list views are shown. It then saves a picture of the
 * whole window.
 */
package com.dorlaro.dorlaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlaro.dorlaro.data.CategoryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: MainActivity on the details tab over a newly seeded database. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Test
    public void opensOnDetailsWithSeededDatabase() throws Exception {
        AppDriver d = new AppDriver();
        // These counts are read right after the driver starts, so they reflect only what seeding
        // put in.
        assertEquals(16, CategoryRepository.getPayTypes().size());
        assertEquals(11, CategoryRepository.getIncomeCategories().size());
        assertEquals(6, CategoryRepository.getAccounts().size());
        assertEquals(3, CategoryRepository.getMembers().size());
        assertTrue("in the app's own folder", d.activity.getDatabasePath("user.db").exists());
        assertTrue(d.view(R.id.id_desc_month).isShown());
        assertTrue(d.view(R.id.fg_mingxi_tv).isShown());
        AppDriver.picture(d.activity.getWindow().getDecorView(), "main_activity");
        d.close();
    }
}
