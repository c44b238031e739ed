/*
 * Holds static lookup tables of Chinese display strings and Android resource ids (mipmap icons and
 * colors) for account types, spending and income categories, and people. No methods tie the tables
 * together. They are linked only by index: the entry at position i in one array belongs with the
 * entry at position i in its partner array. Because every field is public, static and non-final,
 * all code in the process shares the same array objects, and reordering, inserting or removing an
 * entry shifts the meaning of every index after it.
 */
package com.dorlaro.dorlaro.constants;

import com.dorlaro.dorlaro.R;

public class Constants {
    // Account type names; accountBalanceLabels holds the matching balance labels in the same order.
    public static String[] accountTypes = {"现金","储蓄卡","信用卡","网络账户","投资账户","应收款","应付款"};
    public static String[] accountBalanceLabels = {"现金余额", "储蓄卡余额", "信用卡余额","网络账户余额", "投资账户余额","别人欠我的钱", "我欠别人的钱"};
    /**
     * Has six entries, against seven in accountTypes, so the two arrays line up only for their
     * first three positions and an index from one cannot be used on the other.
     */
    public static String[] shortAccountTypes = {"现金","储蓄卡","信用卡","支付宝","应收账","应付账"};
    /**
     * Holds 97 icon ids with three fixed ranges. Indices 0–15 are the expense icons, in the same
     * order as categoryIconsShort. Indices 16–26 are the income icons, in the same order as
     * incomeCategoryIcons. Indices 27–96 are type_01 to type_70, so type_N sits at index N+26; for
     * example, type_20 is at 20+26 = 46, matching the inline marker.
     */
    public static int categoryIcons[] = {
            R.mipmap.yiban,//0
            R.mipmap.canyin,
            R.mipmap.jiaotong,
            R.mipmap.jiushui,
            R.mipmap.shuiguo,
            R.mipmap.lingshi,
            R.mipmap.maicai,
            R.mipmap.yifu,
            R.mipmap.shenghuo,
            R.mipmap.huafei,
            R.mipmap.caizhuang,
            R.mipmap.fangzu,
            R.mipmap.dianying,
            R.mipmap.wanggou,
            R.mipmap.xitie,
            R.mipmap.yaopin,//15
            R.mipmap.gongzi,
            R.mipmap.shenghuofei,
            R.mipmap.hongbao,
            R.mipmap.jianzhi,
            R.mipmap.linghuaqian,
            R.mipmap.touzi,
            R.mipmap.jiangjin,
            R.mipmap.baoxiao,
            R.mipmap.xianjin,
            R.mipmap.tuikuan,
            R.mipmap.qita,//26
            R.mipmap.type_01,//27
            R.mipmap.type_02,
            R.mipmap.type_03,
            R.mipmap.type_04,
            R.mipmap.type_05,
            R.mipmap.type_06,
            R.mipmap.type_07,
            R.mipmap.type_08,
            R.mipmap.type_09,
            R.mipmap.type_10,
            R.mipmap.type_11,
            R.mipmap.type_12,
            R.mipmap.type_13,
            R.mipmap.type_14,
            R.mipmap.type_15,
            R.mipmap.type_16,
            R.mipmap.type_17,
            R.mipmap.type_18,
            R.mipmap.type_19,
            R.mipmap.type_20,//46
            R.mipmap.type_21,
            R.mipmap.type_22,
            R.mipmap.type_23,
            R.mipmap.type_24,
            R.mipmap.type_25,
            R.mipmap.type_26,
            R.mipmap.type_27,
            R.mipmap.type_28,
            R.mipmap.type_29,
            R.mipmap.type_30,
            R.mipmap.type_31,
            R.mipmap.type_32,
            R.mipmap.type_33,
            R.mipmap.type_34,
            R.mipmap.type_35,
            R.mipmap.type_36,
            R.mipmap.type_37,
            R.mipmap.type_38,
            R.mipmap.type_39,
            R.mipmap.type_40,//66
            R.mipmap.type_41,
            R.mipmap.type_42,
            R.mipmap.type_43,
            R.mipmap.type_44,
            R.mipmap.type_45,
            R.mipmap.type_46,
            R.mipmap.type_47,
            R.mipmap.type_48,
            R.mipmap.type_49,
            R.mipmap.type_50,
            R.mipmap.type_51,
            R.mipmap.type_52,
            R.mipmap.type_53,
            R.mipmap.type_54,//80
            R.mipmap.type_55,
            R.mipmap.type_56,
            R.mipmap.type_57,
            R.mipmap.type_58,
            R.mipmap.type_59,
            R.mipmap.type_60,
            R.mipmap.type_61,
            R.mipmap.type_62,
            R.mipmap.type_63,
            R.mipmap.type_64,
            R.mipmap.type_65,
            R.mipmap.type_66,
            R.mipmap.type_67,
            R.mipmap.type_68,
            R.mipmap.type_69,
            R.mipmap.type_70,//96
    };

    /**
     * Must stay the same length and order as categoryIcons, because the resource names match entry
     * for entry and position i holds the color for categoryIcons[i]. Adding an icon without a
     * color at the same position would shift every later pairing.
     */
    public static int categoryColors[] = {
            R.color.yiban,
            R.color.canyin,
            R.color.jiaotong,
            R.color.jiushui,
            R.color.shuiguo,
            R.color.lingshi,
            R.color.maicai,
            R.color.yifu,
            R.color.shenghuo,
            R.color.huafei,
            R.color.caizhuang,
            R.color.fangzu,
            R.color.dianying,
            R.color.wanggou,
            R.color.xitie,
            R.color.yaopin,
            R.color.gongzi,
            R.color.shenghuofei,
            R.color.hongbao,
            R.color.jianzhi,
            R.color.linghuaqian,
            R.color.touzi,
            R.color.jiangjin,
            R.color.baoxiao,
            R.color.xianjin,
            R.color.tuikuan,
            R.color.qita,//26
            R.color.type_01,//27
            R.color.type_02,
            R.color.type_03,
            R.color.type_04,
            R.color.type_05,
            R.color.type_06,
            R.color.type_07,
            R.color.type_08,
            R.color.type_09,
            R.color.type_10,
            R.color.type_11,
            R.color.type_12,
            R.color.type_13,
            R.color.type_14,
            R.color.type_15,
            R.color.type_16,
            R.color.type_17,
            R.color.type_18,
            R.color.type_19,
            R.color.type_20,//46
            R.color.type_21,
            R.color.type_22,
            R.color.type_23,
            R.color.type_24,
            R.color.type_25,
            R.color.type_26,
            R.color.type_27,
            R.color.type_28,
            R.color.type_29,
            R.color.type_30,
            R.color.type_31,
            R.color.type_32,
            R.color.type_33,
            R.color.type_34,
            R.color.type_35,
            R.color.type_36,
            R.color.type_37,
            R.color.type_38,
            R.color.type_39,
            R.color.type_40,//66
            R.color.type_41,
            R.color.type_42,
            R.color.type_43,
            R.color.type_44,
            R.color.type_45,
            R.color.type_46,
            R.color.type_47,
            R.color.type_48,
            R.color.type_49,
            R.color.type_50,
            R.color.type_51,
            R.color.type_52,
            R.color.type_53,
            R.color.type_54,//80
            R.color.type_55,
            R.color.type_56,
            R.color.type_57,
            R.color.type_58,
            R.color.type_59,
            R.color.type_60,
            R.color.type_61,
            R.color.type_62,
            R.color.type_63,
            R.color.type_64,
            R.color.type_65,
            R.color.type_66,
            R.color.type_67,
            R.color.type_68,
            R.color.type_69,
            R.color.type_70,//96
    };


    /**
     * Has 16 names. Name i labels categoryIconsShort[i] and also categoryIcons[i] for i from 0 to
     * 15, so "药品" at index 15 pairs with the yaopin icon at index 15.
     */
    public static String[] categoryNames = {"一般","餐饮","交通","酒水饮料","水果","零食","买菜","衣服鞋包","生活用品","话费","护肤彩妆","房租","电影","淘宝","喜帖","药品"};
    /**
     * Repeats the first 16 entries of categoryIcons in the same order, so it must be kept in step
     * with both categoryNames and the head of that larger array.
     */
    public static int[] categoryIconsShort = {R.mipmap.yiban,R.mipmap.canyin,R.mipmap.jiaotong,R.mipmap.jiushui,
            R.mipmap.shuiguo,R.mipmap.lingshi,R.mipmap.maicai,R.mipmap.yifu,R.mipmap.shenghuo,R.mipmap.huafei,
            R.mipmap.caizhuang,R.mipmap.fangzu,R.mipmap.dianying,R.mipmap.wanggou,R.mipmap.xitie,R.mipmap.yaopin};
    /**
     * Has 11 names matching incomeCategoryIcons by position. Name i also corresponds to
     * categoryIcons[16+i]; for example, "其他" at index 10 maps to 16+10 = 26, the qita entry.
     */
    public static String[] incomeCategoryNames = {"工资","生活费","红包","兼职","零花钱","投资收入","奖金","保险","现金","退款","其他"};
    /**
     * Repeats categoryIcons entries 16 through 26 in the same order, so changes to either copy
     * must be mirrored in the other.
     */
    public static int[] incomeCategoryIcons = {R.mipmap.gongzi,R.mipmap.shenghuofei,R.mipmap.hongbao,R.mipmap.jianzhi,R.mipmap.linghuaqian,R.mipmap.touzi,R.mipmap.jiangjin,R.mipmap.baoxiao,R.mipmap.xianjin,R.mipmap.tuikuan,R.mipmap.qita};
    /**
     * Has three entries. No other array shown here is indexed in parallel with it.
     */
    public static String[] personNames = {"我","爸爸","妈妈"};
}
