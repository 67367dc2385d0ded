package com.melnovan.sensors;

public final class R {

    public static final class id {
        private id() {
        }

        public static final int btn_confirm = 2131361909;

        public static final int et_info_id = 2131361997;

        public static final int et_project = 2131362009;

        public static final int sensors_analytics_debug_mode_cancel = 2131362523;

        public static final int sensors_analytics_debug_mode_message = 2131362524;

        public static final int sensors_analytics_debug_mode_only = 2131362525;

        public static final int sensors_analytics_debug_mode_title = 2131362526;

        public static final int sensors_analytics_debug_mode_track = 2131362527;

        public static final int sensors_analytics_loading = 2131362528;

        public static final int sensors_analytics_pairing_code = 2131362529;

        public static final int sensors_analytics_rotate_layout = 2131362530;

        public static final int sensors_analytics_tag_view_activity = 2131362531;

        public static final int sensors_analytics_tag_view_fragment_name = 2131362532;

        public static final int sensors_analytics_tag_view_fragment_name2 = 2131362533;

        public static final int sensors_analytics_tag_view_id = 2131362534;

        public static final int sensors_analytics_tag_view_ignored = 2131362535;

        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131362536;

        public static final int sensors_analytics_tag_view_properties = 2131362537;

        public static final int sensors_analytics_tag_view_tree_observer_listeners = 2131362538;

        public static final int sensors_analytics_tag_view_value = 2131362539;

        public static final int sensors_analytics_tag_view_webview = 2131362540;

        public static final int sensors_analytics_tag_view_webview_visual = 2131362541;

        public static final int sensors_analytics_verification_code_title = 2131362542;

        public static final int sensorsdata_analytics_loading_image1 = 2131362543;

        public static final int sensorsdata_analytics_loading_image2 = 2131362544;

        public static final int sensorsdata_analytics_loading_image3 = 2131362545;

        public static final int sensorsdata_analytics_loading_image4 = 2131362546;

    }

    public static final class layout {
        private layout() {
        }

        public static final int sensor_debug_dialog = 2131558782;

        public static final int sensors_analytics_debug_mode_dialog_content = 2131558783;

        public static final int sensors_analytics_dialog_loading = 2131558784;

        public static final int sensors_analytics_verification_code = 2131558785;

    }
}
