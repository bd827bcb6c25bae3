package com.belvotec.pevonia.API.model;

import java.util.List;

/**
 * Reply of ParentHierarchy/Users: the status and, under "list", the users (name and code) of the
 * hierarchy of the asked user.
 */
public class DCRLockParentHeirarchy {
    int Status;
    List<ParentUser> list;

    public int getStatus() {
        return Status;
    }

    public List<ParentUser> getList() {
        return list;
    }

    public static class ParentUser {
        String UserName;
        String UserCode;

        public String getUserName() {
            return UserName;
        }

        public String getUserCode() {
            return UserCode;
        }
    }
}
