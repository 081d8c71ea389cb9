package com.android.volley;

public final class R { public static final class string {

        public static final int auth_failed = 0x7f0f0029;
        public static final int generic_error = 0x7f0f0042;
        public static final int generic_server_down = 0x7f0f0043;
        public static final int generic_server_timeout = 0x7f0f0044;
        public static final int no_internet = 0x7f0f004b;
        public static final int no_network_connection = 0x7f0f004c;
        public static final int parsing_failed = 0x7f0f004e;


    }

    public static final class dimen {

        public static final int photo_crop_stroke_width = 0x7f07038d;
        public static final int photo_crop_width = 0x7f07038e;
        public static final int photo_preview_size = 0x7f070392;


    }

    public static final class color {

        public static final int photo_crop_dim_color = 0x7f0600a6;
        public static final int photo_crop_highlight_color = 0x7f0600a7;
        public static final int solid_black = 0x7f0600bc;


    }


}
