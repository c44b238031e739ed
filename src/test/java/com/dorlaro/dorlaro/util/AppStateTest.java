/*
 * Tests AppState.daysInMonth and the label and icon lookup. The lookup searches
 * CategoryRepository's income categories when the flag is true and its pay types otherwise,
 * matching each record's iconId against the type id. Both lists are static, so clearLists empties
 * them after each test.
 */
package com.dorlaro.dorlaro.util;

import static org.junit.Assert.assertEquals;

import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;

public class AppStateTest {

    @After
    public void clearLists() {
        CategoryRepository.getIncomeCategories().clear();
        CategoryRepository.getPayTypes().clear();
    }

    @Test
    public void daysInMonthFollowsTheGregorianCalendar() {
        // 2023 is not a leap year, so this is the plain table with a 28-day February.
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        for (int m = 1; m <= 12; m++) {
            assertEquals("month " + m, days[m - 1], AppState.daysInMonth(2023, m));
        }
        assertEquals(29, AppState.daysInMonth(2024, 2));
        // 2024 is divisible by 4 and 2000 by 400, so both are leap years. 1900 is divisible by 100
        // but not by 400, so it is not.
        assertEquals(29, AppState.daysInMonth(2000, 2));
        assertEquals(28, AppState.daysInMonth(1900, 2));
    }

    private static void add(ArrayList<BillRecord> list, int typeId, String name, int icon) {
        BillRecord r = new BillRecord();
        // The type id goes in iconId, the key the lookup matches. The separate icon field holds
        // the value that getIcon returns.
        r.iconId = typeId;
        r.name = name;
        r.icon = icon;
        list.add(r);
    }

    @Test
    public void labelAndIconAreLookedUpByTypeIdInTheListTheFlagPicks() {
        add(CategoryRepository.getPayTypes(), 1, "food", 101);
        add(CategoryRepository.getPayTypes(), 2, "bus", 102);
        add(CategoryRepository.getPayTypes(), 2, "taxi", 103);
        add(CategoryRepository.getIncomeCategories(), 1, "salary", 201);

        assertEquals("food", AppState.getLabel(false, 1));
        assertEquals(101, AppState.getIcon(false, 1));
        assertEquals("salary", AppState.getLabel(true, 1));
        assertEquals(201, AppState.getIcon(true, 1));
        // bus and taxi share id 2, and taxi, added later, is the one returned.
        assertEquals("the last match wins", "taxi", AppState.getLabel(false, 2));
        assertEquals(103, AppState.getIcon(false, 2));
        // Id 2 exists only among the pay types, so the income lookup gives an empty label and icon
        // 0.
        assertEquals("", AppState.getLabel(true, 2));
        assertEquals(0, AppState.getIcon(true, 2));
    }
}
