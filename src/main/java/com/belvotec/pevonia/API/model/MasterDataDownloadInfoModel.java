package com.belvotec.pevonia.API.model;

/**
 * Reply of DCRHeaderApi/MasterDataDownloadInfo. CustomerService declares the call, but nothing
 * reads the reply, so it carries no fields.
 */
public class MasterDataDownloadInfoModel {
}
