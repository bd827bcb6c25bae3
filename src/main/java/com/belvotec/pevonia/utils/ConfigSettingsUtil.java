/*
 * Reads one configuration value by key from ConfigSettingsRepository. The key travels with the
 * string its Config constant carries, so a key must be an exact Config constant name.
 */
package com.belvotec.pevonia.utils;

import android.content.Context;

import com.belvotec.pevonia.db.ConfigSettingsRepository;

public class ConfigSettingsUtil {

    Context context;

    public ConfigSettingsUtil(Context context) {

        this.context = context;
    }
    public String GetConfigValue(String configKey) {
        String config = "";
        ConfigSettingsRepository configSettingsRepository = new ConfigSettingsRepository(context);
        String permission = "";
        // Config.valueOf accepts only an exact constant name and throws IllegalArgumentException
        // otherwise. For example, "CHEMIST_DAY" passes "NO" along, while "chemist_day" throws. A
        // null key throws NullPointerException.
        permission=Config.valueOf(configKey).getPermission();
        config = configSettingsRepository.getConfigValue(configKey, permission);
        return config;
    }

    /**
     * Each constant's name is the key sent to the repository, and its string goes along as the
     * second argument. For example, DCR_DOCTOR_ATTACHMENTS_FILES_COUNT carries "5".
     */
    public enum Config {
        DCR_UNAPPROVED_INCLUDE_IN_SEQ("NO"),
        DCR_NO_PREFIL_EXPENSE("YES"),
        IsPayRollIntegrated("NO"),
        ALLOW_OTHER_HIERARCHY_IN_ACCOMPANIST_IN_APP("NO"),
        DCR_DOCTOR_ATTACHMENT_PER_FILE_SIZE("3"),
        DCR_DOCTOR_ATTACHMENTS_FILES_COUNT("5"),
        IS_SINGLE_DEVICE_LOGIN_ENABLED("NO"),
        DCR_CHEMIST_ATTACHMENT_PER_FILE_SIZE("3"),
        DCR_CHEMIST_ATTACHMENTS_FILES_COUNT("5"),
        DCR_DOCTOR_SUFIX_COLUMNS(""),
        CHEMIST_DAY("NO"),
        MASTER_DATA_DOWNLOAD_ALERT_MAX_SKIP("0"),
        DOCTOR_MASTER_MANDATORY_COLUMNS(""),
        IS_EDetailing_Enabled("NO"),
        DATE_DISPLAY_FORMAT(""),
        MONEY_TREE_KEY("");

        public String permission = "";

        Config(String permission) {
            this.permission = permission;
        }

        public String getPermission() {
            return permission;
        }
    }

}
