/*
 * Serializable account transaction with amount, type code, name, description, time and several
 * status fields, plus methods that turn these codes into display labels. Static tables map a type
 * code to a label and to an icon resource. getAllDisplayName combines type, desc, transactionType
 * and allStatus to pick a label, and otherwise falls back to the type table.
 */
package com.norralin.wowpower.model;

import android.text.TextUtils;

import com.norralin.wowpower.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Transaction implements Serializable {

    private static final long serialVersionUID = -8471325958969210529L;
    public double amount;
    public int type;
    public String name;
    public String desc;
    public long time;


    public int transactionType;

    public int status;

    public int allStatus;

    public double txRate;

    public boolean isRecharge;

    public boolean isTixian;

    public Transaction() {
    }

    public Transaction(double amount, String name, String desc, long time) {
        super();
        this.amount = amount;
        this.name = name;
        this.desc = desc;
        this.time = time;
    }

    public String getAllStatusName() {
        // Switches on status; 0 and any unlisted value give the same label.
        switch (status) {
            case 0:// --交易成功
                return "交易成功";
            case 1:// -- 交易关闭
                return "交易关闭";
            case 2:// -- 正在处理
                return "正在处理";
        }
        return "交易成功";
    }

    public String getTixianStatusName() {
        // Also switches on status; code 3 has its own label here, and unlisted values fall back to
        // the code-0 label.
        switch (status) {
            case 0:// --交易成功
                return "交易成功";
            case 1:// -- 交易失败,
                return "交易失败";
            case 2:// -- 正在处理
                return "正在处理";
            case 3:// -- 交易冻结
                return "交易冻结";

        }
        return "交易成功";
    }

    public String getStatusName() {
        // Only status 2 gives a different label; 0, 1 and every other value return the same one.
        switch (status) {
            case 0:// --交易成功
                return "交易成功";
            case 1:
                return "交易成功";
            case 2:// -- 正在处理
                return "正在处理";
        }
        return "交易成功";
    }

    public String getRechargeDisplayName() {
        // Uses the same labels as the type 6 branch of getAllDisplayName, but switches on status;
        // 0 and 2 share one label and unlisted values return the generic fallback.
        switch (status) {
//			 1 = 支付成功
//			 0或2 待处理
            case 0:
            case 2:
                return "充值";
            case 1:
                return "支付";
            case 3:
                return "抽奖";
            case 4:
                return "强制退款";
            case 5:
                return "订单超时退款";
            case 6:
                return "管理员主动退款";
        }
        return "其他";
    }

    @Override
    public String toString() {
        // Includes only amount, name, desc and time; the type and status fields are left out.
        return "Transaction [amount=" + amount + ", name=" + name + ", desc="
                + desc + ", time=" + time + "]";
    }

    public static String getTypeName(int keyType) {
        // Unknown codes, such as 14, return the generic fallback label.
        return typeNames.containsKey(keyType) ? typeNames.get(keyType) : "其他";
    }

    public String getAllDisplayName() {
        // The desc checks run in order and the first match wins; a type 4 entry whose desc matches
        // none of them falls through to getTypeName(4).
        if (type == 4 && !TextUtils.isEmpty(desc)) {
            if (desc.contains("开启")) {
                return "开通VIP";
            } else if (desc.contains("升级")) {
                return "升级VIP";
            } else if (desc.contains("系统") || desc.contains("自动")
                    || desc.contains("扣除")) {
                return "自动续费VIP";
            }
        }

        if (type == 5) {
            // transactionType 2 gives one deposit label; any other value, 0 included, gives the
            // other.
            return transactionType == 2 ? "扣除押金" : "返还押金";
        }

        if (type == 6) {
            // allStatus values outside 0 to 6, for example 7, leave the switch and end at
            // getTypeName(6).
            switch (allStatus) {
//			 1 = 支付成功
//			 0或2 待处理
                case 0:
                case 2:
                    return "充值";
                case 1:
                    return "支付";
                case 3:
                    return "抽奖";
                case 4:
                    return "强制退款";
                case 5:
                    return "订单超时退款";
                case 6:
                    return "管理员主动退款";
            }
        }
        return getTypeName(type);
    }

    public boolean isAutoVip() {
        // Checks the same three substrings as the third desc branch of getAllDisplayName, so a
        // type 4 entry flagged here gets that branch's label unless its desc also matches an
        // earlier check.
        return !TextUtils.isEmpty(desc) && (desc.contains("系统") || desc.contains("自动")
                || desc.contains("扣除"));
    }

    /**
     * Public and mutable; declared before the static block so both maps exist when it fills them.
     */
    public static Map<Integer, String> typeNames = new HashMap<Integer, String>();
    public static Map<Integer, Integer> typeImages = new HashMap<Integer, Integer>();


//     0:支持众筹项目金额
//     1:提现手续费
//     2:游戏返利
//     3:短信费用
//     4:开启会员中心功能费
//     5:游戏押金
//     6:充值
//     7:提现
//     8:游戏罚金
//     9:邀请奖励
//    10:赠送好友VIP费用
//    11:续费VIP会员
//    12:提现失败的退款
//    13:提现失败的退款
//    15:商城消费
//    16:商城活动送纳币
//    99:签到收益
//   100:未知

    static {
        typeNames.put(1, "提现手续费");
        typeNames.put(2, "游戏返利");
        typeNames.put(3, "短信费用");
        typeNames.put(4, "开启会员中心功能费");
        typeNames.put(5, "游戏押金");
        typeNames.put(6, "充值");
        typeNames.put(7, "提现");
        typeNames.put(8, "游戏罚金");
        typeNames.put(9, "邀请奖励");
        typeNames.put(0, "支持众筹项目金额");
        typeNames.put(10, "赠送好友VIP费用");
        typeNames.put(11, "续费VIP会员");
        typeNames.put(12, "提现失败的退款");
        typeNames.put(13, "提现失败的退款");
        typeNames.put(15, "商城消费");
        typeNames.put(16, "商城活动送纳币");

        typeNames.put(99, "签到收益");

        typeNames.put(100, "未知");


        typeImages.put(4, R.drawable.ic_type_vip);
        typeImages.put(11, R.drawable.ic_type_vip);
        typeImages.put(10, R.drawable.ic_type_vip);

        typeImages.put(6, R.drawable.ic_type_chongzhi);

        typeImages.put(5, R.drawable.ic_type_yajin);

        typeImages.put(1, R.drawable.ic_type_kuaisutixian);

        typeImages.put(99, R.drawable.ic_type_qiandao);

        typeImages.put(15, R.drawable.ic_type_gouwu);
        typeImages.put(16, R.drawable.ic_type_choujiang);

        typeImages.put(12, R.drawable.ic_type_fee_tuikuan);
        typeImages.put(13, R.drawable.ic_type_fee_tuikuan);

        typeImages.put(7, R.drawable.ic_type_tixian);
        typeImages.put(2, R.drawable.ic_type_fanli);
    }

    public static int getTypeImage(int keyType) {
        // Codes without an icon, such as 0, 3 or 8, fall back to ic_type_other.
        return typeImages.containsKey(keyType) ? typeImages.get(keyType)
                : R.drawable.ic_type_other;
    }

}
