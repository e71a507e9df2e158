package com.selvirel.umengautoupdate;

public final class R {
    public static final class string {
		public static final int UMAppUpdate = 0x7f05009b;
		public static final int UMBreak_Network = 0x7f05009c;
		public static final int UMDialog_InstallAPK = 0x7f05009d;
		public static final int UMGprsCondition = 0x7f05009e;
		public static final int UMIgnore = 0x7f05009f;
		public static final int UMNewVersion = 0x7f0500a0;
		public static final int UMNotNow = 0x7f0500a1;
		public static final int UMTargetSize = 0x7f0500a2;
		public static final int UMToast_IsUpdating = 0x7f0500a3;
		public static final int UMUpdateCheck = 0x7f0500b6;
		public static final int UMUpdateContent = 0x7f0500a4;
		public static final int UMUpdateNow = 0x7f0500a5;
		public static final int UMUpdateSize = 0x7f0500a6;
		public static final int UMUpdateTitle = 0x7f0500a7;
        
		public static final int umeng_common_action_cancel=0x7f0500a8;
        
		public static final int umeng_common_action_continue=0x7f0500a9;
        
		public static final int umeng_common_action_info_exist=0x7f0500aa;
        
		public static final int umeng_common_action_pause=0x7f0500ab;
        
		public static final int umeng_common_download_failed=0x7f0500ac;
        
		public static final int umeng_common_download_finish=0x7f0500ad;
        
		public static final int umeng_common_download_notification_prefix=0x7f0500ae;
        
        public static final int umeng_common_icon=0x7f0500dd;
        
        
		public static final int umeng_common_info_interrupt=0x7f0500af;
        
        
        
		public static final int umeng_common_network_break_alert=0x7f0500b0;
        
		public static final int umeng_common_patch_finish=0x7f0500b1;
        
		public static final int umeng_common_pause_notification_prefix=0x7f0500b2;
        
		public static final int umeng_common_silent_download_finish=0x7f0500b3;
        
		public static final int umeng_common_start_download_notification=0x7f0500b4;
        
		public static final int umeng_common_start_patch_notification=0x7f0500b5;

		public static final int tb_munion_tip_download_prefix=0x7f0500dc;
    }


    public static final class layout {
		public static final int tb_munion_aditem=0x7f0300ea;
		public static final int tb_munion_adview=0x7f0300eb;

		public static final int umeng_common_download_notification=0x7f0300f4;

		public static final int umeng_update_dialog=0x7f0300f5;
	}
 
    public static final class id {
        public static final int umeng_update_wifi_indicator = 0x7f090317;
        public static final int umeng_update_frame = 0x7f090316;
        public static final int umeng_update_id_close = 0x7f090318;
        public static final int umeng_update_content = 0x7f090319;
        public static final int umeng_update_id_check = 0x7f09031a;
        public static final int umeng_update_id_ok = 0x7f09031b;
        public static final int umeng_update_id_cancel = 0x7f09031c;
        public static final int umeng_update_id_ignore = 0x7f09031d;
		public static final int ad_image=0x7f0902f0;
        public static final int promoter_frame = 0x7f0902f1;
        public static final int progress_frame = 0x7f0902f2;
        public static final int status_msg = 0x7f0902f3;
        public static final int loading = 0x7f0902f4;
        
		public static final int umeng_common_icon_view=0x7f09030e;
        
		public static final int umeng_common_notification_controller=0x7f09030f;
        
		public static final int umeng_common_rich_notification_continue=0x7f090310;
        
		public static final int umeng_common_rich_notification_cancel=0x7f090311;
        
        
		public static final int umeng_common_notification=0x7f090312;
        
		public static final int umeng_common_title=0x7f090313;
        
		public static final int umeng_common_progress_text=0x7f090314;
        
		public static final int umeng_common_progress_bar=0x7f090315;
    }
 
    public static final class drawable {       
    	public static final int umeng_update_btn_check_off_holo_light = 0x7f0203a4;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0203a5;
    	
		public static final int tb_munion_icon=0x7f020383;
		public static final int tb_munion_item_selector=0x7f020384;
		
		public static final int umeng_common_gradient_green=0x7f0203a0;
        
		public static final int umeng_common_gradient_orange=0x7f0203a1;
        
		public static final int umeng_common_gradient_red=0x7f0203a2;
        
        
        public static final int umeng_update_button_ok_bg_selector=0x7f0203b1;
    	public static final int umeng_update_button_ok_bg_normal = 0x7f0203b0;
    	public static final int umeng_update_button_ok_bg_tap = 0x7f0203b2;
    	public static final int umeng_update_button_ok_bg_focused=0x7f0203af;
    	
    	
    	public static final int umeng_update_dialog_bg = 0x7f0203b5;
    	public static final int umeng_update_title_bg = 0x7f0203b6;
    	public static final int umeng_update_wifi_disable = 0x7f0203b7;
    	
    	
    	public static final int umeng_update_button_cancel_bg_selector=0x7f0203ab;
    	public static final int umeng_update_button_cancel_bg_normal = 0x7f0203aa;
    	public static final int umeng_update_button_cancel_bg_tap = 0x7f0203ac;
    	public static final int umeng_update_button_cancel_bg_focused=0x7f0203a9;
    	
    	
    	public static final int umeng_update_button_check_selector= 0x7f0203ad;
    	public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0203a3;
    	public static final int umeng_update_btn_check_on_holo_light = 0x7f0203a7;
    	public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0203a8;
    	public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0203a6;
    	
    	
    	public static final int umeng_update_button_close_bg_selector=0x7f0203ae;
    	public static final int umeng_update_close_bg_normal = 0x7f0203b3;
    	public static final int umeng_update_close_bg_tap = 0x7f0203b4;

    }
    
    public static final class color {
		public static final int tb_munion_item_force=0x7f060057;
    }
}
