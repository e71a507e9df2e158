package com.valderel.androidcharts;

public final class R {
    public static final class drawable {
        public static final int popup_blue = 2130838176;
        public static final int popup_green = 2130838177;
        public static final int popup_red = 2130838178;
    }
}
