/*
 * Keypad model for entering an amount with at most two decimals, plus a running sum of + and -
 * terms. Before any operator, the number is held in integerPart, tenths and hundredths, and
 * getDisplay formats those parts. The first + or - freezes them into expression; after that, each
 * key appends to expression and evaluate recomputes display. onKeyPressed, which takes Android
 * view ids, is the entry point for input. deleteLast unwinds expression, and once no operator
 * remains it returns to entry through the parts.
 */
package com.dorlaro.dorlaro.util;

import com.dorlaro.dorlaro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字键盘
 */
public class Calculator {
    private String display;
    private String integerPart;
    /**
     * Holds the decimal digits typed so far, at most two. Its length decides where the next
     * decimal digit goes. It is set to two characters when an operator freezes the number.
     */
    private String decimalBuffer;
    private String tenths;
    private String hundredths;
    private boolean decimalMode;
    /**
     * Text such as "12.50+3.2". Before an operator it collects keys, but it is rebuilt from the
     * parts when the first operator is pressed.
     */
    private String expression;
    /**
     * True once + or - is pressed. It makes getDisplay return evaluate's result and stops digits
     * from reaching integerPart.
     */
    private boolean operatorPending;
    private int state;

    public Calculator() {
        this.reset();
    }

    /**
     * With no operator, integerPart "12", tenths "5" and hundredths "0" give "12.50". With one,
     * this returns whatever evaluate last wrote.
     */
    public String getDisplay() {
        if (operatorPending) {
            return display;
        } else {
            computeDisplay();
            return display;
        }
    }

    private void computeDisplay() {
        this.display = this.integerPart + "." + this.tenths + this.hundredths;
    }

    public String getExpression() {
        return expression;
    }

    public boolean isOperatorPending() {
        return operatorPending;
    }

    public void reset() {
        this.display = "";
        this.integerPart = "0";
        this.decimalBuffer = "";
        this.tenths = "0";
        this.hundredths = "0";
        this.decimalMode = false;
        this.expression = "";
        this.operatorPending = false;
        this.state = 0;
    }

    /**
     * Each digit goes both to the parts through appendDigit and to expression through
     * appendOperator; operatorPending and decimalMode decide which of the two takes effect.
     * Unknown ids do nothing.
     */
    public void onKeyPressed(int buttonId) {
        switch (buttonId) {
            case R.id.id_btn_zero:
                appendDigit("0");
                appendOperator("0");
                break;
            case R.id.id_btn_one:
                appendDigit("1");
                appendOperator("1");
                break;
            case R.id.id_btn_two:
                appendDigit("2");
                appendOperator("2");
                break;
            case R.id.id_btn_three:
                appendDigit("3");
                appendOperator("3");
                break;
            case R.id.id_btn_four:
                appendDigit("4");
                appendOperator("4");
                break;
            case R.id.id_btn_five:
                appendDigit("5");
                appendOperator("5");
                break;
            case R.id.id_btn_six:
                appendDigit("6");
                appendOperator("6");
                break;
            case R.id.id_btn_seven:
                appendDigit("7");
                appendOperator("7");
                break;
            case R.id.id_btn_eight:
                appendDigit("8");
                appendOperator("8");
                break;
            case R.id.id_btn_nine:
                appendDigit("9");
                appendOperator("9");
                break;
            case R.id.id_btn_point:
                // The first point turns on decimal entry. Pressing it again before any decimal
                // digit is typed reaches appendOperator, which drops a repeated trailing '.'.
                if (this.decimalBuffer.isEmpty()) {
                    this.decimalMode = true;
                    appendOperator(".");
                } else if (operatorPending && !expression.substring(Math.max(expression.lastIndexOf('+'), expression.lastIndexOf('-'))).contains(".")) {
                    // After an operator the point goes to the operand being typed, once.
                    appendOperator(".");
                }
                break;
            case R.id.id_btn_add:
                // The first operator freezes the number: integerPart "12", tenths "5" and
                // hundredths "0" become expression "12.50". Later digits then append to expression
                // instead of the parts.
                if (!operatorPending) {
                    this.decimalBuffer = this.tenths + this.hundredths;
                    this.expression=this.integerPart+"."+this.decimalBuffer;
                    this.operatorPending = true;
                }
                // A second operator right after the first is rejected by appendOperator's trailing
                // check, not swapped in.
                appendOperator("+");
                break;
            case R.id.id_btn_decrease:
                // Same freeze as for +.
                if (!operatorPending) {
                    this.decimalBuffer = this.tenths + this.hundredths;
                    this.expression=this.integerPart+"."+this.decimalBuffer;
                    this.operatorPending = true;
                }
                appendOperator("-");
                break;
            case R.id.id_btn_ac:
                this.reset();
                break;
            case R.id.id_btn_del:
                this.deleteLast();
                break;
        }
    }

    /**
     * In decimal mode the first digit sets tenths and the second sets hundredths; a third is
     * ignored because decimalBuffer is already full. In integer mode a lone "0" is replaced, so
     * "0" then '5' gives "5", and then '3' gives "53". Nothing changes while an operator is
     * pending.
     */
    private void appendDigit(String digit) {
        if (decimalMode) {
            if (decimalBuffer.length() == 0) {
                this.tenths = digit;
                this.decimalBuffer += digit;
            } else if (decimalBuffer.length() == 1) {
                this.hundredths = digit;
                this.decimalBuffer += digit;
            }
        } else {
            if (!operatorPending) {
                if (this.integerPart.isEmpty() && !digit.equals("0")) {
                    this.integerPart += digit;
                }else if(!this.integerPart.isEmpty() && this.integerPart.equals("0")){
                    this.integerPart =digit;
                } else {
                    this.integerPart += digit;
                }
            }
        }
    }

    /**
     * Receives digits as well as + - and '.'. Once two decimals are typed and no operator is
     * pending, nothing is appended. For + - and '.', an empty expression first becomes "0", and
     * the symbol is refused when the last character is already one of them, so "5+" then "-" stays
     * "5+".
     */
    private void appendOperator(String operator) {
        if (!this.integerPart.isEmpty()) {
            if (operator.matches("(\\+)|(\\-)"))
                this.operatorPending = true;
            if (this.decimalBuffer.length() != 2 || this.operatorPending) {
                if (operator.matches("(\\+)|(\\-)|(\\.)")) {
                    if(this.expression.isEmpty()||this.expression.length()==0){
                        this.expression = "0";
                    }
                    if(this.expression.substring(this.expression.length() - 1, this.expression.length()).matches("(\\+)|(\\-)|(\\.)")){
                        return;
                    }
                }
                this.expression += operator;
                evaluate();

            }
        }

    }

    /**
     * Strips one trailing + - or '.' so a half-typed term isn't parsed, splits on + and -, then
     * folds left to right: "12.50+3-1" gives 12.5 + 3 - 1, formatted as "14.50".
     */
    private void evaluate() {
        List<String> operands = new ArrayList<>();
        List<String> ops = new ArrayList<>();

        String exp = this.expression;
        String char_ = exp.substring(exp.length() - 1);
        if (char_.equals(".") || char_.equals("+") || char_.equals("-"))
            exp = exp.substring(0, exp.length() - 1);

        String num = "";
        for (int i = 0; i < exp.length(); i++) {
            char_ = exp.substring(i, (i + 1));
            if (char_.equals("+")) {
                ops.add("+");
                operands.add(num);
                num = "";
            } else if (char_.equals("-")) {
                ops.add("-");
                operands.add(num);
                num = "";
            } else {
                num += char_;
            }
        }
        operands.add(num);

        double ans = 0.0;
        ans += Double.valueOf(operands.get(0));
        for (int i = 0; i < ops.size(); i++) {
            if (ops.get(i).equals("+")) {
                ans += Double.valueOf(operands.get(i + 1));
            } else if (ops.get(i).equals("-")) {
                ans -= Double.valueOf(operands.get(i + 1));
            }
        }
        this.display = String.format("%.2f", ans);
    }

    private void deleteLast() {
        // With an operator pending, the last expression character is removed. If no operator
        // remains, integerPart is taken from before the point and entry returns to the parts,
        // which ends this key press.
        if (operatorPending && !this.expression.isEmpty() && this.expression.length() > 1 ) {
            String exp = this.expression.substring(0, this.expression.length() - 1);
            if (!exp.contains("+") && !exp.contains("-")) {
                this.expression = exp;
                int _pos = exp.indexOf(".");
                if (_pos >= 0) {
                    this.integerPart = exp.substring(0, _pos);
                    this.operatorPending = false;
                    return;
                }
            } else {
                this.expression = this.expression.substring(0, this.expression.length() - 1);
            }
        }
        // After an expression edit, display is recomputed. Otherwise digits go right to left:
        // hundredths, then tenths (each reset to "0"), then integer digits. A lone integer digit
        // with no decimals resets everything, so "7" becomes "0.00".
        if (this.operatorPending) {
            evaluate();
        } else if ((!decimalMode || decimalBuffer.isEmpty()) && !integerPart.isEmpty() && this.integerPart.length() > 1) {
            this.integerPart = this.integerPart.substring(0, this.integerPart.length() - 1);
        } else if (this.decimalBuffer.length() == 2) {
            this.decimalBuffer = this.decimalBuffer.substring(0, this.decimalBuffer.length() - 1);
            this.hundredths = "0";
        } else if (this.decimalBuffer.length() == 1) {
            this.decimalBuffer = this.decimalBuffer.substring(0, this.decimalBuffer.length() - 1);
            this.tenths = "0";
        } else {
            this.reset();
        }

    }
}
