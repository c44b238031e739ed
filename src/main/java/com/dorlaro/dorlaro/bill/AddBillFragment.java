/*
 * Lets the user type a bill amount on a popup keypad, pick its category on a two-page pager, and
 * pick its account, member, date and remark on further popups. It then adds or updates the record
 * through CategoryRepository. All choices collect in the shared AppState.store, which is copied
 * into a new BillRecord2 on OK and reset afterwards. Each popup is built on first use and shown at
 * the bottom of the screen, and the keypad comes back after the others close. The host activity
 * becomes the restore callback in onAttach and is told to restore after a save or a return.
 */
package com.dorlaro.dorlaro.bill;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dorlaro.dorlaro.R;
import com.dorlaro.dorlaro.activity.MainActivity;
import com.dorlaro.dorlaro.adapter.FragmentsPagerAdapter;
import com.dorlaro.dorlaro.adapter.GroupNameAdapter;
import com.dorlaro.dorlaro.adapter.StringListAdapter;
import com.dorlaro.dorlaro.listener.RestoreListener;
import com.dorlaro.dorlaro.util.AppState;
import com.dorlaro.dorlaro.util.Calculator;
import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.AccountItem;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.BillRecord2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Screen for adding a bill or editing one; it edits when AppState.store.timestamp is non-empty. Pager
 * page 0 is pay and page 1 is income. The type label and icon views are shared through AppState so
 * the pager listener and the grids can update them.
 */
public class AddBillFragment extends android.support.v4.app.Fragment implements View.OnClickListener
{
    /**
     * Root of the inflated layout, set in bindViews and used as the anchor for most popups.
     */
    View rootView;
    /**
     * Package-private so AccountPopupDismissListener can anchor the calculator to it.
     */
    ImageButton returnButton;
    /**
     * The text colours of this button and incomeButton mark the active page, and PagerPageListener
     * sets them.
     */
    Button payButton;
    Button incomeButton;

    /**
     * Shown instead of moneyNumber while the calculator has an operator pending.
     */
    private RelativeLayout calculateResult;
    private TextView moneyNumber; // 当前操作数
    private TextView bigMoney; // 该表达式计算的结果
    private TextView smallMoney; // 计算结果的表达式

    private ViewPager viewPager;
    private FragmentsPagerAdapter pagerAdapter;

    /**
     * Set in onAttach, so the return and OK branches of onClick need the fragment to be attached.
     */
    private RestoreListener callback = null;

    /**
     * Set in bindViews from the view's context; it is also the context for colours, toasts and the
     * date dialog here and in PagerPageListener.
     */
    LayoutInflater inflater;

    EditText remarkEdit; // 输入备注的edit
    InputMethodManager inputMethodManager;

    /**
     * Mirrors the calculator display. OK parses it with Double.valueOf, its length drives the font
     * size, and in edit mode it is set to the stored amount with two decimals.
     */
    private String amountText = "0.00";

    // 当前是否显示支出
    boolean isPayMode = true;

    /**
     * Created in loadData; it turns key ids into the display and expression strings shown above
     * the keypad.
     */
    private Calculator calculator;
    /**
     * Time at which the date dialog opens; loadData and the new-bill branch of updateDisplay set
     * it to now.
     */
    Calendar calendar;
    // 计算器视图
    View calculatorView;
    /**
     * Built on the first showCalculator call, which bindViews makes; it is dismissed when another
     * popup or OK takes over.
     */
    private PopupWindow calculatorPopup;
    /**
     * This button and accountButton live in the calculator layout, so they exist only after
     * initCalculator has run.
     */
    Button dateButton; // 显示日期
    Button accountButton; // 显示账户

    /**
     * Package-private so AccountItemClickListener can dismiss it; it is built on the first
     * showAccountPopup call.
     */
    PopupWindow accountPopup; // 选择账户弹出框
    PopupWindow memberPopup; // 成员popwindow
    private PopupWindow remarkPopup;
    /**
     * Inflated once in bindViews; memberPopup wraps it and memberList is its list.
     */
    private View memberView;
    private ListView memberList;
    private ListView accountList; // 账户列表
    /**
     * Inflated in bindViews with the remark EditText and its OK and cancel buttons, whose clicks
     * land in onClick.
     */
    private View remarkView;

    /**
     * Inflates without attaching, because the fragment framework adds the returned view to
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.fg_jiyibi_addbill, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Order matters. bindViews sets the inflater and builds the calculator popup, which sets
        // dateButton and accountButton. loadData then creates pagerAdapter, which setupPager
        // needs. updateDisplay fills the views last, so its page change reaches the pager and its
        // listener.
        super.onViewCreated(view, savedInstanceState);
        // 绑定控件
        bindViews(view);
        loadData(); // 加载数据
        setupPager();
        updateDisplay();
    }

    /**
     * Refreshes the form each time the fragment is shown again, so it loads either the bill chosen
     * for editing or a fresh form from AppState.store.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        if (!hidden)
        {
            updateDisplay();
        }
    }

    /**
     * Fills the form from AppState.store when its timestamp is set; otherwise it resets the store
     * to today and the first pay type. Either way it ends by showing the keypad.
     */
    private void updateDisplay()
    {
        if (!AppState.store.timestamp.isEmpty() && !AppState.store.timestamp.equals(""))
        {
            // 进入编辑模式
            List<AccountItem> accounts = CategoryRepository.getAccounts();
            if (accounts != null)
            {
                // Finds the account whose id equals walletId; if none matches, the button keeps
                // the text it had before.
                for (int i = 0; i < accounts.size(); i++)
                {
                    AccountItem entity = accounts.get(i);
                    if (entity.id == AppState.store.walletId)
                    {
                        accountButton.setText(entity.name);
                        break;
                    }
                }
            }
            else
            {
                accountButton.setText("");
            }
            // Shows the stored month and day, each followed by its localized suffix; the year is
            // not shown.
            dateButton.setText(AppState.store.month
                    + getString(R.string.name_yue)
                    + AppState.store.day
                    + getString(R.string.name_ri));
            remarkEdit.setText(AppState.store.remark);
            // 更新金额和标题. The page is set before the label and icon, since the page listener
            // shows the first type of the page it turns to.
            if (AppState.store.expense > 0)
            {
                // A positive expense means a pay bill, and anything else, including zero expense,
                // is treated as income. For example, expense 12.5 gives amountText "12.50".
                amountText = String.format("%.2f", AppState.store.expense);
                moneyNumber.setText(amountText);
                viewPager.setCurrentItem(0);
                // getLabel and getIcon take true for income (see the income branch), so false here
                // looks up categoryId among the pay types.
                AppState.resultView.setText(AppState.getLabel(false, AppState.store.categoryId));
                AppState.iconView.setImageResource(AppState.getIcon(false, AppState.store.categoryId));
            }
            else
            {
                amountText = String.format("%.2f", AppState.store.income);
                moneyNumber.setText(amountText);
                viewPager.setCurrentItem(1);
                AppState.resultView.setText(AppState.getLabel(true, AppState.store.categoryId));
                AppState.iconView.setImageResource(AppState.getIcon(true, AppState.store.categoryId));
            }
        }
        else
        {
            // 初始化日期
            Calendar calendar = Calendar.getInstance((TimeZone.getTimeZone(getString(R.string.time))));
            // The time zone id and the date pattern both come from string resources, and the
            // formatted date goes straight onto dateButton.
            String format = getString(R.string.format_time);
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            String sysDate = dateFormat.format(calendar.getTime());
            dateButton.setText(sysDate);

            // 初始化账户
            List<AccountItem> accounts = CategoryRepository.getAccounts();
            // With no accounts the button is left blank.
            if (accounts != null && accounts.size() != 0)
                accountButton.setText(accounts.get(0).name);
            else
                accountButton.setText("");
            // reset runs before the date fields are written, so the fresh store carries today's
            // date.
            AppState.store.reset();
            AppState.store.year = calendar.get(Calendar.YEAR);
            // Calendar months count from 0, hence the +1: March gives 2 + 1 = 3.
            AppState.store.month = calendar.get(Calendar.MONTH) + 1;
            AppState.store.day = calendar.get(Calendar.DAY_OF_MONTH);

            // 初始化类型
            // The pager turns back to the pay page first, as the edit branch does.
            viewPager.setCurrentItem(0);
            // The first pay type becomes the default category. Its iconId is what gets stored as
            // categoryId, and 0 is used when there are no pay types.
            List<BillRecord> expend = CategoryRepository.getPayTypes();
            if (expend != null && expend.size() != 0)
                AppState.store.categoryId = expend.get(0).iconId;
            else
                AppState.store.categoryId = 0;
            AppState.resultView.setText(AppState.getLabel(false, AppState.store.categoryId));
            AppState.iconView.setImageResource(AppState.getIcon(false, AppState.store.categoryId));
            // Sets the date dialog's starting time back to now for a new bill.
            this.calendar = Calendar.getInstance();
        }
        // Both branches end by bringing the keypad up.
        showCalculator(rootView);
    }

    /**
     * 绑定View
     */
    private void bindViews(View view)
    {
        // Must run first: the shared AppState views, the inflater and, through showCalculator,
        // dateButton and accountButton all come from this method.
        rootView = view;
        // Stored in AppState so that PagerPageListener and the grid pages can update the type
        // label and icon.
        AppState.resultView = (TextView) view.findViewById(R.id.id_money_type);
        AppState.iconView = (ImageView) view.findViewById(R.id.id_type_img);
        returnButton = (ImageButton) view.findViewById(R.id.id_btn_return);
        incomeButton = (Button) view.findViewById(R.id.id_btn_income);
        payButton = (Button) view.findViewById(R.id.id_btn_pay);
        LinearLayout moneyLayout = (LinearLayout) view.findViewById(R.id.id_money); // 显示金额
        calculateResult = (RelativeLayout) view.findViewById(R.id.id_calculate_result);
        moneyNumber = (TextView) view.findViewById(R.id.id_money_number);
        bigMoney = (TextView) view.findViewById(R.id.id_big_money);
        smallMoney = (TextView) view.findViewById(R.id.id_small_money);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        inflater = LayoutInflater.from(view.getContext());
        // Pay starts highlighted, matching page 0 and isPayMode set to true.
        payButton.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.blues));
        incomeButton.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.black));

        payButton.setOnClickListener(this);
        incomeButton.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);

        isPayMode = true;
        // Inflated with a null parent because it becomes the content of a PopupWindow, not part of
        // this layout.
        memberView = inflater.inflate(R.layout.group_list, null);
        memberList = (ListView) memberView.findViewById(R.id.lvGroup);

        // 输入备注
        remarkView = inflater.inflate(R.layout.layout_remark, null);
        remarkEdit = (EditText) remarkView.findViewById(R.id.id_edit_remark);
        remarkView.findViewById(R.id.id_imageButton_ok).setOnClickListener(this);
        remarkView.findViewById(R.id.id_imageButton_cancel).setOnClickListener(this);

        // 初始化计算器
        showCalculator(view);
    }

    /**
     * 绑定数据
     */
    private void loadData()
    {
        // Clears the shared label and icon, then shows the first pay type if there is one.
        AppState.resultView.setText("");
        AppState.iconView.setImageResource(0);
        List<BillRecord> billRecords = CategoryRepository.getPayTypes();
        if (billRecords != null && billRecords.size() > 0)
        {
            AppState.resultView.setText(billRecords.get(0).name);
            AppState.iconView.setImageResource(billRecords.get(0).icon);
        }
        // The order of the list fixes the page positions, pay at 0 and income at 1, which onClick,
        // updateDisplay and PagerPageListener all rely on.
        ArrayList<android.support.v4.app.Fragment> fragmentList = new ArrayList<>();
        IncomeGridFragment incomeGridFragment = new IncomeGridFragment();
        PayGridFragment payGridFragment = new PayGridFragment();
        fragmentList.add(payGridFragment);
        fragmentList.add(incomeGridFragment);
        // Uses the child fragment manager because the grid pages are nested inside this fragment.
        pagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager(), fragmentList);

        calculator = new Calculator();
        calendar = Calendar.getInstance();
    }

    /**
     * 设置PagerAdapter
     */
    private void setupPager()
    {
        // 返回
        returnButton.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The listener is added after the first setCurrentItem(0), so that initial selection does
        // not reach it.
        viewPager.addOnPageChangeListener(new PagerPageListener(this));
    }

    @Override
    public void onClick(View v)
    {
        // One handler for the header buttons, the amount area, the keypad keys and the remark
        // popup buttons; each of them registered this fragment as its listener.
        switch (v.getId())
        {
            case R.id.id_btn_pay:
                // Acts only when the mode actually changes. setCurrentItem also fires
                // PagerPageListener when the page moves, and it makes the same label update.
                if (!isPayMode)
                {
                    viewPager.setCurrentItem(0);
                    List<BillRecord> billRecords = CategoryRepository.getPayTypes();
                    if (billRecords != null && billRecords.size() > 0)
                    {
                        AppState.iconView.setImageResource(billRecords.get(0).icon);
                        AppState.resultView.setText(billRecords.get(0).name);
                    }
                    isPayMode = true;
                }
                break;
            case R.id.id_btn_income:
                if (isPayMode)
                {
                    viewPager.setCurrentItem(1);
                    List<BillRecord> billRecords = CategoryRepository.getIncomeCategories();
                    if (billRecords != null && billRecords.size() > 0)
                    {
                        AppState.iconView.setImageResource(billRecords.get(0).icon);
                        AppState.resultView.setText(billRecords.get(0).name);
                    }
                    isPayMode = false;
                }
                break;
            case R.id.id_btn_return:
                // Return drops every choice entered so far and asks the activity to restore its
                // state.
                AppState.store.reset();
                callback.restoreState(null);
                break;
            case R.id.id_money:
                showCalculator(rootView);
                break;
            /**
             * 计算器操作
             */
            case R.id.id_btn_cash:
                // Here and in the member and remark cases, the new popup is shown first and then
                // the keypad popup is dismissed.
                showAccountPopup(rootView);
                calculatorPopup.dismiss();
                break;
            case R.id.id_btn_calender:
                showDatePicker();
                break;
            case R.id.id_btn_member:
                showMemberPopup(rootView);
                calculatorPopup.dismiss();
                break;
            case R.id.id_btn_remark:
                showRemarkPopup(rootView);
                // The keyboard request is posted to a handler so that it runs after the remark
                // popup is on screen.
                showKeyboardDelayed();
                calculatorPopup.dismiss();
                break;
            case R.id.id_btn_seven:
            case R.id.id_btn_four:
            case R.id.id_btn_one:
            case R.id.id_btn_ac:
            case R.id.id_btn_eight:
            case R.id.id_btn_five:
            case R.id.id_btn_two:
            case R.id.id_btn_zero:
            case R.id.id_btn_nine:
            case R.id.id_btn_six:
            case R.id.id_btn_three:
            case R.id.id_btn_point:
            case R.id.id_btn_del:
            case R.id.id_btn_add:
            case R.id.id_btn_decrease:
                // 添加数字
                if (amountText.length() >= 11
                        && v.getId() != R.id.id_btn_del)
                    break;
                // Once the text reaches 11 characters, only delete gets this far. The font size is
                // chosen from the length before the key: typing at 9 characters gives 33sp and at
                // 10 gives 31sp, while deleting from 10 gives 35sp and from 11 gives 33sp.
                if (v.getId() != R.id.id_btn_del)
                {
                    if (amountText.length() == 10)
                        moneyNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31f);
                    else if (amountText.length() == 9)
                        moneyNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
                }
                else
                {
                    if (amountText.length() == 10)
                        moneyNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f);
                    else if (amountText.length() == 11)
                        moneyNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f);
                }
                // The calculator applies the key. While an operator is pending, the plain amount
                // is hidden and the result area with the expression is shown instead.
                calculator.onKeyPressed(v.getId());
                if (calculator.isOperatorPending())
                {
                    moneyNumber.setVisibility(View.GONE);
                    calculateResult.setVisibility(View.VISIBLE);
                }
                else
                {
                    moneyNumber.setVisibility(View.VISIBLE);
                    calculateResult.setVisibility(View.GONE);
                }
                // amountText follows the calculator display, so OK saves the value that is on
                // screen.
                amountText = calculator.getDisplay();
                String resultStr = calculator.getDisplay();
                String operatorStr = calculator.getExpression();
                moneyNumber.setText(amountText);
                bigMoney.setText(resultStr);
                smallMoney.setText(operatorStr);
                break;
            case R.id.id_btn_ok:
                // A zero or negative amount, such as "0.00", is rejected with a toast and nothing
                // is stored.
                if (Double.valueOf(amountText) <= 0d)
                {
                    Toast.makeText(inflater.getContext(), getString(R.string.mongeyless), Toast.LENGTH_SHORT).show();
                    break;
                }
                // 添加成功
                if (isPayMode)
                {
                    // Exactly one of expense and income is set on save and the other is zeroed;
                    // updateDisplay relies on this when it reads expense > 0 as a pay bill.
                    AppState.store.expense = Double.valueOf(amountText);
                    AppState.store.income = 0;
                }
                else
                {
                    AppState.store.income = Double.valueOf(amountText);
                    AppState.store.expense = 0;
                }
                // The repository gets a separate BillRecord2 object rather than the shared store,
                // which is reset straight after.
                BillRecord2 billStore = new BillRecord2();
                billStore.copyFrom(AppState.store);

                // 编辑模式下更新，否则新增
                if (!(AppState.store.timestamp.isEmpty() || AppState.store.timestamp.equals("")) && AppState.store.timestamp.length() != 0)
                {
                    CategoryRepository.updateBill(billStore);
                }
                else
                {
                    CategoryRepository.addBill(billStore);
                }
                // After saving, the store and the calculator are cleared and the amount views go
                // back to the calculator's reset display. Then the activity restores and the
                // keypad closes.
                AppState.store.reset();
                calculator.reset();
                amountText = calculator.getDisplay();
                resultStr = calculator.getDisplay();
                operatorStr = calculator.getExpression();
                moneyNumber.setText(amountText);
                bigMoney.setText(resultStr);
                smallMoney.setText(operatorStr);
                moneyNumber.setVisibility(View.VISIBLE);
                calculateResult.setVisibility(View.GONE);
                callback.restoreState(null);
                calculatorPopup.dismiss();
                break;
            case R.id.id_imageButton_ok:
                // 保存输入的备注，并隐藏输入框
                AppState.store.remark = remarkEdit.getText().toString();
                inputMethodManager.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
                remarkPopup.dismiss();
                showCalculator(rootView);
                break;
            case R.id.id_imageButton_cancel:
                inputMethodManager.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
                remarkPopup.dismiss();
                showCalculator(rootView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Precondition: the hosting context must be a MainActivity, which serves as the
        // RestoreListener.
        callback = (MainActivity) context;
    }

    /**
     * 重新打开计算器
     */
    public void reopenCalculator()
    {
        // Entry point for other classes to bring the keypad back, anchored at the root view.
        showCalculator(rootView);
    }

    /**
     * 显示计算器
     */
    public void showCalculator(View v)
    {
        // Builds the popup and its keypad on the first call only, and later calls show the same
        // popup again. Because initCalculator sets dateButton and accountButton, those fields
        // first get values during this call.
        if (calculatorPopup == null)
        {
            calculatorView = inflater.inflate(R.layout.fg_jiyibi_calculator, null);
            initCalculator(calculatorView);
            calculatorPopup = new PopupWindow(calculatorView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable is set together with outside touch so that a tap outside the popup
        // can dismiss it; the drawable uses color value 0.
        calculatorPopup.setOutsideTouchable(true);
        calculatorPopup.setFocusable(true);
        calculatorPopup.setBackgroundDrawable(new ColorDrawable(0));
        calculatorPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        calculatorPopup.setAnimationStyle(R.style.popwindow_anim_style);
        // The dismiss listener is replaced on every show, and CalculatorDismissListener does
        // nothing when the popup closes.
        calculatorPopup.setOnDismissListener(new CalculatorDismissListener(this));
    }

    /**
     * 初始化Calculator
     */
    private void initCalculator(View v)
    {
        // Besides wiring the keys, this seeds AppState.store with today's date, creating the store
        // if it does not exist yet. bindViews reaches it before updateDisplay reads the store.
        Calendar calendar = Calendar.getInstance((TimeZone.getTimeZone(getString(R.string.time))));
        String format = getString(R.string.format_time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String sysDate = dateFormat.format(calendar.getTime());
        dateButton = (Button) v.findViewById(R.id.id_btn_calender);
        accountButton = (Button) v.findViewById(R.id.id_btn_cash);
        dateButton.setText(sysDate);
        dateButton.setOnClickListener(this);
        // An existing store keeps its other fields and only has its date overwritten.
        if (AppState.store == null)
            AppState.store = new BillRecord2();
        AppState.store.year = calendar.get(Calendar.YEAR);
        AppState.store.month = calendar.get(Calendar.MONTH) + 1;
        AppState.store.day = calendar.get(Calendar.DAY_OF_MONTH);
        // This is the button stored as accountButton above, so this line wires up the account
        // popup.
        v.findViewById(R.id.id_btn_cash).setOnClickListener(this);
        v.findViewById(R.id.id_btn_member).setOnClickListener(this);
        v.findViewById(R.id.id_btn_remark).setOnClickListener(this);

        v.findViewById(R.id.id_btn_seven).setOnClickListener(this);
        v.findViewById(R.id.id_btn_eight).setOnClickListener(this);
        v.findViewById(R.id.id_btn_nine).setOnClickListener(this);
        v.findViewById(R.id.id_btn_four).setOnClickListener(this);
        v.findViewById(R.id.id_btn_five).setOnClickListener(this);
        v.findViewById(R.id.id_btn_six).setOnClickListener(this);
        v.findViewById(R.id.id_btn_one).setOnClickListener(this);
        v.findViewById(R.id.id_btn_two).setOnClickListener(this);
        v.findViewById(R.id.id_btn_three).setOnClickListener(this);
        v.findViewById(R.id.id_btn_zero).setOnClickListener(this);
        v.findViewById(R.id.id_btn_ac).setOnClickListener(this);
        v.findViewById(R.id.id_btn_point).setOnClickListener(this); // 小数点
        v.findViewById(R.id.id_btn_del).setOnClickListener(this); // 删

        v.findViewById(R.id.id_btn_add).setOnClickListener(this); // 加
        v.findViewById(R.id.id_btn_decrease).setOnClickListener(this); // 减

        v.findViewById(R.id.id_btn_ok).setOnClickListener(this);
    }

    /**
     * 显示账户列表
     */
    private void showAccountPopup(View v)
    {
        // The popup is built once, but the adapter and item listener are set on every show, so the
        // list is read from getAccounts each time.
        if (accountPopup == null)
        {
            View view = inflater.inflate(R.layout.group_list, null);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            titleView.setText(getString(R.string.choice_account));
            titleView.setTextSize(20);
            accountList = (ListView) view.findViewById(R.id.lvGroup);
            accountPopup = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        accountPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // However the account popup closes, AccountPopupDismissListener brings the keypad back.
        accountPopup.setOnDismissListener(new AccountPopupDismissListener(this));

        GroupNameAdapter groupAdapter = new GroupNameAdapter(inflater.getContext(), R.layout.group_member_view,
                CategoryRepository.getAccounts());
        accountList.setAdapter(groupAdapter);
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
    }

    /**
     * 显示日期选选中框
     */
    private void showDatePicker()
    {
        // The dialog opens at the time held in calendar, and DatePickedListener receives the
        // picked value.
        DateTimeDialog dateDialog = new DateTimeDialog(inflater.getContext(),
                calendar.getTimeInMillis());
        dateDialog.setOnDateTimeSetListener(new DatePickedListener(this));
        dateDialog.show();
    }

    /**
     * 显示成员列表
     */
    private void showMemberPopup(View v)
    {
        // Unlike the account list, the member adapter is filled only once, when the popup is first
        // built.
        if (memberPopup == null)
        {
            memberPopup = new PopupWindow(memberView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            StringListAdapter listAdapter = new StringListAdapter(inflater.getContext(),
                    R.layout.group_member_view, CategoryRepository.getMembers());
            memberList.setAdapter(listAdapter);
            memberList.setOnItemClickListener(new GroupItemClickListener(this));
        }
        memberPopup.setFocusable(true);
        memberPopup.setOutsideTouchable(true);
        memberPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        memberPopup.setOnDismissListener(new RefreshOnDismissListener(this));
    }

    /**
     * 显示输入备注
     */
    private void showRemarkPopup(View v)
    {
        // The dismiss listener is set once at creation; the resize soft-input mode makes the popup
        // resize when the keyboard opens.
        if (remarkPopup == null)
        {
            remarkPopup = new PopupWindow(remarkView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            remarkPopup.setOnDismissListener(new RemarkDismissListener(this));
        }
        remarkPopup.setFocusable(true);
        remarkPopup.setOutsideTouchable(true);
        remarkPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        remarkPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹出软键盘
     */
    private void showKeyboardDelayed()
    {
        // A zero delay still defers ShowKeyboardTask until the current click handling has
        // finished.
        new Handler().postDelayed(new ShowKeyboardTask(this), 0);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // StatService is told about each resume and pause of this fragment.
        StatService.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }
}
