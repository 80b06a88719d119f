package com.talvatia.pay.bank.lib;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int talvatia_bank_not_select = 0x7f0700d3;
        public static final int talvatia_bank_select = 0x7f0700d4;
        public static final int talvatia_icon_back = 0x7f0700d5;
        public static final int talvatia_icon_gh = 0x7f0700d6;
        public static final int talvatia_icon_jh = 0x7f0700d7;
        public static final int talvatia_icon_nh = 0x7f0700d8;
        public static final int talvatia_icon_zh = 0x7f0700d9;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0d0031;

        private string() {}
    }

    public static final class id {
        public static final int amtTv = 0x7f08007c;
        public static final int backRl = 0x7f080099;
        public static final int checkImg = 0x7f0800ec;
        public static final int goodsTv = 0x7f08020d;
        public static final int img = 0x7f080238;
        public static final int listView = 0x7f08028f;
        public static final int moneySignTv = 0x7f0802cf;
        public static final int orgzTv = 0x7f080317;
        public static final int submitBtn = 0x7f0803f0;
        public static final int tv1 = 0x7f08044d;
        public static final int tv2 = 0x7f08044e;
        public static final int webview = 0x7f08049c;

        private id() {}
    }

    public static final class layout {
        public static final int talvatia_act_pay_bank = 0x7f0b00c1;
        public static final int talvatia_activity_webview = 0x7f0b00c2;
        public static final int talvatia_item_bank = 0x7f0b00c3;

        private layout() {}
    }
}
