package com.belvotec.pevonia.digitalAsset;

/**
 * One row of the prototype asset listing (DigitalAssetListAdapter): local thumbnail path, image
 * name and the "size | type | status" values.
 */
public class AssetMaster {
    String ThumbnailUrl;
    String Image_Name;
    String File_Size;
    String Asset_Type;
    String Status;

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public String getImage_Name() {
        return Image_Name;
    }

    public String getFile_Size() {
        return File_Size;
    }

    public String getAsset_Type() {
        return Asset_Type;
    }

    public String getStatus() {
        return Status;
    }
}
