package com.anythink.network.toutiao;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int anythink_bk_tt_file_path = 2131886081;

        private xml() {
        }
    }
}
