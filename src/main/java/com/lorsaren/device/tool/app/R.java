package com.lorsaren.device.tool.app;

public final class R {

    public static final class array {
        public static int freqValues = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int C323232 = 2131099648;
        public static int C515151 = 2131099649;
        public static int Cf5fffa = 2131099650;
        public static int Cffffff = 2131099651;
        public static int black = 2131099685;
        public static int ca0a0a0 = 2131099694;
        public static int company_blue = 2131099701;
        public static int divider = 2131099744;
        public static int gray = 2131099749;
        public static int ic_launcher_background = 2131099752;
        public static int purple_200 = 2131100391;
        public static int purple_500 = 2131100392;
        public static int purple_700 = 2131100393;
        public static int red = 2131100394;
        public static int te_launcher_background = 2131100407;
        public static int teal_200 = 2131100408;
        public static int teal_700 = 2131100409;
        public static int transparent = 2131100412;
        public static int white = 2131100415;

        private color() {
        }
    }

    public static final class drawable {
        public static int _323232_conner_bg = 2131230761;
        public static int bt_gray_stro_bg = 2131230843;
        public static int button_primary_bg = 2131230852;
        public static int button_secondary_bg = 2131230853;
        public static int edittext_bg = 2131230859;
        public static int ic_launcher_background = 2131230870;
        public static int ic_launcher_foreground = 2131230871;
        public static int message_rey_back = 2131230902;
        public static int recyclerview_bg = 2131230959;
        public static int white_conner_32_back = 2131230963;

        private drawable() {
        }
    }

    public static final class id {
        public static int Battery_edit = 2131296259;
        public static int Cellular_spinner = 2131296261;
        public static int Cellular_tv = 2131296262;
        public static int Region_tv = 2131296266;
        public static int add_bt = 2131296331;
        public static int address_tv = 2131296332;
        public static int available_net_rey = 2131296350;
        public static int back_ima = 2131296351;
        public static int band_spinner = 2131296352;
        public static int baud_rate_ed = 2131296355;
        public static int cancel_bt = 2131296368;
        public static int check_random_check = 2131296379;
        public static int check_send_repeatedly_check = 2131296380;
        public static int clean_manay_cmd_bt = 2131296385;
        public static int clean_tv = 2131296386;
        public static int cmd_rey = 2131296392;
        public static int confirm_bt = 2131296396;
        public static int connect_rssi_tv = 2131296398;
        public static int connect_status_tv = 2131296399;
        public static int connect_wifi_name_tv = 2131296400;
        public static int context_tv = 2131296406;
        public static int country_spinner = 2131296412;
        public static int current_tv = 2131296415;
        public static int cut_view = 2131296419;
        public static int device_file_tv = 2131296432;
        public static int device_image = 2131296433;
        public static int device_model_spinner = 2131296434;
        public static int device_type_spinner = 2131296435;
        public static int devices_rey = 2131296436;
        public static int edit_port = 2131296459;
        public static int edit_pwd = 2131296460;
        public static int edit_user = 2131296463;
        public static int file_rey = 2131296474;
        public static int file_tv = 2131296475;
        public static int finish_bt = 2131296480;
        public static int fix_bt = 2131296486;
        public static int fix_count_tv = 2131296487;
        public static int fix_progress = 2131296488;
        public static int fix_status_tv = 2131296489;
        public static int folder_ima = 2131296493;
        public static int found_device_rey = 2131296495;
        public static int found_devices_tv = 2131296496;
        public static int fre1_tv = 2131296498;
        public static int fre2_ed = 2131296499;
        public static int fre_tv_lay = 2131296500;
        public static int freq_spinner = 2131296501;
        public static int gateway_rey = 2131296504;
        public static int get_gateway_tv = 2131296505;
        public static int getinfo_bt = 2131296506;
        public static int go_dialog_box_bt = 2131296509;
        public static int image_h_tv = 2131296530;
        public static int image_w_tv = 2131296531;
        public static int imei_edit = 2131296532;
        public static int imsi_edit = 2131296534;
        public static int in_common_spinner = 2131296535;
        public static int info_tv = 2131296539;
        public static int input_ed_tv = 2131296540;
        public static int input_imei_ed = 2131296541;
        public static int input_pwd_ed = 2131296542;
        public static int input_send_repeatedly_number = 2131296543;
        public static int iot_lay = 2131296547;
        public static int iot_model_spinner = 2131296548;
        public static int iot_service_spinner = 2131296549;
        public static int iot_service_tv = 2131296550;
        public static int item_cmd_ima = 2131296553;
        public static int item_cmd_tv = 2131296554;
        public static int item_ip_tv = 2131296555;
        public static int item_lay = 2131296556;
        public static int item_name_tv = 2131296557;
        public static int item_rssi_tv = 2131296558;
        public static int item_status_tv = 2131296559;
        public static int ks_band_spinner = 2131296563;
        public static int ks_in_common_spinner = 2131296564;
        public static int ks_lay = 2131296565;
        public static int la66_text = 2131296566;
        public static int lay = 2131296568;
        public static int lb_text = 2131296570;
        public static int link_type_spinner = 2131296577;
        public static int loading_container = 2131296580;
        public static int loading_img = 2131296581;
        public static int log_out_rey = 2131296582;
        public static int log_out_tv = 2131296583;
        public static int mac_ediy = 2131296585;
        public static int mac_tv = 2131296586;
        public static int main = 2131296587;
        public static int message_rey = 2131296615;
        public static int message_scroll = 2131296616;
        public static int message_tv = 2131296617;
        public static int mode01_bt = 2131296620;
        public static int mode02_bt = 2131296621;
        public static int mode03_bt = 2131296622;
        public static int mode_lay = 2131296623;
        public static int my_web = 2131296655;
        public static int name_tv = 2131296656;
        public static int name_tv1 = 2131296657;
        public static int name_tv2 = 2131296658;
        public static int name_tv3 = 2131296659;
        public static int name_tv4 = 2131296660;
        public static int name_tv5 = 2131296661;
        public static int nb_cb_lay = 2131296669;
        public static int nb_net_lay = 2131296670;
        public static int nb_text = 2131296671;
        public static int net_lay = 2131296674;
        public static int no_have_data_ima = 2131296680;
        public static int no_have_data_tv = 2131296681;
        public static int operator_spinner = 2131296705;
        public static int port_number_edit = 2131296725;
        public static int powe_lay = 2131296730;
        public static int power_spinner = 2131296731;
        public static int power_tv = 2131296732;
        public static int progress_tv = 2131296736;
        public static int pwd_ed = 2131296737;
        public static int pwd_edit = 2131296738;
        public static int pwd_lay = 2131296739;
        public static int refresh_tv = 2131296743;
        public static int rey = 2131296746;
        public static int scan_ble_bt = 2131296757;
        public static int scan_ima = 2131296758;
        public static int select_cmd_spinner = 2131296775;
        public static int select_device_file_bt = 2131296776;
        public static int select_device_spinner = 2131296777;
        public static int select_file_bt = 2131296779;
        public static int select_freq_lay = 2131296780;
        public static int select_imei_spinner = 2131296781;
        public static int select_iot_lay = 2131296782;
        public static int select_iot_tv = 2131296783;
        public static int select_iot_view = 2131296784;
        public static int select_net_lay = 2131296785;
        public static int select_net_tv = 2131296786;
        public static int select_net_view = 2131296787;
        public static int select_type_spinner = 2131296788;
        public static int send_bt = 2131296791;
        public static int send_tv = 2131296792;
        public static int server_address_edit = 2131296793;
        public static int share_ima = 2131296794;
        public static int signal_edit = 2131296801;
        public static int size_tv = 2131296803;
        public static int start_bt = 2131296828;
        public static int status_tv = 2131296831;
        public static int test_all_lay = 2131296851;
        public static int test_all_loading_ima = 2131296852;
        public static int test_all_tv = 2131296853;
        public static int title_tv = 2131296874;
        public static int topic_edit = 2131296878;
        public static int topic_lay = 2131296879;
        public static int type_tv = 2131296889;
        public static int upgrade_ima = 2131296894;
        public static int upgrade_lay = 2131296895;
        public static int upload_type_spinner = 2131296896;
        public static int use_lay = 2131296898;
        public static int user_edit = 2131296899;
        public static int user_lay = 2131296900;
        public static int value_tv1 = 2131296901;
        public static int value_tv2 = 2131296902;
        public static int value_tv3 = 2131296903;
        public static int value_tv4 = 2131296904;
        public static int value_tv5 = 2131296905;
        public static int wiki_tv = 2131296916;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_device_info = 2131492892;
        public static int activity_dmt01_info = 2131492893;
        public static int activity_dmt01_scan = 2131492894;
        public static int activity_file_ino = 2131492895;
        public static int activity_gateway_seting = 2131492896;
        public static int activity_gateway_web_view = 2131492897;
        public static int activity_json_device_config = 2131492898;
        public static int activity_la66_link = 2131492899;
        public static int activity_la66_upgrade = 2131492900;
        public static int activity_lbupgrade = 2131492901;
        public static int activity_link_device = 2131492902;
        public static int activity_log_file = 2131492903;
        public static int activity_lts5_fsactivity = 2131492904;
        public static int activity_lts5_fsinfo = 2131492905;
        public static int activity_main = 2131492906;
        public static int activity_more_devices_config = 2131492907;
        public static int activity_more_scan = 2131492908;
        public static int activity_price_tag = 2131492909;
        public static int activity_qr_scan = 2131492910;
        public static int activity_scan_sshactivity = 2131492911;
        public static int activity_simulation_nbactivity = 2131492912;
        public static int activity_upgrade = 2131492913;
        public static int activity_welcome = 2131492914;
        public static int auto_fix_lay = 2131492915;
        public static int dialog_cancel_lay = 2131492932;
        public static int dialog_confirm_lay = 2131492933;
        public static int dialog_loading_lay = 2131492934;
        public static int dialog_select_device_lay = 2131492935;
        public static int item_cmd_lay = 2131492938;
        public static int item_config_devices_lay = 2131492939;
        public static int item_devices_lay = 2131492940;
        public static int item_gataway_device_lay = 2131492941;
        public static int item_gateway_info_lay = 2131492942;
        public static int item_message_lay = 2131492943;
        public static int item_price_tag_lay = 2131492944;
        public static int item_rey_file_lay = 2131492945;
        public static int item_wifi_lay = 2131492946;
        public static int nb_net_lay = 2131492998;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int back_black = 2131623936;
        public static int cmd_place = 2131623937;
        public static int file = 2131623938;
        public static int folder = 2131623939;
        public static int ic_launcher = 2131623940;
        public static int ic_launcher_foreground = 2131623941;
        public static int ic_launcher_round = 2131623942;
        public static int image_placeholder = 2131623943;
        public static int laoding = 2131623944;
        public static int more = 2131623945;
        public static int no_have_data = 2131623946;
        public static int scan_qr = 2131623947;
        public static int share = 2131623948;
        public static int te_launcher = 2131623949;
        public static int te_launcher_foreground = 2131623950;
        public static int te_launcher_round = 2131623951;
        public static int te_welcome = 2131623952;
        public static int upgrade = 2131623953;
        public static int welcome_ima = 2131623954;

        private mipmap() {
        }
    }

    public static final class string {
        public static int Cannot_send_blank = 2131820544;
        public static int Multi_device_configuration = 2131820545;
        public static int NBSimulation = 2131820546;
        public static int No_device_needs_to_be_configured = 2131820547;
        public static int Please_enter_the_upgraded_DEUI = 2131820548;
        public static int Please_enter_the_upgraded_IMEI = 2131820549;
        public static int Randomly_generate_sensor_data = 2131820550;
        public static int Select_the_upgrade_file_first = 2131820551;
        public static int add = 2131820579;
        public static int app_exit_tip = 2131820581;
        public static int app_name = 2131820582;
        public static int back = 2131820585;
        public static int baud_rate = 2131820586;
        public static int be_equal_or_greater_than_4 = 2131820587;
        public static int bluetooth = 2131820588;
        public static int cancel = 2131820602;
        public static int clean_multiple_instruction = 2131820606;
        public static int clean_screen = 2131820607;
        public static int confirm = 2131820611;
        public static int connect = 2131820612;
        public static int connect_fail = 2131820613;
        public static int connect_success = 2131820614;
        public static int connecting = 2131820615;
        public static int device_configuration = 2131820619;
        public static int device_upgrade = 2131820620;
        public static int dialog_box = 2131820621;
        public static int diconnect_tip = 2131820622;
        public static int disconnect = 2131820623;
        public static int discovered_gateways = 2131820624;
        public static int enter_your_PIN = 2131820626;
        public static int error = 2131820627;
        public static int fix_button = 2131820633;
        public static int gateway_fix = 2131820634;
        public static int get_gateway_info = 2131820635;
        public static int la66 = 2131820641;
        public static int la66_upgrade_tip = 2131820642;
        public static int lbupgrade = 2131820643;
        public static int loading = 2131820654;
        public static int log_file = 2131820655;
        public static int no_have_log_file = 2131820813;
        public static int open_ble_tip = 2131820817;
        public static int password_hint = 2131820819;
        public static int please_input_cmd = 2131820832;
        public static int please_input_mac = 2131820833;
        public static int port_hint = 2131820834;
        public static int retry_connect = 2131820837;
        public static int scan_bluetooth = 2131820838;
        public static int scan_bluetooth_ing = 2131820839;
        public static int scan_not_device_Tip = 2131820840;
        public static int select_config_file = 2131820845;
        public static int select_device_file = 2131820846;
        public static int select_file = 2131820847;
        public static int select_image = 2131820848;
        public static int send = 2131820850;
        public static int send_repeatedly = 2131820851;
        public static int start = 2131820854;
        public static int stop = 2131820856;
        public static int sucess = 2131820857;
        public static int upgrade = 2131820866;
        public static int upgrade_tip = 2131820867;
        public static int username_hint = 2131820868;
        public static int wiki_tip = 2131820869;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Teyi_bt_app = 2131886714;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int device_filter = 2132017154;
        public static int file_paths = 2132017155;

        private xml() {
        }
    }

    private R() {
    }
}
