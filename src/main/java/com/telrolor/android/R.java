package com.telrolor.android;

/**
 * Auto-generated R class for Telrolor app
 * This file maps resource names to resource IDs
 */
public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int btnHome = 0x7f0b008d;
        public static int btnSearch = 0x7f0b0095;
        public static int btnRequests = 0x7f0b0093;
        public static int btnSettings = 0x7f0b0097;
        public static int recyclerRecentMovies = 0x7f0b0279;
        public static int tvAllMoviesTitle = 0x7f0b0307;

        public static int etUsername = 0x7f0b011a;
        public static int etPassword = 0x7f0b0118;
        public static int btnLogin = 0x7f0b0090;
        public static int tvError = 0x7f0b030d;

        public static int dot1 = 0x7f0b00f4;
        public static int dot2 = 0x7f0b00f5;
        public static int dot3 = 0x7f0b00f6;
        public static int dot4 = 0x7f0b00f7;
        public static int dot5 = 0x7f0b00f8;
        public static int dot6 = 0x7f0b00f9;
        public static int pinDotsContainer = 0x7f0b0265;
        public static int btn0 = 0x7f0b007f;
        public static int btn1 = 0x7f0b0080;
        public static int btn2 = 0x7f0b0081;
        public static int btn3 = 0x7f0b0082;
        public static int btn4 = 0x7f0b0083;
        public static int btn5 = 0x7f0b0084;
        public static int btn6 = 0x7f0b0085;
        public static int btn7 = 0x7f0b0086;
        public static int btn8 = 0x7f0b0087;
        public static int btn9 = 0x7f0b0088;
        public static int btnBackspace = 0x7f0b008a;
        public static int btnClear = 0x7f0b008c;

        public static int etSearchQuery = 0x7f0b0119;
        public static int tvCharacterCount = 0x7f0b0309;
        public static int btnSend = 0x7f0b0096;
        public static int btnCancel = 0x7f0b008b;

        public static int btnBack = 0x7f0b0089;
        public static int tvMovieCount = 0x7f0b030e;
        public static int rvMovies = 0x7f0b0286;
        public static int progressBar = 0x7f0b0270;
        public static int emptyContainer = 0x7f0b010d;
        public static int btnRetry = 0x7f0b0094;

        public static int ivMoviePoster = 0x7f0b01a8;
        public static int tvMovieTitle = 0x7f0b0313;
        public static int tvMovieYear = 0x7f0b0314;
        public static int tvMovieRating = 0x7f0b0311;
        public static int tvMovieDescription = 0x7f0b030f;
        public static int errorContainer = 0x7f0b0113;
        public static int loadingContainer = 0x7f0b01d8;

        public static int btnUpdate = 0x7f0b0099;
        public static int btnLater = 0x7f0b008f;

        public static int tvWelcome = 0x7f0b0319;
        public static int tvAccountStatus = 0x7f0b0306;
        public static int tvAccountExpires = 0x7f0b0305;
        public static int tvDeviceCount = 0x7f0b030a;
        public static int recyclerCategories = 0x7f0b0278;

        public static int tvDeviceName = 0x7f0b030b;
        public static int tvVersionInfo = 0x7f0b0318;
        public static int btnLogout = 0x7f0b0091;
        public static int btnSupport = 0x7f0b0098;
        public static int btnInviteFriend = 0x7f0b008e;

        public static int etName = 0x7f0b0117;
        public static int etMessage = 0x7f0b0116;
        public static int etEmail = 0x7f0b0115;

        public static int tvMovieQuality = 0x7f0b0310;
        public static int tvMovieRuntime = 0x7f0b0312;
        public static int tvCategoryName = 0x7f0b0308;

        public static int progressDownload = 0x7f0b0271;
        public static int progressLoading = 0x7f0b0272;
        public static int tvDownloadStatus = 0x7f0b030c;
        public static int layoutDownloadProgress = 0x7f0b01ae;
        public static int layoutProgress = 0x7f0b01af;
        public static int tvProgress = 0x7f0b0316;

        public static int btnPlay = 0x7f0b0092;
        public static int btnVerify = 0x7f0b009a;
        public static int btnViewAllMovies = 0x7f0b009b;
        public static int cardMovie = 0x7f0b00a3;
        public static int exo_duration = 0x7f0b0128;
        public static int exo_ffwd = 0x7f0b012c;
        public static int exo_play_pause = 0x7f0b0139;
        public static int exo_position = 0x7f0b013b;
        public static int exo_progress = 0x7f0b013d;
        public static int exo_rew = 0x7f0b0140;
        public static int focusIndicator = 0x7f0b0162;
        public static int ivCategoryThumbnail = 0x7f0b01a7;
        public static int movieInfoOverlay = 0x7f0b0211;
        public static int playerView = 0x7f0b026a;
        public static int rvSearchResults = 0x7f0b0287;
        public static int tvNoResults = 0x7f0b0315;
        public static int tvUsername = 0x7f0b0317;
        public static int tvWelcomeMessage = 0x7f0b031a;
    }

    public static final class layout {
        private layout() {}

        public static int activity_login = 0x7f0e001f;
        public static int activity_pin_verification = 0x7f0e0021;
        public static int activity_main = 0x7f0e0020;
        public static int activity_search = 0x7f0e0022;
        public static int activity_all_movies = 0x7f0e001c;
        public static int activity_category_movies = 0x7f0e001d;
        public static int activity_category_movies_new = 0x7f0e001e;
        public static int activity_video_player = 0x7f0e0024;
        public static int activity_settings = 0x7f0e0023;
        public static int custom_player_controls = 0x7f0e0026;

        // Items
        public static int item_movie = 0x7f0e0049;
        public static int item_category = 0x7f0e0047;
        public static int item_category_movie = 0x7f0e0048;

        // Dialogs
        public static int dialog_update_available = 0x7f0e0039;
        public static int dialog_support = 0x7f0e0038;
        public static int dialog_invite_friend = 0x7f0e0037;
        public static int dialog_content_request = 0x7f0e0036;
    }

    public static final class drawable {
        private drawable() {}

        public static int app_logo = 0x7f080078;
        public static int placeholder_movie = 0x7f080175;
        public static int placeholder_category = 0x7f080174;
        public static int play_button_background = 0x7f080176;
        public static int focus_indicator = 0x7f0800de;
        public static int pin_dot_filled = 0x7f080173;
        public static int pin_dot_empty = 0x7f080172;
        public static int button_primary_background = 0x7f080084;
        public static int button_secondary_background = 0x7f080085;
        public static int ic_rewind_10 = 0x7f0800f2;
        public static int ic_forward_10 = 0x7f0800e9;
        public static int ic_update = 0x7f0800f4;
        public static int app_banner = 0x7f080077;
        public static int button_background = 0x7f080083;
        public static int button_selector = 0x7f080086;
        public static int button_text_selector = 0x7f080087;
        public static int dialog_background = 0x7f08008d;
        public static int edittext_background = 0x7f08008e;
        public static int gradient_overlay = 0x7f0800df;
        public static int movie_placeholder = 0x7f08013d;
        public static int movie_poster_placeholder = 0x7f08013e;
        public static int quality_badge = 0x7f080177;
        public static int search_input_background = 0x7f080178;
    }

    public static final class color {
        private color() {}

        public static int background = 0x7f060020;
        public static int primary = 0x7f060322;
        public static int primary_dark = 0x7f060323;
        public static int primary_light = 0x7f060326;
        public static int accent = 0x7f060019;
        public static int accent_dark = 0x7f06001a;
        public static int white = 0x7f060345;
        public static int black = 0x7f060029;
        public static int secondary = 0x7f06032f;
        public static int background_dark = 0x7f060023;
        public static int success = 0x7f060336;
        public static int error = 0x7f060064;
        public static int transparent = 0x7f060343;
        public static int focus_highlight = 0x7f06006f;
        public static int accent_light = 0x7f06001b;
        public static int background_card = 0x7f060021;
        public static int background_card_light = 0x7f060022;
        public static int background_tv = 0x7f060028;
        public static int border = 0x7f06002a;
        public static int divider = 0x7f060063;
        public static int gradient_end = 0x7f060072;
        public static int gradient_start = 0x7f060073;
        public static int info = 0x7f060076;
        public static int orange_accent = 0x7f06031f;
        public static int overlay_dark = 0x7f060320;
        public static int overlay_light = 0x7f060321;
        public static int secondary_dark = 0x7f060330;
        public static int secondary_light = 0x7f060331;
        public static int text_on_primary = 0x7f06033d;
        public static int text_primary = 0x7f06033e;
        public static int text_secondary = 0x7f06033f;
        public static int text_tertiary = 0x7f060340;
        public static int warning = 0x7f060344;
    }

    public static final class dimen {
        private dimen() {}

        public static int bottom_navigation_height = 0x7f070052;
        public static int button_corner_radius = 0x7f070053;
        public static int button_height = 0x7f070054;
        public static int button_padding_horizontal = 0x7f070055;
        public static int card_corner_radius = 0x7f070056;
        public static int card_elevation = 0x7f070057;
        public static int card_margin = 0x7f070058;
        public static int category_card_height = 0x7f07005c;
        public static int category_card_width = 0x7f07005d;
        public static int icon_size_extra_large = 0x7f0700c6;
        public static int icon_size_large = 0x7f0700c7;
        public static int icon_size_medium = 0x7f0700c8;
        public static int icon_size_small = 0x7f0700c9;
        public static int list_item_height = 0x7f0701bb;
        public static int margin_extra_large = 0x7f070339;
        public static int margin_large = 0x7f07033a;
        public static int margin_medium = 0x7f07033b;
        public static int margin_small = 0x7f07033c;
        public static int movie_card_height = 0x7f070362;
        public static int movie_card_height_large = 0x7f070363;
        public static int movie_card_width = 0x7f070364;
        public static int movie_card_width_large = 0x7f070365;
        public static int padding_extra_large = 0x7f07043a;
        public static int padding_large = 0x7f07043b;
        public static int padding_medium = 0x7f07043c;
        public static int padding_small = 0x7f07043d;
        public static int text_size_extra_large = 0x7f070443;
        public static int text_size_headline = 0x7f070444;
        public static int text_size_large = 0x7f070445;
        public static int text_size_medium = 0x7f070446;
        public static int text_size_small = 0x7f070447;
        public static int text_size_title = 0x7f070448;
        public static int toolbar_height = 0x7f070449;
        public static int tv_card_height = 0x7f070452;
        public static int tv_card_width = 0x7f070453;
        public static int tv_content_margin = 0x7f070454;
        public static int tv_focus_outline = 0x7f070455;
        public static int tv_poster_height = 0x7f070456;
        public static int tv_poster_width = 0x7f070457;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f130022;
        public static int app_logo = 0x7f130021;
        public static int app_description = 0x7f130020;
        public static int pin_verification = 0x7f13012b;
        public static int yes = 0x7f130149;
        public static int no = 0x7f130120;
        public static int continue_text = 0x7f13003d;
        public static int cancel = 0x7f130034;
        public static int ok = 0x7f130122;
        public static int play = 0x7f13012c;
        public static int resume = 0x7f130134;
        public static int next = 0x7f13011f;
        public static int back = 0x7f130025;
        public static int settings = 0x7f13013d;
        public static int search = 0x7f130137;
        public static int home = 0x7f130088;
        public static int movies = 0x7f1300de;
        public static int categories = 0x7f130036;
        public static int genre = 0x7f130086;
        public static int director = 0x7f130045;
        public static int cast = 0x7f130035;
        public static int year = 0x7f130148;
        public static int rating = 0x7f130130;
        public static int runtime = 0x7f130136;
        public static int synopsis = 0x7f130142;
        public static int loading = 0x7f1300b1;
        public static int buffering = 0x7f13002c;
        public static int error_playing_video = 0x7f13004b;
        public static int retry = 0x7f130135;
        public static int error_network = 0x7f13004a;
        public static int error_server = 0x7f13004c;
        public static int error_generic = 0x7f130048;
        public static int enter_pin = 0x7f130046;
        public static int username = 0x7f130143;
        public static int password = 0x7f130124;
        public static int login = 0x7f1300b2;
        public static int login_error = 0x7f1300b3;
        public static int logout = 0x7f1300b4;
        public static int sign_in = 0x7f130140;
        public static int watch_trailer = 0x7f130147;
        public static int video_unavailable = 0x7f130146;
        public static int quality_1080p = 0x7f13012d;
        public static int quality_720p = 0x7f13012f;
        public static int quality_480p = 0x7f13012e;
        public static int auto_quality = 0x7f130024;
        public static int add_to_watchlist = 0x7f13001d;
        public static int remove_from_watchlist = 0x7f130133;
        public static int devices = 0x7f130044;
        public static int device_limit_message = 0x7f130040;
        public static int device_limit_reached = 0x7f130041;
        public static int remove_device = 0x7f130132;
        public static int device_name = 0x7f130042;
        public static int device_removed = 0x7f130043;
        public static int about = 0x7f13001b;
        public static int version = 0x7f130144;
        public static int account_info = 0x7f13001c;
        public static int all_movies = 0x7f13001e;
        public static int recently_added = 0x7f130131;
        public static int movie_details = 0x7f1300db;
        public static int no_content = 0x7f130121;
        public static int server_url = 0x7f13013c;
        public static int default_device_name = 0x7f13003e;
        public static int movie_thumbnail = 0x7f1300dd;
        public static int movie_poster = 0x7f1300dc;
        public static int featured = 0x7f130085;
        public static int connection_error = 0x7f13003c;
        public static int category_thumbnail = 0x7f130037;
        public static int pin_error = 0x7f13012a;
        public static int video_quality = 0x7f130145;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 0x7f170002;
        public static int network_security_config = 0x7f170003;
        public static int backup_rules = 0x7f170000;
        public static int data_extraction_rules = 0x7f170001;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_round = 0x7f100001;
    }

    public static final class style {
        private style() {}

        public static int Theme_TelroLor = 0x7f1402c0;
        public static int Theme_TelroLor_TV = 0x7f1402c2;
        public static int Theme_TelroLor_Player = 0x7f1402c1;
        public static int Button_TelroLor_Primary = 0x7f14011f;
        public static int Button_TelroLor_Secondary = 0x7f140120;
        public static int CardView_TV = 0x7f140124;
        public static int CustomDialogTheme = 0x7f140125;
        public static int TextAppearance_TelroLor_Body = 0x7f140249;
        public static int TextAppearance_TelroLor_Subtitle = 0x7f14024a;
        public static int TextAppearance_TelroLor_Title = 0x7f14024b;
    }
}
