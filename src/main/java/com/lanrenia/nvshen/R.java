package com.lanrenia.nvshen;

public final class R {
    public static final class drawable {
        public static final int bottom_gap=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int top_gap=0x7f020002;
        public static final int umeng_common_gradient_green=0x7f020003;
        public static final int umeng_common_gradient_orange=0x7f020004;
        public static final int umeng_common_gradient_red=0x7f020005;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020006;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020007;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020008;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020009;
        public static final int umeng_update_btn_check_on_holo_light=0x7f02000a;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02000b;
        public static final int umeng_update_button_cancel_bg_focused=0x7f02000c;
        public static final int umeng_update_button_cancel_bg_normal=0x7f02000d;
        public static final int umeng_update_button_cancel_bg_selector=0x7f02000e;
        public static final int umeng_update_button_cancel_bg_tap=0x7f02000f;
        public static final int umeng_update_button_check_selector=0x7f020010;
        public static final int umeng_update_button_close_bg_selector=0x7f020011;
        public static final int umeng_update_button_ok_bg_focused=0x7f020012;
        public static final int umeng_update_button_ok_bg_normal=0x7f020013;
        public static final int umeng_update_button_ok_bg_selector=0x7f020014;
        public static final int umeng_update_button_ok_bg_tap=0x7f020015;
        public static final int umeng_update_close_bg_normal=0x7f020016;
        public static final int umeng_update_close_bg_tap=0x7f020017;
        public static final int umeng_update_dialog_bg=0x7f020018;
        public static final int umeng_update_title_bg=0x7f020019;
        public static final int umeng_update_wifi_disable=0x7f02001a;
    }

    public static final class layout {
        public static final int notification=0x7f030000;
        public static final int umeng_common_download_notification=0x7f030001;
        public static final int umeng_update_dialog=0x7f030002;
    }

    public static final class string {
        public static final int Cancle=0x7f040008;
        public static final int DownLoadError=0x7f040009;
        public static final int PleaseCheckNet=0x7f04000a;
        public static final int PleaseWait=0x7f040001;
        public static final int Sure=0x7f040007;
        public static final int SureToExitMsg=0x7f040006;
        public static final int SureToExitTitle=0x7f040005;
        public static final int Tishi=0x7f040019;
        public static final int UMAppUpdate=0x7f040032;
        public static final int UMBreak_Network=0x7f04002a;
        public static final int UMDialog_InstallAPK=0x7f040036;
        public static final int UMGprsCondition=0x7f040030;
        public static final int UMIgnore=0x7f040034;
        public static final int UMNewVersion=0x7f04002c;
        public static final int UMNotNow=0x7f040033;
        public static final int UMTargetSize=0x7f04002f;
        public static final int UMToast_IsUpdating=0x7f040035;
        public static final int UMUpdateCheck=0x7f040037;
        public static final int UMUpdateContent=0x7f04002d;
        public static final int UMUpdateNow=0x7f040031;
        public static final int UMUpdateSize=0x7f04002e;
        public static final int UMUpdateTitle=0x7f04002b;
        public static final int UpdateText=0x7f040003;
        public static final int UpdateTextEnd=0x7f040004;
        public static final int UpdateTitle=0x7f040002;
        public static final int alypay_result_4000=0x7f04000e;
        public static final int alypay_result_4001=0x7f04000f;
        public static final int alypay_result_4003=0x7f040010;
        public static final int alypay_result_4004=0x7f040011;
        public static final int alypay_result_4005=0x7f040012;
        public static final int alypay_result_4006=0x7f040013;
        public static final int alypay_result_4010=0x7f040014;
        public static final int alypay_result_6000=0x7f040015;
        public static final int alypay_result_6001=0x7f040016;
        public static final int alypay_result_6002=0x7f040017;
        public static final int alypay_result_9000=0x7f04000d;
        public static final int app_name=0x7f040000;
        public static final int confirm_install=0x7f04000c;
        public static final int confirm_install_hint=0x7f04000b;
        public static final int installAli=0x7f040018;
        public static final int paying=0x7f04001a;
        public static final int umeng_common_action_cancel=0x7f04001f;
        public static final int umeng_common_action_continue=0x7f04001e;
        public static final int umeng_common_action_info_exist=0x7f04001b;
        public static final int umeng_common_action_pause=0x7f04001d;
        public static final int umeng_common_download_failed=0x7f040025;
        public static final int umeng_common_download_finish=0x7f040026;
        public static final int umeng_common_download_notification_prefix=0x7f040020;
        public static final int umeng_common_icon=0x7f040029;
        public static final int umeng_common_info_interrupt=0x7f04001c;
        public static final int umeng_common_network_break_alert=0x7f040024;
        public static final int umeng_common_patch_finish=0x7f040027;
        public static final int umeng_common_pause_notification_prefix=0x7f040021;
        public static final int umeng_common_silent_download_finish=0x7f040028;
        public static final int umeng_common_start_download_notification=0x7f040022;
        public static final int umeng_common_start_patch_notification=0x7f040023;
    }

    public static final class id {
        public static final int imageView=0x7f050000;
        public static final int progress_horizontal=0x7f050002;
        public static final int text=0x7f050001;
        public static final int umeng_common_icon_view=0x7f050003;
        public static final int umeng_common_notification=0x7f050007;
        public static final int umeng_common_notification_controller=0x7f050004;
        public static final int umeng_common_progress_bar=0x7f05000a;
        public static final int umeng_common_progress_text=0x7f050009;
        public static final int umeng_common_rich_notification_cancel=0x7f050006;
        public static final int umeng_common_rich_notification_continue=0x7f050005;
        public static final int umeng_common_title=0x7f050008;
        public static final int umeng_update_content=0x7f05000d;
        public static final int umeng_update_id_cancel=0x7f050010;
        public static final int umeng_update_id_check=0x7f05000e;
        public static final int umeng_update_id_close=0x7f05000c;
        public static final int umeng_update_id_ignore=0x7f050011;
        public static final int umeng_update_id_ok=0x7f05000f;
        public static final int umeng_update_wifi_indicator=0x7f05000b;
    }
}
