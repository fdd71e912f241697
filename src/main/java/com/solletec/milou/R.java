package com.solletec.milou;

/**
 * Class providing access to application resources.
 */
public final class R {

    private R() {
        // Private constructor to prevent instantiation
    }

    /**
     * Resources for arrays, including font certificates and preloaded fonts.
     */
    public static final class array {
        private array() {
            // Private constructor to prevent instantiation
        }
        public static int com_google_android_gms_fonts_certs = 0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static int preloaded_fonts = 0x7f030003;
    }

    /**
     * Resources for colors used in the application.
     */
    public static final class color {
        private color() {
            // Private constructor to prevent instantiation
        }
        public static int black = 0x7f050002;
        public static int ic_launcher_background = 0x7f050005;
        public static int purple_200 = 0x7f050008;
        public static int purple_500 = 0x7f050009;
        public static int purple_700 = 0x7f05000a;
        public static int teal_200 = 0x7f05000b;
        public static int teal_700 = 0x7f05000c;
        public static int white = 0x7f05000f;
    }

    /**
     * Resources for drawable graphics used in the application.
     */
    public static final class drawable {
        private drawable() {
            // Private constructor to prevent instantiation
        }
        public static int androidparty = 0x7f070000;
        public static int ic_add = 0x7f070001;
        public static int ic_arrow_down = 0x7f070002;
        public static int ic_arrow_left = 0x7f070003;
        public static int ic_arrow_up = 0x7f070004;
        public static int ic_check = 0x7f07000b;
        public static int ic_clear_filter = 0x7f07000c;
        public static int ic_edit = 0x7f07000d;
        public static int ic_error = 0x7f07000e;
        public static int ic_extract = 0x7f07000f;
        public static int ic_filter = 0x7f070010;
        public static int ic_folder = 0x7f070011;
        public static int ic_gamepad = 0x7f070012;
        public static int ic_github = 0x7f070013;
        public static int ic_launcher_background = 0x7f070014;
        public static int ic_launcher_foreground = 0x7f070015;
        public static int ic_linkedin = 0x7f070016;
        public static int ic_more_vert = 0x7f070017;
        public static int ic_pause = 0x7f070018;
        public static int ic_play = 0x7f070019;
        public static int ic_retry = 0x7f07001a;
        public static int ic_search = 0x7f07001b;
        public static int ic_sort = 0x7f07001c;
        public static int ic_stop = 0x7f07001d;
        public static int ic_trash = 0x7f07001e;
        public static int milou = 0x7f07001f;
        public static int my_avatar = 0x7f070020;
    }

    /**
     * Resources for fonts used in the application.
     */
    public static final class font {
        private font() {
            // Private constructor to prevent instantiation
        }
        public static int space_mono = 0x7f080000;
        public static int space_mono_bold = 0x7f080001;
        public static int space_mono_bold_italic = 0x7f080002;
        public static int space_mono_italic = 0x7f080003;
        public static int space_mono_regular = 0x7f080004;
    }

    /**
     * Launcher icon resources.
     */
    public static final class mipmap {
        private mipmap() {
            // Private constructor to prevent instantiation
        }
        public static int ic_launcher = 0x7f0c0000;
        public static int ic_launcher_round = 0x7f0c0001;
    }

    /**
     * String resources for the application.
     */
    public static final class string {
        private string() {
            // Private constructor to prevent instantiation
        }
        public static int all_consoles = 0x7f0d0000;
        public static int app_name = 0x7f0d0002;
        public static int clear = 0x7f0d000b;
        public static int delete_download_message = 0x7f0d0010;
        public static int delete_download_title = 0x7f0d0011;
        public static int delete_file = 0x7f0d0012;
        public static int download_action = 0x7f0d0013;
        public static int download_cancel = 0x7f0d0014;
        public static int download_delete = 0x7f0d0015;
        public static int download_retry = 0x7f0d0016;
        public static int download_size = 0x7f0d0017;
        public static int download_speed = 0x7f0d0018;
        public static int download_started = 0x7f0d0019;
        public static int error_configure_directory = 0x7f0d001b;
        public static int error_operation_failed = 0x7f0d001c;
        public static int error_unknown = 0x7f0d001d;
        public static int extracting_files = 0x7f0d001e;
        public static int fab_menu = 0x7f0d001f;
        public static int fab_navigation_actions = 0x7f0d0020;
        public static int file_size_bytes = 0x7f0d0021;
        public static int file_size_gb = 0x7f0d0022;
        public static int file_size_kb = 0x7f0d0023;
        public static int file_size_mb = 0x7f0d0024;
        public static int filter_by_console = 0x7f0d0025;
        public static int filter_by_tags = 0x7f0d0026;
        public static int http_accept = 0x7f0d0027;
        public static int http_method_get = 0x7f0d0028;
        public static int http_user_agent = 0x7f0d0029;
        public static int keep_file = 0x7f0d002c;
        public static int load_more = 0x7f0d002d;
        public static int mime_octet_stream = 0x7f0d0070;
        public static int msg_configure_directory = 0x7f0d0071;
        public static int msg_db_rebuild_complete = 0x7f0d0072;
        public static int msg_db_rebuild_started = 0x7f0d0073;
        public static int msg_failed_create_file = 0x7f0d0074;
        public static int msg_failed_output_stream = 0x7f0d0075;
        public static int msg_http_error = 0x7f0d0076;
        public static int msg_operation_failed = 0x7f0d0077;
        public static int msg_unknown_error = 0x7f0d0078;
        public static int nav_contact = 0x7f0d0079;
        public static int nav_downloads = 0x7f0d007a;
        public static int nav_home = 0x7f0d007b;
        public static int nav_settings = 0x7f0d007c;
        public static int occupation = 0x7f0d007f;
        public static int progress_building_db = 0x7f0d0080;
        public static int progress_idle = 0x7f0d0081;
        public static int search_consoles = 0x7f0d0084;
        public static int search_library = 0x7f0d0085;
        public static int settings_auto_unzip = 0x7f0d0087;
        public static int settings_concurrent_downloads = 0x7f0d0088;
        public static int settings_download_directory = 0x7f0d0089;
        public static int settings_limit_speed = 0x7f0d008a;
        public static int settings_pick_folder = 0x7f0d008b;
        public static int settings_separate_by_console = 0x7f0d008c;
        public static int settings_title = 0x7f0d008d;
        public static int settings_unrestricted = 0x7f0d008e;
        public static int status_building_db = 0x7f0d0094;
        public static int status_idle = 0x7f0d0095;
        public static int status_unknown = 0x7f0d0096;
        public static int toast_db_rebuild_complete = 0x7f0d009a;
        public static int topbar_logo_desc = 0x7f0d009d;
        public static int topbar_title = 0x7f0d009e;
        public static int username = 0x7f0d009f;
    }

    /**
     * Style resources for the application.
     */
    public static final class style {
        private style() {
            // Private constructor to prevent instantiation
        }
        public static int Theme_Milou = 0x7f0e0009;
    }

    /**
     * XML resources used in the application.
     */
    public static final class xml {
        private xml() {
            // Private constructor to prevent instantiation
        }
        public static int backup_rules = 0x7f100000;
        public static int data_extraction_rules = 0x7f100001;
        public static int file_paths = 0x7f100002;
    }
}
