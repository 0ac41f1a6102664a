/*
 * Decides whether two sub-roles, or two users, belong to the same area. For each side it runs one
 * parameterised JDBC query through the inherited JdbcTemplate and compares the resulting areaid
 * strings. Both methods follow the same path: query each side, keep the last row's areaid, then
 * return "1" on a non-empty match and "0" otherwise. No state is kept between calls.
 */
package com.welrarix.eoms.commons.areaflow.dao.jdbc;

import com.welrarix.eoms.base.dao.jdbc.BaseDaoJdbc;
import com.welrarix.eoms.base.util.StaticMethod;
import com.welrarix.eoms.commons.areaflow.dao.InnerFlowareaDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InnerFlowareaDaoJdbc extends BaseDaoJdbc implements
        InnerFlowareaDao {
    /**
     * 如果操作者和被操作者的区域id相同，则返回"1"。否则，返回"0"。
     */
    public String getAPIRole(String operateroleid, String toorgroleid) {
        // A role reaches its area in two hops: the sub-role row gives a deptid, which the nested
        // select feeds into the taw_system_dept lookup.
        List list = new ArrayList();
        List tolist = new ArrayList();
        StringBuffer sB = new StringBuffer(
                "select deptid  from taw_system_sub_role where id=?");
        // The sub-role's department is looked up in its dept row to read areaid.
        String sql = "select areaid from taw_system_dept where deptid in (" + sB.toString() + ")";

        StringBuffer tosB = new StringBuffer(
                "select deptid  from taw_system_sub_role where id=?");
        // The target role's query is built the same way but bound to its own id, so the two sides
        // never share a parameter.
        String toSql = "select areaid from taw_system_dept where deptid in (" + tosB.toString() + ")";

        // flag starts as "0", but the branch below sets it again on every path.
        String flag = "0";
        String operateAreaid = "";
        String toArea = "";
        list = this.getJdbcTemplate().queryForList(sql, new Object[] { operateroleid });
        // Only the last row's areaid survives. If there are no rows, the value stays "".
        for (Iterator it = list.iterator(); it.hasNext();) {
            Map temp = (Map) it.next();
            operateAreaid = StaticMethod.nullObject2String(temp.get("areaid"));
        }
        tolist = this.getJdbcTemplate().queryForList(toSql, new Object[] { toorgroleid });
        for (Iterator it = tolist.iterator(); it.hasNext();) {
            Map temp = (Map) it.next();
            toArea = StaticMethod.nullObject2String(temp.get("areaid"));
        }
        // A side without an area is "", which matches nothing, so a missing role gives "0".
        if (operateAreaid.length() > 0 && operateAreaid.equals(toArea)) {
            flag = "1";
        } else {
            flag = "0";
        }
        return flag;
    }

    /**
     * Users need only one join, because taw_system_user holds deptid directly; aliasing the column
     * as areaid keeps the map key the same as in getAPIRole.
     */
    public String getAPIUser(String operateuserId, String touserId) {
        List list = new ArrayList();
        List tolist = new ArrayList();

        StringBuffer sB = new StringBuffer(
                "select d.areaid as areaid from taw_system_user u,taw_system_dept d  where  u.deptid=d.deptid and u.userid=?");
        String sql = sB.toString();

        StringBuffer tosB = new StringBuffer(
                "select d.areaid as areaid from taw_system_user u,taw_system_dept d  where  u.deptid=d.deptid and u.userid=?");
        String toSql = tosB.toString();

        String flag = "0";
        String operateAreaid = "";
        String toArea = "";
        list = this.getJdbcTemplate().queryForList(sql, new Object[] { operateuserId });
        for (Iterator it = list.iterator(); it.hasNext();) {
            Map temp = (Map) it.next();
            operateAreaid = StaticMethod.nullObject2String(temp.get("areaid"));
        }
        tolist = this.getJdbcTemplate().queryForList(toSql, new Object[] { touserId });
        for (Iterator it = tolist.iterator(); it.hasNext();) {
            Map temp = (Map) it.next();
            toArea = StaticMethod.nullObject2String(temp.get("areaid"));
        }
        // Unknown users yield "", which matches nothing, so they give "0".
        if (operateAreaid.length() > 0 && operateAreaid.equals(toArea)) {
            // Example: users in areas "A1" and "A1" give "1"; "A1" and "A2", or "A1" and an
            // unknown user, give "0".
            flag = "1";
        } else {
            flag = "0";
        }
        return flag;

    }
}
