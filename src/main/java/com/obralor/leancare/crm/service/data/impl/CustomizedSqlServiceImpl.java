/*
 * Runs user-defined SELECT statements and manages the stored CustomizedSql records.
 * getDataByCustomizedSql and count check the text against SELECT_SQL, optionally wrap it in an
 * outer query filtered on a thisSiteId column, and run it through JdbcTemplate. Each result row
 * becomes an ordered column map in which dates are formatted, 1/0 in columns ending in B become
 * 是/否, and columns ending in E become enum keys through the enums map, which setEnums fills.
 * Stored SQL records are read and saved through the inherited Hibernate methods.
 */
package com.obralor.leancare.crm.service.data.impl;

import com.obralor.core.dao.support.HibernateDao;
import com.obralor.leancare.crm.entity.customer.CustomizedSql;
import com.obralor.leancare.crm.entity.system.Account;
import com.obralor.leancare.crm.service.data.CustomizedSqlService;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class CustomizedSqlServiceImpl extends HibernateDao<CustomizedSql, Integer> implements CustomizedSqlService {

    /**
     * 只执行一条SELECT语句：以SELECT开头，除末尾外不含分号。
     */
    private static final Pattern SELECT_SQL = Pattern.compile("(?is)\\s*SELECT\\s[^;]*[;\\s]*");

    /**
     * Maps a column name, minus its trailing E, to a fully qualified enum class name; it is filled
     * by setEnums, not by autowiring.
     */
    private Map<String, String> enums;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<Map<String, Object>> getDataByCustomizedSql(String sql, Integer siteId, Integer limitSize) {
        // Text that does not match, such as an UPDATE or two statements separated by a semicolon,
        // skips the query, and the method returns null.
        if (SELECT_SQL.matcher(sql).matches()) {

            if (siteId != null) {
                // The user query becomes a derived table so its thisSiteId column can be filtered,
                // and semicolons are stripped because they cannot sit inside the parentheses; for
                // siteId 3, "SELECT a, s AS thisSiteId FROM x;" becomes "SELECT * FROM (SELECT a,
                // s AS thisSiteId FROM x) t WHERE thisSiteId = 3".
                sql = new StringBuilder("SELECT * FROM (")
                        .append(sql.replace(";", ""))
                        .append(") t WHERE thisSiteId = ")
                        .append(siteId)
                        .toString();
            }

            if (limitSize != null) {
                // The limit is appended after the site filter, so it caps the rows that are
                // already filtered.
                sql += " limit " + limitSize;
            }

            return jdbcTemplate.query(sql, new RowMapper<Map<String, Object>>() {
                @Override
                public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
                    // A LinkedHashMap keeps the columns in select-list order.
                    LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                    ResultSetMetaData rsmd = rs.getMetaData();
                    int count = rsmd.getColumnCount();
                    for (int i = 1; i <= count; i++) {
                        String key = rsmd.getColumnName(i);
                        // The thisSiteId column serves only the filter and is left out of the row
                        // map.
                        if (!"thisSiteId".equals(key)) {
                            Object value = rs.getObject(i);
                            // java.sql date and timestamp values extend java.util.Date, so this
                            // branch catches both.
                            if (value instanceof Date) {
                                SimpleDateFormat sdf = null;

                                // 日期翻译后自适应yyyy-MM-dd/yyyy-MM-dd HH:mm:ss
                                if (value.toString().length() != 10 && !value.toString().contains("23:59:59")
                                        && !value.toString().contains("00:00:00")) {
                                    // The format is chosen from the value's toString: a
                                    // 10-character text, or one containing 00:00:00 or 23:59:59,
                                    // prints as yyyy-MM-dd, and anything else keeps its time; a
                                    // timestamp ending 14:30:00.0 keeps its time, while one at
                                    // 00:00:00.0 shows only the day.
                                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                }
                                else {
                                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                                }
                                // The formatted String replaces the Date, so callers receive text
                                // rather than date objects.
                                value = sdf.format(value);
                            }
                            else if (value instanceof Integer) {
                                Integer currentValue = Integer.parseInt(value.toString());
                                // The name without its last character is the displayed key for B
                                // columns and the enums lookup key for E columns; for a column
                                // named statusE it is status.
                                String currentKey = key.substring(0, key.length() - 1);

                                // 翻译是/否
                                if (key.substring(key.length() - 1).equals("B")
                                        && (currentValue == 1 || currentValue == 0)) {
                                    // Only a B column holding exactly 1 or 0 loses its suffix; a B
                                    // column holding 2 keeps both its name and its raw value.
                                    key = currentKey;
                                    if (currentValue == 1) {
                                        value = "是";
                                    }
                                    else if (currentValue == 0) {
                                        value = "否";
                                    }
                                }

                                // 翻译枚举
                                else if (key.substring(key.length() - 1).equals("E")) {
                                    try {
                                        // A column whose stripped name has no entry in enums keeps
                                        // its raw integer; unlike B columns, E columns keep their
                                        // suffixed name even after translation.
                                        if (enums.get(currentKey) != null) {
                                            @SuppressWarnings("unchecked")
                                            Class<Object> enumClass = (Class<Object>) Class.forName(enums.get(currentKey));
                                            // The integer indexes the enum constants in
                                            // declaration order, so a value of 2 picks the third
                                            // constant; an index past the end throws and is caught
                                            // below, leaving the raw integer.
                                            Object enumConstant = enumClass.getEnumConstants()[currentValue];
                                            // The enum must declare a public no-argument getKey
                                            // method, whose return value replaces the integer.
                                            Method getKey = enumClass.getMethod("getKey");
                                            if (enumConstant != null && getKey != null) {
                                                value = getKey.invoke(enumConstant);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any failure here, such as an unknown class, a missing
                                        // getKey or a bad index, is only printed, and the column
                                        // keeps its integer value.
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Reached for every column except thisSiteId, with the key and value
                            // as possibly rewritten above.
                            map.put(key, value);
                        }
                    }
                    return map;
                }
            });
        }
        // A null result, rather than an empty list, signals that the SQL was rejected.
        return null;
    }

    @Override
    public List<CustomizedSql> getCustomizedSqlsBySiteId(Integer siteId) {
        // Includes the site 0 entries alongside the site's own; the query applies no ordering.
        String hql = new StringBuilder("From CustomizedSql cs WHERE cs.site.id IN (0, ").append(siteId).append(")")
                .toString();
        return super.find(hql);
    }

    /**
     * ID为空时新增；ID非空时，总站账号或分站的SQL才保存
     */
    @Override
    public CustomizedSql saveOrUpdateCustomizedSql(Account account, CustomizedSql customizedSql) {
        // A new record (null id) is always saved; an existing one is saved only when the account's
        // employee belongs to site 0 or the record's own site is not 0, so a site 3 account
        // editing a site 0 record stores nothing.
        if (customizedSql.getId() == null || /* 总站账号 */account.getEmployee().getSite().getId() == 0
                || /* 分站的SQL */customizedSql.getSite().getId() != 0) {
            this.save(customizedSql);
        }
        // The argument is returned whether or not it was saved, so the result does not tell
        // callers which case occurred.
        return customizedSql;
    }

    /**
     * Fills the lookup used to translate E columns; until this is called, enums is null.
     */
    public void setEnums(Map<String, String> enums) {
        this.enums = enums;
    }

    @Override
    public Integer count(String sql, Integer siteId) {
        // Uses the same SELECT_SQL guard as the data query, and rejected text returns null.
        if (!SELECT_SQL.matcher(sql).matches()) {
            return null;
        }
        // Without a siteId the user's query runs unchanged, so it must itself return one row with
        // one integer column for queryForInt.
        if (siteId != null) {
            // Uses the same wrapping as the data query but selects count(1), so queryForInt gets
            // the number of rows whose thisSiteId equals the site.
            sql = new StringBuilder("SELECT count(1) FROM (").append(sql.replace(";", "")).append(") t WHERE thisSiteId = ").append(siteId).toString();
        }

        return jdbcTemplate.queryForInt(sql);
    }

}
