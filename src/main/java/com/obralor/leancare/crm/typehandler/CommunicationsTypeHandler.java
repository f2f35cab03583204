/*
 * Lets MyBatis keep a list of Communication objects in one text column as JSON. Writing serializes
 * the whole list to a string, and each read path fetches the column's string and parses it with
 * the shared list type.
 */
package com.obralor.leancare.crm.typehandler;

import com.fasterxml.jackson.databind.JavaType;
import com.obralor.leancare.crm.entity.communication.Communication;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

public class CommunicationsTypeHandler extends BaseTypeHandler<List<Communication>> {

    /**
     * Built once per class load so every parse targets ArrayList<Communication> instead of a list
     * of untyped maps.
     */
    private static JavaType javaType = JsonUtil.objectMapper.getTypeFactory()
            .constructParametricType(ArrayList.class, Communication.class);

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, List<Communication> parameter, JdbcType jdbcType) throws SQLException {
        ps.setString(i, JsonUtil.stringify(parameter));
    }

    @Override
    public List<Communication> getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return JsonUtil.parseToList(rs.getString(columnName), javaType);
    }

    @Override
    public List<Communication> getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return JsonUtil.parseToList(rs.getString(columnIndex), javaType);
    }

    @Override
    public List<Communication> getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return JsonUtil.parseToList(cs.getString(columnIndex), javaType);
    }
}
