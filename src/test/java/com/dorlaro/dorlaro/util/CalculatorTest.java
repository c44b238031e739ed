/*
 * Tests Calculator by pressing button ids from R through onKeyPressed and reading getDisplay,
 * getExpression and isOperatorPending. The display always shows the running result with two
 * decimals. The expression keeps the input: the first operand in two-decimal form and later
 * operands as typed. JUnit makes a new test instance for each method, so every test starts from a
 * fresh calc.
 */
package com.dorlaro.dorlaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlaro.dorlaro.R;

import org.junit.Test;

public class CalculatorTest {
    private final Calculator calc = new Calculator();

    /**
     * Returns the display after the last key only, so one call can check the state a whole key
     * sequence leaves.
     */
    private String press(int... ids) {
        for (int id : ids) calc.onKeyPressed(id);
        return calc.getDisplay();
    }

    @Test
    public void digitsBuildAFixedTwoDecimalAmount() {
        assertEquals("0.00", press(R.id.id_btn_zero));
        // Typing 5 after 0 gives 5.00, not 05.00.
        assertEquals("a lone 0 is replaced", "5.00", press(R.id.id_btn_five));
        assertEquals("57.00", press(R.id.id_btn_seven));
        // A point alone changes nothing shown until a decimal digit follows it.
        assertEquals("57.00", press(R.id.id_btn_point));
        assertEquals("57.30", press(R.id.id_btn_three));
        assertEquals("57.34", press(R.id.id_btn_four));
        assertEquals("a third decimal is ignored", "57.34", press(R.id.id_btn_nine));
        // The amount already has two decimals, so both the second point and the 1 after it are
        // ignored.
        assertEquals("a second point is ignored", "57.34", press(R.id.id_btn_point, R.id.id_btn_one));
        assertFalse(calc.isOperatorPending());
    }

    @Test
    public void plusAndMinusEvaluateLeftToRight() {
        assertEquals("12.50", press(R.id.id_btn_one, R.id.id_btn_two, R.id.id_btn_point, R.id.id_btn_five,
                R.id.id_btn_add));
        assertTrue(calc.isOperatorPending());
        // 12.50+3-1 is worked out left to right as 14.50, and the operand still being typed
        // already counts.
        assertEquals("14.50", press(R.id.id_btn_three, R.id.id_btn_decrease, R.id.id_btn_one));
        assertEquals("12.50+3-1", calc.getExpression());
        // 14.50-20 gives -5.50; a negative result is kept.
        assertEquals("goes below zero", "-5.50", press(R.id.id_btn_decrease, R.id.id_btn_two, R.id.id_btn_zero));
    }

    @Test
    public void aPointAfterAnOperatorGoesToTheOperandBeingTypedOnce() {
        assertEquals("15.50", press(R.id.id_btn_one, R.id.id_btn_two, R.id.id_btn_add, R.id.id_btn_three,
                R.id.id_btn_point, R.id.id_btn_five));
        // The operand 3.5 already has its point, so the second point is ignored and 2 becomes its
        // second decimal: 12+3.52=15.52.
        assertEquals("15.52", press(R.id.id_btn_point, R.id.id_btn_two));
        assertEquals("12.00+3.52", calc.getExpression());
    }

    @Test
    public void anOperatorRightAfterAnotherIsDropped() {
        assertEquals("7.00", press(R.id.id_btn_five, R.id.id_btn_add, R.id.id_btn_decrease, R.id.id_btn_add,
                R.id.id_btn_two));
        // After 5+, the - and the second + are dropped, so 5+2=7.
        assertEquals("5.00+2", calc.getExpression());
    }

    @Test
    public void delRemovesTheLastTypedDigit() {
        assertEquals("12.00", press(R.id.id_btn_one, R.id.id_btn_two, R.id.id_btn_three, R.id.id_btn_del));
        // Deleting removes the decimal digit 3, leaving 12.00.
        assertEquals("12.00", press(R.id.id_btn_point, R.id.id_btn_three, R.id.id_btn_del));
        calc.reset();
        assertEquals("1.40", press(R.id.id_btn_one, R.id.id_btn_point, R.id.id_btn_four, R.id.id_btn_five,
                R.id.id_btn_del));
        // 1.45 loses one decimal digit per delete from the right: 1.40, then 1.00.
        assertEquals("1.00", press(R.id.id_btn_del));
    }

    @Test
    public void delAfterAnOperatorShortensTheExpressionThenReturnsToTheParts() {
        press(R.id.id_btn_one, R.id.id_btn_two, R.id.id_btn_add, R.id.id_btn_three, R.id.id_btn_four);
        // 12+34: one delete gives 12+3=15, the next gives 12+ with nothing after the operator,
        // shown as 12.00.
        assertEquals("15.00", press(R.id.id_btn_del));
        assertEquals("12.00", press(R.id.id_btn_del));
        assertEquals("12.00+", calc.getExpression());
        assertEquals("deleting the operator leaves the amount", "12.00", press(R.id.id_btn_del));
        assertFalse(calc.isOperatorPending());
        assertEquals("12.00", calc.getExpression());
    }

    @Test
    public void delOnASingleZeroDigitAndAcReset() {
        // Deleting the only digit gives 0.00.
        assertEquals("0.00", press(R.id.id_btn_four, R.id.id_btn_del));
        press(R.id.id_btn_nine, R.id.id_btn_point, R.id.id_btn_one, R.id.id_btn_add, R.id.id_btn_one);
        assertEquals("0.00", press(R.id.id_btn_ac));
        assertEquals("", calc.getExpression());
        assertFalse(calc.isOperatorPending());
        // After ac, a 3 becomes 3.00 and not 0.30, which shows the decimal mode from 9.1 was
        // cleared.
        assertEquals("decimal mode is cleared too", "3.00", press(R.id.id_btn_three));
    }
}
