/*
 * Declares a GWT ClientBundle of icons for the UI client. Calling GWT.create on it makes the GWT
 * compiler generate an implementation in which each method returns an ImageResource for one image
 * file. Callers take the URL and size of an icon from that ImageResource. With @Source, the named
 * file is resolved relative to this interface's package. Without it, GWT looks in the same package
 * for a file named after the method, with one of the default image extensions that ImageResource
 * declares. If a referenced file is missing, the GWT compile fails; the application does not get
 * that far.
 */
package com.ca.arcflash.ui.client.common.icons;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface FlashImageBundle extends ClientBundle {
	
	// Restore module
	@Source(value = "alert.png")
	public ImageResource alert();
	
	@Source(value = "restore_browse.png")
	public ImageResource restore_browse();
	
	/**
	 * The method name and the file differ here: restore_destination reads
	 * restore_browse_file_copy.png. A search for the method name will not find the image.
	 */
	@Source(value = "restore_browse_file_copy.png")
	public ImageResource restore_destination();
	
	@Source(value = "restore_options.png")
	public ImageResource restore_options();
	
	@Source(value = "restore_search.png")
	public ImageResource restore_search();
	
	/**
	 * restore_recover reads restore_recover_vm.png, so this file is the one to replace to change
	 * that icon.
	 */
	@Source(value = "restore_recover_vm.png")
	public ImageResource restore_recover();
	
	@Source(value = "restore_browse_exchange_grt.png")
	public ImageResource restore_browse_exchange_grt();
	
	@Source(value = "restore_browse_exchange_grt_utility.png")
	public ImageResource restore_browse_exchange_grt_utility();
	
	@Source(value = "blank.png")
	public ImageResource blank();
	
	@Source(value="search.png")
	public ImageResource search();

    @Source(value = "move_all_left.gif")
    public ImageResource move_all_left();

    @Source(value = "move_all_right.gif")
    public ImageResource move_all_right();

    @Source(value = "move_left.gif")
    public ImageResource move_left();

    @Source(value = "move_right.gif")
    public ImageResource move_right();
    
    @Source(value = "delete.gif")
    public ImageResource delete();

    // Tree Icons
	@Source(value="legend_free.png")
	public ImageResource legend_free();
	
	@Source(value="legend_full.png")
	public ImageResource legend_full();

	@Source(value="legend_incremental.png")
	public ImageResource legend_incremental();
	
	/**
	 * Resource lookup on a classpath or inside a jar is case-sensitive, so LogError.png must keep
	 * its capital letters.
	 */
	@Source(value="LogError.png")
	public ImageResource logError();
	
	@Source(value="LogMsg.png")
	public ImageResource logMsg();
	
	/**
	 * LogWarning is a GIF while its two log siblings are PNGs. Converting the file means updating
	 * this extension as well.
	 */
	@Source(value="LogWarning.gif")
	public ImageResource logWarning();

	/**
	 * The status icons come in three sizes (large, mid, small), each with error, finish and
	 * warning, giving nine separate files. Replacing one size does not change the others.
	 */
	@Source(value = "status_large_error.png")
	public ImageResource status_large_error();
	
	@Source(value = "status_large_finish.png")
	public ImageResource status_large_finish();
	
	@Source(value = "status_large_warning.png")
	public ImageResource status_large_warning();
	
	@Source(value = "status_mid_error.png")
	public ImageResource status_mid_error();
	
	@Source(value = "status_mid_finish.png")
	public ImageResource status_mid_finish();
	
	@Source(value = "status_mid_warning.png")
	public ImageResource status_mid_warning();
	
	@Source(value = "status_small_error.png")
	public ImageResource status_small_error();
	
	@Source(value = "status_small_finish.png")
	public ImageResource status_small_finish();
	
	@Source(value = "status_small_warning.png")
	public ImageResource status_small_warning();
	
	// Tasks
	@Source(value= "tasks_backup.png")
	public ImageResource tasks_backup();
	
	/**
	 * tasks_backupSetting and tasks_backupSetting2, further down, point at different files, so the
	 * two can show different images.
	 */
	@Source(value= "tasks_backupSetting.png")
	public ImageResource tasks_backupSetting();
	
	@Source(value= "tasks_deploy.png")
	public ImageResource tasks_deploy();
	
	@Source(value= "tasks_log.png")
	public ImageResource tasks_log();
	
	@Source(value= "tasks_restore.png")
	public ImageResource tasks_restore();
	
	/**
	 * tasks_recovery reads tasks_export.png. Renaming that file breaks this accessor even though
	 * no "export" method exists.
	 */
	@Source(value= "tasks_export.png")
	public ImageResource tasks_recovery();

	@Source(value= "task_mount_volume.png")
	public ImageResource task_mount_volume();
	
	// Dynamic Recovery Portal
	@Source(value= "link.png")
	public ImageResource link();
	
	@Source(value= "banner.png")
	public ImageResource banner();
	
	@Source(value= "rightarrow.png")
	public ImageResource rightarrow();
	
	@Source(value= "folder.gif")
	public ImageResource folder();
	
	@Source(value= "file.gif")
	public ImageResource file();
	
	@Source(value= "dynamic_recovery_basics_video.png")
	public ImageResource video();
	
	@Source(value= "dynamic_recovery_faq.png")
	public ImageResource faq();
	
	@Source(value= "dynamic_recovery_support_online.png")
	public ImageResource support();
	
	@Source(value= "dynamic_recovery_user_center.png")
	public ImageResource userCenter();
	
	@Source(value= "dynamic_recovery_group.png")
	public ImageResource googleGroup();
	
	@Source(value= "dynamic_recovery_chat.png")
	public ImageResource liveChat();
	
	@Source(value= "prod_document.png")
	public ImageResource prod_document();

	/**
	 * settings.png, destination.png and schedule.png are generic names in a package shared by
	 * every icon here. A new file must not reuse them, or it will replace these images.
	 */
	@Source(value= "settings.png")
	public ImageResource backupSettings();
	
	@Source(value= "advanced_settings.png")
	public ImageResource backupAdvanced();
	
	@Source(value= "destination.png")
	public ImageResource backupDestination();
	
	@Source(value= "schedule.png")
	public ImageResource backupSchedule();
	
	@Source(value= "gettingstarted.png")
	public ImageResource gettingStarted();

	@Source(value= "tasks_backupSetting2.png")
	public ImageResource tasks_backupSetting2();
	
	/**
	 * Hyphens are allowed in file names because only the method name has to be a Java identifier.
	 */
	@Source(value= "feed-icon-28x28.png")
	public ImageResource rssIcon();
	
	@Source(value= "feed-icon-big.png")
	public ImageResource rssIconBig();
	
	@Source(value= "production_server.png")
	public ImageResource production_server();

	// Restore item icons
	@Source(value= "ex_mail.gif")
	public ImageResource exchGRTMsg();
	
	@Source(value= "vsphere_managed_vm.gif")
    public ImageResource vsphereManagedVM();
	
	// Tab icons
	@Source(value= "d2d-icon-tab.gif")
	public ImageResource d2dIconTab();

	// D2D Tab part, for new navigation menu
	@Source(value= "d2d_backup_settings.png")
	public ImageResource d2d_backup_settings();
	
	@Source(value= "d2d_filecopy_settings.png")
	public ImageResource d2d_filecopy_settings();
	
	@Source(value= "d2d_preference_settings.png")
	public ImageResource d2d_preference_settings();
	
	@Source(value= "d2d_export_import_settings.png")
	public ImageResource d2d_export_import_settings();
	
	/**
	 * These two tree_pref_settings files are declared here, apart from the other tree_ icons
	 * further down.
	 */
	@Source(value= "tree_pref_settings_import.png")
	public ImageResource tree_pref_settings_import();
	
	@Source(value= "tree_pref_settings_export.png")
	public ImageResource tree_pref_settings_export();
	
	@Source(value= "d2d_reconverypoints_settings.png")
	public ImageResource d2d_reconverypoints_settings();
	
	// VCM Settings Part
	@Source(value= "vcm_virtualstandby_settings.png")
	public ImageResource vcm_virtualstandby_settings();
	
	@Source(value= "vcm_preference_settings.png")
	public ImageResource vcm_preference_settings();
	
	// VSphere Tab:
	@Source(value= "vsphere_backup_settings.png")
	public ImageResource vsphere_backup_settings();
	
	@Source(value= "vsphere_preference_settings.png")
	public ImageResource vsphere_preference_settings();
	
	@Source(value= "vsphere_backup_settings.png")
	public ImageResource rps_backup_settings();
	
	/**
	 * rps_preference_settings shares vsphere_preference_settings.png in the same way, so both show
	 * whatever image that file holds.
	 */
	@Source(value= "vsphere_preference_settings.png")
	public ImageResource rps_preference_settings();

	// Backup settings tabs
	@Source(value= "backup_settings_protection.png")
	public ImageResource backup_settings_protection();
	@Source(value= "backup_settings_schedule.png")
	public ImageResource backup_settings_schedule();
	@Source(value= "backup_settings_settings.png")
	public ImageResource backup_settings_settings();
	@Source(value= "backup_settings_advanced.png")
	public ImageResource backup_settings_advanced();

	//  File Copy part, four settings tabs: source, destination, schedule, advanced options
	@Source(value= "filecopy_settings_source.png")
	public ImageResource filecopy_settings_source();
	@Source(value= "filecopy_settings_dest.png")
	public ImageResource filecopy_settings_dest();
	@Source(value= "filecopy_settings_schedule.png")
	public ImageResource filecopy_settings_schedule();
	@Source(value= "filecopy_settings_advanced.png")
	public ImageResource filecopy_settings_advanced();
	
	// Preference part, three tabs: backup alert&email, general, check update
	@Source(value= "pref_settings_general.png")
	public ImageResource pref_settings_general();
	@Source(value= "pref_settings_emailalert.png")
	public ImageResource pref_settings_emailalert();
	@Source(value= "pref_settings_update.png")
	public ImageResource pref_settings_update();
	
	// Scheduled export part, protection setting
	@Source(value= "scheduledexport_settings_protection.png")
	public ImageResource scheduledexport_settings_protection();

	// Backup Now(VM List) Panel
	@Source(value= "power_on_vm.gif")
	public ImageResource power_on_vm();
	
	@Source(value= "power_off_vm.gif")
	public ImageResource power_off_vm();

	// VCM Icons
	@Source(value= "vcm_resume_heart_beat.gif")
    public ImageResource vcm_resume_heart_beat();
	
	@Source(value= "vcm_pause_heart_beat.gif")
    public ImageResource vcm_pause_heart_beat();
	
	@Source(value= "vcm_resume_conversion.gif")
    public ImageResource vcm_resume_conversion();
	
	@Source(value= "vcm_pause_conversion.gif")
    public ImageResource vcm_pause_conversion();
	
	@Source(value= "vcm_provision_points.gif")
    public ImageResource vcm_provision_points();
	
	@Source(value= "vcm_conversion_settings.gif")
    public ImageResource vcm_conversion_settings();
	
	/**
	 * The file and method both use the spelling vcm_virtual_standy. References to it must keep
	 * that spelling or they will not compile.
	 */
	@Source(value= "vcm_virtual_standy.gif")
    public ImageResource vcm_virtual_standy();
	
	@Source(value= "vcm_physical_running.gif")
    public ImageResource vcm_physical_running();
	
	@Source(value= "vcm_failovered_vm.gif")
    public ImageResource vcm_failovered_vm();
	
	@Source(value= "vcm_vsphere_vm.gif")
    public ImageResource vcm_vsphere_vm();
	
	@Source(value= "vcm_machine_down.gif")
    public ImageResource vcm_machine_down();
	
	/**
	 * The vcm_group_* icons form a set of four separate files, one per group.
	 */
	@Source(value= "vcm_group_actionrequired.gif")
    public ImageResource vcm_group_actionrequired();
	
	@Source(value= "vcm_group_all.gif")
    public ImageResource vcm_group_all();
	
	@Source(value= "vcm_group_sourcerunning.gif")
    public ImageResource vcm_group_sourcerunning();
	
	@Source(value= "vcm_group_vmrunning.gif")
    public ImageResource vcm_group_vmrunning();
	
	// Home Page, User Info bar
	@Source(value= "homepage_user_icon.png")
	public ImageResource homepage_user_icon();
	
	@Source(value= "homepage_logout_icon.png")
	public ImageResource homepage_logout_icon();
	
	@Source(value= "homepage_help_icon.png")
	public ImageResource homepage_help_icon();

    /**
     * These _16 accessors read different files from the restore icons near the top. Resizing or
     * replacing one set leaves the other unchanged.
     */
    @Source(value= "restore_browse_16.png")
    public ImageResource restore_browse_16();

    @Source(value= "restore_browse_file_copy_16.png")
    public ImageResource restore_destination_16();

    @Source(value= "restore_search_16.png")
    public ImageResource restore_search_16();

    @Source(value= "restore_recover_vm_16.png")
    public ImageResource restore_recover_16();

    @Source(value= "restore_browse_exchange_grt_16.png")
    public ImageResource restore_browse_exchange_grt_16();

	// Home Page, Help menu
	@Source(value= "homepage_help_menu_online_help.png")
	public ImageResource homepage_help_menu_online_help();
	
	@Source(value= "homepage_help_menu_user_guide.png")
	public ImageResource homepage_help_menu_user_guide();
	
	@Source(value= "homepage_help_menu_check_update.png")
	public ImageResource homepage_help_menu_check_update();
	
	@Source(value= "homepage_help_menu_about.png")
	public ImageResource homepage_help_menu_about();
	
	/*
     * drop-down arrow
     */
	public ImageResource down_arrow();
	
    /*
     * Network adapter warning status
	 */
    @Source(value = "network_adapter_warning.gif")
    public ImageResource network_adapter_warning();	

	// Deduplication Icons
    @Source(value = "deduplication_disable.png")
    public ImageResource deduplication_disable();

    @Source(value = "deduplication_running.png")
    public ImageResource deduplication_running();

    @Source(value = "deduplication_stopped.png")
    public ImageResource deduplication_stopped();

    @Source(value = "deduplication_start.png")
    public ImageResource deduplication_start();

    @Source(value = "deduplication_stop.png")
    public ImageResource deduplication_stop();

    /**
     * dataStore_check and dataStore_uncheck are a pair of separate files, so a caller switches
     * images by calling the other accessor.
     */
    @Source(value="dataStore_check.png")
    public ImageResource dataStore_check();

    @Source(value="dataStore_uncheck.png")
    public ImageResource dataStore_uncheck();

	// JobMonitor Schedule
	@Source(value= "schedule_item.gif")
	public ImageResource schedule_item_icon();

	@Source(value= "schedule_new.png")
	public ImageResource schedule_new_icon();

	@Source(value= "schedule_edit.png")
	public ImageResource schedule_edit_icon();

    @Source(value= "schedule_delete.png")
    public ImageResource schedule_delete_icon();

	@Source(value= "schedule_copy.png")
	public ImageResource schedule_copy_icon();

	/**
	 * loading_icon reads a GIF, unlike most neighbouring schedule icons, which are PNGs.
	 */
	@Source(value= "loading.gif")
	public ImageResource loading_icon();

	@Source(value= "schedule_play.png")
	public ImageResource schedule_play_icon();

	@Source(value= "schedule_pause.png")
	public ImageResource schedule_pause_icon();

	@Source(value= "schedule_job.png")
	public ImageResource schedule_job_icon();

	@Source(value= "schedule_throttle.png")
	public ImageResource schedule_throttle_icon();

	@Source(value= "schedule_job_throttle.png")
	public ImageResource schedule_job_throttle_icon();

	// Tree panel icons
	 @Source(value= "tree_backup_settings_protection.png")
      public ImageResource tree_backup_settings_protection();

	 @Source(value= "tree_backup_settings_schedule.png")
	 public ImageResource tree_backup_settings_schedule();

	 @Source(value= "tree_backup_settings_settings.png")
	 public ImageResource tree_backup_settings_settings();

	 @Source(value= "tree_backup_settings_advanced.png")
	 public ImageResource tree_backup_settings_advanced();

	 @Source(value= "tree_filecopy_settings_source.png")
	 public ImageResource tree_filecopy_settings_source();

	 @Source(value= "tree_filecopy_settings_dest.png")
	 public ImageResource tree_filecopy_settings_dest();

	 @Source(value= "tree_filecopy_settings_schedule.png")
	 public ImageResource tree_filecopy_settings_schedule();

	 @Source(value= "tree_filecopy_settings_advanced.png")
	 public ImageResource tree_filecopy_settings_advanced();

	 @Source(value= "tree_pref_settings_general.png")
	 public ImageResource tree_pref_settings_general();

	 @Source(value= "tree_pref_settings_emailalert.png")
	 public ImageResource tree_pref_settings_emailalert();

	 @Source(value= "tree_pref_settings_update.png")
	 public ImageResource tree_pref_settings_update();

	 @Source(value= "tree_scheduledexport_settings_protection.png")
	 public ImageResource tree_scheduledexport_settings_protection();

    /**
     * add reads toolbar_add.gif and tran_add reads toolbar_tran_add.png, so the toolbar_ prefix
     * appears only in the file names.
     */
    @Source(value= "toolbar_add.gif")
    public ImageResource add();

    @Source(value = "toolbar_tran_add.png")
    public ImageResource tran_add();

    /**
     * aboutProductLogo reads about.png. Changing the about logo means replacing that file, not
     * adding one named after the method.
     */
    @Source(value = "about.png")
    public ImageResource aboutProductLogo();

    public ImageResource status_failed_16x16();
    
    public ImageResource status_okay_16x16();
    
    public ImageResource status_warning_16x16();

    public ImageResource merge_16();
    
    public ImageResource throttle_16();
    
    public ImageResource generic_check_16();
    
    public ImageResource backup_16();
    
    /**
     * agent_login_header also relies on the method name for its file lookup.
     */
    public ImageResource agent_login_header();
    
    /**
     * jobmonitor_detail names its file explicitly even though the name matches the method, so its
     * extension is fixed at PNG.
     */
    @Source(value = "jobmonitor_detail.png")
    public ImageResource jobmonitor_detail();
    
    public ImageResource arrow_state_grey_expanded();
    
    public ImageResource arrow_state_grey_right();
    
    public ImageResource arrow_state_blue_expanded();
    
    public ImageResource arrow_state_blue_right();
    
    /**
     * The vsphere_ icons from here to vsphere_vdc are separate files, one for each kind of item.
     */
    @Source(value= "vsphere_vm.png")
    public ImageResource vsphere_vm();
    
    @Source(value= "vsphere_vapp.png")
    public ImageResource vsphere_vapp();
    
    @Source(value= "vsphere_vcloud.png")
    public ImageResource vsphere_vcloud();
    
    @Source(value= "vsphere_organization.png")
    public ImageResource vsphere_organization();
    
    @Source(value= "vsphere_vdc.png")
    public ImageResource vsphere_vdc();
    
    @Source(value= "rps_node.png")
    public ImageResource rps_node();
    
    @Source(value="live_chat.png")
    public ImageResource live_chat();
    
    @Source(value="learn_more.png")
    public ImageResource learn_more();

    /**
     * restore_browse_ad_grt reads ad-restore_32x32.png, so its file name follows neither the
     * method name nor the restore_browse_* pattern above.
     */
    @Source(value="ad-restore_32x32.png")
    public ImageResource restore_browse_ad_grt();
    
    //agent view
    public ImageResource info_16x16();
    
    /**
     * white_up_arrow and white_down_arrow are separate files from down_arrow above, which is
     * looked up by its method name.
     */
    @Source(value="up_arrow_white_16x16.png")
    public ImageResource white_up_arrow();
    
    @Source(value="down_arrow_white_16x16.png")
    public ImageResource white_down_arrow();

    @Source(value="productactivation_help_icon.png")
    public ImageResource productactivation_help_icon();
    
    @Source(value="download_16x16.png")
    public ImageResource download_icon();

    @Source(value="sp_document_library_16x16.png")
    public ImageResource sp_document_library();

    /**
     * sp_folder is the only sp_ accessor whose file name does not start with sp_, so a search of
     * the package for sp_ files will miss its image.
     */
    @Source(value="onedrive-folder.png")
    public ImageResource sp_folder();

    @Source(value="sp_listview_16x16.png")
    public ImageResource sp_listview();

    @Source(value="sp_site_16x16.png")
    public ImageResource sp_site();
    
    @Source(value="sp_site_collection.png")
    public ImageResource sp_site_collection();
    
    /**
     * The next two accessors also read files outside the sp_ naming pattern.
     */
    @Source(value="onedrive.png")
    public ImageResource onedrive_site_collection();
    
    @Source(value="onedrive-file.png")
    public ImageResource onedrive_file();
    
    @Source(value="delete_confirm_large.png")
    public ImageResource delete_confirm_large();
    
    /**
     * left_arrow and left_f_arrow read distinct files, as do right_arrow and right_f_arrow, so
     * each variant can be changed on its own.
     */
    @Source(value="left_arrow.png")
    public ImageResource left_arrow();
    
    @Source(value="left_f_arrow.png")
    public ImageResource left_f_arrow();
    
    @Source(value="refresh_icon.png")
    public ImageResource refresh();
    
    @Source(value="right_f_arrow.png")
    public ImageResource right_f_arrow();
    
    /**
     * right_arrow reads right_arrow.png, which is a different file from the rightarrow.png used by
     * rightarrow(). The two accessors are not interchangeable.
     */
    @Source(value="right_arrow.png")
    public ImageResource right_arrow();

    /**
     * Line.png starts with a capital letter, and the case-sensitive lookup requires the file to
     * keep it.
     */
    @Source(value="Line.png")
    public ImageResource line();
}
