package com.cm.androidforunity;

public final class R {

    public static final class id {
        public static final int webview = 2131165314;

        private id() {
        }
    }

    public static final class layout {
        public static final int act_webview = 2131296283;

        private layout() {
        }
    }

    private R() {
    }
}
