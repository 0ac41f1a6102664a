/*
 * Declares the DAO contract for comparing the area ids of two roles or of two users, each
 * answering with a String flag.
 */
package com.welrarix.eoms.commons.areaflow.dao;

import com.welrarix.eoms.base.dao.Dao;

public interface InnerFlowareaDao extends Dao {
    /**
     * 如果操作者和被操作者的区域id相同，则返回"1"。否则，返回"0"。
     */
    public String getAPIRole(String operateroleid, String toroleid);
    public String getAPIUser(String operateuserId, String touserid);
}
