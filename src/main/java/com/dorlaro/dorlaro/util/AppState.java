package com.dorlaro.dorlaro.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaro.dorlaro.data.CategoryRepository;
import com.dorlaro.dorlaro.model.BillRecord;
import com.dorlaro.dorlaro.model.BillRecord2;

import java.util.ArrayList;

/**
 * Static state shared across screens; MainActivity.onCreate replaces store every time it runs.
 */
public class AppState {
	public static int counter = 0;
	public static BillRecord2 store;
	public static ImageView iconView;
	public static TextView resultView;
	/**
	 * 给定分类id对应记录的值
	 */
	public static int getIcon(boolean isIncome, int id) {
		int icon = 0;
		ArrayList<BillRecord> records;
		if (isIncome) {
			records = CategoryRepository.getIncomeCategories();
		} else {
			records = CategoryRepository.getPayTypes();
		}
		if (records != null) {
			// There is no break, so the last record with this id wins. The result is 0 when none
			// matches or records is null; isIncome picks the income or pay list.
			for (int i = 0; i < records.size(); i++) {
				if (records.get(i).iconId == id)
					icon = records.get(i).icon;
			}
		}
		return icon;
	}

	public static String getLabel(boolean isIncome, int id) {
		String label = "";
		ArrayList<BillRecord> records;
		if (isIncome) {
			records = CategoryRepository.getIncomeCategories();
		} else {
			records = CategoryRepository.getPayTypes();
		}
		// Same lookup as getIcon, returning "" when nothing matches.
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				if (records.get(i).iconId == id)
					label = records.get(i).name;
			}
		}
		return label;
	}

	public static int daysInMonth(int y, int m) {
		String b = "";
		// 判断是否是闰年
		boolean isLeapYear = (y % 4 == 0 && y % 100 != 0) || (y % 400 == 0);
		switch (m) {
		case 1:
			// January
			b = "1";
			break;
		case 2:
			// February
			b = "2";
			break;
		case 3:
			// March
			b = "3";
			break;
		case 4:
			// April
			break;
		case 5:
			// May
			b = "5";
			break;
		case 6:
			// June
			break;
		case 7:
			// July
			b = "7";
			break;
		case 8:
			// August
			b = "8";
			break;
		case 9:
			// September
			break;
		case 10:
			// October
			b = "10";
			break;
		case 11:
			// November
			break;
		case 12:
			// December
			b = "12";
			break;
		}
		switch (b) {
		case "1":

		case "3":

		case "5":

		case "7":

		case "8":

		case "10":

		case "12":
			return 31;

		case "2":

			return isLeapYear ? 29 : 28;

		default:

			return 30;
		}

	}
}
